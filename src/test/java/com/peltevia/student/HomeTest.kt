/*
 * Exercises the home screen's feed and header and the screens they lead to, against the test
 * backend, whose JSON store the tests fill or empty before a screen loads. Lists are IRecyclerView
 * instances, so adapter positions 0 and 1 are the refresh header and the header view, and data
 * rows start at 2. Row counts and positions in the assertions follow that layout. Helpers wait for
 * the first feed load to end, read the schedule's pages and reach the banner pager, while paging
 * goes through pagesTo and timing through idle on the main looper.
 */
package com.peltevia.student

import android.content.Intent
import android.media.MediaMetadataRetriever
import android.support.design.widget.TabLayout
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.aspsine.irecyclerview.IRecyclerView
import com.google.gson.JsonParser
import com.peltevia.student.adapter.viewholder.TeacherVideoViewHolder
import com.peltevia.student.beans.BannerBean
import com.peltevia.student.beans.TeacherVideoBean
import com.peltevia.student.mvp.view.CurriculumScheduleActivity
import com.peltevia.student.mvp.view.IntegralRankingActivity
import com.peltevia.student.mvp.view.MainActivity
import com.peltevia.student.mvp.view.MainFragment
import com.peltevia.student.mvp.view.PhotoViewActivity
import com.peltevia.student.mvp.view.PlayVideoActivity
import com.peltevia.student.mvp.view.SchoolDescActivity
import com.peltevia.student.mvp.view.SubscribeCourseActivity
import com.peltevia.student.mvp.view.TeacherInfoActivity
import com.peltevia.student.mvp.view.TeacherVideoActivity
import com.peltevia.student.utils.VideoImgKeeper
import com.peltevia.student.weight.BannerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import java.awt.image.BufferedImage
import java.io.File
import java.time.Duration
import javax.imageio.ImageIO

/** The home feed and the screens its header and banners open. */
class HomeTest : AppTest() {

    /** The backend's data, to add rows before a screen asks for them (no call of the app adds these). */
    private val db get() = backend.db()

    /**
     * Appends count rows to the named JSON array, each built from its index 0 until count and
     * parsed from a JSON string; the array must already exist under that key.
     */
    private fun addRows(key: String, count: Int, row: (Int) -> String) =
            repeat(count) { db.getAsJsonArray(key).add(JsonParser().parse(row(it))) }

    /**
     * Throws if the fragment has no view yet, so use it only once the activity is open.
     */
    private val MainFragment.list get() = view!!.findViewById<IRecyclerView>(R.id.main_rv)

    private fun home(): MainFragment {
        logIn()
        val home = open(MainActivity::class.java).mainFragment
        // Waiting until the spinner stops means the first feed load has ended, so the lists read
        // below are filled.
        idleUntil { !home.list.isRefreshing }
        return home
    }

    /** The texts that the schedule's page [i] shows; none while it has no view. */
    private fun CurriculumScheduleActivity.day(i: Int) = fragmentArrayList[i].view?.let { texts(it) } ?: emptyList()

    private fun banners(home: MainFragment) = home.headerView.findViewById<BannerView>(R.id.viewflow).viewPager

    @Test
    fun feedShowsBannersAndOpensPhotosAndVideosButNotHeaders() {
        // The video row's frame, saved to a file before.
        val frame = File(app.filesDir, "frame.png")
        // A 5×3 image is written and registered in VideoImgKeeper's cache for the video URL, so
        // the row's frame comes from this file instead of being read from the video.
        ImageIO.write(BufferedImage(5, 3, BufferedImage.TYPE_INT_RGB), "png", frame)
        VideoImgKeeper.cacheImg("${server}upload/video/speech.mp4", frame.path, app)
        val home = home()
        val main = home.activity!!
        val pager = banners(home)
        val dots = home.headerView.findViewById<ViewGroup>(R.id.indicator_circles)
        // Reads the drawable each indicator dot was made from, in order, so the focused dot can be
        // located.
        fun dots() = (0 until dots.childCount).map { shadowOf(dots.getChildAt(it).background).createdFromResId }
        idleUntil { pager.adapter != null }
        assertEquals(listOf(R.drawable.point_focured, R.drawable.point_nomal), dots())
        // Four seconds on the looper let the banner advance once on its own, to page 1, and the
        // focused dot follows it.
        idle(Duration.ofSeconds(4))
        assertEquals(1, pager.currentItem)
        assertEquals(listOf(R.drawable.point_nomal, R.drawable.point_focured), dots())

        val list = home.list
        // Three feed items occupy rows 2 to 4, and only the middle one, the video, shows the play
        // icon.
        assertEquals(3, list.iAdapter.itemCount)
        assertEquals(listOf(View.GONE, View.VISIBLE, View.GONE),
                (2..4).map { row(list, it).findViewById<View>(R.id.main_item_video_play_iv).visibility })
        val frameView = row(list, 3).findViewById<ImageView>(R.id.main_item_iv)
        idleUntil { shown(frameView) == frameView.width } // cropped to the row
        shadowOf(main).clearNextStartedActivities()
        row(list, 1).performClick()
        // Position 1 is the header view, and tapping it must start nothing.
        assertNull(shadowOf(main).nextStartedActivity)

        row(list, 2).performClick()
        val photo = shadowOf(main).nextStartedActivity
        assertEquals(PhotoViewActivity::class.java.name, photo.component!!.className)
        assertEquals("${server}upload/img/photo.png", photo.getStringExtra("url"))
        assertEquals("7103", photo.getStringExtra("id"))
        // Photos and videos started from home carry type 9, unlike 4 from the collection screen
        // and 1 from the video page.
        assertEquals(9, photo.getIntExtra("type", 0))

        row(list, 3).performClick()
        val play = shadowOf(main).nextStartedActivity
        assertEquals(PlayVideoActivity::class.java.name, play.component!!.className)
        val video = play.getParcelableExtra<TeacherVideoBean>("video")!!
        assertEquals(listOf("7102", "小小演讲家比赛", "${server}upload/video/speech.mp4"),
                listOf(video.id, video.title, video.url))
        assertEquals(9, play.getIntExtra("type", 0))
    }

    @Test
    fun feedPagesTenAtATimeAndRefreshesOnPull() {
        // Nine rows on top of the feed's three make twelve, so a first load of ten leaves two for
        // a second page.
        addRows("feed", 9) { """{"id":"760$it","type":1,"url":"upload/img/photo.png","title":"活动$it"}""" }
        val home = home()
        val list = home.list
        // The video row's frame can't be read here: its row is not redrawn for it, again and again.
        var redrawn = 0
        // Counts the adapter's range-change notices. The test ends by requiring none, so the video
        // row must not be redrawn over and over while its frame can't be read.
        list.iAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) { redrawn++ }
        })
        // Shows the video row at position 3 first, so any redraw it causes happens while the
        // observer is counting.
        row(list, 3)
        pagesTo(list, 12)
        // The last two of the twelve are the added rows with index 7 and 8.
        assertEquals(listOf("7607", "7608"), home.mainList.takeLast(2).map { it.id })

        row(list, 0)
        // These are synthetic touches at x 10. A drag from y 10 down to 400 at the top of the list
        // is taken as a pull to refresh.
        fun touch(action: Int, y: Float) = list.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10f, y, 0))
        touch(MotionEvent.ACTION_DOWN, 10f)
        touch(MotionEvent.ACTION_MOVE, 100f)
        touch(MotionEvent.ACTION_MOVE, 400f)
        touch(MotionEvent.ACTION_UP, 400f)
        assertTrue(list.isRefreshing)
        idleUntil { !list.isRefreshing }
        // After the refresh only the first ten are left, and load-more is enabled again for the
        // rest.
        assertEquals(10, list.iAdapter.itemCount)
        assertTrue(list.isLoadMoreEnabled)
        assertEquals(0, redrawn)
    }

    @Test
    fun feedErrorToastsAndStopsTheSpinner() {
        logIn()
        // Stopping the backend before the screen opens makes the first feed load fail.
        backend.stop()
        val home = open(MainActivity::class.java).mainFragment
        idleUntil { !home.list.isRefreshing }
        assertEquals("网络断开,请打开网络!", toast())
    }

    @Test
    fun headerTilesOpenTheirScreensAndSchoolIntroductionGoesBack() {
        val home = home()
        val tiles = listOf(R.id.school_desc_iv to SchoolDescActivity::class.java,
                R.id.school_class_iv to CurriculumScheduleActivity::class.java,
                R.id.teacher_info_iv to TeacherInfoActivity::class.java,
                R.id.integral_challege_iv to SubscribeCourseActivity::class.java,
                R.id.integral_rank_iv to IntegralRankingActivity::class.java,
                R.id.teacher_video_iv to TeacherVideoActivity::class.java)
        // Each tile is clicked in turn and its intent checked at once, since nextStartedActivity
        // removes intents one at a time.
        val started = tiles.map { (id, screen) ->
            home.headerView.findViewById<View>(id).performClick()
            shadowOf(home.activity).nextStartedActivity.also { assertEquals(screen.name, it.component!!.className) }
        }
        // The first intent, the school introduction, is opened to check its title and its back
        // button.
        val school = open(started[0])
        assertTrue("学校简介" in texts(school.window.decorView))
        school.findViewById<View>(R.id.return_iv).performClick()
        assertTrue(school.isFinishing)
    }

    @Test
    fun bannerOpensItsArticleWithProgressAndShareSheet() {
        val home = home()
        val pager = banners(home)
        // The pager has child views only once the banners have loaded and a page has been built.
        idleUntil { pager.childCount > 0 }
        pager.getChildAt(0).performClick()
        val intent = shadowOf(home.activity).nextStartedActivity
        assertEquals("7001", intent.getParcelableExtra<BannerBean>("AD")!!.id)

        val web = open(intent)
        val root = web.window.decorView
        assertTrue("暑期英语夏令营火热报名中" in texts(root))
        val page = web.findViewById<WebView>(R.id.newsdetails_webview)
        val url = "${server}cms/7001.html"
        assertEquals(url, shadowOf(page).lastLoadedUrl)
        // Robolectric's WebView loads nothing, so the page start and finish are called on the
        // screen's own WebViewClient to drive the progress text.
        shadowOf(page).webViewClient.onPageStarted(page, url, null)
        assertTrue("加载中..." in texts(root))
        shadowOf(page).webViewClient.onPageFinished(page, url)
        // One second of idle is given after the finish before the loading text must be gone.
        idle(Duration.ofSeconds(1))
        assertFalse("加载中..." in texts(root))

        web.findViewById<View>(R.id.rightIV).performClick()
        shadowOf(app).latestPopupWindow.contentView.findViewById<View>(R.id.weixin_layout).performClick()
        // The share goes through a chooser. The real share intent sits inside it under
        // EXTRA_INTENT, and its text is the banner's title, summary and link on three lines.
        val shared = shadowOf(web).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("暑期英语夏令营火热报名中\n外教互动、情景口语、户外拓展，七月开营，名额有限。\n" +
                "http://www.school.example/out/share?id=7001&hasSubcribe=0&shareType=1&userId=1001",
                shared.getStringExtra(Intent.EXTRA_TEXT))
        assertEquals("微信 分享成功", toast())
    }

    @Test
    fun scheduleShowsFridayToSundayFromWeekdaysFiveToSeven() {
        logIn()
        val screen = open(CurriculumScheduleActivity::class.java)
        assertTrue(texts(screen.window.decorView).containsAll(listOf("课程安排", "周五", "周六", "周日")))
        // A schedule page has no view until the pager builds it, so an empty list here means not
        // yet loaded or not built.
        idleUntil { screen.day(0).isNotEmpty() && screen.day(1).isNotEmpty() }
        // Friday's page must show exactly these six texts, compared as a set so their order does
        // not matter.
        assertEquals(setOf("少儿英语", "教室：201教室", "教师：王老师", "四年级英语提高班", "【英语】", "时间：18:30-20:00"), screen.day(0).toSet())
        assertTrue(screen.day(1).containsAll(listOf("数学思维", "创意美术", "美术兴趣班", "时间：14:00-15:30")))
        // Selecting the third tab moves the pager there, which builds the Sunday page.
        screen.findViewById<TabLayout>(R.id.curriculum_tab).getTabAt(2)!!.select()
        idleUntil { screen.day(2).isNotEmpty() }
        assertTrue("英语口语" in screen.day(2))
    }

    @Test
    fun aScheduleAnswerForAPageSwipedAwayWaitsForThePageToShowAgain() {
        logIn()
        // A slow server: it answers once the user has swiped two days on.
        val screen = synchronized(backend) {
            // While the enclosing block holds the backend's lock, the screen opens and the pager
            // jumps to page 2 without animation. The idle calls run the looper, so both steps
            // happen before the lock is released.
            open(CurriculumScheduleActivity::class.java).also {
                idle()
                it.findViewById<ViewPager>(R.id.curriculum_viewpager).setCurrentItem(2, false)
                idle()
            }
        }
        idleUntil { screen.day(2).isNotEmpty() }
        // Going back to page 0, whose answer came while the pager was away, must show Friday's
        // data and raise no toast.
        screen.findViewById<TabLayout>(R.id.curriculum_tab).getTabAt(0)!!.select()
        idleUntil { "少儿英语" in screen.day(0) }
        assertNull(toast())
    }

    @Test
    fun teachersPageFromTheServer() {
        addRows("teachers", 9) { """{"id":"290$it","userName":"老师$it","teacherRemark":"简介$it"}""" }
        logIn()
        val list = open(TeacherInfoActivity::class.java).findViewById<IRecyclerView>(R.id.teacherRV)
        idleUntil { !list.isRefreshing }
        // Row 2 is the first teacher from the backend's own data, ahead of the nine added ones.
        assertEquals(listOf("王老师", "英语教研组长，从事少儿英语教学八年，擅长自然拼读和情景口语。"), texts(row(list, 2)))
        pagesTo(list, 12)
        // Twelve teachers in all fill positions 2 to 13, so position 13 holds the last added,
        // index 8.
        assertEquals(listOf("老师8", "简介8"), texts(row(list, 13)))
    }

    @Test
    fun noTeachersShowTheNoDataView() {
        // Emptying the array before login makes the first page come back with no rows.
        db.getAsJsonArray("teachers").removeAll { true }
        logIn()
        val screen = open(TeacherInfoActivity::class.java)
        idleUntil { screen.findViewById<View>(R.id.no_data_layout).visibility == View.VISIBLE }
        assertEquals(View.GONE, screen.findViewById<View>(R.id.teacherRV).visibility)
    }

    @Test
    fun trialLessonChecksTheFormThenBooksThePickedSubject() {
        logIn()
        val screen = open(SubscribeCourseActivity::class.java)
        val root = screen.window.decorView
        fun field(id: Int) = screen.findViewById<EditText>(id)
        val form = listOf(R.id.user_name_et to "姓名不能为空", R.id.user_phone_et to "联系电话不能为空",
                R.id.user_school_et to "来自学校不能为空", R.id.user_grade_et to "当前年级不能为空")
        assertEquals(listOf("张小明", "13800000000", "阳光小学", "四年级二班"), form.map { field(it.first).text.toString() })
        // Fields are blanked one at a time and then restored, so each submit fails on exactly that
        // field, and the expected messages follow the form's order.
        for ((id, error) in form) {
            val kept = field(id).text.toString()
            field(id).setText("")
            tap(root, "提交预约")
            assertEquals(error, toast())
            field(id).setText(kept)
        }
        tap(root, "提交预约")
        // With the form full again, the missing subject is the next thing refused.
        assertEquals("你还没有选择试听科目", toast())

        // The three trial courses must be loaded before the chooser popup can list them.
        idleUntil { screen.list.size == 3 }
        screen.findViewById<View>(R.id.choose_class_tv).performClick()
        val courses = shadowOf(app).latestPopupWindow.contentView.findViewById<RecyclerView>(R.id.class_rv)
        // Lets the popup's list lay out its rows before they are read.
        idle()
        assertEquals(listOf("少儿英语试听课", "数学思维试听课", "创意美术试听课"), texts(courses))
        row(courses, 1).performClick()
        assertEquals("数学思维试听课", screen.findViewById<TextView>(R.id.choose_class_tv).text.toString())
        field(R.id.user_grade_et).setText("五年级")
        tap(root, "提交预约")
        idleUntil { ShadowDialog.getLatestDialog() != null }
        // The booking stored by the backend carries the changed grade, the picked course's id 8002
        // and the logged-in user's id.
        assertEquals(JsonParser().parse("""{"grade":"五年级","mobile":"13800000000","school":"阳光小学",
                "subscribeCourseId":"8002","userName":"张小明","userId":"1001"}"""), db.getAsJsonArray("bookings")[0])
        assertTrue("预约结果" in texts(dialog()))
        tap(dialog(), "确定")
        assertTrue(screen.isFinishing)
    }

    @Test
    fun videosPageSearchByTitleAndPlayOnTap() {
        // Nine added videos plus the backend's own make twelve, paged through before searching.
        addRows("teacherVideos", 9) { """{"id":"720$it","url":"upload/video/x$it.mp4","title":"课$it","userName":"王老师"}""" }
        logIn()
        val screen = open(TeacherVideoActivity::class.java)
        val list = screen.findViewById<IRecyclerView>(R.id.teacherVideoRV)
        pagesTo(list, 12)

        screen.findViewById<EditText>(R.id.search_et).setText("数学")
        // Typing alone starts the search, which leaves one match and switches load-more off.
        idleUntil { list.iAdapter.itemCount == 1 }
        assertFalse(list.isLoadMoreEnabled)
        assertTrue("趣味数学：鸡兔同笼" in texts(row(list, 2)))
        // Tapping the same row twice must start the player both times, with the same URL and type
        // 1.
        repeat(2) {
            row(list, 2).performClick()
            val play = shadowOf(screen).nextStartedActivity
            assertEquals(PlayVideoActivity::class.java.name, play.component!!.className)
            assertEquals("${server}upload/video/lesson2.mp4",
                    play.getParcelableExtra<TeacherVideoBean>("video")!!.url)
            assertEquals(1, play.getIntExtra("type", 0))
        }
        screen.findViewById<EditText>(R.id.search_et).setText("没有这门课")
        idleUntil { screen.findViewById<View>(R.id.no_data_layout).visibility == View.VISIBLE }
    }

    @Test
    fun aVideoRowReusedForAnotherVideoShowsThatVideosLength() {
        // The list is destructured in reverse, so first is lesson3, second lesson2 and third
        // lesson1.
        val (first, second, third) = listOf(3, 2, 1).map { "${server}upload/video/lesson$it.mp4" }
        // Only the first video gets a length from the shadowed retriever, 30000 ms, which would
        // show as 00:30.
        ShadowMediaMetadataRetriever.addMetadata(first, MediaMetadataRetriever.METADATA_KEY_DURATION, "30000")
        logIn()
        val screen = open(TeacherVideoActivity::class.java)
        val list = screen.findViewById<IRecyclerView>(R.id.teacherVideoRV)
        // Waits until the keeper has an entry for all three URLs, so later reads reflect only the
        // binds below.
        idleUntil { listOf(first, second, third).none { VideoImgKeeper.getImgCache(app, it).isEmpty() } }
        val row = list.findViewHolderForAdapterPosition(2) as TeacherVideoViewHolder
        // The row shows the first video, whose length is still being read, and is then reused for the second.
        VideoImgKeeper.clearInfo(app)
        screen.teacherAdapter.onBindViewHolder(row, 0)
        // This polls with a sleep rather than idling the looper, as the first video's entry is
        // filled outside it.
        while (VideoImgKeeper.getImgCache(app, first).isEmpty()) Thread.sleep(10)
        VideoImgKeeper.cacheImg(second, "&65000", app)
        screen.teacherAdapter.onBindViewHolder(row, 1)
        idleUntil { VideoImgKeeper.getImgCache(app, second) == "&" }
        idle()
        // 65000 ms is 1 minute 5 seconds, shown as 01:05. The row must keep the second video's
        // length even though the first video's read finished on the same row.
        assertEquals("01:05", row.videoTimeTV.text.toString())
    }

    @Test
    fun rankingShowsMedalsMyScoreAndRankAndPages() {
        // Nine users with scores 1 to 9 join the backend's own, all below the leader's 260.
        addRows("users", 9) { """{"id":"190$it","userName":"同学$it","sex":"1","score":${it + 1}}""" }
        logIn()
        val screen = open(IntegralRankingActivity::class.java)
        val list = screen.findViewById<IRecyclerView>(R.id.integral_recyclerview)
        idleUntil { "NO.3" in texts(screen.window.decorView) }
        assertTrue(texts(screen.window.decorView).containsAll(listOf("企鹅币排行", "120 企鹅币")))
        idleUntil { !list.isRefreshing }
        assertEquals(listOf("1", "李思雨", "260企鹅币"), texts(row(list, 2)))
        // Only the top three rows, positions 2 to 4, show a medal image.
        assertEquals(listOf(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE),
                (2..5).map { row(list, it).findViewById<View>(R.id.avatar_rank_img).visibility })
        pagesTo(list, 15)
        // Fifteen users fill positions 2 to 16, so the last, rank 15, is the added user with the
        // lowest score, 1.
        assertEquals(listOf("15", "同学0", "1企鹅币"), texts(row(list, 16)))
    }
}
