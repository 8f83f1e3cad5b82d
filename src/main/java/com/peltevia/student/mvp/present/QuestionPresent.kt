/*
 * Loads the question list for a class and reports a score, wrapping each request in one shared
 * progress HUD. Each method sets the HUD text, shows it and hands a callback to QuestionModel.
 * Both the success path and the failure path dismiss the HUD, so the view never has to. Because
 * the HUD is shared, overlapping calls overwrite each other's text, and whichever response arrives
 * first dismisses it.
 */
package com.peltevia.student.mvp.present

import android.content.Context
import com.peltevia.student.beans.BaseBean
import com.peltevia.student.beans.QuestionBean
import com.peltevia.student.mvp.contracts.QuestionContract
import com.peltevia.student.mvp.model.QuestionModel
import com.peltevia.student.net.OnHttpCallBack
import com.peltevia.student.weight.SVProgressHUD.SVProgressHUD

class QuestionPresent(context: Context, val iQuestionView: QuestionContract.IQuestionView) : QuestionContract.IQuestionPresent {

    val questionModel = QuestionModel()

    val context = context

    /**
     * Created once from the constructor context and reused by both requests.
     */
    val svp = SVProgressHUD(context)

    override fun getQuestionList(classId: String, type: Int) {
        svp.setText("正在努力加载...")
        svp.show()
        questionModel.getQuestionList(classId, type, context, object : OnHttpCallBack<BaseBean<List<QuestionBean>>> {
            override fun onSuccessful(t: BaseBean<List<QuestionBean>>?) {
                // With a null body the view gets no result, but the HUD is still dismissed below.
                if (t != null) {
                    iQuestionView.getQuestionResult(t.data)
                }
                svp.dismiss()
            }

            override fun onFailed(errorMsg: String) {
                iQuestionView.showError(errorMsg)
                svp.dismiss()
            }
        })
    }

    override fun addScore(desc: String, score: Int) {
        svp.setText("正在处理答题结果...")
        svp.show()
        questionModel.addScore(desc, score, context, object : OnHttpCallBack<BaseBean<String>> {
            override fun onSuccessful(t: BaseBean<String>?) {
                // A non-null body is the only condition for success. The string payload is not
                // passed to the view.
                if (t != null) {
                    iQuestionView.addScoreResult()
                }
                svp.dismiss()
            }

            override fun onFailed(errorMsg: String) {
                iQuestionView.showError(errorMsg)
                svp.dismiss()
            }
        })
    }
}
