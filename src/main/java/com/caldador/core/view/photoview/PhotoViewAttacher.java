package com.caldador.core.view.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

/**
 * Makes an ImageView zoomable: pinch to zoom (1x to 3x of the fitted size), drag to pan a zoomed
 * image, double tap to switch between 1x and 2x. The image is first fitted into the view by the
 * scale type (FIT_CENTER by default), drawn through the view's image matrix. Call update() after
 * the image or the view's size changes; it also resets the zoom.
 */
public class PhotoViewAttacher implements View.OnTouchListener, ViewTreeObserver.OnGlobalLayoutListener {

    private static final float MAX_SCALE = 3f, DOUBLE_TAP_SCALE = 2f;

    private final ImageView imageView;
    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final float[] values = new float[9];
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private ScaleType scaleType = ScaleType.FIT_CENTER;
    private int lastWidth, lastHeight;

    public PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
        imageView.setOnTouchListener(this);
        imageView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        scaleDetector = new ScaleGestureDetector(imageView.getContext(),
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        float factor = detector.getScaleFactor();
                        float target = getScale() * factor;
                        if (target > MAX_SCALE) factor = MAX_SCALE / getScale();
                        else if (target < 1f) factor = 1f / getScale();
                        suppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                        applyMatrix();
                        return true;
                    }
                });
        gestureDetector = new GestureDetector(imageView.getContext(),
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                        suppMatrix.postTranslate(-dx, -dy);
                        applyMatrix();
                        return true;
                    }

                    @Override
                    public boolean onDoubleTap(MotionEvent e) {
                        float target = getScale() < DOUBLE_TAP_SCALE ? DOUBLE_TAP_SCALE : 1f;
                        float factor = target / getScale();
                        suppMatrix.postScale(factor, factor, e.getX(), e.getY());
                        applyMatrix();
                        return true;
                    }
                });
        update();
    }

    /** How the image is fitted at 1x: FIT_CENTER, FIT_START, FIT_END, FIT_XY, CENTER, CENTER_CROP or CENTER_INSIDE. */
    public void setScaleType(ScaleType scaleType) {
        if (scaleType == ScaleType.MATRIX) throw new IllegalArgumentException("MATRIX is not supported");
        this.scaleType = scaleType;
        update();
    }

    /** Fits the current image to the view again and resets the zoom. */
    public void update() {
        imageView.setScaleType(ScaleType.MATRIX);
        suppMatrix.reset();
        updateBaseMatrix();
        applyMatrix();
    }

    /** The zoom relative to the fitted image. */
    private float getScale() {
        suppMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private void updateBaseMatrix() {
        baseMatrix.reset();
        Drawable d = imageView.getDrawable();
        float vw = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
        float vh = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
        if (d == null || vw <= 0 || vh <= 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) return;
        float dw = d.getIntrinsicWidth(), dh = d.getIntrinsicHeight();
        RectF src = new RectF(0, 0, dw, dh), dst = new RectF(0, 0, vw, vh);
        if (scaleType == ScaleType.CENTER_CROP) {
            float s = Math.max(vw / dw, vh / dh);
            baseMatrix.postScale(s, s);
            baseMatrix.postTranslate((vw - dw * s) / 2f, (vh - dh * s) / 2f);
        } else if (scaleType == ScaleType.CENTER_INSIDE) {
            float s = Math.min(1f, Math.min(vw / dw, vh / dh));
            baseMatrix.postScale(s, s);
            baseMatrix.postTranslate((vw - dw * s) / 2f, (vh - dh * s) / 2f);
        } else if (scaleType == ScaleType.CENTER) {
            baseMatrix.postTranslate((vw - dw) / 2f, (vh - dh) / 2f);
        } else {
            Matrix.ScaleToFit fit = scaleType == ScaleType.FIT_START ? Matrix.ScaleToFit.START
                    : scaleType == ScaleType.FIT_END ? Matrix.ScaleToFit.END
                    : scaleType == ScaleType.FIT_XY ? Matrix.ScaleToFit.FILL : Matrix.ScaleToFit.CENTER;
            baseMatrix.setRectToRect(src, dst, fit);
        }
    }

    /**
     * Draws base then zoom. Back at 1x the zoom is dropped (no pan); zoomed, the image is kept
     * covering the view where it is large enough (no gaps at the edges) and centred where not.
     */
    private void applyMatrix() {
        Drawable d = imageView.getDrawable();
        if (getScale() <= 1.001f) {
            suppMatrix.reset();
        } else if (d != null) {
            drawMatrix.set(baseMatrix);
            drawMatrix.postConcat(suppMatrix);
            RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            drawMatrix.mapRect(rect);
            float vw = imageView.getWidth(), vh = imageView.getHeight();
            float dx = 0, dy = 0;
            if (rect.width() <= vw) dx = (vw - rect.width()) / 2f - rect.left;
            else if (rect.left > 0) dx = -rect.left;
            else if (rect.right < vw) dx = vw - rect.right;
            if (rect.height() <= vh) dy = (vh - rect.height()) / 2f - rect.top;
            else if (rect.top > 0) dy = -rect.top;
            else if (rect.bottom < vh) dy = vh - rect.bottom;
            suppMatrix.postTranslate(dx, dy);
        }
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        imageView.setImageMatrix(drawMatrix);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (imageView.getDrawable() == null) return false;
        // A zoomed image keeps the touch from parents such as a ViewPager while it pans.
        if (v.getParent() != null) v.getParent().requestDisallowInterceptTouchEvent(getScale() > 1f);
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }

    @Override
    public void onGlobalLayout() {
        if (imageView.getWidth() != lastWidth || imageView.getHeight() != lastHeight) {
            lastWidth = imageView.getWidth();
            lastHeight = imageView.getHeight();
            update();
        }
    }
}
