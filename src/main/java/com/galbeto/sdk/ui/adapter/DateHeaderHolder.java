/*
 * Caches a header's date TextView; WhoLikedMeAdapter stores it as the view tag.
 */
package com.galbeto.sdk.ui.adapter;

import android.widget.TextView;

public class DateHeaderHolder {
    TextView dateView;
}
