// Replacement for the pikolo colour picker library, which is not served here: a hue ring; a touch
// picks the hue from its angle and the saturation from its distance to the centre.
package com.madrapps.pikolo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.SweepGradient;
import android.support.v4.graphics.ColorUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.madrapps.pikolo.listeners.SimpleColorSelectionListener;

/**
 * Draws a hue ring; each touch reports to the listener the colour whose hue is the touch's angle
 * about the centre and whose saturation grows with distance, at lightness 0.5.
 */
public class HSLColorPicker extends View {
    private static final int[] HUES = {Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA, Color.RED};
    private final Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
    private SimpleColorSelectionListener listener;

    public HSLColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        ring.setStyle(Paint.Style.STROKE);
    }

    public void setColorSelectionListener(SimpleColorSelectionListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f, radius = Math.min(cx, cy);
        ring.setStrokeWidth(radius / 4);
        ring.setShader(new SweepGradient(cx, cy, HUES, null));
        canvas.drawCircle(cx, cy, radius * 7 / 8, ring);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float dx = event.getX() - getWidth() / 2f, dy = event.getY() - getHeight() / 2f;
        float hue = (float) (Math.toDegrees(Math.atan2(dy, dx)) + 360) % 360;
        float saturation = Math.min(1f, (float) Math.hypot(dx, dy) * 2 / Math.min(getWidth(), getHeight()));
        if (listener != null)
            listener.onColorSelected(ColorUtils.HSLToColor(new float[]{hue, saturation, 0.5f}));
        return true;
    }
}
