/*
 * LoginInput variant that uses a Material layout with a TextInputLayout around the email field, so
 * errors can appear as text under it. It reuses all of the parent's email handling and only
 * changes the layout id and the extra lookup.
 */
package com.galbeto.sdk.ui.widget.logininput;

import android.content.Context;
import android.support.design.widget.TextInputLayout;
import android.util.AttributeSet;

import com.galbeto.sdk.LayoutIds;
import com.galbeto.sdk.ViewIds;

public class LoginInputMaterial extends LoginInput {

    /**
     * Set in initView; it is null until the parent constructor has run initView.
     */
    protected TextInputLayout emailLayout;

    public LoginInputMaterial(Context context) {
        this(context, null);
    }

    public LoginInputMaterial(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoginInputMaterial(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected int getLayoutResId() {
        return LayoutIds.section_login_input_material;
    }

    /**
     * The super call has to come first because it inflates the layout that holds the emailHolder
     * view.
     */
    @Override
    public void initView(Context context) {
        super.initView(context);

        emailLayout = (TextInputLayout) findViewById(ViewIds.emailHolder);
    }

    /**
     * Passes the text to TextInputLayout.setError; that is separate from the color marking done in
     * isValid.
     */
    public void showError(String description) {
        emailLayout.setError(description);
    }
}
