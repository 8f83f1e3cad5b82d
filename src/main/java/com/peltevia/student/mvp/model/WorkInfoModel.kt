/*
 * Fetches a page of work-info messages for a class and the current user bean's id. The request
 * runs on the io scheduler and the reply reaches the callback on the main thread, routed by its
 * reply code.
 */
package com.peltevia.student.mvp.model

import android.content.Context

import com.peltevia.student.AppContext
import com.peltevia.student.beans.BaseBean
import com.peltevia.student.beans.Message
import com.peltevia.student.mvp.contracts.WorkInfoContract
import com.peltevia.student.net.OkHttpUtils
import com.peltevia.student.net.OnHttpCallBack
import com.peltevia.student.net.ResultSubscriber
import com.peltevia.student.net.RetrofitService
import com.peltevia.student.utils.LoginDialogUtil

import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class WorkInfoModel : WorkInfoContract.IWorkInfoModel {
    override fun getWorkInfoList(page: Int, classId: String, context: Context, callback: OnHttpCallBack<BaseBean<List<Message>>>) {
        val map = HashMap<String,Any>()
        map.put("page",page)
        map.put("classId",classId)
        // userId comes from the user bean held in AppContext, not from the caller, and is read on
        // each call. Page 3 and class c give {page=3, classId=c, userId=that id}.
        map.put("userId",AppContext.instance.userBean.id)
        RetrofitService.init(context).getWorkInfoList(OkHttpUtils.createRequestBody(map, context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResultSubscriber<BaseBean<List<Message>>>(callback, context){
                    override fun onNext(baseBean: BaseBean<List<Message>>) {
                        when(baseBean.code){
                            200 -> {
                                callback.onSuccessful(baseBean)
                            }
                            // A 300 opens login and skips the callback, so the caller gets neither
                            // onSuccessful nor onFailed.
                            300 -> LoginDialogUtil.goLogin(context)
                            else -> callback.onFailed(baseBean.message)
                        }
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                    }
                })
    }
}
