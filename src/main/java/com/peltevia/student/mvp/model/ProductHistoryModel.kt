/*
 * Loads one page of the current user's exchanged-product records, sending page, size and the user
 * id from AppContext as the request body and observing the reply on the main thread. A 200 code
 * passes the whole BaseBean to the callback, 300 calls LoginDialogUtil.goLogin and leaves the
 * callback unnotified, and other codes pass the server message to onFailed.
 */
package com.peltevia.student.mvp.model

import android.content.Context
import com.peltevia.student.AppContext
import com.peltevia.student.beans.BaseBean
import com.peltevia.student.beans.IntegralShoppingBean
import com.peltevia.student.mvp.contracts.ProductHistoryContract
import com.peltevia.student.net.OkHttpUtils
import com.peltevia.student.net.OnHttpCallBack
import com.peltevia.student.net.ResultSubscriber
import com.peltevia.student.net.RetrofitService
import com.peltevia.student.utils.LoginDialogUtil
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class ProductHistoryModel : ProductHistoryContract.IProductHistoryModel {
    /**
     * 获取兑换产品记录
     *
     * @param page    page
     * @param size    size
     * @param context 上下文
     * @param callback 监听
     */
    override fun getProductHistoryList(
        page: Int,
        size: Int,
        context: Context,
        callback: OnHttpCallBack<BaseBean<List<IntegralShoppingBean>>>
    ) {
        val params = HashMap<String, Any>()
        params["page"] = page
        params["size"] = size
        // The user id comes from the user bean AppContext holds when the call is made, so a user
        // bean must be set by then; callers cannot ask for another user's history.
        params["userId"] = AppContext.instance.userBean.id
        RetrofitService.init(context)
            .getProductHistoryList(OkHttpUtils.createRequestBody(params, context))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object :
                ResultSubscriber<BaseBean<List<IntegralShoppingBean>>>(
                    callback,
                    context
                ) {
                override fun onNext(listBaseBean: BaseBean<List<IntegralShoppingBean>>) {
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

                // Errors before any reply are left to ResultSubscriber.
                override fun onError(throwable: Throwable) {
                    super.onError(throwable)
                }
            })
    }

}
