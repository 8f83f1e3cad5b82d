/*
 * Handles login and the user data that comes with it. getAuthCode posts an account to the getCode
 * endpoint, login exchanges the account and code for a UserBean, and getUserIntegral refreshes the
 * user's total score. Both login and the score refresh save the user through UserInfoKeeper and
 * then set the same object on AppContext, so the stored and in-memory copies match.
 * IntegralShoppingModel reads the in-memory copy for its user id.
 */
package com.peltevia.student.mvp.model

import android.content.Context

import com.peltevia.student.AppContext
import com.peltevia.student.UserInfoKeeper
import com.peltevia.student.beans.BaseBean
import com.peltevia.student.beans.IntegralBean
import com.peltevia.student.beans.UserBean
import com.peltevia.student.mvp.contracts.LoginContract
import com.peltevia.student.net.DataThrowable
import com.peltevia.student.net.OkHttpUtils
import com.peltevia.student.net.OnHttpCallBack
import com.peltevia.student.net.RetrofitService
import com.peltevia.student.net.ResultSubscriber

import org.json.JSONObject

import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class LoginModel: LoginContract.ILoginModel {
    override fun getUserIntegral(context: Context, callback: OnHttpCallBack<BaseBean<IntegralBean>>) {
        var map = HashMap<String, Any>()
        RetrofitService.init(context).getUserTotalIntegral(OkHttpUtils.createRequestBody(map, context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResultSubscriber<BaseBean<IntegralBean>>(callback, context) {
                    override fun onNext(baseBean: BaseBean<IntegralBean>) {
                        // ResultSubscriber's own onNext runs first, before the reply code is
                        // checked.
                        super.onNext(baseBean)
                        // There is no separate 300 branch here, so every code other than 200,
                        // including 300, goes to onFailed.
                        if(200 == baseBean.code){
                            // refresh the stored user's score
                            var userInfobean = UserInfoKeeper.readUserInfo(context)
                            // With no stored user, the new score is dropped.
                            if(null != userInfobean){
                                // Only the score is replaced. The rest of the stored user is kept,
                                // written back to storage and then made the in-memory user.
                                userInfobean.score = baseBean.data.score
                                UserInfoKeeper.writeUserInfo(context, userInfobean)
                                AppContext.instance.userBean = userInfobean
                            }
                            // When a stored user existed, onSuccessful runs after both copies are
                            // updated, so the caller can read the new score from AppContext.
                            callback.onSuccessful(baseBean)
                        }else{
                            callback.onFailed(baseBean.message)
                        }
                    }
                    override fun onError(e: Throwable) {
                        super.onError(e)
                    }
                })
    }
    override fun getAuthCode(account: String, context: Context, callback: OnHttpCallBack<BaseBean<String>>) {
        var jsonObject:JSONObject = JSONObject()
        jsonObject.put("account",account)
        // The body is built from a JSON string with the single-argument createRequestBody, unlike
        // the map-based calls that also pass the context.
        RetrofitService.init(context).getCode(OkHttpUtils.createRequestBody(jsonObject.toString()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResultSubscriber<BaseBean<String>>(callback, context) {
                    override fun onNext(baseBean: BaseBean<String>) {
                        super.onNext(baseBean)
                        if(200 == baseBean.code){
                            callback.onSuccessful(baseBean)
                        }else{
                            callback.onFailed(baseBean.message)
                        }
                    }
                    override fun onError(e: Throwable) {
                        super.onError(e)
                    }
                })
    }
    override fun login(userName: String, password:String, context: Context, callback: OnHttpCallBack<UserBean>) {
        var jsonObject:JSONObject = JSONObject()
        jsonObject.put("account",userName)
        // The password argument is sent under the key "code".
        jsonObject.put("code",password)
        RetrofitService.init(context).login(OkHttpUtils.createRequestBody(jsonObject.toString()))
                .subscribeOn(Schedulers.io())
                // pass the user data on, or fail with the server's message
                .flatMap { baseBean: BaseBean<UserBean> ->
                    if (baseBean.code == 200) {
                        Observable.just(baseBean.data)
                    } else {
                        Observable.error(DataThrowable(baseBean.message))
                    }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResultSubscriber<UserBean>(callback, context) {
                    override fun onNext(userBean: UserBean) {
                        // The user is saved first, then set on AppContext, then reported, so by
                        // the time the callback runs both copies hold the new user.
                        UserInfoKeeper.writeUserInfo(context, userBean)
                        AppContext.instance.setUserBean(userBean)
                        callback.onSuccessful(userBean)
                    }
                    // Both transport failures and the DataThrowable from a rejected login arrive
                    // here.
                    override fun onError(e: Throwable) {
                        super.onError(e)
                    }
                })
    }
}
