/*
 * Declares the MVP interfaces for loading QuestionBean items by class id and type, and for
 * submitting a score with a description; each presenter method has a model counterpart that adds a
 * Context and an OnHttpCallBack.
 */
package com.peltevia.student.mvp.contracts

import android.content.Context
import com.peltevia.student.beans.BaseBean
import com.peltevia.student.beans.QuestionBean
import com.peltevia.student.net.OnHttpCallBack

class QuestionContract {

    interface IQuestionPresent{
        fun getQuestionList(classId: String, type: Int)
        fun addScore(desc: String, score: Int)
    }

    interface IQuestionView{
        /**
         * The list is nullable here, so view implementations must handle null as well as an empty
         * list.
         */
        fun getQuestionResult(questionBeans: List<QuestionBean>?)
        fun addScoreResult()
        fun showError(error: String)
        fun showEmpty()
    }

    interface IQuestionModel{
        fun getQuestionList(classId: String, type: Int,  context: Context, callback: OnHttpCallBack<BaseBean<List<QuestionBean>>>)
        /**
         * Only a BaseBean<String> comes back, and the view's addScoreResult takes no data.
         */
        fun addScore(desc: String, score: Int,  context: Context, callback: OnHttpCallBack<BaseBean<String>>)
    }

}
