/*
 * newInstance stores the start date and the year bounds in the arguments bundle, and
 * onCreateDialog builds a DatePickerDialog from them. The chosen date goes to the listener as
 * milliseconds at the start of that day. Cancelling the dialog reports onCancel to the listener
 * instead.
 */
package com.galbeto.sdk.ui.dialog;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * Birthday picker. Dates run from 1 January of (maxYear - minYear) to 31 December of maxYear;
 * minYear is the number of years the range spans (DialogManager passes 53).
 */
public class AgePickerDialog extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    /**
     * A plain field, not part of the arguments, so it must be set again on any new instance. Both
     * callbacks do nothing while it is null.
     */
    private AgePickerListener listener;

    public static AgePickerDialog newInstance(long initialDate, int maxYear, int minYear) {
        AgePickerDialog dialog = new AgePickerDialog();
        Bundle args = new Bundle();
        args.putLong("initial_date", initialDate);
        args.putInt("max_year", maxYear);
        args.putInt("min_year", minYear);
        dialog.setArguments(args);
        return dialog;
    }

    public void setListener(AgePickerListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        int maxYear = getArguments().getInt("max_year");
        // With maxYear 2000 and 53 here, the picker allows 1 January 1947 through 31 December
        // 2000.
        int span = getArguments().getInt("min_year");
        Calendar initial = Calendar.getInstance();
        initial.setTimeInMillis(getArguments().getLong("initial_date"));
        DatePickerDialog dialog = new DatePickerDialog(getActivity(), this, initial.get(Calendar.YEAR),
                initial.get(Calendar.MONTH), initial.get(Calendar.DAY_OF_MONTH));
        Calendar bound = Calendar.getInstance();
        // clear() resets every field, so both bounds fall at midnight in the default time zone
        // instead of carrying the current time of day. Later set calls leave the cleared time
        // fields alone, so the same Calendar can be reused for the lower bound.
        bound.clear();
        bound.set(maxYear, Calendar.DECEMBER, 31);
        dialog.getDatePicker().setMaxDate(bound.getTimeInMillis());
        bound.set(maxYear - span, Calendar.JANUARY, 1);
        dialog.getDatePicker().setMinDate(bound.getTimeInMillis());
        return dialog;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        if (listener != null) {
            Calendar picked = Calendar.getInstance();
            // Clearing first drops the current time of day, so the result is midnight of the
            // picked date. The month is zero-based, as DatePicker gives it.
            picked.clear();
            picked.set(year, month, dayOfMonth);
            listener.onDateSelected(picked.getTimeInMillis());
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (listener != null) {
            listener.onCancel();
        }
    }
}
