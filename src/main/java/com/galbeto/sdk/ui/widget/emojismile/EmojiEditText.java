/*
 * An AppCompatEditText that only adds the three standard view constructors, so it can be built
 * from code or inflated from XML, with or without a default style attribute.
 */
package com.galbeto.sdk.ui.widget.emojismile;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * The message input, into which ResourceManager.insertEmoji puts emoji shown as images.
 */
public class EmojiEditText extends AppCompatEditText {

    public EmojiEditText(Context context) {
        super(context);
    }

    public EmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmojiEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
