/*
 * Shows a home screen with a banner header and six shortcut buttons above a paged list, loaded
 * through MainPresent, which reports back through the IMainView callbacks here. onActivityCreated
 * starts the refresh spinner, creates the presenter, requests the banner and page 1, then builds
 * the header and adapter. Results land in showADResult, showRefreshMainListResult and
 * showLoadMoreMainListResult. mainList is shared by the adapter and the item click handler, while
 * page and totalPage decide whether load-more asks for another page. Tapping an item opens a photo
 * viewer or a video player, chosen by its type.
 */
package com.peltevia.student.mvp.view

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.peltevia.student.R
import com.peltevia.student.adapter.MainAdapter
import com.peltevia.student.base.BaseFragment
import com.peltevia.student.beans.BannerBean
import com.peltevia.student.beans.MainListBean
import com.peltevia.student.beans.TeacherVideoBean
import com.peltevia.student.mvp.contracts.MainContracts
import com.peltevia.student.mvp.present.MainPresent
import com.peltevia.student.utils.ItemClickSupport
import com.peltevia.student.utils.ToastUtil
import com.peltevia.student.utils.divider.MyDividerItemDecoration

import kotlinx.android.synthetic.main.fragment_main.*
import kotlinx.android.synthetic.main.layout_main_header.view.*

class MainFragment : BaseFragment(), MainContracts.IMainView {

    lateinit var mainPresent: MainPresent
    lateinit var headerView: View
    // Wraps mainList itself, so every change to that list must be followed by notifyDataSetChanged
    // to show up.
    lateinit var mainAdapter: MainAdapter
    val mainList = ArrayList<MainListBean>()
    // Last page loaded, 1-based: reset to 1 on refresh and set from the presenter's currentPage on
    // load-more.
    var page = 1
    // Pages the server holds, derived from the total count in showRefreshMainListResult.
    var totalPage = 1

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater!!.inflate(R.layout.fragment_main, container, false)

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Set before any request so the spinner shows until a result or showError clears it.
        main_rv.isRefreshing = true
        mainPresent = MainPresent(context, this)
        // The requests go out before initView, but the callbacks use headerView and mainAdapter,
        // so they must arrive after initView returns.
        initData()
        initView()
    }

    private fun initData() {
        mainPresent.getADList()
        mainPresent.getMainList(context, 1, true)
    }

    override fun showADResult(bannerBeans: List<BannerBean>?) {
        if (bannerBeans == null || bannerBeans.isEmpty()) {

        } else {
            // The page indicator below is sized to the same banner count, e.g. 4 banners give 4
            // dots.
            headerView.viewflow.setSource(bannerBeans).startScroll()
            headerView.indicator_circles.setViewPager(headerView.viewflow.viewPager, bannerBeans.size)
        }

    }

    override fun showRefreshMainListResult(mainListBean: List<MainListBean>?, count: Int) {
        main_rv.isRefreshing = false
        // 10 items per page
        totalPage = count / 10
        // Rounds up for a partial last page: count 25 gives 2 then 3 pages, count 20 stays 2,
        // count 0 gives 0.
        if (count % 10 > 0) {
            totalPage++
        }
        // Refresh replaces the list instead of appending, so the list starts again from page 1.
        mainList.clear()
        if (mainListBean == null) {
            mainAdapter.notifyDataSetChanged()
        } else {
            mainList.addAll(mainListBean)
            mainAdapter.notifyDataSetChanged()
            page = 1
            main_rv.isRefreshing = false
            // E.g. totalPage 3 and page 1 enable load-more, while totalPage 1 or 0 disables it.
            main_rv.isLoadMoreEnabled = totalPage > page
        }
    }

    override fun showLoadMoreMainListResult(mainListBean: List<MainListBean>?, currentPage: Int) {
        if (mainListBean == null) {

        } else {
            mainList.addAll(mainListBean)
            mainAdapter.notifyDataSetChanged()
            // Taken from the presenter's reported page rather than incremented here, so the next
            // load-more asks for currentPage + 1.
            this.page = currentPage
        }
    }

    private fun initView() {
        titleTv.text = "首页"
        return_iv.visibility = View.GONE
        // Inflated with no parent, so the header joins the list only through addHeaderView below.
        headerView = LinearLayout.inflate(context, R.layout.layout_main_header, null)
        mainAdapter = MainAdapter(context, mainList)
        headerView.school_desc_iv.setOnClickListener {
            startActivity(Intent(activity, SchoolDescActivity::class.java))
        }
        headerView.school_class_iv.setOnClickListener {
            startActivity(Intent().apply {
                setClass(activity, CurriculumScheduleActivity::class.java)
            })
        }
        headerView.teacher_info_iv.setOnClickListener {
            startActivity(Intent(activity, TeacherInfoActivity::class.java))
        }
        headerView.integral_challege_iv.setOnClickListener {
            startActivity(Intent(activity, SubscribeCourseActivity::class.java))
        }

        headerView.integral_rank_iv.setOnClickListener {
            startActivity(Intent(activity, IntegralRankingActivity::class.java))
        }
        headerView.teacher_video_iv.setOnClickListener {
            startActivity(Intent(activity, TeacherVideoActivity::class.java))
        }
        main_rv.addHeaderView(headerView)
        val linearLayoutMananger = LinearLayoutManager(context).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        main_rv.addItemDecoration(MyDividerItemDecoration(context, 2))
        main_rv.layoutManager = linearLayoutMananger
        main_rv.iAdapter = mainAdapter
        // Pull-to-refresh repeats the startup requests: banner plus page 1 with the refresh flag.
        main_rv.setOnRefreshListener {
            mainPresent.getADList()
            mainPresent.getMainList(context, 1, true)
        }
        main_rv.setOnLoadMoreListener {
            // At the last page this turns load-more off instead of requesting, e.g. page 3 of 3.
            if (totalPage > page) {
                mainPresent.getMainList(context, page + 1, false)
            } else {
                main_rv.isLoadMoreEnabled = false
            }
        }
        // positions 0 and 1 are the refresh header and the banner header
        ItemClickSupport.addTo(main_rv).setOnItemClickListener { recyclerView, position, v ->
            if (position >= 2) {
                // Subtracting 2 maps a list position to a mainList index. Only type 2 opens the
                // video player. A null type or any other number opens the photo viewer.
                if (mainList[position - 2].type == null || mainList[position - 2].type!!.toInt() != 2) {
                    val intent = Intent(activity, PhotoViewActivity::class.java)
                    // Item urls are relative and get the server_url string resource prefixed, as
                    // in the video branch.
                    intent.putExtra("url", getString(R.string.server_url) + mainList[position - 2].url)
                    intent.putExtra("id", mainList[position - 2].id)
                    intent.putExtra("type", 9)
                    startActivity(intent)
                } else {
                    val teacherVideo = TeacherVideoBean()
                    teacherVideo.url = getString(R.string.server_url) + mainList[position - 2].url
                    teacherVideo.title = mainList[position - 2].title
                    teacherVideo.id = mainList[position - 2].id
                    val intent = Intent(activity, PlayVideoActivity::class.java)
                    intent.putExtra("type", 9)
                    intent.putExtra("video", teacherVideo)
                    startActivity(intent)
                }
            }
        }
    }

    override fun showError(error: String) {
        // Also stops the spinner so a failed refresh does not spin forever.
        ToastUtil.showToast(error)
        main_rv.isRefreshing = false
    }

}
