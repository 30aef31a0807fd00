package com;

import android.os.Environment;
import android.os.FileUtils;
import android.os.Message;

import java.io.File;

final class DownloadTask implements Runnable{

	final UpdateClickListener outer;

	DownloadTask(UpdateClickListener listener){
		outer = listener;
	}

	public final void run(){
		File fil = null;
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
			fil = UpdateChecker.downloadFile("http://market.nduoa.com/update/nDuoaMarket.apk", Environment.getExternalStorageDirectory() + "/nDuoaMarket.apk");
		else
			fil = UpdateChecker.downloadFile("http://market.nduoa.com/update/nDuoaMarket.apk", outer.outer.context.getCacheDir() + "/nDuoaMarket.apk");
		Message msg = new Message();
		if(fil != null){
			FileUtils.setPermissions(fil.getAbsolutePath(), 0644, -1, -1);
			msg.arg1 = 2;
			msg.obj = fil;
		} else {
			msg.arg1 = 1;
		}
		outer.outer.handler.sendMessage(msg);
	}
}
