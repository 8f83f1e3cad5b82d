/*
 * Declares the MVP interfaces for a paged TeacherInfoBean list, where the presenter chooses the
 * page and refresh mode and the model fetches a page of the given size.
 */
package com.peltevia.student.mvp.contracts

import android.content.Context
import com.peltevia.student.beans.BaseBean
import com.peltevia.student.beans.TeacherInfoBean
import com.peltevia.student.net.OnHttpCallBack

class TeacherInfoContract {

    interface ITeacherInfoPresent{
        fun getTeacherInfoList(page: Int, isRefresh:Boolean)
    }

    interface ITeacherInfoView{
        /**
         * The view keeps two entry points: a refresh replaces the list and reports a count, and a
         * load-more appends one page.
         */
        fun getRefreshListResult(list: List<TeacherInfoBean>, count:Int)
        fun getLoadMoreListResult(list: List<TeacherInfoBean>, currentPage:Int)
        fun showError(error: String)
        fun showEmpty()
    }

    interface ITeacherInfoModel{
        fun getTeacherInfoList(page: Int,size:Int, context: Context, callback: OnHttpCallBack<BaseBean<List<TeacherInfoBean>>>)
    }
}
