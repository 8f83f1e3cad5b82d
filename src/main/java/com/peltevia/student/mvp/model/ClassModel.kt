/*
 * Loads the current user's class list by sending an empty request map. The BaseBean is unwrapped
 * inside the Rx chain, so the callback receives only the List<MyClassBean>. Any code other than
 * 200 becomes a DataThrowable error, so it reaches the subscriber's error path instead of onNext.
 */
package com.peltevia.student.mvp.model

import android.content.Context

import com.peltevia.student.beans.MyClassBean
import com.peltevia.student.mvp.contracts.ClassContract
import com.peltevia.student.net.DataThrowable
import com.peltevia.student.net.OkHttpUtils
import com.peltevia.student.net.OnHttpCallBack
import com.peltevia.student.net.ResultSubscriber
import com.peltevia.student.net.RetrofitService
import com.peltevia.student.utils.LoginDialogUtil

import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class ClassModel : ClassContract.IClassModel {
    override fun getClassList(context: Context, callback: OnHttpCallBack<List<MyClassBean>>) {
        var map = HashMap<String, Any>()
        RetrofitService.init(context).getClassList(OkHttpUtils.createRequestBody(map, context))
                .subscribeOn(Schedulers.io())
                .flatMap { baseBean ->
                    if (baseBean.code == 200) {
                        Observable.just<List<MyClassBean>>(baseBean.data)
                    } else if (baseBean.code == 300) {
                        LoginDialogUtil.goLogin(context)
                        Observable.error<List<MyClassBean>>(DataThrowable(baseBean.message))
                    } else {
                        Observable.error<List<MyClassBean>>(DataThrowable(baseBean.message))
                    }
                }.observeOn(AndroidSchedulers.mainThread()).subscribe(object : ResultSubscriber<List<MyClassBean>>(callback, context) {
                    override fun onNext(t: List<MyClassBean>) {
                        super.onNext(t)
                        callback.onSuccessful(t)
                    }

                })
    }

}
