/*
 * Shows a payment-log screen and lets the user pay again for a listed order. The log is fetched in
 * pages of fixed size and sent to the view's refresh or load-more method depending on isRefresh.
 * repayOrder fetches payment info for one order and hands it back together with the list position
 * it came from. Failures go to showError.
 */
package com.peltevia.student.mvp.present

import android.content.Context

import com.peltevia.student.beans.BaseBean
import com.peltevia.student.beans.PayInfoBean
import com.peltevia.student.beans.PayLogBean
import com.peltevia.student.mvp.contracts.PayLogContract
import com.peltevia.student.mvp.model.PayLogModel
import com.peltevia.student.net.OnHttpCallBack

class PayLogPresent constructor(val context: Context, val iPayLogView: PayLogContract.IPayLogView):PayLogContract.IPayLogPresent{

    val payLogModel:PayLogModel = PayLogModel()

    /**
     * Ten log entries are requested per page.
     */
    val size : Int = 10

    /**
     * position is not sent to the model. It is only passed back to the view so the view can match
     * the pay info to the row that was tapped.
     */
    override fun repayOrder(orderNum:String, position: Int,payType:Int)  {
        payLogModel.repayOrder(orderNum,payType, context,object : OnHttpCallBack<BaseBean<PayInfoBean>> {
            override fun onSuccessful(t: BaseBean<PayInfoBean>?) {
                // The safe call handles both a null body and null data in one check, which is why
                // the non-null assertion on the next line cannot fail.
                if (t?.data != null) {
                    iPayLogView.repayOrder(t.data!!, position)
                }else {
                    // A null body or pay info is reported as an order error rather than dropped.
                    iPayLogView.showError("订单异常，请重试")

                }
            }

            override fun onFailed(errorMsg: String) {
                iPayLogView.showError(errorMsg)
            }
        })
    }

    override fun getPayLogList(page: Int, isRefresh: Boolean) {
        payLogModel.getPayLogList(page,size, context,object : OnHttpCallBack<BaseBean<List<PayLogBean>>> {
            override fun onSuccessful(t: BaseBean<List<PayLogBean>>?) {
                if (t != null) {
                    if (isRefresh) {
                        // Only null data shows the empty state on refresh. An empty list is still
                        // passed on, with the count from the response.
                        if (t.data != null) {
                            iPayLogView.getRefreshListResult(t.data,t.count)
                        } else {
                            iPayLogView.showEmpty()
                        }
                    } else {
                        // Load-more reports the requested page; no data adds no rows.
                        iPayLogView.getLoadMoreListResult(t.data ?: emptyList(),page)

                    }
                }else if(isRefresh){
                    // A null body on refresh shows the empty state; on load-more it is ignored.
                    iPayLogView.showEmpty()
                }
            }

            override fun onFailed(errorMsg: String) {
                iPayLogView.showError(errorMsg)
            }
        })
    }
}
