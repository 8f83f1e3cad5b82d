/*
 * Fetches pages of IntegralShoppingBean records for a paged list and routes each response to the
 * view by mode. The caller supplies the page number and a refresh flag on every call, and the
 * presenter keeps no paging state of its own. A refresh sends the data with the count or shows the
 * empty layout. A load-more passes the data on with its page number. Any failure goes to
 * showError.
 */
package com.peltevia.student.mvp.present

import android.content.Context
import com.peltevia.student.beans.BaseBean
import com.peltevia.student.beans.IntegralShoppingBean
import com.peltevia.student.mvp.contracts.ProductHistoryContract
import com.peltevia.student.mvp.model.ProductHistoryModel
import com.peltevia.student.net.OnHttpCallBack

class ProductHistoryPresent(context: Context, val iProductHistoryView: ProductHistoryContract.IProductHistoryView) : ProductHistoryContract.IProductHistoryPresent {

    val productHistoryModel = ProductHistoryModel()

    val context = context

    /**
     * Rows requested per page, fixed at 10 and sent with every request.
     */
    val size = 10

    override fun getProductHistoryList(page: Int, isRefresh: Boolean) {
        productHistoryModel.getProductHistoryList(page, size, context, object : OnHttpCallBack<BaseBean<List<IntegralShoppingBean>>> {
            override fun onSuccessful(t: BaseBean<List<IntegralShoppingBean>>?) {
                if (t != null) {
                    if (isRefresh) {
                        // Only a null list shows the empty layout here, so a non-null but empty
                        // list still goes to getRefreshListResult.
                        if (t.data != null) {
                            iProductHistoryView.getRefreshListResult(t.data, t.count)
                        } else {
                            // 没有换购历史，显示空布局
                            iProductHistoryView.showEmpty()
                        }
                    } else {
                        // 加载更多
                        iProductHistoryView.getLoadMoreListResult(t.data, page)
                    }
                } else {
                    // On load-more, a null body is dropped and the view gets no callback.
                    if (isRefresh) {
                        iProductHistoryView.showEmpty()
                    }
                }
            }

            override fun onFailed(errorMsg: String) {
                iProductHistoryView.showError(errorMsg)
            }
        })
    }
}
