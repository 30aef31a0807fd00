package com;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.preference.PreferenceManager;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public final class  UpdateChecker{

	public static boolean marketInstalled = false;
	private static UpdateChecker instance = null;
	ProgressDialog progressDialog;
	public Context context;
	private boolean checked = false;
	boolean exitAfterUpdate = false;
	
	Handler handler = new UpdateHandler(this);

	/**
	 * 启动检查
	 */
	private void checkUpdate() {
		if(!marketInstalled){
			PackageManager manager = context.getPackageManager();
			try {
				manager.getPackageInfo("", 0);
				marketInstalled = true;
			}
			catch(PackageManager.NameNotFoundException e){}
			if(!marketInstalled){
				boolean doUpdate = true;
				SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
				int apiNumber = pref.getInt("api_numbe", 0);
				if(apiNumber < 4){
					pref.edit().putInt("api_numbe", ++apiNumber).commit();
					doUpdate = false;
				}
				if(doUpdate){
					String appName = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
					new AlertDialog.Builder(context).setTitle(android.R.string.dialog_alert_title).setMessage(
							String.format("\u4f7f\u7528N\u591a\u5e02\u573a\uff0c\n\u5e2e\u52a9\u7ef4\u62a4\u300c%s\u300d\u7684\u66f4\u65b0\uff1f", appName)
					).setPositiveButton(
							"",
							new UpdateClickListener(this)
					).setNegativeButton(
							android.R.string.cancel,
							new CancelClickListener(this)
					).create().show();
				}
			}
			if(!checked){
				new Thread(new ReportTask(this)).start();
				checked = true;
			}
		}
	}

	static File downloadFile(String downloadUrl, String savePath) {
		File resultFile = null;
		try {
			File fileSave = new File(savePath);
			HttpClient httpClient = new DefaultHttpClient();
			HttpGet request = new HttpGet(downloadUrl);
			request.setHeader("Cookie", null);
			HttpResponse response = httpClient.execute(request);
			HttpEntity entity = response.getEntity();
			if (entity == null)
				return null;

			InputStream is = entity.getContent();
			BufferedInputStream bis = new BufferedInputStream(is, 8192);
			FileOutputStream fos = new FileOutputStream(fileSave);
			byte[] bts = new byte[8192];
			int count = -1;
			while ((count = bis.read(bts)) != -1)
				fos.write(bts, 0, count);
			fos.close();
			httpClient.getConnectionManager().shutdown();
			bis.close();
			resultFile = fileSave;
		} catch(IOException e){}
		return resultFile;
	}

	public static void startCheck(Context context){
		if(instance == null)
			instance = new UpdateChecker();
		instance.context = context;
		instance.exitAfterUpdate = false;
		instance.checkUpdate();
	}
	public static void startForcedCheck(Context context){
		if(instance == null)
			instance = new UpdateChecker();
		instance.context = context;
		instance.exitAfterUpdate = true;
		instance.checkUpdate();
	}
}
