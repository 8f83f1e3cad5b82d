/*
 * Opens the content screen of class 3001 as a logged-in user and checks the seeded messages. It
 * then pushes content while the screen is in front and checks that only class 3001's pushes join,
 * newest first. The taps that follow reach the rows' click listeners: a voice row plays through
 * MediaPlayer, and a video or image row starts its viewer with the message's address.
 */
package com.peltevia.student

import android.content.Intent
import android.view.View
import com.peltevia.student.beans.TeacherVideoBean
import com.peltevia.student.mvp.view.PhotoViewActivity
import com.peltevia.student.mvp.view.PlayVideoActivity
import com.peltevia.student.mvp.view.WorkInfoActivity
import com.stfalcon.chatkit.messages.MessagesList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

/** This week's content of a class. */
class WorkInfoTest : AppTest() {

    @Test
    fun theClassesContentShows_pushedContentJoins_imagesAndVideosOpen_voicePlays() {
        logIn()
        val played = ArrayList<ShadowMediaPlayer>()
        // Every media player gets a duration of 1000 ms and no preparation delay; each shadow made
        // is kept so the last one can be checked.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
        ShadowMediaPlayer.setCreateListener { _, shadow -> played.add(shadow) }
        val work = open(WorkInfoActivity::class.java, Intent(app, WorkInfoActivity::class.java).putExtra("classId", "3001"))
        idleUntil { messages(work).isNotEmpty() }
        assertTrue(texts(work.window.decorView).contains("本周内容"))
        assertEquals(listOf("4009", "4008"), messages(work).map { it.id })

        onTop(work)
        push("NOTIFICATION_RECEIVED", 3, info("3002", "别的班的内容"))
        push("NOTIFICATION_RECEIVED", 3, info("3001", "${server}upload/video/lesson1.mp4", 4))
        push("NOTIFICATION_RECEIVED", 3, info("3001", "${server}upload/voice.m4a", 3))
        // Voice, video, then the seeded image and text: the push for class 3002 added nothing.
        assertEquals(listOf(3, 4, 2, 1), messages(work).map { it.type })

        val list = work.findViewById<MessagesList>(R.id.messagesList)
        // Adapter positions count the date-header rows too, so they are not indexes into
        // messages(work): the image is at row 3.
        row(list, 0).findViewById<View>(R.id.bubble).performClick()
        idle()
        assertEquals(DataSource.toDataSource("${server}upload/voice.m4a"), played.last().dataSource)
        assertEquals(ShadowMediaPlayer.State.STARTED, played.last().state)

        row(list, 1).findViewById<View>(R.id.image).performClick()
        val player = shadowOf(work).nextStartedActivity
        assertEquals(PlayVideoActivity::class.java.name, player.component!!.className)
        assertEquals(8, player.getIntExtra("type", 0))
        assertEquals("${server}upload/video/lesson1.mp4", player.getParcelableExtra<TeacherVideoBean>("video")!!.url)
        row(list, 3).findViewById<View>(R.id.image).performClick()
        val viewer = shadowOf(work).nextStartedActivity
        assertEquals(PhotoViewActivity::class.java.name, viewer.component!!.className)
        assertEquals(listOf(8, "${server}upload/img/photo.png"), listOf(viewer.getIntExtra("type", 0), viewer.getStringExtra("url")))
    }
}
