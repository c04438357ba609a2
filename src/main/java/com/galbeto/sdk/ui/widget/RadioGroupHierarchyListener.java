package com.galbeto.sdk.ui.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

/**
 * Wires each CompoundButton added directly to the group to the group's shared check listener and
 * unwires it on removal. Every add and remove is then forwarded to an optional
 * passThroughListener.
 */
class RadioGroupHierarchyListener implements ViewGroup.OnHierarchyChangeListener {
    final MaterialRadioGroup group;
    /**
     * Outside listener that still receives hierarchy events; null means none.
     */
    ViewGroup.OnHierarchyChangeListener passThroughListener;

    RadioGroupHierarchyListener(MaterialRadioGroup group) {
        this.group = group;
    }

    @Override
    public void onChildViewAdded(View parent, View child) {
        if (parent == group && child instanceof CompoundButton) {
            int id = child.getId();
            // generates an id if it's missing
            if (id == View.NO_ID) {
                // The check listener records buttonView.getId(), so every button needs a real id.
                id = View.generateViewId();
                child.setId(id);
            }
            ((CompoundButton) child).setOnCheckedChangeListener(group.childOnCheckedChangeListener);
        }
        if (passThroughListener != null) {
            passThroughListener.onChildViewAdded(parent, child);
        }
    }

    @Override
    public void onChildViewRemoved(View parent, View child) {
        // Only direct children are handled; buttons nested deeper are left as they are.
        if (parent == group && child instanceof CompoundButton) {
            ((CompoundButton) child).setOnCheckedChangeListener(null);
        }
        if (passThroughListener != null) {
            passThroughListener.onChildViewRemoved(parent, child);
        }
    }
}
