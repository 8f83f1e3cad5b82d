/*
 * Previews a recorded clip whose file path and screenshot path arrive as intent extras: the
 * screenshot is shown and the clip plays in a SurfaceVideoView sized to the screen width. The
 * activity is its own listener for every player event, so preparation starts playback, completion
 * reopens the player to loop, buffering pauses and restarts it, and an error closes the screen.
 * mNeedResume links onPause, onClick, onResume and the play button: it is set only when a playing
 * video gets paused here and cleared when playback continues. The title's right button broadcasts
 * both paths and closes.
 */
package com.peltevia.student.mvp.view

import android.annotation.TargetApi
import android.app.Activity
import android.arch.lifecycle.LiveData
import android.content.Intent
import android.graphics.BitmapFactory
import android.media.MediaPlayer
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager

import com.peltevia.student.R
import com.peltevia.student.base.BaseActivity
import com.peltevia.student.beans.Message
import com.mabeijianxi.smallvideorecord2.DeviceUtils
import com.mabeijianxi.smallvideorecord2.MediaRecorderBase
import com.mabeijianxi.smallvideorecord2.SurfaceVideoView

import kotlinx.android.synthetic.main.activity_record_result.*

class RecordResultActivity : BaseActivity(),
        SurfaceVideoView.OnPlayStateListener,
        MediaPlayer.OnErrorListener,
        MediaPlayer.OnPreparedListener,
        View.OnClickListener,
        MediaPlayer.OnCompletionListener,
        MediaPlayer.OnInfoListener {


    override fun getLayoutId(): Int = R.layout.activity_record_result

    private var mPath: String? = null
    private var mVideoView: SurfaceVideoView? = null
    private var mPlayerStatus: View? = null
    // True only after this activity paused a video that was playing, so onResume and the play
    // button resume only what was interrupted.
    private var mNeedResume: Boolean = false
    private var mLoading: View? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        titleTv.text = "视频预览"
        return_iv.setOnClickListener {
            finish()
        }
        rightTV.visibility = View.VISIBLE
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // The screenshot is shown before the path check below, so it is set even if the screen
        // then closes.
        val screenshot = intent.getStringExtra("video_screenshot")
        val bitmap =  BitmapFactory.decodeFile(screenshot)
        video_img.setImageBitmap(bitmap)
        mPath = intent.getStringExtra("video_uri")
        // TextUtils.isEmpty treats null and "" alike, so a missing path closes the screen before
        // any player setup, and the code below assumes mPath is non-empty.
        if (TextUtils.isEmpty(mPath)) {
            finish()
            return
        }
        mVideoView = findViewById<SurfaceVideoView>(R.id.videoview)
        val videoWidth = MediaRecorderBase.SMALL_VIDEO_WIDTH.toFloat()
        val videoHeight = MediaRecorderBase.SMALL_VIDEO_HEIGHT.toFloat()
        val screenW = getScreenWidth(this)
        // Keeps the recording's aspect ratio at full width, since screenW / (h / w) equals screenW
        // * w / h; for example, a 1080-pixel screen with w 480 and h 360 gives 1080 / 0.75 = 1440.
        val viewHeight = (screenW / (videoHeight / videoWidth)).toInt()

        mVideoView!!.layoutParams.height = viewHeight
        mVideoView!!.requestLayout()
        mPlayerStatus = findViewById(R.id.play_status)
        mLoading = findViewById(R.id.loading)
        // All listeners are registered before setVideoPath at the end of this block, so they are
        // attached by the time loading is requested.
        mVideoView!!.setOnPreparedListener(this)
        mVideoView!!.setOnPlayStateListener(this)
        mVideoView!!.setOnErrorListener(this)
        mVideoView!!.setOnClickListener(this)
        mVideoView!!.setOnInfoListener(this)
        mVideoView!!.setOnCompletionListener(this)
        mVideoView!!.setVideoPath(mPath)


        video_play_iv.setOnClickListener {
            // Brings back root, which onClick hides when the video or back is tapped.
            root.visibility = View.VISIBLE
            // If nothing was paused by this activity, the tap only shows root again.
            if (mVideoView != null && mNeedResume) {
                mNeedResume = false
                if (mVideoView!!.isRelease()) {
                    // isRelease表示播放器是释放状态，重新初始化：重新播放
                    mVideoView!!.reOpen()
                } else {
                    mVideoView!!.start()
                }
            }

        }

        findViewById<View>(R.id.back).setOnClickListener(this)

        // Forwards the path and the original screenshot extra to receivers of the videoinfo
        // action, then closes without saving anything here.
        rightTV.setOnClickListener {
            val videoSave = Intent("com.peltevia.student.videoinfo")
            videoSave.putExtra("video_uri", mPath)
            videoSave.putExtra("video_screenshot", intent.getStringExtra("video_screenshot"))
            videoSave.action = "com.peltevia.student.videoinfo"
            sendBroadcast(videoSave)
            finish()
        }
    }


    fun getScreenWidth(context: Activity): Int {
        val mDisplayMetrics = DisplayMetrics()
        context.windowManager.defaultDisplay.getMetrics(mDisplayMetrics)
        return mDisplayMetrics.widthPixels
    }

    override fun onResume() {
        super.onResume()
        // A player that was not released is not restarted here; playback waits for a tap on
        // video_play_iv, so the flag stays set for it.
        if (mVideoView != null && mNeedResume) {
            if (mVideoView!!.isRelease()) {
                mNeedResume = false
                // 从后台切换到前台，且player是释放状态，则重新初始化
                mVideoView!!.reOpen()
            }
        }
    }

    // Sets the flag only when playing, so a video the user had already paused stays paused after
    // returning.
    override fun onPause() {
        super.onPause()
        if (mVideoView != null) {
            if (mVideoView!!.isPlaying()) {
                mNeedResume = true
                mVideoView!!.pause()
            }
        }
    }

    // Clearing the reference makes the null checks in onPause, onResume and onClick skip the
    // released player.
    override fun onDestroy() {
        if (mVideoView != null) {
            mVideoView!!.release()
            mVideoView = null
        }
        super.onDestroy()
    }

    override fun onPrepared(mp: MediaPlayer) {
        // Volume follows the system volume before playback starts, and the loading view is hidden
        // once the clip is ready.
        mVideoView!!.setVolume(SurfaceVideoView.getSystemVolumn(this))
        mVideoView!!.start()
        mLoading!!.visibility = View.GONE
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        when (event.keyCode) {
            KeyEvent.KEYCODE_VOLUME_UP, KeyEvent.KEYCODE_VOLUME_DOWN -> {
                // The view gets volume keys first, and super still runs for every key.
                mVideoView!!.dispatchKeyEvent(this, event)
            }
            else -> {
            }
        }
        return super.dispatchKeyEvent(event)
    }

    override fun onStateChanged(isPlaying: Boolean) {
        // The play_status view is shown whenever playback stops and hidden while it plays.
        mPlayerStatus!!.visibility = if (isPlaying) View.GONE else View.VISIBLE
    }

    override fun onError(mp: MediaPlayer, what: Int, extra: Int): Boolean {
        finish()
        // Returning false lets MediaPlayer go on to call onCompletion, whose isFinishing check
        // then keeps it from reopening.
        return false
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.back, R.id.videoview -> {
                if (mVideoView != null) {
                    if (mVideoView!!.isPlaying()) {
                        mNeedResume = true
                        mVideoView!!.pause()
                    }
                }
                // Hides root whether or not anything was playing; video_play_iv shows it again.
                root.visibility = View.GONE
            }
            else -> {
            }
        }
    }

    override fun onCompletion(mp: MediaPlayer) {
        // 循环播放
        if (this.isFinishing) {
            return
        }
        // Reopening on each completion makes the clip loop until the activity finishes.
        mVideoView!!.reOpen()
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    override fun onInfo(mp: MediaPlayer, what: Int, extra: Int): Boolean {
        when (what) {
            MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START -> {
                // video started
                if (DeviceUtils.hasJellyBean()) {
                    // Clears the background once frames render, using the setter the device's
                    // version supports.
                    mVideoView!!.background = null
                } else {
                    mVideoView!!.setBackgroundDrawable(null)
                }
            }
            MediaPlayer.MEDIA_INFO_BUFFERING_START -> {
                if (this.isFinishing) {
                    return false
                }
                mVideoView!!.pause()
                // 开始缓冲，暂停播放
            }
            MediaPlayer.MEDIA_INFO_BUFFERING_END -> {
                if (this.isFinishing) {
                    return false
                }
                mVideoView!!.start()
                // 缓冲结束，开始播放
            }
        }
        // Every info event returns false, whether handled or not.
        return false
    }

    class VideoLiveData : LiveData<Message.Video>(){
        fun setVideoData(video: Message.Video) {
            // postValue lets callers on any thread set the value, which reaches observers on the
            // main thread.
            postValue(video)
        }
    }
}
