package com.peltevia.student.mvp.model

import android.content.Context
import com.peltevia.student.AppContext
import com.peltevia.student.beans.AttanceBean
import com.peltevia.student.beans.BaseBean
import com.peltevia.student.mvp.contracts.AttanceContract
import com.peltevia.student.net.OkHttpUtils
import com.peltevia.student.net.OnHttpCallBack
import com.peltevia.student.net.ResultSubscriber
import com.peltevia.student.net.RetrofitService
import com.peltevia.student.utils.LoginDialogUtil
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Fetches the current user's paged attendance records. It sends the page, size and user id as a
 * request body through RetrofitService on an IO thread and routes the response code to the
 * callback on the main thread.
 */
class AttanceModel : AttanceContract.IAttanceModel {
    override fun getAttanceList(page: Int, size: Int, context: Context, callback: OnHttpCallBack<BaseBean<List<AttanceBean>>>) {
        val map = HashMap<String,Any>()
        map.put("page", page)
        map.put("size", size)
        // The userId comes from the AppContext userBean here, read through getInstance().
        map.put("userId", AppContext.getInstance().userBean.id)
        RetrofitService.init(context)
                .getAttanceList(OkHttpUtils.createRequestBody(map, context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResultSubscriber<BaseBean<List<AttanceBean>>>(callback, context){
                    override fun onError(e: Throwable) {
                        super.onError(e)
                    }

                    override fun onNext(baseBean: BaseBean<List<AttanceBean>>) {
                        // Code 200 forwards the full response, including its list. Code 300
                        // prompts for login and leaves the callback untouched, so a caller waiting
                        // on it gets no answer. Any other code yields onFailed(baseBean.message).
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
