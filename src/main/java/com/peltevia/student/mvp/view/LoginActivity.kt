/*
 * Runs a phone-number and verification-code login screen. The code button checks the number,
 * starts a 60-second countdown that disables the button, and asks the presenter to send a code.
 * The login button checks the number and a five-character code before calling the presenter. The
 * presenter then calls loginResult, which registers the user's id as the push alias and opens
 * MainActivity, or it calls showError or getAuthCodeResult to show a toast.
 */
package com.peltevia.student.mvp.view

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View

import cn.jpush.android.api.JPushInterface

import com.peltevia.student.AppContext
import com.peltevia.student.R
import com.peltevia.student.base.BaseActivity
import com.peltevia.student.beans.BaseBean
import com.peltevia.student.beans.UserBean
import com.peltevia.student.mvp.contracts.LoginContract
import com.peltevia.student.mvp.present.LoginPresent
import com.peltevia.student.utils.ToastUtil

import kotlinx.android.synthetic.main.activity_login.*

class LoginActivity : BaseActivity(), LoginContract.ILoginView {
    override fun getLayoutId(): Int {
        return R.layout.activity_login;
    }
    lateinit var timeCount: TimeCount;
    lateinit var loginPresent:LoginPresent;
    override fun onCreate(savedInstanceState: Bundle?) {
        // Sixty seconds in one-second ticks; both fields are set before super.onCreate, so any
        // code run during it finds them assigned.
        timeCount = TimeCount(60000, 1000);
        loginPresent= LoginPresent(this,this)
        super.onCreate(savedInstanceState)
    }

    override fun initViews() {
        super.initViews()
        get_code_btn.setOnClickListener(object: View.OnClickListener{
            override fun onClick(v: View?) {
                if(!isMobile(account_tv.getEditableText().toString())){
                    ToastUtil.showToast("请输入正确的手机号");
                }else{
                    // The countdown starts before the request is sent, so it runs whether or not
                    // the code request succeeds.
                    timeCount.start();
                    loginPresent.getAuthCode("${account_tv.getEditableText().toString()}")
                }
            }

        })
        login_btn.setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                if(!isMobile(account_tv.getEditableText().toString())){
                    ToastUtil.showToast("请输入正确的手机号");
                }else if(auth_code_tv.getEditableText().toString().length!=0 && auth_code_tv.getEditableText().length==5){
                    loginPresent.login(account_tv.getText().toString(),auth_code_tv.getText().toString())
                }else{
                    ToastUtil.showToast("请输入正确的验证码")
                }
            }
        })
    }

    override fun initData() {

    }
    // Accepts only 11 digits that start with 1 followed by 3, 4, 5, 7 or 8: "13800000000" passes,
    // while "12800000000" and any ten-digit input fail.
    fun isMobile(number:String):Boolean {
        val num = "[1][34578]\\d{9}";
        if (TextUtils.isEmpty(number))
            return false;
        else if(number.length!=11)
            return false;
        else
            return number.matches(num.toRegex());
    }

    override fun loginResult(userBean: UserBean) {
        // Links the push registration to this user's id, using 1 as the sequence value, before
        // leaving the screen.
        JPushInterface.setAlias(AppContext.instance, 1, userBean.getId());
        var intent=Intent();
        intent.setClass(this,MainActivity::class.java);
        startActivity(intent);
        // Finishing removes the login screen, so Back from MainActivity does not return here.
        finish();
    }

    override fun getAuthCodeResult(baseBean: BaseBean<String>) {
        ToastUtil.showToast(baseBean.getMessage())

    }

    override fun showError(msg: String) {
        ToastUtil.showToast(msg);
    }

    // Countdown that locks the code button while it runs and restores its text, clickability and
    // background when it finishes.
    inner class TimeCount(millisInFuture: Long, countDownInterval: Long): CountDownTimer(millisInFuture, countDownInterval) {

        override fun onTick(millisUntilFinished: Long) {
            // Whole seconds left, rounded down: 59000 ms shows 59.
            get_code_btn.setText("" + millisUntilFinished / 1000 + "秒后重新获取");
            get_code_btn.setClickable(false);
            get_code_btn.setBackgroundResource(R.drawable.unable_btn_bg);
        }

        override fun onFinish() {
            get_code_btn.setText("发送验证码");
            get_code_btn.setClickable(true);
            get_code_btn.setBackgroundResource(R.drawable.sure_btn_bg);
        }
    }
    override fun onDestroy() {
        super.onDestroy()
        // Stops the countdown and puts the code button back into its idle state.
        timeCount?.cancel();
        timeCount?.onFinish();
    }
}
