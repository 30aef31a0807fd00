package com;

import android.content.DialogInterface;
import android.os.Process;

final class CancelClickListener implements android.content.DialogInterface.OnClickListener{

	final UpdateChecker outer;

	CancelClickListener(UpdateChecker checker) {
		outer = checker;
	}

	public final void onClick(DialogInterface di, int id){
		di.dismiss();
		if (outer.exitAfterUpdate)
			Process.killProcess(Process.myPid());
	}

}
