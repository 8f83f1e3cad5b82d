/*
 * Shows the signed-in user's profile from AppContext and links its rows to eight other screens.
 * Name, gender icon, phone and score are filled once in onActivityCreated, while the avatar
 * reloads in each onResume. Every read asserts userBean non-null, so the fragment needs a user
 * already stored in AppContext.
 */
package com.peltevia.student.mvp.view

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.bumptech.glide.Glide
import com.peltevia.student.AppContext
import com.peltevia.student.R
import com.peltevia.student.base.BaseFragment
import com.peltevia.student.weight.GlideCircleTransform

import kotlinx.android.synthetic.main.fragment_mine.*

class MineFragment : BaseFragment() {
    // The bean that AppContext holds now, so a new login or a profile change shows.
    val userBean get() = AppContext.instance.userBean
    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater!!.inflate(R.layout.fragment_mine, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume so a changed avatar shows on return. The relative imgUrl is
        // prefixed with server_url, a placeholder shows while loading, and the image is cropped
        // into a circle.
        Glide.with(context).load(getString(R.string.server_url) + userBean!!.imgUrl).placeholder(R.drawable.teacher_info_icon).centerCrop().bitmapTransform(GlideCircleTransform(context)).into(mine_avatar_iv)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        titleTv.text = "我"
        mine_user_name_tv.text = userBean!!.userName

        // "0" means male
        if (!TextUtils.isEmpty(userBean!!.sex)) {
            if (userBean!!.sex == "0") {
                mine_user_name_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.gender_man_icon, 0)
            } else {
                mine_user_name_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.gender_woman_icon, 0)
            }
        }
        mine_user_phone_tv.text = userBean!!.telphone
        // Reads AppContext directly, the same source as userBean, and appends a fixed suffix to
        // the score.
        mine_user_integral_tv.text = AppContext.instance.userBean!!.score.toString() + " 企鹅币"
        // The back arrow is hidden here as in MainFragment.
        return_iv.visibility = View.GONE
        // Each row opens its screen with a plain Intent and no extras.
        mine_buy_tv.setOnClickListener {
            startActivity(Intent(activity, ChooseLvlActivity::class.java))
        }
        setting_tv.setOnClickListener {
            startActivity(Intent(activity, SettingActivity::class.java))
        }
        pay_log_tv.setOnClickListener {
            startActivity(Intent(activity, PayLogActivity::class.java))
        }
        mine_attence_tv.setOnClickListener {
            startActivity(Intent(activity, AttanceActivity::class.java))
        }
        integral_detail_tv.setOnClickListener {
            startActivity(Intent(activity, IntegralDetailActivity::class.java))
        }
        user_info_layout.setOnClickListener {
            startActivity(Intent(activity, UserInfoActivity::class.java))
        }
        mine_product_history_tv.setOnClickListener {
            startActivity(Intent(activity, MyProductActivity::class.java))
        }
        mine_collection_tv.setOnClickListener {
            startActivity(Intent(activity, CollectionActivity::class.java))
        }
    }
}
