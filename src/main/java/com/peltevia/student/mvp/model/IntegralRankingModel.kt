/*
 * Requests the current user's score rank and one page of the integral ranking list as Rx calls
 * that run on the io scheduler and deliver on the Android main thread. Both methods handle the
 * reply code the same way. A code of 200 goes to callback.onSuccessful. A code of 300 opens the
 * login prompt through LoginDialogUtil and does not call the callback. Any other code passes the
 * server's message to callback.onFailed.
 */
package com.peltevia.student.mvp.model

import android.content.Context

import com.peltevia.student.beans.BaseBean
import com.peltevia.student.beans.IntegralRankBean
import com.peltevia.student.mvp.contracts.IntegralRankingContract
import com.peltevia.student.net.OkHttpUtils
import com.peltevia.student.net.OnHttpCallBack
import com.peltevia.student.net.RetrofitService
import com.peltevia.student.net.ResultSubscriber
import com.peltevia.student.utils.LoginDialogUtil

import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class IntegralRankingModel : IntegralRankingContract.IIntegralRankingModel {
    override fun getUserScoreRank(context: Context, callback: OnHttpCallBack<BaseBean<String>>) {
        // Nothing is put in the map, so the request carries only what createRequestBody builds
        // from an empty map and the context.
        var map = HashMap<String, Any>()
        RetrofitService.init(context).getUserScoreRank(OkHttpUtils.createRequestBody(map, context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResultSubscriber<BaseBean<String>>(callback, context) {
                    override fun onNext(baseBean: BaseBean<String>) {
                        if (baseBean.code == 200) {
                            callback.onSuccessful(baseBean)
                        } else if (baseBean.code == 300) {
                            // On this branch the callback gets neither success nor failure, so the
                            // caller hears nothing back for a 300 reply.
                            LoginDialogUtil.goLogin(context)
                        } else {
                            callback.onFailed(baseBean.message)
                        }
                    }
                    override fun onError(e: Throwable) {
                        super.onError(e)
                    }
                })
    }

    override fun getIntegralRankingList(page:Int,size:Int,context: Context, callback: OnHttpCallBack<BaseBean<List<IntegralRankBean>>>) {
        var map = HashMap<String, Any>()
        // The values go out unchecked, so page 1 and size 20 build the body from {page=1,
        // size=20}.
        map.put("page",page)
        map.put("size",size)
        RetrofitService.init(context).getIntegralRankingList(OkHttpUtils.createRequestBody(map, context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResultSubscriber<BaseBean<List<IntegralRankBean>>>(callback, context) {
                    override fun onNext(baseBean: BaseBean<List<IntegralRankBean>>) {
                        if (baseBean.code == 200) {
                            callback.onSuccessful(baseBean)
                        } else if (baseBean.code == 300) {
                            LoginDialogUtil.goLogin(context)
                        } else {
                            callback.onFailed(baseBean.message)
                        }
                    }
                    // Errors from the request skip the code check in onNext and are left to
                    // ResultSubscriber, which was given the same callback.
                    override fun onError(e: Throwable) {
                        super.onError(e)
                    }
                })
    }
}
