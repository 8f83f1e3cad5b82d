/*
 * Sends a class-selection order and loads courses by type, both through RetrofitService, with work
 * on the io scheduler and results on the main thread. Each onNext receives the whole BaseBean and
 * branches on its code: 200 passes the envelope to onSuccessful, 300 opens the login prompt, and
 * any other code reports the server message through onFailed. Transport errors go to
 * ResultSubscriber, since the onError overrides add nothing to the base behaviour.
 */
package com.peltevia.student.mvp.model

import android.content.Context
import com.google.gson.Gson
import com.peltevia.student.AppContext
import com.peltevia.student.beans.BaseBean
import com.peltevia.student.beans.CourseBean
import com.peltevia.student.beans.PayInfoBean
import com.peltevia.student.beans.SubmitClassBean
import com.peltevia.student.mvp.contracts.CourseContract
import com.peltevia.student.net.OkHttpUtils
import com.peltevia.student.net.OnHttpCallBack
import com.peltevia.student.net.ResultSubscriber
import com.peltevia.student.net.RetrofitService
import com.peltevia.student.utils.LoginDialogUtil
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class CourseModel : CourseContract.ICourseModel {
    override fun submitChooseClass(submitClassBean: SubmitClassBean, context: Context, callback: OnHttpCallBack<BaseBean<PayInfoBean>>) {
        // Overwrites any token already in the bean with the current user's app token, read from
        // AppContext.instance.userBean at call time. It must run before the bean is serialized on
        // the next lines, or the JSON would lack it.
        submitClassBean.token = AppContext.instance.userBean.appToken
        val gson = Gson()
        var jsonStr = gson.toJson(submitClassBean)
        // Here the JSON string itself becomes the body, while getCourseList builds its body from a
        // map plus the context.
        RetrofitService.init(context)
            .addOrder(OkHttpUtils.createRequestBody(jsonStr))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object :
                ResultSubscriber<BaseBean<PayInfoBean>>(callback, context) {
                override fun onError(e: Throwable) {
                    super.onError(e)
                }

                override fun onNext(baseBean: BaseBean<PayInfoBean>) {
                    when (baseBean.code) {
                        200 -> {
                            //成功
                            callback.onSuccessful(baseBean)
                        }
                        // For code 300 the callback is not notified at all, so a caller waiting on
                        // onSuccessful or onFailed gets neither.
                        300 -> {
                            //未登陆
                            LoginDialogUtil.goLogin(context)
                        }
                        else -> {//错误
                            callback.onFailed(baseBean.message)
                        }
                    }
                }

            })
    }

    override fun getCourseList(
        courseType: Int,
        context: Context,
        callback: OnHttpCallBack<BaseBean<List<CourseBean>>>
    ) {
        val hashMap: HashMap<String, Any> = HashMap()
        // The course type goes into the request map unchanged under the key courseType, with no
        // range checked here.
        hashMap["courseType"] = courseType

        RetrofitService.init(context)
            .getAllCourse(
                OkHttpUtils.createRequestBody(
                    hashMap,
                    context
                )
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object :
                ResultSubscriber<BaseBean<List<CourseBean>>>(callback, context) {
                override fun onError(e: Throwable) {
                    super.onError(e)
                }

                override fun onNext(baseBean: BaseBean<List<CourseBean>>) {
                    when (baseBean.code) {
                        200 -> {
                            //成功
                            callback.onSuccessful(baseBean)
                        }
                        300 -> {
                            //未登陆
                            LoginDialogUtil.goLogin(context)
                        }
                        else -> {//错误
                            callback.onFailed(baseBean.message)
                        }


                    }
                }

            })
    }

}
