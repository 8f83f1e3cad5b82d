/*
 * Fetches the home screen's banner list and a page of the main list through RetrofitService,
 * running each request on the io scheduler and delivering results on the Android main thread to an
 * OnHttpCallBack. Both methods build a parameter map, turn it into a request body with
 * OkHttpUtils.createRequestBody, and subscribe a ResultSubscriber that wraps the same callback.
 * They read the response code differently: getADList turns a non-200 code into an error inside the
 * stream, while getMainList checks the code in onNext and hands the whole BaseBean to the caller.
 * A code of 300 in either path calls LoginDialogUtil.goLogin.
 */
package com.peltevia.student.mvp.model

import android.content.Context
import com.peltevia.student.beans.BannerBean
import com.peltevia.student.beans.BaseBean
import com.peltevia.student.beans.MainListBean
import com.peltevia.student.mvp.contracts.MainContracts
import com.peltevia.student.net.DataThrowable
import com.peltevia.student.net.OkHttpUtils
import com.peltevia.student.net.OnHttpCallBack
import com.peltevia.student.net.ResultSubscriber
import com.peltevia.student.net.RetrofitService
import com.peltevia.student.utils.LoginDialogUtil
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class MainModel : MainContracts.IMainModel {
    /**
     * 获取广告
     *
     */
    override fun getADList(context: Context, callback: OnHttpCallBack<List<BannerBean>>) {
        // No parameters are added, so the banner request body is built from an empty map.
        val params = HashMap<String, Any>()
        RetrofitService.init(context)
            .getBannerList(OkHttpUtils.createRequestBody(params, context))
            .subscribeOn(Schedulers.io())
            .flatMap { basebean ->
                if (basebean.code == 200) Observable.just(
                    basebean.data
                ) else {
                    // A 300 code still ends as an error: goLogin runs first and the DataThrowable
                    // below is emitted either way, so only a 200 reply ever reaches onNext.
                    if (basebean.code == 300) {
                        LoginDialogUtil.goLogin(context)
                    }
                    Observable.error(
                        DataThrowable(basebean.message)
                    )
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ResultSubscriber<List<BannerBean>>(callback, context) {
                override fun onCompleted() {
                    super.onCompleted()

                }

                override fun onError(throwable: Throwable?) {
                    super.onError(throwable)
                }

                // Only the data list of a 200 response arrives here, already unwrapped from
                // BaseBean by the flatMap above.
                override fun onNext(bannerBeans: List<BannerBean>?) {
                    super.onNext(bannerBeans)
                    callback.onSuccessful(bannerBeans)
                }

            })
    }

    /**
     * 获取主列表数据
     *
     * @param page     页码
     * @param context   上下文
     * @param callback 监听
     */
    override fun getMainList(
        page: Int,
        context: Context,
        callback: OnHttpCallBack<BaseBean<List<MainListBean>>>
    ) {
        val params = HashMap<String, Any>()
        params["page"] = page
        // The page size is fixed at 10; callers choose only the page number.
        params["size"] = 10
        RetrofitService.init(context).getHomeWorld(OkHttpUtils.createRequestBody(params, context))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ResultSubscriber<BaseBean<List<MainListBean>>>(callback, context) {
                override fun onNext(listBaseBean: BaseBean<List<MainListBean>>) {
                    // For code 300 only goLogin runs, so the callback gets neither onSuccessful
                    // nor onFailed; any other non-200 code passes the server message to onFailed.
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

                override fun onError(throwable: Throwable) {
                    super.onError(throwable)
                }
            })
    }

}
