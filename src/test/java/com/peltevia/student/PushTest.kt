/*
 * Simulates JPush notifications through the push helper, which takes an action name, a message
 * type and an info JSON that info builds from a class id and content. Received pushes are checked
 * against an open chat, the class tile labels and the dot on a class row. Opened pushes are
 * checked by the activity each message type starts, from the chat panels through to type 7, which
 * starts nothing.
 */
package com.peltevia.student

import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.peltevia.student.mvp.view.AppraiseActivity
import com.peltevia.student.mvp.view.AttanceActivity
import com.peltevia.student.mvp.view.ChatWithTeacherActivity
import com.peltevia.student.mvp.view.MainActivity
import com.peltevia.student.mvp.view.PayLogActivity
import com.peltevia.student.mvp.view.WorkInfoActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** Pushes received and opened, as JPush delivers them to the app's receiver. */
class PushTest : AppTest() {

    @Test
    fun aPushForTheOpenChatShowsInIt_notOneForAnotherPanelOrClass() {
        logIn()
        val chat = openChat()
        // Counting first makes the later assertion show that exactly one of the three pushes
        // reached the list.
        val shown = messages(chat).size
        onTop(chat)
        // Only a push matching the open chat's class 3001 and panel type 1 belongs in it. This one
        // has type 2, and the next names another class.
        push("NOTIFICATION_RECEIVED", 2, info("3001", "别的面板"))
        push("NOTIFICATION_RECEIVED", 1, info("3002", "别的班"))
        push("NOTIFICATION_RECEIVED", 1, info("3001", "明天带英语字典"))
        assertEquals(shown + 1, messages(chat).size)
        // The new message is inserted at index 0, ahead of the earlier ones.
        assertEquals("明天带英语字典", messages(chat)[0].text)
    }

    @Test
    fun aPushMarksTheTileOfTheSelectedClassOrTheRowOfAnother() {
        logIn()
        val main = open(MainActivity::class.java)
        val tab = main.myClassFragment
        idleUntil { tab.adapter != null }
        // The system reports no task of the app (as when it runs in the background): the push still marks the tile.
        push("NOTIFICATION_RECEIVED", 2, info("3001", "回答了你的问题"))
        assertEquals("你有新消息", tab.view!!.findViewById<TextView>(R.id.voice_update_tv).text.toString())
        push("NOTIFICATION_RECEIVED", 3, info("3002", "本周内容更新"))
        // A push for a class other than the selected one leaves the tile label empty. It shows the
        // dot on that class's row instead.
        assertEquals("", tab.view!!.findViewById<TextView>(R.id.work_info_tv).text.toString())
        val dot = row(tab.view!!.findViewById<RecyclerView>(R.id.classNameRV), 1).findViewById<View>(R.id.my_class_new_msg_view)
        assertEquals(View.VISIBLE, dot.visibility)
        tap(tab.view!!.findViewById(R.id.classNameRV), "数学思维班")
        // Selecting that class brings the pending label onto its tile.
        assertEquals("你有新消息", tab.view!!.findViewById<TextView>(R.id.work_info_tv).text.toString())
    }

    @Test
    fun openingAPushLandsOnItsScreen() {
        logIn()
        fun opened(msgType: Int, info: JSONObject): Intent {
            push("NOTIFICATION_OPENED", msgType, info)
            return shadowOf(app).nextStartedActivity
        }
        val chat = opened(2, info("3001", "老师回答了", 1))
        assertEquals(ChatWithTeacherActivity::class.java.name, chat.component!!.className)
        // Starting an activity from the application context, outside any activity, requires
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue(chat.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
        assertEquals(listOf("3001", 2, "2001"), listOf(chat.getStringExtra("classId"), chat.getIntExtra("type", 0), chat.getStringExtra("teacherId")))
        val screen = open(chat)
        idleUntil { messages(screen).isNotEmpty() }
        assertTrue(texts(screen.window.decorView).contains("问题解答"))
        assertEquals("现在进行时表示正在发生的动作，结构是 be 动词加动词的 ing 形式，常和 now、look 等词一起用。", messages(screen)[0].text)
        // An image message of panel 1 opens panel 1.
        assertEquals(1, opened(1, info("3001", "upload/img/photo.png", 2)).getIntExtra("type", 0))

        val work = opened(3, info("3002", "本周内容更新"))
        assertEquals(listOf(WorkInfoActivity::class.java.name, "3002"), listOf(work.component!!.className, work.getStringExtra("classId")))
        // Types 4, 5 and 6 open the appraisal, attendance and payment log screens, each with an
        // empty info object.
        assertEquals(listOf(AppraiseActivity::class.java.name, AttanceActivity::class.java.name, PayLogActivity::class.java.name),
                (4..6).map { opened(it, JSONObject()).component!!.className })
        // Clearing first ensures the null check sees only what the type 7 push started.
        shadowOf(app).clearNextStartedActivities()
        push("NOTIFICATION_OPENED", 7, JSONObject())
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
