/*
 * Shows a paged list of payment records and lets a row be paid again through the Alipay SDK.
 * PayLogPresent fetches pages and calls back getRefreshListResult, getLoadMoreListResult,
 * showEmpty or showError. A refresh resets the list to page 1, and load-more asks for page + 1
 * until totalPage is reached. repayOrder runs the blocking payV2 call on a worker thread and posts
 * the result, with the row position, to mHandler, which on success marks that row's status as 1
 * and redraws only that row. payLogs is the one list shared by the adapter and all these
 * callbacks.
 */
package com.peltevia.student.mvp.view

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.Toast

import com.alipay.sdk.app.PayTask
import com.peltevia.student.R
import com.peltevia.student.adapter.PayLogAdapter
import com.peltevia.student.base.BaseActivity
import com.peltevia.student.beans.PayInfoBean
import com.peltevia.student.beans.PayLogBean
import com.peltevia.student.beans.PayResult
import com.peltevia.student.mvp.contracts.PayLogContract
import com.peltevia.student.mvp.present.PayLogPresent
import com.peltevia.student.utils.SizeUtils
import com.peltevia.student.utils.ToastUtil
import com.peltevia.student.utils.divider.MyDividerItemDecoration
import kotlinx.android.synthetic.main.activity_pay_log.*

class PayLogActivity : BaseActivity(), PayLogContract.IPayLogView {
    override fun getLayoutId(): Int
        = R.layout.activity_pay_log

    lateinit var payLogPresent: PayLogPresent
    override fun onCreate(savedInstanceState: Bundle?) {
        // Created before super.onCreate, so it is already set if the base setup runs initData or
        // the list listeners, which call it.
        payLogPresent = PayLogPresent(activity, this)
        super.onCreate(savedInstanceState)
    }

    override fun repayOrder(payInfoBean: PayInfoBean, position: Int) {
        val payRunnable =
                Runnable {
                    val alipay = PayTask(activity)
                    val result = alipay.payV2(payInfoBean.orderStr, true)
                    val msg = Message()
                    msg.what = 1
                    msg.obj = result
                    // arg1 carries the row index so the handler can update the matching entry in
                    // payLogs.
                    msg.arg1 = position
                    Log.i("PayResult", result.toString())
                    mHandler.sendMessage(msg)
                }
        // 必须异步调用
        val payThread = Thread(payRunnable)
        payThread.start()
    }

    // totalPage is derived from the record count in getRefreshListResult, and page is the last
    // page loaded.
    var totalPage = 1
    var page = 1
    lateinit var adapter: PayLogAdapter
    val payLogs: ArrayList<PayLogBean> = ArrayList()
    override fun initData() {
        pay_log_rv.setRefreshing(true)
        payLogPresent.getPayLogList(1, true)
    }

    override fun initViews() {
        titleTv.text = "缴费记录"
        return_iv.setOnClickListener { finish() }
        val linearLayoutMananger = LinearLayoutManager(activity)
        linearLayoutMananger.orientation = LinearLayoutManager.VERTICAL
        pay_log_rv.layoutManager = linearLayoutMananger
        val mDividerItemDecoration =
                MyDividerItemDecoration(activity, SizeUtils.dp2px(activity, 15f))
        pay_log_rv.addItemDecoration(mDividerItemDecoration)
        adapter = PayLogAdapter(payLogs, activity)
        pay_log_rv.iAdapter = adapter
        pay_log_rv.setOnRefreshListener {
            payLogPresent.getPayLogList(1, true)
        }
        pay_log_rv.setOnLoadMoreListener {
            if (totalPage > page) {
                payLogPresent.getPayLogList(page + 1, false)
            } else {
                pay_log_rv.setLoadMoreEnabled(false)
            }
        }
    }

    override fun getRefreshListResult(userBeans: List<PayLogBean>, count: Int) {
        if (pay_log_rv.visibility == View.GONE) {
            no_data_layout.visibility = View.GONE
            pay_log_rv.visibility = View.VISIBLE
        }
        // Rounds up at 10 records per page: count 25 gives 2 with remainder 5, which adds one, so
        // totalPage is 3; count 0 gives 0.
        totalPage = count / 10
        if (count % 10 > 0) {
            totalPage++
        }
        payLogs.clear()
        payLogs.addAll(userBeans)
        adapter.notifyDataSetChanged()
        page = 1
        pay_log_rv.setRefreshing(false)
        // Load-more stays on only when more than one page exists, so it is off for totalPage 0 or
        // 1.
        pay_log_rv.setLoadMoreEnabled(!(totalPage <= page))
    }

    override fun getLoadMoreListResult(userBeans: List<PayLogBean>, currentPage: Int) {
        payLogs.addAll(userBeans)
        adapter.notifyDataSetChanged()
        // page follows the page number the presenter reports, which the load-more listener uses
        // for its next request.
        page = currentPage
    }

    override fun showError(error: String) {
        ToastUtil.showToast(error)
        pay_log_rv.setRefreshing(false)
    }

    override fun showEmpty() {
        // The hidden list is shown again by getRefreshListResult when data later arrives.
        no_data_layout.visibility = View.VISIBLE
        pay_log_rv.visibility = View.GONE
        pay_log_rv.setRefreshing(false)
    }

    val activity = this

    @SuppressLint("HandlerLeak")
    private val mHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                1 -> {
                    val payResult = PayResult(msg.obj as Map<String, String>)
                    val resultInfo = payResult.result
                    val resultStatus = payResult.resultStatus
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show()
                        // Marks only the paid row, using the position that was passed to
                        // repayOrder.
                        payLogs[msg.arg1].status = 1
                        adapter.notifyItemChanged(msg.arg1)
                    } else {
                        Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show()
                    }
                }
                else -> {
                }
            }
        }
    }
}
