/*
 * Drives the photo viewer, video player and share sheet as a logged-in user against the backend.
 * Each collect tap waits for its toast in collect(), then collected() reads the server's list back
 * to check that the tap reached it. The share test reads the text each tap hands the system from
 * the activity the screen starts last.
 */
package com.peltevia.student

import android.app.Activity
import android.content.Intent
import android.os.Parcelable
import android.view.View
import android.widget.ImageView
import cn.jzvd.JZVideoPlayer
import cn.jzvd.JZVideoPlayerManager
import cn.jzvd.JZVideoPlayerStandard
import com.peltevia.student.beans.TeacherVideoBean
import com.peltevia.student.mvp.view.IntegralRankingActivity
import com.peltevia.student.mvp.view.PhotoViewActivity
import com.peltevia.student.mvp.view.PlayVideoActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The photo and video viewers with collect / uncollect, and the share sheet. */
class ViewersTest : AppTest() {

    /**
     * A getter, so each open gets a new Intent for the same photo: id 7103 with type 9.
     */
    private val photo get() = Intent(app, PhotoViewActivity::class.java)
            .putExtra("url", "${server}upload/img/photo.png").putExtra("id", "7103").putExtra("type", 9)

    /** The (collectId, source) pairs of the server's collection list. */
    private fun collected() = service.getCollectionList(body("page" to 1, "size" to 10))
            .toBlocking().first().data.map { it.collectId to it.source }

    /**
     * Which drawable resource the collect button was last set from, compared against
     * collect_btn_icon and uncollect_btn_icon.
     */
    private fun icon(screen: Activity) = shadowOf(screen.findViewById<ImageView>(R.id.collection_btn).drawable).createdFromResId

    /** Taps collect and waits for its toast. */
    private fun collect(screen: Activity, toast: String) {
        screen.findViewById<View>(R.id.collection_btn).performClick()
        // Waits for this exact text, which only the server's answer brings; consecutive calls here
        // expect different toasts, since an equal one left from the call before would end the wait
        // at once.
        idleUntil { toast() == toast }
    }

    @Test
    fun photoViewerCollectsAndUncollects() {
        logIn()
        val first = open(photo) as PhotoViewActivity
        // Waits until the screen's collectId reads "0", the state the first collect tap starts
        // from.
        idleUntil { first.collectId == "0" }
        val picture = first.findViewById<ImageView>(R.id.photo_view)
        idleUntil { shown(picture) == picture.width } // the seed's 1-pixel picture, fitted to the screen
        collect(first, "收藏成功")
        assertEquals(R.drawable.collect_btn_icon, icon(first))
        assertEquals(listOf("7103" to 4), collected())
        collect(first, "取消收藏成功") // the record just made
        assertEquals(emptyList<Any>(), collected())
        collect(first, "收藏成功")

        val again = open(photo)
        // A new screen learns the state from the server alone: its icon turns to collected once
        // the lookup answers.
        idleUntil { icon(again) == R.drawable.collect_btn_icon }
        collect(again, "取消收藏成功")
        assertEquals(R.drawable.uncollect_btn_icon, icon(again))
        assertEquals(emptyList<Any>(), collected())
        again.findViewById<View>(R.id.left_iv).performClick()
        assertTrue(again.isFinishing)
    }

    @Test
    fun videoPlayerPlaysCollectsAndReleasesOnLeaving() {
        logIn()
        // The record is made before the screen opens, so the player starts as collected.
        service.addCollect(body("collectId" to "7202", "source" to 1)).toBlocking().first()
        val video = TeacherVideoBean().apply {
            id = "7202"; title = "趣味数学：鸡兔同笼"; url = "${server}upload/video/lesson2.mp4"
        }
        val intent = Intent(app, PlayVideoActivity::class.java).putExtra("video", video as Parcelable).putExtra("type", 1)
        val controller = Robolectric.buildActivity(PlayVideoActivity::class.java, intent).setup()
        val screen = controller.get()
        val player = screen.findViewById<JZVideoPlayerStandard>(R.id.videoplayer)
        assertEquals(video.url, player.currentUrl)
        assertEquals(video.title, player.titleTextView.text.toString())
        JZVideoPlayer.WIFI_TIP_DIALOG_SHOWED = true
        player.startButton.performClick()
        assertEquals(player, JZVideoPlayerManager.getCurrentJzvd())

        idleUntil { icon(screen) == R.drawable.collect_btn_icon }
        collect(screen, "取消收藏成功")
        assertEquals(emptyList<Any>(), collected())
        collect(screen, "收藏成功")
        assertEquals(listOf("7202" to 1), collected())

        // Pausing through the controller, as leaving the screen does, releases the player: the
        // manager holds none and the player is back to its normal state.
        controller.pause()
        assertNull(JZVideoPlayerManager.getCurrentJzvd())
        assertEquals(JZVideoPlayer.CURRENT_STATE_NORMAL, player.currentState)
    }

    @Test
    fun shareSheetHandsEachPlatformTheLinkAndToasts() {
        logIn()
        val ranking = open(IntegralRankingActivity::class.java)
        fun sheet() = shadowOf(app).latestPopupWindow
        // The text of the share Intent wrapped in the next started activity, or null if none was
        // started; each call takes that activity off the queue.
        fun shared(screen: Activity) =
                shadowOf(screen).nextStartedActivity?.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)?.getStringExtra(Intent.EXTRA_TEXT)
        val platforms = listOf(R.id.weixin_layout to "微信", R.id.weixin_circle_layout to "朋友圈", R.id.qq_layout to "QQ",
                R.id.qq_zone_layout to "QQ空间", R.id.sina_layout to "新浪微博")
        // Each platform tap closes the sheet, so every round opens it again from rightIV.
        for ((id, name) in platforms) {
            ranking.findViewById<View>(R.id.rightIV).performClick()
            sheet().contentView.findViewById<View>(id).performClick()
            assertFalse(sheet().isShowing)
            assertEquals("企鹅币排行\n企鹅币排行描述\nhttp://www.share-host.example/out/share?hasSubcribe=0&shareType=5&userId=1001",
                    shared(ranking))
            assertEquals("$name 分享成功", toast())
        }

        val picture = open(photo)
        picture.findViewById<View>(R.id.share_img).performClick()
        // caell_tv closes the sheet without starting any activity, so shared() gets null.
        sheet().contentView.findViewById<View>(R.id.caell_tv).performClick()
        assertFalse(sheet().isShowing)
        assertNull(shared(picture))
        picture.findViewById<View>(R.id.share_img).performClick()
        sheet().contentView.findViewById<View>(R.id.qq_layout).performClick()
        // The photo's link carries the id 7103 and the type 9 that the photo Intent passed, as id
        // and shareType.
        assertEquals("乐学图片\n乐学图片描述\nhttp://www.share-host.example/out/share?id=7103&hasSubcribe=0&shareType=9&userId=1001",
                shared(picture))
    }
}
