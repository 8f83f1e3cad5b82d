/*
 * Shows one class's weekly content as a paged chat-style message list, with image, video and voice
 * entries. onCreate reads classId, creates the presenter before super.onCreate runs, then builds
 * the image loader and the adapter, subscribes to live pushes and requests page 1. The presenter
 * answers through getWorkInfoListResult, which appends each page; the adapter's load-more callback
 * asks for the next page while fewer items are loaded than the server total. Voice playback state
 * (selPosition and mAnimationDrawables) is shared by the bubble click handler, resetAnim and
 * onPause.
 */
package com.peltevia.student.mvp.view

import android.arch.lifecycle.Observer
import android.content.Intent
import android.graphics.drawable.AnimationDrawable
import android.media.MediaPlayer
import android.os.Bundle
import android.text.TextUtils
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.peltevia.student.AppContext
import com.peltevia.student.R
import com.peltevia.student.base.BaseActivity
import com.peltevia.student.beans.Message
import com.peltevia.student.beans.TeacherVideoBean
import com.peltevia.student.livedata.MessageLiveData
import com.peltevia.student.mvp.contracts.WorkInfoContract
import com.peltevia.student.mvp.present.WorkInfoPresent
import com.peltevia.student.record.manager.MediaManager
import com.peltevia.student.utils.ToastUtil
import com.peltevia.student.utils.VideoImgKeeper
import com.peltevia.student.utils.VideoUtil
import com.peltevia.student.weight.GlideCircleTransform
import com.stfalcon.chatkit.commons.ImageLoader
import com.stfalcon.chatkit.messages.MessagesList
import com.stfalcon.chatkit.messages.MessagesListAdapter
import java.util.Date

/**
 * 本周内容
 */

class WorkInfoActivity : BaseActivity(), MessagesListAdapter.OnLoadMoreListener, WorkInfoContract.IWorkInfoView {
    private var selectionCount: Int = 0
    /**
     * Total message count reported by the server; onLoadMore compares it with the adapter's item
     * count.
     */
    var totalCount = 0
    var totalPage = 1
    /**
     * Last page requested; starts at 1 and is incremented before each further request.
     */
    var page = 1
    /**
     * Adapter position of the voice bubble last started, or -1 once playback completes or the
     * screen pauses.
     */
    var selPosition = -1
    /**
     * Handed to the adapter, which uses it to tell the user's own messages from others'.
     */
    val senderId = AppContext.instance.userBean.id
    var classId: String = ""

    lateinit var imageLoader: ImageLoader
    var messagesAdapter: MessagesListAdapter<Message>? = null
    lateinit var present: WorkInfoPresent
    /**
     * Every voice animation that has been tapped, kept so all of them can be reset together.
     */
    val mAnimationDrawables = ArrayList<AnimationDrawable>()
    override fun getLayoutId(): Int = R.layout.activity_work_info

    override fun onCreate(savedInstanceState: Bundle?) {
        // classId scopes both the paged requests and the live messages accepted below.
        classId = intent.getStringExtra("classId")
        present = WorkInfoPresent(this, this)
        super.onCreate(savedInstanceState)
        // Must be assigned before initAdapter, because the adapter is constructed with it.
        imageLoader = object : ImageLoader {
            override fun loadImage(imageView: ImageView, url: String?, isAvatar: Boolean, type: Int) {
                if (!isAvatar) {
                    // Type 4 is the entry that opens the video player on tap; server-hosted
                    // thumbnails use a cached local image when one exists, else
                    // VideoUtil.reLoadImg.
                    if (type == 4) {
                        if (url!!.contains(getString(R.string.server_url))) {
                            val localUrl = VideoImgKeeper.getImgCache(this@WorkInfoActivity, url)
                            if (!TextUtils.isEmpty(localUrl)) {
                                Glide.with(this@WorkInfoActivity)
                                        .load(localUrl)
                                        .placeholder(R.drawable.no_photo_other_icon)
                                        .listener(VideoUtil(url, imageView, this@WorkInfoActivity))
                                        .into(imageView)
                            } else
                                VideoUtil.reLoadImg(url, imageView, this@WorkInfoActivity)
                        } else Glide.with(this@WorkInfoActivity)
                                .load(url)
                                .placeholder(R.drawable.no_photo_other_icon)
                                .into(imageView)
                    } else {
                        Glide.with(this@WorkInfoActivity)
                                .load(url)
                                .placeholder(R.drawable.no_photo_other_icon)
                                .into(imageView)
                    }
                } else if (!TextUtils.isEmpty(url)) {
                    // Avatar URLs that already contain server_url load as they are; others get
                    // server_url prefixed, as does the empty-URL branch below.
                    if (url!!.contains(getString(R.string.server_url)))
                        Glide.with(this@WorkInfoActivity)
                                .load(url)
                                .placeholder(R.drawable.user_no_avatar_icon)
                                .error(R.drawable.user_no_avatar_icon)
                                .bitmapTransform(GlideCircleTransform(this@WorkInfoActivity))
                                .into(imageView)
                    else
                        Glide.with(this@WorkInfoActivity)
                                .load(getString(R.string.server_url) + url)
                                .placeholder(R.drawable.user_no_avatar_icon)
                                .bitmapTransform(GlideCircleTransform(this@WorkInfoActivity))
                                .into(imageView)

                } else
                    Glide.with(this@WorkInfoActivity)
                            .load(getString(R.string.server_url) + url)
                            .placeholder(R.drawable.user_no_avatar_icon)
                            .bitmapTransform(GlideCircleTransform(this@WorkInfoActivity))
                            .into(imageView)
            }

        }
        initAdapter()
        val msgLiveData = MessageLiveData.get()
        // Tied to the activity lifecycle; only pushes with msgType 3 for this classId are shown,
        // stamped with the current time and added at the start with scrolling.
        msgLiveData.observe(this, object : Observer<Message> {
            override fun onChanged(t: Message?) {
                if (t != null && t.msgType == 3 && t.classId.equals(classId)) {
                    t.createdAt = Date()
                    messagesAdapter!!.addToStart(t.getMessage(), true)
                }
            }

        })
        findViewById<TextView>(R.id.titleTv).text = "本周内容"
        findViewById<ImageView>(R.id.return_iv).setOnClickListener {
            finish()
        }
        // First page; the result comes back through getWorkInfoListResult.
        present.getWorkInfoList(page, classId)
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onBackPressed() {
        if (selectionCount == 0) {
            super.onBackPressed()
        } else {
            // While items are selected, back clears the selection instead of closing the screen.
            messagesAdapter!!.unselectAllItems()
        }
    }

    private fun initAdapter() {
        messagesAdapter = MessagesListAdapter(senderId, imageLoader)
        messagesAdapter!!.setLoadMoreListener(this)
        messagesAdapter!!.registerViewClickListener(R.id.messageUserAvatar) { view, message, position ->
            ToastUtil.showToast(message.toUserName + "avatar click")
        }
        // Type 2 opens PhotoViewActivity with the content URL, type 4 wraps the message into a
        // TeacherVideoBean for PlayVideoActivity; both pass type 8.
        messagesAdapter!!.registerViewClickListener(R.id.image) { view, it, position ->
            if (it.type == 2) {
                val intent = Intent(this@WorkInfoActivity, PhotoViewActivity::class.java)
                intent.putExtra("url", it.content)
                intent.putExtra("type", 8)
                intent.putExtra("id", it.id)
                startActivity(intent)
            } else if (it.type == 4) {
                val teacherBean = TeacherVideoBean()
                teacherBean.url = it.videoUrl
                teacherBean.title = it.content
                teacherBean.id = it.id
                val intent = Intent(this@WorkInfoActivity, PlayVideoActivity::class.java)
                intent.putExtra("type", 8)
                intent.putExtra("video", teacherBean)
                startActivity(intent)
            }
        }
        messagesAdapter!!.registerViewClickListener(R.id.bubble) { view, it, position ->
            if (it.type == 3) {
                val v = view.findViewById<ImageButton>(R.id.voice_img_btn)
                val animationDrawable = v.background as AnimationDrawable
                // Stops every known voice animation, including this one, so only the tapped bubble
                // animates.
                resetAnim(animationDrawable)
                animationDrawable.start()
                // A second tap on the same bubble while it plays stops it and returns; any other
                // case falls through and starts playback from the beginning.
                if (this.selPosition == position) {
                    if (it.voice.isPlaying) {
                        it.voice.isPlaying = false
                        MediaManager.release()
                        animationDrawable.stop()
                        animationDrawable.selectDrawable(0)
                        return@registerViewClickListener
                    } else {
                        it.voice.isPlaying = true
                    }
                }
                selPosition = position
                it.voice.isPlaying = true
                // Releases the previous player before starting, so only one voice plays at a time.
                MediaManager.release()
                MediaManager.playSound(it.voice.url, MediaPlayer.OnCompletionListener {
                    // On completion the animation returns to its first frame and selPosition
                    // clears, so the next tap on the same bubble plays again.
                    animationDrawable.selectDrawable(0)
                    animationDrawable.stop()
                    selPosition = -1
                })
            }
        }

        // Attached after all click listeners are registered.
        findViewById<MessagesList>(R.id.messagesList)!!.setAdapter(messagesAdapter)
    }

    internal fun resetAnim(animationDrawable: AnimationDrawable) {
        // Each drawable is added at most once; the list keeps growing as new bubbles are tapped.
        if (!mAnimationDrawables.contains(animationDrawable))
            mAnimationDrawables.add(animationDrawable)
        for (ad in mAnimationDrawables) {
            ad.selectDrawable(0)
            ad.stop()
        }
    }

    override fun showError(error: String) {

    }

    override fun showEmpty() {

    }

    override fun getWorkInfoListResult(msgBeans: List<Message>?, count: Int) {
        // Rounds up at 10 messages per page: count 23 gives 23/10 = 2, remainder 3 makes it 3;
        // count 20 stays 2.
        totalPage = count / 10
        if (count % 10 > 0) totalPage++
        val msgs = ArrayList<Message>()
        if (msgBeans != null) {
            msgBeans.forEach {
                // Every type except 1 gets server_url prepended to its content before conversion.
                if (it.type != 1) {
                    it.content = getString(R.string.server_url) + it.content
                }
                msgs.add(it.getMessage())
            }
            // totalCount and the list change only when a non-null list arrives.
            totalCount = count
            messagesAdapter!!.addToEnd(msgs, false)
        }
    }

    override fun onLoadMore(page: Int, totalItemsCount: Int) {
        // For example, with totalCount 23, 20 loaded items request the next page, while 23 request
        // nothing.
        if (totalItemsCount < totalCount)
            loadMessages()
    }

    protected fun loadMessages() {
        page++
        present.getWorkInfoList(page, classId)
    }

    override fun onPause() {
        // Playback stops whenever the screen leaves the foreground; its bubble shows as stopped,
        // and a tap on it plays it again.
        MediaManager.release()
        mAnimationDrawables.forEach { it.selectDrawable(0); it.stop() }
        selPosition = -1
        super.onPause()
    }
}
