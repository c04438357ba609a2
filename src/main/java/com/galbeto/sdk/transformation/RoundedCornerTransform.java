/*
 * A Picasso transformation that draws the source through a clamped bitmap shader into a rounded
 * rectangle on a new bitmap of the same size. The dp sizes are converted to pixels once, in the
 * constructor.
 */
package com.galbeto.sdk.transformation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Rounds a bitmap's corners: radius and margin are in dp; the margin is a transparent border
 * around the rounded image.
 */
public class RoundedCornerTransform implements Transformation {

    private final float radius;
    private final float margin;

    public RoundedCornerTransform(Context context, int radiusDp, int marginDp) {
        // With density 2.0, radiusDp 8 and marginDp 4 give a 16 px radius and an 8 px margin.
        float density = context.getResources().getDisplayMetrics().density;
        this.radius = radiusDp * density;
        this.margin = marginDp * density;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // For a 100 x 100 source with an 8 px margin, the shape spans 8 to 92 on each axis; pixels
        // outside it stay transparent in the new ARGB_8888 bitmap.
        new Canvas(output).drawRoundRect(new RectF(margin, margin, source.getWidth() - margin, source.getHeight() - margin),
                radius, radius, paint);
        if (source != output) {
            // output is always a newly created bitmap, so the source is always recycled and cannot
            // be used again after transform returns.
            source.recycle();
        }
        return output;
    }

    @Override
    public String key() {
        // Picasso caches results by this key, so transforms with a different pixel radius or
        // margin never share a cached bitmap.
        return "rounded(" + radius + "," + margin + ")";
    }
}
