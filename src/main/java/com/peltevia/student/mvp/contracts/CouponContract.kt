/*
 * Coupon contract: the model returns an unpaged List of CouponBean through OnHttpCallBack, the
 * presenter takes no arguments, and the view shows the list, an empty state or an error.
 */
package com.peltevia.student.mvp.contracts

import android.content.Context

import com.peltevia.student.beans.CouponBean
import com.peltevia.student.net.OnHttpCallBack

class CouponContract {

    interface ICouponModel {
        fun getCouponList(context: Context, callback: OnHttpCallBack<List<CouponBean>>)
    }

    interface ICouponPresent {
        fun getCouponList()
    }

    interface ICouponView {
        fun showError(error: String)
        fun showEmpty()
        fun getCouponListResult(beans: List<CouponBean>?)
    }
}
