/*
 * Forwards each added fragment to the activity's menu manager, so the menu reflects the newly
 * added main fragment.
 */
package com.galbeto.sdk.ui.activity;

import android.support.v4.app.Fragment;

import com.galbeto.sdk.ui.OnFragmentAddedListener;
import com.galbeto.sdk.ui.fragment.BaseMainFragment;

class FragmentListener implements OnFragmentAddedListener {
    final MainActivity mainActivity;

    FragmentListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onFragmentAdded(Fragment fragment) {
        // Fragments of any other type are ignored and leave the menu unchanged.
        if (fragment instanceof BaseMainFragment) {
            this.mainActivity.menuManager.onFragmentSelected((BaseMainFragment) fragment);
        }
    }
}
