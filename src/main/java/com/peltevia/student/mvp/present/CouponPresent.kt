/*
 * Presenter that loads the coupon list through CouponModel behind a progress HUD and hands it to
 * the ICouponView. Here the callback receives the list directly rather than wrapped in a BaseBean,
 * and a failure passes its message to showError.
 */
package com.peltevia.student.mvp.present

import android.content.Context

import com.peltevia.student.beans.CouponBean
import com.peltevia.student.mvp.contracts.CouponContract
import com.peltevia.student.mvp.model.CouponModel
import com.peltevia.student.net.OnHttpCallBack
import com.peltevia.student.weight.SVProgressHUD.SVProgressHUD

class CouponPresent(val context: Context, val iCouponView: CouponContract.ICouponView) :CouponContract.ICouponPresent{
    val couponModel = CouponModel()
    val svp = SVProgressHUD(context)
    val size = 10

    override fun getCouponList() {
        svp.setText("正在努力加载...")
        svp.show()
        couponModel.getCouponList( context, object :OnHttpCallBack<List<CouponBean>> {
            override fun onSuccessful(t: List<CouponBean>?) {
                svp.dismiss()
                // Only a null list counts as empty, so an empty list still goes to
                // getCouponListResult.
                if (t != null) {
                    iCouponView.getCouponListResult(t)
                } else {
                    iCouponView.showEmpty()
                }
            }

            override fun onFailed(errorMsg: String) {
                iCouponView.showError(errorMsg)
                svp.dismiss()
            }
        })
    }
}
