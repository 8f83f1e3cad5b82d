/*
 * Login contract. The model logs in with user name and password, returning a UserBean, requests an
 * auth code for an account, and fetches an IntegralBean for the user, all through OnHttpCallBack.
 * The presenter exposes only login and the auth-code request. The view gets the user bean, the
 * auth-code BaseBean, or an error message.
 */
package com.peltevia.student.mvp.contracts

import android.content.Context

import com.peltevia.student.beans.BaseBean
import com.peltevia.student.beans.IntegralBean
import com.peltevia.student.beans.UserBean
import com.peltevia.student.net.OnHttpCallBack

class LoginContract {

    interface ILoginModel {
        fun login(userName: String, password: String, context: Context, callback: OnHttpCallBack<UserBean>)
        fun getAuthCode(account: String, context: Context,callback: OnHttpCallBack<BaseBean<String>>)
        fun getUserIntegral(context: Context,callback: OnHttpCallBack<BaseBean<IntegralBean>>)
    }

    interface ILoginPresent {
        fun login(userName: String, password: String)
        fun getAuthCode(account: String)
    }

    interface ILoginView {
        fun showError(msg: String)
        fun loginResult(userBean: UserBean)
        fun getAuthCodeResult(baseBean: BaseBean<String>)
    }
}
