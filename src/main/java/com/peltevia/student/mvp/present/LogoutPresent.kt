/*
 * Signs the user out through LogoutModel. It shows a progress HUD first, gives the view either the
 * server's BaseBean or the error message, and dismisses the HUD in both callbacks, after the view
 * has been called.
 */
package com.peltevia.student.mvp.present

import android.content.Context

import com.peltevia.student.beans.BaseBean
import com.peltevia.student.mvp.contracts.LogoutContract
import com.peltevia.student.mvp.model.LogoutModel
import com.peltevia.student.net.OnHttpCallBack
import com.peltevia.student.weight.SVProgressHUD.SVProgressHUD

class LogoutPresent constructor(val context: Context, iLogoutView: LogoutContract.ILogoutView):LogoutContract.ILogoutPresent {

    /**
     * The view is kept as a property because the constructor parameter is not one.
     */
    val logoutView: LogoutContract.ILogoutView = iLogoutView

    val logoutModel:LogoutModel = LogoutModel()

    val svp: SVProgressHUD = SVProgressHUD(context)
    /**
     * Each call makes a new request and shows the same HUD again.
     */
    override fun logout() {
        svp.setText("正在退出登录...")

        svp.show()

        logoutModel.logout(context,object : OnHttpCallBack<BaseBean<String>> {
            override fun onSuccessful(baseBean: BaseBean<String>) {
                logoutView.logoutResult(baseBean)
                svp.dismiss()
            }
            override fun onFailed(errorMsg: String) {
                logoutView.showError(errorMsg)
                svp.dismiss()
            }

        })
    }
}
