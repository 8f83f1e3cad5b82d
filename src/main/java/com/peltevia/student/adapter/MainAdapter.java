/*
 * Fills a main feed of images and videos, drawing each row's picture from the server. Type 1 rows
 * load the image directly. Other rows show a play icon and need a still frame of the video, which
 * is looked up as a saved local file through VideoImgKeeper. When no saved frame exists, or
 * loading the saved one fails through LoadImgListener, reLoadImg extracts a frame on an IO thread,
 * writes it as a PNG, records the mapping, and asks the RecyclerView to rebind the row so the next
 * bind finds the cached path.
 */
package com.peltevia.student.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.peltevia.student.R;
import com.peltevia.student.adapter.viewholder.MainViewHolder;
import com.peltevia.student.beans.MainListBean;
import com.peltevia.student.utils.TimeUtils;
import com.peltevia.student.utils.VideoImgKeeper;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;

public class MainAdapter extends RecyclerView.Adapter<MainViewHolder> {
    private Context context;
    private List<MainListBean> mainListBeans;

    public MainAdapter(Context context, List<MainListBean> mainListBeans) {
        this.context = context;
        this.mainListBeans = mainListBeans;
    }

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_main_list, parent, false);
        return new MainViewHolder(view);
    }


    @Override
    public void onBindViewHolder(MainViewHolder holder, int position) {
        // Type 1 means an image. The play icon is hidden explicitly because holders are recycled
        // between image rows and video rows.
        if (mainListBeans.get(position).getType() == 1) {
            holder.getVideoPlayIV().setVisibility(View.GONE);
            // The thumbnail request uses the same address as the full request. It runs alongside
            // the full load and is shown until the full load finishes.
            DrawableRequestBuilder<String> thumbnailRequest = Glide.with(context).load(context.getString(R.string.server_url) + mainListBeans.get(position).getUrl());

            Glide.with(context).load(context.getString(R.string.server_url) + mainListBeans.get(position).getUrl()).thumbnail(thumbnailRequest)
                    .placeholder(R.drawable.no_photo_other_icon).into(holder.getIv());
        } else {
            holder.getVideoPlayIV().setVisibility(View.VISIBLE);
            // The full remote video address is also the cache key, so the same video URL on
            // another row reuses one saved frame.
            String url = context.getString(R.string.server_url) + mainListBeans.get(position).getUrl();
            final String locUrl = VideoImgKeeper.getImgCache(context, url);
            // The listener starts a new extraction if the saved file cannot be loaded.
            if (!TextUtils.isEmpty(locUrl)) {
                Glide.with(context).load(locUrl).placeholder(R.drawable.no_photo_other_icon)
                        .listener(new LoadImgListener(url, holder.getIv(), position)).into(holder.getIv());
            } else {
                reLoadImg(url, holder.getIv(), position);
            }
        }

    }

    @Override
    public int getItemCount() {
        return mainListBeans.size();
    }

    /**
     * Extraction, saving and caching run on the IO scheduler because reading a frame from a
     * network video blocks. Only the result is handled on the main thread, where notifyItemChanged
     * may be called. The position is the one captured when the row was bound.
     */
    private void reLoadImg(final String url, final ImageView img, final int position) {
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                // The file name comes from the current time. When no frame could be read or saved,
                // an empty path is still cached and emitted.
                String locationUrl = saveBitmap(getNetVideoBitmap(url), TimeUtils.getTime() + ".png");
                // The mapping from video URL to local path is stored before emitting, so the
                // rebind triggered below finds it.
                VideoImgKeeper.cacheImg(url, locationUrl, context);
                e.onNext(locationUrl);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                // Only a saved frame refreshes the row: its rebind would extract an empty one again.
                if (!TextUtils.isEmpty(s)) {
                    notifyItemChanged(position);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // An error from any step is only printed, and the row keeps its placeholder.
                throwable.printStackTrace();
            }
        });
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private Bitmap getNetVideoBitmap(String videoUrl) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        int kind = MediaStore.Video.Thumbnails.MICRO_KIND;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                // From API 14 the overload that takes a header map is used, here with an empty
                // map; that overload accepts remote URIs.
                retriever.setDataSource(videoUrl, new HashMap<String, String>());
            } else {
                retriever.setDataSource(videoUrl);
            }
            // With no time argument, the retriever picks a representative frame of its own
            // choosing.
            bitmap = retriever.getFrameAtTime();
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        } catch (RuntimeException ex) {
            ex.printStackTrace();
        } finally {
            try {
                // Release sits in finally so the native retriever is freed both on success and
                // after each caught failure. Errors raised while releasing are ignored.
                retriever.release();
            } catch (RuntimeException | IOException ex) {
            }
        }

        if (kind == MediaStore.Images.Thumbnails.MICRO_KIND && bitmap != null) {
            // Rescaling to the bitmap's own width and height keeps its size. OPTIONS_RECYCLE_INPUT
            // lets the input bitmap be recycled, which is why the result replaces the variable.
            bitmap = ThumbnailUtils.extractThumbnail(bitmap, bitmap.getWidth(), bitmap.getHeight(), ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        }
        return bitmap;
    }

    /**
     * Writes the bitmap as a PNG under external storage and returns its path. It returns an empty
     * string when there is no bitmap or the write fails, and callers treat empty as no frame.
     */
    private String saveBitmap(Bitmap bitmap, String bitName) {
        if (bitmap == null) {
            return "";
        }
        File file = new File(Environment.getExternalStorageDirectory() + "/cache" +
                bitName);
        if (file.exists()) {
            file.delete();
        }
        FileOutputStream out;
        try {
            out = new FileOutputStream(file);
            // PNG is lossless, so the quality value 90 has no effect on the output. A false result
            // from compress still closes the stream and reports failure as an empty path.
            if (bitmap.compress(Bitmap.CompressFormat.PNG, 90, out)) {
                out.flush();
                out.close();
            } else {
                out.close();
                return "";
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return "";
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
        // The path is built the same way as the file; a write that failed gives an empty path.
        return Environment.getExternalStorageDirectory() + "/cache" + bitName;
    }


    /**
     * Glide callback for loading a saved frame file: a failed load starts a fresh extraction for
     * the same video and row.
     */
    class LoadImgListener implements RequestListener<String, GlideDrawable> {
        String url;
        ImageView img;
        int position;

        public LoadImgListener(String url, ImageView img, int position) {
            this.url = url;
            this.img = img;
            this.position = position;
        }

        @Override
        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
            reLoadImg(url, img, position);
            // Returning false leaves Glide's own failure handling in place after the extraction is
            // started.
            return false;
        }

        @Override
        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
            // Returning false lets Glide put the loaded drawable into the ImageView as usual.
            return false;
        }
    }

}
