/*
 * Holds two app-wide requests: refreshing the user's total score and checking for an update. Both
 * send an empty request body through RetrofitService, do the network call on the IO scheduler and
 * handle the result on the main thread. The score refresh keeps the stored user info and the
 * AppContext user in step and reports to no caller, while the update check answers through an
 * OnHttpCallBack.
 */
package com.peltevia.student.mvp.model

import android.content.Context
import com.peltevia.student.UserInfoKeeper
import com.peltevia.student.AppContext
import com.peltevia.student.beans.BaseBean
import com.peltevia.student.beans.IntegralBean
import com.peltevia.student.beans.UpdateBean
import com.peltevia.student.mvp.contracts.BaseContract
import com.peltevia.student.net.OkHttpUtils
import com.peltevia.student.net.OnHttpCallBack
import com.peltevia.student.net.ResultSubscriber
import com.peltevia.student.net.RetrofitService
import com.peltevia.student.utils.LoginDialogUtil
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class BaseModel  : BaseContract.IBaseModel{

    /**
     * Nothing is returned or called back; the refreshed score only shows up in the persisted user
     * info and in AppContext.instance.userBean.
     */
    fun getUserIntegral(context: Context) {
        val map = HashMap<String,Any>()
        RetrofitService.init(context)
                .getUserTotalIntegral(OkHttpUtils.createRequestBody(map, context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<BaseBean<IntegralBean>>(){
                    override fun onCompleted() {
                    }

                    override fun onError(e: Throwable?) {
                    }

                    override fun onNext(t: BaseBean<IntegralBean>) {
                        if (200 == t.code){
                            // The user is re-read from storage and only its score is replaced,
                            // then it is written back and set on AppContext. If no user is stored,
                            // the new score is dropped.
                            val userBean = UserInfoKeeper.readUserInfo(context)
                            if (userBean != null){
                                userBean.score = t.data.score
                                UserInfoKeeper.writeUserInfo(context, userBean)
                                AppContext.instance.userBean = userBean
                            }
                        } else if (t.code == 300){
                            LoginDialogUtil.goLogin(context)
                        }
                    }

                })
    }


    /**
     * The server returns the update info as a list, and only its first element is passed to the
     * caller.
     */
    override fun checkUpdate(context: Context, callBack: OnHttpCallBack<UpdateBean>) {
        val map = HashMap<String,Any>()
        RetrofitService.init(context)
                .checkUpdate(OkHttpUtils.createRequestBody(map, context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResultSubscriber<BaseBean<List<UpdateBean>>>(callBack, context){
                    override fun onError(e: Throwable) {
                        super.onError(e)
                    }

                    override fun onNext(baseBean: BaseBean<List<UpdateBean>>) {
                        if (baseBean.code == 200){
                            // A 200 response with a null or empty list cannot give an UpdateBean,
                            // so the caller gets a fixed failure message instead.
                            if (baseBean.data != null && !baseBean.data.isEmpty()) {
                                callBack.onSuccessful(baseBean.data[0])
                            } else {
                                callBack.onFailed("检查失败，请稍后重试")
                            }
                        } else if (baseBean.code == 300){
                            LoginDialogUtil.goLogin(context)
                        } else {
                            callBack.onFailed(baseBean.message)
                        }
                    }

                })
    }
}
