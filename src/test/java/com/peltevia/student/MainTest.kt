/*
 * Drives the main screen under Robolectric through helpers inherited from AppTest. A logged-in
 * user opens MainActivity, and the tests check the four-tab bar, its page switching, the class
 * list reload and the double back press that exits. They also check the version dialog shown at
 * start and the DownloadService that saves the apk and hands it to the installer. Most tests call
 * logIn before opening the activity. The version tests rely on the server's version differing from
 * the package's versionCode unless that is set to 2.
 */
package com.peltevia.student

import android.content.Intent
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.KeyEvent
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.peltevia.student.mvp.view.MainActivity
import com.peltevia.student.service.DownloadService
import com.peltevia.student.weight.tabbar.JPTabBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.security.Permission

/** The main tabs, the update check at start and the download. */
class MainTest : AppTest() {

    /**
     * Reads the drawable resource id the tab's icon was created from. Each tab is a ViewGroup
     * whose first child is the ImageView, so a changed tab layout makes this cast throw rather
     * than fail an assertion.
     */
    private fun icon(bar: JPTabBar, tab: Int) =
            shadowOf(((bar.getChildAt(tab) as ViewGroup).getChildAt(0) as ImageView).drawable).createdFromResId

    /** Runs [block] and tells whether it asked the JVM to exit (the exit is refused). */
    private fun exits(block: () -> Unit): Boolean {
        // The replacement manager allows every other permission check, so the block runs normally.
        // Only checkExit throws, which turns a System.exit call into the SecurityException caught
        // below.
        System.setSecurityManager(object : SecurityManager() {
            override fun checkPermission(perm: Permission) {}
            override fun checkExit(status: Int) = throw SecurityException("exit")
        })
        return try {
            block()
            false
        } catch (e: SecurityException) {
            true
        } finally {
            // Restoring null in finally removes the manager even when an assertion inside the
            // block fails, so later code can exit normally.
            System.setSecurityManager(null)
        }
    }

    /**
     * Native graphics mode measures text and views for real, which the size and centring checks on
     * each tab title depend on.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun tabsSwitchPagesReloadClassesAndBackTwiceExits() {
        logIn()
        val main = open(MainActivity::class.java)
        val bar = main.findViewById<JPTabBar>(R.id.main_tabbar)
        val pager = main.findViewById<ViewPager>(R.id.main_view_pager)
        assertEquals(listOf("首页", "我的班级", "积分商城", "我的"), texts(bar))
        assertEquals(listOf(R.drawable.main_icon_sel, R.drawable.class_icon_unsel, R.drawable.shop_icon_unsel,
                R.drawable.mine_icon_unsel), (0..3).map { icon(bar, it) })
        for (tab in (0..3).map { bar.getChildAt(it) as ViewGroup }) {
            // Icon and title fit the bar, the title whole and centred under its icon.
            val (image, title) = tab.getChildAt(0) to tab.getChildAt(1) as TextView
            // layout.height is the height the title's text needs, so a view shorter than that
            // would clip it.
            assertTrue(title.bottom <= tab.height && title.height >= title.layout.height)
            // Compares horizontal centres within one pixel: the icon's centre against the title
            // view's left edge, plus the drawn line's left offset, plus half the line width.
            assertEquals(image.left + image.width / 2f, title.left + title.layout.getLineLeft(0) + title.layout.getLineWidth(0) / 2, 1f)
        }
        assertEquals(listOf(main.mainFragment, main.myClassFragment, main.integralFragment, main.mineFragment),
                (0..3).map { (pager.adapter as FragmentPagerAdapter).getItem(it) })

        tap(bar, "我的")
        assertEquals(3, pager.currentItem)
        assertEquals(R.drawable.main_icon_unsel, icon(bar, 0))
        assertEquals(R.drawable.mine_icon_sel, icon(bar, 3))

        // Keeps the adapter from the first load so the wait after the tap can tell a new adapter
        // from it. Each visit to the class tab is expected to set a fresh instance, hence the
        // identity check !==.
        val classes = main.myClassFragment.view!!.findViewById<RecyclerView>(R.id.classNameRV)
        idleUntil { classes.adapter != null }
        val loaded = classes.adapter
        tap(bar, "我的班级")
        assertEquals(1, pager.currentItem)
        idleUntil { classes.adapter !== loaded }
        assertEquals(2, classes.adapter!!.itemCount)

        val back = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)
        // The first back press must be consumed (true) without exiting. The second, made while the
        // hint toast is shown, is expected to call System.exit.
        assertFalse(exits { assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back)) })
        assertEquals("再按一次退出", toast())
        assertTrue(exits { main.onKeyDown(KeyEvent.KEYCODE_BACK, back) })
    }

    @Test
    fun recreatedByARotation_theClassTabStillReloadsItsList() {
        logIn()
        // recreate() destroys and rebuilds the activity as a configuration change does, so the
        // fragments come back from saved state. The rebuilt class tab must still reload on
        // selection.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().recreate().get()
        val classes = main.myClassFragment.view!!.findViewById<RecyclerView>(R.id.classNameRV)
        idleUntil { classes.adapter != null }
        val loaded = classes.adapter
        tap(main.findViewById(R.id.main_tabbar), "我的班级")
        idleUntil { classes.adapter !== loaded }
    }

    @Test
    fun startOffersANewerVersionAndUpdateStartsTheDownload() {
        logIn()
        open(MainActivity::class.java)
        // The version check finishes after start, so the test waits for a dialog to exist before
        // reading it.
        idleUntil { ShadowDialog.getLatestDialog() != null }
        assertTrue(texts(dialog()).containsAll(listOf("检查到新版本", "是否要更新软件？", "取消")))
        tap(dialog(), "更新")
        val download = shadowOf(app).nextStartedService
        assertEquals(DownloadService::class.java.name, download.component!!.className)
        assertTrue(download.getStringExtra("ApkUrl")!!.endsWith("api/download/student"))
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun sameVersionIsNotOffered() {
        // Setting the installed versionCode to 2 makes it match the server's version. As a result
        // no dialog appears, and only the toast reports that there is no new version.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionCode = 2
        logIn()
        open(MainActivity::class.java)
        idleUntil { toast() == "没有新版本" }
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun downloadServiceSavesTheApkAndOpensTheInstaller() {
        val url = server + "api/download/student"
        // create() then startCommand(0, 1) runs the service as a first start with start id 1,
        // carrying the download url in the ApkUrl extra.
        Robolectric.buildService(DownloadService::class.java, Intent(app, DownloadService::class.java).putExtra("ApkUrl", url))
                .create().startCommand(0, 1)
        idleUntil { shadowOf(app).peekNextStartedActivity() != null }
        val install = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
        val apk = File(app.getExternalFilesDir(null), "student.apk")
        assertEquals("student app update package, version 2 (test stand-in)\n", apk.readText())
        // The installer receives a content uri from the app's FileProvider, built from its
        // authority and the external_files root, not a file path.
        assertEquals("content://com.peltevia.student.fileprovider/external_files/student.apk", install.data.toString())
    }
}
