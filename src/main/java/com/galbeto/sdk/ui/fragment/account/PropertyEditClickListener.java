/*
 * Click listener that keeps its fragment and one dialog instance. On click it shows the dialog in
 * the fragment's child fragment manager, tagged with the dialog's simple class name.
 */
package com.galbeto.sdk.ui.fragment.account;

import android.support.v4.app.DialogFragment;
import android.view.View;

/**
 * Opens the editor dialog of an own-profile row over the properties list.
 */
class PropertyEditClickListener implements View.OnClickListener {
    final PropertiesFragment fragment;
    final DialogFragment editor;

    PropertyEditClickListener(PropertiesFragment fragment, DialogFragment editor) {
        this.fragment = fragment;
        this.editor = editor;
    }

    @Override
    public void onClick(View v) {
        editor.show(fragment.getChildFragmentManager(), editor.getClass().getSimpleName());
    }
}
