/*
 * Binds collected items to a RecyclerView: each row gets a thumbnail, title, date and kind.
 * Pictures load straight from the server through Glide; for videos a cached frame is loaded when
 * VideoImgKeeper has one, and otherwise VideoUtil.reLoadImg fills the image view.
 */
package com.peltevia.student.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.peltevia.student.R;
import com.peltevia.student.adapter.viewholder.CollectionViewHolder;
import com.peltevia.student.beans.CollectionBean;
import com.peltevia.student.utils.TimeUtils;
import com.peltevia.student.utils.VideoImgKeeper;
import com.peltevia.student.utils.VideoUtil;

import java.util.List;

/**
 * 我的收藏适配器: a picture, or for a video (type 2) a frame of it, with the title, date and kind.
 */
public class CollectionAdapter extends RecyclerView.Adapter<CollectionViewHolder> {
    private Context context;
    private List<CollectionBean> collectionBeans;

    public CollectionAdapter(Context context, List<CollectionBean> collectionBeans) {
        this.context = context;
        this.collectionBeans = collectionBeans;
    }

    @Override
    public CollectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_collection, parent, false);
        return new CollectionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CollectionViewHolder holder, int position) {
        CollectionBean bean = collectionBeans.get(position);
        // Same host as CollectionActivity uses when it opens the item.
        String url = context.getString(R.string.server_url) + bean.getUrl();
        // A null type counts as a picture, so only type 2 takes the video branch and is labelled
        // "视频".
        boolean isVideo = bean.getType() != null && bean.getType() == 2;
        if (isVideo) {
            // The cache is looked up by the full server url, and an empty or null answer means no
            // frame is stored for it yet.
            String locUrl = VideoImgKeeper.getImgCache(context, url);
            if (!TextUtils.isEmpty(locUrl)) {
                // VideoUtil is passed as the Glide listener, so it receives the outcome of loading
                // the cached frame, together with the video url and the target image view.
                Glide.with(context).load(locUrl).placeholder(R.drawable.no_photo_other_icon)
                        .listener(new VideoUtil(url, holder.getAvatarIv(), context)).into(holder.getAvatarIv());
            } else {
                VideoUtil.reLoadImg(url, holder.getAvatarIv(), context);
            }
        } else {
            // centerCrop fills the thumbnail by cropping the picture, and the placeholder shows
            // until the picture arrives.
            Glide.with(context).load(url).placeholder(R.drawable.no_photo_other_icon).centerCrop().into(holder.getAvatarIv());
        }
        holder.getTitleTV().setText(bean.getTitle());
        holder.getTimeTV().setText(TimeUtils.formatTimeToYMD(bean.getAddTime()));
        holder.getTypeTV().setText(isVideo ? "视频" : "图片");
    }

    @Override
    public int getItemCount() {
        return collectionBeans.size();
    }
}
