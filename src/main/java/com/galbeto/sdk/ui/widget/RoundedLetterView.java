/*
 * Draws a filled circle with a short title string centred in it, with colours, text size and title
 * read from XML attributes. Both constructors pass the attributes to applyAttributes, which builds
 * the two paints once. onMeasure picks the circle's diameter, and onDraw places the circle and the
 * text in the middle of whatever space the view was given.
 */
package com.galbeto.sdk.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.galbeto.sdk.Styleable;

public class RoundedLetterView extends View {

    private static int defaultTextColor = Color.WHITE;
    private static int defaultBackgroundColor = Color.CYAN;
    private static float defaultTextSize = 25f;
    private static String defaultTitle = "A";

    private int textColor = RoundedLetterView.defaultTextColor;
    private int backgroundColor = RoundedLetterView.defaultBackgroundColor;
    private String title = RoundedLetterView.defaultTitle;
    private float textSize = defaultTextSize;


    private Typeface typeface = Typeface.defaultFromStyle(Typeface.NORMAL);

    private Paint backgroundPaint;
    private TextPaint textPaint;
    private int size;
    private RectF bounds;

    public RoundedLetterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(attrs, 0);
    }

    public RoundedLetterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyAttributes(attrs, defStyle);
    }

    private void applyAttributes(AttributeSet attrs, int defStyle) {
        // Missing attributes fall back to the static defaults, and the title stays "A" unless
        // rlv_titleText is set. The text size is read as a pixel dimension, so the default of 25
        // means 25 pixels.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, Styleable.RoundedLetterView, defStyle, 0);
        if (typedArray.hasValue(Styleable.RoundedLetterView_rlv_titleText)) {
            title = typedArray.getString(Styleable.RoundedLetterView_rlv_titleText);
        }

        textColor = typedArray.getColor(Styleable.RoundedLetterView_rlv_titleColor, defaultTextColor);
        backgroundColor = typedArray.getColor(Styleable.RoundedLetterView_rlv_backgroundColorValue, defaultBackgroundColor);
        textSize = typedArray.getDimension(Styleable.RoundedLetterView_rlv_titleSize, defaultTextSize);

        typedArray.recycle();

        textPaint = new TextPaint();
        textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTypeface(typeface);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setLinearText(true);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);

        backgroundPaint = new Paint();
        backgroundPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setColor(backgroundColor);

        bounds = new RectF();

    }

    private void updateBackgroundPaint() {
        backgroundPaint.setColor(backgroundColor);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int minSize = 96;
        // resolveSize returns the spec size under EXACTLY, the smaller of 96 and the limit under
        // AT_MOST, and 96 when unspecified, all in pixels.
        int reqWidth = resolveSize(minSize, widthMeasureSpec);
        int reqHeight = resolveSize(minSize, heightMeasureSpec);
        // The diameter is the shorter side, so a 200 by 100 view gets a 100 pixel circle while
        // still measuring 200 by 100.
        size = Math.min(reqWidth, reqHeight);
        setMeasuredDimension(reqWidth, reqHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        bounds.set(0, 0, size, size);
        // Centres the square in the view; in the 200 by 100 case the offset is (50, 0).
        bounds.offset((getWidth() - size) / 2, (getHeight() - size) / 2);
        float centerX = bounds.centerX();
        // ascent is negative, so subtracting half of descent plus ascent moves the baseline down
        // to centre the glyphs. With ascent -20 and descent 5, the baseline sits 7.5 pixels below
        // the circle centre, then is truncated to an int.
        int centerY = (int) (bounds.centerY() - ((textPaint.descent() + textPaint.ascent()) / 2));
        canvas.drawOval(bounds, backgroundPaint);
        canvas.drawText(title, (int) centerX, centerY, textPaint);
    }

    /**
     * Overriding View's method sends the colour to the circle's paint instead of the view's own
     * background.
     */
    @Override
    public void setBackgroundColor(int color) {
        backgroundColor = color;
        updateBackgroundPaint();
    }
}
