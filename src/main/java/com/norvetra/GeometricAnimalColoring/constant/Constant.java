package com.norvetra.GeometricAnimalColoring.constant;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class Constant {
    /** The assets folder that holds the pictures to colour. */
    public static final String IMG_FOLDER = "animals";
    /** The folder on external storage where saved artworks are written. */
    public static final String SAVED_IMG_PATH = Environment.getExternalStorageDirectory() + "/GeometricAnimalColoring";

    /** The file names in the given assets folder, sorted so that an index always names the same picture. */
    public static List<String> getAllImages(String folder, Context context) {
        List<String> images = new ArrayList<>();
        try {
            images.addAll(Arrays.asList(context.getAssets().list(folder)));
        } catch (IOException e) {
            e.printStackTrace();
        }
        Collections.sort(images);
        return images;
    }

    /** True only when the path names an existing file; a new picture has none. */
    public static boolean imgSavedOrNot(String path) {
        return path != null && new File(path).isFile();
    }
}
