/*
 * Contract for the user's classes. The model returns a plain List of MyClassBean through
 * OnHttpCallBack with no paging. The presenter needs no arguments. The view shows the list, an
 * empty state or an error.
 */
package com.peltevia.student.mvp.contracts

import android.content.Context

import com.peltevia.student.beans.MyClassBean
import com.peltevia.student.net.OnHttpCallBack

class ClassContract {
    interface IClassModel {
        fun getClassList(context: Context,
                         callback: OnHttpCallBack<List<MyClassBean>>)
    }

    interface IClassPresent {
        fun getClassList()
    }

    interface IClassView {
        fun showError(error: String)
        fun showEmpty()
        fun getClassListResult(beans: List<MyClassBean>?)
    }
}
