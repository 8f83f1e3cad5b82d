/*
 * Presenter for student points that pages through the points detail list and fetches the points
 * total through IntegralDetailModel. Results go to the IIntegralDetailView, and no progress HUD is
 * shown. Paging asks for 10 items per page, and isRefresh chooses between getRefreshListResult
 * with the server's count and getLoadMoreListResult with the page number.
 */
package com.peltevia.student.mvp.present

import android.content.Context

import com.peltevia.student.beans.BaseBean
import com.peltevia.student.beans.IntegralDetailBean
import com.peltevia.student.beans.IntegralTotalBean
import com.peltevia.student.mvp.contracts.IntegralDetailContract
import com.peltevia.student.mvp.model.IntegralDetailModel
import com.peltevia.student.net.OnHttpCallBack
import com.peltevia.student.weight.SVProgressHUD.SVProgressHUD

/**
 *  FileName    : IntegralDetailPresent
 *  Description : 学生积分相关控制层
 */
class IntegralDetailPresent(val context: Context,val iIntegralDetailView: IntegralDetailContract.IIntegralDetailView):IntegralDetailContract.IIntegralDetailPresent {
    val integralDetailModel = IntegralDetailModel()
    val svp = SVProgressHUD(context)
    val size = 10
    override fun getIntegralDetailList(page:Int,isRefresh: Boolean) {
        integralDetailModel.getIntegralDetailList(page, size,context,object :OnHttpCallBack<BaseBean<List<IntegralDetailBean>>>{
            override fun onSuccessful(t: BaseBean<List<IntegralDetailBean>>?) {
                if (t!=null) {
                    if (isRefresh) {
                        // Unlike the collection list, an empty but non-null list on refresh goes
                        // to getRefreshListResult rather than showEmpty.
                        if (t.data != null) {
                            iIntegralDetailView.getRefreshListResult(t.data, t.count)
                        } else {
                            iIntegralDetailView.showEmpty()
                        }
                    } else {
                        iIntegralDetailView.getLoadMoreListResult(t.data, page)
                    }
                }else{
                    // A null response shows the empty state only on refresh and is ignored on
                    // load-more.
                    if (isRefresh){
                        iIntegralDetailView.showEmpty()
                    }
                }
            }

            override fun onFailed(errorMsg: String) {
                iIntegralDetailView.showError(errorMsg)
            }
        })
    }

    override fun getIntegralTotal() {
        integralDetailModel.getIntegralTotal(context,object :OnHttpCallBack<IntegralTotalBean>{
            // The total arrives as a non-null IntegralTotalBean, not wrapped in BaseBean, and goes
            // to the view unchecked.
            override fun onSuccessful(t: IntegralTotalBean) {
                iIntegralDetailView.getIntegralTotal(t)
            }

            override fun onFailed(errorMsg: String) {
                iIntegralDetailView.showError(errorMsg)
            }
        })
    }
}
