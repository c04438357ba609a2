/*
 * Extends UserInfoFragment for the current user's own profile, supplying that profile when none
 * was given. It swaps in an EditablePropertyAdapter in which the description and profession rows
 * get click listeners that open EditDescriptionDialog and EditProfessionDialog. Unset values show
 * a placeholder. Events from those editors set a changed flag and rebind from the user manager's
 * current user, and callers read the flag and the profile through hasChanges and getEditedProfile.
 */
package com.galbeto.sdk.ui.fragment.account;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.galbeto.sdk.DrawableResources;
import com.galbeto.sdk.StringResources;
import com.galbeto.sdk.events.StringEvent;
import com.galbeto.sdk.events.StringMessage;
import com.galbeto.sdk.model.PropertyItem;
import com.galbeto.sdk.ui.adapter.EditablePropertyAdapter;
import com.galbeto.sdk.ui.adapter.PropertyAdapter;
import com.galbeto.sdk.ui.dialog.EditDescriptionDialog;
import com.galbeto.sdk.ui.dialog.EditProfessionDialog;

import java.util.HashMap;
import java.util.Map;

import tn.network.core.models.data.profile.Profile;

/**
 * The own profile's property list, shown like another user's info. The description and profession
 * rows are always there and open their editors; the editors change the current user in place and
 * announce it (StringMessage, StringEvent), which marks the list as changed.
 */
public class PropertiesFragment extends UserInfoFragment {
    private boolean changed;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The profile is set before super.onViewCreated runs, so any use of profile in the
        // superclass sees the current user rather than null.
        if (profile == null) {
            profile = getApp().getUserManager().getCurrentUser();
        }
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected PropertyAdapter newAdapter() {
        // The keys are the localized strings of the same ids that createItem receives for those
        // two rows.
        Map<String, View.OnClickListener> editors = new HashMap<>();
        editors.put(getString(StringResources.description), new PropertyEditClickListener(this, new EditDescriptionDialog()));
        editors.put(getString(StringResources.profession), new PropertyEditClickListener(this, new EditProfessionDialog()));
        return new EditablePropertyAdapter(getActivity(), propertyItems, editors);
    }

    @Override
    protected PropertyItem getDescriptionItem() {
        return createItem(StringResources.description, givenOrNot(profile.getDescription()), DrawableResources.ic_profile_description);
    }

    @Override
    protected PropertyItem getProfessionItem() {
        return createItem(StringResources.profession, givenOrNot(profile.getProfession()), DrawableResources.ic_profile_profession);
    }

    private String givenOrNot(String value) {
        // Null or empty gives the placeholder, and other values are trimmed: " nurse " becomes
        // "nurse", and a value of only spaces becomes an empty string.
        return TextUtils.isEmpty(value) ? getString(StringResources.self_profile_property_not_given) : value.trim();
    }

    /** The description editor's answer. */
    public void onEvent(StringMessage description) {
        onEdited();
    }

    /** The profession editor's answer. */
    public void onEvent(StringEvent profession) {
        onEdited();
    }

    private void onEdited() {
        // The flag is never cleared in this class.
        changed = true;
        bindProfile(getApp().getUserManager().getCurrentUser());
    }

    public boolean hasChanges() {
        return changed;
    }

    public Profile getEditedProfile() {
        return profile;
    }
}
