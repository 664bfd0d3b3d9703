/*
 * Reuses the SelectImageActivity grid for saved artworks. listImages supplies full file paths from
 * the saved folder, thumbnail decodes each path straight from storage, and paintIntent sends the
 * tapped path as "imgPath" so PaintActivity opens that file.
 */
package com.norvetra.GeometricAnimalColoring.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.norvetra.GeometricAnimalColoring.constant.Constant;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The saved artworks in Constant.SAVED_IMG_PATH; a tap opens one in PaintActivity in edit mode.
 */
public class CreationActivity extends SelectImageActivity {
    @Override
    protected List<String> listImages() {
        List<String> paths = new ArrayList<>();
        // listFiles returns null when the folder is missing or cannot be read, and the grid then
        // stays empty.
        File[] files = new File(Constant.SAVED_IMG_PATH).listFiles();
        if (files != null) {
            for (File file : files)
                paths.add(file.getPath());
        }
        // Sorting keeps each position tied to one file; with time-based names the newest sorts
        // last.
        Collections.sort(paths);
        return paths;
    }

    @Override
    protected Bitmap thumbnail(String image) {
        return BitmapFactory.decodeFile(image);
    }

    @Override
    protected Intent paintIntent(int position) {
        return new Intent(this, PaintActivity.class).putExtra("imgPath", images.get(position));
    }
}
