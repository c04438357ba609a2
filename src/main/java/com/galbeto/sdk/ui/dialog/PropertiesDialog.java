/*
 * Shows the titles from the "properties" argument as a single-choice list, with the preselected
 * title checked, plus an OK button. The second constructor only packs its parameters into the
 * arguments bundle, and onCreateDialog reads everything back from there.
 */
package com.galbeto.sdk.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import java.util.ArrayList;

import tn.network.core.models.data.Property;
import tn.network.core.models.data.profile.Profile;

/**
 * Lists profile properties, the one named by preselectedPropertyName checked.
 */
public class PropertiesDialog extends DialogFragment {

    public PropertiesDialog() {
    }

    public PropertiesDialog(Profile self, ArrayList<Property> properties, String preselectedPropertyName) {
        Bundle args = new Bundle();
        args.putParcelable(Profile.class.getName(), self);
        args.putParcelableArrayList("properties", properties);
        args.putString("preselected", preselectedPropertyName);
        setArguments(args);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ArrayList<Property> properties = getArguments().getParcelableArrayList("properties");
        String preselected = getArguments().getString("preselected");
        CharSequence[] titles = new CharSequence[properties.size()];
        // A value of -1 means no row is checked. It stays -1 when no title equals preselected, or
        // when preselected is null.
        int checked = -1;
        for (int i = 0; i < titles.length; i++) {
            titles[i] = properties.get(i).getTitle();
            // With duplicate titles the last match wins: for titles A, B, A with "A" preselected,
            // index 2 is checked.
            if (properties.get(i).getTitle() != null && properties.get(i).getTitle().equals(preselected)) {
                checked = i;
            }
        }
        return new AlertDialog.Builder(getActivity())
                .setSingleChoiceItems(titles, checked, null)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
