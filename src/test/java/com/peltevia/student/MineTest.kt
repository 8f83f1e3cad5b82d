/*
 * Covers the Me tab of MainActivity, the profile screen with its avatar upload, and
 * SettingActivity's update check, cache clearing and log out. The tests log in where a screen
 * needs a user and answer runtime permission requests with answerPermissions. They check results
 * against three sources: the stored user from UserInfoKeeper, the in-memory app.userBean and the
 * server reached through server and service. The avatar test reads the uploaded file back over
 * HTTP and expects the Me tab to show the new image once the main screen resumes.
 */
package com.peltevia.student

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.peltevia.student.mvp.view.AttanceActivity
import com.peltevia.student.mvp.view.ChooseLvlActivity
import com.peltevia.student.mvp.view.CollectionActivity
import com.peltevia.student.mvp.view.IntegralDetailActivity
import com.peltevia.student.mvp.view.LoginActivity
import com.peltevia.student.mvp.view.MainActivity
import com.peltevia.student.mvp.view.MyProductActivity
import com.peltevia.student.mvp.view.PayLogActivity
import com.peltevia.student.mvp.view.SettingActivity
import com.peltevia.student.mvp.view.UserInfoActivity
import com.peltevia.student.net.OkHttpUtils
import com.peltevia.student.service.DownloadService
import com.peltevia.student.utils.VideoImgKeeper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.awt.image.BufferedImage
import java.io.File
import java.net.URL
import javax.imageio.ImageIO

/** The Me tab, the profile and avatar, and Settings: update check, clear cache, log out. */
class MineTest : AppTest() {

    @Test
    fun meTabShowsTheAccountAndOpensEachScreen() {
        logIn()
        val main = open(MainActivity::class.java)
        tap(main.window.decorView, "我的")
        val mine = main.mineFragment.view!!
        // The score is shown with its unit appended after a space.
        assertTrue(texts(mine).containsAll(listOf("我", "张小明", "13800000000", "120 企鹅币")))
        val name = mine.findViewById<TextView>(R.id.mine_user_name_tv)
        // compoundDrawables[2] is the drawable on the right of the name, and its resource id marks
        // the user's gender.
        assertEquals(R.drawable.gender_man_icon, shadowOf(name.compoundDrawables[2]).createdFromResId)
        idleUntil { shown(mine.findViewById(R.id.mine_avatar_iv)) == 1 }
        mapOf("学校缴费" to ChooseLvlActivity::class.java, "缴费记录" to PayLogActivity::class.java,
                "考勤记录" to AttanceActivity::class.java, "我的企鹅币" to IntegralDetailActivity::class.java,
                "我的兑换" to MyProductActivity::class.java, "我的收藏" to CollectionActivity::class.java,
                "设置" to SettingActivity::class.java).forEach { (entry, screen) ->
            tap(mine, entry)
            // The entry label serves as the assertion message, so a failure names the row whose
            // screen was wrong.
            assertEquals(entry, screen.name, shadowOf(main).nextStartedActivity.component!!.className)
        }
        mine.findViewById<View>(R.id.user_info_layout).performClick()
        assertEquals(UserInfoActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun profileShowsTheUserAndUploadsTheChosenAvatar() {
        logIn()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        tap(main.get().window.decorView, "我的")
        app.userBean = UserInfoKeeper.readUserInfo(app) // a new bean, as the score refresh after login keeps
        // An empty birthday makes the profile show its placeholder text, which the expected list
        // below contains.
        app.userBean.birthday = ""
        val profile = open(UserInfoActivity::class.java)
        assertTrue(texts(profile.window.decorView).containsAll(
                listOf("个人信息", "张小明", "10", "未知", "男", "13800000000", "阳光小学")))
        val avatar = profile.findViewById<ImageView>(R.id.user_avatar_iv)
        idleUntil { shown(avatar) == 1 }

        avatar.performClick()
        // Both permissions are requested together. Refusing them must bring the toast and start no
        // picker.
        assertEquals(listOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA), answerPermissions(profile, false))
        assertEquals("您没有授权该权限，请在设置中打开授权", toast())
        assertNull(shadowOf(profile).nextStartedActivity)

        avatar.performClick()
        answerPermissions(profile, true)
        // After the grant, the picker is the activity the profile started.
        val picker = opened(profile)
        val photo = File(app.cacheDir, "photo.png")
        // A 5 by 3 PNG in the cache directory is the chosen photo, and its bytes are later
        // compared with the uploaded file.
        ImageIO.write(BufferedImage(5, 3, BufferedImage.TYPE_INT_RGB), "png", photo)
        // Delivers RESULT_OK with the photo's file uri to the intent the picker started for a
        // result.
        shadowOf(picker).receiveResult(shadowOf(picker).nextStartedActivityForResult.intent, Activity.RESULT_OK,
                Intent().setData(Uri.fromFile(photo)))
        idleUntil { shown(avatar) == 3 }
        val url = UserInfoKeeper.readUserInfo(app)!!.imgUrl
        assertEquals(url, app.userBean.imgUrl)
        // The stored imgUrl is a path relative to server, and the file served there must equal the
        // photo byte for byte.
        assertTrue(URL(server + url).readBytes().contentEquals(photo.readBytes()))
        // Pausing and resuming the main activity lets the Me tab reload the user, so its avatar
        // must show the new image too.
        main.pause().resume() // back on the Me tab
        idleUntil { shown(main.get().mineFragment.view!!.findViewById(R.id.mine_avatar_iv)) == 3 }
    }

    @Test
    fun settingsChecksForUpdatesOnlyWithStorageAccess() {
        logIn()
        val settings = open(SettingActivity::class.java)
        tap(settings.window.decorView, "检查更新")
        // Only write storage access is requested. A refusal shows the toast and no version dialog.
        assertEquals(listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), answerPermissions(settings, false))
        assertEquals("APP更新需要文件存储权限，请开启文件存储权限", toast())
        assertNull(ShadowDialog.getLatestDialog())
        tap(settings.window.decorView, "检查更新")
        answerPermissions(settings, true)
        idleUntil { ShadowDialog.getLatestDialog() != null }
        assertTrue(texts(dialog()).containsAll(listOf("检查到新版本", "是否要更新软件？")))
        tap(dialog(), "更新")
        assertEquals(DownloadService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
    }

    @Test
    fun clearCacheEmptiesGlidesDiskCacheAndTheThumbnailIndex() {
        // A file in Glide's photo cache directory and an entry in VideoImgKeeper's thumbnail index
        // give the clearing something to remove.
        val stray = File(Glide.getPhotoCacheDir(app), "stray")
        stray.writeText("x")
        VideoImgKeeper.cacheImg("video", "thumb.png", app)
        val settings = open(SettingActivity::class.java)
        tap(settings.window.decorView, "清除缓存")
        assertEquals("清除缓存成功", toast())
        // The wait allows the removal to finish after the toast has appeared.
        idleUntil { !stray.exists() && VideoImgKeeper.getImgCache(app, "video").isEmpty() }
    }

    @Test
    fun logOutAfterConfirmingWipesTheUser() {
        val token = logIn().appToken
        val settings = open(SettingActivity::class.java)
        tap(settings.window.decorView, "退出登录")
        assertTrue(texts(dialog()).containsAll(listOf("退出登录", "确定要退出当前账号？")))
        // Cancelling closes the dialog and must leave the stored token as it was.
        tap(dialog(), "取消")
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertEquals(token, UserInfoKeeper.readUserInfo(app)!!.appToken)

        tap(settings.window.decorView, "退出登录")
        tap(dialog(), "退出")
        idleUntil { settings.isFinishing }
        assertEquals("退出登录成功", toast())
        assertTrue(UserInfoKeeper.readUserInfo(app)!!.appToken.isNullOrEmpty())
        assertTrue(app.userBean.appToken.isNullOrEmpty())
        assertEquals(LoginActivity::class.java.name, shadowOf(settings).nextStartedActivity.component!!.className)
        // Sends the old token straight to the server after log out. The test expects code 300 for
        // it rather than the user's total.
        val after = service.getUserTotalIntegral(OkHttpUtils.createRequestBody("{\"token\":\"$token\"}"))
        assertEquals(300, after.toBlocking().first().code)
    }
}
