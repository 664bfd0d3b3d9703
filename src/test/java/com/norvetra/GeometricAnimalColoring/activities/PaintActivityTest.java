/*
 * Robolectric tests that drive PaintActivity through its views and check pixels of
 * PaintActivity.currentBitmap. The @Before hook runs AsyncTask background work inline, and idle()
 * then flushes main-looper work such as onPostExecute. tapPixel converts a bitmap pixel into view
 * coordinates through the drawable's scale and the view's image matrix, so each tap lands on the
 * intended pixel at any zoom.
 */
package com.norvetra.GeometricAnimalColoring.activities;

import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_MOVE;
import static android.view.MotionEvent.ACTION_UP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.os.Looper;
import android.support.v4.graphics.ColorUtils;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.AdView;
import com.norvetra.GeometricAnimalColoring.R;
import com.norvetra.GeometricAnimalColoring.constant.Constant;
import com.norvetra.GeometricAnimalColoring.utils.TheTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class PaintActivityTest {
    /**
     * The first colour of the first group; the tests expect it as the fill colour after a fresh
     * start.
     */
    private static final int RED = Color.parseColor("#F02640");

    @Before
    public void runTasksInPlace() {
        // Background work of each AsyncTask runs on the test thread, so a fill is done before the
        // looper is idled.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private static void idle() {
        // Runs queued main-looper work, such as onPostExecute.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static PaintActivity start(Intent intent) {
        // setup() moves the activity through create, start, resume and visible, so views are laid
        // out before taps.
        return Robolectric.buildActivity(PaintActivity.class, intent).setup().get();
    }

    private static PaintActivity start(int pos) {
        return start(new Intent().putExtra("pos", pos));
    }

    private static void touch(View view, int action, float x, float y) {
        // Builds a single-pointer event at time 0; each call obtains a fresh event.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /** Taps the middle of a bitmap pixel where the view shows it. */
    private static void tapPixel(PaintActivity activity, int x, int y) {
        // Factor from bitmap pixels to the units of the drawable being shown; it is 1 when the two
        // widths match.
        float scale = TouchImageViewNew.drawableWidthForDeviceRelated / PaintActivity.originalBitmap.getWidth();
        // Adding 0.5 aims at the pixel's centre: pixel 60 at scale 1 becomes 60.5, so mapping back
        // cannot land on a neighbour.
        float[] point = {(x + 0.5f) * scale, (y + 0.5f) * scale};
        // The image matrix maps drawable coordinates to view coordinates, including any zoom or
        // pan.
        activity.img_draw.getImageMatrix().mapPoints(point);
        touch(activity.img_draw, ACTION_DOWN, point[0], point[1]);
        touch(activity.img_draw, ACTION_UP, point[0], point[1]);
        idle();
    }

    private static int pixel(int x, int y) {
        // Reads the working bitmap rather than the view, so it checks the fill itself.
        return PaintActivity.currentBitmap.getPixel(x, y);
    }

    @Test
    public void tapFillsTheTouchedRegionOnly() {
        PaintActivity activity = start(0);
        tapPixel(activity, 60, 60);
        assertEquals(RED, pixel(60, 60));
        // (5,5) is outside the tapped region of picture 0, so it must stay white.
        assertEquals(Color.WHITE, pixel(5, 5));
        // The view's drawable must show the filled bitmap as well, which onPostExecute provides.
        assertEquals(RED, ((android.graphics.drawable.BitmapDrawable) activity.img_draw.getDrawable()).getBitmap().getPixel(60, 60));
    }

    @Test
    public void fillStopsAtEdgesAndIgnoresPointsOutsideTheBitmap() {
        // (0,0) touches (1,1) only at a corner, which does not join regions.
        Bitmap bitmap = Bitmap.createBitmap(3, 3, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        // Black at (1,0) and (0,1) cuts (0,0) off from the other white pixels.
        bitmap.setPixel(1, 0, Color.BLACK);
        bitmap.setPixel(0, 1, Color.BLACK);
        TouchImageViewNew view = new TouchImageViewNew(RuntimeEnvironment.getApplication(), null);
        // A target of 0 takes the colour under the point, which is white here.
        new TheTask(bitmap, new Point(0, 0), 0, RED, view).execute();
        // x = 3 is one past the last column, so this task returns before touching any pixel.
        new TheTask(bitmap, new Point(3, 1), 0, RED, view).execute();
        idle();
        assertEquals(RED, bitmap.getPixel(0, 0));
        assertEquals(Color.WHITE, bitmap.getPixel(1, 1));
        // (2,1) is joined to (1,1); both stay white because the fill never crossed the corner.
        assertEquals(Color.WHITE, bitmap.getPixel(2, 1));
    }

    @Test
    public void undoPutsBackTheEarlierColourAndWarnsWithNoHistory() {
        PaintActivity activity = start(0);
        // Keeps the original colour so that the second undo can be checked against it.
        int circle = pixel(60, 60);
        tapPixel(activity, 60, 60);
        // Sets the fill colour directly so that the second tap paints green over the red.
        PaintActivity.fill_color = Color.GREEN;
        tapPixel(activity, 60, 60);
        activity.id_undo.performClick();
        idle();
        assertEquals(RED, pixel(60, 60));
        activity.id_undo.performClick();
        idle();
        assertEquals(circle, pixel(60, 60));
        // With the history now empty, this menu item is expected to show the "Clear Image" toast.
        shadowOf(activity).clickMenuItem(R.id.iv_share);
        assertEquals("Clear Image", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void swatchClickSetsTheFillColourAndMarksIt() {
        PaintActivity activity = start(0);
        ((RecyclerView) activity.pager_color.getChildAt(0).findViewById(R.id.rec_2)).getChildAt(1).performClick();
        idle();
        RecyclerView row = activity.pager_color.getChildAt(0).findViewById(R.id.rec_2);
        // After rebinding, only the clicked swatch keeps the mark.
        assertEquals(View.GONE, row.getChildAt(0).findViewById(R.id.iv_selected).getVisibility());
        assertEquals(View.VISIBLE, row.getChildAt(1).findViewById(R.id.iv_selected).getVisibility());
        tapPixel(activity, 60, 60);
        assertEquals(Color.parseColor("#B71C1C"), pixel(60, 60));
    }

    @Test
    public void colourGroupListMovesThePagerAndCloses() {
        PaintActivity activity = start(0);
        activity.btn_colorpicker.performClick();
        idle();
        assertEquals(View.VISIBLE, activity.layout_dialog.getVisibility());
        // The third row is the Greens group at index 2, so the pager should move to page 2.
        activity.rec_dialog.getChildAt(2).performClick();
        assertEquals(2, activity.pager_color.getCurrentItem());
        assertEquals(View.GONE, activity.layout_dialog.getVisibility());
        activity.btn_colorpicker.performClick();
        // Close hides the list without choosing a group.
        activity.btn_close.performClick();
        assertEquals(View.GONE, activity.layout_dialog.getVisibility());
    }

    @Test
    public void pickerOkSetsThePickedColourAndCancelKeepsTheOld() {
        PaintActivity activity = start(0);
        activity.btn_brush.performClick();
        idle();
        View picker = activity.dialog_color_picker;
        // Halfway out from the centre straight down: hue 90, saturation 0.5.
        touch(picker, ACTION_DOWN, picker.getWidth() / 2f, picker.getHeight() / 2f + Math.min(picker.getWidth(), picker.getHeight()) / 4f);
        activity.dialog_btn_ok.performClick();
        // The picked colour is expected at a lightness of 0.5.
        int picked = ColorUtils.HSLToColor(new float[]{90, 0.5f, 0.5f});
        assertEquals(picked, PaintActivity.fill_color);
        assertFalse(activity.dialog.isShowing());
        activity.btn_brush.performClick();
        idle();
        // A touch at the corner picks a different colour, which cancel must discard.
        touch(activity.dialog_color_picker, ACTION_DOWN, 0, 0);
        activity.dialog_btn_cancel.performClick();
        assertEquals(picked, PaintActivity.fill_color);
    }

    @Test
    public void saveWritesAPngAndEditModeOverwritesIt() {
        PaintActivity activity = start(0);
        activity.id_done.performClick();
        // The save sets imagepath to the newly written file.
        File saved = new File(activity.imagepath);
        assertEquals(new File(Constant.SAVED_IMG_PATH), saved.getParentFile());
        BitmapFactory.Options options = new BitmapFactory.Options();
        BitmapFactory.decodeFile(saved.getPath(), options);
        // decodeFile fills outMimeType, which shows that the file holds PNG data.
        assertEquals("image/png", options.outMimeType);
        assertEquals("Artwork saved", ShadowToast.getTextOfLatestToast());
        // A successful save goes on to the creations screen.
        assertEquals(CreationActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Opening by "imgPath" is edit mode, where the recreate menu item is hidden.
        PaintActivity edit = start(new Intent().putExtra("imgPath", saved.getPath()));
        assertFalse(edit.toolbar.getMenu().findItem(R.id.iv_recreate).isVisible());
        tapPixel(edit, 0, 0);
        shadowOf(edit).clickMenuItem(R.id.iv_done);
        // Saving in edit mode keeps the same path instead of writing a new file.
        assertEquals(saved.getPath(), edit.imagepath);
        // The pixel filled at (0,0) must reach the file on disk.
        assertEquals(pixel(0, 0), BitmapFactory.decodeFile(saved.getPath()).getPixel(0, 0));

        // A path inside a folder that does not exist makes the save fail.
        PaintActivity failed = start(new Intent().putExtra("imgPath", new File(saved.getParent(), "gone/art.jpg").getPath()));
        failed.id_done.performClick();
        assertEquals("Artwork not saved", ShadowToast.getTextOfLatestToast());
        failed.onBackPressed();
        // Back after a failed save must not finish, since the work is still unsaved.
        assertFalse(failed.isFinishing());
    }

    @Test
    public void leavingAsksUntilSaved() {
        PaintActivity activity = start(2);
        activity.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button leaves for the launcher and passes the picture's index as
        // "imgPosition" so the grid can scroll back to it.
        idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SelectImageActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, intent.getIntExtra("imgPosition", -1));
        // Once the work is saved, back finishes directly.
        activity.id_done.performClick();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void clearAndRecreateRestartTheSamePicture() {
        PaintActivity activity = start(1);
        // Clear starts PaintActivity again with the same "pos" and finishes this instance.
        activity.id_clear.performClick();
        assertTrue(activity.isFinishing());
        assertEquals(1, shadowOf(activity).getNextStartedActivity().getIntExtra("pos", -1));
        // Recreate from the menu starts the same picture again.
        shadowOf(activity).clickMenuItem(R.id.iv_recreate);
        assertEquals(1, shadowOf(activity).getNextStartedActivity().getIntExtra("pos", -1));
    }

    @Test
    public void landscapeHidesTheSpacer() {
        ActivityController<PaintActivity> controller = Robolectric.buildActivity(PaintActivity.class).setup();
        // Switching the qualifiers to landscape and applying the change must hide the spacer.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        assertEquals(View.GONE, controller.get().layout_space.getVisibility());
    }

    private static void pinch(View view, int action, float x, float y, float half) {
        // Two pointers with ids 0 and 1, placed `half` on either side of (x, y) on one horizontal
        // line.
        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        ids[1].id = 1;
        MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        at[0].x = x - half;
        at[1].x = x + half;
        at[0].y = at[1].y = y;
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    @Test
    public void zoomedTapFillsThePixelUnderTheFingerAndSaveResetsZoom() {
        PaintActivity activity = start(1);
        Matrix fitted = new Matrix(activity.img_draw.getImageMatrix());
        float x = activity.img_draw.getWidth() / 2f, y = activity.img_draw.getHeight() / 2f;
        // The first finger goes down where pointer 0 of the pinch will be, at x - 90.
        touch(activity.img_draw, ACTION_DOWN, x - 90, y);
        // The second finger joins at index 1, so the fingers start 180 px apart.
        pinch(activity.img_draw, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, x, y, 90);
        // Spreading the fingers to 220, 260 and 300 px zooms in.
        for (int half = 110; half <= 150; half += 20)
            pinch(activity.img_draw, ACTION_MOVE, x, y, half);
        // The pinch must have moved the matrix away from the fitted one.
        assertNotEquals(fitted, activity.img_draw.getImageMatrix());
        // The square's left edge is at x = 25.
        tapPixel(activity, 25, 60);
        assertEquals(RED, pixel(25, 60));
        // x = 24 lies just outside the square, which shows the zoomed tap hit the exact pixel.
        assertEquals(Color.WHITE, pixel(24, 60));
        activity.id_done.performClick();
        // Saving puts the view back to the fitted matrix.
        assertEquals(fitted, activity.img_draw.getImageMatrix());
    }

    @Test
    public void adsShowABannerAndRequestAnInterstitialOnTheFifthClick() {
        PaintActivity activity = start(0);
        // The banner container's first child must be an AdView.
        assertTrue(((ViewGroup) activity.findViewById(R.id.Facebook_Banner)).getChildAt(0) instanceof AdView);
        for (int click = 1; click <= 5; click++) {
            // Nothing is logged before the fifth click, so the interstitial is not requested
            // earlier.
            assertTrue(ShadowLog.getLogsForTag("PaintActivity").isEmpty());
            activity.id_undo.performClick();
        }
        // No ad service is reachable in tests, so the request fails and is logged under the
        // activity's tag.
        assertEquals("Interstitial ad failed to load: No ad available: no ad service is reachable",
                ShadowLog.getLogsForTag("PaintActivity").get(0).msg);
    }
}
