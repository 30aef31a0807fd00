package com;

final class ReportTask implements Runnable{

	final UpdateChecker checker;

	ReportTask(UpdateChecker checker) {
		this.checker = checker;
	}

	public final void run(){
		if(NetUtil.isNetworkAvailable(checker.context))
			NetUtil.reportInstall(checker.context);
	}

}
