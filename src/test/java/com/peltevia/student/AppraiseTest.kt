/*
 * Logs in, opens the appraisal list and waits until the screen's appraiseList fills from the
 * backend, then checks that both teachers' names show and load-more is off. Tapping the first
 * appraisal must open the detail screen with its heading, two remarks and two star ratings.
 */
package com.peltevia.student

import android.widget.RatingBar
import com.aspsine.irecyclerview.IRecyclerView
import com.peltevia.student.mvp.view.AppraiseActivity
import com.peltevia.student.mvp.view.AppraiseDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The teacher's appraisals of the student. */
class AppraiseTest : AppTest() {

    @Test
    fun theAppraisalsListAndATapOpensItsStarsAndRemarks() {
        logIn()
        val appraisals = open(AppraiseActivity::class.java)
        idleUntil { appraisals.appraiseList.isNotEmpty() }
        // Once the data has arrived, one more idle lets the list lay out its rows before their
        // texts are read.
        idle()
        val list = appraisals.findViewById<IRecyclerView>(R.id.appraiseRV)
        assertTrue(texts(list).containsAll(listOf("李老师", "王老师")))
        assertFalse(list.isLoadMoreEnabled)

        // Row 2 is the first appraisal (rows 0 and 1 are the list's refresh header and header views).
        row(list, 2).performClick()
        val detail = opened(appraisals) as AppraiseDetailActivity
        val shown = texts(detail.window.decorView)
        assertTrue(shown.containsAll(listOf("我的表现", "本月有一次迟到，其余按时到校。", "作业全部按时完成，正确率高。")))
        // The two RatingBars in id order must show 4 and 5 stars.
        assertEquals(listOf(4f, 5f), listOf(R.id.class_appraise_rb, R.id.job_appraise_rb).map { detail.findViewById<RatingBar>(it).rating })
    }
}
