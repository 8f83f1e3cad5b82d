/*
 * Shows one multiple-choice question with four options, records which option the learner taps, and
 * on submit grades it and opens a dialog whose buttons hand control back to the hosting
 * QuestionActivity. The host must call newInstance on the fragment before its view is built,
 * because onActivityCreated reads questionBean, position, total and type to fill the text and
 * choose the dialog branch. The mutable answer field links the three stages: the check listener
 * writes it, the submit listener grades it, and showAnswerErrorResult draws the reveal from it.
 * Score updates and moving between questions are done through QuestionActivity calls, so the host
 * must be that activity type or the casts throw.
 */
package com.peltevia.student.mvp.view

import android.content.DialogInterface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView

import com.peltevia.student.R
import com.peltevia.student.base.LazyFragment
import com.peltevia.student.beans.QuestionBean
import com.peltevia.student.utils.SizeUtils
import com.peltevia.student.weight.CustomDialog
import com.peltevia.student.weight.XRadioGroup

/**
 * Extends LazyFragment, which supplies the layout through getLayoutId; all of this fragment's own
 * wiring is done in onActivityCreated, not in the initView or initData hooks.
 */
class QuestionFragment : LazyFragment() {

    /**
     * Holds the question, the four option texts, the expected letter, the score and the analysis;
     * lateinit, so reading it before newInstance throws UninitializedPropertyAccessException.
     */
    lateinit var questionBean:QuestionBean

    /**
     * Compared with total by plain equality to detect the last question, and also passed to
     * QuestionActivity.setScore and next, so it must use the same numbering the activity uses.
     */
    var position:Int = 0

    /**
     * Not a count that gets compared as less-than; a question counts as last only when position ==
     * total, so total must equal the last question's position value (for example total = 4 when
     * positions run to 4).
     */
    var total:Int = 0

    /**
     * Empty until an option is checked, then one of "A", "B", "C" or "D"; submit does nothing
     * while it is still empty.
     */
    var answer:String = ""

    /**
     * Changes only the dialogs: type 2 gets its own final-dialog title and button, and on a wrong
     * answer type 1 offers next or results while every other value offers only an exit that
     * finishes the activity.
     */
    var type:Int = 1

    /**
     * Makes setScore run only while true; the only place that sets it false is the correct-answer
     * branch for the last question.
     */
    var isFirstSubmit = true

    /**
     * Sets fields on an instance that already exists and returns nothing, so the caller constructs
     * the fragment, then calls this before the fragment reaches onActivityCreated.
     */
    fun newInstance(questionBean: QuestionBean,position:Int, total:Int, type: Int){
        this.questionBean = questionBean
        this.position = position
        this.total = total
        this.type = type
    }

    /**
     * Layout that holds every view id looked up below: the four radio buttons and their letter
     * badges, row layouts and result images, the submit button and the result panel.
     */
    override fun getLayoutId(): Int {
        return R.layout.fragment_answer
    }

    /**
     * Left empty together with initData below; the views are looked up and filled in
     * onActivityCreated, where questionBean has already been set by newInstance.
     */
    override fun initView() {

    }

    override fun initData() {

    }

    /**
     * Fills the question and options, then attaches the selection and submit listeners; every
     * lookup uses view!!, which is non-null here because the fragment's view already exists by
     * this callback.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val questionDescTv = view!!.findViewById<TextView>(R.id.question_desc_tv)
        questionDescTv.text = questionBean.question

        val radioButtonA = view!!.findViewById<RadioButton>(R.id.radioButton_a)
        radioButtonA.text = questionBean.a

        val radioButtonB = view!!.findViewById<RadioButton>(R.id.radioButton_b)
        radioButtonB.text = questionBean.b

        val radioButtonC = view!!.findViewById<RadioButton>(R.id.radioButton_c)
        radioButtonC.text = questionBean.c

        val radioButtonD = view!!.findViewById<RadioButton>(R.id.radioButton_d)
        radioButtonD.text = questionBean.d

        // XRadioGroup comes from the app's own widget package; only its OnCheckedChangeListener
        // callback is used, and the code relies on it reporting the checked radio button's id.
        val xRadioGroup = view!!.findViewById<XRadioGroup>(R.id.xRadioGroup)
        xRadioGroup.setOnCheckedChangeListener(object : XRadioGroup.OnCheckedChangeListener{
            override fun onCheckedChanged(group: XRadioGroup?, checkedId: Int) {
                // Each branch matches checkedId against one radio button's id; an id that matches
                // none of the four leaves both the highlighting and answer unchanged.
                if (checkedId == view!!.findViewById<RadioButton>(R.id.radioButton_a).id) {
                    // Every branch repaints all four rows, giving the chosen one the selected
                    // badge, white letter and selected row background and resetting the other
                    // three, so changing the choice never leaves two rows highlighted.
                    view!!.findViewById<TextView>(R.id.a_tv).setBackgroundResource(R.drawable.qustion_answer_sel_bg)
                    view!!.findViewById<TextView>(R.id.b_tv).setBackgroundResource(R.drawable.question_answer_nor_bg)
                    view!!.findViewById<TextView>(R.id.c_tv).setBackgroundResource(R.drawable.question_answer_nor_bg)
                    view!!.findViewById<TextView>(R.id.d_tv).setBackgroundResource(R.drawable.question_answer_nor_bg)
                    view!!.findViewById<TextView>(R.id.a_tv).setTextColor(resources.getColor(R.color.white))
                    view!!.findViewById<TextView>(R.id.b_tv).setTextColor(resources.getColor(R.color.text_black))
                    view!!.findViewById<TextView>(R.id.c_tv).setTextColor(resources.getColor(R.color.text_black))
                    view!!.findViewById<TextView>(R.id.d_tv).setTextColor(resources.getColor(R.color.text_black))
                    view!!.findViewById<LinearLayout>(R.id.aLayout).setBackgroundResource(R.drawable.question_sel_bg)
                    view!!.findViewById<LinearLayout>(R.id.bLayout).setBackgroundResource(R.drawable.question_nor_bg)
                    view!!.findViewById<LinearLayout>(R.id.cLayout).setBackgroundResource(R.drawable.question_nor_bg)
                    view!!.findViewById<LinearLayout>(R.id.dLayout).setBackgroundResource(R.drawable.question_nor_bg)
                    // This letter is what submit compares with the upper-cased questionBean.answer
                    // and what showAnswerErrorResult uses to choose which row to mark as wrong.
                    answer = "A"
                } else if (checkedId == view!!.findViewById<RadioButton>(R.id.radioButton_b).id) {
                    view!!.findViewById<TextView>(R.id.b_tv).setBackgroundResource(R.drawable.qustion_answer_sel_bg)
                    view!!.findViewById<TextView>(R.id.a_tv).setBackgroundResource(R.drawable.question_answer_nor_bg)
                    view!!.findViewById<TextView>(R.id.c_tv).setBackgroundResource(R.drawable.question_answer_nor_bg)
                    view!!.findViewById<TextView>(R.id.d_tv).setBackgroundResource(R.drawable.question_answer_nor_bg)
                    view!!.findViewById<TextView>(R.id.b_tv).setTextColor(resources.getColor(R.color.white))
                    view!!.findViewById<TextView>(R.id.a_tv).setTextColor(resources.getColor(R.color.text_black))
                    view!!.findViewById<TextView>(R.id.c_tv).setTextColor(resources.getColor(R.color.text_black))
                    view!!.findViewById<TextView>(R.id.d_tv).setTextColor(resources.getColor(R.color.text_black))
                    view!!.findViewById<LinearLayout>(R.id.bLayout).setBackgroundResource(R.drawable.question_sel_bg)
                    view!!.findViewById<LinearLayout>(R.id.aLayout).setBackgroundResource(R.drawable.question_nor_bg)
                    view!!.findViewById<LinearLayout>(R.id.cLayout).setBackgroundResource(R.drawable.question_nor_bg)
                    view!!.findViewById<LinearLayout>(R.id.dLayout).setBackgroundResource(R.drawable.question_nor_bg)
                    answer = "B"
                } else if (checkedId == view!!.findViewById<RadioButton>(R.id.radioButton_c).id) {
                    view!!.findViewById<TextView>(R.id.c_tv).setBackgroundResource(R.drawable.qustion_answer_sel_bg)
                    view!!.findViewById<TextView>(R.id.b_tv).setBackgroundResource(R.drawable.question_answer_nor_bg)
                    view!!.findViewById<TextView>(R.id.a_tv).setBackgroundResource(R.drawable.question_answer_nor_bg)
                    view!!.findViewById<TextView>(R.id.d_tv).setBackgroundResource(R.drawable.question_answer_nor_bg)
                    view!!.findViewById<TextView>(R.id.c_tv).setTextColor(resources.getColor(R.color.white))
                    view!!.findViewById<TextView>(R.id.b_tv).setTextColor(resources.getColor(R.color.text_black))
                    view!!.findViewById<TextView>(R.id.a_tv).setTextColor(resources.getColor(R.color.text_black))
                    view!!.findViewById<TextView>(R.id.d_tv).setTextColor(resources.getColor(R.color.text_black))
                    view!!.findViewById<LinearLayout>(R.id.cLayout).setBackgroundResource(R.drawable.question_sel_bg)
                    view!!.findViewById<LinearLayout>(R.id.bLayout).setBackgroundResource(R.drawable.question_nor_bg)
                    view!!.findViewById<LinearLayout>(R.id.aLayout).setBackgroundResource(R.drawable.question_nor_bg)
                    view!!.findViewById<LinearLayout>(R.id.dLayout).setBackgroundResource(R.drawable.question_nor_bg)
                    answer = "C"
                } else if (checkedId == view!!.findViewById<RadioButton>(R.id.radioButton_d).id) {
                    view!!.findViewById<TextView>(R.id.d_tv).setBackgroundResource(R.drawable.qustion_answer_sel_bg)
                    view!!.findViewById<TextView>(R.id.b_tv).setBackgroundResource(R.drawable.question_answer_nor_bg)
                    view!!.findViewById<TextView>(R.id.c_tv).setBackgroundResource(R.drawable.question_answer_nor_bg)
                    view!!.findViewById<TextView>(R.id.a_tv).setBackgroundResource(R.drawable.question_answer_nor_bg)
                    view!!.findViewById<TextView>(R.id.d_tv).setTextColor(resources.getColor(R.color.white))
                    view!!.findViewById<TextView>(R.id.b_tv).setTextColor(resources.getColor(R.color.text_black))
                    view!!.findViewById<TextView>(R.id.c_tv).setTextColor(resources.getColor(R.color.text_black))
                    view!!.findViewById<TextView>(R.id.a_tv).setTextColor(resources.getColor(R.color.text_black))
                    view!!.findViewById<LinearLayout>(R.id.dLayout).setBackgroundResource(R.drawable.question_sel_bg)
                    view!!.findViewById<LinearLayout>(R.id.bLayout).setBackgroundResource(R.drawable.question_nor_bg)
                    view!!.findViewById<LinearLayout>(R.id.cLayout).setBackgroundResource(R.drawable.question_nor_bg)
                    view!!.findViewById<LinearLayout>(R.id.aLayout).setBackgroundResource(R.drawable.question_nor_bg)
                    answer = "D"
                }
            }
        })

        // Grades the stored letter and builds one CustomDialog; which title, message and buttons
        // it gets depends on correctness, on whether this is the last question, and on type.
        val submitAnswerBt = view!!.findViewById<Button>(R.id.submit_answer)
        submitAnswerBt.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // Guards against a submit before any option is chosen; with answer still empty the
                // tap is ignored and no dialog appears.
                if (!TextUtils.isEmpty(answer)){
                    // Locks the options before the dialog opens so the graded answer cannot be
                    // changed afterwards; the submit button itself stays visible until a next
                    // button hides it.
                    view!!.findViewById<RadioButton>(R.id.radioButton_a).isEnabled = false
                    view!!.findViewById<RadioButton>(R.id.radioButton_b).isEnabled = false
                    view!!.findViewById<RadioButton>(R.id.radioButton_c).isEnabled = false
                    view!!.findViewById<RadioButton>(R.id.radioButton_d).isEnabled = false

                    val builder = CustomDialog.Builder(context)

                    // Only the expected answer is upper-cased, because answer always holds an
                    // upper-case letter; for example an expected "b" still matches a stored "B".
                    if (answer == questionBean.answer.toUpperCase()){
                        // setScore gets this question's score and position; isFirstSubmit decides
                        // whether the call happens, and it is cleared only in the last-question
                        // branch below.
                        if (isFirstSubmit){
                            (activity as QuestionActivity).setScore(questionBean.score, position)
                        }
                        // On the last question a correct answer ends the run, so the dialog shows
                        // the total instead of offering a next question.
                        if (total == position){
                            // Cleared after the setScore call above, so a second correct submit on
                            // the last question does not call setScore again.
                            isFirstSubmit = false
                            if (type == 2){
                                // Read from the activity after the setScore call above, so the
                                // message shows whatever total the activity holds at that moment.
                                val score = (activity as QuestionActivity).totalScore.toString()
                                val scoreTips = "现在您得到企鹅币：$score"
                                val spannableString = SpannableString(scoreTips)
                                // Both spans cover only the last score.length characters, which
                                // are the appended score digits; with score "120" they run from
                                // length − 3 to length, colouring and enlarging just the number.
                                spannableString.setSpan(ForegroundColorSpan(resources.getColor(R.color.colorPrimary)), scoreTips.length - score.length, scoreTips.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                                // The enlarged size for the digits is the value SizeUtils.sp2px
                                // returns for 16f in this context.
                                spannableString.setSpan(AbsoluteSizeSpan(SizeUtils.sp2px(context, 16f)), scoreTips.length - score.length, scoreTips.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                                builder.setMessage(spannableString)
                                builder.setTitle("恭喜你，闯关成功！")
                                builder.setTitleImage(R.drawable.smail_icon)
                                // Closing this final dialog calls addScore on the activity before
                                // dismissing it; type 2 and other types differ only in the title
                                // and in this button's label.
                                builder.setNegativeButton("退出", object : DialogInterface.OnClickListener {
                                    override fun onClick(dialog: DialogInterface, which: Int) {
                                        (activity as QuestionActivity).addScore()
                                        dialog.dismiss()
                                    }
                                })
                            }else{
                                // Same score message and span ranges as the type 2 branch, so any
                                // change to the message text has to be made in both places.
                                val score = (activity as QuestionActivity).totalScore.toString()
                                val scoreTips = "现在您得到企鹅币：$score"
                                val spannableString = SpannableString(scoreTips)
                                spannableString.setSpan(ForegroundColorSpan(resources.getColor(R.color.colorPrimary)), scoreTips.length - score.length, scoreTips.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                                spannableString.setSpan(AbsoluteSizeSpan(SizeUtils.sp2px(context, 16f)), scoreTips.length - score.length, scoreTips.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                                builder.setMessage(spannableString)
                                builder.setTitle("恭喜你，答题完成！")
                                builder.setTitleImage(R.drawable.smail_icon)
                                builder.setNegativeButton("查看结果", object : DialogInterface.OnClickListener {
                                    override fun onClick(dialog: DialogInterface, which: Int) {
                                        (activity as QuestionActivity).addScore()
                                        dialog.dismiss()
                                    }
                                })
                            }
                        }else{
                            // A correct answer that is not the last leads to a single next button;
                            // no score total is shown until the last question.
                            builder.setMessage("现在进入下一题，请准备。")
                            builder.setTitle("太棒了，回答正确！")
                            builder.setTitleImage(R.drawable.success_icon)
                            builder.setPositiveButton("下一题", object : DialogInterface.OnClickListener {
                                override fun onClick(dialog: DialogInterface, which: Int) {
                                    // Hides submit before calling next(position) on the activity,
                                    // so this page cannot be graded again once the learner moves
                                    // on.
                                    view!!.findViewById<Button>(R.id.submit_answer).visibility = View.GONE
                                    (activity as QuestionActivity).next(position)
                                    dialog.dismiss()
                                }
                            })
                        }
                    }else{
                        // Wrong answers never call setScore, so no points are recorded for this
                        // question whatever the type is.
                        builder.setTitle("太遗憾，回答错误！")
                        builder.setMessage("是否查看题目正确的解析。")
                        builder.setTitleImage(R.drawable.defeat_icon)
                        // Opens the reveal on this page: it marks the wrong and the right rows and
                        // shows the analysis, then the dialog is dismissed.
                        builder.setPositiveButton("查看解析", object : DialogInterface.OnClickListener {
                            override fun onClick(dialog: DialogInterface, which: Int) {
                                showAnswerErrorResult()
                                dialog.dismiss()
                            }
                        })
                        // With type 1 the second button depends on whether this is the last
                        // question: addScore for the results on the last one, otherwise
                        // next(position).
                        if (type == 1){
                            if (total == position){
                                builder.setNegativeButton("查看结果", object : DialogInterface.OnClickListener {
                                    override fun onClick(dialog: DialogInterface, which: Int) {
                                        (activity as QuestionActivity).addScore()
                                        dialog.dismiss()
                                    }
                                })
                            }else{
                                // Same steps as the correct-answer next button: hide submit, call
                                // next(position) on the activity, dismiss the dialog.
                                builder.setNegativeButton("下一题", object : DialogInterface.OnClickListener {
                                    override fun onClick(dialog: DialogInterface, which: Int) {
                                        view!!.findViewById<Button>(R.id.submit_answer).visibility = View.GONE
                                        (activity as QuestionActivity).next(position)
                                        dialog.dismiss()
                                    }
                                })
                            }
                        }else{
                            // For every type other than 1 a wrong answer offers only an exit: the
                            // dialog is dismissed first and then the hosting activity is finished.
                            builder.setNegativeButton("退出", object : DialogInterface.OnClickListener {
                                override fun onClick(dialog: DialogInterface, which: Int) {
                                    dialog.dismiss()
                                    activity!!.finish()
                                }
                            })
                        }
                    }
                    // The dialog is shown only here, after one branch above has set its title,
                    // message, image and buttons.
                    builder.Create().show()
                }
            }
        })
    }

    // 标记所选的错误选项，并突出显示正确答案
    fun showAnswerErrorResult(){
        // Resets all four letter badges to the normal background first, clearing the selected
        // badge set by the check listener before the wrong and right rows are marked.
        view!!.findViewById<TextView>(R.id.d_tv).setBackgroundResource(R.drawable.question_answer_nor_bg)
        view!!.findViewById<TextView>(R.id.b_tv).setBackgroundResource(R.drawable.question_answer_nor_bg)
        view!!.findViewById<TextView>(R.id.c_tv).setBackgroundResource(R.drawable.question_answer_nor_bg)
        view!!.findViewById<TextView>(R.id.a_tv).setBackgroundResource(R.drawable.question_answer_nor_bg)


        // The outer branch is the learner's choice and the inner branch the upper-cased expected
        // letter; for example answer "B" with expected "c" marks row B as wrong and row C as right
        // and resets rows A and D.
        when(answer){
            "A" ->{
                // The wrong row swaps its letter badge for the result image with the error icon
                // and error backgrounds; the row stays marked even if the expected letter matches
                // no branch.
                view!!.findViewById<TextView>(R.id.a_tv).visibility = View.GONE
                view!!.findViewById<ImageView>(R.id.a_answer_result_iv).visibility = View.VISIBLE
                view!!.findViewById<ImageView>(R.id.a_answer_result_iv).setImageResource(R.drawable.error_icon)
                view!!.findViewById<ImageView>(R.id.a_answer_result_iv).setBackgroundResource(R.drawable.question_error_img_bg)
                view!!.findViewById<LinearLayout>(R.id.aLayout).setBackgroundResource(R.drawable.question_error_layout_bg)
                // No inner branch matches the chosen letter, so an expected answer equal to the
                // choice, or one outside A to D, falls through to the empty else and only the
                // chosen row is marked.
                when (questionBean.answer.toUpperCase()) {
                    "B" -> {
                        // The right row shows its result image with only the right-answer
                        // background set; no image resource is assigned here, so the image it
                        // shows is whatever it already holds.
                        view!!.findViewById<TextView>(R.id.b_tv).visibility = View.GONE
                        view!!.findViewById<ImageView>(R.id.b_answer_result_iv).visibility = View.VISIBLE
                        view!!.findViewById<ImageView>(R.id.b_answer_result_iv).setBackgroundResource(R.drawable.question_right_img_bg)
                        view!!.findViewById<LinearLayout>(R.id.bLayout).setBackgroundResource(R.drawable.question_right_layout_bg)
                        // Resets text colour and row background for the two rows that are neither
                        // chosen nor correct, so they lose any highlight left from an earlier
                        // choice.
                        view!!.findViewById<TextView>(R.id.d_tv).setTextColor(resources.getColor(R.color.text_black))
                        view!!.findViewById<TextView>(R.id.c_tv).setTextColor(resources.getColor(R.color.text_black))
                        view!!.findViewById<LinearLayout>(R.id.dLayout).setBackgroundResource(R.drawable.question_nor_bg)
                        view!!.findViewById<LinearLayout>(R.id.cLayout).setBackgroundResource(R.drawable.question_nor_bg)
                    }
                    "C" -> {
                        view!!.findViewById<TextView>(R.id.c_tv).visibility = View.GONE
                        view!!.findViewById<ImageView>(R.id.c_answer_result_iv).visibility = View.VISIBLE
                        view!!.findViewById<ImageView>(R.id.c_answer_result_iv).setBackgroundResource(R.drawable.question_right_img_bg)
                        view!!.findViewById<LinearLayout>(R.id.cLayout).setBackgroundResource(R.drawable.question_right_layout_bg)
                        view!!.findViewById<TextView>(R.id.d_tv).setTextColor(resources.getColor(R.color.text_black))
                        view!!.findViewById<TextView>(R.id.b_tv).setTextColor(resources.getColor(R.color.text_black))
                        view!!.findViewById<LinearLayout>(R.id.dLayout).setBackgroundResource(R.drawable.question_nor_bg)
                        view!!.findViewById<LinearLayout>(R.id.bLayout).setBackgroundResource(R.drawable.question_nor_bg)
                    }
                    "D" -> {
                        view!!.findViewById<TextView>(R.id.d_tv).visibility = View.GONE
                        view!!.findViewById<ImageView>(R.id.d_answer_result_iv).visibility = View.VISIBLE
                        view!!.findViewById<ImageView>(R.id.d_answer_result_iv).setBackgroundResource(R.drawable.question_right_img_bg)
                        view!!.findViewById<LinearLayout>(R.id.dLayout).setBackgroundResource(R.drawable.question_right_layout_bg)
                        view!!.findViewById<TextView>(R.id.b_tv).setTextColor(resources.getColor(R.color.text_black))
                        view!!.findViewById<TextView>(R.id.c_tv).setTextColor(resources.getColor(R.color.text_black))
                        view!!.findViewById<LinearLayout>(R.id.bLayout).setBackgroundResource(R.drawable.question_nor_bg)
                        view!!.findViewById<LinearLayout>(R.id.cLayout).setBackgroundResource(R.drawable.question_nor_bg)
                    }
                    else -> {

                    }
                }
            }
            "B" ->{
                // Same pattern for a chosen "B": mark row B as wrong, then mark the expected row
                // as right and reset the other two.
                view!!.findViewById<TextView>(R.id.b_tv).visibility = View.GONE
                view!!.findViewById<ImageView>(R.id.b_answer_result_iv).visibility = View.VISIBLE
                view!!.findViewById<ImageView>(R.id.b_answer_result_iv).setImageResource(R.drawable.error_icon)
                view!!.findViewById<ImageView>(R.id.b_answer_result_iv).setBackgroundResource(R.drawable.question_error_img_bg)
                view!!.findViewById<LinearLayout>(R.id.bLayout).setBackgroundResource(R.drawable.question_error_layout_bg)
                when (questionBean.answer.toUpperCase()) {
                    "A" -> {
                        view!!.findViewById<TextView>(R.id.a_tv).visibility = View.GONE
                        view!!.findViewById<ImageView>(R.id.a_answer_result_iv).visibility = View.VISIBLE
                        view!!.findViewById<ImageView>(R.id.a_answer_result_iv).setBackgroundResource(R.drawable.question_right_img_bg)
                        view!!.findViewById<LinearLayout>(R.id.aLayout).setBackgroundResource(R.drawable.question_right_layout_bg)
                        view!!.findViewById<TextView>(R.id.d_tv).setTextColor(resources.getColor(R.color.text_black))
                        view!!.findViewById<TextView>(R.id.c_tv).setTextColor(resources.getColor(R.color.text_black))
                        view!!.findViewById<LinearLayout>(R.id.dLayout).setBackgroundResource(R.drawable.question_nor_bg)
                        view!!.findViewById<LinearLayout>(R.id.cLayout).setBackgroundResource(R.drawable.question_nor_bg)
                    }
                    "C" -> {
                        view!!.findViewById<TextView>(R.id.c_tv).visibility = View.GONE
                        view!!.findViewById<ImageView>(R.id.c_answer_result_iv).visibility = View.VISIBLE
                        view!!.findViewById<ImageView>(R.id.c_answer_result_iv).setBackgroundResource(R.drawable.question_right_img_bg)
                        view!!.findViewById<LinearLayout>(R.id.cLayout).setBackgroundResource(R.drawable.question_right_layout_bg)
                        view!!.findViewById<TextView>(R.id.d_tv).setTextColor(resources.getColor(R.color.text_black))
                        view!!.findViewById<TextView>(R.id.a_tv).setTextColor(resources.getColor(R.color.text_black))
                        view!!.findViewById<LinearLayout>(R.id.dLayout).setBackgroundResource(R.drawable.question_nor_bg)
                        view!!.findViewById<LinearLayout>(R.id.aLayout).setBackgroundResource(R.drawable.question_nor_bg)
                    }
                    "D" -> {
                        view!!.findViewById<TextView>(R.id.d_tv).visibility = View.GONE
                        view!!.findViewById<ImageView>(R.id.d_answer_result_iv).visibility = View.VISIBLE
                        view!!.findViewById<ImageView>(R.id.d_answer_result_iv).setBackgroundResource(R.drawable.question_right_img_bg)
                        view!!.findViewById<LinearLayout>(R.id.dLayout).setBackgroundResource(R.drawable.question_right_layout_bg)
                        view!!.findViewById<TextView>(R.id.a_tv).setTextColor(resources.getColor(R.color.text_black))
                        view!!.findViewById<TextView>(R.id.c_tv).setTextColor(resources.getColor(R.color.text_black))
                        view!!.findViewById<LinearLayout>(R.id.aLayout).setBackgroundResource(R.drawable.question_nor_bg)
                        view!!.findViewById<LinearLayout>(R.id.cLayout).setBackgroundResource(R.drawable.question_nor_bg)
                    }
                    else -> {

                    }
                }
            }
            "C" ->{
                // Same pattern for a chosen "C"; the inner branches cover A, B and D.
                view!!.findViewById<TextView>(R.id.c_tv).visibility = View.GONE
                view!!.findViewById<ImageView>(R.id.c_answer_result_iv).visibility = View.VISIBLE
                view!!.findViewById<ImageView>(R.id.c_answer_result_iv).setImageResource(R.drawable.error_icon)
                view!!.findViewById<ImageView>(R.id.c_answer_result_iv).setBackgroundResource(R.drawable.question_error_img_bg)
                view!!.findViewById<LinearLayout>(R.id.cLayout).setBackgroundResource(R.drawable.question_error_layout_bg)
                when (questionBean.answer.toUpperCase()) {
                    "A" -> {
                        view!!.findViewById<TextView>(R.id.a_tv).visibility = View.GONE
                        view!!.findViewById<ImageView>(R.id.a_answer_result_iv).visibility = View.VISIBLE
                        view!!.findViewById<ImageView>(R.id.a_answer_result_iv).setBackgroundResource(R.drawable.question_right_img_bg)
                        view!!.findViewById<LinearLayout>(R.id.aLayout).setBackgroundResource(R.drawable.question_right_layout_bg)
                        view!!.findViewById<TextView>(R.id.d_tv).setTextColor(resources.getColor(R.color.text_black))
                        view!!.findViewById<TextView>(R.id.b_tv).setTextColor(resources.getColor(R.color.text_black))
                        view!!.findViewById<LinearLayout>(R.id.dLayout).setBackgroundResource(R.drawable.question_nor_bg)
                        view!!.findViewById<LinearLayout>(R.id.bLayout).setBackgroundResource(R.drawable.question_nor_bg)
                    }
                    "B" -> {
                        view!!.findViewById<TextView>(R.id.b_tv).visibility = View.GONE
                        view!!.findViewById<ImageView>(R.id.b_answer_result_iv).visibility = View.VISIBLE
                        view!!.findViewById<ImageView>(R.id.b_answer_result_iv).setBackgroundResource(R.drawable.question_right_img_bg)
                        view!!.findViewById<LinearLayout>(R.id.bLayout).setBackgroundResource(R.drawable.question_right_layout_bg)
                        view!!.findViewById<TextView>(R.id.d_tv).setTextColor(resources.getColor(R.color.text_black))
                        view!!.findViewById<TextView>(R.id.a_tv).setTextColor(resources.getColor(R.color.text_black))
                        view!!.findViewById<LinearLayout>(R.id.dLayout).setBackgroundResource(R.drawable.question_nor_bg)
                        view!!.findViewById<LinearLayout>(R.id.aLayout).setBackgroundResource(R.drawable.question_nor_bg)
                    }
                    "D" -> {
                        view!!.findViewById<TextView>(R.id.d_tv).visibility = View.GONE
                        view!!.findViewById<ImageView>(R.id.d_answer_result_iv).visibility = View.VISIBLE
                        view!!.findViewById<ImageView>(R.id.d_answer_result_iv).setBackgroundResource(R.drawable.question_right_img_bg)
                        view!!.findViewById<LinearLayout>(R.id.dLayout).setBackgroundResource(R.drawable.question_right_layout_bg)
                        view!!.findViewById<TextView>(R.id.b_tv).setTextColor(resources.getColor(R.color.text_black))
                        view!!.findViewById<TextView>(R.id.a_tv).setTextColor(resources.getColor(R.color.text_black))
                        view!!.findViewById<LinearLayout>(R.id.bLayout).setBackgroundResource(R.drawable.question_nor_bg)
                        view!!.findViewById<LinearLayout>(R.id.aLayout).setBackgroundResource(R.drawable.question_nor_bg)
                    }
                    else -> {

                    }
                }
            }
            "D" ->{
                // Same pattern for a chosen "D"; here the background is set before the image,
                // which does not change the result because they are separate properties.
                view!!.findViewById<TextView>(R.id.d_tv).visibility = View.GONE
                view!!.findViewById<ImageView>(R.id.d_answer_result_iv).visibility = View.VISIBLE
                view!!.findViewById<ImageView>(R.id.d_answer_result_iv).setBackgroundResource(R.drawable.question_error_img_bg)
                view!!.findViewById<ImageView>(R.id.d_answer_result_iv).setImageResource(R.drawable.error_icon)
                view!!.findViewById<LinearLayout>(R.id.dLayout).setBackgroundResource(R.drawable.question_error_layout_bg)
                when (questionBean.answer.toUpperCase()) {
                    "A" -> {
                        view!!.findViewById<TextView>(R.id.a_tv).visibility = View.GONE
                        view!!.findViewById<ImageView>(R.id.a_answer_result_iv).visibility = View.VISIBLE
                        view!!.findViewById<ImageView>(R.id.a_answer_result_iv).setBackgroundResource(R.drawable.question_right_img_bg)
                        view!!.findViewById<LinearLayout>(R.id.aLayout).setBackgroundResource(R.drawable.question_right_layout_bg)
                        view!!.findViewById<TextView>(R.id.b_tv).setTextColor(resources.getColor(R.color.text_black))
                        view!!.findViewById<TextView>(R.id.c_tv).setTextColor(resources.getColor(R.color.text_black))
                        view!!.findViewById<LinearLayout>(R.id.bLayout).setBackgroundResource(R.drawable.question_nor_bg)
                        view!!.findViewById<LinearLayout>(R.id.cLayout).setBackgroundResource(R.drawable.question_nor_bg)
                    }
                    "B" -> {
                        view!!.findViewById<TextView>(R.id.b_tv).visibility = View.GONE
                        view!!.findViewById<ImageView>(R.id.b_answer_result_iv).visibility = View.VISIBLE
                        view!!.findViewById<ImageView>(R.id.b_answer_result_iv).setBackgroundResource(R.drawable.question_right_img_bg)
                        view!!.findViewById<LinearLayout>(R.id.bLayout).setBackgroundResource(R.drawable.question_right_layout_bg)
                        view!!.findViewById<TextView>(R.id.a_tv).setTextColor(resources.getColor(R.color.text_black))
                        view!!.findViewById<TextView>(R.id.c_tv).setTextColor(resources.getColor(R.color.text_black))
                        view!!.findViewById<LinearLayout>(R.id.aLayout).setBackgroundResource(R.drawable.question_nor_bg)
                        view!!.findViewById<LinearLayout>(R.id.cLayout).setBackgroundResource(R.drawable.question_nor_bg)
                    }
                    "C" -> {
                        view!!.findViewById<TextView>(R.id.c_tv).visibility = View.GONE
                        view!!.findViewById<ImageView>(R.id.c_answer_result_iv).visibility = View.VISIBLE
                        view!!.findViewById<ImageView>(R.id.c_answer_result_iv).setBackgroundResource(R.drawable.question_right_img_bg)
                        view!!.findViewById<LinearLayout>(R.id.cLayout).setBackgroundResource(R.drawable.question_right_layout_bg)
                        view!!.findViewById<TextView>(R.id.a_tv).setTextColor(resources.getColor(R.color.text_black))
                        view!!.findViewById<TextView>(R.id.b_tv).setTextColor(resources.getColor(R.color.text_black))
                        view!!.findViewById<LinearLayout>(R.id.aLayout).setBackgroundResource(R.drawable.question_nor_bg)
                        view!!.findViewById<LinearLayout>(R.id.bLayout).setBackgroundResource(R.drawable.question_nor_bg)
                    }
                    else -> {

                    }
                }
            }
            else -> {

            }
        }

        // Shows questionBean.answer as stored, not upper-cased, next to the learner's letter, so
        // an expected "c" appears in lower case here.
        view!!.findViewById<TextView>(R.id.answer_result_tv).text = "正确答案：" + questionBean.answer + "  你的答案：" + answer

        val answerDescTv = view!!.findViewById<TextView>(R.id.answer_desc_tv)
        // Fills the explanation text from questionBean.analysis inside the result panel that is
        // made visible below.
        answerDescTv.text = questionBean.analysis

        // Disables the options again; submit already did this, and repeating it keeps the options
        // locked on this path as well.
        view!!.findViewById<RadioButton>(R.id.radioButton_a).isEnabled = false
        view!!.findViewById<RadioButton>(R.id.radioButton_b).isEnabled = false
        view!!.findViewById<RadioButton>(R.id.radioButton_c).isEnabled = false
        view!!.findViewById<RadioButton>(R.id.radioButton_d).isEnabled = false

        // Swaps the submit button for the result panel, then asks the activity to stop pager
        // scrolling while the reveal is on screen.
        view!!.findViewById<Button>(R.id.submit_answer).visibility = View.GONE
        view!!.findViewById<LinearLayout>(R.id.answer_result_layout).visibility = View.VISIBLE
        (activity as QuestionActivity).stopViewPagerScroll()
    }
}
