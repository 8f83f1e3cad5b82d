package com.peltevia.student.mvp.present

import android.content.Context

import com.peltevia.student.beans.BaseBean
import com.peltevia.student.mvp.contracts.LogoutContract
import com.peltevia.student.mvp.model.LogoutModel
import com.peltevia.student.net.OnHttpCallBack
import com.peltevia.student.weight.SVProgressHUD.SVProgressHUD

class LogoutPresent constructor(val context: Context, iLogoutView: LogoutContract.ILogoutView):LogoutContract.ILogoutPresent {

    val LogoutView: LogoutContract.ILogoutView = iLogoutView

    val LogoutModel:LogoutModel = LogoutModel()

    val svp: SVProgressHUD = SVProgressHUD(context)
    /**
     * The overlay stays up until the logout call returns. Each callback notifies the view first
     * and then dismisses it.
     */
    override fun logout() {
        svp.setText("正在退出登录...")

        svp.show()

        LogoutModel.logout(context,object : OnHttpCallBack<BaseBean<String>> {
            override fun onSuccessful(userBean: BaseBean<String>) {
                // The response is forwarded as is, and the view decides whether logout took
                // effect.
                LogoutView.logoutResult(userBean)
                svp.dismiss()
            }
            override fun onFailed(errorMsg: String) {
                LogoutView.showError(errorMsg)
                svp.dismiss()
            }

        })
    }
}
