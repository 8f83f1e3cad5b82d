/*
 * Fetches one page of Message records for a class and passes the data and count straight to the
 * view, or the error text to showError.
 */
package com.peltevia.student.mvp.present

import android.content.Context
import com.peltevia.student.beans.BaseBean
import com.peltevia.student.beans.Message
import com.peltevia.student.mvp.contracts.WorkInfoContract
import com.peltevia.student.mvp.model.WorkInfoModel
import com.peltevia.student.net.OnHttpCallBack

class WorkInfoPresent(context: Context, val iWorkInfoView: WorkInfoContract.IWorkInfoView) : WorkInfoContract.IWorkInfoPresent {

    val workInfoModel = WorkInfoModel()

    val context = context

    val size = 10

    /**
     * There is no refresh or load-more flag here. Every non-null response goes to
     * getWorkInfoListResult with its data and count, even an empty or null list, and a null body
     * produces no callback.
     */
    override fun getWorkInfoList(page: Int, classId: String) {
        workInfoModel.getWorkInfoList(page, classId, context, object : OnHttpCallBack<BaseBean<List<Message>>> {
            override fun onSuccessful(t: BaseBean<List<Message>>?) {
                if (t != null) {
                    // 作业信息
                    iWorkInfoView.getWorkInfoListResult(t.data, t.count)
                }
            }

            override fun onFailed(errorMsg: String) {
                iWorkInfoView.showError(errorMsg)
            }

        })
    }

}
