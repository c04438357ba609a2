/*
 * Shows the settings menu as a ListView of labels built from the SettingsItem values, filtered by
 * what the current user and an app resource allow. A click stores the position and forwards it to
 * a SettingsListener. That listener must be set before the fragment resumes, since it is called
 * without a null check. The selected position is saved with the instance state and checked again
 * after recreation in multi-pane layouts. In single-pane layouts, choices are cleared on each
 * resume.
 */
package com.galbeto.sdk.ui.fragment.account;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.galbeto.sdk.BoolResources;
import com.galbeto.sdk.LayoutIds;
import com.galbeto.sdk.manager.AnalyticsManager;
import com.galbeto.sdk.model.GATracking;
import com.galbeto.sdk.ui.fragment.BaseMainFragment;
import com.galbeto.sdk.ui.fragment.SettingsItem;
import com.galbeto.sdk.util.ConnectivityUtils;

import java.util.ArrayList;
import java.util.List;

import tn.network.core.models.data.SafeModeSettings;
import tn.network.core.models.data.profile.Gender;
import tn.network.core.models.data.profile.Profile;

public class SettingsListFragment extends BaseMainFragment implements AdapterView.OnItemClickListener {

    /**
     * Kept in the same order as the labels, so a clicked list position is also an index into this
     * list and into getItems.
     */
    protected List<SettingsItem> items = new ArrayList<SettingsItem>();
    protected ListView listView;
    protected AnalyticsManager analyticsManager;
    protected ArrayAdapter<String> adapter;
    private SettingsListener listener;
    /**
     * Stays -1 until an item is clicked. It is saved as is, so a restored state can carry -1.
     */
    private int selectedPosition = -1;

    @Override
    protected int getLayoutId() {
        return LayoutIds.fragment_settings_list;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        super.onActivityCreated(savedInstanceState);
        analyticsManager = getApp().getAnalyticsManager();
        setupList();
        // Restoring the selection needs listView, so it runs after setupList has bound the
        // list.
        restoreSelection(savedInstanceState);
    }

    protected void setupList() {
        listView = ((ListView) getView().findViewById(android.R.id.list));
        // Items must be filled before labels are built, since labels are read from items by index.
        populateItems();
        String[] labels = getItemLabels();
        adapter = new ArrayAdapter<String>(getActivity(), LayoutIds.list_item_settings, labels);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    /**
     * One label per item at the same index, read from the item's string resource.
     */
    protected String[] getItemLabels() {
        String[] labels = new String[items.size()];
        for (int i = 0; i < items.size(); i++) {
            labels[i] = getString(items.get(i).getLabelResId());
        }
        return labels;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Asks the listener to refresh on every resume.
        listener.onRefreshRequested();
        // In single-pane layouts, no row stays checked when returning to the list.
        if (ConnectivityUtils.isSinglePane(getApp())) {
            listView.clearChoices();
        }

    }

    private void restoreSelection(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey("selected_position")) {
            // A checked row is restored only in multi-pane layouts, where the list and a detail
            // pane appear together.
            if (ConnectivityUtils.isMultiPane(getApp())) {
                selectItem(savedInstanceState.getInt("selected_position"));
            }
        }
    }

    protected void populateItems() {
        // Starts from every SettingsItem in declaration order, then removes the ones not offered.
        // Clearing first stops repeated calls from adding duplicates.
        items.clear();
        for (SettingsItem i : SettingsItem.values()) {
            items.add(i);
        }

        removeFeedbackIfNotEligible();
        if (!isSafeModeAvailable()) {
            items.remove(SettingsItem.SAFE_MODE);
        }

        if (!canChangeScreenName()) {
            items.remove(SettingsItem.CHANGE_SCREEN_NAME);
        }

        // One boolean resource switches the terms and the privacy policy together.
        if (!areTermsEnabled()) {
            items.remove(SettingsItem.TERMS_AND_CONDITIONS);
            items.remove(SettingsItem.PRIVACY_POLICY);
        }
    }

    protected void removeFeedbackIfNotEligible() {
        if (!isFeedbackAvailable()) {
            items.remove(SettingsItem.FEEDBACK);
        }
    }

    /**
     * Feedback is offered to paid users and to female users. With no current user it is removed.
     */
    protected boolean isFeedbackAvailable() {
        Profile p = getApp().getUserManager().getCurrentUser();
        return p != null && (p.isPaid() || p.getGender() == Gender.FEMALE);
    }

    /**
     * Needs a current user whose safe-mode settings exist and report available. If any of these is
     * missing, the item is hidden.
     */
    private boolean isSafeModeAvailable() {
        Profile profile = getApp().getUserManager().getCurrentUser();
        if (profile != null) {
            SafeModeSettings safeModeSettings = profile.getSafeModeSettings();
            return safeModeSettings != null && safeModeSettings.isAvailable();
        }
        return false;
    }

    private boolean canChangeScreenName() {
        // When there is no current user, changing the screen name is not offered.
        Profile profile = getApp().getUserManager().getCurrentUser();
        // A user flagged as a scammer cannot change it either.
        return profile != null && !profile.isScammer();
    }

    private boolean areTermsEnabled() {
        return getApp().getResources().getBoolean(BoolResources.terms_and_policy_enabled);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Written even when nothing was clicked, so a saved state always holds the key.
        outState.putInt("selected_position", selectedPosition);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        selectedPosition = position;
        listener.onItemSelected(position);
    }

    private void selectItem(int pos) {
        // Only marks the row as checked. The listener is not notified.
        listView.setItemChecked(pos, true);
    }

    public void setListener(SettingsListener listener) {
        this.listener = listener;
    }

    public List<SettingsItem> getItems() {
        return items;
    }

    @Override
    protected GATracking.Pages getPage() {
        return GATracking.Pages.SETTINGS_LIST;
    }

    @Override
    public String getMenuItemKey() {
        return "SETTINGS";
    }
}
