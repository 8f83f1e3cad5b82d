/*
 * Shows a paged ranking list together with the current user's avatar, score and rank. onCreate
 * builds the presenter, turns on the refresh spinner and requests page 1 and the user's rank, and
 * the presenter answers through the view callbacks below. Refresh results replace irList and reset
 * page, while load-more results append to it and move page forward. The page and totalPage fields
 * are shared by those callbacks and the load-more listener, and they decide when loading more is
 * switched off. Empty or failed results hide the list or show a toast, and both stop the spinner.
 */
package com.peltevia.student.mvp.view

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.aspsine.irecyclerview.OnLoadMoreListener
import com.aspsine.irecyclerview.OnRefreshListener
import com.bumptech.glide.Glide
import com.peltevia.student.AppContext
import com.peltevia.student.R
import com.peltevia.student.adapter.IntegralRankingAdapter
import com.peltevia.student.base.BaseActivity
import com.peltevia.student.beans.IntegralRankBean
import com.peltevia.student.mvp.contracts.IntegralRankingContract
import com.peltevia.student.mvp.present.IntegralRankingPresent
import com.peltevia.student.utils.ShareUtils
import com.peltevia.student.utils.ToastUtil
import com.peltevia.student.utils.divider.MyDividerItemDecoration
import com.peltevia.student.weight.GlideCircleTransform

import kotlinx.android.synthetic.main.activity_integral_ranking.*

class IntegralRankingActivity : BaseActivity(), IntegralRankingContract.IIntegralRankingView {
    override fun getLayoutId(): Int {
     return R.layout.activity_integral_ranking
    }
    lateinit var integralRankingPersent: IntegralRankingPresent
    lateinit var integralRankingAdapter: IntegralRankingAdapter
    // Number of the last page merged into irList; refresh results set it back to 1 and load-more
    // results set it to the page the presenter reports.
    var page = 1;//当前页
    var totalPage = 1;//一共页
    // Backing list handed to the adapter as the same instance, so the callbacks change it in place
    // and then call notifyDataSetChanged.
    val irList = ArrayList<IntegralRankBean>();
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        integralRankingPersent = IntegralRankingPresent(this, this)
        integral_recyclerview.setRefreshing(true)
        // The true flag marks a refresh request; the refresh listener sends the same pair, while
        // load-more passes false with the next page number.
        integralRankingPersent?.getIntegralRankingList(1, true)
        integralRankingPersent.getUserScoreRank()
    }

    override fun initViews() {
        super.initViews()
        titleTv.setText("企鹅币排行")
        return_iv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
        rightIV.setVisibility(View.VISIBLE);
        rightIV.setImageResource(R.drawable.share_btn_icon);
        rightIV.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                ShareUtils.init(this@IntegralRankingActivity, "企鹅币排行", "企鹅币排行描述", null, root_view, 5);
            }
        })
        integralRankingAdapter = IntegralRankingAdapter(this, irList);
        integral_recyclerview.setLayoutManager(LinearLayoutManager(this));
        integral_recyclerview.addItemDecoration(MyDividerItemDecoration(
                this, 2));
        integral_recyclerview.setIAdapter(integralRankingAdapter);

        integral_recyclerview.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh() {
                integralRankingPersent.getIntegralRankingList(1, true)
            }
        })
        integral_recyclerview.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore() {
                // With totalPage 3 and page 2 this asks for page 3; once page is 3 the else branch
                // turns load-more off instead.
                if (totalPage > page) {
                    integralRankingPersent.getIntegralRankingList(page + 1, false);
                } else {
                    integral_recyclerview.setLoadMoreEnabled(false);
                }
            }
        });

        // Avatar URL is the server base string followed by the user's image path, cropped and
        // drawn as a circle, with a placeholder shown until it loads.
        Glide.with(this).load(getString(R.string.server_url) + AppContext.instance.getUserBean().getImgUrl()).placeholder(R.drawable.teacher_info_icon).centerCrop().bitmapTransform(GlideCircleTransform(this)).into(user_avatar_iv);
        user_score_tv.setText(AppContext.instance.getUserBean().getScore().toString() + " 企鹅币")
    }

    override fun getRefreshListResult(beans: List<IntegralRankBean>, count: Int) {
        // Brings the list back if an earlier showEmpty hid it and showed the no-data layout.
        if (integral_recyclerview?.getVisibility() == View.GONE) {
            integral_recyclerview?.setVisibility(View.VISIBLE);
            no_data_layout?.setVisibility(View.GONE);
        }
        // Ceiling division at ten items per page: a count of 23 gives 2, and the remainder of 3
        // raises it to 3; a count of 0 leaves 0 pages.
        totalPage = count / 10;
        if (count % 10 > 0) {
            totalPage++;
        }
        irList?.clear();
        beans?.let {
            irList?.addAll(it)
        }

        integralRankingAdapter?.notifyDataSetChanged();
        // A refresh always restarts paging from the first page, whatever was loaded before.
        page = 1;
        integral_recyclerview?.setRefreshing(false);
        // Load-more is enabled only when more pages remain, so a single-page result turns it off
        // right away.
        integral_recyclerview?.setLoadMoreEnabled(totalPage > page);
    }

    override fun getLoadMoreListResult(beans: List<IntegralRankBean>, current: Int) {
        beans?.let {
            irList?.addAll(it)
        }

        integralRankingAdapter?.notifyDataSetChanged();
        // Uses the page number from the result rather than page + 1, and the load-more listener
        // reads it for its next request.
        page = current;
    }

    override fun getUserScoreRankResult(result: String) {
        user_rank_tv.setText("NO." + result);
    }

    override fun showError(error: String) {
        ToastUtil.showToast(error);
        // Stops the spinner so a failed refresh does not keep showing it.
        integral_recyclerview?.setRefreshing(false);
    }

    override fun showEmpty() {
        no_data_layout.visibility = View.VISIBLE;
        integral_recyclerview.visibility = View.GONE;
        integral_recyclerview?.setRefreshing(false);
    }
}
