/*
 * Shows the user's points: a header with the current, yesterday and total scores above a paged
 * list of point records. Pull-to-refresh and the first load both ask the presenter for the totals
 * and page 1. Load-more asks for the next page while totalPage exceeds page. The presenter answers
 * through getRefreshListResult (replaces the list and recomputes totalPage from the record count,
 * 10 per page), getLoadMoreListResult (appends) and getIntegralTotal (fills the header). The
 * header is inflated in initViews, so totals can only be shown after that.
 */
package com.peltevia.student.mvp.view

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.peltevia.student.AppContext
import com.peltevia.student.R
import com.peltevia.student.adapter.IntegralDetailAdapter
import com.peltevia.student.base.BaseActivity
import com.peltevia.student.beans.IntegralDetailBean
import com.peltevia.student.beans.IntegralTotalBean
import com.peltevia.student.beans.UserBean
import com.peltevia.student.mvp.contracts.IntegralDetailContract
import com.peltevia.student.mvp.present.IntegralDetailPresent
import com.peltevia.student.utils.ToastUtil
import com.peltevia.student.utils.divider.MyDividerItemDecoration

import kotlinx.android.synthetic.main.activity_integral_detail.*

/**
 * 积分详情界面
 */
class IntegralDetailActivity : BaseActivity() ,IntegralDetailContract.IIntegralDetailView{
    override fun getLayoutId(): Int {
        return R.layout.activity_integral_detail
    }

    lateinit var integralDetailPresent:IntegralDetailPresent
    // page is the last page loaded; totalPage is the page count from the latest refresh.
    var totalPage: Int = 1
    var page = 1

    val integralList = ArrayList<IntegralDetailBean>()
    lateinit var adapter: IntegralDetailAdapter
    lateinit var userBean: UserBean
    override fun onCreate(savedInstanceState: Bundle?) {
        // The presenter and user are set before super.onCreate runs, so they are ready if
        // BaseActivity's onCreate calls initViews or initData.
        integralDetailPresent = IntegralDetailPresent(this,this)
        userBean = AppContext.instance.userBean
        super.onCreate(savedInstanceState)
    }

    override fun initViews() {
        super.initViews()
        titleTv.text = "我的企鹅币"
        return_iv.setOnClickListener {
            finish()
        }
        // The header is kept in a field because getIntegralTotal later writes the scores into it.
        header = LinearLayout.inflate(this, R.layout.item_integral_header, null)
        adapter = IntegralDetailAdapter(this, integralList)
        integral_rv.addItemDecoration(MyDividerItemDecoration(this, 2))
        integral_rv.layoutManager = LinearLayoutManager(this)
        integral_rv.addHeaderView(header)
        integral_rv.iAdapter = adapter
        integral_rv.setOnRefreshListener {
            integralDetailPresent.getIntegralTotal()
            integralDetailPresent.getIntegralDetailList(1,true)
        }
        integral_rv.setOnLoadMoreListener {
            // For example, with totalPage 3 and page 2 this asks for page 3. Once page reaches
            // totalPage, load-more is turned off instead.
            if (totalPage > page) {
                integralDetailPresent.getIntegralDetailList(page+1,false)
            } else {
                integral_rv.isLoadMoreEnabled = false
            }
        }
    }

    override fun initData() {
        // The refresh spinner shows until a result, an error or an empty answer turns it off.
        integral_rv.isRefreshing = true
        integralDetailPresent.getIntegralDetailList(1,true)
        integralDetailPresent.getIntegralTotal()
    }

    override fun getRefreshListResult(userBeans: List<IntegralDetailBean>, count: Int) {
        no_data_layout.visibility = View.GONE
        integral_rv.visibility = View.VISIBLE
        page = 1
        // This is ceiling division by 10 records per page: 25 records give 2 pages plus 1 for the
        // remaining 5, so 3. A count of 0 gives 0 pages, which disables load-more below.
        totalPage = count / 10
        if (count % 10 > 0) {
            totalPage++
        }
        // The list is cleared and refilled in place, because the adapter holds this same list
        // object.
        integralList.clear()
        integralList.addAll(userBeans)
        adapter.notifyDataSetChanged()
        integral_rv.isRefreshing = false
        integral_rv.isLoadMoreEnabled = totalPage > page
    }

    lateinit var header: View

    /**
     * 获取积分统计结果
     */
    override fun getIntegralTotal(integralTotalBean: IntegralTotalBean) {
        // A null field leaves its text view unchanged. Each present value is shown after toInt.
        if (integralTotalBean.score != null) {
            header.findViewById<TextView>(R.id.user_score_tv).text = integralTotalBean.score.toInt().toString()
        }
        if (integralTotalBean.yestodayScore != null) {
            header.findViewById<TextView>(R.id.yesterday_score_tv).text ="昨日获得： "+ integralTotalBean.yestodayScore.toInt().toString()
        }
        if (integralTotalBean.historyScore != null) {
            header.findViewById<TextView>(R.id.history_score_tv).text ="累计获得： "+ integralTotalBean.historyScore.toInt().toString()
        }

    }

    override fun showError(error: String) {
        // An error only stops the spinner; the list already on screen stays.
        integral_rv.isRefreshing = false
        ToastUtil.showToast(error)
    }

    override fun showEmpty() {
        integral_rv.isRefreshing = false
        integral_rv.visibility = View.GONE
        no_data_layout.visibility = View.VISIBLE
    }

    override fun getLoadMoreListResult(userBeans: List<IntegralDetailBean>, currentPage: Int) {
        integralList.addAll(userBeans)
        adapter.notifyDataSetChanged()
        // page comes from the presenter's reported page rather than being incremented here.
        page = currentPage
    }
}
