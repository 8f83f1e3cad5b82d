/*
 * Drives the fee flow from the level chooser to the course screen, its footer totals, the coupon
 * chooser, payment and the payment records, asserting the prices the screens print. Courses are
 * added by tapping "+" once per month. Payment is started from the footer and judged by its toast,
 * and the result screen leads on to the records list. By default a payment here ends in "支付失败";
 * one test installs PaidPayTask as a Robolectric shadow so that a repay succeeds. The coupon
 * chooser is started for a result, so the test opens that intent itself and hands the result back.
 */
package com.peltevia.student

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.RadioButton
import com.alipay.sdk.app.PayTask
import com.peltevia.student.mvp.view.ChooseClassActivity
import com.peltevia.student.mvp.view.ChooseLvlActivity
import com.peltevia.student.mvp.view.CouponActivity
import com.peltevia.student.mvp.view.PayLogActivity
import com.peltevia.student.mvp.view.PayResultActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowToast

/** School fees with coupon and payment, and the payment records. */
class FeesTest : AppTest() {

    /** The course screen of the primary level, reached from the level chooser, its courses loaded. */
    private fun chooseCourses(): ChooseClassActivity {
        val level = open(ChooseLvlActivity::class.java)
        tap(level.window.decorView, "小学")
        val courses = opened(level) as ChooseClassActivity
        idleUntil { "小学数学思维" in texts(courses.window.decorView) }
        return courses
    }

    /** Taps "+" [months] times on the course [name]. */
    private fun addMonths(courses: ChooseClassActivity, name: String, months: Int) =
            repeat(months) { tap(row(courses.findViewById(R.id.class_rv), name), "+") }

    /** Pays now and opens the result screen once the payment stand-in has answered. */
    private fun pay(courses: ChooseClassActivity): Activity {
        // The result screen is read only after the failure toast, so this helper fits the default
        // payment; the test with the paid shadow taps its rows directly.
        tap(courses.footer, "立即支付")
        idleUntil { toast() == "支付失败" }
        return opened(courses)
    }

    @Test
    fun unpaidFeesShowTheFailureAndTheNewOrderInThePaymentRecords() {
        logIn()
        val courses = chooseCourses()
        assertTrue(texts(courses.window.decorView).containsAll(listOf("小学英语提高", "每周两次，每次90分钟", "¥300.00/月")))
        addMonths(courses, "小学英语提高", 2)
        addMonths(courses, "小学数学思维", 1)
        // Two months at ¥300 plus one at ¥320 give ¥920, and three months in all carry -3%, so 920
        // × 0.97 = 892.40.
        assertTrue(texts(courses.footer).containsAll(listOf("x2", "x1", "¥920.00", "-3%", "¥892.40")))

        val result = pay(courses)
        assertTrue(result is PayResultActivity)
        assertTrue(courses.isFinishing)
        assertTrue(texts(result.window.decorView).containsAll(listOf("支付失败", "实付金额：¥892.40", "支付方式：支付宝")))
        tap(result.window.decorView, "查看缴费记录")
        val records = opened(result)
        assertTrue(records is PayLogActivity)
        idleUntil { "892.40" in texts(records.window.decorView) }
        val list = records.findViewById<RecyclerView>(R.id.pay_log_rv)
        val order = texts(row(list, "892.40"))
        assertEquals("待支付", order[1])
        assertTrue(order.containsAll(listOf("小学英语提高", "x2", "¥300.00/月", "小学数学思维", "x1", "¥320.00/月")))
        // Clears earlier toasts so the wait below sees the repay's toast and not the first
        // payment's.
        ShadowToast.reset()
        tap(row(list, "892.40"), "去支付") // a new try, unpaid again: the order stays to pay
        idleUntil { toast() == "支付失败" }
        assertEquals("待支付", texts(row(list, "892.40"))[1])
    }

    @Test
    fun aChosenCouponRepricesTheFees() {
        logIn()
        val courses = chooseCourses()
        addMonths(courses, "小学英语提高", 1)
        // A single month already gets -1%, so 300 × 0.99 = 297.00 with no coupon picked.
        assertTrue(texts(courses.footer).containsAll(listOf("未选择优惠券", "¥297.00")))
        courses.footer.findViewById<View>(R.id.sub_price_layout).performClick()
        val forCoupon = shadowOf(courses).nextStartedActivityForResult
        val coupons = open(forCoupon.intent) as CouponActivity
        val list = coupons.findViewById<RecyclerView>(R.id.couponRV)
        idleUntil { "老学员续费券" in texts(list) }
        assertTrue(row(list, "不使用优惠券").findViewById<RadioButton>(R.id.coupon_rb).isChecked)
        assertTrue(texts(list).containsAll(listOf("¥50", "新学员优惠券", "¥100")))
        tap(list, "老学员续费券")
        assertTrue(row(list, "老学员续费券").findViewById<RadioButton>(R.id.coupon_rb).isChecked)
        assertFalse(row(list, "不使用优惠券").findViewById<RadioButton>(R.id.coupon_rb).isChecked)
        tap(coupons.window.decorView, "确定")
        assertTrue(coupons.isFinishing)
        // Robolectric does not carry a result from one activity to another by itself, so the
        // coupon screen's result code and intent are delivered to the course screen here.
        shadowOf(courses).receiveResult(forCoupon.intent, shadowOf(coupons).resultCode, shadowOf(coupons).resultIntent)
        // The ¥100 coupon comes off before the month discount: (300 − 100) × 0.99 = 198.00,
        // whereas 297 − 100 would give 197.
        assertTrue(texts(courses.footer).containsAll(listOf("¥100", "¥300.00", "-1%", "¥198.00")))
        assertTrue("实付金额：¥198.00" in texts(pay(courses).window.decorView))
    }

    @Test
    fun theDiscountStopsAtTwelvePercentInTheFooterAndThePrice() {
        logIn()
        val courses = chooseCourses()
        addMonths(courses, "小学英语提高", 13)
        // Thirteen months × ¥300 = ¥3900, and the discount stops at 12% rather than 13%, so 3900 ×
        // 0.88 = 3432.00.
        assertTrue(texts(courses.footer).containsAll(listOf("¥3900.00", "-12%", "¥3432.00")))
        assertTrue("实付金额：¥3432.00" in texts(pay(courses).window.decorView))
    }

    /** The payment service answering paid, for the tests alone: the app's stand-in always answers unpaid. */
    @Implements(PayTask::class)
    class PaidPayTask {
        /**
         * The test expects status "9000" to bring the "支付成功" toast and to turn the row paid; the
         * empty result string is the only other entry returned.
         */
        @Implementation
        fun payV2(orderInfo: String, showLoading: Boolean) = mapOf("resultStatus" to "9000", "result" to "")
    }

    @Test
    @Config(shadows = [PaidPayTask::class])
    fun paymentRecordsShowStatusesAndARepayTurnsTheRowPaid() {
        // PaidPayTask replaces the payment call for this test alone, through the Config shadows
        // list.
        logIn()
        val records = open(PayLogActivity::class.java)
        val list = records.findViewById<RecyclerView>(R.id.pay_log_rv)
        idleUntil { "316.80" in texts(list) }
        // Rows are found by their paid amount. 316.80 is one month at ¥320 with -1% (320 × 0.99),
        // and the full text order of a pending row is fixed here, down to its repay button.
        assertEquals(listOf("2024-05-12 10:00:00", "待支付", "小学数学思维", "x1", "¥320.00/月", "每周两次，每次90分钟", "实付：", "316.80", "去支付"),
                texts(row(list, "316.80")))
        assertTrue(texts(row(list, "237.60")).containsAll(listOf("已取消", "去支付")))
        // A paid row for two ¥300 months, 600 × 0.98 = 588.00, has no repay button, while
        // cancelled and pending rows keep one.
        assertTrue(texts(row(list, "588.00")).containsAll(listOf("已支付", "小学英语提高", "x2")))
        assertFalse("去支付" in texts(row(list, "588.00")))
        tap(row(list, "316.80"), "去支付")
        idleUntil { toast() == "支付成功" }
        idleUntil { "已支付" in texts(row(list, "316.80")) }
        assertFalse("去支付" in texts(row(list, "316.80")))
    }
}
