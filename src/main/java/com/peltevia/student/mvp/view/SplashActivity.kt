/*
 * Launch screen that plays a two-second logo animation and then chooses the next screen. On the
 * first launch it records that the guide has been seen and opens the guide. On later launches it
 * opens login when no app token is stored, or registers the push alias and opens the main screen.
 * If a token exists, the user's points are fetched while the animation plays.
 */
package com.peltevia.student.mvp.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.text.TextUtils
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation
import android.widget.ImageView

import cn.jpush.android.api.JPushInterface

import com.peltevia.student.AppContext
import com.peltevia.student.R
import com.peltevia.student.mvp.model.BaseModel

/**
 * 功能描述：启动页面，用于显示软件启动画面
 */
class SplashActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        var sharedPreferences = getSharedPreferences("config", Context.MODE_PRIVATE)
        // Defaults to true, so a fresh install with no stored flag counts as the first launch.
        var isFirst = sharedPreferences.getBoolean("isFirst",true)
        var alphaAnimation = AlphaAnimation(0.3f,1.0f)
        var animationSet = AnimationSet(true)
        // Alpha and scale both go from 0.3 to 1.0, and the scale pivots on the centre of the logo.
        var scaleAnimation = ScaleAnimation(0.3f,1.0f,0.3f,1.0f,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f)
        animationSet.addAnimation(alphaAnimation)
        animationSet.addAnimation(scaleAnimation)
        animationSet.duration = 2000
        findViewById<ImageView>(R.id.splash_logo_iv).startAnimation(animationSet)
        // The listener is on the alpha animation, which runs for the set's 2000 ms, so its end
        // triggers navigation.
        alphaAnimation.setAnimationListener(object : Animation.AnimationListener{
            override fun onAnimationStart(animation: Animation) {
                // 已登录时预先获取用户积分
                if(!TextUtils.isEmpty(AppContext.instance.getUserBean().getAppToken())){
                    var baseModel = BaseModel()
                    baseModel.getUserIntegral(this@SplashActivity)
                }
            }

            override fun onAnimationEnd(animation: Animation) {
//                第一次启动，进入新手引导页面
                if(isFirst){
                    var edit = sharedPreferences.edit()
                    edit.putBoolean("isFirst",!isFirst)
                    // commit writes synchronously, so the flag is saved before the activity
                    // finishes.
                    edit.commit()
                    startActivity(Intent(this@SplashActivity,GuideActivity::class.java))
                }else{  //正常启动  判断如果已经登录自动登录 如果没有登录进入登录页面
                    if(TextUtils.isEmpty(AppContext.instance.getUserBean().getAppToken())){
                            startActivity(Intent(this@SplashActivity,LoginActivity::class.java))
                    }else{
                        // The alias is tied to the stored user id, with 1 as the sequence value.
                        JPushInterface.setAlias(AppContext.instance,1, AppContext.instance.getUserBean().id)
                        startActivity(Intent(this@SplashActivity,MainActivity::class.java))
                    }
                }
                // Every branch finishes the splash, so pressing back never returns to it.
                finish()
            }

            override fun onAnimationRepeat(animation: Animation) {
            }

        })
    }
}
