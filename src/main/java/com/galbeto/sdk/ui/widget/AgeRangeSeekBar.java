/*
 * A horizontal two-thumb range selector over a row of integer ticks, where the user drags or taps
 * to choose a minimum and a maximum. setRange stores the numeric bounds and reads pixel sizes, and
 * setSelectableValues builds values, one tick per integer from rangeMin to rangeMax. Each draw
 * runs drawTrack first, which rebuilds positions (the pixel x of each tick), and then places each
 * thumb at the tick of its selected value. On touch, getPressedThumb picks a thumb, and
 * snapToValue moves the pointer x to the nearest tick and writes selectedMin or selectedMax. A
 * 0..1 normalized position is stored alongside, so positions must have been filled by a draw
 * before touches snap correctly.
 */
package com.galbeto.sdk.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ImageView;

import com.galbeto.sdk.ColorResources;
import com.galbeto.sdk.DimenIds;
import com.galbeto.sdk.DrawableResources;
import com.galbeto.sdk.util.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@SuppressWarnings("unchecked")
public class AgeRangeSeekBar<T extends Number> extends ImageView {
    public static final int DEFAULT_COLOR = Color.parseColor("#4292a3");

    private final String logTag = "RangeSeekBar";

    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Bitmap thumbBitmap;
    private Bitmap thumbBitmapActive;
    private float thumbWidth;
    private float thumbHalfWidth;
    protected float thumbHalfHeight;

    private T absoluteMinValue;
    private T absoluteMaxValue;
    /**
     * Numeric bounds as doubles. The defaults 18 and 79 are what setSelectableValues uses when
     * setRange has not been called.
     */
    private double rangeMin = 18.0d;
    private double rangeMax = 79.0d;

    private ValueType valueType;

    /**
     * Thumb positions as fractions of the track width. The setters keep normalizedMin at or below
     * normalizedMax. getPressedThumb hit-tests against these, and they are the only values saved
     * in instance state.
     */
    private double normalizedMin = 0.0d;
    private double normalizedMax = 1.0d;

    /**
     * Thumb grabbed by the current gesture, or null when the gesture started away from both
     * thumbs.
     */
    protected RangeBound pressedThumb = null;
    private boolean notifyOnMove = true;
    private RangeChangeListener<T> listener;

    // Position of the touch event
    private float touchX;

    /**
     * Pixels the pointer must travel before a move starts a drag. It is filled only by setRange.
     */
    private int touchSlop;

    private boolean isDragging;

    /**
     * Horizontal inset on both sides of the track: half the thumb width plus left padding, set in
     * onFinishInflate.
     */
    protected float seekBarLeft;
    /**
     * Height of the drawn content. getTrackOffset centres this block vertically in the view.
     */
    protected float totalHeight;

    // Used for Degree and line draw
    protected final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    protected int degreeLineTopOffset;
    protected int degreeLineHeight;
    protected int degreeLineHeightText;
    protected int degreeLineWidth;
    protected int degreeLineWidthText;
    protected float degreeTextSize;
    protected float degreeTextTopOffset;

    protected float lineHeight;
    protected float stepWidth;


    /**
     * Pixel x of each thumb, refreshed on every draw and every snap. When both are 0, onDraw
     * treats the thumbs as not yet placed.
     */
    protected float minThumbX;
    protected float maxThumbX;

    /**
     * values holds every tick value, selectableValues holds the subset that gets a text label, and
     * positions holds the pixel x of each tick by index, in step with values.
     */
    protected List<Integer> values = new ArrayList<Integer>();
    protected List<Integer> selectableValues = new ArrayList<Integer>();
    protected List<Float> positions = new ArrayList<Float>();
    private T selectedMin;
    private T selectedMax;
    /**
     * Id of the pointer that drives the thumb. It stays 255 until the first down event replaces
     * it.
     */
    private int activePointerId = 255;

    /**
     * The XML constructors do not call setRange, so touch slop and all dimensions stay zero until
     * setRange is called.
     */
    public AgeRangeSeekBar(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);
        loadThumbs();
    }

    public AgeRangeSeekBar(final Context context, final AttributeSet attrs, final int defStyle)
    {
        super(context, attrs, defStyle);
        loadThumbs();
    }

    public AgeRangeSeekBar(final T absoluteMinValue, final T absoluteMaxValue, final Context context) {
        super(context);

        loadThumbs();
        setRange(absoluteMinValue, absoluteMaxValue);
    }

    /**
     * Half sizes are cached so a thumb can be centred on a tick x and on the track line.
     */
    private void loadThumbs() {
        thumbBitmap = loadBitmap(getContext(), DrawableResources.ic_seekbar_thumb_normal);
        thumbBitmapActive = loadBitmap(getContext(), DrawableResources.ic_seekbar_thumb_normal);

        thumbWidth = thumbBitmap.getWidth();
        thumbHalfWidth = 0.5f * thumbWidth;
        thumbHalfHeight = 0.5f * thumbBitmap.getHeight();
    }

    /**
     * The array sets only which ticks get labels. Ticks are always every integer from rangeMin to
     * rangeMax, so 18..79 gives 62 ticks. positions is cleared and is refilled by the next
     * drawTrack.
     */
    public void setSelectableValues(Integer[] selectableValues) {
        this.selectableValues = new ArrayList<Integer>(Arrays.asList(selectableValues));
        positions.clear();
        values.clear();

        for (double value = rangeMin; value <= rangeMax; value++)
        {
            values.add((int)value);
        }
    }

    public final void setRange(final T absoluteMinValue, final T absoluteMaxValue) {
        this.absoluteMinValue = absoluteMinValue;
        this.absoluteMaxValue = absoluteMaxValue;
        rangeMin = absoluteMinValue.doubleValue();
        rangeMax = absoluteMaxValue.doubleValue();
        // The value type is taken from the min bound only.
        valueType = ValueType.fromNumber(absoluteMinValue);

        setFocusable(true);
        setFocusableInTouchMode(true);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

        degreeLineTopOffset = getResources().getDimensionPixelSize(DimenIds.AgeSeekBar_Degree_Line_Top_Offset);
        degreeLineHeight = getResources().getDimensionPixelSize(DimenIds.AgeSeekBar_Degree_Line_Height);
        degreeLineHeightText = getResources().getDimensionPixelSize(DimenIds.AgeSeekBar_Degree_Line_Height_Text);
        degreeLineWidth = getResources().getDimensionPixelSize(DimenIds.AgeSeekBar_Degree_Line_Width);
        degreeLineWidthText = getResources().getDimensionPixelSize(DimenIds.AgeSeekBar_Degree_Line_Width_Text);
        degreeTextSize = getResources().getDimensionPixelSize(DimenIds.AgeSeekBar_Degree_Text_Size);
        degreeTextTopOffset = getResources().getDimensionPixelSize(DimenIds.AgeSeekBar_Degree_Text_Top_Offset);
        lineHeight = getResources().getDimensionPixelSize(DimenIds.AgeSeekBar_Line_Height);

        // Sum of everything stacked from the thumb's top down: half the thumb, half the line, the
        // tick offset and height, then the text offset and size.
        totalHeight = thumbHalfHeight + lineHeight / 2 + degreeLineTopOffset + degreeLineHeight + degreeTextTopOffset + degreeTextSize;
    }

    public T getSelectedMin() {
        return selectedMin;
    }

    /**
     * Example: for a range of 18..79, a value of 48 normalizes to (48 - 18) / 61 ≈ 0.49.
     * setNormalizedMin caps this at the current normalizedMax, so setting the min above the max
     * clamps the normalized position but not selectedMin.
     */
    public void setSelectedMin(T value) {
        selectedMin = value;

        if (0 == (rangeMax - rangeMin)) {
            setNormalizedMin(0d);
        } else {
            setNormalizedMin(normalizeValue(value));
        }
    }

    public T getSelectedMax() {
        return selectedMax;
    }

    /**
     * Mirror of setSelectedMin. A zero-width range puts the max at 1 rather than 0.
     */
    public void setSelectedMax(T value) {
        selectedMax = value;

        if (0 == (rangeMax - rangeMin)) {
            setNormalizedMax(1d);
        } else {
            setNormalizedMax(normalizeValue(value));
        }
    }

    public void setOnRangeChangeListener(RangeChangeListener<T> listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }

        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // The newest pointer becomes the active one for this gesture.
                int index = event.getPointerCount() - 1;
                activePointerId = event.getPointerId(index);
                touchX = event.getX(event.findPointerIndex(activePointerId));
                pressedThumb = getPressedThumb(touchX);
                // A tap away from both thumbs jumps the nearer thumb to the snapped tick without
                // starting a drag. A tap left of the min thumb moves min, a tap right of the max
                // thumb moves max, and a tap between them is split at their midpoint.
                if (pressedThumb == null) {
                    // No thumb is selected
                    // Snap to nearest value
                    if (minThumbX > touchX) {
                        touchX = snapToValue(touchX, true);
                        setNormalizedMin(pixelToNormalized(touchX));
                    } else if (maxThumbX < touchX) {
                        touchX = snapToValue(touchX, false);
                        setNormalizedMax(pixelToNormalized(touchX));
                    } else {
                        float middle = minThumbX + (maxThumbX - minThumbX) / 2;

                        if (touchX > middle) {
                            touchX = snapToValue(touchX, false);
                            setNormalizedMax(pixelToNormalized(touchX));
                        } else {
                            touchX = snapToValue(touchX, true);
                            setNormalizedMin(pixelToNormalized(touchX));
                        }
                    }

                    if (listener != null) {
                        listener.onRangeChanged(this, getSelectedMin(), getSelectedMax());
                    }


                    break;
                }

                // A touch on a thumb starts dragging at once and snaps the thumb to the touch
                // point.
                setPressed(true);
                invalidate();
                startDragging();
                moveThumb(event);

                // Stops a scrolling parent from taking over the gesture while a thumb is held.
                disallowParentIntercept();

                break;
            case MotionEvent.ACTION_MOVE:
                if (pressedThumb != null) {
                    // If no drag is active yet, a move only starts one after the pointer has
                    // travelled more than touchSlop from touchX.
                    if (isDragging) {
                        moveThumb(event);
                    } else {
                        final float pointerX = event.getX(event.findPointerIndex(activePointerId));
                        final float xDiff = Math.abs(pointerX - touchX);
                        if (xDiff > touchSlop) {
                            setPressed(true);
                            invalidate();
                            startDragging();
                            moveThumb(event);

                            disallowParentIntercept();
                        }
                    }
                    if (notifyOnMove && listener != null) {
                        listener.onRangeChanged(this, getSelectedMin(), getSelectedMax());
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // The lift-off position gets a final snap. When no drag was active, dragging is
                // turned on briefly so moveThumb runs. moveThumb does nothing while pressedThumb
                // is null.
                if (isDragging) {
                    moveThumb(event);
                    stopDragging();
                    setPressed(false);
                } else {
                    startDragging();
                    moveThumb(event);
                    stopDragging();
                }
                pressedThumb = null;
                invalidate();
                // The listener is called on every up event, even when no thumb was grabbed.
                if (listener != null) {
                    listener.onRangeChanged(this, getSelectedMin(), getSelectedMax());
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN: {
                // A second finger takes over as the active pointer, and touchX is re-anchored to
                // it.
                final int pointerIndex = event.getPointerCount() - 1;
                touchX = event.getX(pointerIndex);
                activePointerId = event.getPointerId(pointerIndex);
                invalidate();
                break;
            }
            case MotionEvent.ACTION_POINTER_UP:
                onPointerUp(event);
                invalidate();
                break;
            case MotionEvent.ACTION_CANCEL:
                if (isDragging) {
                    stopDragging();
                    setPressed(false);
                }
                invalidate();
                break;
        }
        // Every event is consumed while the view is enabled.
        return true;
    }

    private final void onPointerUp(MotionEvent event) {
        // Index of the pointer that went up, taken from the action bits.
        final int pointerIndex = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        final int pointerId = event.getPointerId(pointerIndex);
        if (pointerId == activePointerId) {
            // When the active pointer lifts, control passes to pointer index 0, or to index 1 if
            // index 0 is the one lifting.
            final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
            touchX = event.getX(newPointerIndex);
            activePointerId = event.getPointerId(newPointerIndex);
        }
    }

    /**
     * Reads the active pointer x, snaps it, and stores the normalized value for the grabbed thumb.
     * It has no effect when pressedThumb is null.
     */
    private final void moveThumb(final MotionEvent event) {
        float pointerX = event.getX(event.findPointerIndex(activePointerId));

        if (RangeBound.MIN.equals(pressedThumb)) {
            pointerX = snapToValue(pointerX, true);
            setNormalizedMin(pixelToNormalized(pointerX));
        } else if (RangeBound.MAX.equals(pressedThumb)) {
            pointerX = snapToValue(pointerX, false);
            setNormalizedMax(pixelToNormalized(pointerX));
        }
    }

    // Snaps the x coordinate to a tick position and updates the selected value of the given thumb
    private float snapToValue(float other, boolean isMin) {
        float newX = other;
        float clampedX = other;

        int positionIndex = 0;
        // The loop walks adjacent tick pairs, clamps x to the first and last tick, and picks the
        // nearer end of the pair that holds x. Example: for ticks at 100 and 120, x = 109 is below
        // the middle (110) and snaps to 100; x = 112 snaps to 120 with index i + 1. With fewer
        // than two positions the loop never runs, so x is returned unsnapped with index 0.
        for (int i = 0; i < positions.size() - 1; i++) {
            positionIndex = i;
            final float left = positions.get(i);
            final float right = positions.get(i + 1);

            final float middle = left + (right - left) / 2.0f;
            if (clampedX < positions.get(0)) {
                clampedX = positions.get(0);
            }

            Float lastElement = positions.get(positions.size() - 1);

            if (clampedX > lastElement) {
                clampedX = lastElement;
            }

            if (clampedX >= left && clampedX <= right) {
                if (clampedX < middle) {
                    newX = left;
                } else {
                    newX = right;
                    positionIndex = i + 1;
                }
                break;
            }
        }

        final RectF rectF = getTrackRect();

        try {
            if (isMin) {
                if (newX < rectF.left) {
                    newX = rectF.left;
                    positionIndex = 0;
                }

                minThumbX = newX;
                // The snapped index maps straight into values. The min is then capped at the
                // current max so the thumbs cannot cross.
                selectedMin = (T) values.get(positionIndex);
                if (selectedMax.doubleValue() < selectedMin.doubleValue()) {
                    selectedMin = selectedMax;
                }
            } else {
                // An x beyond the track width plus 10 pixels pins the max thumb to the track's
                // right end and the last tick.
                if (newX > rectF.width() + 10) {
                    newX = rectF.left + rectF.width();
                    positionIndex = values.size() - 1;
                }

                maxThumbX = newX;
                selectedMax = (T) values.get(positionIndex);
                if (selectedMax.doubleValue() < selectedMin.doubleValue()) {
                    selectedMax = selectedMin;
                }
            }
        } catch (Exception e) {
            Logger.logException(e);
        }

        return newX;

    }

    private void disallowParentIntercept() {
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    void startDragging() {
        isDragging = true;
    }

    void stopDragging() {
        isDragging = false;
    }

    @Override
    protected synchronized void onDraw(final Canvas canvas) {
        super.onDraw(canvas);

        // Nothing is drawn until a selected min exists, and nothing is drawn in the layout editor.
        if (getSelectedMin() == null || isInEditMode()) {
            return;
        }

        if (values.size() == 0) {
            setDefaultValues();
        }

        final RectF rect = getTrackRect();

        // Before the first placement, both thumbs start at the track ends.
        if (minThumbX == 0 && maxThumbX == 0) {
            minThumbX = rect.left;
            maxThumbX = rect.right;
        }


        // The track must be drawn first, because drawTrack fills the positions that the thumb
        // drawing reads.
        drawTrack(canvas, rect);

        // draw min thumb
        drawMinThumb(canvas);

        // draw max thumb
        drawMaxThumb(canvas);
    }

    private void setDefaultValues() {
        // These entries only choose which ticks are labelled. The ticks themselves still come from
        // rangeMin..rangeMax.
        setSelectableValues(new Integer[] {18, 28, 38, 48, 58, 68, 78});
    }

    protected RectF getTrackRect() {
        // Returns a new rect on each call, inset by seekBarLeft on each side and lineHeight tall.
        return new RectF(seekBarLeft, getTrackTop(), getWidth() - seekBarLeft, getTrackTop() + lineHeight);
    }

    protected float getTrackTop() {
        // Places the line so its centre matches the thumb's vertical centre.
        return getTrackOffset() + thumbHalfHeight - lineHeight / 2;
    }

    protected float getTrackOffset() {
        // Top of the thumb bitmap, with the content block centred in the view height.
        float trackOffset = (getHeight() - totalHeight) / 2;

        return trackOffset;
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        final Bundle bundle = new Bundle();
        // The parent state is nested under SUPER. Only the normalized positions are kept, not the
        // selected values.
        bundle.putParcelable("SUPER", super.onSaveInstanceState());
        bundle.putDouble("MIN", normalizedMin);
        bundle.putDouble("MAX", normalizedMax);
        return bundle;
    }

    @Override
    protected void onRestoreInstanceState(final Parcelable parcel) {
        final Bundle bundle = (Bundle) parcel;
        super.onRestoreInstanceState(bundle.getParcelable("SUPER"));
        normalizedMin = bundle.getDouble("MIN");
        normalizedMax = bundle.getDouble("MAX");
    }

    protected void drawThumb(float x, boolean pressed, Canvas canvas) {
        // The bitmap is centred horizontally on x, with its top at the track offset.
        canvas.drawBitmap(pressed ? thumbBitmapActive : thumbBitmap, x - thumbHalfWidth, getTrackOffset(), null);
    }

    private RangeBound getPressedThumb(final float touchX) {
        RangeBound minMaxThumb = null;
        // Hit tests use the normalized positions converted to pixels, not minThumbX or maxThumbX.
        boolean minThumbPressed = isThumbNear(touchX, normalizedMin);
        boolean maxThumbPressed = isThumbNear(touchX, normalizedMax);

        if (minThumbPressed && maxThumbPressed) {
            // both thumbs are under the touch: the touched half of the view decides
            minMaxThumb = ((touchX / getWidth()) > 0.5f) ? RangeBound.MIN : RangeBound.MAX;
        } else if (minThumbPressed) {
            minMaxThumb = RangeBound.MIN;
        } else if (maxThumbPressed) {
            minMaxThumb = RangeBound.MAX;
        }

        return minMaxThumb;
    }

    /**
     * Decides if given x-coordinate in screen space needs to be interpreted as "within" the normalized thumb x-coordinate.
     *
     * @param touchX               the x-coordinate of the touch event, in screen space
     * @param normalizedThumbValue the normalized x-coordinate of the thumb to check for touch events near it
     * @return true if x-coordinate is in thumb range, false otherwise
     */
    private boolean isThumbNear(final float touchX, final double normalizedThumbValue) {

        Log.d(logTag, "Thumb half width: " + thumbHalfWidth);
        float thumbX = valueToPixel(normalizedThumbValue);
        float tac = Math.abs(touchX - thumbX);

        Log.d(logTag, "Calc result : " + tac);
        // The hit zone reaches a full thumb width either side of the thumb centre, so a 40 px
        // thumb accepts touches up to 40 px away.
        return tac <= thumbHalfWidth * 2;
    }

    public void setNormalizedMin(double value) {
        // Clamped to [0, normalizedMax] and to [0, 1]. For example, 0.7 with a max of 0.5 becomes
        // 0.5.
        normalizedMin = Math.max(0d, Math.min(1d, Math.min(value, normalizedMax)));
        invalidate();
    }

    public void setNormalizedMax(double value) {
        // Clamped to [normalizedMin, 1] and to 0 or above. For example, 0.2 with a min of 0.3
        // becomes 0.3.
        normalizedMax = Math.max(0d, Math.min(1d, Math.max(value, normalizedMin)));
        invalidate();
    }

    private double normalizeValue(T value) {
        return (0 != (rangeMax - rangeMin)) ? (value.doubleValue() - rangeMin) / (rangeMax - rangeMin) : 0;
    }

    private float valueToPixel(final double normalizedValue) {
        // Example: for a width of 500 and seekBarLeft of 20, 0.5 maps to 20 + 460 × 0.5 = 250.
        return (float) (seekBarLeft + (getWidth() - 2 * seekBarLeft) * normalizedValue);
    }

    private double pixelToNormalized(float x) {
        final int width = getWidth();
        // Inverse of valueToPixel. When the view is not wider than both insets, it returns 0
        // instead of dividing by zero or a negative width.
        if (width <= 2 * seekBarLeft) {
            // prevent division by zero, simply return 0.
            return 0d;
        } else {
            double result = ((x - seekBarLeft) / (width - 2 * seekBarLeft));
            return Math.min(1d, Math.max(0d, result));
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Runs only for inflated views, so a view built in code keeps seekBarLeft at 0.
        seekBarLeft = thumbHalfWidth + getPaddingLeft();
    }

    protected void drawMinThumb(Canvas canvas) {
        final int minIndex = getMinIndex();
        float x = positions.get(minIndex);
        drawThumb(x, RangeBound.MIN.equals(pressedThumb), canvas);

        // The drawn x is recorded so that tap handling in onTouchEvent compares against what is on
        // screen.
        minThumbX = x;
    }

    protected void drawMaxThumb(Canvas canvas) {
        final int maxIndex = getMaxIndex();
        float x = positions.get(maxIndex);
        drawThumb(x, RangeBound.MAX.equals(pressedThumb), canvas);
        maxThumbX = x;
    }

    protected int getMinIndex() {
        // indexOf compares with equals, so only an Integer selectedMin can match an entry in
        // values. Anything else falls back to the first tick.
        int index = values.indexOf(selectedMin);
        if (index == -1) {
            index = 0;
        }

        return index;
    }

    protected int getMaxIndex() {
        int index = values.indexOf(selectedMax);
        if (index == -1) {
            // An unmatched max falls back to the last tick.
            index = values.size() - 1;
        }
        return index;
    }

    protected void drawTrack(Canvas canvas, RectF rect) {
        float startX = rect.left;
        float endX = startX;
        final float y = rect.bottom;
        // Example: 62 ticks over a 610 px track gives a step of 610 / 61 = 10 px.
        stepWidth = rect.width() / (values.size() - 1);

        paint.setColor(Color.WHITE);
        paint.setTextSize(degreeTextSize);

        float start = y + degreeLineTopOffset;
        float end = start + degreeLineHeight + degreeTextTopOffset + degreeTextSize;
        positions.clear();
        for (int value : values) {

            positions.add(startX);

            // Ticks between the selected min and max, inclusive, get the active colour.
            final boolean isActive = value >= getSelectedMin().intValue() && value <= getSelectedMax().intValue();
            final int color = isActive ?
                    ColorResources.Search_Seekbar_Degree_Active :
                    ColorResources.Search_Seekbar_Degree_NotActive;

            linePaint.setColor(getResources().getColor(color));

            final boolean customTextValue = selectableValues.contains(value);

            // Labelled ticks get text and a taller, wider line. Other even values get a short
            // line, and odd unlabelled values get no line.
            if (customTextValue) {
                String rangeText = Integer.toString(value);
                paint.setColor(getContext().getResources().getColor(ColorResources.AgeSeekBar_Text));
                canvas.drawText(rangeText, startX - 7, end, paint);
                linePaint.setStrokeWidth(degreeLineWidthText);
                canvas.drawLine(startX, start, endX, start +  degreeLineHeightText, linePaint);
            } else if (value % 2 == 0) {
                linePaint.setStrokeWidth(degreeLineWidth);
                canvas.drawLine(startX, start, endX, start + degreeLineHeight, linePaint);
            }

            endX +=stepWidth;
            startX += stepWidth;
        }

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(getResources().getColor(ColorResources.Search_Seekbar_NotActive));
        paint.setAntiAlias(true);
        canvas.drawRect(rect, paint);

        // Round caps at both track ends, with a radius of half the line height.
        canvas.drawCircle(rect.left, (rect.top + rect.bottom) / 2, lineHeight / 2, paint);
        canvas.drawCircle(rect.right, (rect.top + rect.bottom) / 2, lineHeight / 2, paint);

        final int minIndex = getMinIndex();
        final int maxIndex = getMaxIndex();

        // The rect passed in is narrowed in place to the min..max tick span and drawn again in the
        // active colour over the grey track.
        rect.left = positions.get(minIndex);
        rect.right = positions.get(maxIndex);

        paint.setColor(getResources().getColor(ColorResources.Search_Seekbar_Active));
        canvas.drawRect(rect, paint);
    }

    private Bitmap loadBitmap(Context context, int resourceId) {

        Drawable drawable = ContextCompat.getDrawable(context, resourceId);

        // A BitmapDrawable already holds a bitmap, so it is returned directly. Any other drawable
        // is rendered into a new one.
        if(drawable instanceof BitmapDrawable){
            return ((BitmapDrawable)drawable).getBitmap();
        }

        return drawableToBitmap(drawable);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private Bitmap drawableToBitmap (Drawable drawable) {
        // The bitmap uses the drawable's intrinsic size and ARGB_8888 so transparency is kept.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }


}
