package ca.zalteno.uss.android;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import ca.zalteno.uss.android.db.DatabaseHelper;

import org.junit.After;
import org.junit.Before;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.IOException;

import site.AuctionSiteStub;

/**
 * Runs the app against the site stand-in of stubs/, started once per JVM on loopback before
 * Config reads the base URL. AsyncTasks queue until {@link #finishTasks()} runs them.
 */
public abstract class AppTestSupport {
	protected PausedExecutorService tasks;

	@Before
	public void startSite() throws IOException {
		if (System.getProperty("uss.base.url") == null) {
			AuctionSiteStub site = AuctionSiteStub.start(0, "stubs/site/inventory.csv");
			System.setProperty("uss.base.url", "http://127.0.0.1:" + site.getPort() + "/e/");
		}
		tasks = new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(tasks);
	}

	@After
	public void closeDatabase() {
		System.clearProperty("site.maintenance");
		System.clearProperty("site.refuseLogins");
		DatabaseHelper.closeAllConnections();
	}

	/** Runs every queued background task and what it posts to the main thread, until none is left. */
	protected void finishTasks() {
		shadowOf(Looper.getMainLooper()).idle();
		while (tasks.hasQueuedTasks()) {
			tasks.runAll();
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
