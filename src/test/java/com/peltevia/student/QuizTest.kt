/*
 * Drives the points quiz. ChallengeIntegralActivity has two rule tabs whose start buttons launch
 * QuestionActivity with a type extra, 1 for the timed quiz and 2 for the level quiz, and the class
 * id. quiz opens QuestionActivity directly and waits for its question fragments. page returns the
 * current question's view, and answer picks an option, submits it and returns the dialog that
 * appears. The tests follow runs through to the points dialog, the result screen and the server
 * total read by pointsOnServer, and idle with a duration lets the timer expire.
 */
package com.peltevia.student

import android.content.Intent
import android.support.design.widget.TabLayout
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.TextView
import com.peltevia.student.mvp.view.AnswerResultActivity
import com.peltevia.student.mvp.view.ChallengeIntegralActivity
import com.peltevia.student.mvp.view.QuestionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** The points quiz, from the class tile's screen to the result. */
class QuizTest : AppTest() {

    private fun quiz(type: Int): QuestionActivity {
        val quiz = open(QuestionActivity::class.java, Intent(app, QuestionActivity::class.java).putExtra("type", type).putExtra("classId", "3001"))
        // Questions arrive asynchronously, each as a fragment in fragmentArrayList, so the wait
        // ensures there is a page to answer.
        idleUntil { quiz.fragmentArrayList.isNotEmpty() }
        return quiz
    }

    private fun page(quiz: QuestionActivity): View =
            quiz.fragmentArrayList[quiz.findViewById<ViewPager>(R.id.question_vp).currentItem].view!!

    /** Chooses [option] (A–D) on the current question and submits; the dialog that shows. */
    private fun answer(quiz: QuestionActivity, option: Char): View {
        // option - 'A' turns the letter into an index, for example 'C' - 'A' = 2 selects
        // radioButton_c. A letter outside A to D throws.
        page(quiz).findViewById<View>(listOf(R.id.radioButton_a, R.id.radioButton_b, R.id.radioButton_c, R.id.radioButton_d)[option - 'A']).performClick()
        tap(page(quiz), "提交")
        return dialog()
    }

    /**
     * Reads the total straight from the server, bypassing the app's stored user.
     */
    private fun pointsOnServer() = service.getUserTotalIntegral(body()).toBlocking().first().data.score

    @Test
    fun theTimedQuiz_rightAndWrongAnswers_thenThePointsAndTheResult() {
        logIn()
        val challenge = open(ChallengeIntegralActivity::class.java, Intent(app, ChallengeIntegralActivity::class.java).putExtra("classId", "3001"))
        val tabs = challenge.findViewById<TabLayout>(R.id.challenge_integral_tab)
        assertEquals(listOf("闯关答题", "限时答题"), (0..1).map { tabs.getTabAt(it)!!.text.toString() })
        tabs.getTabAt(1)!!.select()
        // Idling lets the selected tab attach its fragment's view before it is read.
        idle()
        val rules = challenge.fragmentArrayList[1].view!!
        assertEquals("限时答题规则", rules.findViewById<TextView>(R.id.name_tv).text.toString())
        tap(rules, "开始答题")
        val started = shadowOf(challenge).nextStartedActivity
        assertEquals(listOf(1, "3001"), listOf(started.getIntExtra("type", 0), started.getStringExtra("classId")))
        val quiz = open(started) as QuestionActivity
        idleUntil { quiz.fragmentArrayList.size == 3 }
        assertTrue(texts(quiz.window.decorView).contains("限时答题"))
        assertTrue(page(quiz).let { texts(it) }.contains("“图书馆”用英语怎么说？"))

        tap(page(quiz), "提交")
        // Submitting with no option chosen must show no dialog.
        assertNull(ShadowDialog.getLatestDialog())
        val right = answer(quiz, 'B')
        assertTrue(texts(right).contains("太棒了，回答正确！"))
        tap(right, "下一题")
        assertEquals(1, quiz.findViewById<ViewPager>(R.id.question_vp).currentItem)
        val wrong = answer(quiz, 'A')
        assertTrue(texts(wrong).contains("太遗憾，回答错误！"))
        tap(wrong, "下一题")
        val done = answer(quiz, 'B')
        assertTrue(texts(done).containsAll(listOf("恭喜你，答题完成！", "现在您得到企鹅币：20")))
        tap(done, "查看结果")
        // Two right answers of three earn 20, so 120 + 20 = 140 is expected in storage and then on
        // the server.
        idleUntil { UserInfoKeeper.readUserInfo(app)!!.score == 140 }
        assertEquals(140, pointsOnServer())
        val result = opened(quiz) as AnswerResultActivity
        assertTrue(texts(result.window.decorView).containsAll(listOf("答题结果", "20", "2/3")))
    }

    @Test
    fun recreatedByARotation_eachRulesPageKeepsItsQuiz() {
        // Without logging in, the rebuilt screen must still give each rules page its own quiz, so
        // both rule titles appear.
        val screen = Robolectric.buildActivity(ChallengeIntegralActivity::class.java).setup().recreate().get()
        idle()
        assertTrue(texts(screen.window.decorView).containsAll(listOf("闯关答题规则", "限时答题规则")))
    }

    @Test
    fun backAsksFirst_aWrongAnswerShowsTheExplanation_andOnlyTheTimedQuizRunsOutOfTime() {
        logIn()
        val quiz = quiz(2)
        assertTrue(texts(quiz.window.decorView).containsAll(listOf("闯关答题", "1/3")))
        quiz.onBackPressed()
        assertTrue(texts(dialog()).containsAll(listOf("确认退出答题？", "退出后将不保存你的本次练习记录")))
        tap(dialog(), "取消")
        assertFalse(quiz.isFinishing)

        val wrong = answer(quiz, 'B')
        assertTrue(texts(wrong).containsAll(listOf("太遗憾，回答错误！", "退出")))
        tap(wrong, "查看解析")
        // The explanation replaces the dialog on the same page, showing the correct answer beside
        // the chosen one.
        assertTrue(texts(page(quiz)).containsAll(listOf("正确答案：A  你的答案：B", "一般名词直接加 s：apples。")))

        // Two minutes pass on the level quiz without a time-out dialog. The same wait on the timed
        // quiz below brings one.
        idle(Duration.ofMinutes(2))
        assertFalse("时间用完" in texts(dialog()))
        val timed = quiz(1)
        idle(Duration.ofMinutes(2))
        assertTrue(texts(dialog()).containsAll(listOf("时间用完", "太遗憾了，答题时间到！")))
        tap(dialog(), "退出")
        assertTrue(timed.isFinishing)
    }

    @Test
    fun allWrongGivesNoPointsAndNoServerCall() {
        logIn()
        val quiz = quiz(1)
        tap(answer(quiz, 'A'), "下一题")
        tap(answer(quiz, 'A'), "下一题")
        tap(answer(quiz, 'A'), "查看结果")
        val result = opened(quiz) as AnswerResultActivity
        assertTrue(texts(result.window.decorView).containsAll(listOf("0", "0/3")))
        // With no right answers the result shows 0 and 0/3, and the server total stays at 120.
        assertEquals(120, pointsOnServer())
    }

    @Test
    fun theLevelQuizAllRightAddsItsPointsAndLeaves() {
        logIn()
        val quiz = quiz(2)
        tap(answer(quiz, 'A'), "下一题")
        tap(answer(quiz, 'A'), "下一题")
        val done = answer(quiz, 'B')
        // All three right on the level quiz earn 15, so 120 + 15 = 135 on the server.
        assertTrue(texts(done).containsAll(listOf("恭喜你，闯关成功！", "现在您得到企鹅币：15")))
        tap(done, "退出")
        idleUntil { quiz.isFinishing }
        assertEquals(135, pointsOnServer())
        // Leaving through the exit button starts no result screen.
        assertEquals(null, shadowOf(quiz).nextStartedActivity)
    }
}
