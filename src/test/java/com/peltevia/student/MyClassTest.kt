/*
 * Checks the class tab of MainActivity. The class list loads with the first class selected, and a
 * tap selects another. Each tile on the tab then starts its screen with the selected class's id,
 * and the chat tiles also pass a teacher id and a panel type. The last step opens the chat tile
 * for real and waits for that class's conversation to appear.
 */
package com.peltevia.student

import android.support.v7.widget.RecyclerView
import android.view.View
import com.peltevia.student.mvp.view.AppraiseActivity
import com.peltevia.student.mvp.view.ChallengeIntegralActivity
import com.peltevia.student.mvp.view.ChatWithTeacherActivity
import com.peltevia.student.mvp.view.MainActivity
import com.peltevia.student.mvp.view.WorkInfoActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** My classes, tab 1 of the main screen. */
class MyClassTest : AppTest() {

    @Test
    fun theFirstClassIsSelected_aTapSelectsAnother_andTheTilesOpenItsScreens() {
        logIn()
        val main = open(MainActivity::class.java)
        val tab = main.myClassFragment
        idleUntil { tab.adapter != null }
        // An extra idle after the adapter is set lets pending work finish before the rows and the
        // selection are read.
        idle()
        val list = tab.view!!.findViewById<RecyclerView>(R.id.classNameRV)
        assertEquals(listOf("英语提高班", "数学思维班"), texts(list))
        assertEquals("3001", tab.adapter!!.selClassBean.id)

        tap(list, "数学思维班")
        // Selection is exclusive: tapping the second class clears the first.
        assertEquals(listOf(false, true), tab.classBeans.map { it.isSelect })
        // Clears earlier starts so each tile call reads only the activity its own click started.
        shadowOf(main).clearNextStartedActivities()
        fun tile(id: Int) = tab.view!!.findViewById<View>(id).performClick().let { shadowOf(main).nextStartedActivity }
        // Both tiles open ChatWithTeacherActivity, told apart by the type extra: 1 for the message
        // tile and 2 for the voice tile.
        for ((id, type) in listOf(R.id.message_chage_layout to 1, R.id.voice_update_layout to 2)) {
            val chat = tile(id)
            assertEquals(ChatWithTeacherActivity::class.java.name, chat.component!!.className)
            assertEquals(listOf("3002", type, "2002"), listOf(chat.getStringExtra("classId"), chat.getIntExtra("type", 0), chat.getStringExtra("teacherId")))
        }
        val quiz = tile(R.id.challenge_integral_layout)
        assertEquals(listOf(ChallengeIntegralActivity::class.java.name, "3002"), listOf(quiz.component!!.className, quiz.getStringExtra("classId")))
        assertEquals(AppraiseActivity::class.java.name, tile(R.id.student_info_layout).component!!.className)
        val work = tile(R.id.work_info_layout)
        assertEquals(listOf(WorkInfoActivity::class.java.name, "3002"), listOf(work.component!!.className, work.getStringExtra("classId")))

        // The chat the first tile opens holds that class's talk with its teacher.
        tab.view!!.findViewById<View>(R.id.message_chage_layout).performClick()
        val chat = opened(main)
        idleUntil { idle(); texts(chat.window.decorView).contains("小明家长您好，本周五的数学课改到下午三点，请准时到校。") }
        assertTrue(texts(chat.window.decorView).contains("家校互动"))
    }
}
