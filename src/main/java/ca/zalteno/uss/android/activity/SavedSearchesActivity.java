/*
 * Shows the saved searches in a list fed by a SearchDAO cursor, with a toggle on each row whose
 * state is stored through ViewSupportDAO rather than in the views. A button bar fades in while any
 * row is selected and offers deleting or re-running the selected searches one after another.
 * Tapping a row opens its criteria, and a long press gives a menu to browse past results, delete,
 * open or re-run that one search. onCreate wires the adapter and listeners, and onStart loads the
 * cursor through refreshListView, which deletes and finished searches also call so that the list
 * and bar match the stored data.
 */
package ca.zalteno.uss.android.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.ToggleButton;
import android.widget.WrapperListAdapter;

import ca.zalteno.uss.R;
import ca.zalteno.uss.android.ApplicationException;
import ca.zalteno.uss.android.DataAccessException;
import ca.zalteno.uss.android.ErrorHandler;
import ca.zalteno.uss.android.Notificator;
import ca.zalteno.uss.android.TaskSequenceExecutor;
import ca.zalteno.uss.android.activity.searchcriteria.SearchCriteriaActivity;
import ca.zalteno.uss.android.db.ApplicationDAO;
import ca.zalteno.uss.android.db.SearchDAO;
import ca.zalteno.uss.android.db.VehicleDAO;
import ca.zalteno.uss.android.db.ViewSupportDAO;
import ca.zalteno.uss.android.search.list.ListSearchRequest;
import ca.zalteno.uss.android.search.list.VehiclesListSearchTaskTextOnly;
import ca.zalteno.uss.android.service.SearchService;

import java.util.Date;

/**
 * The main activity: shows the list of saved searches.
 */
public class SavedSearchesActivity
extends AbstractActivity {

    public static final String EXTRA_NOTIFICATION_INTENT_FLAG = "ca.zalteno.uss.android.activity.EXTRA_NOTIFICATION_INTENT_FLAG";

    // Context menu item IDs
	private static final int
		MENU_ITEM_ID_BROWSE  = 0,
		MENU_ITEM_ID_DELETE  = 1,
		MENU_ITEM_ID_OPEN    = 2,
		MENU_ITEM_ID_REFRESH = 3;

	/**
	 * Columns and view IDs pair up by index, so label fills R.id.label and count fills R.id.count;
	 * the other row fields are filled by hand in getView.
	 */
	private static final String[]
	    dataColumns = new String[] {"label", "count"};
	private static final int[]
		viewIds     = new int[] {R.id.label, R.id.count};

	/**
	 * A simple holder class for views comprising a saved search item
	 */
	class ViewHolder {
		public TextView labelView;
		public TextView timeView;
		public TextView countView;
		public ToggleButton checkBox;
		/**
		 * Area around the toggle whose touches are forwarded to it, giving a larger tap target.
		 */
		public View checkContainer;
	}

	/**
	 * Despite their names these are fades; slideUp makes the bar visible when it starts and
	 * slideDown hides it when it ends.
	 */
	private Animation slideUp, slideDown;
	private View buttonBar;

    /** {@inheritDoc} */
    @Override
    public void onCreate (Bundle savedInstanceState) {
        // The base class inflates the template and its stubs here, so the findViewById calls below
        // depend on this running first.
        super.onCreate (savedInstanceState);

        SearchService.schedule (this);

        ListView lv = (ListView) findViewById (R.id.list_saved_searches);

        // Shown in place of the list whenever the adapter has no rows.
        lv.setEmptyView (findViewById (R.id.empty_search_criteria));

        // Add a footer
        lv.addFooterView (getLayoutInflater().inflate (R.layout.saved_searches_item_footer, null), null, false);

        // Starts with a null cursor; rows appear only once refreshListView, called from onStart,
        // swaps in a real one.
        lv.setAdapter
        (
        	new SimpleCursorAdapter (this, R.layout.saved_searches_item, null, dataColumns, viewIds)
		    {
	        	// Row IDs are the searchId column rather than the cursor's row ID, so click and
	        	// context-menu callbacks receive the saved search's ID directly.
	        	@Override
	        	public long getItemId (int position) {
                    Cursor c = (Cursor) getItem (position);
                    return c.getLong (c.getColumnIndex ("searchId"));
	        	}

	        	/** {@inheritDoc} */
                @Override
	            public View getView (final int position, View convertView, final ViewGroup parent) {
	            	// The superclass recycles or inflates the row and binds label and count from
	            	// dataColumns and viewIds.
	            	convertView = super.getView (position, convertView, parent);

	            	// The tag is null only on a freshly inflated row, so the holder and listeners
	            	// are built once per row view and reused when it is recycled.
	            	ViewHolder vh = (ViewHolder) convertView.getTag();

	            	// Initialize the view-holder

	            	if (convertView.getTag() == null) {
	            		vh = new ViewHolder();
	            		convertView.setTag (vh);
	            		vh.labelView 	    = (TextView) convertView.findViewById (R.id.label);
	            		vh.timeView         = (TextView) convertView.findViewById (R.id.time);
	            		vh.countView 		= (TextView) convertView.findViewById (R.id.count);
	            		vh.checkBox         = (ToggleButton) convertView.findViewById (R.id.check);
                        vh.checkContainer   = convertView.findViewById (R.id.checkContainer);

	            		vh.checkBox.setOnCheckedChangeListener
                        (
                            // A state of one of the saved searches has been changed
                            new CompoundButton.OnCheckedChangeListener() {
                                @SuppressWarnings("synthetic-access")
                                public void onCheckedChanged (CompoundButton button, boolean checked) {
                                    // The row view can be recycled for other positions, so the
                                    // position is read from the tag set at each bind instead of
                                    // being captured when the listener is created.
                                    int atPosition = (Integer) button.getTag();
                                    Cursor c = (Cursor) getItem (atPosition);
                                    int searchId = c.getInt (c.getColumnIndex ("searchId"));
                                    if (checked)
                                        ViewSupportDAO.select (SavedSearchesActivity.this, searchId);
                                    else
                                        ViewSupportDAO.deselect (SavedSearchesActivity.this, searchId);

                                    // The selection is read back from the store after every
                                    // change; isShown keeps the bar from fading in again when
                                    // already visible, or out when already hidden.
                                    boolean enabled = ViewSupportDAO.hasSelected (SavedSearchesActivity.this);
                                    if (enabled && !buttonBar.isShown())
                                        buttonBar.startAnimation (slideUp);
                                    else if (!enabled && buttonBar.isShown())
                                        buttonBar.startAnimation (slideDown);
                                }
                            }
                        );

                        // Make the entire checkbox container tappable
                        final View row = convertView;
                        // Returning true consumes the container's touch events after passing them
                        // to the toggle.
                        vh.checkContainer.setOnTouchListener
                        (
                                new View.OnTouchListener() {
                                    public boolean onTouch (View v, MotionEvent event) {
                                        ((ViewHolder) row.getTag()).checkBox.dispatchTouchEvent (event);
                                        return true;
                                    }
                                }
                        );
	            	}

	            	// Use the holder to populate the views

	            	Cursor c = (Cursor) getItem (position);

                    // The tag is set before setChecked so that, if the change listener fires
                    // during binding, it looks up this row and not the one the view showed before.
                    vh.checkBox.setTag (Integer.valueOf (position));
                    // Checked state comes from the store by searchId, so selections survive view
                    // recycling and cursor reloads.
                    vh.checkBox.setChecked (ViewSupportDAO.isSelected (SavedSearchesActivity.this, getItemId (position)));

	            	// Time
	            	Date then = new Date (c.getLong (c.getColumnIndex ("lastUpdated")));
	            	int countNew = c.getInt (c.getColumnIndex ("countNew"));
	            	boolean opened = (c.getInt (c.getColumnIndex ("opened")) == 1);

	            	// Bold means unopened with new matches; the else branch resets to normal
	            	// because a recycled view may still be bold from another row.
	            	if (!opened && countNew > 0) {
	            		vh.labelView.setTypeface (null, Typeface.BOLD);
	            		vh.countView.setTypeface (null, Typeface.BOLD);

	            		vh.timeView.setText (getString (R.string.txt_saved_searches_time_new, countNew, getTimeDiffString (new Date(), then)));
	            	}
	            	else {
	            		vh.labelView.setTypeface (null, Typeface.NORMAL);
	            		vh.countView.setTypeface (null, Typeface.NORMAL);

	            		vh.timeView.setText (getString (R.string.txt_saved_searches_time, getTimeDiffString (new Date(), then)));
	            	}

	            	// Set the zebra striping
	            	if (position % 2 == 0)
	            		convertView.setBackgroundResource (R.drawable.list_zebra_color2);
	            	else
	            		convertView.setBackgroundResource (R.drawable.list_zebra_color1);

	            	return convertView;
	            }
	        }
        );

        lv.setOnItemClickListener (
            new AdapterView.OnItemClickListener() {
                @SuppressWarnings("synthetic-access")
                public void onItemClick (AdapterView<?> adapterView, View view, int position, long id) {
                    Intent it = new Intent (SavedSearchesActivity.this, SearchCriteriaActivity.class);
                    // id here is the searchId from the getItemId override.
                    it.putExtra (SearchCriteriaActivity.EXTRA_SEARCH_REQUEST_ID, id);
                    startActivity (it);
                }
            }
        );

        // Long presses on rows now reach onCreateContextMenu.
        registerForContextMenu (lv);

        findViewById (R.id.btn_new_search).setOnClickListener (
            new View.OnClickListener() {
                @SuppressWarnings("synthetic-access")
                public void onClick (View v) {
                    // No request ID extra, so the criteria screen gets no saved search to load.
                    Intent it = new Intent (SavedSearchesActivity.this, SearchCriteriaActivity.class);
                    startActivity (it);
                }
            }
        );

        findViewById (R.id.btn_delete_saved_search).setOnClickListener (
                new View.OnClickListener() {
                    @SuppressWarnings("synthetic-access")
                    public void onClick (View v) {
                    	try {
                    		// Removes every selected search; refreshing without scrolling keeps
                    		// the user's place and hides the bar once nothing remains selected.
                    		ViewSupportDAO.deleteSelected (SavedSearchesActivity.this);
                    		refreshListView (false);
                    	}
                    	catch (ApplicationException e) {
                    		ErrorHandler.handleError (SavedSearchesActivity.this, TAG, e);
                    	}
                    }
                }
        );

        findViewById (R.id.btn_refresh_saved_search).setOnClickListener (
                new View.OnClickListener() {
                    @SuppressWarnings("synthetic-access")
                    public void onClick (View v) {

                    	SearchService.yieldToUI (SavedSearchesActivity.this);

                        // Run a sequence of searches on all selected saved searches
                        new TaskSequenceExecutor<VehiclesListSearchTaskTextOnly, ListSearchRequest, Boolean>() {
                        	// Search being run now; null before the first task, and
                        	// getNextParameter needs getNextTask to have set it or longValue
                        	// fails.
                        	private Long currentSearchId;

                        	// Loads the stored request for the search chosen by the latest
                        	// getNextTask call; on a read error it is reported and null returned.
                        	@Override
                        	public ListSearchRequest[] getNextParameter (Boolean previousResult) {
                        		try {
									return new ListSearchRequest[] {SearchDAO.read (SavedSearchesActivity.this, currentSearchId.longValue())};
								} catch (DataAccessException e) {
									ErrorHandler.handleError (SavedSearchesActivity.this, TAG, e);
									return null;
								}
                        	}

							@Override
                        	public VehiclesListSearchTaskTextOnly getNextTask (Boolean previousResult) {
                        		// Deselect the previous
                        		if (currentSearchId != null)
                        			ViewSupportDAO.deselect (SavedSearchesActivity.this, currentSearchId);

                        		// Get selected and return
                        		long[] selectedIds = ViewSupportDAO.getSelected (SavedSearchesActivity.this);
                        		if (selectedIds != null && selectedIds.length != 0) {
                        			currentSearchId = selectedIds[0];
                        			return new VehiclesListSearchTaskTextOnly (SavedSearchesActivity.this, R.string.progress_searching_vehicles_title);
                        		}
                        		else
                        			return null;
                        	}

							// Cancelling still reloads and scrolls to the top so the list shows
							// results from any searches that had finished.
							@Override
							protected void onCancelled() {
								super.onCancelled();
            					refreshListView (true);
							}

							@Override
							protected void onCompleted() {
								super.onCompleted();
            					refreshListView (true);
							}
                        }.execute();
                    }
                }
        );

        // Create fade animations for the button bar

        buttonBar = findViewById (R.id.saved_searches_buttons);
        // The bar must be visible when the fade-in starts or the animation would not be seen.
        slideUp = AnimationUtils.loadAnimation (this, android.R.anim.fade_in);
        slideUp.setAnimationListener (
            new Animation.AnimationListener() {
                @SuppressWarnings("synthetic-access")
                public void onAnimationStart (Animation animation) {
                    buttonBar.setVisibility (View.VISIBLE);
                }
                public void onAnimationRepeat (Animation animation) {}
                public void onAnimationEnd (Animation animation) {
                }
            }
        );

        slideDown = AnimationUtils.loadAnimation (this, android.R.anim.fade_out);
        slideDown.setAnimationListener (
            new Animation.AnimationListener() {
                public void onAnimationStart (Animation animation) {}
                public void onAnimationRepeat (Animation animation) {}
                @SuppressWarnings("synthetic-access")
                public void onAnimationEnd (Animation animation) {
                    // Hidden only after the fade-out ends so the animation stays visible while it
                    // plays.
                    buttonBar.setVisibility (View.INVISIBLE);
                }
            }
        );

        // Display the disclaimer message on first launch
        if (ApplicationDAO.isFirstLaunch (this)) {
            displayDisclaimer (this);
            ApplicationDAO.flagAsLaunched (this);
        }
    }

    /** {@inheritDoc}  */
    @Override
    public void onCreateContextMenu (ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
    	super.onCreateContextMenu (menu, view, menuInfo);
    	ListSearchRequest sr;
    	try {
    		// The menu info id is the row's searchId, by the adapter's getItemId override.
    		sr = SearchDAO.read (this, ((AdapterView.AdapterContextMenuInfo) menuInfo).id);
    	}
    	catch (DataAccessException e) {
    		ErrorHandler.handleError (this, TAG, e);
    		// On a read error the menu is left without items.
    		return;
    	}

    	menu.setHeaderTitle (sr.getLabel());
    	// Browsing is offered only when the search has recorded results.
    	if (sr.getStats().getRecordsNoTotal() > 0)
    		menu.add (Menu.NONE, MENU_ITEM_ID_BROWSE, Menu.NONE, R.string.btn_search_criteria_previous_results);
    	menu.add (Menu.NONE, MENU_ITEM_ID_DELETE, Menu.NONE, R.string.btn_delete_saved_search);
    	menu.add (Menu.NONE, MENU_ITEM_ID_OPEN, Menu.NONE, R.string.menu_saved_searches_open);
    	menu.add (Menu.NONE, MENU_ITEM_ID_REFRESH, Menu.NONE, R.string.btn_refresh_saved_search);
    }

    /** {@inheritDoc}  */
    @Override
    public boolean onContextItemSelected (MenuItem item) {
	    // info.id is the searchId of the long-pressed row.
	    AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();

	    boolean processed = true;

	    switch (item.getItemId()) {

	    	case MENU_ITEM_ID_BROWSE:
	    		Intent i = new Intent (this, VehiclesListSearchResultsTextOnlyActivity.class);
	    		i.putExtra (VehiclesListSearchResultsTextOnlyActivity.EXTRA_SEARCH_REQUEST_ID, info.id);
	    		startActivity (i);
	    		break;

	    	case MENU_ITEM_ID_DELETE:
	    		// The search and its vehicles are deleted by the same searchId, then the list
	    		// reloads at the top.
	    		SearchDAO.delete (this, info.id);
	    		VehicleDAO.delete (this, info.id);
	            refreshListView (true);
	    		break;

	    	case MENU_ITEM_ID_OPEN:
	            i = new Intent (this, SearchCriteriaActivity.class);
	            i.putExtra (SearchCriteriaActivity.EXTRA_SEARCH_REQUEST_ID, info.id);
	            startActivity (i);
	    		break;

	    	case MENU_ITEM_ID_REFRESH:

            	SearchService.yieldToUI (this);

            	// Launch the refresh search task

            	ListSearchRequest sr;
            	try {
            		sr = SearchDAO.read (this, info.id);
            	}
            	catch (DataAccessException e) {
            		ErrorHandler.handleError (this, TAG, e);
            		break;
            	}

                // The list reloads only on success; a failed search leaves it as it was.
                new VehiclesListSearchTaskTextOnly (this, R.string.progress_searching_vehicles_title) {
                    @SuppressWarnings("synthetic-access")
                    @Override
                    protected void onSuccess (Boolean previousResult) {
                        refreshListView (true);
                    }
                }.execute (sr);

                break;

	        default:
	        	// IDs not added here go to the framework's handling.
	        	processed = super.onContextItemSelected (item);
	        	break;
	    }
	    return processed;
    }

    @Override
    protected void onStart() {
        super.onStart();
        refreshListView (false);
        Notificator.cancelNotifyNewMatches (this);
    }

    /**
     * Displays a disclaimer message.
     */
    public static void displayDisclaimer (Context context) {
        // Static and context-based so any screen can show the same dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder (context);
        builder.setIcon (android.R.drawable.ic_dialog_alert);
        builder.setTitle (R.string.txt_disclaimer_title);
        builder.setMessage (R.string.txt_disclaimer);
        // A null listener means the button only dismisses the dialog.
        builder.setNeutralButton ("OK", null);
        builder.show();
    }

    /**
     * Refresh the list of saved searches.
     * @param showListTop Whether the list view should be forced to scroll up to the top.
     */
    private void refreshListView (boolean showListTop) {
        ListView lv = (ListView) findViewById (R.id.list_saved_searches);
        // Adding a footer makes ListView wrap the adapter, so the cursor adapter must be unwrapped
        // before its cursor can be swapped.
        ListAdapter adapter = ((WrapperListAdapter) lv.getAdapter()).getWrappedAdapter();
        ((SimpleCursorAdapter) adapter).changeCursor (SearchDAO.read (this));
        // Scrolls to the first item.
        if (showListTop)
            lv.setSelectionAfterHeaderView();

        // Show or hide the menu
        boolean enabled = ViewSupportDAO.hasSelected (this);
        // Set at once with no animation so the bar matches the stored selection after a reload.
        if (enabled)
            buttonBar.setVisibility (View.VISIBLE);
        else
            buttonBar.setVisibility (View.INVISIBLE);
    }
}
