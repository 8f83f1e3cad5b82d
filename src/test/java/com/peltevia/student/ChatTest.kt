/*
 * Drives the teacher chat screen against the backend: paging back through history, sending text,
 * images, voice and video, resending after a failure, denied permissions, and playing voice, image
 * and video messages. post and onServer use the app's own RetrofitService, the first to add
 * messages as the student and the second to read back panel 1 of class 3001. This lets a test set
 * up history before opening the chat and check what actually reached the server. Failure cases
 * stop the backend, then call startBackend and log in again before retrying.
 */
package com.peltevia.student

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.AnimationDrawable
import android.media.MediaPlayer
import android.net.Uri
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import com.mabeijianxi.smallvideorecord2.MediaRecorderActivity
import com.mabeijianxi.smallvideorecord2.SurfaceVideoView
import com.peltevia.student.beans.Message
import com.peltevia.student.beans.TeacherVideoBean
import com.peltevia.student.mvp.view.PhotoViewActivity
import com.peltevia.student.mvp.view.PlayVideoActivity
import com.peltevia.student.mvp.view.RecordResultActivity
import com.peltevia.student.record.manager.AudioRecordButton
import com.stfalcon.chatkit.messages.MessagesList
import com.stfalcon.chatkit.messages.MessagesListAdapter
import com.yancy.gallerypick.activity.GalleryPickActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowVideoView
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.time.Duration

/** Chat with the teacher and short videos, from the class tiles' intent. */
class ChatTest : AppTest() {

    /** Posts a message of the student to the backend, as the app's send does. */
    private fun post(type: Int, content: String) {
        // type is the message kind as in AppTest's info, text 1 to video 4; msgType 1 is the panel
        // the chat shows.
        service.addChatMessage(body("classId" to "3001", "content" to content, "type" to type, "msgType" to 1,
                "toUserId" to "2001", "isTeacher" to 1)).toBlocking().first()
    }

    /** The messages of panel 1 of class 3001 on the server. */
    private fun onServer(): List<Message> =
            service.getChatList(body("msgType" to 1, "page" to 1, "departmentId" to "3001")).toBlocking().first().data

    @Test
    fun historyPagesBackAsYouScroll_aTextShowsAtOnceAndGoesOut() {
        logIn()
        (1..8).forEach { post(1, "第${it}条") }
        // openChat returns once the first page of history is shown.
        val chat = openChat()
        assertEquals("家校互动", chat.findViewById<android.widget.TextView>(R.id.titleTv).text)
        // Only the first page is loaded, 10 of the 12 messages that end up shown after paging.
        assertEquals(10, messages(chat).size)
        val list = chat.findViewById<MessagesList>(R.id.messagesList)
        // The list is newest first, so its last position is the oldest message, and reaching it
        // asks for the next page.
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        // Calling idle inside the condition moves the clock on, letting the scroll lay out and
        // trigger the load while waiting.
        idleUntil { idle(); messages(chat).size == 12 }
        // The last item is the oldest, the message already in the class's history.
        assertEquals("欢迎加入英语提高班，有问题可以随时在这里留言。", messages(chat).last().text)

        val root = chat.window.decorView
        // Switches the input panel to text before sending.
        tap(root, "文字")
        tap(root, "发送")
        // An empty input gives a toast and sends nothing.
        assertEquals("请输入文字", toast())
        chat.findViewById<EditText>(R.id.send_text_et).setText("老师好")
        tap(root, "发送")
        // The sent message shows at index 0 at once, before the server answers.
        val sent = messages(chat)[0]
        assertEquals("老师好", sent.text)
        assertEquals("", chat.findViewById<EditText>(R.id.send_text_et).text.toString())
        idleUntil { onServer().any { it.content == "老师好" } }
        val stored = onServer().first { it.content == "老师好" }
        assertEquals(listOf(1, 1, "2001"), listOf(stored.type, stored.msgType, stored.toUserId))
        // The shown message takes the server's id once the reply arrives.
        idleUntil { sent.id == stored.id }
    }

    @Test
    fun aFailedSendShowsTheErrorMarkAndATapResendsIt() {
        logIn()
        val chat = openChat()
        // With the server gone, the send fails.
        backend.stop()
        tap(chat.window.decorView, "文字")
        chat.findViewById<EditText>(R.id.send_text_et).setText("再发一次")
        tap(chat.window.decorView, "发送")
        val failed = messages(chat)[0]
        // isSuccess turns false when the request fails.
        idleUntil { !failed.isSuccess }
        val errorMark = row(chat.findViewById(R.id.messagesList), 0).findViewById<View>(R.id.error_img)
        assertEquals(View.VISIBLE, errorMark.visibility)

        startBackend()
        logIn()
        errorMark.performClick()
        // A tap resends and marks the message successful at once, before the server confirms.
        assertTrue(failed.isSuccess)
        idleUntil { onServer().any { it.content == "再发一次" } }
    }

    @Test
    fun aPickedImageIsUploadedAndSent() {
        logIn()
        // Granted up front, so opening the chat raises no permission prompt.
        shadowOf(app).grantPermissions(android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA)
        val chat = openChat()
        // Three bytes stand for the photo; only the upload and the message are checked.
        val photo = File(app.cacheDir, "photo.png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        fun pick() {
            tap(chat.window.decorView, "图片")
            val picker = opened(chat) as GalleryPickActivity
            // The picker starts its own activity for a result; the test answers it with the file's
            // uri.
            val pick = shadowOf(picker).nextStartedActivityForResult.intent
            shadowOf(picker).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        }
        // An uploaded image is stored as a type 2 message whose content is an upload path ending
        // in .png.
        fun uploaded() = onServer().any { it.type == 2 && it.content.matches(Regex("upload/\\w+\\.png")) }
        pick()
        // The image message shows before its upload finishes.
        assertEquals(2, messages(chat)[0].type)
        idleUntil { uploaded() }

        // Picked while the server is away, the upload fails: the error mark shows, and a tap uploads the photo again.
        backend.stop()
        pick()
        val failed = messages(chat)[0]
        idleUntil { !failed.isSuccess }
        startBackend()
        logIn()
        // Tapping the error mark of the newest row uploads the photo again.
        row(chat.findViewById(R.id.messagesList), 0).findViewById<View>(R.id.error_img).performClick()
        idleUntil { uploaded() }
    }

    @Test
    fun deniedPermissionsArePointedOut() {
        logIn()
        val chat = openChat()
        // The chat asks for its permissions when it opens; denying them gives the toast.
        answerPermissions(chat, false)
        assertEquals("您没有授权该权限，请在设置中打开授权", toast())
        // Cleared so the next check cannot be met by the earlier toast.
        ShadowToast.reset()
        tap(chat.window.decorView, "图片")
        // Tapping the image button asks again, and denial gives the same toast.
        answerPermissions(chat, false)
        assertEquals("您没有授权该权限，请在设置中打开授权", toast())
        // Drains every started activity to make sure the gallery picker was never opened.
        assertTrue(generateSequence { shadowOf(chat).nextStartedActivity }.none { it.component?.className == GalleryPickActivity::class.java.name })
    }

    @Test
    fun holdingTheVoiceButtonRecordsAndTheRecordingIsUploadedAndSent() {
        logIn()
        val chat = openChat()
        answerPermissions(chat, true)
        val button = chat.findViewById<AudioRecordButton>(R.id.send_voice_btn)
        assertEquals(View.VISIBLE, button.visibility)
        // Pressing the button starts a recording into its private file field.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        // The platform's recorder writes nothing here: the test writes the file it records into.
        val file = AudioRecordButton::class.java.getDeclaredField("file").run { isAccessible = true; get(button) as File }
        file.writeBytes(byteArrayOf(1, 2, 3))
        Thread.sleep(1100) // the button times the recording by the wall clock
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10f, 10f, 0))
        // The voice message shows as type 3 before its upload finishes.
        assertEquals(3, messages(chat)[0].type)
        idleUntil { onServer().any { it.type == 3 && it.content.endsWith(".m4a") } }
        // After the 1.1 second hold, the stored length is at least 1.
        assertTrue(onServer().first { it.type == 3 }.length.toInt() >= 1)
        // Sent, it plays from the server at once.
        idleUntil { messages(chat)[0].voice.url == server + onServer().first { it.type == 3 }.content }
    }

    @Test
    fun aVoiceBubblePlaysOnTap_imagesAndVideosOpen() {
        logIn()
        // Posted before the chat opens, so both arrive with the history: the video is newest at
        // row 0 and the voice is at row 1.
        post(3, "upload/voice.m4a")
        post(4, "upload/video/lesson1.mp4")
        val played = ArrayList<ShadowMediaPlayer>()
        // Every media player reports a 1000 ms duration, so playback can end under a moved clock.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
        // Collects the shadow of each player the app creates, so the last one is the voice player.
        ShadowMediaPlayer.setCreateListener { _, shadow -> played.add(shadow) }
        val chat = openChat()
        val list = chat.findViewById<MessagesList>(R.id.messagesList)
        val voiceRow = row(list, 1)
        assertEquals(3, messages(chat)[1].type)
        voiceRow.findViewById<View>(R.id.bubble).performClick()
        val animation = voiceRow.findViewById<View>(R.id.voice_img_btn).background as AnimationDrawable
        // The bubble's animation runs while the voice plays.
        assertTrue(animation.isRunning)
        idle()
        // The player's source is the server address followed by the stored path.
        assertEquals(DataSource.toDataSource("${server}upload/voice.m4a"), played.last().dataSource)
        assertEquals(ShadowMediaPlayer.State.STARTED, played.last().state)
        // Two seconds is past the 1000 ms duration, so playback completes and the animation stops.
        idle(Duration.ofSeconds(2))
        assertFalse(animation.isRunning)

        // Tapping the video's picture opens the video player with the full url.
        row(list, 0).findViewById<View>(R.id.image).performClick()
        val player = shadowOf(chat).nextStartedActivity
        assertEquals(PlayVideoActivity::class.java.name, player.component!!.className)
        assertEquals(7, player.getIntExtra("type", 0))
        assertEquals("${server}upload/video/lesson1.mp4", player.getParcelableExtra<TeacherVideoBean>("video")!!.url)
        @Suppress("UNCHECKED_CAST")
        val items = (list.adapter as MessagesListAdapter<Message>).items
        // Found by type because no image was posted here; it comes from the class's existing
        // history.
        val imageRow = items.indices.first { (items[it].item as? Message)?.type == 2 }
        row(list, imageRow).findViewById<View>(R.id.image).performClick()
        val viewer = shadowOf(chat).nextStartedActivity
        assertEquals(PhotoViewActivity::class.java.name, viewer.component!!.className)
        assertEquals(listOf(7, "${server}upload/img/photo.png"), listOf(viewer.getIntExtra("type", 0), viewer.getStringExtra("url")))
    }

    @Test
    fun aRecordedVideoIsPreviewedThenUploadedAndPostedToTheChat() {
        logIn()
        val chat = openChat()
        tap(chat.window.decorView, "视频")
        val recorder = opened(chat) as MediaRecorderActivity
        val capture = shadowOf(recorder).nextStartedActivityForResult.intent
        // The recorder hands capture to the system camera through ACTION_VIDEO_CAPTURE.
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, capture.action)
        val taken = File(app.cacheDir, "taken.mp4").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        shadowOf(recorder).receiveResult(capture, Activity.RESULT_OK, Intent().setData(Uri.fromFile(taken)))
        // The preview is built from the intent the recorder started after receiving the capture.
        val previewing = Robolectric.buildActivity(RecordResultActivity::class.java, shadowOf(recorder).nextStartedActivity).setup()
        val preview = previewing.get()
        assertTrue(texts(preview.window.decorView).contains("视频预览"))
        val video = Shadow.extract<ShadowVideoView>(preview.findViewById<SurfaceVideoView>(R.id.videoview))
        val path = video.videoPath
        // Once prepared, the preview starts playing.
        video.onPreparedListener.onPrepared(MediaPlayer())
        assertEquals(ShadowVideoView.START, video.currentVideoState)
        video.onCompletionListener.onCompletion(MediaPlayer())
        // On completion it plays again from the same path.
        assertEquals(ShadowVideoView.START, video.currentVideoState)
        assertEquals(path, video.videoPath)
        // Paused while the app was away, it plays on from the play button.
        previewing.pause().resume()
        assertEquals(ShadowVideoView.PAUSE, video.currentVideoState)
        preview.findViewById<View>(R.id.video_play_iv).performClick()
        assertEquals(ShadowVideoView.START, video.currentVideoState)

        // Sending closes the preview and posts a type 4 message to the chat.
        tap(preview.window.decorView, "发送")
        assertTrue(preview.isFinishing)
        assertEquals(4, messages(chat)[0].type)
        idleUntil { onServer().any { it.type == 4 && it.content.endsWith(".mp4") } }
        idleUntil { messages(chat)[0].videoUrl == server + onServer().first { it.type == 4 }.content }

        // A path outside the recorder's folder is dropped.
        val shown = messages(chat).size
        app.sendBroadcast(Intent("com.peltevia.student.videoinfo").putExtra("video_uri", taken.absolutePath))
        idle()
        assertEquals(shown, messages(chat).size)
    }
}
