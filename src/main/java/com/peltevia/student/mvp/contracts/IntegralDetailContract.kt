/*
 * Contract for point detail records and the point total. The model loads paged IntegralDetailBean
 * lists and an IntegralTotalBean, both through OnHttpCallBack. The presenter takes a page with a
 * refresh flag, or no arguments for the total. The view has separate refresh and load-more
 * callbacks plus one for the total.
 */
package com.peltevia.student.mvp.contracts

import android.content.Context

import com.peltevia.student.beans.BaseBean
import com.peltevia.student.beans.IntegralDetailBean
import com.peltevia.student.beans.IntegralTotalBean
import com.peltevia.student.net.OnHttpCallBack

class IntegralDetailContract {

    interface IIntegralDetailModel {
        fun getIntegralDetailList(page: Int, size: Int, context: Context, callback: OnHttpCallBack<BaseBean<List<IntegralDetailBean>>>)
        fun getIntegralTotal(context: Context,callback: OnHttpCallBack<IntegralTotalBean>)
    }

    interface IIntegralDetailPresent {
        fun getIntegralDetailList(page: Int, isRefresh: Boolean)
        fun getIntegralTotal()
    }

    interface IIntegralDetailView {
        fun showError(error: String)
        fun showEmpty()
        fun getLoadMoreListResult(beans: List<IntegralDetailBean>, currentPage: Int)
        fun getRefreshListResult(beans: List<IntegralDetailBean>, count: Int)
        fun getIntegralTotal(integralTotalBean: IntegralTotalBean)
    }
}
