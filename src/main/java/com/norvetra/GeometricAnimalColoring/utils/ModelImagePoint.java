package com.norvetra.GeometricAnimalColoring.utils;

import android.graphics.Point;

/**
 * One undo entry: the fill colour used at a tapped point and the colour that was there before.
 */
public class ModelImagePoint {
    public int color;
    public Point point;
    public int previousColor;

    public ModelImagePoint(int color, Point point, int previousColor) {
        this.color = color;
        this.point = point;
        this.previousColor = previousColor;
    }
}
