/*
 * Logout contract: the model answers through OnHttpCallBack with a BaseBean of String, the
 * presenter needs no arguments, and the view gets that result or an error message.
 */
package com.peltevia.student.mvp.contracts

import android.content.Context

import com.peltevia.student.beans.BaseBean
import com.peltevia.student.net.OnHttpCallBack

class LogoutContract {

    interface ILogoutModel {
        fun logout(context: Context, callback: OnHttpCallBack<BaseBean<String>>)
    }

    interface ILogoutPresent {
        fun logout()
    }

    interface ILogoutView {
        fun showError(msg: String)
        fun logoutResult(baseBean: BaseBean<String>)
    }
}
