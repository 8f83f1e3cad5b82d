/*
 * Declares the upload interfaces: the presenter offers file and avatar uploads from a local path,
 * and the model offers three upload calls that report a FileBean.
 */
package com.peltevia.student.mvp.contracts

import android.content.Context
import com.peltevia.student.beans.FileBean
import com.peltevia.student.net.OnHttpCallBack

class UploadFileContract {

    interface IUploadFilePresent{
        fun uploadFile(path: String)
        fun uploadAvatar(path: String)
    }

    interface IUploadFileView{
        fun showUploadResult(fileBean: FileBean)
        fun showError(error: String)
        fun showEmpty()
    }

    interface IUploadFileModel{

        /**
         * Unlike the other contracts, the callback here receives the FileBean directly rather than
         * a BaseBean wrapper.
         */
        fun uploadFile(path: String, context: Context, callback: OnHttpCallBack<FileBean>)

        fun upLoadAvatar(path: String, context: Context, callback: OnHttpCallBack<FileBean>)

        /**
         * The presenter has no uploadMedia counterpart.
         */
        fun uploadMedia(path: String, context: Context, callback: OnHttpCallBack<FileBean>)
    }
}
