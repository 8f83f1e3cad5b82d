/*
 * Loads attendance records page by page from AttanceModel and hands them to the view. It chooses
 * between a refresh result carrying the server's total count and a load-more result tagged with
 * the page number.
 */
package com.peltevia.student.mvp.present

import android.content.Context

import com.peltevia.student.beans.AttanceBean
import com.peltevia.student.beans.BaseBean
import com.peltevia.student.mvp.contracts.AttanceContract
import com.peltevia.student.mvp.model.AttanceModel
import com.peltevia.student.net.OnHttpCallBack

class AttancePresent(context: Context, iAttanceView: AttanceContract.IAttanceView) : AttanceContract.IAttancePresent {

    val iAttanceView = iAttanceView

    val attanceModel = AttanceModel()

    val context = context

    val size = 10

    override fun getAttanceList(page: Int, isRefresh: Boolean) {
        attanceModel.getAttanceList(page, size, context, object : OnHttpCallBack<BaseBean<List<AttanceBean>>> {
            override fun onSuccessful(t: BaseBean<List<AttanceBean>>?) {
                // A null response, null data and an empty list all end in showEmpty, so a
                // load-more request that runs past the last page also lands here.
                if (t == null || t.data == null || t.data.isEmpty()) {
                    iAttanceView.showEmpty()
                    return
                }
                if (isRefresh) {
                    iAttanceView.getRefreshListResult(t.data, t.count)
                } else {
                    iAttanceView.getLoadMoreListResult(t.data, page)
                }

            }

            override fun onFailed(errorMsg: String) {
                iAttanceView.showError(errorMsg)
            }

        })
    }

}
