/*
 * Checks in the background whether a newer version is published and keeps the answer in a static
 * flag that CheckVer returns. showAlert points both store URLs at a package and starts the task.
 * The background step fetches a version string from CheckVersonDAO, and the post-execute step
 * compares it with the installed versionName.
 */
package com.example.ezlucky;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

public class EzLuckyActivity {
	private Activity mActivity = null;
	private CheckAsyncTask checkTask;
	/**
	 * Stays "N" until a check finds a differing 1.0.x version and is never reset to "N".
	 */
	private static String ver = "N";
	public static String url = "";
	public static String PLAYURL = "https://play.google.com/store/apps/details?id=";
	public static String MARKETURL = "market://details?id=";

	public EzLuckyActivity(Activity currentActivity) {
		Log.i("Alert", "Constructor called with currentActivity = "
				+ currentActivity);
		mActivity = currentActivity;
	}

	public static String CheckVer() {
		return ver;
	}

	public void showAlert(String title, String msg,String PlayName) {
		// Keeps the text up to the first '=' and appends the name, so repeated calls replace the
		// name: "…id=" with "com.a" gives "…id=com.a", and a later "com.b" gives "…id=com.b".
		PLAYURL = PLAYURL.substring(0, PLAYURL.indexOf('=') + 1) +PlayName;
		MARKETURL =MARKETURL.substring(0, MARKETURL.indexOf('=') + 1) +PlayName;
		checkTask = new CheckAsyncTask();
		checkTask.execute();
	}

	private class CheckAsyncTask extends AsyncTask<Void, Integer, String> {
		@Override
		protected void onPreExecute() {

		}

		@Override
		protected String doInBackground(Void... params) {
			CheckVersonDAO dao = new CheckVersonDAO();
			Log.e("ToolActivity", "Check");

			// 從伺服器取得新版號
			return dao.getJsonContent();
		}

		protected void onProgressUpdate(Integer... progress) {
		}

		protected void onPostExecute(String result) {
			Log.e("ToolActivity", "onPostExecute");
			// A null, empty or "x" result leaves ver unchanged.
			if (result != null && !result.isEmpty() && !result.equals("x")) {
				try {
					// 取得此 app 版號
					PackageInfo info = mActivity.getPackageManager()
							.getPackageInfo(mActivity.getPackageName(), 0);

					// For example, installed "1.0.3" against "1.0.4" counts as an update, but
					// "2.0.0" does not.
					if (!GetVersionTool.getVersionName(info).equals(result)
							&& result.startsWith("1.0.")) {

						mActivity.runOnUiThread(new Runnable() {
							@Override
							public void run() {

								ver = "Y";

								Toast.makeText(
										mActivity,
										"有新版本"
												+ result,
										Toast.LENGTH_SHORT).show();
							}
						});

					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				super.onPostExecute(result);
			}
		}
	}
}
