/*
 * Uploads a local file by path, either as the avatar or as a general file, under a progress HUD,
 * and hands the returned FileBean to the view. Both methods follow the same order of steps: set
 * the HUD text, show the HUD, call UploadFileModel, then dismiss the HUD in whichever callback
 * fires. They differ only in the HUD text and the model method they call.
 */
package com.peltevia.student.mvp.present

import android.content.Context
import com.peltevia.student.beans.FileBean
import com.peltevia.student.mvp.contracts.UploadFileContract
import com.peltevia.student.mvp.model.UploadFileModel
import com.peltevia.student.net.OnHttpCallBack
import com.peltevia.student.weight.SVProgressHUD.SVProgressHUD

class UploadFilePresent(context: Context, val iUploadFileView: UploadFileContract.IUploadFileView) : UploadFileContract.IUploadFilePresent {

    val context = context

    val uploadFileModel = UploadFileModel()

    /**
     * One HUD serves both uploads. Starting a second upload replaces its text while the first is
     * still running.
     */
    val svp = SVProgressHUD(context)


    override fun uploadAvatar(path: String) {
        svp.setText("正在上传头像")
        svp.show()
        uploadFileModel.upLoadAvatar(path, context, object : OnHttpCallBack<FileBean> {
            override fun onSuccessful(t: FileBean?) {
                // A null FileBean gives the view nothing, though the HUD is still dismissed.
                if (t != null) {
                    iUploadFileView.showUploadResult(t)
                }
                svp.dismiss()
            }

            override fun onFailed(errorMsg: String?) {
                // A null message skips the view entirely, but the HUD is dismissed either way.
                if (errorMsg != null) {
                    iUploadFileView.showError(errorMsg)
                }
                svp.dismiss()
            }

        })
    }

    override fun uploadFile(path: String) {
        svp.setText("正在上传文件")
        svp.show()
        uploadFileModel.uploadFile(path, context, object : OnHttpCallBack<FileBean> {
            override fun onSuccessful(t: FileBean?) {
                if (t != null) {
                    iUploadFileView.showUploadResult(t)
                }
                svp.dismiss()
            }

            override fun onFailed(errorMsg: String?) {
                if (errorMsg != null) {
                    iUploadFileView.showError(errorMsg)
                }
                svp.dismiss()
            }

        })
    }
}
