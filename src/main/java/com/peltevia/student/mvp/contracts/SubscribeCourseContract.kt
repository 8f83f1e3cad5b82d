/*
 * Declares the MVP interfaces for listing subscribable courses and submitting a choice. The
 * presenter passes a key-value map straight to the model, which adds a Context and an
 * OnHttpCallBack, and the view receives the list or a bare submit result.
 */
package com.peltevia.student.mvp.contracts

import android.content.Context
import com.peltevia.student.beans.BaseBean
import com.peltevia.student.beans.SubscribeCourseBean
import com.peltevia.student.net.OnHttpCallBack

class SubscribeCourseContract {

    interface ISubscribeCoursePresent{
        fun getSubscribeCourseList()
        /**
         * The map is a mutable HashMap<String, Any>, so the request fields are whatever the caller
         * puts in it.
         */
        fun submitChooseCourse(map: HashMap<String, Any>)
    }

    interface ISubscribeCourseView{
        fun getSubscribeCourseListResult(list: List<SubscribeCourseBean>)
        fun submitResult()
        fun showError(error: String)
        fun showEmpty()
    }

    interface ISubscribeCourseModel{
        fun getSubscribeCourseList( context: Context, callback: OnHttpCallBack<BaseBean<List<SubscribeCourseBean>>>)
        fun submitChooseCourse(map: HashMap<String, Any>,  context: Context, callback: OnHttpCallBack<BaseBean<String>>)
    }
}
