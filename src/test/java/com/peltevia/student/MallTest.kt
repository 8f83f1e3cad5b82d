/*
 * Checks the points mall tab of MainActivity and the history screens it links to. openMall opens
 * the main screen, switches to the mall tab and waits for the products. buy taps a product's
 * exchange button and returns the dialog, and score reads the balance from the fragment's header.
 * After successful, refused and server-rejected purchases, the tests compare the shown balance
 * with the stored user from UserInfoKeeper and with app.userBean.
 */
package com.peltevia.student

import android.view.View
import android.widget.TextView
import com.aspsine.irecyclerview.IRecyclerView
import com.peltevia.student.mvp.view.IntegralDetailActivity
import com.peltevia.student.mvp.view.IntegralRankingActivity
import com.peltevia.student.mvp.view.MainActivity
import com.peltevia.student.mvp.view.MyProductActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** Points mall (tab 2), points history and exchange history. */
class MallTest : AppTest() {

    /**
     * Set by openMall, and score reads through it, so score must not be called before openMall.
     */
    private lateinit var main: MainActivity

    /** The mall tab of the main screen with its products loaded. */
    private fun openMall(): View {
        main = open(MainActivity::class.java)
        tap(main.window.decorView, "积分商城")
        val mall = main.integralFragment.view!!
        // Waiting for a known product name ensures the list is loaded before rows are looked up by
        // name.
        idleUntil { "卡通笔记本" in texts(mall) }
        return mall
    }

    /** Taps "兑换" on the product [name] and returns the dialog that opens. */
    private fun buy(mall: View, name: String): View {
        tap(row(mall.findViewById(R.id.shopping_rv), name), "兑换")
        return dialog()
    }

    /** The score in the mall's header (which scrolls away with the products). */
    private fun score() = main.integralFragment.headerView.findViewById<TextView>(R.id.shopping_score_tv).text.toString()

    @Test
    fun buyingLowersTheBalanceAndShowsInBothHistories() {
        logIn()
        val mall = openMall()
        assertEquals("120", score())
        val confirm = buy(mall, "彩色铅笔套装")
        assertTrue("确定要兑换商品？" in texts(confirm))
        tap(confirm, "兑换")
        // A balance of 120 minus the 80-point price gives the 40 asserted next, in the dialog, the
        // header, the stored user and the app's user bean.
        idleUntil { "恭喜你，花费80积分兑换 彩色铅笔套装 成功！" in texts(dialog()) }
        assertTrue("企鹅币余额：40" in texts(dialog()))
        assertEquals("40", score())
        assertEquals(40, UserInfoKeeper.readUserInfo(app)!!.score)
        assertEquals(40, app.userBean.score)

        tap(mall, "我的兑换")
        // opened(main) is the activity main has just started, so each history check depends on the
        // tap before it.
        val products = opened(main)
        assertTrue(products is MyProductActivity)
        idleUntil { "彩色铅笔套装" in texts(products.window.decorView) }
        assertTrue(texts(products.window.decorView).containsAll(listOf("-80", "卡通笔记本", "-30", "2024-05-10")))

        tap(mall, "企鹅币明细")
        val points = opened(main)
        assertTrue(points is IntegralDetailActivity)
        idleUntil { "积分兑换商品彩色铅笔套装" in texts(points.window.decorView) }
        assertTrue("-80" in texts(points.window.decorView))

        tap(mall, "企鹅币排行")
        assertEquals(IntegralRankingActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun aBalanceBelowThePriceIsRefused() {
        logIn("13800000005") // score 30
        val mall = openMall()
        val refusal = buy(mall, "彩色铅笔套装") // 80
        assertTrue("企鹅币余额不足兑换该商品！" in texts(refusal))
        // The refusal dialog has no exchange button, so no purchase can be made from it.
        assertFalse("兑换" in texts(refusal))
        assertEquals("30", score())
    }

    @Test
    fun aPurchaseTheServerRefusesKeepsTheBalance() {
        // Only the local copy is raised to 500 while the server still holds 120. The server then
        // rejects the purchase, and the local balance must stay unchanged everywhere.
        val user = logIn() // the server holds 120
        user.score = 500
        UserInfoKeeper.writeUserInfo(app, user)
        val mall = openMall()
        tap(buy(mall, "益智拼图"), "兑换")
        idleUntil { toast() == "企鹅币不足，兑换失败" }
        assertEquals("500", score())
        assertEquals(500, UserInfoKeeper.readUserInfo(app)!!.score)
        assertEquals(500, app.userBean.score)
    }

    @Test
    fun pointsHistoryShowsTotalsAndPagesSignedEntries() {
        logIn()
        // Ten answers of 1 point each are posted straight to the service before the screen opens,
        // so the balance becomes 130.
        repeat(10) { service.addScore(body("desc" to "答题", "score" to 1)).toBlocking().first() }
        val points = open(IntegralDetailActivity::class.java)
        idleUntil { "累计获得： 160" in texts(points.window.decorView) }
        assertTrue(texts(points.window.decorView).containsAll(listOf("130", "昨日获得： 0", "答题", "+1")))
        val list = points.findViewById<IRecyclerView>(R.id.integral_rv)
        // The entries checked below appear only once the list is paged to 14 rows. The last text
        // of each row is the amount, signed + for gains and - for spending.
        pagesTo(list, 14)
        assertEquals("+60", texts(row(list, "新学员注册奖励")).last())
        assertEquals("-30", texts(row(list, "积分兑换商品卡通笔记本")).last())
    }
}
