/*
 * Runs the colouring screen, where the user taps a geometric picture to fill regions with colour,
 * undoes fills, picks colours and saves the result. onCreate reads the picture source from the
 * intent, loads the bitmap in init, wires the buttons in clickListener and builds the colour pager
 * in setAdapters. Each tap maps the touch into bitmap pixels, starts a TheTask with the current
 * fill colour and pushes a ModelImagePoint onto undolist, which undo pops and replays in reverse.
 * The colour, bitmap and undo state live in public static fields, so they are shared with other
 * classes and outlive a single instance. A shared click_counter across the handlers decides when
 * an interstitial ad is requested.
 */
package com.norvetra.GeometricAnimalColoring.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAdListener;
import com.madrapps.pikolo.HSLColorPicker;
import com.madrapps.pikolo.listeners.SimpleColorSelectionListener;
import com.norvetra.GeometricAnimalColoring.R;
import com.norvetra.GeometricAnimalColoring.adapter.DialogAdapter;
import com.norvetra.GeometricAnimalColoring.adapter.SubColorAdapter;
import com.norvetra.GeometricAnimalColoring.colorManager.ColorUtil;
import com.norvetra.GeometricAnimalColoring.colorManager.GetColors;
import com.norvetra.GeometricAnimalColoring.constant.Constant;
import com.norvetra.GeometricAnimalColoring.utils.ModelImagePoint;
import com.norvetra.GeometricAnimalColoring.utils.TheTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class PaintActivity extends AppCompatActivity implements SubColorAdapter.ClickInterface {
    /**
     * Static, so these bitmaps stay reachable after the activity is gone; each new instance
     * overwrites them in init and the tap handler.
     */
    public static Bitmap bitmap;
    public static Bitmap originalBitmap;
    public static Bitmap currentBitmap;
    /**
     * Colour used by the next tap fill, set from a swatch in ItemClick or from the picker in
     * setColorDialog.
     */
    public static int fill_color;
    public static int replace_color;
    public static String selected_color;
    /**
     * Stack of applied taps, newest last; onCreate replaces it so a new instance starts with an
     * empty history.
     */
    public static List<ModelImagePoint> undolist;
    private static final String TAG = "PaintActivity";
    ColorPagerAdapter colorPagerAdapter;
    DialogAdapter dialogRecAdapter;
    /**
     * Last tap position in bitmap pixels, after the scale division in the touch handler.
     */
    private static int currentX = 0, currentY = 0;
    @BindView(R.id.btn_close)
    TextView btn_close;
    @BindView(R.id.layout_dialog)
    RelativeLayout layout_dialog;
    @BindView(R.id.dialog_color_picker)
    HSLColorPicker dialog_color_picker;
    @BindView(R.id.dialog_btn_cancel)
    Button dialog_btn_cancel;
    @BindView(R.id.dialog_btn_ok)
    Button dialog_btn_ok;
    @BindView(R.id.rec_dialog)
    RecyclerView rec_dialog;
    SubColorAdapter pagerSubRec;
    RecyclerView rec_2;
    List<ColorUtil> colorslist = new ArrayList<>();
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.id_clear)
    ImageView id_clear;
    @BindView(R.id.id_undo)
    ImageView id_undo;
    @BindView(R.id.id_done)
    ImageView id_done;
    @BindView(R.id.img_draw)
    TouchImageViewNew img_draw;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.prev)
    ImageView prev;
    @BindView(R.id.pager_color)
    ViewPager pager_color;
    @BindView(R.id.layout_paint)
    LinearLayout layout_paint;
    @BindView(R.id.pager_rec)
    RecyclerView pager_rec;
    @BindView(R.id.btn_colorpicker)
    ImageView btn_colorpicker;
    @BindView(R.id.btn_brush)
    ImageView btn_brush;
    @BindView(R.id.layout_space)
    LinearLayout layout_space;
    /**
     * One counter shared by the undo, picker, close, brush, swatch and tap handlers, so clicks on
     * different controls add up toward the same ad threshold.
     */
    int click_counter = 0;
    private AdView adView;
    private com.facebook.ads.InterstitialAd interstitialAd;
    /**
     * True when the screen was opened on a saved image path; it hides the recreate menu item and
     * sends the back navigation to CreationActivity.
     */
    boolean isEdit = false;
    List<String> imglist = new ArrayList<>();
    String imagepath;
    Dialog dialog;
    /**
     * getpos indexes the asset image list; getcolor holds the picker's latest colour and starts at
     * 0.
     */
    int getpos, getcolor;
    Point point;
    /**
     * Set by SaveImage; when true, back and prev finish directly instead of asking first.
     */
    boolean isSave;
    /**
     * The ad listener is attached before the layout is inflated; the remaining setup needs the
     * bound views, so it follows setContentView and ButterKnife.bind.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        com.facebook.ads.AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");

        // Instantiate an InterstitialAd object.
        interstitialAd = new com.facebook.ads.InterstitialAd(this, "YOUR_INTERSTITIAL_PLACEMENT_ID");
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
                Log.e(TAG, "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                Log.e(TAG, "Interstitial ad dismissed.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Log.e(TAG, "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            // Showing the ad inside onAdLoaded means every loadAd call in this activity ends with
            // the ad on screen as soon as it arrives.
            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.d(TAG, "Interstitial ad is loaded and ready to be displayed!");
                // Show the ad
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Log.d(TAG, "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.d(TAG, "Interstitial ad impression logged!");
            }
        });
        // ButterKnife.bind looks up the annotated views in this layout, so the layout must be set
        // first.
        setContentView(R.layout.activity_paint);
        ButterKnife.bind(PaintActivity.this);
        // Reset because the field is static and may still hold the previous screen's choice; it is
        // overwritten with the default red a few lines below.
        selected_color = "null";
        getpos = getIntent().getIntExtra("pos", 0);
        // Only a non-null imgPath turns on edit mode; without it the picture comes from the assets
        // at index pos, which defaults to 0.
        if (getIntent().getStringExtra("imgPath") != null) {
            isEdit = true;
            imagepath = getIntent().getStringExtra("imgPath");
            Log.e("imgpath==", "" + imagepath);
        }
        Log.e("getpos1==", "" + getpos);
        fill_color = Color.parseColor("#F02640");
        selected_color = "#F02640";
        undolist = new ArrayList<>();
        // init needs getpos and imagepath, which are read above, and clickListener needs the
        // bitmaps that init loads.
        init();
        clickListener();
        // Created once and reused by setColorDialog, which sets its content again on each open.
        dialog = new Dialog(PaintActivity.this, android.R.style.Theme_Translucent_NoTitleBar);
        setAdapters();

        // Registers this activity statically, so swatch taps in any SubColorAdapter reach
        // ItemClick.
        SubColorAdapter.setInterface(this);

        loadFBAds();
    }

    /**
     * Puts a 50dp banner into the Facebook_Banner container; it must run after setContentView so
     * that container exists.
     */
    private void loadFBAds() {
        RelativeLayout adContainer = findViewById(R.id.Facebook_Banner);
        adView = new AdView(this, "YOUR_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        adContainer.addView(adView);
        adView.loadAd();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.paint_menu, menu);
        return true;
    }

    /**
     * The recreate item is hidden in edit mode and shown otherwise.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem item = menu.findItem(R.id.iv_recreate);
        if (isEdit)
            item.setVisible(false);
        else
            item.setVisible(true);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Same save-then-open sequence as the id_done button, without the ad request.
            case R.id.iv_done:
                SaveImage();
                selected_color = "null";
                Log.e("imgpathpaint==", "" + imagepath);
                try {
                    Intent intent = new Intent(getApplicationContext(), CreationActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(intent);
                } catch (OutOfMemoryError error) {
                    error.printStackTrace();
                    Log.e("outmemory==", "" + error.getMessage());
                }
                break;
            case R.id.iv_recreate:
                recreateActivity();
                break;
            // This item runs undo, the same as the toolbar undo icon.
            case R.id.iv_share:
                undo();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Takes no action on the bitmap itself; it starts a TheTask and leaves the drawing to it.
     */
    private void undo() {
        Log.e("size1==", "" + undolist.size());
        // With an empty stack, nothing is started and only a toast is shown.
        if (undolist.size() > 0) {
            Log.e("size2==", "" + (undolist.size() - 1));
            // Undo replays a fill at the last tapped point. It passes that entry's fill colour as
            // the colour to replace and the colour the point had before as the new colour. The
            // entry is removed only after the task starts.
            new TheTask(bitmap, undolist.get(undolist.size() - 1).point, undolist.get(undolist.size() - 1).color, undolist.get(undolist.size() - 1).previousColor, img_draw).execute();
            undolist.remove(undolist.size() - 1);
        } else {
            Toast.makeText(PaintActivity.this, "Clear Image", Toast.LENGTH_SHORT).show();
        }
    }

    private void clickListener() {
        // Same exit rule as onBackPressed.
        prev.setOnClickListener(v -> {
            if (!isSave)
                showExitDialog();
            else
                finish();
        });

        // With a threshold of 4, a fresh counter runs 0,1,2,3,4 over five clicks; the click that
        // finds 4 requests the ad and resets to 0.
        id_undo.setOnClickListener(v -> {
            undo();
            if (click_counter >= 4) {
                interstitialAd.loadAd();
                click_counter = 0;
            } else {
                click_counter++;
            }
        });

        // Restarts the screen on the same picture, which drops all fills and the undo history.
        id_clear.setOnClickListener(v -> {
            recreateActivity();
            interstitialAd.loadAd();
        });

        id_done.setOnClickListener(v -> {
            // SaveImage reports failure only through isSave and a toast, so the navigation below
            // runs whether or not the write succeeded.
            SaveImage();
            selected_color = "null";
            Log.e("imgpathpaint==", "" + imagepath);
            try {
                Intent intent = new Intent(getApplicationContext(), CreationActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
                interstitialAd.loadAd();
            } catch (OutOfMemoryError error) {
                error.printStackTrace();
                Log.e("outmemory==", "" + error.getMessage());
            }
        });

        // Shows the colour-family list overlay; btn_close and a row tap hide it again.
        btn_colorpicker.setOnClickListener(v -> {
            layout_dialog.setVisibility(View.VISIBLE);
            if (click_counter >= 4) {
                interstitialAd.loadAd();
                click_counter = 0;
            } else {
                click_counter++;
            }
        });
        btn_close.setOnClickListener(v -> {
            layout_dialog.setVisibility(View.GONE);
            if (click_counter >= 4) {
                interstitialAd.loadAd();
                click_counter = 0;
            } else {
                click_counter++;
            }
        });
        // Opens the free colour picker dialog.
        btn_brush.setOnClickListener(v -> {
            setColorDialog();
            if (click_counter >= 4) {
                interstitialAd.loadAd();
                click_counter = 0;
            } else {
                click_counter++;
            }
        });
        // Only ACTION_UP starts a fill, so a drag or a pinch fills only where the finger lifts;
        // returning true consumes every event.
        img_draw.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                currentX = (int) event.getX();
                currentY = (int) event.getY();
                // Map the touch position from view coordinates to original bitmap pixels
                float scale = TouchImageViewNew.drawableWidthForDeviceRelated / originalBitmap.getWidth();
                PointF point = img_draw.transformCoordTouchToBitmap(event.getX(), event.getY(), true);
                // The view-space point is divided by the drawable-to-bitmap scale; with scale 2, a
                // transformed point (300, 120) becomes pixel (150, 60).
                currentX = (int) (point.x / scale);
                currentY = (int) (point.y / scale);
                // Fills work on currentBitmap, the mutable copy made in init, not on
                // originalBitmap.
                bitmap = currentBitmap;
                Point tapPoint = new Point();
                tapPoint.x = currentX;
                tapPoint.y = currentY;
                // A touch off the picture is clipped to its far edge, one pixel past the last.
                int previous_color = bitmap.getPixel(Math.min(currentX, bitmap.getWidth() - 1), Math.min(currentY, bitmap.getHeight() - 1));
                new TheTask(bitmap, tapPoint, replace_color, fill_color, img_draw).execute();
                // The entry is pushed right after the task starts, on every tap, even when the
                // fill changes nothing. It stores the fill colour used at this point and the colour
                // there before, which undo needs in order to reverse it.
                undolist.add(new ModelImagePoint(fill_color, tapPoint, previous_color));
                // Taps use a much higher threshold, so an ad is requested on the tap that finds
                // the counter at 30.
                if (click_counter >= 30) {
                    interstitialAd.loadAd();
                    click_counter = 0;
                } else {
                    click_counter++;
                }
            }
            return true;
        });

    }

    /**
     * Called from both onCreate and onResume, so the pager and the family list are built again on
     * every resume.
     */
    private void setAdapters() {
        colorslist.clear();
        colorslist = GetColors.getallcolordata();
        colorPagerAdapter = new ColorPagerAdapter(colorslist, getApplicationContext());
        pager_color.setAdapter(colorPagerAdapter);

        // Tapping a family row jumps the pager to that family's page and closes the overlay.
        dialogRecAdapter = new DialogAdapter(getApplicationContext(), colorslist, new DialogAdapter.ClickInterface() {
            @Override
            public void recItemClick(View view, int position) {
                pager_color.setCurrentItem(position);
                layout_dialog.setVisibility(View.GONE);
            }
        });
        rec_dialog.setAdapter(dialogRecAdapter);

        colorPagerAdapter.notifyDataSetChanged();
        dialogRecAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
        setAdapters();
    }

    /**
     * Sets up the toolbar and zoom and loads the picture into originalBitmap and currentBitmap.
     */
    private void init() {
        point = new Point();
        setSupportActionBar(toolbar);
        // getSupportActionBar is only non-null after setSupportActionBar above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_chevron_left_black_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setMainIntent();
            }
        });
        rec_dialog.setLayoutManager(new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false));
        // Allows zooming in up to 15 times.
        img_draw.setMaxZoom(15f);

        imglist = Constant.getAllImages(Constant.IMG_FOLDER, getApplicationContext());
        // A saved file is decoded from disk when Constant.imgSavedOrNot accepts the path;
        // otherwise the image at getpos in the asset folder is used.
        if (Constant.imgSavedOrNot(imagepath))
            originalBitmap = BitmapFactory.decodeFile(imagepath);
        else {
            try {
                // If decoding runs out of memory, originalBitmap keeps whatever the static field
                // held before.
                originalBitmap = getBitmapFromAsset(Constant.IMG_FOLDER + "/" + imglist.get(getpos));
            } catch (OutOfMemoryError error) {
                error.printStackTrace();
            }
        }
        img_draw.setImageBitmap(originalBitmap);
        try {
            // The second argument makes the copy mutable, so the fill task receives a bitmap it
            // can write to.
            currentBitmap = originalBitmap.copy(originalBitmap.getConfig(), true);
        } catch (OutOfMemoryError error) {
            error.printStackTrace();
        }
    }

    /**
     * adView is null-checked, while interstitialAd is destroyed directly because onCreate always
     * creates it.
     */
    @Override
    protected void onDestroy() {
        Runtime.getRuntime().gc();
        if (adView != null) {
            adView.destroy();
        }
        interstitialAd.destroy();
        super.onDestroy();
    }

    /**
     * If open fails, the IOException is only printed and the null stream is passed on to
     * decodeStream.
     */
    private Bitmap getBitmapFromAsset(String filePath) {
        AssetManager assetManager = getAssets();
        InputStream istr = null;
        try {
            istr = assetManager.open(filePath);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The stream is closed after decoding whether or not decoding succeeded.
        Bitmap bitmap = BitmapFactory.decodeStream(istr);
        try {
            if (istr != null)
                istr.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Starts a fresh PaintActivity on the same picture and finishes this one; on an out-of-memory
     * error, it only finishes.
     */
    public void recreateActivity() {
        try {
            Intent intent = new Intent(getApplicationContext(), PaintActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            // imagepath is also set by SaveImage, so after a save the restarted screen opens the
            // saved file in edit mode instead of the asset.
            if (imagepath != null)
                intent.putExtra("imgPath", imagepath);
            else
                intent.putExtra("pos", getpos);
            startActivity(intent);
            finish();
        } catch (OutOfMemoryError error) {
            error.printStackTrace();
            Log.e("outmemory==", "" + error.getMessage());
            finish();
        }
    }

    /**
     * Each call sets the dialog content again and rebinds the picker fields to the new views,
     * replacing the ButterKnife bindings.
     */
    public void setColorDialog() {
        dialog.setContentView(R.layout.activity_colorpicker_dialog);
        dialog_color_picker = dialog.findViewById(R.id.dialog_color_picker);
        dialog_btn_cancel = dialog.findViewById(R.id.dialog_btn_cancel);
        dialog_btn_ok = dialog.findViewById(R.id.dialog_btn_ok);

        dialog_color_picker.setColorSelectionListener(new SimpleColorSelectionListener() {
            @Override
            public void onColorSelected(int color) {
                // Only records the colour; nothing changes until OK, and OK without touching the
                // picker applies the last recorded value, 0 at first.
                getcolor = color;
            }
        });
        dialog_btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog_btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores the colour as a decimal string, for example "-65536", unlike the
                // "#RRGGBB" strings ItemClick receives.
                selected_color = String.valueOf(getcolor);
                fill_color = getcolor;
                // Setting the same adapter again makes the ViewPager build its pages again.
                pager_color.setAdapter(colorPagerAdapter);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Captures the view, not the bitmap, so the saved image has the view's size and shows what the
     * view draws at base zoom.
     */
    private void SaveImage() {
        img_draw.resetZoom();
        // The flag is set before the write and cleared if the write fails. While it is set, back
        // and prev leave without the exit prompt.
        isSave = true;
        File folder = new File(Constant.SAVED_IMG_PATH);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        // Sized from the view, so the capture includes any area of the view outside the picture.
        Bitmap bmp = Bitmap.createBitmap(img_draw.getWidth(), img_draw.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        img_draw.draw(canvas);
        File file = null;
        // In edit mode, or after an earlier save, the same file is overwritten; otherwise a new
        // name is built from the current time.
        if (imagepath != null) {
            file = new File(imagepath);
        } else
            file = new File(folder, (System.currentTimeMillis() + ".jpg"));
        // Remembering the path makes later saves and recreateActivity reuse this file.
        imagepath = String.valueOf(file);
        if (file.exists()) {
            file.delete();
        }
        // PNG data is written at quality 100 under the chosen name, and try-with-resources closes
        // the stream on both paths.
        try (FileOutputStream fos = new FileOutputStream(file)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
            isSave = false;
            Toast.makeText(PaintActivity.this, "Artwork not saved", Toast.LENGTH_SHORT).show();
            return;
        }

        // The first broadcast covers the whole external storage root; the one after it targets the
        // saved file.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Uri.parse("file://" + Environment.getExternalStorageDirectory());
            mediaScanIntent.setData(contentUri);
            this.sendBroadcast(mediaScanIntent);
        } else {
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
        }
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));

        Toast.makeText(PaintActivity.this, "Artwork saved", Toast.LENGTH_SHORT).show();
    }

    /**
     * Called through the static SubColorAdapter interface; the colour string goes through
     * Color.parseColor, which throws on a format it does not recognise.
     */
    @Override
    public void ItemClick(View v, int position, String color, int pagerPosition) {
        selected_color = color;
        // The new colour applies only to taps made after this point.
        PaintActivity.fill_color = Color.parseColor(selected_color);

        pager_color.setAdapter(colorPagerAdapter);
        pager_color.setCurrentItem(pagerPosition);

        // Threshold 3, so the fourth swatch click after a reset requests an ad.
        if (click_counter >= 3) {
            interstitialAd.loadAd();
            click_counter = 0;
        } else {
            click_counter++;
        }
    }

    /**
     * Without a successful save, the exit prompt is shown instead of finishing.
     */
    @Override
    public void onBackPressed() {
        if (!isSave)
            showExitDialog();
        else
            finish();
    }

    /**
     * Yes leaves through setMainIntent; No only closes the prompt.
     */
    public void showExitDialog() {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(PaintActivity.this, R.style.MyDialogTheme);
        builder.setMessage("You're doing great here! Are you sure you want to exit?");
        // Not cancellable, so a tap outside or the back key cannot close the prompt without an
        // answer.
        builder.setCancelable(false);
        builder.setPositiveButton(
                "Yes",
                (dialog, id) -> {
                    setMainIntent();
                });
        builder.setNegativeButton(
                "No",
                (dialog, id) -> {
                    // This dialog is the lambda's DialogInterface parameter, which hides the
                    // activity's dialog field.
                    dialog.dismiss();
                }
        );
        android.support.v7.app.AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Resets the static colour and goes back to the image list at the current position, or to
     * CreationActivity in edit mode; this activity is finished only on an out-of-memory error.
     */
    public void setMainIntent() {
        try {
            selected_color = "null";
            if (!isEdit) {
                Intent intent = new Intent(getApplicationContext(), SelectImageActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                intent.putExtra("imgPosition", getpos);
                startActivity(intent);
            } else {
                Intent intent = new Intent(getApplicationContext(), CreationActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
            }
        } catch (OutOfMemoryError error) {
            error.printStackTrace();
            Log.e("outmemory==", "" + error.getMessage());
            finish();
        }
    }

    /**
     * One page per colour family, each with a title and a horizontal row of that family's shades.
     */
    public class ColorPagerAdapter extends PagerAdapter {
        Context context;
        List<ColorUtil> colorUtilslist;

        ColorPagerAdapter(List<ColorUtil> colorUtilslist, Context context) {
            this.colorUtilslist = colorUtilslist;
            this.context = context;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_pagercolor, container, false);
            TextView tv_title = view.findViewById(R.id.tv_color_name);
            // rec_2 and pagerSubRec are overwritten by each page built, so they point at the most
            // recently instantiated page, which may be a neighbour of the visible one.
            rec_2 = view.findViewById(R.id.rec_2);
            tv_title.setText(colorUtilslist.get(position).name);

            // The page position is passed so a swatch tap can report which page it came from.
            pagerSubRec = new SubColorAdapter(getApplicationContext(), colorUtilslist.get(position).getSetColors(), position);
            rec_2.setLayoutManager(new LinearLayoutManager(getApplicationContext(), RecyclerView.HORIZONTAL, false));
            rec_2.setAdapter(pagerSubRec);

            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return colorUtilslist.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the page view itself, so identity is the right match.
            return view == object;
        }
    }

    /**
     * Reached only when the activity handles configuration changes itself instead of being
     * recreated.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        checkOrientation(newConfig);
    }

    private void checkOrientation(Configuration newConfig) {
        // The spacer is hidden in landscape and shown in portrait; any other orientation leaves it
        // as it was.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Log.e("orientation===", "landscape");
            layout_space.setVisibility(View.GONE);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            Log.e("orientation===", "portrait");
            layout_space.setVisibility(View.VISIBLE);
        }
    }
}
