/*
 * Shows the school description layout; its return icon closes the screen.
 */
package com.peltevia.student.mvp.view

import android.os.Bundle
import android.support.v7.app.AppCompatActivity

import com.peltevia.student.R

import kotlinx.android.synthetic.main.activity_school_desc.*

class SchoolDescActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_school_desc)
        return_iv.setOnClickListener {
            finish()
        }
    }
}
