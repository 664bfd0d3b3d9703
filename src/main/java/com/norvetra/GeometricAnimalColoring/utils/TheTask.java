/*
 * Runs a breadth-first flood fill off the main thread and then shows the result. doInBackground
 * copies every pixel into an array, recolours the start pixel and each 4-connected pixel equal to
 * the target, and writes the array back in one call. onPostExecute then hands the same bitmap to
 * the view on the main thread. The bitmap is changed in place.
 */
package com.norvetra.GeometricAnimalColoring.utils;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.AsyncTask;

import com.norvetra.GeometricAnimalColoring.activities.TouchImageViewNew;

import java.util.ArrayDeque;

/**
 * Flood-fills, in place, the 4-connected region around a point whose pixels have the colour to
 * replace, then shows the bitmap in the view. A colour to replace of 0 means the colour of the
 * pixel at the point.
 */
public class TheTask extends AsyncTask<Void, Void, Void> {
    private final Bitmap bitmap;
    private final Point point;
    private final int targetColor;
    private final int newColor;
    private final TouchImageViewNew imageView;

    public TheTask(Bitmap bitmap, Point point, int targetColor, int newColor, TouchImageViewNew imageView) {
        this.bitmap = bitmap;
        this.point = point;
        this.targetColor = targetColor;
        this.newColor = newColor;
        this.imageView = imageView;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        int width = bitmap.getWidth(), height = bitmap.getHeight();
        // A point outside the bitmap, such as (3,1) on a 3×3 bitmap, leaves it unchanged, but
        // onPostExecute still runs.
        if (point.x < 0 || point.y < 0 || point.x >= width || point.y >= height)
            return null;
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // Row-major index: on a bitmap 3 pixels wide, (2,1) is 1*3+2 = 5.
        int start = point.y * width + point.x;
        int target = targetColor == 0 ? pixels[start] : targetColor;
        // Stops early when the fill would change nothing. Without this check, newly painted pixels
        // would still match the target and the loop would never end.
        if (target == newColor || pixels[start] != target)
            return null;
        ArrayDeque<Integer> queue = new ArrayDeque<>();
        // Each pixel is recoloured as it is queued, so it can no longer match the target and is
        // queued at most once.
        pixels[start] = newColor;
        queue.add(start);
        while (!queue.isEmpty()) {
            int p = queue.poll(), x = p % width;
            // Left and right are blocked at row edges so that ±1 does not wrap to the next row; up
            // and down may leave the array and are dropped by the range check.
            int[] neighbours = {x > 0 ? p - 1 : -1, x < width - 1 ? p + 1 : -1, p - width, p + width};
            for (int n : neighbours) {
                if (n >= 0 && n < pixels.length && pixels[n] == target) {
                    pixels[n] = newColor;
                    queue.add(n);
                }
            }
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        imageView.setImageBitmap(bitmap);
    }
}
