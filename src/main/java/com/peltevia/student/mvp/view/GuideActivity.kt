/*
 * Runs a three-page intro before login: each page is a full-screen image in a ViewPager, with a
 * row of dots under it. The last page carries a button that opens LoginActivity and closes this
 * screen. onCreate builds the pages, then the dots, then wires the pager. The pager's listener
 * relies on both lists already being filled. Page i and dot i share the same index, so the dot
 * count in initImageView has to match the number of images.
 */
package com.peltevia.student.mvp.view

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v4.view.ViewPager
import android.support.v7.app.AppCompatActivity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.peltevia.student.R
import com.peltevia.student.adapter.GuidePagerAdapter
import com.peltevia.student.utils.SizeUtils

import kotlinx.android.synthetic.main.activity_guide.*

/**
 * 引导页界面
 */
class GuideActivity : AppCompatActivity() {
    private val mContext = this
    private var imageViews = ArrayList<ImageView>() //引导页小圆点集合
    private val totalList_linearLayout = ArrayList<LinearLayout>() //每一个引导页
    // The smallest scale of a page sliding in, used by the page transformer below.
    private val MIN_SCALE = 0.75f


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_guide)
        // The pages must exist before initViewPager gives them to the adapter. The dots must exist
        // before the pager can report a page selection.
        initData()
        initImageView()
        initViewPager()
    }


    private fun initData() {
        val images = intArrayOf(R.drawable.guide1, R.drawable.guide2, R.drawable.guide3)

        //添加多张图片，作为引导页
        val length = images.size
        // Builds one full-size layout per drawable, with the image as its background, in the same
        // order as the images array.
        for (i in 0..length - 1) {
            val linearLayout = LinearLayout(mContext)
            linearLayout.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            linearLayout.setBackgroundResource(images[i])
            totalList_linearLayout.add(linearLayout)
        }

        //最后一个添加一个button，作为体验完立即登录的入口
        val enterButton = TextView(mContext)
        val layoutParams_enter = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        enterButton.layoutParams = layoutParams_enter
        enterButton.setBackgroundResource(R.drawable.sure_btn_bg)
        enterButton.text = "立即体验"
        enterButton.gravity = Gravity.CENTER
        enterButton.setTextColor(Color.parseColor("#ffffff"))
        enterButton.textSize = 14f
        // These padding values are raw pixels, not dp.
        enterButton.setPadding(120,30,120,30)
        enterButton.setOnClickListener {
            startActivity((Intent(mContext, LoginActivity::class.java)))
            // Finishing here keeps Back from returning to the guide after login opens.
            finish()
        }

        // Only the last page holds the enter button. It sits bottom-centred, lifted by the padding
        // that SizeUtils computes.
        totalList_linearLayout[images.size - 1].gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        totalList_linearLayout[images.size - 1].setPadding(0, 0, 0, SizeUtils.getHeight(mContext, 9))
        totalList_linearLayout[images.size - 1].addView(enterButton)
    }


    private fun initViewPager() {
        viewPager_guide.adapter = GuidePagerAdapter(totalList_linearLayout)

        // The true flag reverses the drawing order, so the page sliding in from the right is drawn
        // beneath the current one.
        viewPager_guide.setPageTransformer(true, object : ViewPager.PageTransformer {
            override fun transformPage(view: View, position: Float) {
                val pageWidth = view.width
                // Pages more than one width to the left are off screen and hidden.
                if (position < -1) {
                    view.alpha = 0F
                } else if (position <= 0) {
                    view.alpha = 1F
                    view.translationX = 0f
                    view.scaleX = 1F
                    view.scaleY = 1F
                } else if (position <= 1) {
                    // For a page coming in from the right, the translation cancels its slide so it
                    // stays in place while it fades and grows. At position 0.5: alpha 0.5,
                    // translationX -0.5 × width, scale 0.75 + 0.25 × 0.5 = 0.875.
                    view.alpha = 1 - position
                    view.translationX = pageWidth * -position
                    val scaleFactor = (MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position)))
                    view.scaleX = scaleFactor
                    view.scaleY = scaleFactor
                } else {
                    view.alpha = 0F
                }
            }
        })

        viewPager_guide.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                //更新圆点状态
                for (i in 0..imageViews.size - 1) {
                    if (i == position) {
                        imageViews[position].setBackgroundResource(R.drawable.point_focured)
                    } else {
                        imageViews[i].setBackgroundResource(R.drawable.point_nomal)
                    }
                }

                // The dot row is hidden on the last page, where the enter button is shown, and
                // shown again when the user swipes back.
                if (position == imageViews.size - 1) {
                    linearLayout_guide.visibility = View.INVISIBLE
                } else {
                    linearLayout_guide.visibility = View.VISIBLE
                }

            }

        })
    }


    /**
     * 创建小圆点的方法
     */
    private fun initImageView() {
        // Creates three dots, 0 to 2, one per guide image. Each is tagged with its page index.
        for (i in 0..2) {
            val imageView = ImageView(mContext)
            val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            params.rightMargin = 40
            imageView.layoutParams = params
            imageView.setBackgroundResource(R.drawable.point_nomal)
            imageView.setTag(i)

            //添加点击事件，点击小圆点跳转到相应的页面
            imageView.setOnClickListener { v ->
                val pager = findViewById<ViewPager>(R.id.viewPager_guide)
                // The cast holds because every dot's tag was set to its Int index in this loop.
                pager.setCurrentItem(v.tag as Int)
            }

            imageViews.add(imageView)
            linearLayout_guide.addView(imageView)
        }
        // 第一张记为选中状态
        imageViews[0].setBackgroundResource(R.drawable.point_focured)
    }
}
