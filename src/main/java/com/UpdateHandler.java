package com;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.Process;

import java.io.File;

final class UpdateHandler extends Handler{

	final UpdateChecker checker;

	UpdateHandler(UpdateChecker checker) {
		this.checker = checker;
	}

	public final void handleMessage(Message message){
		switch(message.arg1){
		default:
			break;
		case 1: 
			if(checker.progressDialog != null && checker.progressDialog.isShowing())
				checker.progressDialog.dismiss();
			break;
		case 2: 
			if(checker.progressDialog != null && checker.progressDialog.isShowing())
				checker.progressDialog.dismiss();
			File file = (File)message.obj;
			if(file == null){
				new AlertDialog.Builder(checker.context).setTitle(android.R.string.dialog_alert_title).setMessage(
						""
				).setPositiveButton(
						android.R.string.ok,
						new ExitClickListener(checker)
				).create().show();
			}
			else{
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				checker.context.startActivity(intent);
				if (checker.exitAfterUpdate)
					Process.killProcess(Process.myPid());
			}
			break;
		}
	}
}
