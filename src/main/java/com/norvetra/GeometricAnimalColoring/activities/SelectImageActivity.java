/*
 * Shows a two-column grid of pictures and starts PaintActivity for the tapped one. onCreate calls
 * listImages once and stores the result in images, which the inline adapter reads both for its
 * count and for binding. thumbnail turns an entry into a bitmap, and paintIntent turns a position
 * into an intent. Subclasses override these three hooks to change where pictures come from while
 * keeping the same grid.
 */
package com.norvetra.GeometricAnimalColoring.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.norvetra.GeometricAnimalColoring.R;
import com.norvetra.GeometricAnimalColoring.constant.Constant;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * The launcher: a grid of the pictures in the assets folder; a tap opens one in PaintActivity.
 * CreationActivity shows the saved artworks through the same screen.
 */
public class SelectImageActivity extends AppCompatActivity {
    /**
     * Filled once in onCreate before the adapter is attached; grid positions index this list.
     */
    protected List<String> images;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_image);
        images = listImages();
        RecyclerView rec_images = findViewById(R.id.rec_images);
        rec_images.setLayoutManager(new GridLayoutManager(this, 2));
        rec_images.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                ((ImageView) holder.itemView).setImageBitmap(thumbnail(images.get(position)));
                // The position is read when the click happens rather than when the row is bound,
                // so a recycled holder opens the picture it currently shows.
                holder.itemView.setOnClickListener(v -> startActivity(paintIntent(holder.getAdapterPosition())));
            }

            @Override
            public int getItemCount() {
                return images.size();
            }
        });
        // A screen that returns here can pass "imgPosition" to land on the picture it came from;
        // without it the grid starts at the top.
        rec_images.scrollToPosition(getIntent().getIntExtra("imgPosition", 0));
    }

    protected List<String> listImages() {
        return Constant.getAllImages(Constant.IMG_FOLDER, this);
    }

    protected Bitmap thumbnail(String image) {
        // Entries from getAllImages are bare file names, so the folder is prefixed. A failed open
        // is logged and yields null, which leaves that cell without a picture.
        try (InputStream in = getAssets().open(Constant.IMG_FOLDER + "/" + image)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    protected Intent paintIntent(int position) {
        // Only the index is sent, as "pos", so it relies on the asset list being sorted the same
        // way each time it is read.
        return new Intent(this, PaintActivity.class).putExtra("pos", position);
    }
}
