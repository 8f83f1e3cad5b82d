/*
 * Queries the user's points total and a paged list of point records, each built from a map, run on
 * the io scheduler and observed on the main thread. The two methods share no state, so they can be
 * called in any order. The total call unwraps data before handing it on, while the list call
 * passes the full BaseBean. In both, 300 opens the login prompt with no callback, and other codes
 * send the server message to onFailed.
 */
package com.peltevia.student.mvp.model

import android.content.Context
import com.peltevia.student.beans.BaseBean
import com.peltevia.student.beans.IntegralDetailBean
import com.peltevia.student.beans.IntegralTotalBean
import com.peltevia.student.mvp.contracts.IntegralDetailContract
import com.peltevia.student.net.OkHttpUtils
import com.peltevia.student.net.OnHttpCallBack
import com.peltevia.student.net.ResultSubscriber
import com.peltevia.student.net.RetrofitService
import com.peltevia.student.utils.LoginDialogUtil
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class IntegralDetailModel : IntegralDetailContract.IIntegralDetailModel {
    override fun getIntegralTotal(context: Context, callback: OnHttpCallBack<IntegralTotalBean>) {
        // No parameters are sent for the total; the body comes from an empty map passed through
        // createRequestBody with the context.
        val map: HashMap<String, Any> = HashMap()
        RetrofitService.init(context)
            .getUserIntegral(OkHttpUtils.createRequestBody(map, context))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ResultSubscriber<BaseBean<IntegralTotalBean>>(callback, context) {
                override fun onError(e: Throwable) {
                    super.onError(e)
                }

                override fun onNext(baseBean: BaseBean<IntegralTotalBean>) {
                    when (baseBean.code) {
                        200 -> {
                            //成功
                            if (baseBean.data != null) {
                                callback.onSuccessful(baseBean.data)
                            }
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

    override fun getIntegralDetailList(
        page: Int,
        size: Int,
        context: Context,
        callback: OnHttpCallBack<BaseBean<List<IntegralDetailBean>>>
    ) {
        val map: HashMap<String, Any> = HashMap()
        // Paging values are forwarded unchanged, so page 2 with size 10 puts 2 under page and 10
        // under size. Whether numbering starts at 0 or 1 is not adjusted here.
        map["page"] = page
        map["size"] = size
        RetrofitService.init(context)
            .getIntegralDetailList(OkHttpUtils.createRequestBody(map, context))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object :
                ResultSubscriber<BaseBean<List<IntegralDetailBean>>>(callback, context) {
                override fun onError(e: Throwable) {
                    super.onError(e)
                }

                override fun onNext(baseBean: BaseBean<List<IntegralDetailBean>>) {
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
