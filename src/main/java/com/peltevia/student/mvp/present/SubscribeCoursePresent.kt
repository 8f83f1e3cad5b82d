/*
 * Fetches the course list that can be subscribed to and submits a course choice, forwarding each
 * outcome to the view. Both calls hand the stored context and a callback to SubscribeCourseModel.
 * A non-null body triggers the matching view method, and a failure goes to showError. A null body
 * produces no view callback at all. No progress indicator or paging state is kept here.
 */
package com.peltevia.student.mvp.present

import android.content.Context
import com.peltevia.student.beans.BaseBean
import com.peltevia.student.beans.SubscribeCourseBean
import com.peltevia.student.mvp.contracts.SubscribeCourseContract
import com.peltevia.student.mvp.model.SubscribeCourseModel
import com.peltevia.student.net.OnHttpCallBack

class SubscribeCoursePresent(context: Context, val iSubscribeCourseView: SubscribeCourseContract.ISubscribeCourseView) : SubscribeCourseContract.ISubscribeCoursePresent {
    private val subscribeCourseModel = SubscribeCourseModel()
    val context = context

    override fun getSubscribeCourseList() {
        subscribeCourseModel.getSubscribeCourseList(context, object : OnHttpCallBack<BaseBean<List<SubscribeCourseBean>>> {
            override fun onSuccessful(t: BaseBean<List<SubscribeCourseBean>>?) {
                if (t != null) {
                    // The list is forwarded as received and may be null or empty. This presenter
                    // does not check it.
                    iSubscribeCourseView.getSubscribeCourseListResult(t.data)
                }
            }

            override fun onFailed(errorMsg: String) {
                iSubscribeCourseView.showError(errorMsg)
            }

        })
    }

    /**
     * The map goes to the model unchanged, and this presenter neither reads nor alters its
     * entries.
     */
    override fun submitChooseCourse(map: HashMap<String, Any>) {
        subscribeCourseModel.submitChooseCourse(map, context, object : OnHttpCallBack<BaseBean<String>> {
            override fun onSuccessful(t: BaseBean<String>?) {
                if (t != null) {
                    // 订阅成功或者更改订阅成功
                    iSubscribeCourseView.submitResult()
                }
            }

            override fun onFailed(errorMsg: String) {
                iSubscribeCourseView.showError(errorMsg)
            }
        })
    }

}
