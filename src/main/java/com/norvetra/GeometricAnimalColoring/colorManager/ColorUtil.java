package com.norvetra.GeometricAnimalColoring.colorManager;

import java.util.List;

/**
 * A named colour group of the palette.
 */
public class ColorUtil {
    public String name;
    private final List<String> colors;

    public ColorUtil(String name, List<String> colors) {
        this.name = name;
        this.colors = colors;
    }

    /** The group's colours as "#RRGGBB" strings. */
    public List<String> getSetColors() {
        return colors;
    }
}
