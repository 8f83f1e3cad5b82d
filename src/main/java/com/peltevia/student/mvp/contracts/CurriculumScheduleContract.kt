/*
 * Contract for schedule data. The model loads CurriculumScheduleBean items for a type number and
 * answers through OnHttpCallBack with a BaseBean-wrapped list. The presenter takes only the type.
 * The view receives a non-null list, an empty state or an error.
 */
package com.peltevia.student.mvp.contracts

import android.content.Context

import com.peltevia.student.beans.BaseBean
import com.peltevia.student.beans.CurriculumScheduleBean
import com.peltevia.student.net.OnHttpCallBack

class CurriculumScheduleContract {
    interface ICurriculumScheduleModel {
        fun getCurriculumScheduleList(type: Int,
                          context: Context,
                          callback: OnHttpCallBack<BaseBean<List<CurriculumScheduleBean>>>)
    }

    interface ICurriculumSchedulePresent {
        fun  getCurriculumScheduleList(type: Int)
    }

    interface ICurriculumScheduleView {
        fun showError(error: String)
        fun showEmpty()
        fun getCurriculumScheduleListResult(curriculumScheduleBean: List<CurriculumScheduleBean>)
    }
}
