/*
 * Posts payment requests for the pay-log screen: re-paying an existing order and loading a page of
 * the current user's payment records. Each method fills a parameter map, converts it with
 * OkHttpUtils.createRequestBody, calls RetrofitService on the io scheduler and observes on the
 * main thread through a ResultSubscriber built around the caller's callback. The reply is a
 * BaseBean whose code decides the outcome: 200 forwards the whole bean to onSuccessful, 300 calls
 * LoginDialogUtil.goLogin without notifying the callback, and any other code sends the message to
 * onFailed. Errors raised before a reply arrives go to ResultSubscriber's onError.
 */
package com.peltevia.student.mvp.model

import android.content.Context
import com.peltevia.student.AppContext
import com.peltevia.student.beans.BaseBean
import com.peltevia.student.beans.PayInfoBean
import com.peltevia.student.beans.PayLogBean
import com.peltevia.student.mvp.contracts.PayLogContract
import com.peltevia.student.net.OkHttpUtils
import com.peltevia.student.net.OnHttpCallBack
import com.peltevia.student.net.ResultSubscriber
import com.peltevia.student.net.RetrofitService
import com.peltevia.student.utils.LoginDialogUtil
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class PayLogModel : PayLogContract.IPayLogModel {
    /**
     * 再次支付
     *
     * @param orderNum  订单编号
     * @param payType   支付方式
     * @param context   上下文
     * @param callback  监听
     */
    override fun repayOrder(
        orderNum: String,
        payType: Int,
        context: Context,
        callback: OnHttpCallBack<BaseBean<PayInfoBean>>
    ) {
        val params = HashMap<String, Any>()
        params["orderNum"] = orderNum
        // payType is sent as the raw integer the caller passes; nothing here checks its value.
        params["payType"] = payType
        RetrofitService.init(context).repayOrder(OkHttpUtils.createRequestBody(params, context))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ResultSubscriber<BaseBean<PayInfoBean>>(callback, context) {
                // On success the caller receives the full BaseBean, not just the PayInfoBean, so
                // it reads the payment details from the bean's data.
                override fun onNext(beanBaseBean: BaseBean<PayInfoBean>) {
                    if (beanBaseBean.code == 200) {
                        //提示成功
                        callback.onSuccessful(beanBaseBean)
                    } else if (beanBaseBean.code == 300) {
                        //没有权跳转到登录页面
                        LoginDialogUtil.goLogin(context)
                    } else {
                        callback.onFailed(beanBaseBean.message)
                    }
                }

                override fun onError(throwable: Throwable) {
                    super.onError(throwable)
                }
            })
    }

    /**
     * 获取支付记录
     *
     * @param page        页码
     * @param size        每页条数
     * @param context    上下文
     * @param callback   监听
     */
    override fun getPayLogList(
        page: Int, size: Int, context: Context, callback: OnHttpCallBack<BaseBean<List<PayLogBean>>>
    ) {
        val params = HashMap<String, Any>()
        params["page"] = page
        params["size"] = size
        // isGetDetail is always sent as true from this method; callers cannot turn it off.
        params["isGetDetail"] = true
        // The user id is read from the user bean AppContext holds at call time, so that bean must
        // be present before this is called, and the records requested are that user's.
        params["userId"] = AppContext.getInstance().userBean.id
        //获取我的支付记录
        RetrofitService.init(context)
            .getMyPayRecordList(OkHttpUtils.createRequestBody(params, context))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ResultSubscriber<BaseBean<List<PayLogBean>>>(callback, context) {
                override fun onNext(listBaseBean: BaseBean<List<PayLogBean>>) {
                    if (listBaseBean.code == 200) {
                        //提示成功
                        callback.onSuccessful(listBaseBean)
                    } else if (listBaseBean.code == 300) {
                        //没有权跳转到登录页面
                        LoginDialogUtil.goLogin(context)
                    } else {
                        callback.onFailed(listBaseBean.message)
                    }
                }

                // Errors before any reply, such as a failed connection, are left entirely to
                // ResultSubscriber.
                override fun onError(throwable: Throwable) {
                    super.onError(throwable)
                }
            })
    }


}
