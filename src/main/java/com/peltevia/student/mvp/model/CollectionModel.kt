/*
 * Checks, adds, removes and lists the user's collected items through RetrofitService. Each one is
 * an RxJava chain that makes the request on the io scheduler and handles the result on the Android
 * main thread. isCollect and addCollect send the same three fields: the item id, its source and
 * the logged-in user's id. cancelCollect identifies the record by a single id, and
 * getCollectionList pages with page and size. Every response is sorted by code: 200 passes the
 * whole BaseBean to callback.onSuccessful, 300 opens the login prompt with no callback, and any
 * other code calls callback.onFailed with the server's message.
 */
package com.peltevia.student.mvp.model

import android.content.Context

import com.peltevia.student.AppContext
import com.peltevia.student.beans.BaseBean
import com.peltevia.student.beans.CollectionBean
import com.peltevia.student.mvp.contracts.CollectionContract
import com.peltevia.student.net.OkHttpUtils
import com.peltevia.student.net.OnHttpCallBack
import com.peltevia.student.net.ResultSubscriber
import com.peltevia.student.net.RetrofitService
import com.peltevia.student.utils.LoginDialogUtil

import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class CollectionModel : CollectionContract.ICollectionModel {
    /**
     * The response arrives as BaseBean<String> and is passed through unchanged, so reading the
     * collected state out of it is left to the caller.
     */
    override fun isCollect(collectId: String, source: Int, context: Context, callback: OnHttpCallBack<BaseBean<String>>) {
        val map = HashMap<String, Any>()
        map["collectId"] = collectId
        map["source"] = source
        map["userId"] = AppContext.instance.userBean.id
        RetrofitService.init(context).isCollect(OkHttpUtils.createRequestBody(map, context)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : ResultSubscriber<BaseBean<String>>(callback, context) {
            override fun onError(e: Throwable) {
                super.onError(e)

            }

            override fun onNext(baseBean: BaseBean<String>) {
                if (baseBean.code == 200) {
                    callback.onSuccessful(baseBean)
                } else if (baseBean.code == 300) {
                    LoginDialogUtil.goLogin(context)
                } else {
                    callback.onFailed(baseBean.message)
                }
            }
        })
    }

    override fun addCollect(collectId: String, source: Int, context: Context, callback: OnHttpCallBack<BaseBean<String>>) {
        val map = HashMap<String, Any>()
        map["collectId"] = collectId
        map["source"] = source
        map["userId"] = AppContext.instance.userBean.id
        // No isCollect check is made first, so calling this twice sends two identical requests.
        RetrofitService.init(context).addCollect(OkHttpUtils.createRequestBody(map, context)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : ResultSubscriber<BaseBean<String>>(callback, context) {
            override fun onError(e: Throwable) {
                super.onError(e)

            }

            override fun onNext(baseBean: BaseBean<String>) {
                if (baseBean.code == 200) {
                    callback.onSuccessful(baseBean)
                } else if (baseBean.code == 300) {
                    LoginDialogUtil.goLogin(context)
                } else {
                    callback.onFailed(baseBean.message)
                }
            }
        })
    }

    override fun cancelCollect(id: String, context: Context, callback: OnHttpCallBack<BaseBean<String>>) {
        val map = HashMap<String, Any>()
        // This takes a single id instead of collectId plus source, so the caller must supply the
        // id that identifies the collection record. userId is still added from AppContext.
        map["id"] = id
        map["userId"] = AppContext.instance.userBean.id
        RetrofitService.init(context).cancelCollect(OkHttpUtils.createRequestBody(map, context)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : ResultSubscriber<BaseBean<String>>(callback, context) {
            override fun onError(e: Throwable) {
                super.onError(e)

            }

            override fun onNext(baseBean: BaseBean<String>) {
                if (baseBean.code == 200) {
                    callback.onSuccessful(baseBean)
                } else if (baseBean.code == 300) {
                    LoginDialogUtil.goLogin(context)
                } else {
                    callback.onFailed(baseBean.message)
                }
            }
        })
    }

    override fun getCollectionList(page: Int, size: Int, context: Context, callback: OnHttpCallBack<BaseBean<List<CollectionBean>>>) {
        val map = HashMap<String, Any>()
        // Unlike the other three requests, no userId is added here. The map holds only page and
        // size exactly as passed, with no bounds check on either.
        map["page"] = page
        map["size"] = size
        RetrofitService.init(context).getCollectionList(OkHttpUtils.createRequestBody(map, context)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : ResultSubscriber<BaseBean<List<CollectionBean>>>(callback, context) {
            override fun onError(e: Throwable) {
                super.onError(e)

            }

            override fun onNext(baseBean: BaseBean<List<CollectionBean>>) {
                if (baseBean.code == 200) {
                    callback.onSuccessful(baseBean)
                } else if (baseBean.code == 300) {
                    LoginDialogUtil.goLogin(context)
                } else {
                    callback.onFailed(baseBean.message)
                }
            }
        })
    }

}
