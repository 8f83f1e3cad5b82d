/*
 * Runs a quiz screen in two modes chosen by the "type" intent extra: 1 is a timed quiz with a
 * two-minute countdown, and any other value is a level quiz that shows a "current/total" counter
 * instead. The presenter loads questions for the "classId" extra and calls back getQuestionResult.
 * That callback fills the shared questions list, creates one QuestionFragment per question and
 * attaches a pager adapter. The adapter hands each fragment its question, its 1-based number, the
 * total and the mode. The public methods setScore, next and stopViewPagerScroll change the running
 * score and the paging state. addScore either leaves at once or has the presenter record the
 * points, and addScoreResult is the follow-up once that is done.
 */
package com.peltevia.student.mvp.view

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.peltevia.student.R
import com.peltevia.student.base.BaseActivity
import com.peltevia.student.beans.QuestionBean
import com.peltevia.student.mvp.contracts.QuestionContract
import com.peltevia.student.mvp.present.QuestionPresent
import com.peltevia.student.utils.SizeUtils
import com.peltevia.student.utils.ToastUtil
import com.peltevia.student.weight.CanScrollViewPager
import com.peltevia.student.weight.CustomDialog

class QuestionActivity : BaseActivity(), QuestionContract.IQuestionView {

    lateinit var questionPresent: QuestionPresent
    /**
     * 计时器
     */
    lateinit var timeCount: TimeCount
    /**
     * 答题总得分
     */
    var totalScore = 0
    /**
     * 1 selects the timed mode; the other branches treat any other value as the level mode.
     */
    var type = 1
    /**
     * Lets the anonymous page listener pass the activity as a Context, because there this refers
     * to the listener object.
     */
    val activity = this
    /**
     * 题目列表
     */
    private val questions = ArrayList<QuestionBean>()
    /**
     * 题目fragments
     */
    val fragmentArrayList = ArrayList<QuestionFragment>()


    /**
     * Same exit as the zero-score branch of addScore. The level mode just closes. The timed mode
     * first opens AnswerResultActivity with the score and the questions, which carry their isRight
     * flags.
     */
    override fun addScoreResult() {
        if (type == 2) {
            finish()
        } else {
            val intent = Intent(this, AnswerResultActivity::class.java)
            intent.putExtra("score", totalScore)
            intent.putParcelableArrayListExtra("beans", questions)
            startActivity(intent)
            finish()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_answer
    }

    override fun getQuestionResult(questionBeans: List<QuestionBean>?) {
        questions.clear()
        // A null list throws here. An empty list leaves the pager with zero pages, and showEmpty
        // does nothing.
        if (!questionBeans!!.isEmpty()) {
            questions.addAll(questionBeans)
            for (bean in questions) {
                // Fragments are created in question order, so index i of both lists refers to the
                // same question in getItem and instantiateItem.
                fragmentArrayList.add(QuestionFragment())
            }
        } else {
            showEmpty()
        }
        val answerVp = findViewById<CanScrollViewPager>(R.id.question_vp)
        // The adapter is attached only after the list is filled, because getCount reads
        // questions.size.
        answerVp.adapter = QuestionAdapter(supportFragmentManager)
        if (type == 1) {
            findViewById<TextView>(R.id.question_num_tv).visibility = View.GONE
        } else {
            // The counter starts at the first question, for example "1/10", with only the leading
            // "1" styled; onPageSelected rebuilds it on every page change.
            val sequence = "1/" + questions.size
            val spannableString = SpannableString(sequence)
            val color = resources.getColor(R.color.text_black)
            spannableString.setSpan(ForegroundColorSpan(color), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            val sp2px = SizeUtils.sp2px(this, 16f)
            spannableString.setSpan(AbsoluteSizeSpan(sp2px), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            findViewById<TextView>(R.id.question_num_tv).text = spannableString
            findViewById<TextView>(R.id.question_time_tv).visibility = View.GONE
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        questionPresent = QuestionPresent(this, this)
        // The presenter and type are set before super.onCreate, so setup run from the base class
        // already sees them.
        type = intent.extras.getInt("type")
        super.onCreate(savedInstanceState)
    }

    override fun initViews() {
        super.initViews()
        if (type == 1) {
            findViewById<TextView>(R.id.titleTv).text = "限时答题"
        } else {
            findViewById<TextView>(R.id.titleTv).text = "闯关答题"
        }
        findViewById<ImageView>(R.id.return_iv).setOnClickListener {
            val answerVp = findViewById<CanScrollViewPager>(R.id.question_vp)
            // While swiping is still enabled, leaving asks for confirmation. Once
            // stopViewPagerScroll has locked the pager, the screen closes directly.
            if (answerVp.isCanScroll) {
                val builder = CustomDialog.Builder(this)
                builder.setMessage("退出后将不保存你的本次练习记录")
                builder.setTitle("确认退出答题？")
                builder.setTitleImage(R.drawable.smail_icon)
                builder.setNegativeButton("退出", DialogInterface.OnClickListener { dialog, _ ->
                    activity.finish()
                    dialog.dismiss()
                })
                builder.setPositiveButton("取消", DialogInterface.OnClickListener { dialog, _ ->
                    dialog.dismiss()
                })
                val show = builder.Create()
                show.show()
            } else {
                finish()
            }
        }
        findViewById<CanScrollViewPager>(R.id.question_vp).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // position is 0-based. For position 2 of 10 questions the text is "3/10", with "3"
                // in black at 16sp.
                val posi = (position + 1).toString()
                val spannableString = SpannableString(posi + "/" + questions.size)
                spannableString.setSpan(ForegroundColorSpan(resources.getColor(R.color.text_black)), 0, posi.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                spannableString.setSpan(AbsoluteSizeSpan(SizeUtils.sp2px(activity, 16f)), 0, posi.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                findViewById<TextView>(R.id.question_num_tv).text = spannableString
            }
        })
        // 答题时间限制：两分钟, in the timed mode only
        timeCount = TimeCount(1000 * 60 * 2L, 100)
        // The timer is created in both modes, so onDestroy can cancel it without touching an
        // uninitialized lateinit. It runs 120000 ms, ticking every 100 ms, and is started only in
        // the timed mode.
        if (type == 1) {
            timeCount.start()
        }
    }

    override fun initData() {
        questionPresent.getQuestionList(intent.getStringExtra("classId"), type)
    }

    /**
     * 显示加分结果
     */
    fun showAnswerResult() {

    }

    /**
     * With a zero total there is nothing to record, so this exits the same way addScoreResult
     * does. Otherwise the presenter records the total with a reason text for the current mode.
     */
    fun addScore() {
        if (totalScore == 0) {
            if (type == 2) {
                finish()
            } else {
                val intent = Intent(this, AnswerResultActivity::class.java)
                intent.putExtra("score", totalScore)
                intent.putParcelableArrayListExtra("beans", questions)
                startActivity(intent)
                finish()
            }
        } else {
            if (type == 1) {
                questionPresent.addScore("学生限时答题挑战成功，获取企鹅币", totalScore)
            } else {
                questionPresent.addScore("学生闯关答题挑战成功，获取企鹅币", totalScore)
            }
        }

    }

    inner class TimeCount(millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {

        override fun onTick(millisUntilFinished: Long) {
            // Integer division truncates, so 119950 ms shows "119" and the last second shows "0".
            findViewById<TextView>(R.id.question_time_tv).text = (millisUntilFinished / 1000).toString()
        }

        override fun onFinish() {
            timeOver()
        }
    }

    /**
     * The dialog offers only an exit button, so running out of time always ends the screen without
     * recording a score.
     */
    fun timeOver() {
        val builder = CustomDialog.Builder(this)
        builder.setMessage("太遗憾了，答题时间到！")
        builder.setTitle("时间用完")
        builder.setTitleImage(R.drawable.warn_icon)
        builder.setNegativeButton("退出", DialogInterface.OnClickListener { dialog, _ ->
            dialog.dismiss()
            finish()
        })
        val show = builder.Create()
        show.show()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops any tick still queued from updating views of a destroyed activity.
        timeCount.cancel()
    }

    override fun onBackPressed() {
        val answerVp = findViewById<CanScrollViewPager>(R.id.question_vp)
        if (answerVp.isCanScroll) {
            val builder = CustomDialog.Builder(this)
            builder.setMessage("退出后将不保存你的本次练习记录")
            builder.setTitle("确认退出答题？")
            builder.setTitleImage(R.drawable.smail_icon)
            builder.setNegativeButton("退出", DialogInterface.OnClickListener { dialog, _ ->
                activity.finish()
                dialog.dismiss()
            })
            builder.setPositiveButton("取消", DialogInterface.OnClickListener { dialog, _ ->
                dialog.dismiss()
            })
            val show = builder.Create()
            show.show()
        } else {
            finish()
        }
    }

    override fun showEmpty() {

    }

    override fun showError(error: String) {
        ToastUtil.showToast(error)
    }

    /**
     * 设置当前题目分数
     */
    fun setScore(score: Int, position: Int) {
        //计算分数
        totalScore += score
        // position is 1-based, matching the position + 1 given to fragments, so question 3 marks
        // questions[2]. Each call adds its score to the total.
        questions[position - 1].isRight = true
    }

    /**
     * 下一题，viwpager滚动
     */
    fun next(position: Int) {
        // setCurrentItem takes a 0-based page index. A caller holding the 1-based number of the
        // current question can pass it unchanged to reach the next page.
        findViewById<CanScrollViewPager>(R.id.question_vp).setCurrentItem(position, true)
    }

    fun getQuestions(): ArrayList<QuestionBean> {
        // Returns the live list, so changes made through it affect what is sent to
        // AnswerResultActivity.
        return questions
    }

    fun stopViewPagerScroll() {
        // Locking the pager also makes the back button and the return icon exit without
        // confirmation.
        findViewById<CanScrollViewPager>(R.id.question_vp).setCanScroll(false)
    }

    /**
     * FragmentPagerAdapter can reattach a fragment it already holds instead of calling getItem.
     * Data is therefore pushed in instantiateItem, so every attach refreshes the page.
     */
    private inner class QuestionAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

        override fun getItem(position: Int): Fragment {
            return fragmentArrayList[position]
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val answerFragment = super.instantiateItem(container, position) as QuestionFragment
            // newInstance is called on the existing fragment. It passes the question, its 1-based
            // number, the total count and the mode.
            answerFragment.newInstance(questions[position], position + 1, questions.size, type)
            return answerFragment
        }

        override fun destroyItem(container: ViewGroup?, position: Int, obj: Any) {
            super.destroyItem(container, position, obj)
        }

        override fun getCount(): Int {
            // The page count follows questions, not fragmentArrayList.
            return questions.size
        }
    }
}
