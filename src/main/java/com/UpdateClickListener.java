package com;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.widget.Toast;

final class UpdateClickListener implements DialogInterface.OnClickListener{

	final UpdateChecker checker;

	UpdateClickListener(UpdateChecker checker) {
		this.checker = checker;
	}

	public final void onClick(DialogInterface di, int i){
		di.dismiss();
		if(!NetUtil.isNetworkAvailable(checker.context)){
			di.dismiss();
			Toast.makeText(
					checker.context,
					"",
					Toast.LENGTH_SHORT
			).show();
		}
		else{
			if(checker.progressDialog == null){
				checker.progressDialog = new ProgressDialog(checker.context);
				checker.progressDialog.setIcon(android.R.drawable.ic_dialog_info);
				checker.progressDialog.setMessage("\u6b63\u5728\u4e0b\u8f7d\uff0c\u8bf7\u7a0d\u5019\u2026");
				checker.progressDialog.onBackPressed();
			}
			checker.progressDialog.show();
			new Thread(new DownloadTask(this)).start();
		}
	}
}
