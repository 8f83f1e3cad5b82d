/*
 * Payment-log contract. The model loads paged PayLogBean lists and repays an order by order number
 * and pay type, returning a PayInfoBean. The presenter's repayOrder adds a list position that the
 * model never receives. The view gets that position back with the pay info, so the result can be
 * matched to the row that started it.
 */
package com.peltevia.student.mvp.contracts

import android.content.Context

import com.peltevia.student.beans.BaseBean
import com.peltevia.student.beans.PayInfoBean
import com.peltevia.student.beans.PayLogBean
import com.peltevia.student.net.OnHttpCallBack

class PayLogContract {

    interface IPayLogModel {
        fun getPayLogList(page:Int, size: Int, context: Context, callback: OnHttpCallBack<BaseBean<List<PayLogBean>>>)
        fun repayOrder(orderNum:String, payType: Int, context: Context, callback: OnHttpCallBack<BaseBean<PayInfoBean>>)
    }

    interface IPayLogPresent {
        fun getPayLogList(page:Int, isRefresh: Boolean)
        fun repayOrder(orderNum:String, position:Int, payType: Int)
    }

    interface IPayLogView {
        fun showError(error: String)
        fun showEmpty()
        fun getLoadMoreListResult(beans: List<PayLogBean>, currentPage:Int)
        fun getRefreshListResult(beans: List<PayLogBean>,count:Int)
        fun repayOrder(payInfoBean: PayInfoBean,position:Int)
    }
}
