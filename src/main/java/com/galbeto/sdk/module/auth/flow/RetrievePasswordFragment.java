/*
 * Runs the password recovery screen inside AuthFragment. It supplies its own layout and attaches
 * RetrievePasswordAnimationListener to every transition that has an animation resource, so
 * focusEmailField runs once the slide finishes.
 */
package com.galbeto.sdk.module.auth.flow;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;

import com.galbeto.sdk.LayoutIds;
import com.galbeto.sdk.ui.fragment.BaseRestorePasswordFragment;

public class RetrievePasswordFragment extends BaseRestorePasswordFragment {

    @Override
    protected int getLayoutId() {
        return LayoutIds.fragment_retrieve_password_bn;
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // A nextAnim of 0 means no animation; returning null also skips the listener, so the field
        // is not focused this way.
        if(nextAnim == 0) {
            return null;
        }
        Animation anim = AnimationUtils.loadAnimation(getActivity(), nextAnim);
        anim.setAnimationListener(new RetrievePasswordAnimationListener(this));
        return anim;
    }

    /**
     * Focuses the email field and opens the soft keyboard.
     */
    final void focusEmailField() {
        InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Focus is requested before showSoftInput, so the keyboard opens for the field that now
        // holds focus.
        emailField.requestFocus();
        imm.showSoftInput(emailField, 0);
    }
}
