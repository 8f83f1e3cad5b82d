/*
 * Lists the student's appraisals in a refreshable, paged list and opens a detail screen for a
 * tapped entry. AppraisePresent fetches pages and reports back through the view callbacks. A
 * refresh result replaces appraiseList and resets page to 1, while a load-more result appends and
 * advances page. The totalPage value worked out on refresh decides whether more loading stays
 * enabled. The adapter shares appraiseList, so each change is followed by notifyDataSetChanged.
 */
package com.peltevia.student.mvp.view

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import com.peltevia.student.R
import com.peltevia.student.adapter.AppraiseAdapter
import com.peltevia.student.base.BaseActivity
import com.peltevia.student.beans.AppraiseBean
import com.peltevia.student.mvp.contracts.AppraiseContract
import com.peltevia.student.mvp.present.AppraisePresent
import com.peltevia.student.utils.ItemClickSupport
import com.peltevia.student.utils.ToastUtil
import kotlinx.android.synthetic.main.activity_appraise.*

class AppraiseActivity : BaseActivity(),AppraiseContract.IAppraiseView {
    override fun getLayoutId(): Int {
        // present is created here rather than in onCreate, so getLayoutId must have run before
        // initViews or initData use it.
        present = AppraisePresent(this,this)
        return R.layout.activity_appraise
    }
    lateinit var present:AppraisePresent
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun initData() {
        appraiseRV.setRefreshing(true)
        // The first load shows the spinner and asks for the current page, 1 at start, as a
        // refresh.
        present.getAppraiseList(page,true)
    }

    override fun initViews() {
        titleTv.text = "学生表现"
        return_iv.setOnClickListener {
            finish()
        }
        adapter = AppraiseAdapter(this,appraiseList)
        val divider = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        divider.setDrawable(resources.getDrawable(R.drawable.item_divider_1dp))
        appraiseRV.addItemDecoration(divider)
        appraiseRV.layoutManager = LinearLayoutManager(this)
        appraiseRV.iAdapter = adapter
        appraiseRV.setOnRefreshListener {
            present.getAppraiseList(1,true)
        }
        appraiseRV.setOnLoadMoreListener {
            // Another page is requested only while page is below totalPage; otherwise load-more is
            // switched off.
            if (totalPage > page) {
                present.getAppraiseList(page+1,false)
            } else {//目前数据
                appraiseRV.setLoadMoreEnabled(false)
            }
        }
        ItemClickSupport.addTo(appraiseRV).setOnItemClickListener(object :ItemClickSupport.OnItemClickListener{
            override fun onItemClicked(recyclerView: RecyclerView?, position: Int, v: View?) {
                val intent = Intent(this@AppraiseActivity,AppraiseDetailActivity::class.java)
                // The click position is shifted by two before indexing the list, so position 2
                // opens appraiseList[0].
                intent.putExtra("detail", appraiseList[position-2])
                startActivity(intent)
            }
        })
    }
    var totalPage=1;//总页数
    var page=1;//当前页数
    val appraiseList= ArrayList<AppraiseBean>()
    lateinit var adapter: AppraiseAdapter

    override fun getRefreshListResult(beans: List<AppraiseBean>?, count: Int) {
        appraiseRV.visibility = View.VISIBLE
        no_data_layout.visibility = View.GONE
        // Pages hold ten items, so this rounds up: count 25 gives 2, then 3; count 0 gives 0,
        // which leaves load-more disabled.
        totalPage=count/10
        if (count%10>0){
            totalPage++
        }
        appraiseRV.setRefreshing(false)
        appraiseList.clear()
        if (beans != null) {
            appraiseList.addAll(beans)
            adapter.notifyDataSetChanged()
            page = 1
            appraiseRV.setLoadMoreEnabled(page < totalPage)
        }
    }

    override fun getLoadMoreListResult(beans: List<AppraiseBean>?, currentPage: Int) {
        if (beans != null) {
            appraiseList.addAll(beans)
            adapter.notifyDataSetChanged()
            page = currentPage
        }
    }

    override fun showError(error: String) {
        ToastUtil.showToast(error)
        appraiseRV.setRefreshing(false)
    }

    override fun showEmpty() {
        appraiseRV.visibility = View.GONE
        no_data_layout.visibility = View.VISIBLE
        appraiseRV.setRefreshing(false)
    }

}
