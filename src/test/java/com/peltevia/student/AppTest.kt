package com.peltevia.student

import android.app.Activity
import android.app.ActivityManager
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.TransitionDrawable
import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import backend.Backend
import com.aspsine.irecyclerview.IRecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper
import com.peltevia.student.beans.Message
import com.peltevia.student.beans.UserBean
import com.peltevia.student.mvp.view.ChatWithTeacherActivity
import com.peltevia.student.net.OkHttpUtils
import com.peltevia.student.net.RetrofitService
import com.peltevia.student.receiver.MyJPushMessageReceiver
import com.stfalcon.chatkit.messages.MessagesList
import com.stfalcon.chatkit.messages.MessagesListAdapter
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.net.URL
import java.time.Duration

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

    /** The app's own server calls, to set up or read the server's data as the app does. */
    val service: RetrofitService get() = RetrofitService.init(app)

    @Before
    fun startAfresh() {
        // Glide is a singleton that outlives each test, with the loads, caches and disk folder of the tests
        // before: start it afresh for this one.
        Glide::class.java.getDeclaredMethod("tearDown").run { isAccessible = true; invoke(null) }
        DiskLruCacheWrapper::class.java.getDeclaredField("wrapper").run { isAccessible = true; set(null, null) }
        startBackend()
    }

    fun startBackend() {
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

    /** Runs the main looper after moving its clock on by [time]; by default a few frames, so lists lay out. */
    fun idle(time: Duration = Duration.ofMillis(50)) = shadowOf(Looper.getMainLooper()).idleFor(time)

    /** Logs in as the app does after the SMS code: the user is kept by UserInfoKeeper and AppContext. */
    fun logIn(phone: String = "13800000000"): UserBean {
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

    /** The window of the dialog shown last. */
    fun dialog(): View = ShadowDialog.getLatestDialog().window!!.decorView

    /** A request body as the app makes it (with the token). */
    fun body(vararg pairs: Pair<String, Any>) = OkHttpUtils.createRequestBody(hashMapOf(*pairs), app)!!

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

    /**
     * Taps the visible view under [root] that shows [text], as a user taps a button or a dialog's choice: the
     * touch goes to the text's view, or to the nearest one around it that takes clicks (a row, a tab).
     */
    fun tap(root: View, text: String) {
        fun find(view: View): View? = when {
            view.visibility != View.VISIBLE -> null
            view is TextView && view.text.toString() == text -> view
            view is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { find(view.getChildAt(it)) }.firstOrNull()
            else -> null
        }
        val shown = checkNotNull(find(root)) { "no \"$text\" in ${texts(root)}" }
        (generateSequence(shown) { it.parent as? View }.firstOrNull { it.isClickable } ?: shown).performClick()
        idle()
    }

    /** The row at adapter [position] of [list], scrolled into view. */
    fun row(list: RecyclerView, position: Int): View {
        list.scrollToPosition(position)
        idle()
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** The first row of [list] that shows [text]. */
    fun row(list: RecyclerView, text: String): View =
            checkNotNull((0 until list.adapter!!.itemCount).asSequence().map { row(list, it) }.firstOrNull { text in texts(it) }) {
                "no row shows $text"
            }

    /** A scroll that ends at the bottom of [list], which asks for the next page. */
    fun scrollToEnd(list: RecyclerView) {
        row(list, list.adapter!!.itemCount - 1)
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE)
    }

    /** The first page of [list] holds 10 of [total] rows; the end loads the rest, then load-more stops. */
    fun pagesTo(list: IRecyclerView, total: Int) {
        idleUntil { !list.isRefreshing }
        assertEquals(10, list.iAdapter.itemCount)
        assertTrue(list.isLoadMoreEnabled)
        scrollToEnd(list)
        idleUntil { list.iAdapter.itemCount == total }
        scrollToEnd(list)
        assertFalse(list.isLoadMoreEnabled)
        assertEquals(total, list.iAdapter.itemCount)
    }

    /**
     * Answers the runtime permissions that [activity] asked for last, as the user does in the system's prompt;
     * the names asked.
     */
    fun answerPermissions(activity: Activity, granted: Boolean): List<String> {
        val prompt = shadowOf(activity).nextStartedActivity
        val names = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"
        val asked = prompt.getStringArrayExtra(names)!!
        if (granted) shadowOf(app).grantPermissions(*asked) else shadowOf(app).denyPermissions(*asked)
        val result = if (granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        shadowOf(activity).receiveResult(prompt, Activity.RESULT_OK, Intent().putExtra(names, asked)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", IntArray(asked.size) { result }))
        idle()
        return asked.toList()
    }

    /** The chat of class 3001 with its teacher 2001 (panel 1), as the class tile opens it, its history loaded. */
    fun openChat(): ChatWithTeacherActivity {
        val chat = open(ChatWithTeacherActivity::class.java, Intent(app, ChatWithTeacherActivity::class.java)
                .putExtra("classId", "3001").putExtra("type", 1).putExtra("teacherId", "2001"))
        idleUntil { messages(chat).isNotEmpty() }
        return chat
    }

    /** The messages a chat-like screen shows, newest first. */
    @Suppress("UNCHECKED_CAST")
    fun messages(screen: Activity): List<Message> =
            (screen.findViewById<MessagesList>(R.id.messagesList).adapter as MessagesListAdapter<Message>).items.mapNotNull { it.item as? Message }

    /** Makes [screen] the one in front, as the system reports the app's task. */
    fun onTop(screen: Activity) = shadowOf(app.getSystemService(ActivityManager::class.java))
            .setTasks(listOf(ActivityManager.RunningTaskInfo().apply { topActivity = screen.componentName }))

    /** Hands the app's receiver a push as JPush does: [action] is NOTIFICATION_RECEIVED or NOTIFICATION_OPENED. */
    fun push(action: String, msgType: Int, info: JSONObject) {
        MyJPushMessageReceiver().onReceive(app, Intent("cn.jpush.android.intent.$action")
                .putExtra("cn.jpush.android.EXTRA", JSONObject().put("msgType", msgType).put("info", info).toString()))
        idle()
    }

    /** A pushed message's info: [type] 1 text … 4 video, from teacher 2001. */
    fun info(classId: String, content: String, type: Int = 1) =
            JSONObject().put("classId", classId).put("content", content).put("type", type).put("sendUserId", "2001")
}
