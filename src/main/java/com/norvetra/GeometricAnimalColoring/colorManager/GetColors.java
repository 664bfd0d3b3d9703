/*
 * Builds the palette as five named groups of four colour strings each. A new ArrayList is made on
 * every call, so callers can change their own list of groups. Each group's colours come from
 * Arrays.asList and cannot grow or shrink.
 */
package com.norvetra.GeometricAnimalColoring.colorManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GetColors {
    /** The palette's colour groups, as a new list on every call. */
    public static List<ColorUtil> getallcolordata() {
        List<ColorUtil> groups = new ArrayList<>();
        groups.add(new ColorUtil("Reds", Arrays.asList("#F02640", "#B71C1C", "#FF8A80", "#E91E63")));
        groups.add(new ColorUtil("Yellows", Arrays.asList("#FFEB3B", "#FFC107", "#FF9800", "#795548")));
        groups.add(new ColorUtil("Greens", Arrays.asList("#4CAF50", "#1B5E20", "#8BC34A", "#009688")));
        groups.add(new ColorUtil("Blues", Arrays.asList("#2196F3", "#0D47A1", "#00BCD4", "#673AB7")));
        groups.add(new ColorUtil("Greys", Arrays.asList("#000000", "#616161", "#BDBDBD", "#FFFFFF")));
        return groups;
    }
}
