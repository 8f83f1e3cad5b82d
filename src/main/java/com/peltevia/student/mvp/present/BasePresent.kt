/*
 * Runs the update check: it shows a progress overlay built from the same context and calls
 * BaseModel.checkUpdate. Whichever callback fires hands the result or error to the view, then
 * dismisses the overlay.
 */
package com.peltevia.student.mvp.present

import android.content.Context

import com.peltevia.student.beans.UpdateBean
import com.peltevia.student.mvp.contracts.BaseContract
import com.peltevia.student.mvp.model.BaseModel
import com.peltevia.student.net.OnHttpCallBack
import com.peltevia.student.weight.SVProgressHUD.SVProgressHUD

class BasePresent(context: Context, iBaseView: BaseContract.IBaseView) : BaseContract.IBasePresent {


    val baseView = iBaseView
    val baseModel = BaseModel()
    val context = context
    val svp = SVProgressHUD(context)

    override fun checkUpdate() {
        // Both callbacks below dismiss the overlay, so it stays up for the length of the request.
        svp.setText("正在检查版本信息...")
        svp.show()
        baseModel.checkUpdate(context,object :OnHttpCallBack<UpdateBean>{
            override fun onSuccessful(updateBean: UpdateBean) {
                baseView.baseResult(updateBean)
                svp.dismiss()
            }

            override fun onFailed(errorMsg: String) {
                baseView.showError(errorMsg)
                svp.dismiss()
            }

        })
    }
}
