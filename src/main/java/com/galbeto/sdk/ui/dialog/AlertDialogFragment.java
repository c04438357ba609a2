/*
 * The setters only store fields that onCreateView reads, so they must be called before the view is
 * built; none of them goes into the arguments. Each button shows only if its kind is in buttons,
 * and takes its default text from string resources when none is set.
 */
package com.galbeto.sdk.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.galbeto.sdk.LayoutIds;
import com.galbeto.sdk.StringResources;
import com.galbeto.sdk.ViewIds;

import java.util.Arrays;
import java.util.List;

/**
 * A message dialog (layout dialog_default) with an optional title and a positive and/or negative
 * button. Each press goes to the DialogListener and closes the dialog; back or a tap outside
 * reports onCancel.
 */
public class AlertDialogFragment extends DialogFragment {

    private CharSequence title;
    private CharSequence message;
    private String positiveText;
    private String negativeText;
    /**
     * By default only the positive button is shown. Calling setButtons() with no arguments hides
     * both.
     */
    private List<DialogButton> buttons = Arrays.asList(DialogButton.POSITIVE);
    private DialogListener listener;

    public void setListener(DialogListener listener) {
        this.listener = listener;
    }

    public void setButtons(DialogButton... buttons) {
        this.buttons = Arrays.asList(buttons);
    }

    public void setTitle(CharSequence title) {
        this.title = title;
    }

    public void setMessage(CharSequence message) {
        this.message = message;
    }

    public void setPositiveText(String positiveText) {
        this.positiveText = positiveText;
    }

    public void setNegativeText(String negativeText) {
        this.negativeText = negativeText;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Removes the window's own title bar; the layout has its own title view.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.dialog_default, container, false);
        TextView titleView = (TextView) view.findViewById(ViewIds.dialog_title);
        titleView.setText(title);
        // A null title hides the title view. The message is set even when it is null.
        titleView.setVisibility(title == null ? View.GONE : View.VISIBLE);
        ((TextView) view.findViewById(ViewIds.dialog_message)).setText(message);
        bindButton((TextView) view.findViewById(ViewIds.dialog_positive_button), DialogButton.POSITIVE,
                positiveText != null ? positiveText : getString(StringResources.ok));
        bindButton((TextView) view.findViewById(ViewIds.dialog_negative_button), DialogButton.NEGATIVE,
                negativeText != null ? negativeText : getString(StringResources.dialog_button_negative));
        return view;
    }

    private void bindButton(TextView button, final DialogButton which, String text) {
        button.setText(text);
        // A hidden button still gets its text and a click listener.
        button.setVisibility(buttons.contains(which) ? View.VISIBLE : View.GONE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButtonClicked(which);
            }
        });
    }

    /**
     * Overridable. Any button other than POSITIVE is reported as onNegative.
     */
    protected void onButtonClicked(DialogButton which) {
        if (listener != null) {
            if (which == DialogButton.POSITIVE) {
                listener.onPositive();
            } else {
                listener.onNegative();
            }
        }
        // The dialog closes after the callback, even with no listener. dismissAllowingStateLoss
        // lets this run after the activity's state is saved. A button press dismisses rather than
        // cancels, so onCancel is not reported for it.
        dismissAllowingStateLoss();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Only a cancel, such as the back key or a tap outside, arrives here.
        super.onCancel(dialog);
        if (listener != null) {
            listener.onCancel();
        }
    }
}
