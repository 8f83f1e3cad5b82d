/*
 * Presenter that fetches the schedule for a given type through CurriculumScheduleModel and
 * forwards only non-empty results to the ICurriculumScheduleView, without any progress HUD.
 */
package com.peltevia.student.mvp.present

import android.content.Context

import com.peltevia.student.beans.BaseBean
import com.peltevia.student.beans.CurriculumScheduleBean
import com.peltevia.student.mvp.contracts.CurriculumScheduleContract
import com.peltevia.student.mvp.model.CurriculumScheduleModel
import com.peltevia.student.net.OnHttpCallBack

/**
 *  FileName    : CurriculumSchedulePresent
 *  Description : 课表相关控制层
 */
class CurriculumSchedulePresent(val context: Context,val iCurriculumScheduleView: CurriculumScheduleContract.ICurriculumScheduleView):CurriculumScheduleContract.ICurriculumSchedulePresent {
    val curriculumScheduleModel = CurriculumScheduleModel()
    val size = 10
    override fun getCurriculumScheduleList(type: Int) {
        curriculumScheduleModel.getCurriculumScheduleList(type,context,object :OnHttpCallBack<BaseBean<List<CurriculumScheduleBean>>>{
            override fun onSuccessful(t: BaseBean<List<CurriculumScheduleBean>>?) {
                // A null response, null data and an empty list all end silently, with neither a
                // result nor showEmpty, so the view keeps whatever it showed before.
                if (t != null && t.data != null && t.data.isNotEmpty()) {
                    iCurriculumScheduleView.getCurriculumScheduleListResult(t.data)
                }
            }

            // Apart from a non-empty list, a failure is the only outcome that reaches the view.
            override fun onFailed(errorMsg: String) {
                iCurriculumScheduleView.showError(errorMsg)
            }
        })
    }
}
