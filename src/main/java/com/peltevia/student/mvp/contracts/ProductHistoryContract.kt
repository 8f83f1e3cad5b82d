/*
 * Declares the MVP interfaces for a paged IntegralShoppingBean list: the presenter takes a page
 * and refresh flag, and the model fetches one page of a given size through an OnHttpCallBack.
 */
package com.peltevia.student.mvp.contracts

import android.content.Context
import com.peltevia.student.beans.BaseBean
import com.peltevia.student.beans.IntegralShoppingBean
import com.peltevia.student.net.OnHttpCallBack

class ProductHistoryContract {

    interface IProductHistoryPresent{
        fun getProductHistoryList(page: Int, isRefresh:Boolean)
    }

    interface IProductHistoryView{
        /**
         * A refresh delivers the whole first list with a count, while a load-more delivers one
         * page together with its page number.
         */
        fun getRefreshListResult(list: List<IntegralShoppingBean>, count:Int)
        fun getLoadMoreListResult(list: List<IntegralShoppingBean>, currentPage:Int)
        fun showError(error: String)
        fun showEmpty()
    }

    interface IProductHistoryModel{
        fun getProductHistoryList(page: Int,size:Int, context: Context, callback: OnHttpCallBack<BaseBean<List<IntegralShoppingBean>>>)
    }
}
