package com;

import android.content.DialogInterface;
import android.os.Process;

final class ExitClickListener implements DialogInterface.OnClickListener{

	final UpdateChecker checker;

	ExitClickListener(UpdateChecker checker) {
		this.checker = checker;
	}

	public final void onClick(DialogInterface di, int i){
		Process.killProcess(Process.myPid());
		if(checker.progressDialog != null && checker.progressDialog.isShowing())
			checker.progressDialog.dismiss();
		di.dismiss();
	}
}
