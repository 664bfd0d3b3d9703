package com.norvetra.GeometricAnimalColoring.utils;

import android.graphics.Point;

/**
 * One undo entry: the fill colour used at a tapped point.
 */
public class ModelImagePoint {
    public int color;
    public Point point;

    public ModelImagePoint(int color, Point point) {
        this.color = color;
        this.point = point;
    }
}
