/*
 * Shows the stored results of one list search as a zebra-striped table. The request comes from an
 * intent extra, either as a serialized object or as an ID loaded through SearchDAO. A saved
 * request is marked opened and its save bar is hidden; an unsaved one shows a button that saves
 * it. Rows come from a VehicleDAO cursor. Tapping a row opens the details screen, first fetching
 * the details over the network when they are not stored. A long press offers the same open action
 * or an email inquiry.
 */
package ca.zalteno.uss.android.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import ca.zalteno.uss.R;
import ca.zalteno.uss.android.DataAccessException;
import ca.zalteno.uss.android.ErrorHandler;
import ca.zalteno.uss.android.IOUtils;
import ca.zalteno.uss.android.Journal;
import ca.zalteno.uss.android.db.SearchDAO;
import ca.zalteno.uss.android.db.VehicleDAO;
import ca.zalteno.uss.android.search.details.SearchByDetailsUrlRequest;
import ca.zalteno.uss.android.search.details.VehicleDetailsSearchTask;
import ca.zalteno.uss.android.search.list.ListSearchRequest;
import ca.zalteno.uss.domain.VehicleInfo;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;

public class VehiclesListSearchResultsTextOnlyActivity extends AbstractActivity {
	public static final String EXTRA_SEARCH_REQUEST_ID = "EXTRA_SEARCH_REQUEST_ID";
	public static final String EXTRA_SEARCH_REQUEST = "EXTRA_SEARCH_REQUEST";
	private static final int MENU_ITEM_ID_OPEN = 0;
	private static final int MENU_ITEM_ID_INQUIRE = 1;
	/**
	 * The columns are paired with viewIds by position, so column i is bound to view i, and the two
	 * arrays must keep the same length and order.
	 */
	private static final String[] dataColumns = {
		"area",
		"year",
		"model",
		"grade",
		"transmission",
		"displacement",
		"mileage",
		"orgColor",
		"newColor",
		"type",
		"equipment",
		"condition"
	};
	private static final int[] viewIds = {
		R.id.col01, R.id.col02, R.id.col03, R.id.col04, R.id.col05, R.id.col06, 
		R.id.col07, R.id.col08, R.id.col09, R.id.col10, R.id.col11, R.id.col12
	};

	private ListSearchRequest searchRequest;
	/**
	 * This is true only when a saved request had not been opened before this visit; it stays false
	 * for unsaved requests and controls the bold rows and the new-hits text in the header.
	 */
	private boolean firstTimeBrowsed;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		searchRequest = (ListSearchRequest)getIntent().getSerializableExtra(EXTRA_SEARCH_REQUEST);
		Journal.debug(TAG, String.format("Got the request extra: %s", searchRequest));
		if (searchRequest == null) {
			// The ID defaults to 0 when the extra is absent.
			long requestId = getIntent().getLongExtra(EXTRA_SEARCH_REQUEST_ID, 0);
			Journal.debug(TAG, "search searchId from extra=" + requestId);
			try {
				searchRequest = SearchDAO.read(this, requestId); 
				Journal.debug(TAG, "searchRequest from the DAO=" + searchRequest);
			} catch (DataAccessException e) {
				ErrorHandler.handleError(this, TAG, e);
				// Returning here skips all of the view setup below.
				return;
			}
		}
    	
		Button saveBtn = (Button)findViewById(R.id.btn_save);
		final View buttonBar = findViewById(R.id.search_results_text_only_buttons);
		
		boolean savedRequest = SearchDAO.exist(this, searchRequest.getSearchId());
		if (savedRequest) {
			// The flag is read before setOpened(true), so it reflects the state from before this
			// visit.
			firstTimeBrowsed = !searchRequest.isOpened();
			searchRequest.setOpened(true);
			// Persisting the opened flag means the next visit no longer counts as the first
			// browse.
			SearchDAO.update(this, searchRequest);
			buttonBar.setVisibility(View.GONE);
		}
		else {
			buttonBar.setVisibility(View.VISIBLE);
			// Saving stores the request as already opened and then fades the button bar out.
			saveBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View thisButton) {
					searchRequest.setOpened(true);
					SearchDAO.add(VehiclesListSearchResultsTextOnlyActivity.this,searchRequest);
					
					Toast toast = Toast.makeText(VehiclesListSearchResultsTextOnlyActivity.this, R.string.toast_results_text_only_save, Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
					toast.show();
					
			        Animation slideDown = AnimationUtils.loadAnimation(VehiclesListSearchResultsTextOnlyActivity.this, android.R.anim.fade_out);
			        slideDown.setAnimationListener(new Animation.AnimationListener() {
						@Override
						public void onAnimationStart(Animation animation) {
						}
						
						@Override
						public void onAnimationRepeat(Animation animation) {
						}
						
						@Override
						public void onAnimationEnd(Animation animation) {
							// The bar is hidden only after the fade ends, so it animates out
							// instead of vanishing at once.
							buttonBar.setVisibility(View.GONE);
						}
					});
					buttonBar.startAnimation(slideDown);
				}
			});
		}
		
		// This must run after firstTimeBrowsed is set, because the header reads it.
		buildHeader(searchRequest);
		
		Cursor adapterCursor = VehicleDAO.read(this, searchRequest.getSearchId());
		// the activity closes it when it is destroyed
		startManagingCursor(adapterCursor);
		Journal.debug(TAG, String.format("The DB query has returned %s records", adapterCursor.getCount()));
		
		ListView list = (ListView)findViewById(R.id.search_result_text_only_list);
		SimpleCursorAdapter adapter = new SimpleCursorAdapter(this, R.layout.search_results_text_only_item, adapterCursor, dataColumns, viewIds) {
			@Override 
			public long getItemId(int position) {
				Cursor cursor = (Cursor)getItem(position);
				// The row's _id becomes the item ID that the context menu handler gets as info.id
				// and passes to VehicleDAO.readRecord.
				return cursor.getLong(cursor.getColumnIndex("_id"));
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View view = super.getView(position, convertView, parent);
				ViewHolder holder = (ViewHolder)view.getTag();
				
				// A holder is created the first time a row view is seen, and it stores the column
				// TextViews in viewIds order.
				if (view.getTag() == null)
				{
					holder = new ViewHolder();
					view.setTag(holder);
					
					for (int id : viewIds) {
						holder.columns.add((TextView)view.findViewById(id));
					}
				}

				// records new since the last visit are shown in bold on the first browse
				if (firstTimeBrowsed) {
					Cursor cursor = (Cursor)getItem(position);
					boolean isNew = cursor.getInt(cursor.getColumnIndex("isNew")) == 1;
					// Both the bold and the normal typeface are set explicitly because row views
					// are reused; when firstTimeBrowsed is false, the typeface is left as it is.
					for (TextView col : holder.columns) {
						if (isNew) {
							col.setTypeface(null, Typeface.BOLD);
						}
						else {
							col.setTypeface(null, Typeface.NORMAL);
						}
					}
				}
				
				// Even positions get the first color and odd positions the second, so positions 0
				// and 2 share a color and 3 gets the other; the color is set on every call because
				// views are reused.
				if (position % 2 == 0) {
					view.setBackgroundResource(R.drawable.list_zebra_color1);
				}
				else {
					view.setBackgroundResource(R.drawable.list_zebra_color2);
				}

				return view;
			}
			};

		list.setAdapter(adapter);

		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                Cursor vehicleCursor = (Cursor)parent.getAdapter().getItem(position);

                String vehicleId = vehicleCursor.getString(vehicleCursor.getColumnIndex("inventoryId"));
                // Stored details let the screen open at once; otherwise they are first fetched by
                // the row's details URL.
                boolean detailsExist = VehicleDAO.detailsExist(VehiclesListSearchResultsTextOnlyActivity.this, vehicleId);
                Journal.debug(TAG, String.format("inventoryId=%s, detailsExist=%s", vehicleId, detailsExist));

                if (!detailsExist) {
                	String detailsUrl = vehicleCursor.getString(vehicleCursor.getColumnIndex("detailsUrl"));
                	new VehicleDetailsSearchTask(VehiclesListSearchResultsTextOnlyActivity.this, R.string.progress_retrieving_vehicle_details_title) {
						protected void onSuccess(VehicleInfo vehicleInfo) {
							// A null fetch result shows an error and does not open the details
							// screen.
							if (vehicleInfo == null) {
								ErrorHandler.displayError(VehiclesListSearchResultsTextOnlyActivity.this, R.string.err_problem_loading_vehicle_details);
							}
							else {
								Journal.debug(TAG, String.format("Successfully fethced vehicle details: %s", vehicleInfo));
								
						        Intent intent = new Intent(VehiclesListSearchResultsTextOnlyActivity.this, VenicleDetailsActivity.class);
								// The ID passed on is the inventory ID of the fetched details, not
								// the one read from the row.
								intent.putExtra(VenicleDetailsActivity.EXTRA_VEHICLE_INVENTORY_ID, vehicleInfo.getInventoryId().getIdValue());

								startActivity(intent);
							}
						}
					}.execute(new SearchByDetailsUrlRequest(detailsUrl));
				}
				else {
		                Intent intent = new Intent(VehiclesListSearchResultsTextOnlyActivity.this, VenicleDetailsActivity.class);
					intent.putExtra(VenicleDetailsActivity.EXTRA_VEHICLE_INVENTORY_ID, vehicleCursor.getString(vehicleCursor.getColumnIndex("inventoryId")));

					startActivity(intent);
				}
			}
		});
	
		registerForContextMenu(list);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		menu.setHeaderTitle(R.string.menu_title_results_text_only);
		menu.add(0, MENU_ITEM_ID_OPEN, 0, R.string.menu_open_results_text_only);
		menu.add(0, MENU_ITEM_ID_INQUIRE, 0, R.string.menu_inquire_results_text_only);
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		boolean done = true;
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo)item.getMenuInfo();
		// The row is loaded by its _id before the switch, so the details URL is read for every
		// menu item, including the default case.
		Cursor vehicleCursor = VehicleDAO.readRecord(this, info.id);
		vehicleCursor.moveToFirst();
		String detailsUrl = vehicleCursor.getString(vehicleCursor.getColumnIndex("detailsUrl"));
		vehicleCursor.close();
		switch (item.getItemId()) {
		case MENU_ITEM_ID_OPEN: {
			// be smart and let the clickable list API do the job
			ListView listView = (ListView)info.targetView.getParent();
			listView.performItemClick(listView, info.position, listView.getItemIdAtPosition(info.position));
			break;
		}
		case MENU_ITEM_ID_INQUIRE: {
			final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
			emailIntent.setType("message/rfc822");
			emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.email_subject_results_text_only));
			emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { getString(R.string.txt_agent_email) });
			InputStream inquiryTemplate = getResources().openRawResource(R.raw.vehicle_inquiry_template);
			String emailBody = IOUtils.convertStreamToString(inquiryTemplate);
			// String.replace substitutes every {url} placeholder in the raw template, and the
			// result is then parsed as HTML for the email text.
			emailBody = emailBody.replace("{url}", detailsUrl);
			emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, Html.fromHtml(emailBody));
			startActivity(Intent.createChooser(emailIntent, getString(R.string.email_app_chooser)));
			// This activity closes once the email chooser has been started.
			finish();
			break;
		}
		default: {
			done = super.onContextItemSelected(item);
			break;
		}
		}
		return done;
	}

	private void buildHeader(ListSearchRequest searchRequest) {
		StringBuffer buf = new StringBuffer();
		// A total of exactly 1 uses the singular string; 0 or 5 use the plural one.
		if (searchRequest.getStats().getRecordsNoTotal() == 1) {
			buf.append(getString(R.string.txt_results_text_only_single_hit, searchRequest.getStats().getRecordsNoTotal())); 
		}
		else {
			buf.append(getString(R.string.txt_results_text_only_hits, searchRequest.getStats().getRecordsNoTotal())); 
		}
		// The new-hits count is appended only on a first browse and only when it is above zero.
		if (firstTimeBrowsed && searchRequest.getStats().getRecordsNoNew() > 0) {
			buf.append(", ");
			buf.append(getString(R.string.txt_results_text_only_new_hits, searchRequest.getStats().getRecordsNoNew())); 
		}
		buf.append(" ");
		// The header ends up as the hit count, an optional new count, the relative age of the
		// search's timestamp, a colon and the request label.
		Date then = new Date(searchRequest.getStats().getTimestamp());
		Date now = new Date();
		buf.append(getTimeDiffString(now, then));
		buf.append(": ");
		buf.append(searchRequest.getLabel());
		TextView headerTxt = (TextView)findViewById(R.id.header_search_criteria);
		headerTxt.setText(buf.toString());
	}

	/**
	 * Caches a row's column views so that reused rows skip findViewById.
	 */
	class ViewHolder {
		public ArrayList<TextView> columns = new ArrayList<TextView>();
	}
}
