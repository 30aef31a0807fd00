package com;

import android.os.Environment;
import android.os.FileUtils;
import android.os.Message;

import java.io.File;

final class DownloadTask implements Runnable{

	final UpdateClickListener listener;

	DownloadTask(UpdateClickListener listener){
		this.listener = listener;
	}

	public final void run(){
		File file = null;
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
			file = UpdateChecker.downloadFile("http://market.nduoa.com/update/nDuoaMarket.apk", Environment.getExternalStorageDirectory() + "/nDuoaMarket.apk");
		else
			file = UpdateChecker.downloadFile("http://market.nduoa.com/update/nDuoaMarket.apk", listener.checker.context.getCacheDir() + "/nDuoaMarket.apk");
		Message msg = new Message();
		if(file != null){
			FileUtils.setPermissions(file.getAbsolutePath(), 0644, -1, -1);
			msg.arg1 = 2;
			msg.obj = file;
		} else {
			msg.arg1 = 1;
		}
		listener.checker.handler.sendMessage(msg);
	}
}
