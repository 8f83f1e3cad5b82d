/*
 * Fetches one page of teacher information through RetrofitService on the io scheduler and hands
 * the reply to the callback on the main thread, acting on the reply code.
 */
package com.peltevia.student.mvp.model

import android.content.Context

import com.peltevia.student.beans.BaseBean
import com.peltevia.student.beans.TeacherInfoBean
import com.peltevia.student.mvp.contracts.TeacherInfoContract
import com.peltevia.student.net.OkHttpUtils
import com.peltevia.student.net.OnHttpCallBack
import com.peltevia.student.net.ResultSubscriber
import com.peltevia.student.net.RetrofitService
import com.peltevia.student.utils.LoginDialogUtil

import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class TeacherInfoModel : TeacherInfoContract.ITeacherInfoModel {
    /**
     * Page and size go into the body unchecked. For page 2 and size 10 the map is {page=2,
     * size=10} before createRequestBody turns it into the request body, so any paging limits rest
     * with the server.
     */
    override fun getTeacherInfoList(page :Int,size : Int,context: Context, callback: OnHttpCallBack<BaseBean<List<TeacherInfoBean>>>) {
        val map = HashMap<String,Any>()
        map["page"] = page
        map["size"] = size
        RetrofitService.init(context).getTeacherInfoList(
                OkHttpUtils.createRequestBody(map,context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResultSubscriber<BaseBean<List<TeacherInfoBean>>>(callback, context){
                    override fun onNext(baseBean: BaseBean<List<TeacherInfoBean>>) {
                        when(baseBean.code){
                            200 -> callback.onSuccessful(baseBean)
                            // A 300 code opens login instead of calling the callback, so the
                            // caller hears nothing back.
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
