/*
 * Base activity whose onCreate sets the layout from getLayoutId and then calls initViews,
 * initTitle and initData in that order, so subclasses find views ready before data loading. Rx
 * work is tied to the activity's life: subscriptions built through createSubscription are
 * collected and all unsubscribed in onDestroy.
 */
package com.peltevia.student.base

import android.os.Bundle
import android.support.v7.app.AppCompatActivity

import java.util.ArrayList

import rx.subscriptions.CompositeSubscription

abstract class BaseActivity : AppCompatActivity() {

    val compositeSubscriptions = ArrayList<CompositeSubscription>()

    protected abstract fun getLayoutId(): Int


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        initViews()
        initTitle()
        initData()
    }

    open fun initViews() {
    }

    protected fun initTitle() {

    }

    open fun initData() {

    }

    protected fun checkData(){

    }


    fun createSubscription(): CompositeSubscription {
        val compositeSubscription = CompositeSubscription()
        // Only subscriptions kept in this list are unsubscribed in onDestroy; ones created
        // elsewhere are not.
        compositeSubscriptions.add(compositeSubscription)
        return compositeSubscription
    }

    override fun onDestroy() {
        super.onDestroy()
        if (compositeSubscriptions != null && compositeSubscriptions.size > 0) {
            for (compositeSubscription in compositeSubscriptions) {
                if (compositeSubscription != null) {
                    compositeSubscription.unsubscribe()
                }
            }
        }
    }
}
