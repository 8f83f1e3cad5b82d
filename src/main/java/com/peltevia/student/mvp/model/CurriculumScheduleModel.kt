/*
 * Loads the timetable entries for one weekday and returns the whole BaseBean to the caller on the
 * main thread. The request runs on the io scheduler, and onNext sorts the reply by code. A 200
 * goes to onSuccessful, 300 opens the login prompt without notifying the callback, and other codes
 * pass the server message to onFailed.
 */
package com.peltevia.student.mvp.model

import android.content.Context
import com.peltevia.student.beans.BaseBean
import com.peltevia.student.beans.CurriculumScheduleBean
import com.peltevia.student.mvp.contracts.CurriculumScheduleContract
import com.peltevia.student.net.OkHttpUtils
import com.peltevia.student.net.OnHttpCallBack
import com.peltevia.student.net.ResultSubscriber
import com.peltevia.student.net.RetrofitService
import com.peltevia.student.utils.LoginDialogUtil
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class CurriculumScheduleModel : CurriculumScheduleContract.ICurriculumScheduleModel {
    override fun getCurriculumScheduleList(
        type: Int,
        context: Context,
        callback: OnHttpCallBack<BaseBean<List<CurriculumScheduleBean>>>
    ) {
        val hashMap: HashMap<String, Any> = HashMap()
        // The parameter named type is sent under the key weekday, passed through as given with no
        // range check.
        hashMap["weekday"] = type
        RetrofitService.init(context)
            .getCurriculumScheduleList(OkHttpUtils.createRequestBody(hashMap,context))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object :
                ResultSubscriber<BaseBean<List<CurriculumScheduleBean>>>(callback, context) {
                // This only defers to ResultSubscriber, so the base class handles network and
                // parsing failures on its own.
                override fun onError(e: Throwable) {
                    super.onError(e)
                }

                override fun onNext(baseBean: BaseBean<List<CurriculumScheduleBean>>) {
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
