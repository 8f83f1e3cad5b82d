/*
 * Contract for the ranking list and the user's own rank. The model loads paged IntegralRankBean
 * lists and a BaseBean of String for the user's rank, through OnHttpCallBack. The presenter takes
 * a page with a refresh flag. The view gets refresh or load-more pages and the rank result as a
 * String.
 */
package com.peltevia.student.mvp.contracts

import android.content.Context

import com.peltevia.student.beans.BaseBean
import com.peltevia.student.beans.IntegralRankBean
import com.peltevia.student.net.OnHttpCallBack

class IntegralRankingContract {

    interface IIntegralRankingModel {
        fun getIntegralRankingList(page: Int, size: Int, context: Context, callback: OnHttpCallBack<BaseBean<List<IntegralRankBean>>>)
        fun getUserScoreRank(context: Context, callback: OnHttpCallBack<BaseBean<String>>)
    }

    interface IIntegralRankingPresent {
        fun getIntegralRankingList(page: Int, isRefresh: Boolean)
        fun getUserScoreRank()
    }

    interface IIntegralRankingView {
        fun showError(error: String)
        fun showEmpty()
        fun getLoadMoreListResult(beans: List<IntegralRankBean>, currentPage: Int)
        fun getRefreshListResult(beans: List<IntegralRankBean>, count: Int)
        fun getUserScoreRankResult(result: String)
    }
}
