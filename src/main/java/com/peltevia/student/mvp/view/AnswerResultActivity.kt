/*
 * Shows the result of a finished quiz. The score and the question list arrive as intent extras,
 * and the questions feed a grid adapter. A styled "right/total" count is built from each
 * question's isRight flag. Everything is set up in initViews, and all three buttons only close the
 * screen.
 */
package com.peltevia.student.mvp.view

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan

import com.peltevia.student.R
import com.peltevia.student.adapter.AnswerResultAdapter
import com.peltevia.student.base.BaseActivity
import com.peltevia.student.beans.QuestionBean
import com.peltevia.student.utils.SizeUtils
import kotlinx.android.synthetic.main.activity_answer_result.*

class AnswerResultActivity : BaseActivity (){
     override fun getLayoutId(): Int {
        return R.layout.activity_answer_result
    }

    var score=0

    private val questions=ArrayList<QuestionBean>()//试题列表


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun initViews() {
        super.initViews()
        titleTv.setText("答题结果")
        return_iv.setOnClickListener {
            finish()
        }

        // If the score extra is missing, the score falls back to 0; the questions are copied from
        // the "beans" list, which the adapter then shares.
        score = intent.getIntExtra("score",0)
        questions.addAll(intent.getParcelableArrayListExtra("beans"))
        answer_score_tv.setText(score.toString())
        val adapter = AnswerResultAdapter(this, questions)
        result_gv.adapter=adapter
        //set num tv
        var totalRightNum=0;
        for (i in questions){
            if (i.isRight) {
                totalRightNum++
            }
        }
        val spanString = SpannableString("$totalRightNum/${questions.size}")
        val numStyleSpan =  ForegroundColorSpan(resources.getColor(R.color.text_black));//需要改变成的颜色
        // Both spans cover only the right-count digits, from 0 to that count's length: for "12/20"
        // that is characters 0 to 2, so "/20" keeps the default style.
        spanString.setSpan(numStyleSpan, 0, totalRightNum.toString().length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // AbsoluteSizeSpan's one-argument form takes pixels, so 30 is passed through
        // SizeUtils.sp2px first.
        val sizeSpan = AbsoluteSizeSpan(SizeUtils.sp2px(this,30f));
        spanString.setSpan(sizeSpan, 0, totalRightNum.toString().length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        answer_num_tv.setText(spanString)
        go_answer_btn.setOnClickListener {
            finish()
        }
        exit_btn.setOnClickListener {
            finish()
        }
    }

    override fun initData() {
        super.initData()

    }


}
