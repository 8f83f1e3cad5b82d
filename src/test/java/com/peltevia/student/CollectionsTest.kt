/*
 * Checks the collection screen against the test backend. Items are collected through the app's own
 * service call before the screen opens. The list is then read for titles and type labels, and each
 * tap is traced to the viewer it starts. A picture row opens the photo viewer, which must come to
 * know the item is collected. A video row starts the player with the item passed as a parcelable
 * bean.
 */
package com.peltevia.student

import android.support.v7.widget.RecyclerView
import android.view.View
import com.peltevia.student.beans.TeacherVideoBean
import com.peltevia.student.mvp.view.CollectionActivity
import com.peltevia.student.mvp.view.PhotoViewActivity
import com.peltevia.student.mvp.view.PlayVideoActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class CollectionsTest : AppTest() {

    /** Collects the home feed item [id] (source 4), as its viewer does. */
    private fun collect(id: String) = service.addCollect(body("collectId" to id, "source" to 4)).toBlocking().first()

    @Test
    fun collectedItemsShowAndReopenInTheirViewers() {
        logIn()
        // The collect helper blocks on the first result, so both items exist on the server before
        // the screen asks for them.
        collect("7103") // a picture
        collect("7102") // a video
        val screen = open(CollectionActivity::class.java)
        val list = screen.findViewById<RecyclerView>(R.id.collectionRV)
        idleUntil { "手工课作品展" in texts(list) }
        assertTrue(texts(list).containsAll(listOf("小小演讲家比赛", "视频", "手工课作品展", "图片")))

        tap(list, "小小演讲家比赛")
        val video = shadowOf(screen).nextStartedActivity
        assertEquals(PlayVideoActivity::class.java.name, video.component!!.className)
        val bean = video.getParcelableExtra<TeacherVideoBean>("video")!!
        assertEquals(listOf("7102", "小小演讲家比赛", "${server}upload/video/speech.mp4"), listOf(bean.id, bean.title, bean.url))
        // The type handed to the player is 4, the same number the collect helper used as the
        // source.
        assertEquals(4, video.getIntExtra("type", 0))

        tap(list, "手工课作品展")
        val photo = opened(screen) as PhotoViewActivity
        assertEquals("${server}upload/img/photo.png", photo.url)
        idleUntil { photo.isCollect }
    }

    @Test
    fun nothingCollectedShowsTheEmptyLook() {
        logIn()
        val screen = open(CollectionActivity::class.java)
        idleUntil { screen.findViewById<View>(R.id.no_data_layout).visibility == View.VISIBLE }
        assertEquals(View.GONE, screen.findViewById<View>(R.id.collectionRV).visibility)
    }
}
