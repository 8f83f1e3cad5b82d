/*
 * Uploads a local file as a multipart part through one of three RetrofitService endpoints: avatar,
 * image or media. Each method wraps the file at the given path as an octet-stream part named
 * "file" and reads the current user's app token from AppContext. It passes both to its endpoint,
 * makes the call on the io scheduler and handles the reply on the main thread. A 200 reply gives
 * the callback only the FileBean in data, not the wrapping BaseBean, so the callback type is
 * FileBean throughout.
 */
package com.peltevia.student.mvp.model

import android.content.Context

import com.peltevia.student.AppContext
import com.peltevia.student.beans.BaseBean
import com.peltevia.student.beans.FileBean
import com.peltevia.student.mvp.contracts.UploadFileContract
import com.peltevia.student.net.OnHttpCallBack
import com.peltevia.student.net.ResultSubscriber
import com.peltevia.student.net.RetrofitService
import com.peltevia.student.utils.LoginDialogUtil

import java.io.File

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class UploadFileModel : UploadFileContract.IUploadFileModel {

    override fun upLoadAvatar(path: String, context: Context, callback: OnHttpCallBack<FileBean>) {
        // File(path) does not check that the file exists. OkHttp opens it only when the body is
        // written on the io thread, so a bad path shows up as an error in the subscriber rather
        // than here.
        val file = File(path)
        val body = RequestBody.create(MediaType.parse("application/octet-stream"), file)
        // The form field is always named "file", and the local file name is sent as the upload's
        // file name.
        val part = MultipartBody.Part.createFormData("file", file.name, body)

        // The token is read when the method is called, so it is whatever the user bean holds at
        // that moment. It is passed to the endpoint as its own argument beside the part.
        val token = AppContext.instance.userBean.appToken
        RetrofitService.init(context).uploadAvatar(part,token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResultSubscriber<BaseBean<FileBean>>(callback, context){
                    override fun onNext(baseBean: BaseBean<FileBean>) {
                        when(baseBean.code){
                            // Only data is passed on, so the code and message of a successful
                            // reply are dropped.
                            200 -> callback.onSuccessful(baseBean.data)
                            300 -> LoginDialogUtil.goLogin(context)
                            else -> callback.onFailed(baseBean.message)
                        }
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                    }
                })
    }

    override fun uploadFile(path: String, context: Context, callback: OnHttpCallBack<FileBean>) {
        val file = File(path)
        val body = RequestBody.create(MediaType.parse("application/octet-stream"), file)
        val part = MultipartBody.Part.createFormData("file", file.name, body)

        val token = AppContext.instance.userBean.appToken
        // The steps are the same as upLoadAvatar, but the part goes to the uploadImg endpoint.
        RetrofitService.init(context).uploadImg(part,token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResultSubscriber<BaseBean<FileBean>>(callback, context){
                    override fun onNext(baseBean: BaseBean<FileBean>) {
                        when(baseBean.code){
                            200 -> callback.onSuccessful(baseBean.data)
                            300 -> LoginDialogUtil.goLogin(context)
                            else -> callback.onFailed(baseBean.message)
                        }
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                    }
                })
    }

    override fun uploadMedia(path: String, context: Context, callback: OnHttpCallBack<FileBean>) {
        val file = File(path)
        val body = RequestBody.create(MediaType.parse("application/octet-stream"), file)
        val part = MultipartBody.Part.createFormData("file", file.name, body)

        val token = AppContext.instance.userBean.appToken
        // The part, content type and token match the other two methods, and only the endpoint,
        // uploadMedia, differs.
        RetrofitService.init(context).uploadMedia(part,token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResultSubscriber<BaseBean<FileBean>>(callback, context){
                    override fun onNext(baseBean: BaseBean<FileBean>) {
                        when(baseBean.code){
                            200 -> callback.onSuccessful(baseBean.data)
                            300 -> LoginDialogUtil.goLogin(context)
                            else -> callback.onFailed(baseBean.message)
                        }
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                    }
                })
    }
}
