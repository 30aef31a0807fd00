package com;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.widget.Toast;

final class UpdateClickListener implements DialogInterface.OnClickListener{

	final UpdateChecker outer;

	UpdateClickListener(UpdateChecker checker) {
		outer = checker;
	}

	public final void onClick(DialogInterface di, int i){
		di.dismiss();
		if(!NetUtil.isNetworkAvailable(outer.context)){
			di.dismiss();
			Toast.makeText(
					outer.context,
					"",
					Toast.LENGTH_SHORT
			).show();
		}
		else{
			if(outer.progressDialog == null){
				outer.progressDialog = new ProgressDialog(outer.context);
				outer.progressDialog.setIcon(android.R.drawable.ic_dialog_info);
				outer.progressDialog.setMessage("\u6b63\u5728\u4e0b\u8f7d\uff0c\u8bf7\u7a0d\u5019\u2026");
				outer.progressDialog.onBackPressed();
			}
			outer.progressDialog.show();
			new Thread(new DownloadTask(this)).start();
		}
	}
}
