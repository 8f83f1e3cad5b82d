/*
 * Shows three level choices, and each one opens ChooseClassActivity with the chosen level in the
 * "courseType" extra. Tapping small_layout, primary_layout or middle_layout sends 1, 2 or 3.
 */
package com.peltevia.student.mvp.view

import android.content.Intent
import android.os.Bundle
import android.view.View

import com.peltevia.student.R
import com.peltevia.student.base.BaseActivity
import kotlinx.android.synthetic.main.activity_choice_lvl.*

class ChooseLvlActivity : BaseActivity(), View.OnClickListener {
    override fun getLayoutId(): Int {
        return R.layout.activity_choice_lvl
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onClick(v: View) {

    }

    override fun initViews() {
        super.initViews()
        titleTv.text = "学校缴费"
        return_iv.setOnClickListener { finish() }
        // All three listeners capture this one local. Each one sets its own value just before
        // putExtra, so the value sent depends only on which layout was tapped.
        var courseType = 0
        small_layout.setOnClickListener {
            val intent = Intent(this, ChooseClassActivity::class.java)
            courseType = 1
            intent.putExtra("courseType", courseType)
            startActivity(intent)
            // Finishing right after startActivity takes this screen off the back stack, so
            // pressing back from class selection skips the level choice.
            finish()
        }
        primary_layout.setOnClickListener {
            val intent = Intent(this, ChooseClassActivity::class.java)
            courseType = 2
            intent.putExtra("courseType", courseType)
            startActivity(intent)
            finish()
        }
        middle_layout.setOnClickListener {
            val intent = Intent(this, ChooseClassActivity::class.java)
            courseType = 3
            intent.putExtra("courseType", courseType)
            startActivity(intent)
            finish()
        }
    }
}
