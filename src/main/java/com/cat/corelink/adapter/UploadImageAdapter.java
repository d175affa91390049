/*
 * Shows local photo files in a RecyclerView and keeps a list of selection flags beside the list of
 * paths. A tap flips one flag and rebinds that row, and getJSONArray reads the two lists together.
 */
package com.cat.corelink.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.cat.corelink.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of taken photos. Every photo starts selected; a tap takes it out of the selection or puts
 * it back, and getJSONArray returns the selected photos in grid order, each as the photo entry
 * the screens that asked for photos read ({"large_square_url", "small_square_url"}, both the
 * photo's file path).
 */
public class UploadImageAdapter extends RecyclerView.Adapter<UploadImageAdapter.PhotoHolder> {
    private final Context context;
    private final List<String> photos;
    /**
     * Parallel to photos and filled once in the constructor, so photos must keep its size
     * afterwards or the indices stop matching.
     */
    private final List<Boolean> selected = new ArrayList<>();

    public UploadImageAdapter(Context context, List<String> photos) {
        this.context = context;
        this.photos = photos;
        for (int i = 0; i < photos.size(); i++) {
            selected.add(true);
        }
    }

    public JSONArray getJSONArray() {
        JSONArray array = new JSONArray();
        for (int i = 0; i < photos.size(); i++) {
            // Example: with photos a, b, c and b tapped once, the array holds entries for a and c
            // only.
            if (selected.get(i)) {
                try {
                    JSONObject photo = new JSONObject();
                    photo.put("large_square_url", photos.get(i));
                    photo.put("small_square_url", photos.get(i));
                    array.put(photo);
                } catch (JSONException e) {
                    // The checked exception is rethrown unchecked, so callers need no try block.
                    throw new IllegalStateException(e);
                }
            }
        }
        return array;
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    @Override
    public PhotoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_upload_photo, parent, false);
        return new PhotoHolder(view);
    }

    @Override
    public void onBindViewHolder(PhotoHolder holder, int position) {
        ImageLoader.getInstance().displayImage("file://" + photos.get(position), holder.image);
        // Deselected photos are dimmed to 40% opacity, and the rebind after a tap applies the new
        // value.
        holder.image.setAlpha(selected.get(position) ? 1f : 0.4f);
        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time rather than captured at bind time, because rows can
            // move. NO_POSITION means the row is leaving the list, and the tap is ignored.
            int index = holder.getAdapterPosition();
            if (index != RecyclerView.NO_POSITION) {
                selected.set(index, !selected.get(index));
                notifyItemChanged(index);
            }
        });
    }

    static class PhotoHolder extends RecyclerView.ViewHolder {
        final ImageView image;

        PhotoHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.upload_photo_image);
        }
    }
}
