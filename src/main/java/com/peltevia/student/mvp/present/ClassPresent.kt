/*
 * Requests the class list from ClassModel in a single unpaged call. It then shows the list, the
 * empty state, or the error text in the view.
 */
package com.peltevia.student.mvp.present

import android.content.Context

import com.peltevia.student.beans.MyClassBean
import com.peltevia.student.mvp.contracts.ClassContract
import com.peltevia.student.mvp.model.ClassModel
import com.peltevia.student.net.OnHttpCallBack
import com.peltevia.student.weight.SVProgressHUD.SVProgressHUD

class ClassPresent(context: Context, iClassView: ClassContract.IClassView) : ClassContract.IClassPresent {

    val iClassView = iClassView

    val classModel = ClassModel()

    val context = context

    val svp = SVProgressHUD(context)

    val size = 10

    override fun getClassList() {
        classModel.getClassList(context, object : OnHttpCallBack<List<MyClassBean>> {
            override fun onSuccessful(t: List<MyClassBean>?) {
                // A null reply and an empty list are treated the same, so getClassListResult only
                // receives a non-empty list.
                if (t == null || t.isEmpty()) {
                    iClassView.showEmpty()
                    return
                }
                iClassView.getClassListResult(t)
            }

            override fun onFailed(errorMsg: String) {
                iClassView.showError(errorMsg)
            }

        })
    }

}
