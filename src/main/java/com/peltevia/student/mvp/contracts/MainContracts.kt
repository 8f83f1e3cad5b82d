/*
 * Home-screen contract. The model loads banner items as a plain List and a paged MainListBean list
 * wrapped in BaseBean, both through OnHttpCallBack. Unlike most presenters here, getMainList takes
 * a Context along with the page and refresh flag. The view receives banners, refresh results with
 * a count, or load-more results with the current page.
 */
package com.peltevia.student.mvp.contracts

import android.content.Context

import com.peltevia.student.beans.BannerBean
import com.peltevia.student.beans.BaseBean
import com.peltevia.student.beans.MainListBean
import com.peltevia.student.net.OnHttpCallBack

class MainContracts {

    interface IMainModel {
        fun getADList(context: Context, callback: OnHttpCallBack<List<BannerBean>>)
        fun getMainList(page:Int, context: Context, callback: OnHttpCallBack<BaseBean<List<MainListBean>>>)
    }

    interface IMainPresent {
        fun getADList()
        fun getMainList(context: Context, page: Int, isRefresh: Boolean)
    }

    interface IMainView {
        fun showError(error: String)
        fun showLoadMoreMainListResult(mainListBean: List<MainListBean>?, currentPage:Int)
        fun showRefreshMainListResult(mainListBean: List<MainListBean>?,count:Int)
        fun showADResult(bannerBeans: List<BannerBean>?)
    }
}
