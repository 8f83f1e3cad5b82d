/*
 * Shows a paged list of teachers with pull-to-refresh and load-more. initData starts a refresh of
 * page 1. The presenter answers through getRefreshListResult, which replaces the list and works
 * out totalPage from the total count at ten items a page, or through getLoadMoreListResult, which
 * appends a page. page and totalPage decide whether onLoadMore asks for another page, and
 * showEmpty and getRefreshListResult switch between the list and the empty layout.
 */
package com.peltevia.student.mvp.view

import android.os.Bundle
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.aspsine.irecyclerview.IRecyclerView
import com.aspsine.irecyclerview.OnLoadMoreListener
import com.aspsine.irecyclerview.OnRefreshListener
import com.peltevia.student.R
import com.peltevia.student.adapter.TeacherInfoAdapter
import com.peltevia.student.base.BaseActivity
import com.peltevia.student.beans.TeacherInfoBean
import com.peltevia.student.mvp.contracts.TeacherInfoContract
import com.peltevia.student.mvp.present.TeacherInfoPresent
import com.peltevia.student.utils.ToastUtil

class TeacherInfoActivity :BaseActivity(),TeacherInfoContract.ITeacherInfoView{


    lateinit var teacherInfoPresent: TeacherInfoPresent
    lateinit var teacherAdapter:TeacherInfoAdapter

    /**
     * Backing list handed to the adapter; it is cleared on refresh and appended to on load-more.
     */
    val teachers = ArrayList<TeacherInfoBean>()
    /**
     * page is the last page loaded and totalPage the page count derived from the server's total;
     * both stay 1 until the first refresh answers.
     */
    var page = 1
    var totalPage = 1

    override fun getLayoutId(): Int {
        return R.layout.activity_teacher_info
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Created before super.onCreate, so it is already set if the base class's onCreate calls
        // initData, which uses it.
        teacherInfoPresent = TeacherInfoPresent(this,this)
        super.onCreate(savedInstanceState)
    }

    override fun initData() {
        // Turns the spinner on by hand, because this first load does not come from a pull.
        findViewById<IRecyclerView>(R.id.teacherRV).setRefreshing(true)
        teacherInfoPresent.getTeacherInfoList(1,true)
    }

    override fun initViews() {
        findViewById<TextView>(R.id.titleTv).text = "教师风采"
        findViewById<ImageView>(R.id.return_iv).setOnClickListener {
            this@TeacherInfoActivity.finish()
        }
        teacherAdapter = TeacherInfoAdapter(this,teachers)
        val divider = DividerItemDecoration(this,  DividerItemDecoration.VERTICAL)
        divider.setDrawable(resources.getDrawable(R.drawable.item_divider))
        findViewById<IRecyclerView>(R.id.teacherRV).addItemDecoration(divider)
        findViewById<IRecyclerView>(R.id.teacherRV).layoutManager = LinearLayoutManager(this)
        findViewById<IRecyclerView>(R.id.teacherRV).setIAdapter(teacherAdapter)
        findViewById<IRecyclerView>(R.id.teacherRV).setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh() {
                teacherInfoPresent.getTeacherInfoList(1,true)
            }
        })
        findViewById<IRecyclerView>(R.id.teacherRV).setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore() {
                // Asks for the next page only while one remains; once page reaches totalPage,
                // load-more is switched off instead.
                if(totalPage > page){
                    teacherInfoPresent.getTeacherInfoList(page+1,false)
                }else{
                    findViewById<IRecyclerView>(R.id.teacherRV).setLoadMoreEnabled(false)
                }
            }
        })
    }

    override fun getRefreshListResult(userBeans: List<TeacherInfoBean>, count: Int) {
        // Undoes showEmpty when a later refresh returns data.
        if(findViewById<IRecyclerView>(R.id.teacherRV).visibility == View.GONE){
            findViewById<IRecyclerView>(R.id.teacherRV).visibility = View.VISIBLE
            findViewById<View>(R.id.no_data_layout).visibility = View.GONE
        }
        // Ceiling division at ten items a page: a count of 25 gives 2 and then 3 pages, 20 gives
        // 2, and 0 gives 0, so load-more stays off.
        totalPage = count / 10
        if(count % 10 > 0){
            totalPage += 1
        }
        teachers.clear()
        teachers.addAll(userBeans)
        teacherAdapter.notifyDataSetChanged()
        // Reset so that the next load-more asks for page 2.
        page = 1
        findViewById<IRecyclerView>(R.id.teacherRV).setRefreshing(false)
        findViewById<IRecyclerView>(R.id.teacherRV).setLoadMoreEnabled(totalPage > page)
    }

    override fun getLoadMoreListResult(userBeans: List<TeacherInfoBean>, currentPage: Int) {
        teachers.addAll(userBeans)
        teacherAdapter.notifyDataSetChanged()
        // Takes the page number the presenter reports; load-more is not switched off here, so the
        // next onLoadMore check does that.
        page = currentPage
    }

    override fun showError(error: String) {
        ToastUtil.showToast(error)
        // Stops the refresh spinner and leaves page and the list as they were.
        findViewById<IRecyclerView>(R.id.teacherRV).setRefreshing(false)
    }

    override fun showEmpty() {
        findViewById<View>(R.id.no_data_layout).visibility = View.VISIBLE
        findViewById<IRecyclerView>(R.id.teacherRV).visibility = View.GONE
        findViewById<IRecyclerView>(R.id.teacherRV).setRefreshing(false)
    }
}
