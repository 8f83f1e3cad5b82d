/*
 * Fetches the coupon list and hands the unwrapped list to the caller's callback on the main
 * thread. The request body is built from an empty map, and the response envelope is checked inside
 * the stream. Only a 200 code reaches onNext; every other code becomes a stream error, so it takes
 * the ResultSubscriber error path instead.
 */
package com.peltevia.student.mvp.model

import android.content.Context
import com.peltevia.student.beans.BaseBean
import com.peltevia.student.beans.CouponBean
import com.peltevia.student.mvp.contracts.CouponContract
import com.peltevia.student.net.DataThrowable
import com.peltevia.student.net.OkHttpUtils
import com.peltevia.student.net.OnHttpCallBack
import com.peltevia.student.net.ResultSubscriber
import com.peltevia.student.net.RetrofitService
import com.peltevia.student.utils.LoginDialogUtil
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Func1
import rx.schedulers.Schedulers

class CouponModel : CouponContract.ICouponModel {

    override fun getCouponList(context: Context, callback: OnHttpCallBack<List<CouponBean>>) {
        val map: HashMap<String, Any> = HashMap()
        RetrofitService.init(context)
                .getCouponList(OkHttpUtils.createRequestBody(map,context))
                .subscribeOn(Schedulers.io())
                .flatMap(object :Func1<BaseBean<List<CouponBean>>,Observable<List<CouponBean>>>{
                    // This runs before observeOn, so it runs on the thread that emits the response
                    // rather than on the main thread. Returning Observable.error for 300 and for
                    // other codes skips onNext entirely.
                    override fun call(t: BaseBean<List<CouponBean>>): Observable<List<CouponBean>> {
                        return when(t.code){
                            200 ->{
                                Observable.just(t.data)
                            }
                            300 ->{
                                // The login prompt opens here and the error is still emitted, so
                                // the subscriber's error handling also runs for code 300.
                                LoginDialogUtil.goLogin(context)
                                Observable.error(DataThrowable(t.message))
                            }
                            else ->{
                                Observable.error(DataThrowable(t.message))
                            }
                        }
                    }
                } )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResultSubscriber<List<CouponBean>>(callback, context) {
                    override fun onNext(t: List<CouponBean>) {
                        // The base subscriber runs first, then the callback gets the unwrapped
                        // list, not the BaseBean envelope.
                        super.onNext(t)
                        callback.onSuccessful(t)
                    }

                })
    }

}
