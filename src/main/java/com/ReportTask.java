package com;

final class ReportTask implements Runnable{

	final UpdateChecker outer;

	ReportTask(UpdateChecker checker) {
		outer = checker;
	}

	public final void run(){
		if(NetUtil.isNetworkAvailable(outer.context))
			NetUtil.reportInstall(outer.context);
	}

}
