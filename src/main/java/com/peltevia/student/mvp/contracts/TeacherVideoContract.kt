/*
 * Declares the MVP interfaces for a paged TeacherVideoBean list filtered by a title string. The
 * presenter passes the title, page and refresh flag, and the model also takes a page size.
 */
package com.peltevia.student.mvp.contracts

import android.content.Context
import com.peltevia.student.beans.BaseBean
import com.peltevia.student.beans.TeacherVideoBean
import com.peltevia.student.net.OnHttpCallBack

class TeacherVideoContract {

    interface ITeacherVideoPresent{
        fun getTeacherVideoList( title: String,page: Int, isRefresh:Boolean)
    }

    interface ITeacherVideoView{
        fun getRefreshListResult(list: List<TeacherVideoBean>, count:Int)
        fun getLoadMoreListResult(list: List<TeacherVideoBean>, currentPage:Int)
        fun showError(error: String)
        fun showEmpty()
    }

    interface ITeacherVideoModel{
        /**
         * The title is forwarded unchanged alongside the paging values; an empty title is still
         * sent.
         */
        fun getTeacherVideoList( title: String,page: Int,size:Int, context: Context, callback: OnHttpCallBack<BaseBean<List<TeacherVideoBean>>>)
    }
}
