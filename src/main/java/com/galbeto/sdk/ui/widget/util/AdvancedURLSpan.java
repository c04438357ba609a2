/*
 * Only drawing changes: updateDrawState sets this span's own colour and underline in place of the
 * link defaults, and onClick is inherited from URLSpan.
 */
package com.galbeto.sdk.ui.widget.util;

import android.text.TextPaint;
import android.text.style.URLSpan;

/**
 * A link span with its own colour and underline; its URL may be a tag a ClickableLinkMovement
 * acts on rather than a web address.
 */
public class AdvancedURLSpan extends URLSpan {
    private final boolean underline;
    private final int color;

    public AdvancedURLSpan(String url, boolean underline, int color) {
        super(url);
        this.underline = underline;
        this.color = color;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(color);
        ds.setUnderlineText(underline);
    }
}
