package com;

import android.content.DialogInterface;
import android.os.Process;

final class ExitClickListener implements android.content.DialogInterface.OnClickListener{

	final UpdateChecker outer;

	ExitClickListener(UpdateChecker checker) {
		outer = checker;
	}

	public final void onClick(DialogInterface di, int i){
		Process.killProcess(Process.myPid());
		if(outer.progressDialog != null && outer.progressDialog.isShowing())
			outer.progressDialog.dismiss();
		di.dismiss();
	}
}
