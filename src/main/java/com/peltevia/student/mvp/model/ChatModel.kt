/*
 * Sends chat messages and loads chat history through RetrofitService. Each call is an RxJava chain
 * that makes the request on the io scheduler and delivers the response on the Android main thread.
 * Both send methods copy the logged-in user's appToken onto the Message, turn it into JSON and
 * post it to the same addChatMessage endpoint; they differ only in how Gson is configured. Every
 * response is sorted by its code: 200 goes to callback.onSuccessful, 300 opens the login prompt
 * without calling the callback, and any other code goes to callback.onFailed with the server's
 * message.
 */
package com.peltevia.student.mvp.model

import android.content.Context

import com.google.gson.GsonBuilder
import com.peltevia.student.AppContext
import com.peltevia.student.beans.BaseBean
import com.peltevia.student.beans.Message
import com.peltevia.student.mvp.contracts.ChatContract
import com.peltevia.student.net.OkHttpUtils
import com.peltevia.student.net.OnHttpCallBack
import com.peltevia.student.net.ResultSubscriber
import com.peltevia.student.net.RetrofitService
import com.peltevia.student.utils.LoginDialogUtil

import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class ChatModel : ChatContract.IChatModel {
    override fun sendMediaMessage(message: Message, context: Context, callback: OnHttpCallBack<BaseBean<String>>) {
        // The token must be set before gson.toJson runs below, or it would not appear in the
        // request body. The caller's Message object is changed in place.
        message.token = AppContext.instance.userBean.appToken
        // Date fields are written in the "yyyy-MM-dd HH:mm:ss" pattern. Every other non-transient
        // field is included, which differs from the Gson setup in submitMessage.
        val gson = GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create()
        RetrofitService.init(context).addChatMessage(OkHttpUtils.createRequestBody(gson.toJson(message))).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : ResultSubscriber<BaseBean<String>>(callback, context) {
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

    override fun submitMessage(message: Message, context: Context, callback: OnHttpCallBack<BaseBean<String>>) {
        message.token = AppContext.instance.userBean.appToken
        // Only fields marked with Gson's @Expose are written here. Any Message field without that
        // annotation is left out of the body, and that includes the token set just above if it is
        // not annotated.
        val gson = GsonBuilder().excludeFieldsWithoutExposeAnnotation().create()
        RetrofitService.init(context).addChatMessage(OkHttpUtils.createRequestBody(gson.toJson(message))).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : ResultSubscriber<BaseBean<String>>(callback, context) {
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

    override fun getChatList(msgType: Int, page: Int, classId: String, context: Context, callback: OnHttpCallBack<BaseBean<List<Message>>>) {
        val map = HashMap<String, Any>()
        map["msgType"] = msgType
        map["page"] = page
        // The classId argument is sent under the key departmentId.
        map["departmentId"] = classId
        // The user id is read from the logged-in user held by AppContext, not passed in by the
        // caller.
        map["userId"] = AppContext.instance.userBean.id
        RetrofitService.init(context).getChatList(OkHttpUtils.createRequestBody(map, context)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : ResultSubscriber<BaseBean<List<Message>>>(callback, context) {
            override fun onError(e: Throwable) {
                super.onError(e)

            }

            override fun onNext(baseBean: BaseBean<List<Message>>) {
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
