/*
 * Lists teacher videos in a RecyclerView, showing each upload's time, the uploader's name and
 * circle-cropped avatar, the video title, a cover frame and the video length. Cover and length
 * come from a local cache kept by VideoImgKeeper under the full video URL. On a cache miss, an
 * empty cached path, or a failed load of the cached image, reLoadImg reads the remote video with
 * MediaMetadataRetriever on an io thread. It saves a frame through saveBitmap, caches the result
 * and updates the row on the main thread. The URL stored as the duration label's tag ties each
 * async result to the row that asked for it.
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
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.peltevia.student.R;
import com.peltevia.student.adapter.viewholder.TeacherVideoViewHolder;
import com.peltevia.student.base.BaseActivity;
import com.peltevia.student.beans.TeacherVideoBean;
import com.peltevia.student.utils.TimeUtils;
import com.peltevia.student.utils.VideoImgKeeper;
import com.peltevia.student.weight.GlideCircleTransform;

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

/**
 * 类描述：老师视频
 */

public class TeacherVideoAdapter extends RecyclerView.Adapter<TeacherVideoViewHolder> {

    /**
     * This context must be a BaseActivity, because reLoadImg casts it to check whether the
     * activity is finishing.
     */
    private Context context;
    private List<TeacherVideoBean> teacherVideoBeans;

    public TeacherVideoAdapter(Context context, List<TeacherVideoBean> teacherVideoBeans) {
        this.context = context;
        this.teacherVideoBeans = teacherVideoBeans;
    }

    @Override
    public TeacherVideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_teacher_video, parent, false);
        return new TeacherVideoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TeacherVideoViewHolder holder, int position) {
        holder.getUpdateTimeTv().setText(TimeUtils.formatTimeToList(teacherVideoBeans.get(position).getAddTime()));
        holder.getUpdateUserNameTV().setText(teacherVideoBeans.get(position).getUserName());
        holder.getVideoNameTV().setText(teacherVideoBeans.get(position).getTitle());
        Glide.with(context).load(context.getString(R.string.server_url)+teacherVideoBeans.get(position).getTeacherImg())
                .placeholder(R.drawable.teacher_info_icon)
                .bitmapTransform(new GlideCircleTransform(context)).into(holder.getUpdateUserAvatarImg());

        // The full video URL serves as both the cache key and the tag compared in reLoadImg, so
        // both must be built the same way from server_url.
        String url = context.getString(R.string.server_url)+teacherVideoBeans.get(position).getUrl();
        // The label is cleared for a video with no known duration, and tagged with the row's video
        // so that a late result for the video the row showed before is not shown in it.
        holder.getVideoTimeTV().setText("");
        holder.getVideoTimeTV().setTag(url);
        // 缓存格式：本地图片路径&视频时长
        String locInfo =  VideoImgKeeper.getImgCache(context,url);
        String locUrl = null;
        if (!TextUtils.isEmpty(locInfo)){

            // The cached value is "path&durationMs", so "<path>&65000" gives the thumbnail file
            // and 65000 ms; "&" (nothing extracted) splits to no parts.
            locUrl = locInfo.split("&").length > 0 ? locInfo.split("&")[0] : "";

            // parseInt throws on a non-numeric part, so this depends on the cache holding what
            // getNetVideoBitmap wrote: a plain count of milliseconds.
            if (locInfo.split("&").length > 1 && !TextUtils.isEmpty(locInfo.split("&")[1])){
                int videoLength = Integer.parseInt(locInfo.split("&")[1]);
                holder.getVideoTimeTV().setText(TimeUtils.formatVideoTime(videoLength));
            }

            if (!TextUtils.isEmpty(locUrl)){
                // If the cached file can no longer be loaded, for example after it was deleted
                // from external storage, the listener falls back to reLoadImg.
                Glide.with(context).load(locUrl).placeholder(R.drawable.teacher_info_icon).listener(new LoadImgListener(url,holder.getVideoImg(),holder.getVideoTimeTV())).into(holder.getVideoImg());
            }else{
                // An entry stored with an empty path, which happens when no frame could be read,
                // starts a fresh extraction every time this row is bound.
                reLoadImg(url,holder.getVideoImg(),holder.getVideoTimeTV());
            }
        } else{
            reLoadImg(url,holder.getVideoImg(),holder.getVideoTimeTV());
        }


    }

    @Override
    public int getItemCount() {
        return teacherVideoBeans.size();
    }

    // 缓存的封面加载失败时重新获取
    class LoadImgListener implements RequestListener<String,GlideDrawable>{

        /**
         * These fields are kept so that a failed load can restart extraction for the same video
         * and the same views.
         */
        String url;
        ImageView img;
        TextView videoLengthTV;

        public LoadImgListener(String url, ImageView img, TextView videoLengthTV) {
            this.url = url;
            this.img = img;
            this.videoLengthTV = videoLengthTV;
        }

        @Override
        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
            reLoadImg(url,img,videoLengthTV);
            // Returning false lets Glide go on to show its own placeholder or error drawable while
            // the retry runs.
            return false;
        }

        @Override
        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
            // Returning false lets Glide set the loaded drawable on the target itself.
            return false;
        }
    }

    //重新获取视频封面
    private void reLoadImg(final String url, final ImageView img, final TextView videoLengthTV){
        // Each call starts its own extraction, even when one for the same URL is already running.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                String locInfo = getNetVideoBitmap(url);
                // The result is emitted before it is cached, so the row may update first. A result
                // of "&" from a failed read is cached as well.
                e.onNext(locInfo);
                VideoImgKeeper.cacheImg(url,locInfo,context);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                // While extraction ran, the view may have been recycled for another video; in that
                // case this result is dropped.
                if (!url.equals(videoLengthTV.getTag())) {
                    return;
                }
                // An empty path part leaves locUrl empty, and a missing second part leaves the
                // length label blank.
                String[] parts = s.split("&");
                String locUrl = parts.length > 0 ? parts[0] : "";
                if (parts.length > 1 && !TextUtils.isEmpty(parts[1])){
                    int videoLength = Integer.parseInt(parts[1]);
                    videoLengthTV.setText(TimeUtils.formatVideoTime(videoLength));
                }
                // Glide.with refuses a destroyed activity, so the cover is loaded only while the
                // activity is not finishing; the length label is still set either way.
                if (!((BaseActivity)context).isFinishing()){
                    Glide.with(context).load(locUrl).placeholder(R.drawable.teacher_info_icon).into(img);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Errors are only printed, and the row stays as it was bound. These include a
                // parseInt failure thrown inside the consumer above, which RxJava routes here.
                throwable.printStackTrace();
            }
        });
    }

    // 取网络视频的首帧和时长，首帧保存到本地，返回“本地路径&时长”
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private String getNetVideoBitmap(String videoUrl) {
        Bitmap bitmap = null;
        // 获取视频的缩略图
        int kind = MediaStore.Video.Thumbnails.MICRO_KIND;
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        String duration = "";
        try {
            // The overload that takes a header map is used for network URLs; both branches read
            // the same source.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                mediaMetadataRetriever.setDataSource(videoUrl, new HashMap<String, String>());
            } else {
                mediaMetadataRetriever.setDataSource(videoUrl);
            }
            // A null frame is carried through and makes saveBitmap return an empty path.
            bitmap = mediaMetadataRetriever.getFrameAtTime();
            // The duration comes back as a string of milliseconds, which is what the cache stores
            // and what formatVideoTime later receives.
            duration = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);

        } catch(IllegalArgumentException ex) {
            // Assume this is a corrupt video file
            ex.printStackTrace();
        } catch (RuntimeException ex) {
            // Assume this is a corrupt video file.
            ex.printStackTrace();
        } finally {
            try {
                // release frees the retriever whether or not the read succeeded; newer platform
                // versions declare that it can throw IOException.
                mediaMetadataRetriever.release();
            } catch (RuntimeException | IOException ex) {
                // Ignore failures while cleaning up.
            }
        }
        // Requesting the frame's own width and height keeps its size, and OPTIONS_RECYCLE_INPUT
        // lets the original frame be recycled.
        if(kind == MediaStore.Images.Thumbnails.MICRO_KIND && null != bitmap)
            bitmap = ThumbnailUtils.extractThumbnail(bitmap, bitmap.getWidth(), bitmap.getHeight(), ThumbnailUtils.OPTIONS_RECYCLE_INPUT);

        // The file is named from TimeUtils.getTime() with a .png suffix.
        String path = saveBitmap(bitmap,TimeUtils.getTime()+".png");

        // If setDataSource or getFrameAtTime threw, bitmap stays null and duration "", so the
        // result is "&". extractMetadata gives null when the duration is unknown.
        StringBuffer sb = new StringBuffer();
        sb.append(path).append("&").append(duration == null ? "" : duration);

        return sb.toString();
    }

    //把bitmap保存到本地
    private String saveBitmap(Bitmap bitmap,String bitName){
        // A null bitmap, or a write that fails, gives an empty path, which callers treat as having
        // no thumbnail.
        if (bitmap == null){
            return "";
        }
        // No separator follows "/cache", so the file sits in the external storage root with a name
        // beginning with "cache", as in <root>/cache<name>.png. Writing there needs external
        // storage permission.
        File file = new File(Environment.getExternalStorageDirectory()+"/cache"+bitName);
        // An existing file with the same name is removed and then written again.
        if (file.exists()){
            file.delete();
        }
        FileOutputStream out;
        try {
            out = new FileOutputStream(file);
            // PNG is lossless, so the quality value of 90 has no effect. A false return closes the
            // stream and reports that no file was saved.
            if(bitmap.compress(Bitmap.CompressFormat.PNG, 90, out)) {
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
        // The returned path is built again from the same parts used to create the file, so it
        // matches the file that was written.
        return Environment.getExternalStorageDirectory()+"/cache"+bitName;
    }
}
