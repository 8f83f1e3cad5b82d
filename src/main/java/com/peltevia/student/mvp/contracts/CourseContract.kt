/*
 * Course contract with two flows. The first lists CourseBean items for a course type. The second
 * submits a SubmitClassBean and gets back a PayInfoBean. Both model calls answer through
 * OnHttpCallBack with BaseBean-wrapped data. The presenter mirrors them without context or
 * callback. The view receives the course list, the payment info from a submission, an empty state
 * or an error.
 */
package com.peltevia.student.mvp.contracts

import android.content.Context

import com.peltevia.student.beans.BaseBean
import com.peltevia.student.beans.CourseBean
import com.peltevia.student.beans.PayInfoBean
import com.peltevia.student.beans.SubmitClassBean
import com.peltevia.student.net.OnHttpCallBack

class CourseContract {
    interface ICourseModel {
        fun getCourseList(courseType: Int,
                          context: Context,
                          callback: OnHttpCallBack<BaseBean<List<CourseBean>>>)
        fun submitChooseClass(submitClassBean: SubmitClassBean,
                              context: Context,
                              callback: OnHttpCallBack<BaseBean<PayInfoBean>>)
    }

    interface ICoursePresent {
        fun getCourseList(courseType: Int)
        fun submitChooseClass(submitClassBean: SubmitClassBean)
    }

    interface ICourseView {
        fun showError(error: String)
        fun showEmpty()
        fun getCourseListResult(beans: List<CourseBean>?)
        fun payInfoResult(payInfo: PayInfoBean)
    }
}
