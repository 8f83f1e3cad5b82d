/*
 * Shows attendance records in a refreshable, paged list driven by AttancePresent. initData and
 * pull-to-refresh request page 1, and load-more requests the next page while page is below
 * totalPage. The presenter answers through the view callbacks: refresh results replace attances
 * and reset page, while load-more results append and store the returned page number. The adapter
 * is backed by attances, so every change is followed by notifyDataSetChanged.
 */
package com.peltevia.student.mvp.view

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.peltevia.student.R
import com.peltevia.student.adapter.AttanceAdapter
import com.peltevia.student.base.BaseActivity
import com.peltevia.student.beans.AttanceBean
import com.peltevia.student.mvp.contracts.AttanceContract
import com.peltevia.student.mvp.present.AttancePresent
import com.peltevia.student.utils.ToastUtil
import kotlinx.android.synthetic.main.activity_attance.*

class AttanceActivity : BaseActivity(),AttanceContract.IAttanceView{
    lateinit var present:AttancePresent
    override fun getLayoutId(): Int {
        return R.layout.activity_attance
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        // The presenter is built before super.onCreate, so it is already set for any call into
        // this class that the base onCreate makes.
        present =AttancePresent(this,this)
        super.onCreate(savedInstanceState)
    }

    override fun initData() {
        attence_rv.setRefreshing(true)
        present.getAttanceList(1,true)
    }

    override fun initViews() {
        titleTv.text="考勤记录"
        return_iv.setOnClickListener {
            finish()
        }
        attanceAdapter = AttanceAdapter(this,attances)
        attence_rv.layoutManager = LinearLayoutManager(this)
        attence_rv.iAdapter=attanceAdapter
        attence_rv.setOnRefreshListener {
            present.getAttanceList(1,true)
        }
        attence_rv.setOnLoadMoreListener {
            if (totalPage > page) {
                present.getAttanceList(page+1,false)
            } else {//目前数据
                attence_rv.setLoadMoreEnabled(false)
            }
        }
    }
    val attances= ArrayList<AttanceBean>()
    lateinit var attanceAdapter:AttanceAdapter
    var page=1
    var totalPage=1
    override fun getRefreshListResult(userBeans: List<AttanceBean>?, count: Int) {
        attence_rv.visibility = View.VISIBLE
        no_data_layout.visibility = View.GONE
        // This is the ceiling of count over a page size of ten: count 30 gives 3, and count 31
        // gives 4.
        totalPage=count/10
        if (count%10>0){
            totalPage++
        }
        attances.clear()
        if (userBeans != null) {
            attances.addAll(userBeans)
            attanceAdapter.notifyDataSetChanged()
            page = 1
            // Refreshing stops and load-more is set only when a non-null list arrives; with a
            // single page of results, page equals totalPage and load-more stays off.
            attence_rv.setRefreshing(false)
            attence_rv.setLoadMoreEnabled(page < totalPage)
        }
    }

    override fun getLoadMoreListResult(userBeans: List<AttanceBean>?, currentPage: Int) {
        if (userBeans != null) {
            attances.addAll(userBeans)
            attanceAdapter.notifyDataSetChanged()
            page = currentPage
        }
    }

    override fun showError(error: String) {
        ToastUtil.showToast(error)
        attence_rv.setRefreshing(false)
    }

    override fun showEmpty() {
        attence_rv.visibility = View.GONE
        no_data_layout.visibility = View.VISIBLE
        attence_rv.setRefreshing(false)
    }
}
