/*
 * Collection contract combining a paged list with add, cancel and status checks. The model's add
 * and status calls take a collect id plus a source number. Cancel takes a single id. All of them
 * report through OnHttpCallBack. The presenter drops size and context. The view gets list pages,
 * an error or empty state, the add or cancel outcome as a Boolean, and the collected status as a
 * String.
 */
package com.peltevia.student.mvp.contracts

import android.content.Context

import com.peltevia.student.beans.BaseBean
import com.peltevia.student.beans.CollectionBean
import com.peltevia.student.net.OnHttpCallBack

class CollectionContract {

    interface ICollectionModel {
        fun getCollectionList(page: Int, size: Int, context: Context, callback: OnHttpCallBack<BaseBean<List<CollectionBean>>>)
        fun addCollect(collectId: String, source: Int, context: Context,callback: OnHttpCallBack<BaseBean<String>>)
        fun cancelCollect(id: String, context: Context,callback: OnHttpCallBack<BaseBean<String>>)
        /**
         * The status comes back as a BaseBean of String, not a Boolean, and the view's isCollect
         * gets that String form.
         */
        fun isCollect(collectId: String, source: Int, context: Context,callback: OnHttpCallBack<BaseBean<String>>)
    }

    interface ICollectionPresent {
        fun addCollect(collectId: String, source: Int)
        fun cancelCollect(id: String)
        fun getCollectionList(page: Int, isRefresh: Boolean)
        fun isCollect(collectId: String, source: Int)
    }

    interface ICollectionView {
        fun showError(error: String)
        fun showEmpty()
        fun isCollect(isCollect:String)
        fun showCollectResult(isCollected:Boolean)
        fun getLoadMoreListResult(beans: List<CollectionBean>, currentPage: Int)
        fun getRefreshListResult(beans: List<CollectionBean>, count: Int)
    }
}
