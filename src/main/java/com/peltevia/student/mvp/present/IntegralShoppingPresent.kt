/*
 * Presents a points shop: it pages through goods with a fixed page size and buys a product for a
 * score. List results go to the view's refresh or load-more method depending on isRefresh. The
 * purchase shows a blocking progress HUD for the length of the request. Errors from either request
 * reach the view through showError.
 */
package com.peltevia.student.mvp.present

import android.content.Context

import com.peltevia.student.beans.BaseBean
import com.peltevia.student.beans.IntegralShoppingBean
import com.peltevia.student.mvp.contracts.IntegralShoppingContract
import com.peltevia.student.mvp.model.IntegralShoppingModel
import com.peltevia.student.net.OnHttpCallBack
import com.peltevia.student.weight.SVProgressHUD.SVProgressHUD

class IntegralShoppingPresent constructor(val context: Context, val iIntegralShoppingView: IntegralShoppingContract.IIntegralShoppingView):IntegralShoppingContract.IIntegralShoppingPresent{

    val integralShoppingModel:IntegralShoppingModel = IntegralShoppingModel()
    val svp: SVProgressHUD = SVProgressHUD(context)
    /**
     * Ten items are requested per page.
     */
    val size : Int = 10

    override fun getIntegralShoppingList(page: Int,isRefresh:Boolean) {
        integralShoppingModel.getIntegralShoppingList(page,size, context,object : OnHttpCallBack<BaseBean<List<IntegralShoppingBean>>> {
            override fun onSuccessful(t: BaseBean<List<IntegralShoppingBean>>?) {
                if (t != null) {
                    if (isRefresh) {
                        // Only null data counts as empty here. A non-null empty list still goes to
                        // getRefreshListResult, together with the total count.
                        if (t.data != null) {
                            iIntegralShoppingView.getRefreshListResult(t.data,t.count)
                        } else {
                            iIntegralShoppingView.showEmpty()
                        }
                    }else {
                        // Load-more reports the page that was requested, not one read from the
                        // response; no data adds no rows.
                        iIntegralShoppingView.getLoadMoreListResult(t.data ?: emptyList(),page)

                    }
                }else {
                    // With no body, a refresh shows the empty state and a load-more makes no view
                    // call.
                    if (isRefresh) {
                        iIntegralShoppingView.showEmpty()
                    }
                }
            }

            override fun onFailed(errorMsg: String) {
                iIntegralShoppingView.showError(errorMsg)
            }
        })
    }

    /**
     * The HUD is shown before the request starts and is dismissed in both callbacks, so the screen
     * stays blocked until the server answers.
     */
    override fun buyProduct(score:Int,goodId:String,remark:String) {
        svp.setText("正在兑换商品...")
        svp.show()
        integralShoppingModel.buyProduct(score,goodId,remark,context,object : OnHttpCallBack<BaseBean<String>> {
            override fun onSuccessful(t: BaseBean<String>?) {
                svp.dismiss()
                if(t!=null) {
                    // The view gets the whole BaseBean, so it reads the outcome of the exchange
                    // from the response itself.
                    iIntegralShoppingView.buyProductResult(t)
                }
            }

            override fun onFailed(errorMsg:String) {
                svp.dismiss()
                iIntegralShoppingView.showError(errorMsg)
                svp.dismiss()
            }
        })
    }
}
