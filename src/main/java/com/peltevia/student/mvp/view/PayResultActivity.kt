/*
 * Shows the outcome of a payment from the intent extras result, price and payType. It offers a
 * done button that opens the payment log and closes this screen, and a back button that only
 * closes it.
 */
package com.peltevia.student.mvp.view

import android.content.Intent
import android.os.Bundle

import com.peltevia.student.R
import com.peltevia.student.base.BaseActivity
import kotlinx.android.synthetic.main.activity_pay_success.*

class PayResultActivity : BaseActivity() {
    override fun getLayoutId(): Int
        = R.layout.activity_pay_success

    override fun onCreate(savedInstanceState: Bundle?) {


        super.onCreate(savedInstanceState)

    }

    override fun initViews() {
        titleTv!!.text = "支付结果"
        return_iv!!.setOnClickListener { finish() }
        done_btn!!.setOnClickListener {
            val payLogIntent = Intent(this, PayLogActivity::class.java)
            startActivity(payLogIntent)
            finish()
        }
        back_btn!!.setOnClickListener { finish() }
        val result: Int
        val price: String?
        val payType: Int
        // getExtras() is non-null asserted, so the activity expects to be started with a bundle
        // holding these keys.
        result = intent!!.getExtras()!!.getInt("result")
        price = intent!!.getStringExtra("price")
        payType = intent!!.getIntExtra("payType", 2)
        // Only result 1 switches to failure styling; any other value keeps the layout's default
        // look.
        if (result == 1) {
            pay_result_iv!!.setImageResource(R.drawable.pay_fail_icon)
            done_btn!!.setBackgroundResource(R.drawable.pay_fail_bg)
            pay_result_tv!!.text = "支付失败"
            pay_result_tv!!.setTextColor(resources.getColor(R.color.question_error))
            done_btn!!.setTextColor(resources.getColor(R.color.question_error))
        }
        pay_price_tv!!.text = "实付金额：¥" + price!!.toString()
        // payType defaults to 2; 2 shows the Alipay label and any other value shows the WeChat
        // label.
        pay_type_tv!!.text =
                "支付方式：" + if (payType == 2) "支付宝" else "微信"
    }
}
