/*
 * Update-check contract: the model returns an UpdateBean through OnHttpCallBack, the presenter
 * starts the check with no arguments, and the view receives the bean or an error message.
 */
package com.peltevia.student.mvp.contracts

import android.content.Context

import com.peltevia.student.beans.UpdateBean
import com.peltevia.student.net.OnHttpCallBack

class BaseContract {

    interface IBaseModel {
        fun checkUpdate(context: Context, callBack: OnHttpCallBack<UpdateBean>)
    }

    interface IBasePresent {
        fun checkUpdate()
    }

    interface IBaseView {
        fun showError(msg: String)
        fun baseResult(updateBean: UpdateBean)
    }
}
