/*
 * Declares the MVP interfaces for one page of Message items for a class id. The model takes no
 * page size, and the view receives a nullable list with a count.
 */
package com.peltevia.student.mvp.contracts

import android.content.Context
import com.peltevia.student.beans.BaseBean
import com.peltevia.student.beans.Message
import com.peltevia.student.net.OnHttpCallBack

class WorkInfoContract {

    interface IWorkInfoPresent{
        fun getWorkInfoList(page: Int,classId: String)
    }

    interface IWorkInfoView{
        fun getWorkInfoListResult(list: List<Message>?, count:Int)
        fun showError(error: String)
        fun showEmpty()
    }

    interface IWorkInfoModel{
        fun getWorkInfoList(page: Int,classId: String, context: Context, callback: OnHttpCallBack<BaseBean<List<Message>>>)
    }
}
