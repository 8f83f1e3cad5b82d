package com.peltevia.student.mvp.model

import android.content.Context
import com.peltevia.student.AppContext
import com.peltevia.student.beans.AppraiseBean
import com.peltevia.student.beans.BaseBean
import com.peltevia.student.mvp.contracts.AppraiseContract
import com.peltevia.student.net.OkHttpUtils
import com.peltevia.student.net.OnHttpCallBack
import com.peltevia.student.net.ResultSubscriber
import com.peltevia.student.net.RetrofitService
import com.peltevia.student.utils.LoginDialogUtil
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Fetches the current user's paged appraisal list. It builds a request body from the page, size
 * and user id, sends it through RetrofitService, and turns the response code into a success
 * callback, a login prompt or a failure callback.
 */
class AppraiseModel : AppraiseContract.IAppraiseModel {
    override fun getAppraiseList(page: Int, size: Int, context: Context, callback: OnHttpCallBack<BaseBean<List<AppraiseBean>>>) {
        val map = HashMap<String,Any>()
        map.put("page", page)
        map.put("size", size)
        // The user id is read from the AppContext singleton at call time, so a user must already
        // be set there.
        map.put("userId", AppContext.instance.userBean.id)
        // The request is subscribed on the IO scheduler and observed on the main thread, so the
        // callback methods run on the UI thread.
        RetrofitService.init(context)
                .getAppraiseList(OkHttpUtils.createRequestBody(map, context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResultSubscriber<BaseBean<List<AppraiseBean>>>(callback, context){
                    // This only delegates, so transport errors are handled entirely by
                    // ResultSubscriber's own onError.
                    override fun onError(e: Throwable) {
                        super.onError(e)
                    }

                    override fun onNext(baseBean: BaseBean<List<AppraiseBean>>) {
                        // A code of 200 passes the whole BaseBean on, and 300 opens the login
                        // dialog without calling the callback at all. Any other code, for example
                        // 500, calls onFailed with the server's message.
                        if (baseBean.code == 200){
                            callback.onSuccessful(baseBean)
                        } else if (baseBean.code == 300){
                            LoginDialogUtil.goLogin(context)
                        } else {
                            callback.onFailed(baseBean.message)
                        }
                    }

                })
    }

}
