/*
 * Settings screen where the user can clear cached images, check for an app update and log out. It
 * acts as the view for two presenters: the update check goes through BasePresent and comes back in
 * baseResult, and logout goes through LogoutPresent and comes back in logoutResult. Failures from
 * either presenter arrive in showError as a toast. Both presenters are lateinit and are created in
 * onCreate, before any click listener can call them.
 */
package com.peltevia.student.mvp.view

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.peltevia.student.AppContext
import com.peltevia.student.R
import com.peltevia.student.UserInfoKeeper
import com.peltevia.student.base.BaseActivity
import com.peltevia.student.beans.BaseBean
import com.peltevia.student.beans.UpdateBean
import com.peltevia.student.mvp.contracts.BaseContract
import com.peltevia.student.mvp.contracts.LogoutContract
import com.peltevia.student.mvp.present.BasePresent
import com.peltevia.student.mvp.present.LogoutPresent
import com.peltevia.student.service.DownloadService
import com.peltevia.student.utils.ToastUtil
import com.peltevia.student.utils.Utils
import com.peltevia.student.utils.VideoImgKeeper
import com.peltevia.student.weight.CustomDialog
import com.tbruyelle.rxpermissions2.RxPermissions

/**
 * 功能描述：设置页面
 */
class SettingActivity : BaseActivity(),LogoutContract.ILogoutView,BaseContract.IBaseView{
    lateinit var present: LogoutPresent
    lateinit var basePresent: BasePresent
    /**
     * Compares the installed version code with the server's value, for example 5 against 6 shows
     * the update dialog, while 6 against 6 only toasts that no new version exists.
     */
    override fun baseResult(updateBean: UpdateBean) {
        var versionCode = Utils.getVersionCode(this)
        if(versionCode < updateBean.value){
            var dialog = CustomDialog.Builder(this)
            dialog.setTitle("检查到新版本")
            dialog.setMessage("是否要更新软件？")
            dialog.setTitleImage(R.drawable.smail_icon)
            // The positive slot carries the cancel label and only dismisses, while the negative
            // slot starts the download.
            dialog.setPositiveButton("取消", DialogInterface.OnClickListener { dialog, which -> dialog.dismiss() })
            dialog.setNegativeButton("更新", DialogInterface.OnClickListener { dialog, which ->
                    var intent = Intent(this, DownloadService::class.java)
                    // The download URL is the configured server base with a fixed student download
                    // path appended.
                    intent.putExtra("ApkUrl", getString(R.string.server_url) + "api/download/student")
                    startService(intent)
                    dialog.dismiss()
                })
            dialog.Create().show()
        }else{
            ToastUtil.showToast("没有新版本")
        }
    }

    override fun logoutResult(baseBean: BaseBean<String>) {
        // Only code 200 is handled here; any other code leaves the user logged in with no message
        // from this method.
        if(baseBean.code == 200){
            ToastUtil.showToast("退出登录成功")
            // Stored user info is cleared before the app-level user bean is refreshed, so the
            // refresh reads the emptied state.
            UserInfoKeeper.clearInfo(this)
            AppContext.instance.refreshUserBean()
            startActivity(Intent(this,LoginActivity::class.java))
            // Finishing removes settings from the back stack, so back from the login screen does
            // not return here.
            finish()
        }
    }

    override fun showError(msg: String) {
        ToastUtil.showToast(msg)
    }

    override fun getLayoutId(): Int{
        return R.layout.activity_setting
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Both presenters are assigned before super.onCreate, so they already exist when the base
        // class's setup runs.
        present = LogoutPresent(this,this)
        basePresent = BasePresent(this,this)
        super.onCreate(savedInstanceState)
    }

    override fun initViews() {
        super.initViews()
        findViewById<TextView>(R.id.titleTv).text = "设置"
        findViewById<ImageView>(R.id.return_iv).setOnClickListener { finish() }
        findViewById<TextView>(R.id.clear_cache_tv).setOnClickListener{
            // Glide requires its disk cache to be cleared off the main thread, so both clears run
            // on a new background thread.
            Thread({
                Glide.get(this@SettingActivity).clearDiskCache()
                VideoImgKeeper.clearInfo(this@SettingActivity)
            }).start()
            // The toast is shown as soon as the thread starts, not when clearing finishes.
            ToastUtil.showToast("清除缓存成功")
        }
        findViewById<TextView>(R.id.check_updata_tv).setOnClickListener {
            val rxPermissions = RxPermissions(this@SettingActivity)
            // The update check runs only after write-storage permission is granted, because a
            // granted update is downloaded to storage.
            rxPermissions
                    .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe { granted ->
                        if (granted) {
                            basePresent.checkUpdate()
                        } else {
                            ToastUtil.showToast("APP更新需要文件存储权限，请开启文件存储权限")
                        }
                    }
        }
        findViewById<Button>(R.id.logout_btn).setOnClickListener{
            var dialog = CustomDialog.Builder(this)
            dialog.setTitle("退出登录")
            dialog.setMessage("确定要退出当前账号？")
            dialog.setTitleImage(R.drawable.warn_icon)
            dialog.setPositiveButton("取消", DialogInterface.OnClickListener { dialog, which -> dialog.dismiss() })
            dialog.setNegativeButton("退出", DialogInterface.OnClickListener { dialog, which ->
                    present.logout()
                    dialog.dismiss()
                })
            dialog.Create().show()
        }
    }
}
