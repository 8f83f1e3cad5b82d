/*
 * Shows the history of exchanged products in a paged list with pull-to-refresh and load-more. A
 * refresh asks the presenter for page 1 and replaces the list, while load-more asks for the next
 * page and appends it. The presenter answers through getRefreshListResult, getLoadMoreListResult,
 * showEmpty or showError. The page and totalPage values set by those results decide whether
 * load-more fetches a page or switches itself off.
 */
package com.peltevia.student.mvp.view

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.aspsine.irecyclerview.IRecyclerView
import com.peltevia.student.R
import com.peltevia.student.adapter.ProductHistoryAdapter
import com.peltevia.student.base.BaseActivity
import com.peltevia.student.beans.IntegralShoppingBean
import com.peltevia.student.mvp.contracts.ProductHistoryContract
import com.peltevia.student.mvp.present.ProductHistoryPresent
import com.peltevia.student.utils.ToastUtil
import com.peltevia.student.utils.divider.MyDividerItemDecoration

class MyProductActivity : BaseActivity(), ProductHistoryContract.IProductHistoryView {
    lateinit var present: ProductHistoryPresent
    val products = ArrayList<IntegralShoppingBean>()
    /**
     * Last page loaded, counted from 1.
     */
    var page = 1
    /**
     * Number of pages, derived from the total count in getRefreshListResult.
     */
    var totalPage = 1

    lateinit var productAdapter: ProductHistoryAdapter

    override fun getLayoutId(): Int {
        return R.layout.activity_my_product
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Assigned before super.onCreate so it is ready if the base class runs initViews from
        // there, since initViews calls it.
        present = ProductHistoryPresent(this, this)
        super.onCreate(savedInstanceState)
    }

    override fun initViews() {
        findViewById<TextView>(R.id.titleTv).text = "我的兑换"
        findViewById<ImageView>(R.id.return_iv).setOnClickListener {
            finish()
        }
        productAdapter = ProductHistoryAdapter(this@MyProductActivity, products)
        val divider = MyDividerItemDecoration(this, 2)
        findViewById<IRecyclerView>(R.id.my_product_rv).addItemDecoration(divider)
        findViewById<IRecyclerView>(R.id.my_product_rv).layoutManager = LinearLayoutManager(this)
        findViewById<IRecyclerView>(R.id.my_product_rv).iAdapter = productAdapter
        findViewById<IRecyclerView>(R.id.my_product_rv).setOnRefreshListener {
            present.getProductHistoryList(1, true)
        }
        // Fetches page + 1 while pages remain; otherwise it turns load-more off so further
        // scrolling no longer triggers it.
        findViewById<IRecyclerView>(R.id.my_product_rv).setOnLoadMoreListener {
            if (totalPage > page)
                present.getProductHistoryList(page + 1, false)
            else
                findViewById<IRecyclerView>(R.id.my_product_rv).setLoadMoreEnabled(false)
        }
        // Shows the spinner for the first load; getRefreshListResult, showError or showEmpty turn
        // it off.
        findViewById<IRecyclerView>(R.id.my_product_rv).setRefreshing(true)
        present.getProductHistoryList(1, true)
    }

    override fun getRefreshListResult(userBeans: List<IntegralShoppingBean>, count: Int) {
        if (findViewById<IRecyclerView>(R.id.my_product_rv).visibility == View.GONE) {
            findViewById<View>(R.id.no_data_layout).visibility = View.GONE
            findViewById<IRecyclerView>(R.id.my_product_rv).visibility = View.VISIBLE
        }
        // Counts 10 items per page and rounds up. A count of 25 gives 2, then 3 pages; 20 gives 2;
        // 0 gives 0, which leaves load-more disabled.
        totalPage = count / 10
        if (count % 10 > 0) totalPage++

        products.clear()
        products.addAll(userBeans)
        productAdapter.notifyDataSetChanged()
        // A refresh always restarts from page 1, so the next load-more asks for page 2.
        page = 1
        findViewById<IRecyclerView>(R.id.my_product_rv).setRefreshing(false)
        findViewById<IRecyclerView>(R.id.my_product_rv).setLoadMoreEnabled(totalPage > page)
    }

    override fun getLoadMoreListResult(userBeans: List<IntegralShoppingBean>, currentPage: Int) {
        products.addAll(userBeans)
        productAdapter.notifyDataSetChanged()
        // Load-more stays enabled here; the next load-more event compares page with totalPage and
        // turns it off after the last page.
        page = currentPage
    }

    override fun showError(error: String) {
        ToastUtil.showToast(error)
        // Stops only the refresh spinner; the list keeps what it already shows.
        findViewById<IRecyclerView>(R.id.my_product_rv).setRefreshing(false)
    }

    override fun showEmpty() {
        findViewById<View>(R.id.no_data_layout).visibility = View.VISIBLE
        findViewById<IRecyclerView>(R.id.my_product_rv).visibility = View.GONE
        findViewById<IRecyclerView>(R.id.my_product_rv).setRefreshing(false)
    }
}
