package com.peltevia.student

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.TransitionDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import backend.Backend
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper
import com.peltevia.student.beans.UserBean
import com.peltevia.student.net.OkHttpUtils
import com.peltevia.student.net.RetrofitService
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.net.URL

/**
 * Runs the app in Robolectric against the backend replacement, started fresh for each test on the
 * address that the app's server_url setting names.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {

    lateinit var backend: Backend

    val app get() = RuntimeEnvironment.getApplication() as AppContext

    /** Where the app finds its server, and its files. */
    val server get() = app.getString(R.string.server_url)

    @Before
    fun startBackend() {
        // Glide is a singleton that outlives each test, with the loads, caches and disk folder of the tests
        // before: start it afresh for this one.
        Glide::class.java.getDeclaredMethod("tearDown").run { isAccessible = true; invoke(null) }
        DiskLruCacheWrapper::class.java.getDeclaredField("wrapper").run { isAccessible = true; set(null, null) }
        backend = Backend.start(URL(server).port, "stubs/server/seed.json")
    }

    @After
    fun stopBackend() {
        backend.stop()
    }

    /** Runs the main looper until [done] holds: answers arrive on io threads. */
    fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /** Logs in as the app does after the SMS code: the user is kept by UserInfoKeeper and AppContext. */
    fun logIn(phone: String = "13800000000"): UserBean {
        val service = RetrofitService.init(app)
        service.getCode(OkHttpUtils.createRequestBody("{\"account\":\"$phone\"}")).toBlocking().first()
        val user = service.login(OkHttpUtils.createRequestBody(
                "{\"account\":\"$phone\",\"code\":\"${backend.codeFor(phone)}\"}")).toBlocking().first().data
        UserInfoKeeper.writeUserInfo(app, user)
        app.userBean = user
        return user
    }

    fun <T : Activity> open(screen: Class<T>, intent: Intent = Intent(app, screen)): T =
            Robolectric.buildActivity(screen, intent).setup().get()

    /** The screen that [intent] names, opened as Android opens it. */
    @Suppress("UNCHECKED_CAST")
    fun open(intent: Intent): Activity = open(Class.forName(intent.component!!.className) as Class<Activity>, intent)

    /** The screen that [from] started last. */
    fun opened(from: Activity): Activity = open(shadowOf(from).nextStartedActivity)

    fun toast(): String? = ShadowToast.getTextOfLatestToast()

    /** The texts that [view] and its visible children show. */
    fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.text.isNotEmpty() -> listOf(view.text.toString())
        else -> emptyList()
    }

    /** The width of the image [view] shows, faded in over the placeholder or not (the seed's pictures are 1 pixel wide). */
    fun shown(view: ImageView) =
            view.drawable?.let { (it as? TransitionDrawable)?.run { getDrawable(numberOfLayers - 1) } ?: it }?.current?.intrinsicWidth

    /** Taps the visible view under [root] that shows [text], as a user taps a button or a dialog's choice. */
    fun tap(root: View, text: String) {
        fun find(view: View): View? = when {
            view.visibility != View.VISIBLE -> null
            view is TextView && view.text.toString() == text -> view
            view is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { find(view.getChildAt(it)) }.firstOrNull()
            else -> null
        }
        checkNotNull(find(root)) { "no \"$text\" in ${texts(root)}" }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
