/*
 * Shows a paged, searchable two-column grid of teacher videos and opens the player for a tapped
 * item. The presenter fetches pages and calls back into this view: getRefreshListResult replaces
 * the list and resets paging to page 1, getLoadMoreListResult appends a page, and showError or
 * showEmpty stop the refresh spinner. The shared teachers list feeds the adapter, and page and
 * totalPage decide whether load-more stays enabled. The title field holds the current search text
 * and is sent with every request.
 */
package com.peltevia.student.mvp.view

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import com.peltevia.student.R
import com.peltevia.student.adapter.TeacherVideoAdapter
import com.peltevia.student.base.BaseActivity
import com.peltevia.student.beans.TeacherVideoBean
import com.peltevia.student.mvp.contracts.TeacherVideoContract
import com.peltevia.student.mvp.present.TeacherVideoPresent
import com.peltevia.student.utils.ItemClickSupport
import com.peltevia.student.utils.ToastUtil
import com.peltevia.student.utils.divider.DividerGridItemDecoration
import kotlinx.android.synthetic.main.activity_teacher_video.*

class TeacherVideoActivity : BaseActivity(), TeacherVideoContract.ITeacherVideoView {
    val teachers = arrayListOf<TeacherVideoBean>()
    lateinit var teacherAdapter: TeacherVideoAdapter
    lateinit var teacherVideoPresent: TeacherVideoPresent
    var page: Int = 1
    var totalPage: Int = 1
    var title: String = ""

    override fun getLayoutId() = R.layout.activity_teacher_video

    override fun onCreate(savedInstanceState: Bundle?) {
        // The presenter is assigned before super.onCreate so it exists before the base class's
        // creation work runs; initData and the listeners below use this lateinit field and would
        // throw if it were still unset.
        teacherVideoPresent = TeacherVideoPresent(this, this)

        super.onCreate(savedInstanceState)
    }

    override fun initData() {
        teacherVideoRV.setRefreshing(true)
        teacherVideoPresent.getTeacherVideoList(title, 1, true)
    }

    override fun initViews() {
        titleTv.text = "名师课堂"
        return_iv.setOnClickListener {
            finish()
        }
        teacherAdapter = TeacherVideoAdapter(this, teachers)

        val divider = DividerGridItemDecoration(this, resources.getDrawable(R.drawable.item_white_divider))
        teacherVideoRV.addItemDecoration(divider)
        teacherVideoRV.layoutManager = GridLayoutManager(this, 2)
        teacherVideoRV.iAdapter = teacherAdapter
        teacherVideoRV.setOnRefreshListener {
            teacherVideoPresent.getTeacherVideoList(title, 1, true)
        }

        // Requests page + 1 only while pages remain; once page reaches totalPage, load-more is
        // switched off instead of issuing a request.
        teacherVideoRV.setOnLoadMoreListener {
            if (totalPage > page) {
                teacherVideoPresent.getTeacherVideoList(title, page + 1, false)
            } else {
                teacherVideoRV.setLoadMoreEnabled(false)
            }
        }

        ItemClickSupport.addTo(teacherVideoRV).setOnItemClickListener(object : ItemClickSupport.OnItemClickListener {
            override fun onItemClicked(recyclerView: RecyclerView?, position: Int, v: View?) {
                val intent = Intent(this@TeacherVideoActivity, PlayVideoActivity::class.java)
                // the first two adapter positions are IRecyclerView's header rows
                val video = teachers[position - 2]
                // The bean in the list is changed in place, so the server prefix is added only on
                // the first tap; the startsWith check stops later taps from adding it again.
                if (video.url?.startsWith(getString(R.string.server_url)) != true) {
                    video.url = getString(R.string.server_url) + video.url
                }
                intent.putExtra("video", video)
                intent.putExtra("type", 1)
                startActivity(intent)
            }
        })

        search_et.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Each edit restarts the list from page 1, filtered by the new text, so a partly typed
            // query also sends a request.
            override fun afterTextChanged(s: Editable?) {
                title = s.toString()
                teacherVideoPresent.getTeacherVideoList(title, 1, true)
            }
        })
    }

    override fun getRefreshListResult(userBeans: List<TeacherVideoBean>, count: Int) {
        if (no_data_layout.visibility == View.VISIBLE) {
            no_data_layout.visibility = View.GONE
        }
        // Rounds count up to whole pages of 10: count 23 gives 2 with remainder 3, so totalPage is
        // 3; count 0 gives 0 pages, and load-more stays off.
        totalPage = count / 10
        if (count % 10 > 0) {
            totalPage += 1
        }

        teachers.clear()
        teachers.addAll(userBeans)
        teacherAdapter.notifyDataSetChanged()
        page = 1
        teacherVideoRV.setRefreshing(false)
        teacherVideoRV.setLoadMoreEnabled(totalPage > page)
    }

    // Adds the page after the rows already shown, and records currentPage so the load-more check
    // can compare it with totalPage.
    override fun getLoadMoreListResult(userBeans: List<TeacherVideoBean>, currentPage: Int) {
        teachers.addAll(userBeans)
        teacherAdapter.notifyDataSetChanged()
        page = currentPage
    }

    override fun showError(error: String) {
        ToastUtil.showToast(error)
        teacherVideoRV.setRefreshing(false)
    }

    override fun showEmpty() {
        no_data_layout.visibility = View.VISIBLE
        teacherVideoRV.setRefreshing(false)
    }
}
