/*
 * Sends a course subscription request and fetches the subscribed-course list through
 * RetrofitService. Each call runs as an RxJava chain that makes the request on the io scheduler
 * and delivers the reply on the Android main thread. Both methods turn a parameter map into a
 * request body with OkHttpUtils.createRequestBody and then act on the reply code. A 200 passes the
 * whole BaseBean to the callback, a 300 opens the login flow, and any other code reports the
 * server message through onFailed.
 */
package com.peltevia.student.mvp.model

import android.content.Context

import com.peltevia.student.beans.BaseBean
import com.peltevia.student.beans.SubscribeCourseBean
import com.peltevia.student.mvp.contracts.SubscribeCourseContract
import com.peltevia.student.net.OkHttpUtils
import com.peltevia.student.net.OnHttpCallBack
import com.peltevia.student.net.ResultSubscriber
import com.peltevia.student.net.RetrofitService
import com.peltevia.student.utils.LoginDialogUtil

import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class SubscribeCourseModel : SubscribeCourseContract.ISubscribeCourseModel {
    /**
     * The caller's map is passed through unchanged as the request fields, and this method adds
     * none of its own.
     */
    override fun submitChooseCourse(map: HashMap<String, Any>, context: Context, callback: OnHttpCallBack<BaseBean<String>>) {
        RetrofitService.init(context).addSubscribe(OkHttpUtils.createRequestBody(map, context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object :ResultSubscriber<BaseBean<String>>(callback, context){
                    override fun onNext(baseBean: BaseBean<String>) {
                        when(baseBean.code){
                            200 -> callback.onSuccessful(baseBean)
                            // On 300 neither onSuccessful nor onFailed is called, so a caller
                            // waiting on the callback gets no reply in that case.
                            300 -> LoginDialogUtil.goLogin(context)
                            else -> callback.onFailed(baseBean.message)
                        }
                    }

                    override fun onError(e: Throwable) {
                        // This only delegates, so transport errors take ResultSubscriber's
                        // handling, which was given the same callback and context.
                        super.onError(e)
                    }
                })
    }

    override fun getSubscribeCourseList(context: Context, callback: OnHttpCallBack<BaseBean<List<SubscribeCourseBean>>>) {
        // The list takes no parameters, but the empty map still goes through createRequestBody, so
        // this request is built the same way as the others.
        val map = HashMap<String,Any>()
        RetrofitService.init(context).getSubscribeCourseList(OkHttpUtils.createRequestBody(map, context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object :ResultSubscriber<BaseBean<List<SubscribeCourseBean>>>(callback, context){
                    override fun onNext(baseBean: BaseBean<List<SubscribeCourseBean>>) {
                        when(baseBean.code){
                            200 -> callback.onSuccessful(baseBean)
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
