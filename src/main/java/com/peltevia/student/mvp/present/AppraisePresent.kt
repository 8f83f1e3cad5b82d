/*
 * Fetches one page of appraisals through AppraiseModel and passes the result to the view: the
 * empty state, a refreshed first page with the total count, or an appended page, with failures
 * passed on as an error message.
 */
package com.peltevia.student.mvp.present

import android.content.Context

import com.peltevia.student.beans.AppraiseBean
import com.peltevia.student.beans.BaseBean
import com.peltevia.student.mvp.contracts.AppraiseContract
import com.peltevia.student.mvp.model.AppraiseModel
import com.peltevia.student.net.OnHttpCallBack

class AppraisePresent(context: Context, iAppraiseView: AppraiseContract.IAppraiseView) : AppraiseContract.IAppraisePresent {

    val iAppraiseView = iAppraiseView

    val appraiseModel = AppraiseModel()

    val context = context

    /**
     * Page size sent with every list request, so each call asks the model for ten rows.
     */
    val size = 10

    override fun getAppraiseList(page: Int, isRefresh: Boolean) {
        appraiseModel.getAppraiseList(page, size, context, object : OnHttpCallBack<BaseBean<List<AppraiseBean>>> {
            override fun onSuccessful(t: BaseBean<List<AppraiseBean>>?) {
                if (t == null) {
                    iAppraiseView.showEmpty()
                    return
                }
                // A missing or empty data list shows the empty state even when loading more, so
                // page 3 returning no rows calls showEmpty rather than getLoadMoreListResult.
                if (t.data == null || t.data.isEmpty()) {
                    iAppraiseView.showEmpty()
                    return
                }
                if (isRefresh) {
                    iAppraiseView.getRefreshListResult(t.data, t.count)
                } else {
                    iAppraiseView.getLoadMoreListResult(t.data, page)
                }

            }

            override fun onFailed(errorMsg: String) {
                iAppraiseView.showError(errorMsg)
            }

        })
    }
}
