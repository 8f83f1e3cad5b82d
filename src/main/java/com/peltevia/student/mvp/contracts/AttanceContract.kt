/*
 * Interfaces for a paged list of AttanceBean records. The model loads a page of a given size and
 * answers through OnHttpCallBack with a BaseBean-wrapped list. The presenter needs just the page
 * and whether it is a refresh. The view gets refresh results with a count, load-more results with
 * the page, an empty state or an error.
 */
package com.peltevia.student.mvp.contracts

import android.content.Context

import com.peltevia.student.beans.AttanceBean
import com.peltevia.student.beans.BaseBean
import com.peltevia.student.net.OnHttpCallBack

class AttanceContract {
    interface IAttanceModel {
        fun getAttanceList(page: Int,
                           size: Int,
                           context: Context,
                           callback: OnHttpCallBack<BaseBean<List<AttanceBean>>>)
    }

    interface IAttancePresent {
        fun getAttanceList(page: Int, isRefresh: Boolean)
    }

    interface IAttanceView {
        fun showError(error: String)
        fun showEmpty()
        fun getLoadMoreListResult(beans: List<AttanceBean>?, currentPage: Int)
        fun getRefreshListResult(beans: List<AttanceBean>?, count: Int)
    }
}
