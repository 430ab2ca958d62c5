/*
 * Runs the plug-in's jobs once in order inside a Robolectric Activity and prints each result,
 * reading the version URL and player id from system properties. The version check runs first, and
 * only a "Y" from CheckVer() leads to the update dialog and the store link it opens. Storage is
 * set to mounted before the folder jobs run.
 */
package com.example.ezlucky;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

// Plays the host app's part: calls each job of the plug-in with its Activity and prints the results.
// Not a test: mvn -B -q test -Dtest=HostExample -Dversion.url=http://127.0.0.1:8080/ -Did=player1
@RunWith(RobolectricTestRunner.class)
public class HostExample {
	@Test
	public void run() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Without -Dversion.url the URL is empty, the check reports "N" and the dialog step is
		// skipped.
		EzLuckyActivity.url = System.getProperty("version.url", "");
		new EzLuckyActivity(activity).showAlert("EzLucky", "有新版本", activity.getPackageName());
		CountDownLatch done = new CountDownLatch(1);
		AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
		// Unlike the tests, a timeout is ignored and whatever result is there gets printed.
		done.await(30, TimeUnit.SECONDS);
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("CheckVer: " + EzLuckyActivity.CheckVer());
		System.out.println("toast: " + ShadowToast.getTextOfLatestToast());

		if (EzLuckyActivity.CheckVer().equals("Y")) {
			CheckVersonDialog.openOptionsDialog("有新版本", activity);
			ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			System.out.println("opens: " + shadowOf(activity).getNextStartedActivity().getDataString());
		}

		// Flags of 0 ask for no extra package data.
		PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
		System.out.println("versionName: " + GetVersionTool.getVersionName(info));
		System.out.println("versionCode: " + GetVersionTool.getVersionCode(info));

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		String id = System.getProperty("id", "player1");
		System.out.println("setFilePath: " + SetID.setFilePath(activity));
		System.out.println("setIDPath(" + id + "): " + SetID.setIDPath(activity, id));
		System.out.println("listf: " + SetID.listf(activity));
	}
}
