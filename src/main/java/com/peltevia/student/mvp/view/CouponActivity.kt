/*
 * Loads the user's coupons once through CouponPresent and shows them in a list. The confirm button
 * returns the adapter's checked coupon and its position to the calling screen as RESULT_OK. A
 * blank coupon is placed at index 0 ahead of the real ones, so every real coupon's position is
 * shifted by one.
 */
package com.peltevia.student.mvp.view

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.peltevia.student.R
import com.peltevia.student.adapter.CouponAdapter
import com.peltevia.student.base.BaseActivity
import com.peltevia.student.beans.CouponBean
import com.peltevia.student.mvp.contracts.CouponContract
import com.peltevia.student.mvp.present.CouponPresent
import com.peltevia.student.utils.ToastUtil
import com.peltevia.student.utils.divider.MyDividerItemDecoration
import kotlinx.android.synthetic.main.activity_coupon.*

class CouponActivity : BaseActivity(), CouponContract.ICouponView {


    lateinit var present: CouponPresent
    lateinit var adapter: CouponAdapter
    val coupons = ArrayList<CouponBean>()

    override fun getLayoutId(): Int {
        return R.layout.activity_coupon
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // present is assigned before super.onCreate, so it is ready before initData uses it.
        present = CouponPresent(this, this)
        super.onCreate(savedInstanceState)

    }

    override fun initData() {
        super.initData()
        present.getCouponList()
    }

    override fun initViews() {
        super.initViews()
        titleTv.text = "我的优惠券"
        return_iv.setOnClickListener { finish() }
        adapter = CouponAdapter(this, coupons)
        val divider = MyDividerItemDecoration(this, 15)
        couponRV.addItemDecoration(divider)
        couponRV.layoutManager = LinearLayoutManager(this)
        couponRV.setIAdapter(adapter)
        // Returns whatever checkCouponBean and checkPosition the adapter currently holds, without
        // checking them here. With no change, that is the leading blank entry.
        sure_btn.setOnClickListener {
            val couponBean = adapter.checkCouponBean
            val intent = Intent()
            intent.putExtra("coupon", couponBean)
            intent.putExtra("position", adapter.checkPosition)
            setResult(RESULT_OK, intent)
            finish()
        }
    }

    override fun getCouponListResult(beans: List<CouponBean>?) {
        // Brings the list back if showEmpty had hidden it.
        if (info_layout.visibility == View.GONE) {
            info_layout.visibility = View.VISIBLE
            no_data_layout.visibility = View.GONE
        }
        // A null list leaves coupons unchanged and adds no leading entry.
        if (beans != null) {
            coupons.addAll(beans)
            // leading entry that is checked by default
            val couponBean = CouponBean()
            couponBean.isCheck = true
            coupons.add(0, couponBean)
            adapter.notifyDataSetChanged()

        }

    }

    override fun showError(error: String) {
        ToastUtil.showToast(error)
    }

    override fun showEmpty() {
        info_layout.visibility = View.GONE
        no_data_layout.visibility = View.VISIBLE
    }
}
