/*
 * Lets a student pick how many months of each course to buy, shows the running price in a list
 * footer and pays through Alipay. CoursePresent fills courseBeanList, which both adapters share.
 * Quantity changes from ChooseClassAdapter and a coupon returned from CouponActivity redraw the
 * footer totals. The pay button sends a SubmitClassBean to the presenter, and payInfoResult then
 * starts Alipay on a worker thread. mHandler brings the outcome back to the main thread and opens
 * PayResultActivity. Price, quantity discount and coupon are worked out the same way in three
 * places, so a change to the pricing rule must be made in all three.
 */
package com.peltevia.student.mvp.view

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import android.widget.Toast

import com.alipay.sdk.app.PayTask
import com.aspsine.irecyclerview.IRecyclerView
import com.peltevia.student.AppContext
import com.peltevia.student.R
import com.peltevia.student.adapter.ChooseClassAdapter
import com.peltevia.student.adapter.GridViewAdapter
import com.peltevia.student.base.BaseActivity
import com.peltevia.student.beans.CouponBean
import com.peltevia.student.beans.CourseBean
import com.peltevia.student.beans.PayInfoBean
import com.peltevia.student.beans.PayResult
import com.peltevia.student.beans.SubmitClassBean
import com.peltevia.student.beans.SubmitClassDetailBean
import com.peltevia.student.mvp.contracts.CourseContract
import com.peltevia.student.mvp.present.CoursePresent
import com.peltevia.student.utils.ToastUtil
import com.peltevia.student.weight.MyGridView
import com.peltevia.student.weight.XRadioGroup

import java.math.BigDecimal
import java.text.DecimalFormat

/**
 * Serves as the presenter's view and as the adapter's quantity callback, so both the network
 * replies and the user's list edits end up in this class.
 */
class ChooseClassActivity : BaseActivity(), CourseContract.ICourseView, ChooseClassAdapter.ChooseClassCallBack {


    /**
     * Tags the CouponActivity request; onActivityResult reads a coupon only when this code and
     * RESULT_OK both match.
     */
    val requestCode = 1
    /**
     * payV2 waits until the Alipay flow ends, so it runs on a new thread; its result map goes to
     * mHandler as message 1, and only the handler touches views or starts activities.
     */
    override fun payInfoResult(payInfo: PayInfoBean) {

        val payRunnable = Runnable {
            val alipay = PayTask(this)
            val result = alipay.payV2(payInfo.orderStr, true)
            val msg = Message()
            msg.what = 1
            msg.obj = result
            Log.i("PayResult", result.toString())
            mHandler.sendMessage(msg)
        }
        val payThread = Thread(payRunnable)
        payThread.start()
    }

    /**
     * The argument is the shared courseBeanList, already changed in place by the adapter, so only
     * the grid and the footer totals need redrawing.
     */
    override fun chooseClass(courseBeans: ArrayList<CourseBean>) {
        gvAdapter.notifyDataSetChanged()
        showChooseResult()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_choose_class
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // initData calls present.getCourseList, so present is assigned before super.onCreate hands
        // control to the base class.
        present = CoursePresent(this, this)
        super.onCreate(savedInstanceState)
    }

    override fun initData() {
        super.initData()
        // Falls back to 0 when the extra is missing; the same value is later sent as the order
        // level.
        courseType = intent.getIntExtra("courseType", 0)
        present.getCourseList(courseType)

    }

    lateinit var present: CoursePresent
    lateinit var RVAdapter: ChooseClassAdapter
    lateinit var footer: View
    lateinit var gvAdapter: GridViewAdapter

    override fun initViews() {
        super.initViews()
        findViewById<TextView>(R.id.titleTv).text = "课时选择"
        findViewById<ImageView>(R.id.return_iv).setOnClickListener {
            finish()
        }
        // The grid, coupon row, pay type group and pay button all live in this footer, so later
        // lookups go through footer rather than the activity.
        footer = LayoutInflater.from(this).inflate(R.layout.choose_class_footer, null)
        // The grid adapter and the list adapter get the same list instance, which is why
        // getCourseListResult refills it in place instead of replacing it.
        gvAdapter = GridViewAdapter(this, courseBeanList)
        footer.findViewById<MyGridView>(R.id.buy_info_gv).adapter = gvAdapter
        RVAdapter = ChooseClassAdapter(this, courseBeanList)
        RVAdapter.setChooseClassCallBack(this)
        val divider = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        divider.setDrawable(resources.getDrawable(R.drawable.item_divider))
        findViewById<IRecyclerView>(R.id.class_rv).addItemDecoration(divider)
        findViewById<IRecyclerView>(R.id.class_rv).setLayoutManager(LinearLayoutManager(this))
        findViewById<IRecyclerView>(R.id.class_rv).addFooterView(footer)
        findViewById<IRecyclerView>(R.id.class_rv).setIAdapter(RVAdapter)
        footer.findViewById<FrameLayout>(R.id.sub_price_layout).setOnClickListener {
            startActivityForResult(Intent(this, CouponActivity::class.java), requestCode)
        }
        // Alipay maps to 2 and any other choice to 1; until the user changes the choice, payType
        // keeps its default of 2.
        footer.findViewById<XRadioGroup>(R.id.pay_type_rg).setOnCheckedChangeListener(object : XRadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(group: XRadioGroup?, checkedId: Int) {
                if (checkedId == findViewById<RadioButton>(R.id.ali_pay_rb).id) {
                    payType = 2
                } else {
                    payType = 1
                }
            }
        })



        // Builds one order line per course with a month count, works out the totals, and submits
        // them; the presenter's reply arrives in payInfoResult.
        footer.findViewById<Button>(R.id.pay_now_btn).setOnClickListener {

            val subClassBeans = ArrayList<SubmitClassDetailBean>()

            val myformat = DecimalFormat("0.00")
            var totalPrice = BigDecimal(0.0)
            var totalNum = 0
            for (course in this.courseBeanList) {
                // Courses with a count of 0 are left out of the order lines and add nothing to the
                // totals.
                if (course.num != 0) {
                    val subClass = SubmitClassDetailBean()
                    subClass.buyPrice = course.price
                    subClass.courseId = course.id
                    subClass.courseName = course.name
                    subClass.monthNum = course.num
                    subClassBeans.add(subClass)


                    val decimal: BigDecimal = BigDecimal(course.price).multiply(BigDecimal(course.num))
                    totalPrice = totalPrice.add(decimal)
                    totalNum += course.num

                }
            }


            // The discount stops at 12 %, as the footer shows it.
            if (totalNum > 12) {
                totalNum = 12
            }
            // Each month takes off one percent: prices 100×3 and 50×2 give total 400 and totalNum
            // 5, so discount is 0.95, and a coupon of 20 yields (400−20)×0.95 = 361.00.
            var discount: BigDecimal = (BigDecimal(1).subtract((BigDecimal(totalNum).divide(BigDecimal(100)))))
            var resultPrice = totalPrice.subtract(BigDecimal(couponMoney)).multiply(discount)
            // The bean gets the percentage still paid rather than the factor, e.g. 95 for five
            // months, which formats as "95.00".
            discount = BigDecimal(100).subtract(BigDecimal(totalNum))

            var submitClassBean = SubmitClassBean()
            submitClassBean.courseRecordList = subClassBeans
            submitClassBean.setActualPrice(myformat.format(resultPrice).toString())
            submitClassBean.setDiscount(myformat.format(discount).toString())
            submitClassBean.setTotalPrice(myformat.format(totalPrice).toString())
            submitClassBean.setLevel(courseType)
            submitClassBean.setPayType(payType)
            submitClassBean.setUserId(AppContext.instance.userBean.id)
            // A coupon is attached only when it carries a non-empty id, and it is stamped with the
            // same user id as the order.
            if (coupon != null && !TextUtils.isEmpty(coupon!!.id)) {
                coupon!!.setUserId(submitClassBean.userId)
                submitClassBean.coupon = coupon
            }
            present.submitChooseClass(submitClassBean)
            // Kept so mHandler can pass the paid amount on to PayResultActivity once Alipay
            // answers.
            actualPrice = myformat.format(resultPrice).toString()

        }

    }

    override fun showError(error: String) {
        ToastUtil.showToast(error)
    }

    override fun showEmpty() {

    }

    val courseBeanList = ArrayList<CourseBean>()
    var courseType = 0
    override fun getCourseListResult(courseBeans: List<CourseBean>?) {
        // The list is cleared even when the result is null; the adapters are notified only when
        // new data arrived.
        courseBeanList.clear()
        if (courseBeans != null) {
            courseBeanList.addAll(courseBeans)
            RVAdapter.notifyDataSetChanged()
            gvAdapter.notifyDataSetChanged()
        }
    }

    @SuppressLint("HandlerLeak")
    private val mHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                1 -> {
                    // msg.obj is the map that payV2 returned in payInfoResult.
                    val payResult = PayResult(msg.obj as Map<String, String>)
                    payResult.getResult()

                    val resultStatus = payResult.getResultStatus()
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(this@ChooseClassActivity, "支付成功", Toast.LENGTH_SHORT).show()
                        val intent = Intent(this@ChooseClassActivity, PayResultActivity::class.java)
                        intent.putExtra("payType", payType)
                        intent.putExtra("price", actualPrice)
                        // result 0 marks success and 1 failure; both branches pass the same
                        // payType and price, then close this screen.
                        intent.putExtra("result", 0)
                        startActivity(intent)
                        finish()
                    } else {
                        val intent = Intent(this@ChooseClassActivity, PayResultActivity::class.java)
                        intent.putExtra("payType", payType)
                        intent.putExtra("result", 1)
                        intent.putExtra("price", actualPrice)
                        Toast.makeText(this@ChooseClassActivity, "支付失败", Toast.LENGTH_SHORT).show()
                        startActivity(intent)
                        finish()
                    }
                }
                else -> {
                }
            }
        }
    }

    var payType = 2 //2表示支付宝支付
    var actualPrice = "0" //实付金额

    /**
     * Recomputes all three footer amounts from the shared list. When no months are chosen, the
     * paid amount shows the plain total without the coupon.
     */
    fun showChooseResult() {
        val myformat = DecimalFormat("0.00")
        var totalPrice = BigDecimal(0.0)
        var totalNum = 0
        for (course in this.courseBeanList) {


            val decimal: BigDecimal = BigDecimal(course.price).multiply(BigDecimal(course.num))
            totalPrice = totalPrice.add(decimal)
            totalNum += course.num
        }
        if (totalNum > 12) {
            totalNum = 12
        }
        val discount: BigDecimal = (BigDecimal(1).subtract((BigDecimal(totalNum).divide(BigDecimal(100)))))

        var resultPrice = BigDecimal(0)
        resultPrice = totalPrice.subtract(BigDecimal(couponMoney)).multiply(discount)

        footer.findViewById<TextView>(R.id.should_pay_money_tv).text = "¥" + myformat.format(totalPrice).toString()
        footer.findViewById<TextView>(R.id.discount_money_tv).text = "-" + totalNum + "%"
        if (totalNum > 0) {
            footer.findViewById<TextView>(R.id.reality_money_tv).text = "¥" + myformat.format(resultPrice).toString()
        } else {
            footer.findViewById<TextView>(R.id.reality_money_tv).text = "¥" + myformat.format(totalPrice).toString()
        }
    }

    var coupon: CouponBean? = null
    var couponMoney = 0

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other result, such as backing out of CouponActivity, leaves the current coupon and
        // totals as they were.
        if (resultCode == RESULT_OK && requestCode == this.requestCode) {
            if (data != null) {
                // When data is null, coupon keeps any earlier choice, and its money is applied
                // again below.
                coupon = data.getParcelableExtra<CouponBean>("coupon")
            }

            if (coupon != null) {
                couponMoney = coupon!!.money
                if (couponMoney > 0) {
                    // A coupon worth 0 or less is shown as no coupon chosen, though its money
                    // still goes into the sums below.
                    footer.findViewById<TextView>(R.id.sub_price_tv).text = "¥" + couponMoney

                } else {
                    footer.findViewById<TextView>(R.id.sub_price_tv).text = "未选择优惠券"
                }
                val myformat = DecimalFormat("0.00")
                var totalPrice = BigDecimal(0.0)
                var totalNum = 0
                for (course in this.courseBeanList) {
                    val decimal: BigDecimal = BigDecimal(course.price).multiply(BigDecimal(course.num))
                    totalPrice = totalPrice.add(decimal)
                    totalNum += course.num
                }
                if (totalNum > 12) {
                    totalNum = 12
                }
                // With no months chosen, the footer price labels are left unchanged and only the
                // coupon label updates.
                if (totalNum > 0) {
                    val discount: BigDecimal = (BigDecimal(1).subtract((BigDecimal(totalNum).divide(BigDecimal(100)))))
                    val resultPrice = totalPrice.subtract(BigDecimal(couponMoney)).multiply(discount)

                    footer.findViewById<TextView>(R.id.should_pay_money_tv).text = "¥" + myformat.format(totalPrice).toString()
                    footer.findViewById<TextView>(R.id.discount_money_tv).text = "-" + totalNum + "%"
                    footer.findViewById<TextView>(R.id.reality_money_tv).text = "¥" + myformat.format(resultPrice).toString()

                }
            }
        }
    }
}
