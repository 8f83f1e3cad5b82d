/*
 * Buys a product with score and fetches pages of the goods list. Both calls run on the io
 * scheduler and deliver on the Android main thread. A reply code of 200 goes to onSuccessful, 300
 * opens the login prompt without calling the callback, and any other code goes to onFailed with
 * the server's message. buyProduct depends on a user already held in AppContext, which LoginModel
 * sets after a successful login.
 */
package com.peltevia.student.mvp.model

import android.content.Context

import com.peltevia.student.AppContext
import com.peltevia.student.beans.BaseBean
import com.peltevia.student.beans.IntegralShoppingBean
import com.peltevia.student.mvp.contracts.IntegralShoppingContract
import com.peltevia.student.net.OkHttpUtils
import com.peltevia.student.net.OnHttpCallBack
import com.peltevia.student.net.RetrofitService
import com.peltevia.student.net.ResultSubscriber
import com.peltevia.student.utils.LoginDialogUtil

import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class IntegralShoppingModel : IntegralShoppingContract.IIntegralShoppingModel {
    override fun buyProduct(score:Int,goodId:String,remark:String,context: Context, callback: OnHttpCallBack<BaseBean<String>>) {
        var map = HashMap<String, Any>()
        map.put("score",score)
        map.put("goodId",goodId)
        // The user id is read from the in-memory user bean and is not passed in, so AppContext's
        // userBean must be set before this call. The score and goodId are sent exactly as given.
        map.put("userId",AppContext.getInstance().userBean.id)
        map.put("remark",remark)
        RetrofitService.init(context).buyProduct(OkHttpUtils.createRequestBody(map, context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResultSubscriber<BaseBean<String>>(callback, context) {
                    override fun onNext(baseBean: BaseBean<String>) {
                        if (baseBean.code == 200) {
                            callback.onSuccessful(baseBean)
                        } else if (baseBean.code == 300) {
                            LoginDialogUtil.goLogin(context)
                        } else {
                            callback.onFailed(baseBean.message)
                        }
                    }
                    override fun onError(e: Throwable) {
                        super.onError(e)
                    }
                })
    }

    override fun getIntegralShoppingList(page:Int,size:Int,context: Context, callback: OnHttpCallBack<BaseBean<List<IntegralShoppingBean>>>) {
        var map = HashMap<String, Any>()
        map.put("page",page)
        // Page and size are not range-checked, so page 3 and size 10 build the body from {page=3,
        // size=10}.
        map.put("size",size)
        // This method posts to getGoodsList, a different endpoint from buyProduct, but its
        // response handling is identical.
        RetrofitService.init(context).getGoodsList(OkHttpUtils.createRequestBody(map, context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResultSubscriber<BaseBean<List<IntegralShoppingBean>>>(callback, context) {
                    override fun onNext(baseBean: BaseBean<List<IntegralShoppingBean>>) {
                        if (baseBean.code == 200) {
                            callback.onSuccessful(baseBean)
                        } else if (baseBean.code == 300) {
                            LoginDialogUtil.goLogin(context)
                        } else {
                            callback.onFailed(baseBean.message)
                        }
                    }
                    // Request errors bypass the code handling in onNext and go to
                    // ResultSubscriber's own error path.
                    override fun onError(e: Throwable) {
                        super.onError(e)
                    }
                })
    }
}
