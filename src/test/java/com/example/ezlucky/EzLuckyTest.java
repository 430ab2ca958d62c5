/*
 * Robolectric tests for the plug-in's three jobs: the version check against a local HTTP server,
 * the update dialog that opens the store page, and the hidden folders on external storage.
 * EzLuckyActivity.url is static and shared, so each test sets it before its first check.
 */
package com.example.ezlucky;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EzLuckyTest {
	/**
	 * Read by the server handler at each request, so changing it between checks changes the answer
	 * without restarting the server.
	 */
	private static String served;
	/**
	 * JUnit makes a new test instance per test method, so each test gets a fresh host Activity.
	 */
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	// As a host does: showAlert, then idle the main looper once the background check has ended.
	private String check() throws Exception {
		new EzLuckyActivity(activity).showAlert("title", "msg", activity.getPackageName());
		CountDownLatch done = new CountDownLatch(1);
		// SERIAL_EXECUTOR runs tasks one at a time in order, so this countDown runs only after
		// work queued earlier by showAlert has finished.
		AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
		assertTrue(done.await(10, TimeUnit.SECONDS));
		// Runs main-thread callbacks posted by the check, such as a toast, before the result is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		return EzLuckyActivity.CheckVer();
	}

	@Test
	public void versionCheckAnnouncesOnlyAnotherOneDotZeroVersion() throws Exception {
		// An empty URL cannot be opened, so the check reports "N".
		EzLuckyActivity.url = "";
		assertEquals("N", check());
		// Takes a port the OS reports free, then releases it so nothing listens there, and the
		// next check meets a refused connection.
		ServerSocket free = new ServerSocket(0);
		int port = free.getLocalPort();
		free.close();
		EzLuckyActivity.url = "http://127.0.0.1:" + port + "/";
		assertEquals("N", check());

		// Binds the port freed above.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> {
			byte[] body = ("{\"version\":\"" + served + "\"}").getBytes("UTF-8");
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		try {
			// Both of these versions must give "N"; the version string serves as the assertion
			// message.
			for (String version : new String[] {"1.0.0", "2.0.0"}) {
				served = version;
				assertEquals(version, "N", check());
			}
			// None of the checks so far may have shown a toast.
			assertNull(ShadowToast.getTextOfLatestToast());
			served = "1.0.7";
			assertEquals("Y", check());
			// The toast joins a fixed prefix with the served version.
			assertEquals("有新版本1.0.7", ShadowToast.getTextOfLatestToast());
		} finally {
			// Frees the port even when an assertion above fails.
			server.stop(0);
		}
	}

	@Test
	public void updateDialogOpensTheStorePageAfterRepeatedChecks() throws Exception {
		EzLuckyActivity.url = "";
		// Checks twice so the assertion below covers PLAYURL after repeated calls.
		check();
		check();
		assertEquals("https://play.google.com/store/apps/details?id=com.example.ezlucky",
				EzLuckyActivity.PLAYURL);
		CheckVersonDialog.openOptionsDialog("update", activity);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("update", shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs the click handler's posted work before the started Activity is read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://details?id=com.example.ezlucky", intent.getDataString());
	}

	@Test
	public void luckyFoldersOnlyOnMountedStorage() throws Exception {
		// Before the storage state is set to mounted, both folder calls return false and listf is
		// empty.
		assertFalse(SetID.setFilePath(activity));
		assertFalse(SetID.setIDPath(activity, "p1"));
		assertTrue(SetID.listf(activity).isEmpty());

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		assertTrue(SetID.setFilePath(activity));
		// A repeated call is expected to return false.
		assertFalse(SetID.setFilePath(activity));
		assertTrue(SetID.setIDPath(activity, "p1"));
		File lucky = new File(Environment.getExternalStorageDirectory(), ".lucky");
		assertTrue(new File(lucky, "p1").isDirectory());
		assertTrue(new File(lucky, "save.txt").createNewFile());
		// The p1 directory sits in .lucky beside save.txt, yet only the file is listed.
		assertEquals(Arrays.asList("save.txt"), SetID.listf(activity));
	}
}
