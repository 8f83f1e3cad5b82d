/*
 * Runs a chat screen with one teacher for one class and one conversation type, showing text,
 * image, voice and video messages in a chatkit MessagesList. Each outgoing message is built here,
 * handed to ChatPresent for upload and added to the top of the list at once. ChatPresent then
 * calls back sendMessageResult or sendMessageFailed, which find the local item by its id. History
 * arrives page by page through getChatListResult, while incoming messages from MessageLiveData and
 * recorded videos from a broadcast are both kept only if they match this conversation. Voice
 * playback state in selPosition and mAnimationDrawables is shared by the bubble click handler,
 * resetAnim and onPause.
 */
package com.peltevia.student.mvp.view

import android.Manifest
import android.annotation.TargetApi
import android.arch.lifecycle.Observer
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.drawable.AnimationDrawable
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.bumptech.glide.Glide
import com.peltevia.student.AppContext
import com.peltevia.student.R
import com.peltevia.student.base.BaseActivity
import com.peltevia.student.beans.Message
import com.peltevia.student.beans.TeacherVideoBean
import com.peltevia.student.livedata.MessageLiveData
import com.peltevia.student.mvp.contracts.ChatContract
import com.peltevia.student.mvp.present.ChatPresent
import com.peltevia.student.record.manager.AudioRecordButton
import com.peltevia.student.record.manager.MediaManager
import com.peltevia.student.record.utils.PermissionHelper
import com.peltevia.student.utils.PermissionUtil
import com.peltevia.student.utils.ToastUtil
import com.peltevia.student.utils.VideoImgKeeper
import com.peltevia.student.utils.VideoUtil
import com.peltevia.student.weight.GlideCircleTransform
import com.mabeijianxi.smallvideorecord2.DeviceUtils
import com.mabeijianxi.smallvideorecord2.JianXiCamera
import com.mabeijianxi.smallvideorecord2.MediaRecorderActivity
import com.mabeijianxi.smallvideorecord2.model.MediaRecorderConfig
import com.stfalcon.chatkit.commons.ImageLoader
import com.stfalcon.chatkit.messages.MessagesList
import com.stfalcon.chatkit.messages.MessagesListAdapter
import com.tbruyelle.rxpermissions2.Permission
import com.tbruyelle.rxpermissions2.RxPermissions
import com.yancy.gallerypick.inter.IHandlerCallBack

import io.reactivex.functions.Consumer

import java.io.File
import java.io.IOException
import java.util.Date

class ChatWithTeacherActivity : BaseActivity(), MessagesListAdapter.SelectionListener, MessagesListAdapter.OnLoadMoreListener, ChatContract.IChatView {
    /**
     * Assigned in initGallery, which onCreate calls before super.onCreate, so the image button's
     * selectPic call always gets an initialized callback.
     */
    lateinit var iHandlerCallBack: IHandlerCallBack

    /**
     * Replaces the temporary id of the locally added message with the id in the server's reply, so
     * later lookups by id in sendMessageFailed and the resend handler match the row.
     */
    override fun sendMessageResult(message: Message, oldMessageId: String) {
        // A media message now holds its server-relative path.
        addHost(message)
        // filterIndexed serves only to visit every item: the lambda returns true and the filtered
        // list is discarded, so each item whose id equals oldMessageId gets the new id.
        messagesAdapter!!.items.filterIndexed { index, messagesListItem ->
            if (messagesListItem.item is Message && ((messagesListItem.item as Message).id == oldMessageId)) {
                (messagesListItem.item as Message).id = message.id
            }
            true
        }
    }

    /**
     * Marks only the first row whose id matches as failed and redraws just that row; if no row
     * matches, the list is left as it was. A tap on the row's error_img then resends it through
     * the handler set up in initAdapter.
     */
    override fun sendMessageFailed(message: Message) {
        for ((index, messagesListItem) in messagesAdapter!!.items.withIndex()) {
            val item = messagesListItem.item
            if (item is Message && (item.id == message.id)) {
                item.setSuccess(false)
                messagesAdapter!!.notifyItemChanged(index)
                break
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_chat_with_teacher
    }
    lateinit var imageLoader: ImageLoader
    /**
     * Created in initAdapter; the callbacks dereference it with !!, so they rely on onCreate
     * having run initAdapter first.
     */
    protected var messagesAdapter: MessagesListAdapter<Message>? = null
    lateinit var present: ChatPresent
    /**
     * Updated by the adapter's selection mode; onBackPressed reads it to clear a selection instead
     * of leaving the screen.
     */
    private var selectionCount: Int = 0
    override fun onSelectionChanged(count: Int) {
        selectionCount = count
    }

    /**
     * Total message count reported by the server; onLoadMore compares the loaded item count with
     * it. page counts from 1 and only ever grows.
     */
    var totalCount: Int = 0
    var totalPage = 1
    var page = 1
    /**
     * present and the gallery callback are assigned before super.onCreate, so both exist whatever
     * BaseActivity.onCreate does. classId and type come from the intent, with type defaulting to
     * 1, and they select the history loaded, the title shown and the live messages kept.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        present = ChatPresent(this, this)
        initGallery()
        super.onCreate(savedInstanceState)
        classId = intent.getStringExtra("classId")
        type = intent.getIntExtra("type", 1)
        // For a non-avatar video (type 4) on the server, a cached local thumbnail is tried first
        // and VideoUtil.reLoadImg is used if none is cached. Other non-avatar images load as
        // given. An avatar URL that lacks the server URL gets it prefixed, so "a/b.png" loads from
        // server_url + "a/b.png" and is cropped to a circle.
        imageLoader = object : ImageLoader {
            override fun loadImage(imageView: ImageView?, url: String?, isAvatar: Boolean, type: Int) {
                if (!isAvatar) {
                    if (type == 4) {
                        if (url!!.contains(getString(R.string.server_url))) {
                            val localUrl = VideoImgKeeper.getImgCache(this@ChatWithTeacherActivity, url)
                            if (!TextUtils.isEmpty(localUrl)) {
                                Glide.with(this@ChatWithTeacherActivity).load(localUrl).placeholder(R.drawable.no_photo_other_icon).listener(VideoUtil(url, imageView!!,this@ChatWithTeacherActivity)).into(imageView)
                            } else {
                                VideoUtil.reLoadImg(url, imageView!!,this@ChatWithTeacherActivity)
                            }
                        } else {
                            Glide.with(this@ChatWithTeacherActivity).load(url).placeholder(R.drawable.no_photo_other_icon).into(imageView)
                        }
                    } else {
                        Glide.with(this@ChatWithTeacherActivity).load(url).placeholder(R.drawable.no_photo_other_icon).into(imageView!!)
                    }
                } else {
                    if (!TextUtils.isEmpty(url)) {
                        if (url!!.contains(getString(R.string.server_url))) Glide.with(this@ChatWithTeacherActivity).load(url).placeholder(R.drawable.user_no_avatar_icon).bitmapTransform(GlideCircleTransform(this@ChatWithTeacherActivity)).into(imageView!!) else Glide.with(this@ChatWithTeacherActivity).load(getString(R.string.server_url) + url).placeholder(R.drawable.user_no_avatar_icon).bitmapTransform(GlideCircleTransform(this@ChatWithTeacherActivity)).into(imageView!!)
                    } else {
                        Glide.with(this@ChatWithTeacherActivity).load(getString(R.string.server_url) + url).placeholder(R.drawable.user_no_avatar_icon).bitmapTransform(GlideCircleTransform(this@ChatWithTeacherActivity)).into(imageView!!)
                    }
                }
            }
        }
        // Must follow the imageLoader assignment: the adapter constructor takes imageLoader, and
        // reading a lateinit property before it is assigned throws.
        initAdapter()
        // Type 1 selects one title; any other type value selects the other.
        if (type == 1) findViewById<TextView>(R.id.titleTv).text = "家校互动" else findViewById<TextView>(R.id.titleTv).text = "问题解答"

        var returnButton = findViewById<View>(R.id.return_iv)
        returnButton.setOnClickListener {
            this.finish()
        }
        initSmallVideo()
        initSendView()
        // Requests page 1. Later pages come from loadMessages, which advances page before asking
        // again.
        present.getChatList(type, page, classId)

        // Registered here and unregistered in onDestroy; the two calls must stay paired or
        // unregisterReceiver throws.
        var filter = IntentFilter()
        filter.addAction("com.peltevia.student.videoinfo")
        registerReceiver(videoInfoReceiver, filter)
        val msgLiveData = MessageLiveData.get()
        // Only messages with this screen's msgType and classId are shown. Each is stamped with the
        // local time it arrived and added to the top of the list. The observer is bound to this
        // activity's lifecycle and is also removed in onDestroy.
        msgLiveData.observe(this, Observer {
            if (it != null) {
                if (it.getMsgType() == type && it.getClassId().equals(classId)) {
                    it.createdAt = Date()
                    messagesAdapter!!.addToStart(it.message, true)
                }
            }
        })
    }

    /**
     * Accepts only broadcasts whose video_uri passes isRecordedVideo. It builds a type 4 message
     * whose content is the local video path, starts the upload and shows the message at once.
     */
    private val videoInfoReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, broadcast: Intent?) {
            if (broadcast == null || !isRecordedVideo(broadcast.getStringExtra("video_uri"))) return
            var message = Message()
            message!!.classId = classId
            message!!.content = broadcast.getStringExtra("video_uri")
            message!!.isTeacher = 1
            message!!.msgType = type
            message!!.sendUserId = AppContext.instance.getUserBean().id
            message!!.toUserId = intent.getStringExtra("teacherId")
            message!!.type = 4

            present.sendVideoMessage(message, broadcast.getStringExtra("video_uri"))
            message!!.createdAt = Date()
            messagesAdapter!!.addToStart(message.message, true)
        }
    }

    /**
     * Returns true only when the video path resolves to a file inside the camera cache directory
     * set by initSmallVideo. An empty URI, an empty cache path, an unparsable URI or an
     * IOException from canonicalization all return false.
     */
    private fun isRecordedVideo(videoUri: String?): Boolean {
        if (TextUtils.isEmpty(videoUri)) return false
        val cachePath = JianXiCamera.getVideoCachePath()
        if (TextUtils.isEmpty(cachePath)) return false
        // A "file:" URI is reduced to its path; any other value is taken as a plain path.
        // Canonical paths remove ".." segments before the prefix test.
        val filePath = (if (videoUri!!.startsWith("file:")) Uri.parse(videoUri).path else videoUri) ?: return false
        return try {
            val base = File(cachePath).canonicalPath
            val file = File(filePath).canonicalPath
            // The separator is appended so that a sibling directory does not pass. With base
            // "/dcim/v", the path "/dcim/v2/a.mp4" fails while "/dcim/v/a.mp4" passes.
            file.startsWith(if (base.endsWith(File.separator)) base else base + File.separator)
        } catch (e: IOException) {
            false
        }
    }

    /**
     * Wires the input bar. The text and voice icons switch between the text field and the
     * hold-to-record button, so only one input is visible at a time.
     */
    private fun initSendView() {
        findViewById<View>(R.id.send_txt_iv).setOnClickListener {
            findViewById<View>(R.id.send_txt_iv).visibility = View.GONE
            findViewById<View>(R.id.send_voice_iv).visibility = View.VISIBLE
            findViewById<View>(R.id.send_text_layout).visibility = View.VISIBLE
            findViewById<AudioRecordButton>(R.id.send_voice_btn).visibility = View.GONE
        }

        findViewById<View>(R.id.send_voice_iv).setOnClickListener {
            findViewById<View>(R.id.send_txt_iv).visibility = View.VISIBLE
            findViewById<View>(R.id.send_voice_iv).visibility = View.GONE
            findViewById<View>(R.id.send_text_layout).visibility = View.GONE
            findViewById<AudioRecordButton>(R.id.send_voice_btn).visibility = View.VISIBLE
        }
        findViewById<View>(R.id.send_video_iv).setOnClickListener {
            startRecordVideo()
        }

        findViewById<View>(R.id.send_img_iv).setOnClickListener {
            PermissionUtil.selectPic(this, iHandlerCallBack, path, false)
        }
        findViewById<Button>(R.id.send_text_btn).setOnClickListener {
            // Empty input shows a toast and sends nothing; any other text becomes a type 1
            // message, is submitted, shown at the top, and the field is cleared.
            if (findViewById<EditText>(R.id.send_text_et).text.length == 0) {
                ToastUtil.showToast("请输入文字")
            } else {
                var message = Message()
                message!!.classId = classId
                message!!.content = findViewById<EditText>(R.id.send_text_et).text.toString()
                message!!.isTeacher = 1
                message!!.msgType = type
                message!!.sendUserId = AppContext.getInstance().getUserBean().id
                message!!.toUserId = intent.getStringExtra("teacherId")
                message!!.type = 1
                present.submitMessage(message)
                message!!.createdAt = Date()
                messagesAdapter!!.addToStart(message.message, true)
                findViewById<EditText>(R.id.send_text_et).setText("")
            }
        }
        // The voice button stays disabled until initVoiceBtn runs. On API 23 and above that only
        // happens after RECORD_AUDIO is granted; below that it runs at once.
        findViewById<AudioRecordButton>(R.id.send_voice_btn).setHasRecordPromission(false)
        // mHelper must be set here because onRequestPermissionsResult forwards to it
        // unconditionally.
        mHelper = PermissionHelper(this)
        if (shouldAskPermissions()) {
            askPermissions()
        } else {
            initVoiceBtn()
        }
    }

    private fun initVoiceBtn() {
        findViewById<AudioRecordButton>(R.id.send_voice_btn).setHasRecordPromission(true)
        findViewById<AudioRecordButton>(R.id.send_voice_btn).setAudioFinishRecorderListener(object : AudioRecordButton.AudioFinishRecorderListener {
            // A recording becomes a type 3 message whose length is the duration rounded by
            // floatToInt. A null filePath means nothing is shown or sent.
            override fun onFinished(seconds: Float, filePath: String?) {
                var message = Message()
                message!!.classId = classId
                message!!.content = filePath
                message!!.isTeacher = 1
                message!!.msgType = type
                message!!.length = floatToInt(seconds).toString()
                message!!.sendUserId = AppContext.instance.getUserBean().id
                message!!.toUserId = intent.getStringExtra("teacherId")
                message!!.type = 3
                if (filePath != null) {
                    message!!.createdAt = Date()
                    messagesAdapter!!.addToStart(message.message, true)
                    present.sendVoiceMessage(message, filePath)
                }

            }

        })
    }

    @TargetApi(Build.VERSION_CODES.M)
    private fun askPermissions() {
        // requestEach emits one Permission per requested permission. Only a granted RECORD_AUDIO
        // enables the voice button; a denial of either permission shows the same toast on both
        // branches.
        var permission = RxPermissions(this).requestEach(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        permission.subscribe(object : Consumer<Permission> {
            override fun accept(t: Permission?) {
                if (t!!.granted) {
                    if (t!!.name.equals(Manifest.permission.RECORD_AUDIO, true)) {
                        initVoiceBtn()
                    }
                } else if (t!!.shouldShowRequestPermissionRationale) {
                    Toast.makeText(this@ChatWithTeacherActivity, "您没有授权该权限，请在设置中打开授权", Toast.LENGTH_SHORT).show()
                } else {
                    Toast.makeText(this@ChatWithTeacherActivity, "您没有授权该权限，请在设置中打开授权", Toast.LENGTH_SHORT).show()
                }
            }
        })
    }

    private fun shouldAskPermissions(): Boolean {
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1
    }

    /**
     * Rounds half away from zero: 2.5 gives (25 + 5) / 10 = 3.0, so 3; 2.4 gives 2.9, so 2; -2.5
     * gives -3; 0 stays 0.
     */
    fun floatToInt(f: Float): Int {
        var i = 0;
        var k = f;
        if (k > 0) {
            i = ((10 * k + 5) / 10).toInt()
        } else if (k < 0) {
            i = ((10 * k - 5) / 10).toInt()
        }
        return i;
    }

    /**
     * Opens the recorder full screen with clips limited to 1–10 seconds at 15 fps and a 600000
     * bitrate; RecordResultActivity's class name is passed as the activity for the result.
     */
    private fun startRecordVideo() {
        // 构建软件配置信息，且全屏录制
        val config = MediaRecorderConfig.Buidler()
                .fullScreen(true)
                .smallVideoWidth(0)
                .smallVideoHeight(1080)
                .recordTimeMax(10 * 1000)
                .recordTimeMin(1 * 1000).maxFrameRate(15).videoBitrate(600000)
                .captureThumbnailsTime(1).build()
        MediaRecorderActivity.goSmallVideoRecorder(this, RecordResultActivity::class.java
                .getName(), config)
    }

    /**
     * History is paged by 10, so totalPage is the ceiling of count / 10: a count of 23 gives 2,
     * then 3 because 23 % 10 is 3. A null list adds nothing and leaves totalCount unchanged.
     */
    override fun getChatListResult(msgBeans: List<Message>?, count: Int) {
        totalPage = count / 10
        if (count % 10 > 0) totalPage = totalPage + 1
        var msgs = ArrayList<Message>()
        if (msgBeans != null) {
            for (bean: Message in msgBeans) {
                addHost(bean)
                msgs.add(bean.message)
            }
            totalCount = count
            // addToEnd places older history after the messages already shown; new messages go to
            // the start through addToStart.
            messagesAdapter!!.addToEnd(msgs, false)
        }

    }

    /**
     * Every type except 1 (text) stores a path relative to the server, so the server URL is
     * prefixed. It must run only once per message, or the prefix is doubled.
     */
    private fun addHost(message: Message) {
        if (message.type != 1) message.content = getString(R.string.server_url) + message.content
    }

    override fun showError(error: String) {
        ToastUtil.showToast(error)
    }

    override fun showEmpty() {
    }

    private fun initAdapter() {
        // senderId tells the adapter which messages are the user's own. Four click handlers are
        // registered: avatar, image or video preview, resend, and voice bubble.
        messagesAdapter = MessagesListAdapter(senderId, imageLoader)
        messagesAdapter!!.enableSelectionMode(this)
        messagesAdapter!!.setLoadMoreListener(this)

        messagesAdapter!!.registerViewClickListener(R.id.messageUserAvatar, object : MessagesListAdapter.OnMessageViewClickListener<Message> {
            override fun onMessageViewClick(view: View, message: Message, position: Int) {
                ToastUtil.showToast(message.toUserName + "avatar click")
            }
        })
        messagesAdapter!!.registerViewClickListener(R.id.image, object : MessagesListAdapter.OnMessageViewClickListener<Message> {
            override fun onMessageViewClick(view: View, message: Message, position: Int) {
                // Type 2 opens the photo viewer and type 4 the video player, both with type 7; a
                // tap on the image of any other type does nothing.
                if (message.type == 2) {
                    var intent = Intent(this@ChatWithTeacherActivity, PhotoViewActivity::class.java)
                    intent.putExtra("type", 7)
                    intent.putExtra("id", message.getId())
                    intent.putExtra("url", message.content)
                    startActivity(intent)
                } else if (message.type == 4) {
                    var teacherVideo = TeacherVideoBean()
                    teacherVideo.url = message.videoUrl
                    teacherVideo.title = message.content
                    teacherVideo.id = message.id
                    var intent = Intent(this@ChatWithTeacherActivity, PlayVideoActivity::class.java)
                    intent.putExtra("video", teacherVideo)
                    intent.putExtra("type", 7)
                    startActivity(intent)
                }
            }

        })
        // Resend handler for a row marked failed by sendMessageFailed.
        messagesAdapter!!.registerViewClickListener(R.id.error_img, object : MessagesListAdapter.OnMessageViewClickListener<Message> {
            override fun onMessageViewClick(view: View, message: Message, postion: Int) {
                message.toUserId = intent.getStringExtra("teacherId")
                // A file whose upload failed is uploaded again; any other message is sent as it is.
                val file = File(message.content ?: "")
                // Text, and any message whose content is not an existing file (for example one
                // already prefixed by addHost), goes through submitMessage. A local file is
                // uploaded again by type, and types other than 1, 2 and 3 are uploaded as video.
                when {
                    message.type == 1 || !file.isFile -> present.submitMessage(message)
                    message.type == 2 -> present.sendImgMessage(message, file.path)
                    message.type == 3 -> present.sendVoiceMessage(message, file.path)
                    else -> present.sendVideoMessage(message, file.path)
                }
                message!!.createdAt = Date()
                // The row is marked successful and redrawn at once; if the resend fails,
                // sendMessageFailed marks it failed again by id.
                if (messagesAdapter!!.items.get(postion).item is Message) {
                    var msg = messagesAdapter!!.items.get(postion).item as Message
                    msg.setSuccess(true)
                    messagesAdapter!!.notifyItemChanged(postion)
                }
            }

        })
        // Voice bubbles toggle playback. A second tap on the row that is playing stops the sound
        // and resets its animation; any other tap stops all other animations, releases earlier
        // playback and plays this message's URL from the start.
        messagesAdapter!!.registerViewClickListener(R.id.bubble, object : MessagesListAdapter.OnMessageViewClickListener<Message> {
            override fun onMessageViewClick(view: View, message: Message, position: Int) {
                if (message.type == 3) {
                    val animationDrawable = view.findViewById<ImageButton>(R.id.voice_img_btn).background as AnimationDrawable
                    resetAnim(animationDrawable)
                    animationDrawable.start()

                    if (selPosition == position) {
                        if (message.getVoice().isPlaying()) {
                            message.getVoice().setPlaying(false)
                            MediaManager.release()
                            animationDrawable.stop()
                            animationDrawable.selectDrawable(0)
                            return
                        } else {
                            message.getVoice().setPlaying(true)
                        }
                    }
                    selPosition = position
                    message.getVoice().setPlaying(true)
                    MediaManager.release()
                    MediaManager.playSound(message.getVoice().getUrl(), object : MediaPlayer.OnCompletionListener {
                        override fun onCompletion(mp: MediaPlayer?) {
                            animationDrawable.selectDrawable(0)
                            animationDrawable.stop()
                            // Clearing selPosition on completion means the next tap on the same
                            // bubble starts a new playback instead of taking the stop branch.
                            selPosition = -1
                        }

                    })
                }
            }
        })

        findViewById<MessagesList>(R.id.messagesList)!!.setAdapter(messagesAdapter)
    }

    /**
     * Remembers each voice animation it is given, then rewinds every known one to its first frame
     * and stops it, so at most the one started next is running.
     */
    fun resetAnim(animationDrawable: AnimationDrawable) {
        if (!mAnimationDrawables.contains(animationDrawable)) {
            mAnimationDrawables.add(animationDrawable)
        }
        for (ad in mAnimationDrawables) {
            ad.selectDrawable(0);
            ad.stop();
        }
    }

    /**
     * Row of the voice message being played, or -1 when none is.
     */
    var selPosition = -1;
    /**
     * Grows by one for each distinct AnimationDrawable seen in resetAnim and is never emptied;
     * onPause rewinds all of them.
     */
    private val mAnimationDrawables = java.util.ArrayList<AnimationDrawable>();

    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(videoInfoReceiver)
        val msgLiveData = MessageLiveData.get()
        msgLiveData.removeObservers(this)

    }

    override fun onStart() {
        super.onStart()
    }

    /**
     * Read while the activity is constructed, before onCreate, so AppContext's user must already
     * be loaded then.
     */
    protected val senderId = AppContext.instance.getUserBean().id
    val path = ArrayList<String>()
    lateinit var mHelper: PermissionHelper
    var classId = ""
    var type = 1

    /**
     * Sets the camera cache directory under DCIM; isRecordedVideo later accepts videos only from
     * there. When DeviceUtils.isZte() is true and DCIM is missing, "/sdcard/" in the path is
     * replaced by "/sdcard-ext/".
     */
    private fun initSmallVideo() {
        val dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
        if (DeviceUtils.isZte()) {
            if (dcim.exists())
                JianXiCamera.setVideoCachePath(dcim.toString() + "/haobabastudent/")
            else
                JianXiCamera.setVideoCachePath(dcim.getPath().replace("/sdcard/", "/sdcard-ext/") + "/haobabastudent/")
        } else
            JianXiCamera.setVideoCachePath(dcim.toString() + "/haobabastudent/")
        JianXiCamera.initialize(true, null)
    }

    /**
     * With any row selected, Back clears the selection instead of closing the screen.
     */
    override fun onBackPressed() {
        if (selectionCount == 0)
            super.onBackPressed()
        else
            messagesAdapter!!.unselectAllItems()
    }

    /**
     * Asks for the next page only while fewer items are shown than totalCount; once every message
     * is loaded the call does nothing.
     */
    override fun onLoadMore(page: Int, totalItemsCount: Int) {
        if (totalItemsCount < totalCount) {
            loadMessages()
        }
    }

    protected fun loadMessages() {
        page += 1
        present.getChatList(type, page, classId)
    }

    private fun initGallery() {
        iHandlerCallBack = object : IHandlerCallBack {
            // Each picked photo becomes its own type 2 message that is uploaded and shown at once.
            // path is reset to the latest picks so selectPic receives them the next time.
            override fun onSuccess(photoList: MutableList<String>) {
                path.clear()
                photoList.forEach {
                    path.add(it)
                    var message = Message()
                    message!!.classId = classId
                    message!!.content = it
                    message!!.isTeacher = 1
                    message!!.msgType = type
                    message!!.sendUserId = AppContext.instance.getUserBean().id
                    message!!.toUserId = intent.getStringExtra("teacherId")
                    message!!.type = 2

                    present.sendImgMessage(message, it)
                    message!!.createdAt = Date()
                    messagesAdapter!!.addToStart(message.message, true)
                }
            }

            override fun onCancel() {
            }

            override fun onError() {
            }

            override fun onStart() {
            }

            override fun onFinish() {
            }


        }
    }

    /**
     * Permission results go to mHelper; the RxPermissions request in askPermissions reports its
     * own results.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        mHelper.handleRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Stops voice playback when the screen leaves the foreground; its bubble shows as stopped, and
     * a tap on it plays it again.
     */
    override fun onPause() {
        MediaManager.release()
        // Rewinds every voice animation seen so far, not only the one playing.
        mAnimationDrawables.forEach { it.selectDrawable(0); it.stop() }
        selPosition = -1
        super.onPause()
    }
}
