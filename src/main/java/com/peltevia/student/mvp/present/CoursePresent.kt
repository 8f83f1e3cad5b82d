/*
 * Presenter for online courses that fetches the course list of a given type and submits a class
 * choice. Each request goes through CourseModel behind the shared SVProgressHUD, and the unwrapped
 * data goes to the ICourseView. A submitted choice returns payment info, which the view receives
 * through payInfoResult. Failures close the HUD and hand their message to showError.
 */
package com.peltevia.student.mvp.present

import android.content.Context

import com.peltevia.student.beans.BaseBean
import com.peltevia.student.beans.CourseBean
import com.peltevia.student.beans.PayInfoBean
import com.peltevia.student.beans.SubmitClassBean
import com.peltevia.student.mvp.contracts.CourseContract
import com.peltevia.student.mvp.model.CourseModel
import com.peltevia.student.net.OnHttpCallBack
import com.peltevia.student.weight.SVProgressHUD.SVProgressHUD

/**
 *  FileName    : CoursePresent
 *  Description : 在线课程相关
 */
class CoursePresent(val context: Context, val iCourseView: CourseContract.ICourseView) : CourseContract.ICoursePresent {

    val courseModel = CourseModel()
    val svp = SVProgressHUD(context)
    val size = 10

    override fun getCourseList(courseType: Int) {
        svp.setText("正在努力加载...")
        svp.show()
        courseModel.getCourseList(courseType,context,object :OnHttpCallBack<BaseBean<List<CourseBean>>>{
            override fun onSuccessful(t: BaseBean<List<CourseBean>>?) {
                svp.dismiss()
                // Only a null response is filtered out, so t.data may still be null or empty and
                // reaches the view unchanged.
                if (t!=null) {
                    iCourseView.getCourseListResult(t.data)
                }
            }

            override fun onFailed(errorMsg: String) {
                iCourseView.showError(errorMsg)
                svp.dismiss()
            }
        })
    }

    override fun submitChooseClass(submitClassBean: SubmitClassBean) {
        svp.setText("正在努力加载...")
        svp.show()
        courseModel.submitChooseClass(submitClassBean,context,object :OnHttpCallBack<BaseBean<PayInfoBean>>{
            override fun onSuccessful(t: BaseBean<PayInfoBean>?) {
                svp.dismiss()
                // As with the course list, a null response closes the HUD without giving the view
                // any callback.
                if (t!=null) {
                    iCourseView.payInfoResult(t.data)
                }
            }

            override fun onFailed(errorMsg: String) {
                iCourseView.showError(errorMsg)
                svp.dismiss()
            }
        })
    }
}
