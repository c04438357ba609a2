/*
 * Email entry widget for the login form. It inflates a layout, finds the email EditText and copies
 * its value to and from RegistrationData. It checks that the field is not empty and marks the
 * field in the error color when it is. Subclasses can swap the layout through getLayoutResId, but
 * that layout must still contain the input_email view.
 */
package com.galbeto.sdk.ui.widget.logininput;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.galbeto.sdk.ColorResources;
import com.galbeto.sdk.LayoutIds;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.model.RegistrationData;
import com.galbeto.sdk.ui.widget.util.TextColorHelper;
import com.galbeto.sdk.util.ImageUtils;

public class LoginInput extends RelativeLayout implements EmailInputView, RegistrationInput {

    /**
     * Package-private so FocusRunnable can read it.
     */
    EditText emailField;

    /**
     * Colors the email field with the default or error color; markError in isValid uses the colors
     * set in initView.
     */
    private TextColorHelper inputStyler;

    public LoginInput(Context context) {
        this(context, null);
    }

    public LoginInput(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoginInput(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * The three-argument constructor calls this, so a subclass override and getLayoutResId run
     * before the subclass constructor body does. The colors are set up before inflation, and the
     * field lookup comes after it because the EditText only exists once the layout is attached.
     */
    public void initView(Context context) {
        inputStyler = new TextColorHelper();
        int textColor = context.getResources().getColor(ColorResources.auth_textColorPrimary);
        int errorColor = context.getResources().getColor(ColorResources.auth_errorColor);
        inputStyler.setDefaultColor(textColor);
        inputStyler.setErrorColor(errorColor);

        inflate(context, getLayoutResId(), this);

        emailField = (EditText) findViewById(ViewIds.input_email);
    }

    protected int getLayoutResId() {
        return LayoutIds.section_login_input;
    }

    @Override
    public void setEmail(String email) {
        emailField.setText(email);
    }

    @Override
    public String getEmail() {
        // The value is trimmed with ImageUtils.trim, whereas loadFrom and setEmail put text in
        // unchanged.
        return ImageUtils.trim(emailField.getText().toString());
    }

    @Override
    public void loadFrom(RegistrationData data) {
        String email = data.getEmail();
        emailField.setText(email);
    }

    @Override
    public boolean isValid() {
        boolean valid = true;

        // Only a zero-length value fails this check; a value of spaces passes and is trimmed
        // later.
        if (TextUtils.isEmpty(emailField.getText())) {
            inputStyler.markError(emailField);
            valid = false;
        }

        return valid;
    }

    @Override
    public void saveTo(RegistrationData data) {
        data.setEmail(getTrimmedText(emailField));
    }

    private String getTrimmedText(EditText text) {
        // An empty field gives null rather than an empty string, so saveTo writes null into
        // RegistrationData.
        return !TextUtils.isEmpty(text.getText()) ? ImageUtils.trim(text.getText().toString()) : null;
    }

    @Override
    public void focusEmail() {
        // The focus request runs 200 ms later on the UI thread, through the field's handler.
        emailField.postDelayed(new FocusRunnable(this), 200);
    }
}
