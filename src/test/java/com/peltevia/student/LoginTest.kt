/*
 * Covers the guide pager, login by SMS code with its countdown and input checks, and the two ways
 * a session is rejected. Each rejection ends on the login screen with a cleared task. Fields are
 * filled through type before a button is clicked. Server answers are awaited through their toasts
 * or dialogs, while local input errors toast at once. A stopped backend is shown to keep the saved
 * user.
 */
package com.peltevia.student

import android.Manifest
import android.content.Intent
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import cn.jpush.android.api.JPushInterface
import com.peltevia.student.mvp.view.GuideActivity
import com.peltevia.student.mvp.view.LoginActivity
import com.peltevia.student.mvp.view.MainActivity
import com.peltevia.student.mvp.view.SettingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The guide, logging in, and being sent back to login. */
class LoginTest : AppTest() {

    private val phone = "13800000000"

    @Test
    fun guideShowsThreePagesAndLeadsToLogin() {
        val guide = open(GuideActivity::class.java)
        val pager = guide.findViewById<ViewPager>(R.id.viewPager_guide)
        val dots = guide.findViewById<LinearLayout>(R.id.linearLayout_guide)
        assertEquals(3, pager.adapter!!.count)
        assertEquals(3, dots.childCount)
        // Tapping the last dot moves the pager to page 2, and on the last page the dots are
        // hidden.
        dots.getChildAt(2).performClick()
        assertEquals(2, pager.currentItem)
        assertEquals(View.INVISIBLE, dots.visibility)
        tap(guide.window.decorView, "立即体验")
        assertEquals(LoginActivity::class.java.name, shadowOf(guide).nextStartedActivity.component!!.className)
        assertTrue(guide.isFinishing)
    }

    private fun type(login: LoginActivity, account: String, code: String) {
        login.findViewById<EditText>(R.id.account_tv).setText(account)
        login.findViewById<EditText>(R.id.auth_code_tv).setText(code)
    }

    @Test
    fun logsInWithTheSmsCode() {
        val login = open(LoginActivity::class.java)
        val codeButton = login.findViewById<Button>(R.id.get_code_btn)
        type(login, phone, "")
        codeButton.performClick()
        idleUntil { toast() == "验证码已发送" }
        assertTrue(codeButton.text.endsWith("秒后重新获取"))
        assertFalse(codeButton.isClickable)
        // Once sending has succeeded, the code is read from the backend's record for this phone.
        type(login, phone, backend.codeFor(phone))
        login.findViewById<Button>(R.id.login_btn).performClick()
        idleUntil { login.isFinishing }
        assertEquals(MainActivity::class.java.name, shadowOf(login).nextStartedActivity.component!!.className)
        val user = UserInfoKeeper.readUserInfo(app)!!
        assertTrue(user.appToken.isNotEmpty())
        assertEquals(user.appToken, app.userBean.appToken)
        assertEquals("1001", JPushInterface.getAlias(app))
        // Sixty seconds of idle run out the countdown, after which the button reads as before and
        // can be clicked again.
        idle(Duration.ofSeconds(60))
        assertEquals("发送验证码", codeButton.text)
        assertTrue(codeButton.isClickable)
    }

    @Test
    fun refusesABadPhoneOrCodeAndShowsTheServersMessage() {
        val login = open(LoginActivity::class.java)
        val codeButton = login.findViewById<Button>(R.id.get_code_btn)
        val loginButton = login.findViewById<Button>(R.id.login_btn)
        // An empty number, ten digits and a number starting with 12 are all refused locally by
        // both buttons with the same toast, and no countdown starts.
        for (bad in listOf("", "1380000000", "12800000000")) {
            type(login, bad, "12345")
            codeButton.performClick()
            assertEquals("请输入正确的手机号", toast())
            loginButton.performClick()
            assertEquals("请输入正确的手机号", toast())
        }
        assertEquals("发送验证码", codeButton.text)
        type(login, "13900000000", "")
        codeButton.performClick()
        // A well-formed but unregistered number reaches the server, whose message is shown.
        idleUntil { toast() == "该手机号尚未注册" }
        for (bad in listOf("", "1234")) {
            type(login, phone, bad)
            loginButton.performClick()
            // An empty or four-digit code is refused before any request is made, while five digits
            // pass on to the server.
            assertEquals("请输入正确的验证码", toast())
        }
        type(login, phone, "00000")
        loginButton.performClick()
        idleUntil { toast() == "验证码错误" }
        assertNull(shadowOf(login).nextStartedActivity)
        // A failed login leaves the saved token empty or null.
        assertTrue(UserInfoKeeper.readUserInfo(app)!!.appToken.isNullOrEmpty())
    }

    private fun sentToLogin(intent: Intent?) {
        assertEquals(LoginActivity::class.java.name, intent!!.component!!.className)
        // Masks the flags so only these two are compared, and both must be set, so login opens on
        // a fresh task.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK,
                intent.flags and (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
    }

    @Test
    fun rejectedSessionLeadsBackToLogin() {
        // code 300: a token the server does not know
        logIn()
        app.userBean.appToken = "unknown"
        // The permission is granted so the update check runs and reaches the server with the
        // unknown token.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val settings = open(SettingActivity::class.java)
        tap(settings.window.decorView, "检查更新")
        idleUntil { shadowOf(app).peekNextStartedActivity() != null }
        sentToLogin(shadowOf(app).nextStartedActivity)

        // HTTP 401: the account logged in again elsewhere
        val user = logIn()
        logIn()
        app.userBean = user
        tap(settings.window.decorView, "退出登录")
        tap(dialog(), "退出")
        idleUntil { toast() == "你的账号在其他地方登录了，请重新登录" }
        assertTrue(texts(dialog()).contains("你的账号在其他地方登录了，请重新登录"))
        tap(dialog(), "重新登录")
        sentToLogin(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun lostConnectionIsToldAndKeepsTheUser() {
        logIn()
        val settings = open(SettingActivity::class.java)
        backend.stop()
        tap(settings.window.decorView, "退出登录")
        tap(dialog(), "退出")
        idleUntil { toast() == "网络断开,请打开网络!" }
        assertTrue(UserInfoKeeper.readUserInfo(app)!!.appToken.isNotEmpty())
        assertFalse(settings.isFinishing)
    }
}
