/*
 * Checks the attendance screen for two accounts: the default one has three records, each shown
 * with its time and four result pairs, and the second has none, so the empty layout shows in place
 * of the list.
 */
package com.peltevia.student

import android.view.View
import com.peltevia.student.mvp.view.AttanceActivity
import org.junit.Assert.assertEquals
import org.junit.Test

class AttendanceTest : AppTest() {

    @Test
    fun attendanceListsEachRecordWithItsFourResults() {
        logIn()
        val screen = open(AttanceActivity::class.java)
        // Waits on the screen's own data list rather than on views, since the answer arrives on an
        // io thread.
        idleUntil { screen.attances.size == 3 }
        // texts reads only views that are laid out, so only two of the three records appear here
        // although the adapter holds all three.
        assertEquals(listOf("考勤记录",
                "2024-05-12 09:00", "签到", "正常", "课堂纪律", "良好", "作业提交", "已提交", "签退", "正常",
                "2024-05-10 18:30", "签到", "迟到", "课堂纪律", "良好", "作业提交", "已提交", "签退", "正常"),
                texts(screen.window.decorView)) // the third row is below the screen
        assertEquals(3, screen.attanceAdapter.itemCount)
    }

    @Test
    fun noRecordsShowTheEmptyLook() {
        // This account is expected to have no attendance records.
        logIn("13800000001")
        val screen = open(AttanceActivity::class.java)
        idleUntil { screen.findViewById<View>(R.id.no_data_layout).visibility == View.VISIBLE }
        assertEquals(View.GONE, screen.findViewById<View>(R.id.attence_rv).visibility)
    }
}
