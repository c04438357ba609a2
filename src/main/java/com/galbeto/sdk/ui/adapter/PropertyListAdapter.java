/*
 * Property list whose rows slide in from the right and fade in the first time each position is
 * bound, when animation is enabled.
 */
package com.galbeto.sdk.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.galbeto.sdk.model.PropertyItem;

import java.util.ArrayList;
import java.util.List;

public class PropertyListAdapter extends PropertyAdapter {
    private final boolean animateEnabled;
    /**
     * Positions already animated; binding the same position again, such as after scrolling back,
     * does not animate it a second time.
     */
    private List<Integer> animatedPositions = new ArrayList<>();
    private final DecelerateInterpolator interpolator = new DecelerateInterpolator(2.0f);

    public PropertyListAdapter(@NonNull Context context, @NonNull List<PropertyItem> itemList, boolean animateEnabled) {
        super(context, itemList);
        this.animateEnabled = animateEnabled;
    }

    @Override
    public void bindItemHolder(PropertyViewHolder holder, int position) {
        super.bindItemHolder(holder, position);
        if (this.animateEnabled && !this.animatedPositions.contains(position)) {
            this.animatedPositions.add(Integer.valueOf(position));
            animateIn(holder.itemView, position);
        }
    }

    private void animateIn(View view, int position) {
        view.setTranslationX(100.0f);
        view.setAlpha(0.0f);
        // Rows are staggered by position: position 3 starts after 900 ms, then takes 600 ms to
        // move 100px left into place while going from invisible to opaque.
        view.animate().translationX(0.0f).setStartDelay(position * 300).alpha(1.0f).setInterpolator(this.interpolator).setDuration(600).start();
    }
}
