/*
 * Sends a logout request with an empty parameter map and reports the reply to the caller on the
 * Android main thread.
 */
package com.peltevia.student.mvp.model

import android.content.Context

import com.peltevia.student.beans.BaseBean
import com.peltevia.student.mvp.contracts.LogoutContract
import com.peltevia.student.net.OkHttpUtils
import com.peltevia.student.net.OnHttpCallBack
import com.peltevia.student.net.RetrofitService
import com.peltevia.student.net.ResultSubscriber

import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class LogoutModel: LogoutContract.ILogoutModel {
    override fun logout(context: Context, callback: OnHttpCallBack<BaseBean<String>>) {
        var map = HashMap<String, Any>()
        RetrofitService.init(context).logout(OkHttpUtils.createRequestBody(map, context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResultSubscriber<BaseBean<String>>(callback, context) {
                    override fun onNext(baseBean: BaseBean<String>) {
                        // No reply code is checked, so any reply that arrives, whatever its code,
                        // counts as success. This method clears neither the stored nor the
                        // in-memory user.
                        callback.onSuccessful(baseBean)
                    }
                    // Only request errors take a different path, through ResultSubscriber's
                    // onError.
                    override fun onError(e: Throwable) {
                        super.onError(e)
                    }
                })
    }
}
