/*
 * Loads pages of TeacherInfoBean records for a paged list and tells the view whether to replace,
 * append or show an empty layout. The caller passes the page number and a refresh flag on each
 * call. The presenter fetches with a fixed size of 10 and branches on that flag when the response
 * arrives. A failure calls showError whatever the mode.
 */
package com.peltevia.student.mvp.present

import android.content.Context
import com.peltevia.student.beans.BaseBean
import com.peltevia.student.beans.TeacherInfoBean
import com.peltevia.student.mvp.contracts.TeacherInfoContract
import com.peltevia.student.mvp.model.TeacherInfoModel
import com.peltevia.student.net.OnHttpCallBack

class TeacherInfoPresent(context: Context, val iTeacherInfoView: TeacherInfoContract.ITeacherInfoView) : TeacherInfoContract.ITeacherInfoPresent {

    val context = context

    val teacherInfoModel = TeacherInfoModel()

    /**
     * Rows requested per page, fixed at 10 for every call.
     */
    val size = 10

    override fun getTeacherInfoList(page: Int, isRefresh: Boolean) {
        teacherInfoModel.getTeacherInfoList(page, size, context, object : OnHttpCallBack<BaseBean<List<TeacherInfoBean>>> {
            override fun onSuccessful(t: BaseBean<List<TeacherInfoBean>>?) {
                if (t != null) {
                    // On refresh, a null body or null or empty data shows the empty layout. On
                    // load-more, data is passed on as is, even when null, with the page number.
                    if (isRefresh) {
                        if (t.data != null && t.data.isNotEmpty()) {
                            // The response count is forwarded together with the first page's data.
                            iTeacherInfoView.getRefreshListResult(t.data, t.count)
                        } else {
                            // 没有老师信息，显示空布局
                            iTeacherInfoView.showEmpty()
                        }
                    } else {
                        // 加载更多
                        iTeacherInfoView.getLoadMoreListResult(t.data, page)
                    }
                } else {
                    // A null body on load-more is dropped with no view callback, so the list stays
                    // as it was.
                    if (isRefresh) {
                        iTeacherInfoView.showEmpty()
                    }
                }
            }

            // The error text is passed as is, in both refresh and load-more mode.
            override fun onFailed(errorMsg: String) {
                iTeacherInfoView.showError(errorMsg)
            }
        })
    }
}
