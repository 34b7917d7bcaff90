/*
 * Keeps a bitmap copy of each drawable it is given and, in onDraw, paints it through a
 * BitmapShader as a filled circle instead of letting ImageView draw it. The circle's diameter is
 * the shorter side of the padded content area, and a scale-then-translate matrix centres the
 * bitmap on that circle.
 */
package com.caldador.core.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that draws its image centre-cropped into the largest circle that fits its content
 * area.
 */
public class CircleImageView extends ImageView {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix matrix = new Matrix();
    /**
     * The only image onDraw paints; null draws nothing.
     */
    private Bitmap bitmap;

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        bitmap = toBitmap(drawable);
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        bitmap = toBitmap(getDrawable());
    }

    /**
     * Reuses a BitmapDrawable's own bitmap; any other drawable is rendered into a new bitmap at
     * its intrinsic size, floored at 1 because a drawable without one reports -1.
     */
    private static Bitmap toBitmap(Drawable drawable) {
        if (drawable == null) return null;
        if (drawable instanceof BitmapDrawable) return ((BitmapDrawable) drawable).getBitmap();
        int w = Math.max(1, drawable.getIntrinsicWidth()), h = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(c);
        return b;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        if (bitmap == null || w <= 0 || h <= 0) return;
        float size = Math.min(w, h);
        float cx = getPaddingLeft() + w / 2f, cy = getPaddingTop() + h / 2f;
        // Centre-crop: scale the bitmap so its shorter side fills the circle's diameter.
        float scale = size / Math.min(bitmap.getWidth(), bitmap.getHeight());
        matrix.setScale(scale, scale);
        // Example: content 100x60 and bitmap 200x100 give scale 0.6, so 120x60, shifted by (50-60,
        // 30-30) = (-10, 0); the circle of radius 30 at (50, 30) shows the bitmap's middle.
        matrix.postTranslate(cx - bitmap.getWidth() * scale / 2f, cy - bitmap.getHeight() * scale / 2f);
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        // Because the scaled bitmap's shorter side equals the diameter, it covers the whole
        // circle, so the clamped edge pixels never show.
        canvas.drawCircle(cx, cy, size / 2f, paint);
    }
}
