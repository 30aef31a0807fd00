package com;

import android.content.DialogInterface;
import android.os.Process;

final class CancelClickListener implements DialogInterface.OnClickListener{

	final UpdateChecker checker;

	CancelClickListener(UpdateChecker checker) {
		this.checker = checker;
	}

	public final void onClick(DialogInterface di, int id){
		di.dismiss();
		if (checker.exitAfterUpdate)
			Process.killProcess(Process.myPid());
	}

}
