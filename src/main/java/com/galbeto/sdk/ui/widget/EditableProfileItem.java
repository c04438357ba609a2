/*
 * A LinearLayout row that inflates a title, value and optional icon layout into itself and offers
 * setters for them. The constructor calls initViews, which uses getLayoutResId; a subclass
 * override of getLayoutResId therefore runs before that subclass's own field initializers.
 */
package com.galbeto.sdk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galbeto.sdk.LayoutIds;
import com.galbeto.sdk.ViewIds;

public class EditableProfileItem extends LinearLayout {

    protected TextView titleView;
    protected TextView valueView;
    private ImageView iconView;
    /**
     * Copied into valueView only by initViews, which runs from the constructor.
     */
    private String initialValue;

    public EditableProfileItem(Context context) {
        this(context, null);
    }

    public EditableProfileItem(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews();
    }

    protected void initViews() {
        // The layout is attached to this view as root, so its views become children of the row and
        // the lookups below find them.
        inflate(getContext(), getLayoutResId(), this);
        titleView = (TextView) findViewById(ViewIds.profile_item_title);
        valueView = (TextView) findViewById(ViewIds.profile_item_value);
        iconView = (ImageView) findViewById(ViewIds.profile_item_image);
        valueView.setText(initialValue);
    }

    protected int getLayoutResId() {
        return LayoutIds.item_list_profile_property;
    }

    public void setIconResource(int iconResourceId) {
        // The icon can be missing from a subclass layout, hence the null check; the title and
        // value views are used without one.
        if(iconView != null) {
            iconView.setImageResource(iconResourceId);
        }
    }


    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setValue(String value) {
        valueView.setText(value);
    }

    public void setInitialValue(String initialValue) {
        this.initialValue = initialValue;
    }
}
