/*
 * Both colours stay 0, which is fully transparent, until set. markError paints a field in the
 * error colour and adds a one-shot watcher that restores the default colour on the first text
 * change.
 */
package com.galbeto.sdk.ui.widget.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Colours a field's text and hint in the error colour until the user edits it again.
 */
public class TextColorHelper {

    private int defaultColor;
    private int errorColor;

    public void setDefaultColor(int color) {
        defaultColor = color;
    }

    public void setErrorColor(int color) {
        errorColor = color;
    }

    public void markError(final EditText field) {
        field.setTextColor(errorColor);
        field.setHintTextColor(errorColor);
        field.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Removing itself first means it runs only once; calling markError twice before an
                // edit adds two watchers.
                field.removeTextChangedListener(this);
                field.setTextColor(defaultColor);
                field.setHintTextColor(defaultColor);
            }
        });
    }

    public void trimText(EditText field) {
        String text = field.getText().toString();
        String trimmed = text.trim();
        // setText runs only when trimming changed something, so an untouched field keeps its
        // cursor and fires no text watchers.
        if (!trimmed.equals(text)) {
            field.setText(trimmed);
        }
    }
}
