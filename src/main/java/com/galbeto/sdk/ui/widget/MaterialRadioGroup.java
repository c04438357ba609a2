/*
 * Keeps at most one checked child id. check unchecks the old child and checks the new one, keeping
 * protectFromCheckedChange raised around those changes so code reading the flag can tell them from
 * user taps, and then it stores the id and notifies OnRadioCheckedListener. init installs
 * RadioGroupHierarchyListener through super so that it stays the group's own listener. A listener
 * that callers pass to setOnHierarchyChangeListener is only stored as that listener's
 * passThroughListener.
 */
package com.galbeto.sdk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

/**
 * A radio group for any CompoundButton among its direct children: checking one unchecks the
 * previous one and tells the listener.
 */
public class MaterialRadioGroup extends LinearLayout {

    int checkedId = View.NO_ID;
    boolean protectFromCheckedChange;
    CompoundButton.OnCheckedChangeListener childOnCheckedChangeListener;
    private RadioGroupHierarchyListener hierarchyListener;
    private OnRadioCheckedListener onRadioCheckedListener;

    public MaterialRadioGroup(Context context) {
        super(context);
        init();
    }

    public MaterialRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        childOnCheckedChangeListener = new MaterialRadioGroupCheckListener(this);
        hierarchyListener = new RadioGroupHierarchyListener(this);
        super.setOnHierarchyChangeListener(hierarchyListener);
    }

    @Override
    public void setOnHierarchyChangeListener(OnHierarchyChangeListener listener) {
        hierarchyListener.passThroughListener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // An id set before inflation finished is applied to the inflated child here, with the flag
        // raised and without notifying the listener.
        if (checkedId != View.NO_ID) {
            protectFromCheckedChange = true;
            setCheckedStateForView(checkedId, true);
            protectFromCheckedChange = false;
        }
    }

    public void setOnRadioCheckedListener(OnRadioCheckedListener listener) {
        this.onRadioCheckedListener = listener;
    }

    public void check(int id) {
        // Checking the already checked id does nothing; NO_ID always passes, so check(NO_ID)
        // clears the group and still notifies.
        if (id != View.NO_ID && id == checkedId) {
            return;
        }
        protectFromCheckedChange = true;
        if (checkedId != View.NO_ID) {
            setCheckedStateForView(checkedId, false);
        }
        if (id != View.NO_ID) {
            setCheckedStateForView(id, true);
        }
        protectFromCheckedChange = false;
        // Stored and reported after the flag is lowered, so the listener sees the final state.
        setCheckedId(id);
    }

    public int getCheckedId() {
        return checkedId;
    }

    void setCheckedId(int id) {
        checkedId = id;
        if (onRadioCheckedListener != null) {
            onRadioCheckedListener.onCheckedChanged(this, id);
        }
    }

    void setCheckedStateForView(int viewId, boolean checked) {
        View view = findViewById(viewId);
        // Searches all descendants; an id that is missing or not on a CompoundButton is skipped.
        if (view instanceof CompoundButton) {
            ((CompoundButton) view).setChecked(checked);
        }
    }
}
