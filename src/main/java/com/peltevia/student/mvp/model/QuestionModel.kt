/*
 * Loads question-bank questions and awards points, refreshing the stored point total after each
 * successful award. addScore posts desc, score and the AppContext user id; on a 200 reply it
 * notifies the callback and then calls getUserIntegral, which fetches the total and, if a saved
 * user exists, writes the new score into UserInfoKeeper and AppContext. getUserIntegral uses a
 * plain Subscriber with empty onCompleted and onError, so its failures reach no caller.
 * getQuestionList posts classId and type and, unlike addScore, has no separate branch for code
 * 300.
 */
package com.peltevia.student.mvp.model

import android.content.Context
import com.peltevia.student.AppContext
import com.peltevia.student.UserInfoKeeper
import com.peltevia.student.beans.BaseBean
import com.peltevia.student.beans.IntegralBean
import com.peltevia.student.beans.QuestionBean
import com.peltevia.student.mvp.contracts.QuestionContract
import com.peltevia.student.net.OkHttpUtils
import com.peltevia.student.net.OnHttpCallBack
import com.peltevia.student.net.ResultSubscriber
import com.peltevia.student.net.RetrofitService
import com.peltevia.student.utils.LoginDialogUtil
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class QuestionModel : QuestionContract.IQuestionModel {

    /**
     * @param desc     描述
     * @param score     获得的积分
     * @param context   上下文
     * @param callback  监听
     * 加积分
     */
    override fun addScore(
        desc: String,
        score: Int,
        context: Context,
        callback: OnHttpCallBack<BaseBean<String>>
    ) {
        val params = HashMap<String, Any>()
        params["desc"] = desc
        params["score"] = score
        //获取用户id
        params["userId"] = AppContext.instance.userBean.id
        RetrofitService.init(context).addScore(OkHttpUtils.createRequestBody(params, context))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ResultSubscriber<BaseBean<String>>(callback, context) {
                override fun onNext(stringBase: BaseBean<String>) {
                    // Order matters: the callback hears of success before the total is re-fetched,
                    // and getUserIntegral is asynchronous, so the score read from AppContext at
                    // that moment is still the old one.
                    if (stringBase.code == 200) {
                        //提示成功
                        callback.onSuccessful(stringBase)
                        //加积分之后,重新拿取总积分
                        getUserIntegral(context)
                    } else if (stringBase.code == 300) {
                        //没有权跳转到登录页面
                        LoginDialogUtil.goLogin(context)
                    } else {
                        callback.onFailed(stringBase.message)
                    }
                }

                override fun onError(throwable: Throwable) {
                    super.onError(throwable)
                }
            })
    }

    /**
     * 获取用户积分
     *
     * @param context 上下文
     */
    fun getUserIntegral(context: Context) {
        val params = HashMap<String, Any>()
        // The total is requested with an empty parameter map.
        RetrofitService.init(context).getUserTotalIntegral(OkHttpUtils.createRequestBody(params, context))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Subscriber<BaseBean<IntegralBean>>() {
                override fun onCompleted() {

                }

                // Failures are dropped here: nothing is reported and the stored score stays as it
                // was.
                override fun onError(throwable: Throwable?) {

                }

                override fun onNext(integralBeanBaseBean: BaseBean<IntegralBean>) {
                    if (200 == integralBeanBaseBean.code) {
                        // 读取登录信息
                        val userBean = UserInfoKeeper.readUserInfo(context)
                        if (userBean != null) {
                            userBean.score = integralBeanBaseBean.data.score
                            UserInfoKeeper.writeUserInfo(context, userBean)
                            AppContext.instance.userBean = userBean
                        }
                    }
                }
            })

    }

    /**
     * 获取题库内容
     *
     * @param classId   classId
     * @param type 课程类型
     */
    override fun getQuestionList(
        classId: String,
        type: Int,
        context: Context,
        callback: OnHttpCallBack<BaseBean<List<QuestionBean>>>
    ) {
        val params = HashMap<String, Any>()
        params["classId"] = classId
        params["type"] = type

        //获取题库的题目
        RetrofitService.init(context).getQuestionList(OkHttpUtils.createRequestBody(params, context))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object :
                ResultSubscriber<BaseBean<List<QuestionBean>>>(callback, context) {
                override fun onNext(listBaseBean: BaseBean<List<QuestionBean>>) {
                    if (listBaseBean.code == 200) {
                        //提示成功
                        callback.onSuccessful(listBaseBean)
                    } else {
                        // Code 300 also lands here, so a logged-out user gets the server message
                        // through onFailed instead of the login prompt.
                        callback.onFailed(listBaseBean.message)
                    }
                }

                override fun onError(throwable: Throwable) {
                    super.onError(throwable)
                }
            })
    }
}
