/*
 * Presenter that turns course-collection actions and collection-list paging into CollectionModel
 * requests and forwards the outcomes to the ICollectionView. Adding and cancelling show the shared
 * SVProgressHUD while the request runs and close it in both callbacks, while the status query runs
 * without it. The list call asks for pages of 10, and isRefresh decides whether a result goes to
 * getRefreshListResult with the server's count or to getLoadMoreListResult with the page number.
 */
package com.peltevia.student.mvp.present

import android.content.Context

import com.peltevia.student.beans.BaseBean
import com.peltevia.student.beans.CollectionBean
import com.peltevia.student.mvp.contracts.CollectionContract
import com.peltevia.student.mvp.model.CollectionModel
import com.peltevia.student.net.OnHttpCallBack
import com.peltevia.student.weight.SVProgressHUD.SVProgressHUD

/**
 *  FileName    : CollectionPresent
 *  Description : 课程收藏相关控制层
 */
class CollectionPresent(val context: Context,val iCollectionView: CollectionContract.ICollectionView):CollectionContract.ICollectionPresent {
    val collectionModel = CollectionModel()
    val svp = SVProgressHUD(context)
    val size = 10
    override fun addCollect(collectId: String, source: Int) {
        svp.setText("正在收藏信息...")
        svp.show()
        collectionModel.addCollect(collectId, source, context,object :OnHttpCallBack<BaseBean<String>>{
            override fun onSuccessful(t: BaseBean<String>?) {
                svp.dismiss()
                // Success is reported only when data is non-null and not "0", and data, the new
                // record's id, is handed on for a later cancel. Any other response dismisses the
                // HUD without calling the view at all.
                if (t?.data!=null && t.data!="0"){
                    iCollectionView.showCollectResult(true)
                    iCollectionView.isCollect(t.data)
                }
            }
            override fun onFailed(errorMsg: String) {
                svp.dismiss()
                iCollectionView.showError(errorMsg)
            }
        })
    }

    /**
     * Queries the collection status without a HUD and forwards data from any non-null response as
     * it is, including null or "0", which addCollect would filter out.
     */
    override fun isCollect(collectId: String, source: Int) {
        collectionModel.isCollect(collectId, source, context,object :OnHttpCallBack<BaseBean<String>>{
            override fun onSuccessful(t: BaseBean<String>?) {
                if (t!=null){
                    iCollectionView.isCollect(t.data)
                }
            }
            override fun onFailed(errorMsg: String?) {
                // A null error message is dropped, so the view receives no callback for that
                // failure.
                if (errorMsg!=null){
                    iCollectionView.showError(errorMsg)
                }
            }
        })
    }

    override fun cancelCollect(id: String) {
        svp.setText("正在取消收藏...")
        svp.show()
        collectionModel.cancelCollect(id, context,object :OnHttpCallBack<BaseBean<String>>{
            override fun onSuccessful(t: BaseBean<String>?) {
                svp.dismiss()
                // A null response still closes the HUD but leaves the view without any result.
                if (t!=null){
                    iCollectionView.showCollectResult(false)
                }
            }
            override fun onFailed(errorMsg: String) {
                svp.dismiss()
                iCollectionView.showError(errorMsg)
                svp.dismiss()
            }
        })
    }

    /**
     * A null response is ignored. On refresh, null or empty data goes to showEmpty and a non-empty
     * list goes to getRefreshListResult. On load-more, data is passed on unchecked, null or empty
     * included, together with the requested page, so the view must detect the end of the list
     * itself.
     */
    override fun getCollectionList(page: Int,isRefresh:Boolean) {
        svp.setText("正在努力加载...")
        collectionModel.getCollectionList(page,size,context,object :OnHttpCallBack<BaseBean<List<CollectionBean>>>{
            override fun onSuccessful(t: BaseBean<List<CollectionBean>>?) {
                if (t!=null) {
                    if (isRefresh) {
                        if (t.data != null && t.data.isNotEmpty()) {
                            iCollectionView.getRefreshListResult(t.data, t.count)
                        } else {
                            //当前没有数据
                            iCollectionView.showEmpty()
                        }
                    } else {
                        iCollectionView.getLoadMoreListResult(t.data, page)
                    }
                }
            }
            override fun onFailed(errorMsg: String) {
                iCollectionView.showError(errorMsg)
            }
        })
    }
}
