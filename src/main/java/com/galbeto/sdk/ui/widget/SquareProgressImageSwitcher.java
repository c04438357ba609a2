/*
 * Sets the height ratio to 1 in its constructor, so height follows width unless a subclass sets
 * another ratio afterwards, as UserPhotoSection does.
 */
package com.galbeto.sdk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/** A ProgressImageSwitcher whose height equals its width unless another ratio is set. */
public class SquareProgressImageSwitcher extends ProgressImageSwitcher {

    public SquareProgressImageSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHeightRatio(1f);
    }
}
