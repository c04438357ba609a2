/*
 * Shows a confirmation through the application's UI helper on a freshly set-up AuthActivity and
 * finds the resulting AlertDialogFragment. The tests then check its message text and which
 * DialogListener callback fires for a positive tap and for a cancel. Every callback appends a
 * marker to one buffer, so an exact string match also proves that no other callback ran and none
 * ran twice.
 */
package com.galbeto.sdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.galbeto.sdk.tmpl.ids.DatingApplicationSDtmpl;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.ui.activity.AuthActivity;
import com.galbeto.sdk.ui.dialog.AlertDialogFragment;
import com.galbeto.sdk.ui.dialog.DialogListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A confirmation shown through the DialogManager on the current activity: its message, and the
 * answer reaching the listener.
 */
@RunWith(RobolectricTestRunner.class)
public class DialogManagerTest {

    private final StringBuilder answers = new StringBuilder();
    private AuthActivity activity;
    private AlertDialogFragment dialog;

    private final DialogListener listener = new DialogListener() {
        @Override
        public void onPositive() {
            answers.append("positive;");
        }

        @Override
        public void onNegative() {
            answers.append("negative;");
        }

        @Override
        public void onCancel() {
            answers.append("cancel;");
        }
    };

    /**
     * Idling the main looper lets the dialog's fragment transaction commit before the fragments
     * are scanned. If several AlertDialogFragments were added the last one wins, and if none is
     * found every test fails at the null check.
     */
    @Before
    public void showConfirmation() {
        activity = Robolectric.buildActivity(AuthActivity.class).setup().get();
        ((DatingApplicationSDtmpl) RuntimeEnvironment.getApplication()).getUiHelper()
                .showConfirmationDialog(listener, "Delete this photo?");
        shadowOf(Looper.getMainLooper()).idle();
        for (android.support.v4.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof AlertDialogFragment) {
                dialog = (AlertDialogFragment) f;
            }
        }
        assertNotNull(dialog);
    }

    @Test
    public void positiveAnswerReachesTheListenerAndCloses() {
        View view = dialog.getView();
        assertEquals("Delete this photo?", ((TextView) view.findViewById(ViewIds.dialog_message)).getText().toString());
        view.findViewById(ViewIds.dialog_positive_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("positive;", answers.toString());
        // isAdded being false shows that the positive tap also dismissed the dialog.
        assertFalse(dialog.isAdded());
    }

    @Test
    public void cancellingIsReportedAsCancel() {
        // Cancels the underlying Dialog directly rather than through a button, and the listener
        // must see this as a cancel, not as a negative answer.
        dialog.getDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("cancel;", answers.toString());
    }
}
