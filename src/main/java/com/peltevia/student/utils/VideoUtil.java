package com.peltevia.student.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.peltevia.student.R;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

/**
 * Thumbnails of remote videos: a frame is grabbed from the video, saved as a PNG file and kept in
 * VideoImgKeeper under the video URL. As a Glide listener it grabs the frame again when the cached
 * file fails to load.
 */
public class VideoUtil implements RequestListener<String, GlideDrawable> {

    private String url;
    private ImageView imageView;
    private Context context;

    public VideoUtil(String url, ImageView imageView, Context context) {
        this.url = url;
        this.imageView = imageView;
        this.context = context;
    }

    @Override
    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
        reLoadImg(url, imageView, context);
        return false;
    }

    @Override
    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
        return false;
    }

    /**
     * Grabs and caches the frame on an IO thread, then shows it (unless the activity is finishing).
     * When no frame can be read an empty path is cached and the placeholder shows.
     */
    public static void reLoadImg(final String url, final ImageView imageView, final Context context) {
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                String path = saveBitmap(context, getNetVideoBitmap(url));
                VideoImgKeeper.cacheImg(url, path, context);
                e.onNext(path);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String path) throws Exception {
                if (context instanceof Activity && ((Activity) context).isFinishing()) {
                    return;
                }
                Glide.with(context).load(path).placeholder(R.drawable.no_photo_other_icon).into(imageView);
            }
        });
    }

    private static Bitmap getNetVideoBitmap(String videoUrl) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoUrl, new HashMap<String, String>());
            return retriever.getFrameAtTime();
        } catch (RuntimeException ex) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    private static String saveBitmap(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return "";
        }
        File file = new File(context.getCacheDir(), TimeUtils.getTime() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            return "";
        }
        return file.getAbsolutePath();
    }
}
