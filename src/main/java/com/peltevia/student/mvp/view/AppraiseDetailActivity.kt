/*
 * Shows one appraisal passed in the "detail" intent extra as two rating bars with their remarks:
 * one pair from the attend fields and one from the job fields.
 */
package com.peltevia.student.mvp.view

import android.os.Bundle

import com.peltevia.student.R
import com.peltevia.student.base.BaseActivity
import com.peltevia.student.beans.AppraiseBean
import kotlinx.android.synthetic.main.activity_appraise_detail.*

class AppraiseDetailActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_appraise_detail
    }
    lateinit var detailBean:AppraiseBean
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
    override fun initViews() {
        // detailBean stays uninitialized until this line runs, so no field may be read earlier.
        detailBean = intent.getParcelableExtra("detail")
        titleTv.setText("我的表现")
        return_iv.setOnClickListener {
            finish()

        }
        // Star counts are converted to Float because RatingBar.setRating takes a float.
        class_appraise_rb.setRating(detailBean.attendStar.toFloat())
        class_appraise_tv.setText(detailBean.attendRemark)

        job_appraise_rb.setRating(detailBean.jobStar.toFloat())
        job_appraise_tv.setText(detailBean.jobRemark)
    }

}
