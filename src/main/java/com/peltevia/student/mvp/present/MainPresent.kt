/*
 * Loads the home screen's banner list and its paged main list through MainModel and forwards each
 * result or error message to the view. It shows no progress HUD. isRefresh decides whether a list
 * result replaces the list, with a total count, or is appended with the requested page.
 */
package com.peltevia.student.mvp.present

import android.content.Context

import com.peltevia.student.beans.BannerBean
import com.peltevia.student.beans.BaseBean
import com.peltevia.student.beans.MainListBean
import com.peltevia.student.mvp.contracts.MainContracts
import com.peltevia.student.mvp.model.MainModel
import com.peltevia.student.net.OnHttpCallBack

class MainPresent constructor(context: Context,
        iMainView: MainContracts.IMainView) : MainContracts.IMainPresent {
    var iMainView = iMainView
    val mainModel: MainModel = MainModel()
    /**
     * Used only by getADList. getMainList uses the context it is given as a parameter.
     */
    var context = context
    override fun getADList() {
        mainModel.getADList(context,object:OnHttpCallBack<List<BannerBean>>{
            override fun onSuccessful(t: List<BannerBean>) {
                iMainView.showADResult(t)

            }

            override fun onFailed(errorMsg: String) {
                iMainView.showError(errorMsg)

            }

        })
    }

    /**
     * The context parameter shadows the property, so the list request runs with the caller's
     * context. No page size is sent; only the page goes to the model.
     */
    override fun getMainList(context:Context,page: Int, isRefresh: Boolean) {
        mainModel.getMainList(page,context,object: OnHttpCallBack<BaseBean<List<MainListBean>>> {
            override fun onSuccessful(t: BaseBean<List<MainListBean>>) {
                if(isRefresh) {
                    iMainView.showRefreshMainListResult(t.data, t.count)
                }else{
                    // Load-more reports the page that was requested, not a page read from the
                    // response.
                    iMainView. showLoadMoreMainListResult(t.data,page)
                }
            }

            override fun onFailed(errorMsg: String) {
                iMainView.showError(errorMsg)
            }
        })
    }

}
