/*
 * Contact form that lets the user pick a section and a subject from two linked spinners, type a
 * message and send it through a presenter. The presenter is created in onCreate and subscribed
 * only between onStart and onStop. showCategoryTree must store the sections and their subject
 * lists before onDataLoaded binds the views, because the adapters are built from them. Picking a
 * section swaps in that section's subjects, and the spinner positions survive recreation through
 * saved state.
 */
package com.galbeto.sdk.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.galbeto.sdk.LayoutIds;
import com.galbeto.sdk.StringResources;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.contactus.presenter.ContactUsContract;
import com.galbeto.sdk.contactus.view.ContactUsView;
import com.galbeto.sdk.manager.AnalyticsManager;
import com.galbeto.sdk.model.GATracking.Action;
import com.galbeto.sdk.model.GATracking.Category;
import com.galbeto.sdk.model.GATracking.Label;
import com.galbeto.sdk.model.GATracking.Pages;

import java.util.List;

public class ContactUsFragment
        extends BaseMainFragment
        implements ContactUsView
{

    public static ContactUsFragment newInstance() {
        return new ContactUsFragment();
    }

    /**
     * Bundle keys for the two spinner positions, written in onSaveInstanceState and read in
     * onCreate.
     */
    private final String keySelectedSection   = "KEY_STATE_SELECTED_SECTION";
    private final String keySelectedSubject = "KEY_STATE_SELECTED_SUBJECT";

    /**
     * True whenever onCreate got a saved bundle; onDataLoaded then restores the positions instead
     * of asking the presenter for a default section.
     */
    private boolean hasSavedState;
    private int savedSectionPosition, savedSubjectPosition;

    private ContactUsContract presenter;
    protected AnalyticsManager analyticsManager;
    /**
     * Indexed like sections: subjects.get(i) holds the subjects of section i.
     */
    protected List<String> sections;
    protected List<List<String>> subjects;

    protected Spinner sectionSpinner, subjectSpinner;
    private Button sendButton;
    private EditText bodyInput;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            /*
             * If hasSavedState is true, onDataLoaded won't initialise spinners
             */
            hasSavedState = savedInstanceState != null;

            // Bundle.getInt gives 0 for an absent key, so if state was saved before the tree
            // loaded, both spinners restore to position 0.
            savedSectionPosition = savedInstanceState.getInt(keySelectedSection);
            savedSubjectPosition = savedInstanceState.getInt(keySelectedSubject);
        }
        this.presenter = getApp().getPresenterFactory().createContactUsPresenter(this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.analyticsManager = getApp().getAnalyticsManager();
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.fragment_contact_us;
    }

    @Override
    public String getAppName() {
        return getString(StringResources.side_navigation_feedback);
    }

    @Override
    protected Pages getPage() {
        return Pages.SETTINGS_CONTACT_US;
    }

    @Override
    public void close() {
        // Only the message text is emptied; the spinners keep their selection.
        bodyInput.setText("");
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.subscribe();
    }

    @Override
    public void onStop() {
        super.onStop();
        presenter.unsubscribe();
    }

    @Override
    public void onDataLoaded() {
        // The view must exist here, and sections must already be set by showCategoryTree.
        sectionSpinner = (Spinner) getView().findViewById(ViewIds.contact_us_section);
        sectionSpinner.setPrompt(getString(StringResources.settings_contact_us_section_prompt));
        // Every section selection, including the restored or default one, goes through this
        // listener and refills the subject spinner.
        sectionSpinner.setOnItemSelectedListener(itemSelectedListener);

        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, sections);
        spinnerArrayAdapter.setDropDownViewResource(LayoutIds.item_spinner_drop_down);
        sectionSpinner.setAdapter(spinnerArrayAdapter);

        subjectSpinner = (Spinner) getView().findViewById(ViewIds.contact_us_subject);
        subjectSpinner.setPrompt(getString(StringResources.settings_contact_us_subject_prompt));

        bodyInput = (EditText) getView().findViewById(ViewIds.contact_us_edit_block);
        sendButton = (Button) getView().findViewById(ViewIds.send_feedback);
        sendButton.setOnClickListener(clickListener);

        sectionSpinner.setClickable(true);
        subjectSpinner.setClickable(true);

        // For example, saved positions 2 and 1 select section 2 and subject 1; with no saved state
        // the presenter picks the section.
        if (hasSavedState) {
            sectionSpinner.setSelection(savedSectionPosition);
            subjectSpinner.setSelection(savedSubjectPosition);
        }
        else {
            selectDefaultSection();
        }

    }

    private void selectDefaultSection() {
        int selectedPosition = presenter.getSelectedCategoryIndex();
        sectionSpinner.setSelection(selectedPosition);
    }

    private AdapterView.OnItemSelectedListener itemSelectedListener = new AdapterView.OnItemSelectedListener() {
        // i indexes both sections and subjects, so subjects needs an entry for every section.
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            // fill the subject spinner with the subjects of the selected section
            ArrayAdapter<String> subjectsAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, subjects.get(i));
            subjectsAdapter.setDropDownViewResource(LayoutIds.item_spinner_drop_down);
            subjectSpinner.setAdapter(subjectsAdapter);
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {
            // do nothing
        }
    };

    /**
     * Clicks reach submitFeedback through a separate listener class.
     */
    private View.OnClickListener clickListener = new ContactUsSendClickListener(this);

    final void submitFeedback() {
        String body = bodyInput.getText().toString();
        // An empty body only shows a toast; nothing is tracked or sent.
        if (TextUtils.isEmpty(body)) {
            Toast.makeText(getActivity(), StringResources.settings_contact_us_empty_body, Toast.LENGTH_LONG).show();
        } else {
            // The click is tracked before the message goes to the presenter.
            analyticsManager.trackEvent(Category.FEEDBACK, Action.CLICK, Label.CONTACT_US_ITEM);
            String section = sectionSpinner.getSelectedItem().toString();
            // A section without subjects has none selected: no subject title is sent.
            String subject = subjectSpinner.getSelectedItem() == null ? "" : subjectSpinner.getSelectedItem().toString();
            presenter.sendContactMessage(section, subject, body);
        }
    }

    @Override
    public void showCategoryTree(List<String> sections, List<List<String>> subjects) {
        this.sections = sections;
        this.subjects = subjects;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Positions are saved only once the category tree has been loaded.
        if (sections != null && subjects != null) {
            outState.putInt(keySelectedSection, sectionSpinner.getSelectedItemPosition());
            outState.putInt(keySelectedSubject, subjectSpinner.getSelectedItemPosition());
        }

        super.onSaveInstanceState(outState);
    }
}
