/*
 * Robolectric tests for the two picture grids. grid() idles the main looper so the RecyclerView
 * lays out its cells before they are counted or clicked. One test follows a tap on the launcher
 * into PaintActivity. The other saves an artwork first and then opens it from CreationActivity, so
 * it sees every file already in SAVED_IMG_PATH.
 */
package com.norvetra.GeometricAnimalColoring.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.norvetra.GeometricAnimalColoring.R;
import com.norvetra.GeometricAnimalColoring.constant.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SelectImageActivityTest {
    static RecyclerView grid(SelectImageActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.findViewById(R.id.rec_images);
    }

    @Test
    public void launcherShowsPicturesAndOpensTheTappedOne() {
        SelectImageActivity launcher = Robolectric.setupActivity(SelectImageActivity.class);
        RecyclerView grid = grid(launcher);
        // The test assets are expected to produce three cells.
        assertEquals(3, grid.getChildCount());
        grid.getChildAt(1).performClick();
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        // The tapped cell's index is sent as "pos".
        assertEquals(1, intent.getIntExtra("pos", -1));
        PaintActivity paint = Robolectric.buildActivity(PaintActivity.class, intent).setup().get();
        // A freshly opened picture has no colouring yet, so the working copy matches the original
        // at (60,60).
        assertEquals(PaintActivity.originalBitmap.getPixel(60, 60), PaintActivity.currentBitmap.getPixel(60, 60));
        assertEquals(PaintActivity.originalBitmap.getWidth(), paint.img_draw.getDrawable().getIntrinsicWidth());
    }

    @Test
    public void creationsOpenASavedArtworkInEditMode() {
        PaintActivity paint = Robolectric.setupActivity(PaintActivity.class);
        paint.id_done.performClick();
        Intent intent = shadowOf(paint).getNextStartedActivity();
        // The intent started by the save is reused to open the creations screen.
        CreationActivity creations = Robolectric.buildActivity(CreationActivity.class, intent).setup().get();
        RecyclerView grid = grid(creations);
        // Every file in the saved folder gets a cell, including files left by earlier tests.
        assertEquals(new File(Constant.SAVED_IMG_PATH).list().length, grid.getChildCount());
        // Saved names are times, so the newest is last.
        grid.getChildAt(grid.getChildCount() - 1).performClick();
        // The newest file's path is sent as "imgPath".
        assertEquals(paint.imagepath, shadowOf(creations).getNextStartedActivity().getStringExtra("imgPath"));
    }
}
