/*
 * Presents a score-ranking screen by passing each request to IntegralRankingModel with the stored
 * context and turning the callback result into one view call. getUserScoreRank hands the user's
 * rank string to the view, and getIntegralRankingList fetches pages of fixed size and sends them
 * to either the refresh or the load-more view method. Errors from both requests reach the view
 * through showError.
 */
package com.peltevia.student.mvp.present

import android.content.Context

import com.peltevia.student.beans.BaseBean
import com.peltevia.student.beans.IntegralRankBean
import com.peltevia.student.mvp.contracts.IntegralRankingContract
import com.peltevia.student.mvp.model.IntegralRankingModel
import com.peltevia.student.net.OnHttpCallBack
import com.peltevia.student.weight.SVProgressHUD.SVProgressHUD

class IntegralRankingPresent constructor(val context: Context, val iIntegralRankingView: IntegralRankingContract.IIntegralRankingView):IntegralRankingContract.IIntegralRankingPresent{


    val integralRankingModel:IntegralRankingModel = IntegralRankingModel()
    val svp: SVProgressHUD = SVProgressHUD(context)
    /**
     * Page size sent with every list request, so each page asks for 10 rows.
     */
    val size : Int = 10

    override fun getUserScoreRank(){
        integralRankingModel.getUserScoreRank(context,object:OnHttpCallBack<BaseBean<String>>{

            override fun onSuccessful(t: BaseBean<String>?) {
                // If the body or its data is null, the view gets no call at all.
                if(t!=null&& t.data != null) {
                    iIntegralRankingView.getUserScoreRankResult(t.data)
                }
            }

            override fun onFailed(errorMsg: String) {
                iIntegralRankingView.showError(errorMsg)
                svp.dismiss()
            }
        })
    }

    /**
     * The caller owns page numbering; page goes to the model unchanged, and isRefresh only chooses
     * which view method receives the result.
     */
    override fun getIntegralRankingList(page: Int,isRefresh:Boolean) {
        integralRankingModel.getIntegralRankingList(page,size, context,object : OnHttpCallBack<BaseBean<List<IntegralRankBean>>> {
            override fun onSuccessful(t: BaseBean<List<IntegralRankBean>>?) {
                if (t != null) {
                    if (isRefresh) {
                        // A refresh that returns null or an empty list shows the empty state. For
                        // example, data = [] calls showEmpty, not getRefreshListResult with zero
                        // rows.
                        if (t.data != null && !t.data.isEmpty()) {
                            iIntegralRankingView.getRefreshListResult(t.data,t.count)
                        } else {
                            iIntegralRankingView.showEmpty()
                        }
                    } else {
                        // Load-more passes the page number echoed in the response (t.page), not
                        // the page that was requested; no data adds no rows.
                        iIntegralRankingView.getLoadMoreListResult(t.data ?: emptyList(),t.page)

                    }
                }else if(isRefresh){
                    // A null body on load-more produces no view call; only a refresh reports it as
                    // empty.
                    iIntegralRankingView.showEmpty()
                }
            }

            override fun onFailed(errorMsg: String) {
                iIntegralRankingView.showError(errorMsg)
            }
        })
    }
}
