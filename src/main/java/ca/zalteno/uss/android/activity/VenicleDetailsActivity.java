/*
 * Shows a vehicle's front and rear pictures in a WebView. It takes the inventory id from the
 * launching intent and reads the two picture URLs through VehicleDAO. It fills them into an HTML
 * template from a raw resource and loads the result. The cursor is closed before the page is
 * built, so both URLs have to be read first.
 */
package ca.zalteno.uss.android.activity;

import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import ca.zalteno.uss.R;
import ca.zalteno.uss.android.IOUtils;
import ca.zalteno.uss.android.Journal;
import ca.zalteno.uss.android.db.VehicleDAO;

import java.io.InputStream;

public class VenicleDetailsActivity extends AbstractActivity {
	/**
	 * Intent extra key whose string value is passed to VehicleDAO.read as the inventory id.
	 */
	public static final String EXTRA_VEHICLE_INVENTORY_ID = "ca.zalteno.uss.android.activity.EXTRA_VEHICLE_ID";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		String inventoryId = this.getIntent().getStringExtra(EXTRA_VEHICLE_INVENTORY_ID);
		Cursor vehicleData = VehicleDAO.read(this, inventoryId);
		vehicleData.moveToFirst();
		String url1 = vehicleData.getString(vehicleData.getColumnIndex("pictureUrlFront"));
		String url2 = vehicleData.getString(vehicleData.getColumnIndex("pictureUrlRear"));
		vehicleData.close();

		InputStream content = this.getResources().openRawResource(R.raw.vehicle_details);
		String vehicleDetails = IOUtils.convertStreamToString(content);
		// Each URL is HTML-escaped before it goes in, so characters such as & or quotes cannot
		// break the template's markup. String.replace swaps every occurrence of the placeholder.
		vehicleDetails = vehicleDetails.replace("{url1}", TextUtils.htmlEncode(url1));
		vehicleDetails = vehicleDetails.replace("{url2}", TextUtils.htmlEncode(url2));

		Journal.debug(TAG, "Loading content: " + vehicleDetails);

		WebView wv = (WebView) this.findViewById(R.id.web_view);

		wv.getSettings().setSupportZoom(true);
		wv.getSettings().setBuiltInZoomControls(true);
		wv.getSettings().setJavaScriptEnabled(true);
		wv.getSettings().setPluginsEnabled(true);
		wv.getSettings().setCacheMode(WebSettings.LOAD_NORMAL);
		wv.getSettings().setLoadWithOverviewMode(true);
		wv.getSettings().setUseWideViewPort(true);
		wv.loadDataWithBaseURL("/", vehicleDetails, "text/html", "utf-8", null);

	}

}
