/*
 * A CheckedTextView that shows a CheckBoxDrawable as a compound drawable and can make its text
 * bold while checked. The constructor calls initAttributes once. That reads the checkedBold flag
 * from resources and the side from the drawable_gravity attribute. It then builds the drawable
 * from the same XML attributes with a tick color from resources and attaches it. setChecked
 * applies a bold or normal typeface only when checkedBold is true.
 */
package com.galbeto.sdk.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.CheckedTextView;

import com.galbeto.sdk.BoolResources;
import com.galbeto.sdk.ColorResources;
import com.galbeto.sdk.Styleable;
import com.rey.material.drawable.CheckBoxDrawable;

public class DrawableCheckTextView extends CheckedTextView {

    /**
     * Side code read from drawable_gravity, default 0 (top); kept as a field but read only inside
     * initAttributes.
     */
    private int gravity;

    /**
     * Comes from a boolean resource rather than an XML attribute, so every instance gets the same
     * value.
     */
    private boolean checkedBold;

    public DrawableCheckTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    protected void initAttributes(Context context, AttributeSet attrs) {
        // Only drawable_gravity is read from this array; the drawable builder below reads attrs on
        // its own.
        TypedArray ta = context.obtainStyledAttributes(attrs, Styleable.DrawableCheckTextView);

        checkedBold = getResources().getBoolean(BoolResources.SearchParams_Checkbox_Text_Checked_Bold);

        gravity = ta.getInt(Styleable.DrawableCheckTextView_drawable_gravity, 0);
        // The builder receives this view's attrs, so checkbox attributes set on the view in XML
        // also style the drawable; both style arguments are 0.
        CheckBoxDrawable.Builder builder = new CheckBoxDrawable.Builder(context, attrs, 0, 0);
        CheckBoxDrawable checkDrawable =
                builder.tickColor(getResources().getColor(ColorResources.Search_Criterias_CheckBox_Tick))
                        .build();


        checkDrawable.setInEditMode(isInEditMode());
        // The drawable's animation is switched off while it is attached and switched back on at the
        // end; the attach happens between the two calls.
        checkDrawable.setAnimEnable(false);

        // drawable_gravity: 0 - top, 2 - bottom, 3 - right, anything else - left
        switch (gravity) {
            case 0:
                setCompoundDrawablesWithIntrinsicBounds(null, checkDrawable, null, null);
                break;

            case 2:
                setCompoundDrawablesWithIntrinsicBounds(null, null, null, checkDrawable);
                break;

            case 3:
                setCompoundDrawablesWithIntrinsicBounds(null, null, checkDrawable, null);
                break;

            default:
                // Any code other than 0, 2 or 3 ends here; for example drawable_gravity 1 or 5
                // puts the checkbox on the left.
                setCompoundDrawablesWithIntrinsicBounds(checkDrawable, null, null, null);
                break;
        }

        checkDrawable.setAnimEnable(true);
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        // With checkedBold false the typeface is never touched here, so the style from the layout
        // stays; a null typeface with a style means the default family in that style, replacing
        // any custom font.
        if (checkedBold) {
            if (checked) {
                setTypeface(null, Typeface.BOLD);
            } else {
                setTypeface(null, Typeface.NORMAL);
            }
        }
    }

}
