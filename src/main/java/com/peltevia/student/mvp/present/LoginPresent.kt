/*
 * Handles account sign-in and verification-code requests. Each request shows a progress HUD with
 * its own text, calls LoginModel with the stored context, and dismisses the HUD when a callback
 * arrives. A successful login passes the UserBean to the view and then starts a second request for
 * the user's score through the same model.
 */
package com.peltevia.student.mvp.present

import android.content.Context

import com.peltevia.student.beans.BaseBean
import com.peltevia.student.beans.IntegralBean
import com.peltevia.student.beans.UserBean
import com.peltevia.student.mvp.contracts.LoginContract
import com.peltevia.student.mvp.model.LoginModel
import com.peltevia.student.net.OnHttpCallBack
import com.peltevia.student.weight.SVProgressHUD.SVProgressHUD

class LoginPresent constructor(val context: Context, iLoginView: LoginContract.ILoginView):LoginContract.ILoginPresent {

    /**
     * Holds the view passed in. The constructor parameter is not a property, so this field is the
     * presenter's only reference to the view.
     */
    val loginView: LoginContract.ILoginView = iLoginView

    val loginModel:LoginModel = LoginModel()

    val svp:SVProgressHUD = SVProgressHUD(context)
    /**
     * The HUD stays visible from show() until one of the two callbacks dismisses it.
     */
    override fun login(userName: String,password: String) {
        svp.setText("正在努力加载...")

        svp.show()

        loginModel.login(userName,password,context,object : OnHttpCallBack<UserBean> {
            override fun onSuccessful(userBean: UserBean) {
                // The view is told about the login before the score request is sent.
                loginView.loginResult(userBean)
                loginModel.getUserIntegral(context, object : OnHttpCallBack<BaseBean<IntegralBean>> {
                    override fun onSuccessful(t: BaseBean<IntegralBean>?) {

                    }

                    override fun onFailed(errorMsg: String?) {

                    }
                })
                // This dismissal runs right after the score request is started, so it does not
                // wait for that second request to answer.
                svp.dismiss()
            }
            override fun onFailed(errorMsg: String) {
                loginView.showError(errorMsg)
                svp.dismiss()
            }

        })
    }

    /**
     * Uses the same HUD pattern as login. On success the view receives the whole BaseBean for the
     * code request.
     */
    override fun getAuthCode(account: String) {
        svp.setText("正在获取验证码...")

        svp.show()
        loginModel.getAuthCode(account,context,object : OnHttpCallBack<BaseBean<String>> {
            override fun onSuccessful(baseBean: BaseBean<String>) {
                loginView.getAuthCodeResult(baseBean)
                svp.dismiss()
            }
            override fun onFailed(errorMsg: String) {
                loginView.showError(errorMsg)
                svp.dismiss()
            }

        })
    }
}
