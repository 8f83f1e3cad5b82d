/*
 * Caches one row's image view and three text views (title, time and type) so an adapter can bind a
 * collection entry without repeated lookups. The constructor resolves all four once by id. The
 * getters return the cached views, and the setters replace only the stored reference.
 */
package com.peltevia.student.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltevia.student.R;

public class CollectionViewHolder extends RecyclerView.ViewHolder {

    private ImageView avatarIv;
    private TextView titleTV;
    private TextView timeTV;
    private TextView typeTV;


    /**
     * All four ids carry the collection_ prefix and must exist in the row layout. A missing id
     * leaves its field null, and a view of the wrong class throws ClassCastException on the cast.
     */
    public CollectionViewHolder(View itemView) {
        super(itemView);
        avatarIv = (ImageView) itemView.findViewById(R.id.collection_avatar_iv);
        titleTV = (TextView) itemView.findViewById(R.id.collection_title_tv);
        timeTV = (TextView) itemView.findViewById(R.id.collection_time_tv);
        typeTV = (TextView) itemView.findViewById(R.id.collection_type_tv);
    }

    public ImageView getAvatarIv() {
        return avatarIv;
    }

    public void setAvatarIv(ImageView avatarIv) {
        this.avatarIv = avatarIv;
    }

    public TextView getTitleTV() {
        return titleTV;
    }

    public void setTitleTV(TextView titleTV) {
        this.titleTV = titleTV;
    }

    public TextView getTimeTV() {
        return timeTV;
    }

    public void setTimeTV(TextView timeTV) {
        this.timeTV = timeTV;
    }

    public TextView getTypeTV() {
        return typeTV;
    }

    public void setTypeTV(TextView typeTV) {
        this.typeTV = typeTV;
    }
}
