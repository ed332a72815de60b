/*
 * Lets the user view and edit the criteria of a vehicle list search, then run it. onCreate loads a
 * stored ListSearchRequest through SearchDAO using the id in the intent, or starts a new one if
 * none is found. It then adds one row per criterion; each row is driven by a presentation manager
 * that pairs a provider of allowed values with a strategy that turns the request's state into the
 * row's text. Every manager, plus one observer added in onCreate, watches the shared request, so a
 * choice made in a dialog reaches the rows and buttons. The search button runs a search task and
 * then either opens the results screen or reports that nothing matched.
 */
package ca.zalteno.uss.android.activity.searchcriteria;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import ca.zalteno.uss.R;
import ca.zalteno.uss.android.DataAccessException;
import ca.zalteno.uss.android.ErrorHandler;
import ca.zalteno.uss.android.Journal;
import ca.zalteno.uss.android.activity.AbstractActivity;
import ca.zalteno.uss.android.activity.VehiclesListSearchResultsTextOnlyActivity;
import ca.zalteno.uss.android.db.SearchDAO;
import ca.zalteno.uss.android.db.VehicleDAO;
import ca.zalteno.uss.android.search.PaginatedSearchModeEnum;
import ca.zalteno.uss.android.search.criteria.ISearchCriteria;
import ca.zalteno.uss.android.search.criteria.VehicleMakeEnumCriteria;
import ca.zalteno.uss.android.search.criteria.VehicleModelCriteria;
import ca.zalteno.uss.android.search.list.ListSearchRequest;
import ca.zalteno.uss.android.search.list.VehiclesListSearchTaskTextOnly;
import ca.zalteno.uss.android.service.SearchService;

import java.util.Observable;
import java.util.Observer;

/**
 * Activity for displaying/modifying search criteria fields
 *
 */

public class SearchCriteriaActivity extends AbstractActivity {

    /**
     * Intent extra key for the id of a stored search; onCreate reads it with 0 as the fallback
     * when the extra is absent.
     */
    public static final String EXTRA_SEARCH_REQUEST_ID = "EXTRA_SEARCH_REQUEST";

    private ListSearchRequest searchRequest;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing extra gives 0, which goes to SearchDAO.read like any other id; a null result
        // is handled below by starting a fresh request.
        long searchId = getIntent().getLongExtra(EXTRA_SEARCH_REQUEST_ID, 0);

        try {
            // searchRequest is the single model shared by every row manager, observer and button
            // handler created in this method.
            searchRequest = SearchDAO.read(this, searchId);
        } catch (DataAccessException e) {
            ErrorHandler.handleError(this, TAG, e);
            // Returning here skips all rows and button listeners and leaves searchRequest null,
            // which is the state onStart checks for.
            return;
        }

        TextView header = (TextView) findViewById(R.id.search_criteria_header);
        // The header tells the user whether the criteria came from a stored search or a new one;
        // the observer added further down switches it to the new-search text after any change.
        if (searchRequest == null) {
            // no saved search request with this id: start a new one
            searchRequest = new ListSearchRequest(1, PaginatedSearchModeEnum.MODE_ALL_PAGES_SMART);
            header.setText(R.string.header_search_criteria_new);
        }
        else {
            header.setText(R.string.header_search_criteria_saved);
        }

        Journal.debug(TAG, String.format("Presenting request %s", searchRequest));

        LayoutInflater inflator = getLayoutInflater();
        ViewGroup parent = (ViewGroup) findViewById(R.id.container_search_criteria);

        // maker, model
        SingleChoiceCriteriaStrategy singleChoiceStrategy = new SingleChoiceCriteriaStrategy();

        // Rows appear in the order of these calls because showCriteria appends each one to the
        // container. One SingleChoiceCriteriaStrategy instance serves every single-choice row,
        // since it has no fields and works only on its arguments.
        showCriteria(inflator, parent, R.string.txt_search_criteria_make, new SingleChoicePresentationManager(new VehicleMakeCriteriaProvider(), searchRequest, R.string.alert_search_criteria_make, singleChoiceStrategy));
        // The model row's manager passes the current make to its provider through setCondition on
        // each redraw, and it clears the model from the request when it is notified of a make
        // criterion.
        showCriteria(inflator, parent, R.string.txt_search_criteria_model, new SingleChoicePresentationManager(new VehicleModelCriteriaProvider(), searchRequest, R.string.alert_search_criteria_model, singleChoiceStrategy));

        // Year start/end
        showCriteria(inflator, parent, R.string.txt_search_criteria_from_year, new SingleChoicePresentationManager(new YearStartCriteriaProvider(), searchRequest, R.string.alert_search_criteria_start_year, singleChoiceStrategy));
        // Each single-choice row is drawn once during showCriteria, and
        // SingleChoiceCriteriaStrategy writes the provider's default into the request when the
        // criterion is unset. For example, after onCreate a new request holds
        // TransmissionEnumCriteria.NONE for transmission, while make stays absent because its
        // provider has no default.
        showCriteria(inflator, parent, R.string.txt_search_criteria_to_year, new SingleChoicePresentationManager(new YearEndCriteriaProvider(), searchRequest, R.string.alert_search_criteria_end_year, singleChoiceStrategy));

        // condition
        showCriteria(inflator, parent, R.string.txt_search_criteria_condition, new SingleChoicePresentationManager(new ConditionCriteriaProvider(), searchRequest, R.string.alert_search_criteria_condition, singleChoiceStrategy));
        // mileage
        showCriteria(inflator, parent, R.string.txt_search_criteria_mileage, new SingleChoicePresentationManager(new MileageCriteriaProvider(), searchRequest, R.string.alert_search_criteria_mileage, singleChoiceStrategy));
        // transmission
        showCriteria(inflator, parent, R.string.txt_search_criteria_trans, new SingleChoicePresentationManager(new TransmissionCriteriaProvider(), searchRequest, R.string.alert_search_criteria_transmission, singleChoiceStrategy));
        // area
        showCriteria(inflator, parent, R.string.txt_search_criteria_location, new SingleChoicePresentationManager(new AreaCriteriaProvider(), searchRequest, R.string.alert_search_criteria_location, singleChoiceStrategy));
        // color
        showCriteria(inflator, parent, R.string.txt_search_criteria_color, new SingleChoicePresentationManager(new ColorCriteriaProvider(), searchRequest, R.string.alert_search_criteria_color, singleChoiceStrategy));
        // engine
        showCriteria(inflator, parent, R.string.txt_search_criteria_displacement, new SingleChoicePresentationManager(new DisplacementCriteriaProvider(), searchRequest, R.string.alert_search_criteria_displacement, singleChoiceStrategy));

        // equipment
        showCriteria(inflator, parent, R.string.txt_search_criteria_equipment, new MultipleChoicePresentationManager(new EquipmentCriteriaProvider(), searchRequest, R.string.alert_search_criteria_equipment, new MultipleChoiceCriteriaStrategy()));

        // Search button
        final Button searchBtn = (Button) findViewById(R.id.btn_search);
        searchBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // give priority to the UI over the search service
                SearchService.yieldToUI(SearchCriteriaActivity.this);

                // The task runs the search for searchRequest; onSuccess receives a flag that picks
                // both the dialog text and the way the results screen gets the search.
                new VehiclesListSearchTaskTextOnly(SearchCriteriaActivity.this, R.string.progress_searching_vehicles_title) {
                    @Override
                    protected void onSuccess(Boolean savedSearch) {
                        // The record total comes from the request's stats after the task has run;
                        // zero shows a dialog instead of an empty list, and any other count opens
                        // the results screen.
                        if (searchRequest.getStats().getRecordsNoTotal() == 0) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(SearchCriteriaActivity.this);
                            builder.setTitle(R.string.alert_search_no_results_title);
                            builder.setIcon(android.R.drawable.ic_dialog_info);
                            builder.setCancelable(true);

                            // When the flag is set, only an OK button is offered; otherwise the
                            // user can choose to store the criteria.
                            if (savedSearch) {
                                builder.setMessage(R.string.alert_search_no_results);
                                builder.setNeutralButton(R.string.btn_ok, null);
                            }
                            else {
                                builder.setMessage(R.string.alert_search_no_results_save_option);
                                builder.setPositiveButton(R.string.btn_yes, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Yes stores the request through SearchDAO and confirms
                                        // with a long toast centred vertically; No closes the
                                        // dialog without storing anything.
                                        SearchDAO.add(SearchCriteriaActivity.this, searchRequest);
                                        Toast toast = Toast.makeText(SearchCriteriaActivity.this, R.string.toast_results_text_only_save, Toast.LENGTH_LONG);
                                        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                                        toast.show();
                                    }
                                });
                                builder.setNegativeButton(R.string.btn_no, null);
                            }

                            AlertDialog alert = builder.create();
                            alert.show();
                        }
                        else {
                            // launch the list of results
                            // it can be a new search, or a search that needs to be retrieved as it was
                            // saved (no new search done)
                            Intent it = new Intent(SearchCriteriaActivity.this, VehiclesListSearchResultsTextOnlyActivity.class);
                            if (savedSearch) {
                                // going to load old search
                                it.putExtra(VehiclesListSearchResultsTextOnlyActivity.EXTRA_SEARCH_REQUEST_ID, searchRequest.getSearchId());
                            }
                            else {
                                // new search transmitted directly
                                it.putExtra(VehiclesListSearchResultsTextOnlyActivity.EXTRA_SEARCH_REQUEST, searchRequest);
                            }
                            startActivity(it);
                        }
                    }
                }.execute(searchRequest);
            }
        });

        // Previous results button, only shown if results were already stored
        final Button previousResultsBtn = (Button) findViewById(R.id.btn_previous_results);
        // Opens the results screen without running a new search.
        previousResultsBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent it = new Intent(SearchCriteriaActivity.this, VehiclesListSearchResultsTextOnlyActivity.class);

                // The id is sent only while SearchDAO still knows this search id; otherwise the
                // in-memory request itself is put into the intent.
                if( SearchDAO.exist(SearchCriteriaActivity.this, searchRequest.getSearchId()) ) {
                    // means the search was already done, as it was saved
                    it.putExtra(VehiclesListSearchResultsTextOnlyActivity.EXTRA_SEARCH_REQUEST_ID, searchRequest.getSearchId());
                }
                else {
                    it.putExtra(VehiclesListSearchResultsTextOnlyActivity.EXTRA_SEARCH_REQUEST, searchRequest);
                }

                startActivity(it);
            }
        });

        // reinit button when a new search criteria is selected
        searchRequest.addObserver(new Observer() {
            // This field initializer runs when the observer is created in onCreate, so it refers
            // to the same header view that was set above.
            TextView header = (TextView) findViewById(R.id.search_criteria_header);
            @Override
            public void update(Observable object, Object criteria) {
                // After any change, the stored results and the saved header no longer match the
                // criteria. The button state is therefore recomputed, previous results are hidden
                // and the header shows the new-search text; onStart shows the button again on a
                // later start if VehicleDAO still reports results for the id.
                displayButtons((ListSearchRequest) object, searchBtn);
                previousResultsBtn.setVisibility(View.GONE);
                header.setText(R.string.header_search_criteria_new);
            }
        });

        // Sets the initial enabled state, because the observer above runs only after a change.
        displayButtons(searchRequest, searchBtn);

    }

    @Override
    protected void onStart() {
        super.onStart();
        // onCreate could not read the saved search and left the screen empty
        if (searchRequest == null) {
            return;
        }

        /* 
         * Checked each time because the stored results could have changed
         * in the meantime
         */
        boolean results = VehicleDAO.exist(this, searchRequest.getSearchId());
        // Visible only while VehicleDAO reports stored vehicles for this search id.
        Button previousResultsBtn = (Button) findViewById(R.id.btn_previous_results);
        if( !results ) {
            previousResultsBtn.setVisibility(View.GONE);
        }
        else {
            previousResultsBtn.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Display the buttons according to the state of the model
     * @param request
     * @param searchBtn
     */
    private void displayButtons(ListSearchRequest request, Button searchBtn) {
        // Search is enabled only when both a maker and a model are present.
        ISearchCriteria theMakeCriteria = request.get(VehicleMakeEnumCriteria.CRITERIA_NAME);
        // Both lookups go by criterion name and return null when a criterion is absent.
        ISearchCriteria theModelCriteria = request.get(VehicleModelCriteria.CRITERIA_NAME);

        // For example, a new request with only a make chosen leaves the search button disabled;
        // picking a model enables it through the observer.
        searchBtn.setEnabled( (theMakeCriteria != null && theModelCriteria != null));
    }

    /**
     * Display the specified criteria
     * @param inflator
     * @param parent
     * @param labelResId
     * @param presentationManager
     */
    private void showCriteria(LayoutInflater inflator, ViewGroup parent, int labelResId, AbstractPresentationManager presentationManager) {
        /*
         * Inflation of the UI for one criteria
         */
        View layoutItem = inflator.inflate(R.layout.search_criteria_item, parent, false);
        // Inflating with attachToRoot false returns the row view itself, which is then appended at
        // the end of the container.
        parent.addView(layoutItem);
        TextView criteriaLabel = (TextView) layoutItem.findViewById(R.id.lbl_criteria_name);
        criteriaLabel.setText(labelResId);
        TextView valueLabel = (TextView) layoutItem.findViewById(R.id.lbl_value);
        TextView noValueLabel = (TextView) layoutItem.findViewById(R.id.lbl_mandatory);
        View btn = layoutItem.findViewById(R.id.btn_more);
        // The manager receives clicks on the row's more button and opens its choice dialog.
        btn.setOnClickListener(presentationManager);

        /*
         * Update of the criteria
         */
        presentationManager.setNoValueLabel(noValueLabel);
        presentationManager.setValueLabel(valueLabel);
        presentationManager.setButton(btn);

        // this needs to be done after the labels and the button are set
        presentationManager.display();

        // The divider is attached straight to the container after each row, so every row,
        // including the last one, is followed by a divider.
        inflator.inflate(R.drawable.search_criteria_item_divider, parent, true);
    }

    /**
     * Strategy class that can provide a way to display a criteria field (not specific to a use case, keep it in mind!)
     *
     */
    private interface IFieldValueStrategy {
        /**
         * Returns the text for a row, or null when there is nothing to show; display() then hides
         * the value label and shows the no-value label.
         */
        public String getFieldValue(ListSearchRequest searchRequest, ISearchCriteriaProvider criteriaProvider);
    }

    /**
     * Implements some common code to all type of presentation
     *
     */
    private abstract class AbstractPresentationManager implements View.OnClickListener, Observer {
        /**
         * Each manager keeps one provider and one strategy and registers itself with the shared
         * request in its constructor, so every row receives every change notification. The label
         * and button fields stay null until showCriteria calls the setters.
         */
        private ISearchCriteriaProvider criteriaProvider;
        private ListSearchRequest searchRequest;
        private int dialogTitle;
        private TextView valueLabel;
        private TextView noValueLabel;
        private View button;
        private IFieldValueStrategy strategy;

        public AbstractPresentationManager(ISearchCriteriaProvider _criteriaProvider, ListSearchRequest _searchRequest, int _dialogTitle, IFieldValueStrategy _strategy) {
            criteriaProvider = _criteriaProvider;
            searchRequest = _searchRequest;
            dialogTitle = _dialogTitle;
            strategy = _strategy;
            searchRequest.addObserver(this);
        }

        public void setValueLabel(TextView _valueLabel) {
            valueLabel = _valueLabel;
        }

        public void setNoValueLabel(TextView _noValueLabel) {
            noValueLabel = _noValueLabel;
        }

        public void setButton(View _button) {
            button = _button;
        }

        public ISearchCriteriaProvider getCriteriaProvider() {
            return criteriaProvider;
        }

        public ListSearchRequest getSearchRequest() {
            return searchRequest;
        }

        public int getDialogTitle() {
            return dialogTitle;
        }

        @Override
        public void update(Observable request, Object criteria) {
            // criteria is the argument the request sent with its notification, logged as it is.
            Journal.debug(TAG, "Observer notified, object changed: " + criteria);

            // Special Case
            // When the user changes the vehicle maker, the previously chosen model needs to be
            // removed since now the model combo box content is different and the user needs to choose a new one
            if( (criteriaProvider instanceof VehicleModelCriteriaProvider) &&
                    (criteria instanceof VehicleMakeEnumCriteria) ) {
                // Only the model row reacts to notifications; other rows are redrawn by their own
                // dialog handlers. The model is found by the provider's name and removed from the
                // request, then display() redraws the row from the request's new state.
                ISearchCriteria modelCriteria = getSearchRequest().get(criteriaProvider.getCriteriaName());
                getSearchRequest().remove(modelCriteria);
                display();
            }
        }

        /**
         * Display the criteria label in the fields
         */
        public void display() {
            // The strategy may add a default to the request, so drawing a row can change the
            // request as well as read it.
            String valueTxt = strategy.getFieldValue(searchRequest, criteriaProvider);


            // updates/inits the value label in the main UI
            if( valueTxt != null) {
                valueLabel.setText(valueTxt);
                valueLabel.setVisibility(View.VISIBLE);
                noValueLabel.setVisibility(View.GONE);
            }
            else {
                valueLabel.setText("");
                valueLabel.setVisibility(View.GONE);
                noValueLabel.setVisibility(View.VISIBLE);
            }

            // special management for the model: it is not clickable until the Make is set
            if( criteriaProvider instanceof VehicleModelCriteriaProvider ) {
                // The make is looked up on every redraw. The model button's enabled state and the
                // provider's condition therefore follow the latest make, including null after it
                // is removed.
                ISearchCriteria theMakeCriteria = getSearchRequest().get(VehicleMakeEnumCriteria.CRITERIA_NAME);
                button.setEnabled(theMakeCriteria != null);
                criteriaProvider.setCondition(theMakeCriteria);
            }

        }
    }

    /**
     * Manages the fact that several choices can be made by the user
     */
    private class MultipleChoiceCriteriaStrategy implements IFieldValueStrategy {

        @Override
        public String getFieldValue(ListSearchRequest searchRequest, ISearchCriteriaProvider criteriaProvider) {
            // Each provider value is checked under its own name, so a multiple choice is kept in
            // the request as one entry per chosen value.
            StringBuffer buffer = new StringBuffer();
            ISearchCriteria [] values = criteriaProvider.getValues();
            for (ISearchCriteria value : values) {
                if( searchRequest.get(value.getName()) != null) {
                    buffer.append(value.getLabel());
                    buffer.append(", ");
                }
            }
            String s;
            // The trailing ", " is trimmed with two deleteCharAt calls: choosing A and C builds
            // "A, C, ", which becomes "A, C". With nothing chosen, the provider's default label is
            // shown instead of the no-value label.
            if( buffer.length() > 0) {
                buffer.deleteCharAt(buffer.length()-1);
                buffer.deleteCharAt(buffer.length()-1);
                s= buffer.toString();
            }
            else {
                s = criteriaProvider.getDefault().getLabel();
            }

            return s;
        }
    }

    /**
     * Manages the fact that only one choice can be made by the user
     *
     */
    private class SingleChoiceCriteriaStrategy implements IFieldValueStrategy {

        @Override
        public String getFieldValue(ListSearchRequest searchRequest, ISearchCriteriaProvider criteriaProvider) {
            String label = null;
            // The current value is looked up under the provider's criterion name, which holds one
            // value at most.
            ISearchCriteria currentValue = searchRequest.get(criteriaProvider.getCriteriaName());
            if( currentValue != null) {
                label = currentValue.getLabel();
            }
            // if there is no value in the SearchRequest, set it to the default value
            // but only if a default value is defined
            else if( (criteriaProvider.getDefault() != null)) {
                // The default is stored in the request, not only shown. When the provider has no
                // default, as with VehicleMakeCriteriaProvider, the result stays null and the row
                // shows the no-value label.
                searchRequest.add(criteriaProvider.getDefault());
                currentValue = criteriaProvider.getDefault();
                label = currentValue.getLabel();
            }

            return label;
        }

    }

    /**
     * Manages the input of one criteria by the user
     */
    private class SingleChoicePresentationManager extends AbstractPresentationManager {

        private SingleChoicePresentationManager(ISearchCriteriaProvider _criteriaProvider, ListSearchRequest _searchRequest, int _dialogTitle, IFieldValueStrategy _strategy) {
            super(_criteriaProvider, _searchRequest, _dialogTitle, _strategy);
        }


        @Override
        public void onClick(View _v) {
            // Item positions in the dialog follow this array, and the choice handler indexes a
            // fresh getValues() call by the tapped position.
            ISearchCriteria[] values = getCriteriaProvider().getValues();
            // Currently active value
            ISearchCriteria currentValue = getSearchRequest().get(getCriteriaProvider().getCriteriaName());

            // case when no criteria is set: the default is read from the provider
            if( currentValue == null) {
                // When nothing is set, the default is preselected; when there is no default
                // either, no value matches and checkedItem stays -1, so no item is checked.
                currentValue = getCriteriaProvider().getDefault();
            }

            CharSequence[] items = new CharSequence[values.length];

            // init values
            int checkedItem = -1;
            for (int i=0; i<values.length; i++) {
                items[i] = values[i].getLabel();
                // Identity is tested first and equals second, so either the same instance or an
                // equal value marks the item as checked.
                if( values[i] == currentValue || (values[i].equals(currentValue))) {
                    checkedItem = i;
                }
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(SearchCriteriaActivity.this);
            builder.setTitle(getDialogTitle());
            builder.setSingleChoiceItems(items, checkedItem, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int index) {
                    // The chosen value goes to the request through update(). display() redraws
                    // only this row, and the dialog closes after a single tap, so no confirm
                    // button is needed.
                    getSearchRequest().update(getCriteriaProvider().getValues()[index]);
                    // updates the screen after the user chose the value,
                    // to display the value instead of "mandatory/optional"
                    display();
                    dialog.dismiss();
                }

            });

            AlertDialog alert = builder.create();
            alert.show();
        }

    }

    /**
     * Manages the input of several criteria by the user
     */
    private class MultipleChoicePresentationManager extends AbstractPresentationManager {

        private MultipleChoicePresentationManager(ISearchCriteriaProvider _criteriaProvider, ListSearchRequest _searchRequest, int _dialogTitle, IFieldValueStrategy _strategy) {
            super(_criteriaProvider, _searchRequest, _dialogTitle, _strategy);
        }


        @Override
        public void onClick(View _v) {
            ISearchCriteria[] values = getCriteriaProvider().getValues();

            CharSequence[] items = new CharSequence[values.length];
            boolean [] checkedItems = new boolean[values.length];
            // init values
            for (int i=0; i<values.length; i++) {
                items[i] = values[i].getLabel();
                // An item is checked when the request holds a criterion under that value's own
                // name, matching how MultipleChoiceCriteriaStrategy builds the row text.
                checkedItems[i] = (getSearchRequest().get(values[i].getName()) != null);
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(SearchCriteriaActivity.this);
            builder.setTitle(getDialogTitle());
            builder.setMultiChoiceItems(items, checkedItems, new DialogInterface.OnMultiChoiceClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int item, boolean isChecked) {
                    // Each tap takes effect at once: checking calls update(), unchecking removes
                    // that value, and the row is redrawn. The dialog has no buttons and is not
                    // dismissed here, so it stays open for more taps.
                    if( isChecked ) {
                        getSearchRequest().update(getCriteriaProvider().getValues()[item]);
                    }
                    else {
                        getSearchRequest().remove(getCriteriaProvider().getValues()[item]);
                    }
                    // updates the screen after the user chose the value,
                    // to display the value instead of "mandatory/optional"
                    display();
                }
            });

            AlertDialog alert = builder.create();
            alert.show();
        }

    }

}
