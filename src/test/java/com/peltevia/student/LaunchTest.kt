/*
 * Checks where the splash screen leads after its delay: the guide on a first run, login once the
 * guide has been shown, and the main screen for a saved user. For that saved user it also checks
 * that the push alias and score are refreshed.
 */
package com.peltevia.student

import android.content.Context
import cn.jpush.android.api.JPushInterface
import com.peltevia.student.mvp.view.GuideActivity
import com.peltevia.student.mvp.view.LoginActivity
import com.peltevia.student.mvp.view.MainActivity
import com.peltevia.student.mvp.view.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.time.Duration

class LaunchTest : AppTest() {

    private fun launch(): String {
        val splash = open(SplashActivity::class.java)
        // Three seconds of idle let the splash delay pass and the next screen start.
        idle(Duration.ofSeconds(3))
        return shadowOf(splash).nextStartedActivity.component!!.className
    }

    private fun notFirstRun() =
            app.getSharedPreferences("config", Context.MODE_PRIVATE).edit().putBoolean("isFirst", false).commit()

    @Test
    fun firstRunOpensTheGuideThenLogin() {
        assertEquals(GuideActivity::class.java.name, launch())
        assertEquals(LoginActivity::class.java.name, launch())
    }

    @Test
    fun savedUserOpensMainWithAliasAndFreshPoints() {
        notFirstRun()
        val user = logIn()
        // The saved score is set to 0 so the later wait can see it replaced by the server's 120.
        user.score = 0
        UserInfoKeeper.writeUserInfo(app, user)
        assertEquals(MainActivity::class.java.name, launch())
        assertEquals(user.id, JPushInterface.getAlias(app))
        idleUntil { UserInfoKeeper.readUserInfo(app)!!.score == 120 }
        assertEquals(120, app.userBean.score)
    }
}
