// Stand-in for com.rey.material's CheckBoxDrawable.Builder (obfuscated name e, as the app writes it):
// d(color) = tickColor, a() = build.
package com.rey.material.b;

import android.content.Context;
import android.util.AttributeSet;

public class e {
    private final float density;
    private int tickColor = 0xFFFFFFFF;

    public e(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        density = context.getResources().getDisplayMetrics().density;
    }

    public e d(int color) {
        tickColor = color;
        return this;
    }

    public c_2 a() {
        return new c_2(Math.round(24 * density), tickColor);
    }
}
