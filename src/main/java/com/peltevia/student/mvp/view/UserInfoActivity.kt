/*
 * Shows the signed-in user's profile from AppContext.instance.userBean and lets the user replace
 * the avatar. Empty fields show "未知", and sex "0" maps to "男" while any other non-empty value maps
 * to "女". Tapping the avatar opens the picker through PermissionUtil with the callback built in
 * initGallery. Each picked path is sent to UploadFilePresent, whose showUploadResult saves the
 * returned url, updates the shared bean and reloads the circular avatar. initGallery must run
 * before the avatar can be tapped, because the click handler passes the lateinit iHandlerCallBack.
 */
package com.peltevia.student.mvp.view

import android.os.Bundle
import android.text.TextUtils

import com.bumptech.glide.Glide
import com.peltevia.student.AppContext
import com.peltevia.student.R
import com.peltevia.student.UserInfoKeeper
import com.peltevia.student.base.BaseActivity
import com.peltevia.student.beans.FileBean
import com.peltevia.student.mvp.contracts.UploadFileContract
import com.peltevia.student.mvp.present.UploadFilePresent
import com.peltevia.student.utils.PermissionUtil
import com.peltevia.student.utils.ToastUtil
import com.peltevia.student.weight.GlideCircleTransform
import com.yancy.gallerypick.inter.IHandlerCallBack
import kotlinx.android.synthetic.main.activity_user_info.*

class UserInfoActivity : BaseActivity(), UploadFileContract.IUploadFileView {
    // Read once when the activity is constructed, so initViews shows the values the bean held at
    // that point.
    val userBean = AppContext.instance.userBean
    lateinit var uploadPresent: UploadFilePresent
    lateinit var iHandlerCallBack: IHandlerCallBack
    val path = arrayListOf<String>()

    override fun showUploadResult(fileBean: FileBean) {
        // Saves the new avatar path both to persisted storage and to the in-memory bean, so other
        // screens reading either source see the change.
        UserInfoKeeper.writeAvatar(this, fileBean.url)
        AppContext.instance.userBean.imgUrl = fileBean.url
        // The server returns a relative path, so the server url is prefixed as in initViews.
        Glide.with(this).load(getString(R.string.server_url) + fileBean.url).placeholder(R.drawable.teacher_info_icon).centerCrop().bitmapTransform(
                GlideCircleTransform(this)).into(user_avatar_iv)
    }


    override fun showError(error: String) {
        ToastUtil.showToast(error)
    }

    override fun showEmpty() {
    }

    override fun getLayoutId() = R.layout.activity_user_info

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Builds the picker callback, which calls uploadPresent in onSuccess; the presenter is
        // assigned on the next line, before any pick can finish.
        initGallery()
        uploadPresent = UploadFilePresent(this, this)
    }

    override fun initViews() {
        titleTv.text = "个人信息"
        return_iv.setOnClickListener {
            finish()
        }
        Glide.with(this).load(getString(R.string.server_url) + userBean.imgUrl).placeholder(R.drawable.teacher_info_icon).centerCrop().bitmapTransform(
                GlideCircleTransform(this)).into(user_avatar_iv)
        user_name_tv.text = userBean.userName

        if (TextUtils.isEmpty(userBean.age)) {
            user_age_tv.text = "未知"
        } else {
            user_age_tv.text = userBean.age
        }

        if (TextUtils.isEmpty(userBean.birthday)) {
            user_birthday_tv.text = "未知"
        } else {
            user_birthday_tv.text = userBean.birthday
        }

        if (TextUtils.isEmpty(userBean.sex)) {
            user_gender_tv.text = "未知"
        } else {
            if (userBean.sex == "0") {
                user_gender_tv.text = "男"
            } else {
                user_gender_tv.text = "女"
            }
        }

        if (TextUtils.isEmpty(userBean.telphone)) {
            user_phone_tv.text = "未知"
        } else {
            user_phone_tv.text = userBean.telphone
        }

        if (TextUtils.isEmpty(userBean.school)) {
            user_school_tv.text = "未知"
        } else {
            user_school_tv.text = userBean.school
        }

        user_avatar_iv.setOnClickListener {
            // Passes path as the picker's current selection; onSuccess rewrites that list with
            // each new pick.
            PermissionUtil.selectPic(this, iHandlerCallBack, path, false)
        }
    }

    private fun initGallery() {

        iHandlerCallBack = object : IHandlerCallBack {
            override fun onStart() {
            }

            // Clears path before adding, so it holds only the latest selection; each picked file
            // starts its own upload, and each result goes through showUploadResult.
            override fun onSuccess(photoList: MutableList<String>) {
                path.clear()
                for (s in photoList) {
                    path.add(s)
                    uploadPresent.uploadAvatar(s)
                }
            }

            override fun onCancel() {
            }

            override fun onFinish() {
            }

            override fun onError() {
            }
        }

    }

}
