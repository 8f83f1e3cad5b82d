/*
 * Plays one teacher video, passed in as a parcelable "video" extra, in a fullscreen player and
 * lets the user collect it or share it. CollectionPresent does the server work: onCreate asks it
 * whether the video is already collected, and it reports back through isCollect and
 * showCollectResult. Those callbacks keep the isCollect flag and the button icon in step. The
 * collection button then reads that flag to choose between cancelling and adding.
 */
package com.peltevia.student.mvp.view

import android.os.Bundle
import android.view.View
import android.widget.Toast

import cn.jzvd.JZVideoPlayer

import com.peltevia.student.R
import com.peltevia.student.base.BaseActivity
import com.peltevia.student.beans.CollectionBean
import com.peltevia.student.beans.TeacherVideoBean
import com.peltevia.student.mvp.contracts.CollectionContract
import com.peltevia.student.mvp.present.CollectionPresent
import com.peltevia.student.utils.ShareUtils
import com.peltevia.student.utils.ToastUtil
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import kotlinx.android.synthetic.main.activity_play_video.*

class PlayVideoActivity : BaseActivity(), CollectionContract.ICollectionView {
    // Local copy of the server's collected state for this video. It starts false until the first
    // isCollect callback arrives.
    private var isCollect: Boolean = false
    lateinit var present: CollectionPresent
    // Page type from the "type" extra, and -1 until onCreate reads it. It picks the collection
    // type sent to the presenter and is also handed to sharing.
    var type: Int = -1
    val shareListener: UMShareListener = object : UMShareListener {
        override fun onResult(platform: SHARE_MEDIA?) {
            Toast.makeText(this@PlayVideoActivity, "成功了", Toast.LENGTH_LONG).show()
        }

        override fun onError(platform: SHARE_MEDIA?, t: Throwable?) {
            Toast.makeText(this@PlayVideoActivity, "失败" + t?.message, Toast.LENGTH_LONG)
                    .show()
        }

        override fun onStart(platform: SHARE_MEDIA?) {

        }

        override fun onCancel(platform: SHARE_MEDIA?) {
            Toast.makeText(this@PlayVideoActivity, "取消了", Toast.LENGTH_LONG).show()
        }
    }

    // The server reports the state as a string. Only "0" means not collected; any other value
    // counts as collected and shows the filled icon.
    override fun isCollect(isCollect: String) {
        if (isCollect == "0") {
            this.isCollect = false
            collection_btn.setImageResource(R.drawable.uncollect_btn_icon)
        } else {
            this.isCollect = true
            collection_btn.setImageResource(R.drawable.collect_btn_icon)
        }
    }


    override fun getRefreshListResult(beans: List<CollectionBean>, count: Int) {
    }

    override fun getLoadMoreListResult(beans: List<CollectionBean>, currentPage: Int) {

    }

    // Called after an add or cancel request finishes, with the new state. It updates the flag, the
    // toast and the icon together.
    override fun showCollectResult(isCollected: Boolean) {
        isCollect = isCollected
        if (isCollected) {
            ToastUtil.showToast("收藏成功")
            collection_btn.setImageResource(R.drawable.collect_btn_icon)
        } else {
            ToastUtil.showToast("取消收藏成功")
            collection_btn.setImageResource(R.drawable.uncollect_btn_icon)
        }
    }

    override fun showError(error: String) {
    }

    override fun showEmpty() {

    }

    override fun getLayoutId(): Int = R.layout.activity_play_video

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        present = CollectionPresent(this, this)
        // The player opens directly in fullscreen window mode, showing the bean's url and title.
        val videoInfo: TeacherVideoBean = intent.getParcelableExtra("video")
        videoplayer.setUp(videoInfo.url, JZVideoPlayer.SCREEN_WINDOW_FULLSCREEN, videoInfo.title)
        videoplayer.backButton.visibility = View.VISIBLE
        // Tapping either the title or the back button closes the activity.
        videoplayer.titleTextView.setOnClickListener { finish() }
        videoplayer.backButton.setOnClickListener { finish() }
        // The listener reads isCollect and type only when tapped. It therefore sees the type
        // assigned below, even though it is registered first.
        collection_btn.setOnClickListener {
            if (isCollect()) {
                present.cancelCollect(videoInfo.id)
            } else {
                // page types 7, 8 and 9 are stored as collection types 2, 3 and 4
                when (type) {
                    7 ->
                        present.addCollect(videoInfo.id, 2)
                    8 ->
                        present.addCollect(videoInfo.id, 3)
                    9 ->
                        present.addCollect(videoInfo.id, 4)
                    else ->
                        present.addCollect(videoInfo.id, type)
                }
            }
        }
        // For example, type 8 queries collection type 3, while type 5 is passed on unchanged as 5.
        type = intent.extras.getInt("type")
        when (type) {
            7 ->
                present.isCollect(videoInfo.id, 2)
            8 ->
                present.isCollect(videoInfo.id, 3)
            9 ->
                present.isCollect(videoInfo.id, 4)
            else ->
                present.isCollect(videoInfo.id, type)
        }
        share_img.setOnClickListener {
            // The video id, the page type and the root view go to ShareUtils for the share action.
            ShareUtils.init(this@PlayVideoActivity, "好爸爸视频信息", "好爸爸视频描述", videoInfo.id, this@PlayVideoActivity.root_view, type)
        }

    }

    fun isCollect() = isCollect

    fun setCollect(isCollect: Boolean) {
        this.isCollect = isCollect
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    // Releasing every player on pause stops playback once the activity leaves the foreground.
    override fun onPause() {
        super.onPause()
        JZVideoPlayer.releaseAllVideos()
    }
}
