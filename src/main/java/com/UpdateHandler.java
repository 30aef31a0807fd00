package com;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.Process;

import java.io.File;

final class UpdateHandler extends Handler{

	final UpdateChecker outer;

	UpdateHandler(UpdateChecker checker) {
		outer = checker;
	}

	public final void handleMessage(Message message){
		switch(message.arg1){
		default:
			break;
		case 1: 
			if(outer.progressDialog != null && outer.progressDialog.isShowing())
				outer.progressDialog.dismiss();
			break;
		case 2: 
			if(outer.progressDialog != null && outer.progressDialog.isShowing())
				outer.progressDialog.dismiss();
			File file = (File)message.obj;
			if(file == null){
				new AlertDialog.Builder(outer.context).setTitle(android.R.string.dialog_alert_title).setMessage(
						""
				).setPositiveButton(
						android.R.string.ok,
						new ExitClickListener(outer)
				).create().show();
			}
			else{
				Intent intent = new Intent("android.intent.action.VIEW");
				intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				outer.context.startActivity(intent);
				if (outer.exitAfterUpdate)
					Process.killProcess(Process.myPid());
			}
			break;
		}
	}
}
