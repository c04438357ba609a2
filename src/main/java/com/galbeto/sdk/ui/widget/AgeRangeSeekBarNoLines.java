/*
 * A variant of the age range bar that draws no tick marks, only a plain track with an active
 * segment. The selected min and max may be printed as text labels above or below the track. Layout
 * options come from XML attributes, read after the parent constructor has run. Measurement and the
 * vertical layout helpers are overridden so the height depends on whether text is shown. The
 * parent's touch handling is reused, and it depends on the positions this drawTrack fills.
 */
package com.galbeto.sdk.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.galbeto.sdk.BoolResources;
import com.galbeto.sdk.ColorResources;
import com.galbeto.sdk.Styleable;

import java.util.List;

public class AgeRangeSeekBarNoLines extends AgeRangeSeekBar {
    /**
     * Options read from XML. The interval flag comes from a bool resource instead.
     */
    protected VerticalPosition textPosition = VerticalPosition.TOP;
    private boolean showText;
    private boolean roundEnds;
    private boolean needAdjustThumbTextInterval;

    public AgeRangeSeekBarNoLines(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        readAttributes(attributeSet);
    }

    public AgeRangeSeekBarNoLines(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);

        readAttributes(attributeSet);

    }

    /**
     * No attributes are read here, so showText and roundEnds stay false and textPosition stays
     * TOP.
     */
    public AgeRangeSeekBarNoLines(Number absoluteMinValue, Number absoluteMaxValue, Context context) {
        super(absoluteMinValue, absoluteMaxValue, context);
    }

    private void readAttributes(AttributeSet attributeSet) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attributeSet, Styleable.AgeRangeSeekBarNoLines);
        // The stored enum index defaults to TOP. The text and round-end options default to on.
        final int textPositionOrdinal = typedArray.getInt(
                Styleable.AgeRangeSeekBarNoLines_textPosition, VerticalPosition.TOP.ordinal());
        textPosition = VerticalPosition.fromIndex(textPositionOrdinal);

        showText = typedArray.getBoolean(Styleable.AgeRangeSeekBarNoLines_textVisibility, true);
        roundEnds = typedArray.getBoolean(Styleable.AgeRangeSeekBarNoLines_roundEnds, true);
        typedArray.recycle();
        needAdjustThumbTextInterval = getResources().getBoolean(BoolResources.AgeRange_SeekBar_NeedAdjustThumbTextInterval);
    }

    @Override
    protected void drawTrack(Canvas canvas, RectF rect) {
        List<Integer> values = this.values;
        positions.clear();

        // positions is still filled with one x per tick, because thumb drawing and touch snapping
        // index into it, but no tick lines are drawn.
        stepWidth = rect.width() / (values.size() - 1);
        float startX = rect.left;

        for (int value = 0; value < values.size(); value++) {
            positions.add(startX);
            startX += stepWidth;
        }

        List<Float> positions = this.positions;

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(getResources().getColor(ColorResources.Search_Seekbar_NotActive));
        paint.setAntiAlias(true);

        canvas.drawRect(rect, paint);

        // The end circles are drawn only when roundEnds is set.
        if (roundEnds) {
            canvas.drawCircle(rect.left, (rect.top + rect.bottom) / 2.0f, lineHeight / 2.0f, paint);
            canvas.drawCircle(rect.right, (rect.top + rect.bottom) / 2.0f, lineHeight / 2.0f, paint);
        }

        int minIndex = getMinIndex();
        int maxIndex = getMaxIndex();

        rect.left = positions.get(minIndex);
        rect.right = positions.get(maxIndex);
        paint.setColor(getResources().getColor(ColorResources.Search_Seekbar_Active));
        canvas.drawRect(rect, paint);
    }

    @Override
    protected void drawMinThumb(Canvas canvas) {
        // The cast is needed because the superclass is used as a raw type here.
        float x = (Float) positions.get(getMinIndex());
        drawThumb(x, RangeBound.MIN.equals(pressedThumb), canvas);

        minThumbX = x;
    }

    @Override
    protected void drawMaxThumb(Canvas canvas) {
        float x = (Float) positions.get(getMaxIndex());
        drawThumb(x, RangeBound.MAX.equals(pressedThumb), canvas);
        maxThumbX = x;
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        // Labels are drawn after the parent's track and thumbs so they sit on top.
        super.onDraw(canvas);

        if (showText) {
            drawEndLabels(canvas);
        }
    }

    private void drawEndLabels(Canvas canvas) {
        int maxIndex = getMaxIndex();
        int minIndex = getMinIndex();

        float endLabelsSpace = getLabelY();

        List<Float> positions = this.positions;

        float maxLabelPosition = positions.get(maxIndex);
        float minLabelPosition = positions.get(minIndex);

        float delta = maxIndex - minIndex;

        // When the thumbs are 1 or 2 ticks apart, the labels are pushed outward: by half a step
        // each for 2 ticks, or a full step each for 1 tick. Either way they end up 3 steps apart.
        if (needAdjustThumbTextInterval) {
            if(delta == 2) {
                maxLabelPosition = (float) (maxLabelPosition + 0.5 * stepWidth);
                minLabelPosition = (float) (minLabelPosition - 0.5 * stepWidth);
            } else if (delta == 1) {
                maxLabelPosition += stepWidth;
                minLabelPosition -= stepWidth;
            }
        }

        drawLabel(canvas, maxLabelPosition, endLabelsSpace, getSelectedMax().intValue());
        drawLabel(canvas, minLabelPosition, endLabelsSpace, getSelectedMin().intValue());
    }

    private void drawLabel(Canvas canvas, float textX, float textY, int min) {
        // Text is centred on textX. The parameter carries either bound's value.
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(getContext().getResources().getColor(ColorResources.AgeSeekBar_Text));
        paint.setTextSize(degreeTextSize);
        String rangeText = Integer.toString(min);
        canvas.drawText(rangeText, textX, textY, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is rebuilt from the thumb bitmap plus, when text is shown, the text block. It is
        // forced with EXACTLY, while the width spec is passed through as given.
        totalHeight = thumbBitmap.getHeight();

        if (showText) {
            totalHeight += degreeTextSize + degreeTextTopOffset + degreeLineTopOffset;
        }

        setMeasuredDimension(widthMeasureSpec,
                View.MeasureSpec.makeMeasureSpec((int) (getPaddingTop() + totalHeight + getPaddingBottom()), View.MeasureSpec.EXACTLY));
    }

    protected float getLabelY() {
        // For TOP, the baseline sits degreeTextTopOffset above the thumb's top. Otherwise it sits
        // below the track, past the tick offset, tick height, text offset and text size.
        return textPosition == VerticalPosition.TOP ? getTrackOffset() - degreeTextTopOffset : getTrackRect().bottom + degreeLineTopOffset + degreeLineHeight + degreeTextTopOffset + degreeTextSize;
    }

    @Override
    protected float getTrackOffset() {
        if (textPosition == VerticalPosition.TOP) {
            // For TOP, the offset is derived from the track top so the thumb stays centred on the
            // line.
            return getTrackTop() - thumbHalfHeight + lineHeight / 2;
        } else {
            return (getHeight() - totalHeight) / 2;
        }
    }

    @Override
    protected float getTrackTop() {
        // With text shown, the top padding plus room for the text is reserved above the track,
        // whatever the text position. Without text, the track is centred vertically.
        if (showText) {
            return getPaddingTop() + degreeTextSize + degreeTextTopOffset + degreeLineHeightText;
        } else {
            return getHeight() / 2 - lineHeight / 2;
        }
    }
}
