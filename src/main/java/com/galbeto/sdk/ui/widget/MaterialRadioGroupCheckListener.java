package com.galbeto.sdk.ui.widget;

import android.view.View;
import android.widget.CompoundButton;

/**
 * Unchecks the group's previously checked button, then records the clicked button's id.
 */
class MaterialRadioGroupCheckListener implements CompoundButton.OnCheckedChangeListener {
    final MaterialRadioGroup group;

    MaterialRadioGroupCheckListener(MaterialRadioGroup group) {
        this.group = group;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecking the previous button fires this listener again; the flag makes that nested
        // call return at once.
        if (group.protectFromCheckedChange) return;
        group.protectFromCheckedChange = true;
        // NO_ID means nothing is checked yet, so there is nothing to clear.
        if (group.checkedId != View.NO_ID) {
            group.setCheckedStateForView(group.checkedId, false);
        }
        group.protectFromCheckedChange = false;
        int id = buttonView.getId();
        group.setCheckedId(id);
    }
}
