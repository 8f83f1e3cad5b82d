/*
 * Shows the user's collected items in a two-column grid with pull-to-refresh and paged load-more,
 * with CollectionPresent doing the loading. Refresh results replace the list and recompute paging.
 * Load-more results append to it. A tapped item opens either a video player or a photo viewer
 * depending on its type. Shared state is collectionBeans, which backs the adapter, plus page and
 * totalPage, which decide whether another page is requested.
 */
package com.peltevia.student.mvp.view

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.text.TextUtils
import android.view.View

import com.peltevia.student.R
import com.peltevia.student.adapter.CollectionAdapter
import com.peltevia.student.base.BaseActivity
import com.peltevia.student.beans.CollectionBean
import com.peltevia.student.beans.TeacherVideoBean
import com.peltevia.student.mvp.contracts.CollectionContract
import com.peltevia.student.mvp.present.CollectionPresent
import com.peltevia.student.utils.ItemClickSupport
import com.peltevia.student.utils.ToastUtil
import com.peltevia.student.utils.divider.DividerGridItemDecoration
import kotlinx.android.synthetic.main.activity_collection.*

class CollectionActivity : BaseActivity(), CollectionContract.ICollectionView {


    lateinit var adapter: CollectionAdapter
    lateinit var present: CollectionPresent
    val collectionBeans = ArrayList<CollectionBean>()
    // page is the last page loaded. totalPage is recomputed on every refresh result, and the two
    // together gate load-more.
    var page = 1
    var totalPage = 1

    override fun getLayoutId(): Int {
        return R.layout.activity_collection
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // present is set before super.onCreate, so it is already initialized if anything reached
        // from the base class's creation calls initData.
        present = CollectionPresent(this, this)
        super.onCreate(savedInstanceState)

    }

    override fun initData() {
        // Shows the spinner and requests page 1 with the same call the refresh listener makes.
        collectionRV.setRefreshing(true)
        present.getCollectionList(1, true)
    }

    override fun initViews() {
        titleTv.text = "我的收藏"
        return_iv.setOnClickListener { finish() }
        adapter = CollectionAdapter(this, collectionBeans)
        val divider = DividerGridItemDecoration(this,
                resources.getDrawable(R.drawable.item_gray_divider))
        collectionRV.addItemDecoration(divider)

        collectionRV.layoutManager = GridLayoutManager(this, 2)
        collectionRV.setIAdapter(adapter)

        collectionRV.setOnRefreshListener { present.getCollectionList(1, true) }
        collectionRV.setOnLoadMoreListener {
            // Asks for the next page only while pages remain. Otherwise it turns load-more off;
            // the next refresh result turns it back on if pages remain.
            if (totalPage > page) {
                present.getCollectionList(page + 1, false)
            } else {
                collectionRV.setLoadMoreEnabled(false)
            }
        }
        // item positions are offset by 2 for the refresh header and header container of IRecyclerView
        ItemClickSupport.addTo(collectionRV).setOnItemClickListener { recyclerView, i, view ->
            if(collectionBeans[i - 2].type!=null&&collectionBeans[i - 2].type!!.toInt()==2){
            // Entries whose type parses to 2 open as video, using a TeacherVideoBean built from
            // the server-prefixed url, a fallback title when the title is empty, and collectId as
            // its id. All other entries, including those with a null type, go to
            // PhotoViewActivity. Both branches require source to be non-null text of an integer.
            val bean=TeacherVideoBean()
                bean.url= getString(R.string.server_url)+collectionBeans[i - 2].url
                bean.title= if(TextUtils.isEmpty(collectionBeans[i - 2].title)){"示例收藏"}else collectionBeans[i - 2].title
                bean.id= collectionBeans[i - 2].collectId
                val intent = Intent(this, PlayVideoActivity::class.java)
                intent.putExtra("video",bean)
                intent.putExtra("type", collectionBeans[i - 2].source!!.toInt())
                startActivity(intent)
            }else{
                val intent = Intent(this, PhotoViewActivity::class.java)
                intent.putExtra("url", getString(R.string.server_url) + collectionBeans[i - 2].url)
                intent.putExtra("type", collectionBeans[i - 2].source!!.toInt())
                intent.putExtra("id", collectionBeans[i - 2].collectId)
                startActivity(intent)
            }
        }
    }

    override fun getRefreshListResult(userBeans: List<CollectionBean>, count: Int) {
        no_data_layout.visibility = View.GONE
        collectionRV.visibility = View.VISIBLE
        // totalPage is the ceiling of count / 10. For example, count 25 gives 2 with remainder 5,
        // so totalPage is 3; count 10 gives 1 with no remainder.
        totalPage = count / 10

        if (count % 10 > 0) {
            totalPage++
        }
        this.collectionBeans.clear()
        collectionBeans.addAll(userBeans)
        adapter.notifyDataSetChanged()
        // After a refresh, the list holds only page 1. For example, with count 10 and totalPage 1,
        // load-more ends up disabled.
        page = 1
        collectionRV.setRefreshing(false)
        collectionRV.setLoadMoreEnabled(totalPage > page)

    }

    // Appends the page and adopts currentPage as reported. The next load-more trigger compares it
    // against totalPage.
    override fun getLoadMoreListResult(userBeans: List<CollectionBean>, currentPage: Int) {
        this.collectionBeans.addAll(userBeans)
        adapter.notifyDataSetChanged()
        this.page = currentPage
    }

    // Keeps whatever list is shown and only stops the refresh spinner.
    override fun showError(error: String) {
        ToastUtil.showToast(error)
        collectionRV.setRefreshing(false)
    }

    // Swaps the grid for the empty view and stops the spinner, so a stale list stays hidden.
    override fun showEmpty() {
        no_data_layout.visibility = View.VISIBLE
        collectionRV.visibility = View.GONE
        collectionRV.setRefreshing(false)
    }

    override fun showCollectResult(isCollected: Boolean) {

    }

    override fun isCollect(isCollect: String) {

    }


}
