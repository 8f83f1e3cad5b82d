/*
 * Shows the rules for one quiz type and opens QuestionActivity for it. The pager sets type through
 * newInstance. onActivityCreated, once the view exists, picks the title from type and wires the
 * start button. onSaveInstanceState stores type under the TYPE key for onActivityCreated to read
 * back.
 */
package com.peltevia.student.mvp.view

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import com.peltevia.student.R
import com.peltevia.student.base.BaseFragment

class ChallengelDescFragment : BaseFragment() {
    /**
     * Defaults to 1. newInstance only sets this field; it is saved with the fragment state, so a
     * page restored with its activity shows its own type before the pager sets it again.
     */
    var type = 1;
    val TYPE = "type"
    fun newInstance(type: Int) {
        this.type = type
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater!!.inflate(R.layout.fragment_challengel_desc, container, false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(TYPE, type)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // On a first start savedInstanceState is null, so the type set through newInstance is
        // kept.
        savedInstanceState?.let { type = it.getInt(TYPE) }
        // Only 1 gets the timed-quiz title; any other value, such as 2, gets the level-quiz title.
        if (type == 1) {
            view!!.findViewById<TextView>(R.id.name_tv).text = "限时答题规则"
            view!!.findViewById<TextView>(R.id.desc_tv).setText(R.string.desc_for_challenge)
        } else {
            view!!.findViewById<TextView>(R.id.name_tv).text = "闯关答题规则"
            view!!.findViewById<TextView>(R.id.desc_tv).setText(R.string.desc_for_challenge)
        }
        view!!.findViewById<Button>(R.id.start_challenge).setOnClickListener {
            val i = Intent(activity, QuestionActivity::class.java).apply {
                putExtra(TYPE, this@ChallengelDescFragment.type)
                // classId is passed on from the intent that started the host activity.
                putExtra("classId", activity!!.intent.getStringExtra("classId"))
            }
            startActivity(i)
        }
    }

}
