package com.peltevia.student

import android.app.Activity
import android.app.ActivityManager
import android.content.Intent
import android.os.Looper
import android.view.View
import com.peltevia.student.beans.Message
import com.peltevia.student.beans.TeacherVideoBean
import com.peltevia.student.mvp.view.PhotoViewActivity
import com.peltevia.student.mvp.view.PlayVideoActivity
import com.peltevia.student.mvp.view.WorkInfoActivity
import com.peltevia.student.receiver.MyJPushMessageReceiver
import com.stfalcon.chatkit.messages.MessagesList
import com.stfalcon.chatkit.messages.MessagesListAdapter
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.time.Duration

/** J23: this week's content of a class. */
class WorkInfoTest : AppTest() {

    private fun push(classId: String, type: Int, content: String) {
        val info = JSONObject().put("classId", classId).put("content", content).put("type", type).put("sendUserId", "2001")
        MyJPushMessageReceiver().onReceive(app, Intent("cn.jpush.android.intent.NOTIFICATION_RECEIVED")
                .putExtra("cn.jpush.android.EXTRA", JSONObject().put("msgType", 3).put("info", info).toString()))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Suppress("UNCHECKED_CAST")
    private fun messages(screen: Activity) = (screen.findViewById<MessagesList>(R.id.messagesList).adapter as MessagesListAdapter<Message>)
            .items.mapNotNull { it.item as? Message }

    private fun tapRow(screen: Activity, position: Int, view: Int) {
        val list = screen.findViewById<MessagesList>(R.id.messagesList)
        list.scrollToPosition(position)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(view).performClick()
    }

    @Test
    fun theClassesContentShows_pushedContentJoins_imagesAndVideosOpen_voicePlays() {
        logIn()
        val played = ArrayList<ShadowMediaPlayer>()
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
        ShadowMediaPlayer.setCreateListener { _, shadow -> played.add(shadow) }
        val work = open(WorkInfoActivity::class.java, Intent(app, WorkInfoActivity::class.java).putExtra("classId", "3001"))
        idleUntil { messages(work).isNotEmpty() }
        assertTrue(texts(work.window.decorView).contains("本周内容"))
        assertEquals(listOf("4009", "4008"), messages(work).map { it.id })

        shadowOf(app.getSystemService(ActivityManager::class.java))
                .setTasks(listOf(ActivityManager.RunningTaskInfo().apply { topActivity = work.componentName }))
        push("3002", 1, "别的班的内容")
        push("3001", 4, "${server}upload/video/lesson1.mp4")
        push("3001", 3, "${server}upload/voice.m4a")
        assertEquals(listOf(3, 4, 2, 1), messages(work).map { it.type })

        tapRow(work, 0, R.id.bubble)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(DataSource.toDataSource("${server}upload/voice.m4a"), played.last().dataSource)
        assertEquals(ShadowMediaPlayer.State.STARTED, played.last().state)

        tapRow(work, 1, R.id.image)
        val player = shadowOf(work).nextStartedActivity
        assertEquals(PlayVideoActivity::class.java.name, player.component!!.className)
        assertEquals(8, player.getIntExtra("type", 0))
        assertEquals("${server}upload/video/lesson1.mp4", player.getParcelableExtra<TeacherVideoBean>("video")!!.url)
        tapRow(work, 3, R.id.image)
        val viewer = shadowOf(work).nextStartedActivity
        assertEquals(PhotoViewActivity::class.java.name, viewer.component!!.className)
        assertEquals(listOf(8, "${server}upload/img/photo.png"), listOf(viewer.getIntExtra("type", 0), viewer.getStringExtra("url")))
    }
}
