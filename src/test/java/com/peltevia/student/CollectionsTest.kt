package com.peltevia.student

import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.view.View
import com.peltevia.student.beans.TeacherVideoBean
import com.peltevia.student.mvp.view.CollectionActivity
import com.peltevia.student.mvp.view.PhotoViewActivity
import com.peltevia.student.mvp.view.PlayVideoActivity
import com.peltevia.student.net.OkHttpUtils
import com.peltevia.student.net.RetrofitService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class CollectionsTest : AppTest() {

    /** Collects the home feed item [id] (source 4), as its viewer does. */
    private fun collect(id: String) {
        RetrofitService.init(app).addCollect(OkHttpUtils.createRequestBody(
                hashMapOf("collectId" to id, "source" to 4, "userId" to app.userBean.id), app)!!).toBlocking().first()
    }

    private fun tapRow(list: RecyclerView, text: String) {
        (0 until list.childCount).map { list.getChildAt(it) }.first { text in texts(it) }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun collectedItemsShowAndReopenInTheirViewers() {
        logIn()
        collect("7103") // a picture
        collect("7102") // a video
        val screen = open(CollectionActivity::class.java)
        val list = screen.findViewById<RecyclerView>(R.id.collectionRV)
        idleUntil { "手工课作品展" in texts(list) }
        assertTrue(texts(list).containsAll(listOf("小小演讲家比赛", "视频", "手工课作品展", "图片")))

        tapRow(list, "小小演讲家比赛")
        val video = shadowOf(screen).nextStartedActivity
        assertEquals(PlayVideoActivity::class.java.name, video.component!!.className)
        val bean = video.getParcelableExtra<TeacherVideoBean>("video")!!
        assertEquals(listOf("7102", "小小演讲家比赛", true), listOf(bean.id, bean.title, bean.url.endsWith("/upload/video/speech.mp4")))
        assertEquals(4, video.getIntExtra("type", 0))

        tapRow(list, "手工课作品展")
        val photo = opened(screen) as PhotoViewActivity
        assertTrue(photo.url.endsWith("/upload/img/photo.png"))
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
