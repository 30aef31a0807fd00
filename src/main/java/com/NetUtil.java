package com;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

public final class NetUtil {

	private static JSONObject buildInfo(Context context) throws JSONException {
		JSONObject obj = new JSONObject();
		String packageName = "";
		String versionInfo = "";
		try {
			packageName = context.getPackageName();
			PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
			versionInfo = info.versionName + ' ' + info.versionCode;
		} catch(Exception e){
		}
		String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		String marketInstalled = UpdateChecker.marketInstalled ? "1" : "0";
		obj.put("package_name", packageName);
		obj.put("version_name", versionInfo);
		obj.put("android_id", androidId);
		obj.put("installed_market", marketInstalled);
		return obj;
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager mgr = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = mgr.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static boolean reportInstall(Context context){
		boolean result = false;
		try {
			String body = buildInfo(context).toString();
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost request = new HttpPost(StringDecoder.decode(""));
			byte[] data = body.getBytes("UTF-8");
			request.setEntity(new ByteArrayEntity(data));
			HttpResponse response = httpClient.execute(request);
			result = HttpStatus.SC_OK == response.getStatusLine().getStatusCode();
		} catch (Exception e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
		}
		return result;
	}

}
