/*
 * Points-shop contract. The model loads paged IntegralShoppingBean lists and buys a good by id,
 * score and remark, both through OnHttpCallBack. The presenter mirrors these without size or
 * context. The view receives refresh or load-more pages, plus the full BaseBean of String from a
 * purchase, so it can inspect the whole response.
 */
package com.peltevia.student.mvp.contracts

import android.content.Context

import com.peltevia.student.beans.BaseBean
import com.peltevia.student.beans.IntegralShoppingBean
import com.peltevia.student.net.OnHttpCallBack

class IntegralShoppingContract {

    interface IIntegralShoppingModel {
        fun getIntegralShoppingList(page: Int, size: Int, context: Context, callback: OnHttpCallBack<BaseBean<List<IntegralShoppingBean>>>)
        fun buyProduct(score: Int, goodId: String,  remark: String, context: Context, callback: OnHttpCallBack<BaseBean<String>>)
    }

    interface IIntegralShoppingPresent {
        fun getIntegralShoppingList(page: Int, isRefresh: Boolean)
        fun  buyProduct(score: Int, goodId: String, remark: String)
    }

    interface IIntegralShoppingView {
        fun showError(error: String)
        fun showEmpty()
        fun getLoadMoreListResult(beans: List<IntegralShoppingBean>, currentPage: Int)
        fun getRefreshListResult(beans: List<IntegralShoppingBean>, count: Int)
        fun buyProductResult(result: BaseBean<String>)
    }
}
