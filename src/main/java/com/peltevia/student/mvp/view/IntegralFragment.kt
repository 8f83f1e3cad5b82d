/*
 * Shows a two-column grid of points-shop products under a header with the user's balance, and
 * handles paging and exchanging products for points. onActivityCreated builds the header and list,
 * then asks the presenter for page 1. The presenter answers through getRefreshListResult,
 * getLoadMoreListResult, showError or showEmpty. The adapter calls buyProduct, which stores the
 * chosen item in product. After confirmation it calls the presenter, whose success callback
 * buyProductResult reads that same stored product, so buyProduct must always run first.
 */
package com.peltevia.student.mvp.view

import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.peltevia.student.AppContext
import com.peltevia.student.R
import com.peltevia.student.UserInfoKeeper
import com.peltevia.student.adapter.ShoppingAdapter
import com.peltevia.student.base.BaseFragment
import com.peltevia.student.beans.BaseBean
import com.peltevia.student.beans.IntegralShoppingBean
import com.peltevia.student.mvp.contracts.IntegralShoppingContract
import com.peltevia.student.mvp.present.IntegralShoppingPresent
import com.peltevia.student.utils.SizeUtils
import com.peltevia.student.utils.ToastUtil
import com.peltevia.student.utils.divider.DividerGridItemDecoration
import com.peltevia.student.weight.CustomDialog

import android.support.v7.widget.GridLayoutManager

import kotlinx.android.synthetic.main.fragment_integral.*
import kotlinx.android.synthetic.main.shopping_header.view.*

class IntegralFragment : BaseFragment(), IntegralShoppingContract.IIntegralShoppingView {


    // The adapter receives this same list instance, so the callbacks change it in place and then
    // notify the adapter rather than replacing it.
    val products: ArrayList<IntegralShoppingBean> = ArrayList()
    lateinit var adapter: ShoppingAdapter
    lateinit var present: IntegralShoppingPresent
    lateinit var headerView: View
    // Written by buyProduct and read by buyProductResult; reading it before any purchase throws
    // UninitializedPropertyAccessException.
    lateinit var product: IntegralShoppingBean
    // page is the last page loaded; totalPage is derived from the server's item count at ten items
    // per page.
    var page: Int = 1
    var totalPage: Int = 1

    override fun onCreateView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater!!.inflate(R.layout.fragment_integral, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // 一进页面就是下拉刷新
        shopping_rv.isRefreshing = true
        present = IntegralShoppingPresent(context, this)
        super.onActivityCreated(savedInstanceState)
        return_iv.visibility = View.GONE
        titleTv.text = "积分商城"

        headerView = LinearLayout.inflate(context, R.layout.shopping_header, null)
        adapter = ShoppingAdapter(products, context, this)
        headerView.shopping_product_iv.setOnClickListener {
            //商品兑换记录界面
            startActivity(Intent(activity, MyProductActivity::class.java))
        }
        headerView.shopping_score_iv.setOnClickListener{
            val intent = Intent()
            intent.setClass(activity,IntegralDetailActivity::class.java)
            startActivity(intent)
        }
        headerView.score_rank_iv.setOnClickListener {
            //积分排行
            startActivity(Intent(activity, IntegralRankingActivity::class.java))
        }
        // Read once when the view is built; after that only buyProductResult changes this label.
        headerView.shopping_score_tv.text = AppContext.instance.getUserBean().getScore().toString()
        shopping_rv.addHeaderView(headerView)
        shopping_rv.layoutManager = GridLayoutManager(context, 2)
        shopping_rv.addItemDecoration(DividerGridItemDecoration(context))
        shopping_rv.iAdapter = adapter
        // A refresh always restarts from page 1, and its result goes to getRefreshListResult.
        shopping_rv.setOnRefreshListener { present.getIntegralShoppingList(1, true) }
        shopping_rv.setOnLoadMoreListener {
            // Requests the next page only while pages remain; otherwise load-more is turned off so
            // the listener stops firing.
            if (totalPage > page){
                present.getIntegralShoppingList(page + 1,false)
            }else{
                shopping_rv.isLoadMoreEnabled = false
            }

        }
        present.getIntegralShoppingList(1, true)
    }

    override fun getRefreshListResult(beans: List<IntegralShoppingBean>, count: Int) {
        if (shopping_rv.visibility == View.GONE){
            shopping_rv.visibility = View.VISIBLE
            no_data_layout.visibility = View.GONE
        }
        // Ceiling division by ten, e.g. count 25 gives 2 plus 1 for the remainder, so 3 pages;
        // count 20 gives 2; count 0 gives 0, which turns load-more off below.
        totalPage = count / 10
        if (count % 10 > 0){
            totalPage += 1
        }
        products.clear()
        products.addAll(beans)
        adapter.notifyDataSetChanged()
        // The list now holds only page 1, so paging restarts from here.
        page = 1
        shopping_rv.isRefreshing = false
        // Re-enables load-more only when more than one page exists.
        shopping_rv.isLoadMoreEnabled = totalPage > page
    }

    override fun getLoadMoreListResult(beans: List<IntegralShoppingBean>, currentPage: Int) {
        products.addAll(beans)
        adapter.notifyDataSetChanged()
        // Takes the page number reported by the presenter instead of counting locally.
        page = currentPage
    }

    override fun showError(error: String) {
        ToastUtil.showToast(error)
        // The list keeps whatever it showed before the error; only the refresh spinner stops.
        shopping_rv.isRefreshing = false
    }

    override fun showEmpty() {
        shopping_rv.isRefreshing = false
        shopping_rv.visibility = View.GONE
        no_data_layout.visibility = View.VISIBLE
    }

    override fun buyProductResult(result: BaseBean<String>) {
        val builder = CustomDialog.Builder(context)
        val title = "恭喜你，花费" + product.getNeedScore() + "积分兑换 " + product.getGoodName() + " 成功！"
        builder.setTitle(title)
        // The new balance is the current score minus the price, e.g. 100 minus 30 shows 70; no new
        // score comes from the server here.
        val message = "企鹅币余额：" + (AppContext.instance.getUserBean().getScore() - product.getNeedScore())
        val ss = SpannableString(message)
        // Offset 6 is the length of the label prefix, so colour and size apply only to the balance
        // digits.
        ss.setSpan(ForegroundColorSpan(resources.getColor(R.color.colorPrimary)), 6, message.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        ss.setSpan(AbsoluteSizeSpan(SizeUtils.sp2px(context, 24f)), 6, message.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.setMessage(ss)
        builder.setTitleImage(R.drawable.smail_icon)
        builder.setNegativeButton("确定") { dialog, _ -> dialog.dismiss() }
        builder.Create().show()
        // The header, the saved user info and the in-memory bean each get the same reduced
        // balance; setScore must stay last, because the two lines above read the old score from
        // the bean and would subtract twice otherwise.
        headerView.shopping_score_tv.text = (AppContext.instance.getUserBean().getScore() - product.getNeedScore()).toString()
        UserInfoKeeper.updateUserScore(context, AppContext.instance.getUserBean().getScore() - product.getNeedScore())
        AppContext.instance.getUserBean().setScore(AppContext.instance.getUserBean().getScore() - product.getNeedScore())
    }

    fun buyProduct(product: IntegralShoppingBean) {
        // Stored before the balance check so that buyProductResult can read the item once the
        // presenter answers.
        this.product = product
        // A balance exactly equal to the price is enough.
        if (AppContext.instance.getUserBean().getScore() < product.getNeedScore()) {
            val builder = CustomDialog.Builder(context)
            val title = "企鹅币余额不足"
            builder.setTitle(title)
            val message = "企鹅币余额不足兑换该商品！"
            builder.setMessage(message)
            builder.setTitleImage(R.drawable.defeat_icon)
            builder.setNegativeButton("确定") { dialog, _ -> dialog.dismiss() }
            builder.Create().show()

        } else {
            val builder = CustomDialog.Builder(context)
            builder.setTitle("确定要兑换商品？")
            builder.setTitleImage(R.drawable.warn_icon)
            builder.setNegativeButton("取消") { dialog, _ -> dialog.dismiss() }
            // Sends price, id and a description to the presenter; on success the result returns
            // through buyProductResult.
            builder.setPositiveButton("兑换") { dialog, _ ->
                present.buyProduct(product.getNeedScore(), product.getId(), "积分兑换商品" + product.getGoodName())
                dialog.dismiss()
            }
            builder.Create().show()
        }
    }
}
