/*
 * Model, presenter and view interfaces for a paged list of AppraiseBean items. The model fetches
 * one page of a given size and reports the BaseBean-wrapped list through OnHttpCallBack. The
 * presenter takes only a page and a refresh flag. The view has separate callbacks for refreshed
 * results with a count and load-more results with the current page.
 */
package com.peltevia.student.mvp.contracts

import android.content.Context

import com.peltevia.student.beans.AppraiseBean
import com.peltevia.student.beans.BaseBean
import com.peltevia.student.net.OnHttpCallBack

class AppraiseContract {
    interface IAppraiseModel {
        fun getAppraiseList(page: Int,
                            size: Int,
                            context: Context,
                            callback: OnHttpCallBack<BaseBean<List<AppraiseBean>>>)
    }

    interface IAppraisePresent {
        fun getAppraiseList(page: Int, isRefresh: Boolean)
    }

    interface IAppraiseView {
        fun showError(error: String)
        fun showEmpty()
        fun getLoadMoreListResult(beans: List<AppraiseBean>?, currentPage: Int)
        fun getRefreshListResult(beans: List<AppraiseBean>?, count: Int)
    }
}
