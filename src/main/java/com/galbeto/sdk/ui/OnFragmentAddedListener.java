/*
 * Implementations sit in a copy-on-write list and are called after each commit, possibly before
 * the fragment is attached.
 */
package com.galbeto.sdk.ui;

import android.support.v4.app.Fragment;

/**
 * Told by the FragmentMediator each time it puts a screen into MainActivity's content container.
 */
public interface OnFragmentAddedListener {
    void onFragmentAdded(Fragment fragment);
}
