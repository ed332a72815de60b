package ca.zalteno.uss.android;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import ca.zalteno.uss.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ClientApplication extends Application {
	private static final String TAG = "ClientApplication";

	private static SharedPreferences preferences;
	private static TelephonyManager telephony;

	private static ClientApplication instance;

	/**
	 * The static accessors depend on this assignment. Before the platform creates the Application,
	 * getContext returns null.
	 */
	public ClientApplication() {
		super();
		instance = this;
		Log.d(TAG, "Initialized!");
	}

	/** This method returns the unique ID of a device. On Android this is
	 * IMEI code. */
	public static String getUniqueDeviceId() {
		if  (telephony != null) {
			return telephony.getDeviceId();
		} else {
			telephony = (TelephonyManager) instance.getSystemService(Context.TELEPHONY_SERVICE);
			return telephony.getDeviceId();
		}
	}

	/** Returns client application version. */
	public static String getVersion() {
		// An empty string is returned when the package info cannot be found.
		String ver = "";
		try {
			ver = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException ex) {
			Journal.debug(TAG, ex.toString());
		}
		return ver;
	}

	/** Returns client application label. */
	public static String getLabel() {
		return getContext().getString(R.string.txt_debug_name);
	}

	/** Returns program context. */
	public static Context getContext() {
		return instance;
	}

	/** Returns preference storage accessible only by this application.
	 * 
	 * @param namespace the namespace identifier for the preference storage.
	 */
	public static SharedPreferences getPrivatePreferences(String namespace) {
		// Only the first call opens storage, so later calls get the first namespace's preferences
		// whatever namespace they pass.
		if (preferences == null) {
			preferences = instance.getSharedPreferences(namespace, Context.MODE_PRIVATE);
		}
		return preferences;
	}

	/** Reads a raw resource and returns its lines concatenated without line breaks. */
	public static String readRawTemplate (int templateId) {
		StringBuffer buffer = new StringBuffer();

		InputStream inputStream = getContext().getResources().openRawResource(templateId);
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream))) {
			String line = reader.readLine();
			while (line != null) {
				buffer.append(line);
				line = reader.readLine();
			}
		} catch (IOException ex) {
			throw new RuntimeException("Unable to read raw resource "+templateId, ex);
		}

		return buffer.toString();
	}
}
