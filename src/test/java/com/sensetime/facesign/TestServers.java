package com.sensetime.facesign;

import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import com.sensetime.facesign.util.DataController;
import com.sensetime.facesign.util.PollingService;
import java.time.Duration;
import java.util.concurrent.ExecutorService;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import com.sensetime.stapi.STAPI;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import stubs.BackendServer;
import stubs.FaceCloudServer;

/** Starts the backend and face cloud stand-ins in this JVM and points the app at them. */
public class TestServers {

	private static String backend;

	public static synchronized void start() throws Exception {
		backend = "http://127.0.0.1:" + BackendServer.start(0) + "/";
		online(true);
		System.setProperty("stapi.url", "https://127.0.0.1:" + FaceCloudServer.start(0) + "/v1/");
		// the application may have initiated STAPI before the address was set
		STAPI.initiate("YOUR_STAPI_ID", "YOUR_STAPI_SECRET", 0);
		// each test is a new app: replies to an earlier test's requests are dropped before this one
		// begins, and its photo loader (whose queued replies were dropped) is not used again
		awaitSentRequests();
		((Handler) ReflectionHelpers.getStaticField(DataController.class, "handler")).removeCallbacksAndMessages(null);
		ReflectionHelpers.setStaticField(DataController.class, "imageLoader", null);
	}

	/** Points the app at the backend stand-in, or at a closed port as when the device is offline. */
	public static void online(boolean on) {
		System.setProperty("facesign.server", on ? backend : "http://127.0.0.1:1/");
	}

	/**
	 * Registers a company and adds its contact to the company's default department, as
	 * RegistCompanyActivity does (there always as admin "1"); waits until the member is added.
	 */
	public static void registerCompany(String company, String name, String phone, String admin) {
		Context app = RuntimeEnvironment.getApplication();
		boolean[] added = { false };
		DataController.onRegistCompany(company, name, phone, ok -> DataController.addMember(name, phone,
				DataController.getCompanyInfo(app, "companyID"), DataController.getCompanyInfo(app, "departmentID"), admin,
				ok2 -> added[0] = ok2));
		waitUntil(() -> added[0]);
	}

	/** Waits for a DataController call's reply; the call hands its callback a done signal. */
	public static void await(Consumer<Runnable> call) {
		boolean[] done = { false };
		call.accept(() -> done[0] = true);
		waitUntil(() -> done[0]);
	}

	/**
	 * Runs the main looper until the condition holds (server replies arrive from other threads),
	 * then lets the replies to requests already sent land too (a screen may ask twice).
	 */
	public static void waitUntil(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		awaitSentRequests();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Returns once DataController's requests already sent have their replies posted. */
	private static void awaitSentRequests() {
		try {
			((ExecutorService) ReflectionHelpers.getStaticField(DataController.class, "executor")).submit(() -> { }).get();
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** Starts PollingService once; the notifications posted within the given time. */
	public static int notified(long millis) throws InterruptedException {
		Robolectric.buildService(PollingService.class, new Intent(PollingService.ACTION)).create().startCommand(0, 1);
		NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end && shadowOf(nm).size() == 0;) {
			Thread.sleep(50);
		}
		return shadowOf(nm).size();
	}
}
