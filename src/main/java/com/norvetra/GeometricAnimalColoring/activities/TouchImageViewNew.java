package com.norvetra.GeometricAnimalColoring.activities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * An ImageView that fits its picture centred in the view, zooms with a pinch and pans with a drag
 * while zoomed. The gestures are read in dispatchTouchEvent, so they work although an
 * OnTouchListener consumes the events.
 */
public class TouchImageViewNew extends AppCompatImageView {
    /** The drawable's width in the coordinates that transformCoordTouchToBitmap returns. */
    public static float drawableWidthForDeviceRelated;
    private final Matrix matrix = new Matrix();
    private final PointF last = new PointF();
    private final ScaleGestureDetector scaleDetector;
    private float zoom = 1f;
    private float maxZoom = 1f;

    public TouchImageViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = Math.max(1f, Math.min(maxZoom, zoom * detector.getScaleFactor())) / zoom;
                zoom *= factor;
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                fixTranslation();
                return true;
            }
        });
    }

    public void setMaxZoom(float maxZoom) {
        this.maxZoom = maxZoom;
    }

    /** Shows the bitmap; the zoom is kept unless the picture's size changes. */
    @Override
    public void setImageBitmap(Bitmap bm) {
        Drawable old = getDrawable();
        int width = old == null ? -1 : old.getIntrinsicWidth(), height = old == null ? -1 : old.getIntrinsicHeight();
        super.setImageBitmap(bm);
        drawableWidthForDeviceRelated = getDrawable().getIntrinsicWidth();
        if (width != getDrawable().getIntrinsicWidth() || height != getDrawable().getIntrinsicHeight())
            resetZoom();
    }

    /** Returns to the picture fitted and centred in the view. */
    public void resetZoom() {
        Drawable drawable = getDrawable();
        zoom = 1f;
        if (drawable == null || getWidth() == 0 || getHeight() == 0)
            return;
        float scale = Math.min((float) getWidth() / drawable.getIntrinsicWidth(), (float) getHeight() / drawable.getIntrinsicHeight());
        matrix.setScale(scale, scale);
        fixTranslation();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetZoom();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (!scaleDetector.isInProgress() && zoom > 1f) {
                    matrix.postTranslate(event.getX() - last.x, event.getY() - last.y);
                    fixTranslation();
                }
                // fall through
            case MotionEvent.ACTION_DOWN:
                last.set(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The pointer that stays down leads the drag from here.
                int stays = event.getActionIndex() == 0 ? 1 : 0;
                last.set(event.getX(stays), event.getY(stays));
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    /** Maps a point in view coordinates to the drawable's, clamped to the drawable when clip is true. */
    public PointF transformCoordTouchToBitmap(float x, float y, boolean clip) {
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        Drawable drawable = getDrawable();
        if (clip) {
            point[0] = Math.max(0, Math.min(point[0], drawable.getIntrinsicWidth()));
            point[1] = Math.max(0, Math.min(point[1], drawable.getIntrinsicHeight()));
        }
        return new PointF(point[0], point[1]);
    }

    /** Centres the picture on an axis where it is smaller than the view, else keeps the view covered. */
    private void fixTranslation() {
        RectF bounds = new RectF(0, 0, getDrawable().getIntrinsicWidth(), getDrawable().getIntrinsicHeight());
        matrix.mapRect(bounds);
        matrix.postTranslate(shift(bounds.left, bounds.right, getWidth()), shift(bounds.top, bounds.bottom, getHeight()));
        setImageMatrix(matrix);
    }

    private static float shift(float start, float end, int size) {
        if (end - start <= size)
            return (size - end - start) / 2;
        return start > 0 ? -start : Math.max(0, size - end);
    }
}
