/*
 * Fetches pages of TeacherVideoBean records for a title string and routes each response to the
 * view as a refresh, an append or an empty state. Each call carries the title, the page, a fixed
 * size of 10 and a refresh flag. The flag alone picks the branch taken when the response arrives.
 * Errors from either mode go to showError.
 */
package com.peltevia.student.mvp.present

import android.content.Context
import com.peltevia.student.beans.BaseBean
import com.peltevia.student.beans.TeacherVideoBean
import com.peltevia.student.mvp.contracts.TeacherVideoContract
import com.peltevia.student.mvp.model.TeacherVideoModel
import com.peltevia.student.net.OnHttpCallBack

class TeacherVideoPresent(context: Context, val iTeacherVideoView: TeacherVideoContract.ITeacherVideoView) : TeacherVideoContract.ITeacherVideoPresent {

    val context = context

    val teacherVideoModel = TeacherVideoModel()

    /**
     * Rows requested per page, fixed at 10 for every call.
     */
    val size = 10

    /**
     * The title is passed to the model unchanged. No previous title is stored, so the caller
     * decides when a changed title starts over with isRefresh set to true.
     */
    override fun getTeacherVideoList(title: String, page: Int, isRefresh: Boolean) {
        teacherVideoModel.getTeacherVideoList(title, page, size, context, object : OnHttpCallBack<BaseBean<List<TeacherVideoBean>>> {
            override fun onSuccessful(t: BaseBean<List<TeacherVideoBean>>?) {
                if (t != null) {
                    // On refresh, a null body or null or empty data shows the empty layout. On
                    // load-more, data is passed on as is, even when null, with the page number.
                    if (isRefresh) {
                        if (t.data != null && t.data.isNotEmpty()) {
                            // The response count is forwarded together with the first page's data.
                            iTeacherVideoView.getRefreshListResult(t.data, t.count)
                        } else {
                            // 没有老师视频，显示空布局
                            iTeacherVideoView.showEmpty()
                        }
                    } else {
                        // 加载更多
                        iTeacherVideoView.getLoadMoreListResult(t.data, page)
                    }
                } else {
                    // A null body on load-more is dropped with no view callback.
                    if (isRefresh) {
                        iTeacherVideoView.showEmpty()
                    }
                }
            }

            override fun onFailed(errorMsg: String) {
                iTeacherVideoView.showError(errorMsg)
            }
        })
    }
}
