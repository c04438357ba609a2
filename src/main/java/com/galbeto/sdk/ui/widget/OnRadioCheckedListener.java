/*
 * Callback given the radio group and the id of its checked child.
 */
package com.galbeto.sdk.ui.widget;

import android.support.annotation.IdRes;

public interface OnRadioCheckedListener {
    void onCheckedChanged(MaterialRadioGroup group, @IdRes int checkedId);
}
