/*
 * Shows a single image full screen and lets the user share it or toggle whether it is in their
 * collection. On create it loads the picture with Glide, wires the buttons and asks
 * CollectionPresent whether the item is already collected. The isCollect callback then stores the
 * collect id and sets the icon. Tapping the collect button either cancels by that stored id or
 * adds the item, and showCollectResult updates the flag and icon. The list and error callbacks of
 * the view contract are left empty.
 */
package com.peltevia.student.mvp.view

import android.os.Bundle

import com.bumptech.glide.Glide
import com.peltevia.student.R
import com.peltevia.student.base.BaseActivity
import com.peltevia.student.beans.CollectionBean
import com.peltevia.student.mvp.contracts.CollectionContract
import com.peltevia.student.mvp.present.CollectionPresent
import com.peltevia.student.utils.ShareUtils
import com.peltevia.student.utils.ToastUtil
import kotlinx.android.synthetic.main.activity_photo_view.*

class PhotoViewActivity : BaseActivity(), CollectionContract.ICollectionView {
    override
            /**
             * 布局
             */
    fun getLayoutId(): Int
        = R.layout.activity_photo_view

    lateinit var present: CollectionPresent
    var isCollect = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        present = CollectionPresent(this, this)
        url = intent.getStringExtra("url")
        // Relative paths get server_url prepended; a url that already contains it is loaded as is.
        if (url.contains(getString(R.string.server_url))) {
            Glide.with(this).load(url).placeholder(R.drawable.no_photo_other_icon).into(photo_view)
        } else {
            Glide.with(this).load(getString(R.string.server_url) + url).placeholder(R.drawable.no_photo_other_icon).into(photo_view)
        }
        photo_view.setOnClickListener { finish() }
        left_iv!!.setOnClickListener { finish() }
        type = intent!!.getExtras()!!.getInt("type")
        share_img.setOnClickListener {
            ShareUtils.init(this, "乐学图片", "乐学图片描述", intent.extras!!.getString("id"), root_view, type)
        }
        val id = intent.extras!!.getString("id")
        collection_btn.setOnClickListener {
            if (isCollect) {
                present.cancelCollect(collectId)
            } else {
                // Types 7, 8 and 9 are sent to the presenter as 2, 3 and 4, and other types pass
                // through unchanged. The status check below uses the same mapping.
                when (type) {
                    7 -> {
                        present.addCollect(id, 2)
                    }
                    8 -> {
                        present.addCollect(id, 3)
                    }
                    9 -> {
                        present.addCollect(id, 4)
                    }
                    else -> {
                        present.addCollect(id, type)
                    }
                }
            }
        }
        when (type) {
            7 -> {
                present.isCollect(id, 2)
            }
            8 -> {
                present.isCollect(id, 3)
            }
            9 -> {
                present.isCollect(id, 4)
            }
            else -> {
                present.isCollect(id, type)
            }
        }
    }

    // Filled by the isCollect callback and sent to cancelCollect; it stays empty until that
    // callback arrives.
    var collectId: String = ""
    var url: String = ""
    var type = -1
    override fun getRefreshListResult(beans: List<CollectionBean>, count: Int) {

    }

    override fun getLoadMoreListResult(beans: List<CollectionBean>, currentPage: Int) {

    }

    override fun showError(error: String) {

    }

    override fun showEmpty() {

    }

    override fun showCollectResult(isCollected: Boolean) {
        // Keeps isCollect in step with the server answer so the next tap correctly picks add or
        // cancel.
        this.isCollect = isCollected
        if (isCollected) {
            ToastUtil.showToast("收藏成功")
            collection_btn.setImageResource(R.drawable.collect_btn_icon)
        } else {
            ToastUtil.showToast("取消收藏成功")
            collection_btn.setImageResource(R.drawable.uncollect_btn_icon)
        }
    }

    override fun isCollect(isCollect: String) {
        collectId = isCollect
        // The presenter reports "0" for not collected; any other string is treated as collected
        // and kept as collectId.
        if (isCollect == "0") {
            this.isCollect = false
            collection_btn.setImageResource(R.drawable.uncollect_btn_icon)
        } else {
            this.isCollect = true
            collection_btn.setImageResource(R.drawable.collect_btn_icon)
        }
    }
}
