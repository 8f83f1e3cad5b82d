/*
 * Shows one page of the curriculum schedule as a list: when its view is created the fragment
 * builds a presenter and asks it for data, and the presenter answers through
 * getCurriculumScheduleListResult, showError or showEmpty. The type value chooses the request and
 * must be set through newInstance before onCreateView runs. It is also written to the saved state
 * and read back on recreation.
 */
package com.peltevia.student.mvp.view

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.peltevia.student.R
import com.peltevia.student.adapter.CurriculumScheduleAdapter
import com.peltevia.student.beans.CurriculumScheduleBean
import com.peltevia.student.mvp.contracts.CurriculumScheduleContract
import com.peltevia.student.mvp.present.CurriculumSchedulePresent
import com.peltevia.student.utils.ToastUtil
import com.peltevia.student.utils.divider.MyDividerItemDecoration

/**
 * 课表一周的Fragment
 */
class CurriculumScheduleFragment : Fragment(), CurriculumScheduleContract.ICurriculumScheduleView {
    var type = 1
    lateinit var present: CurriculumSchedulePresent

    /**
     * Sets type on this existing fragment and returns nothing, so it only changes the request if
     * it is called before onCreateView.
     */
    fun newInstance(type: Int) {
        this.type = type
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A page restored with its activity has its type back before the pager sets it again.
        savedInstanceState?.let { type = it.getInt("type") }
        present = CurriculumSchedulePresent(context, this)
        // The presenter gets type offset by 5: the default type 1 sends 6.
        present.getCurriculumScheduleList(type + 5)
        // The non-null assertion throws if the framework passes a null inflater.
        return inflater!!.inflate(R.layout.fragment_curriculum_schedule, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The key "type" must match the one read back in onCreateView.
        outState.putInt("type", type)
    }

    /**
     * Uses the fragment's view. A result that arrives after the pager destroyed the view is
     * dropped: the page asks again when its view is created again.
     */
    override fun getCurriculumScheduleListResult(curriculumScheduleBean: List<CurriculumScheduleBean>) {
        if (view == null) return
        // Each result builds a fresh adapter over the given list instead of updating the old one.
        val adapter = CurriculumScheduleAdapter(context, curriculumScheduleBean)
        view.findViewById<RecyclerView>(R.id.curriculum_schedule_rv).layoutManager = LinearLayoutManager(context)
        view.findViewById<RecyclerView>(R.id.curriculum_schedule_rv).addItemDecoration(MyDividerItemDecoration(context, 2))
        view.findViewById<RecyclerView>(R.id.curriculum_schedule_rv).adapter = adapter
    }

    override fun showError(error: String) {
        ToastUtil.showToast(error)
    }

    /**
     * An empty result changes nothing, so the list keeps what it showed before, or stays blank.
     */
    override fun showEmpty() {}
}
