/*
 * Shows a three-tab schedule, with one CurriculumScheduleFragment per entry in TITLES in a
 * ViewPager linked to a TabLayout. Fragments are created in onCreate, and ChallengeAdapter hands
 * them out by position. Each time a page is instantiated, its fragment gets its position through
 * newInstance.
 */
package com.peltevia.student.mvp.view

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.view.ViewGroup

import com.peltevia.student.R
import com.peltevia.student.base.BaseActivity
import kotlinx.android.synthetic.main.activity_curriculum_schedule.*

class CurriculumScheduleActivity : BaseActivity() {
    val fragmentArrayList = ArrayList<CurriculumScheduleFragment>()
    override fun getLayoutId(): Int {
        return R.layout.activity_curriculum_schedule
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // TITLES is a property initializer that runs during construction, before onCreate, so it
        // is filled here even though it is declared later. One fragment per title keeps list
        // indices aligned with tabs.
        for (i in TITLES.indices) {
            val scheduleFragment = CurriculumScheduleFragment()
            fragmentArrayList.add(scheduleFragment)
        }
        val scheduleAdapter = ChallengeAdapter(supportFragmentManager)
        curriculum_viewpager.adapter = scheduleAdapter
        curriculum_tab.setupWithViewPager(curriculum_viewpager)
    }

    override fun initViews() {
        super.initViews()
        return_iv.setOnClickListener { finish() }
        titleTv.text = "课程安排"

    }

    // Both the tab labels and the page count come from here. Adding an entry adds a tab and a
    // fragment.
    private val TITLES = arrayOf("周五", "周六", "周日")

    inner class ChallengeAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

        override fun getItem(position: Int): Fragment {
            return fragmentArrayList[position]
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // The FragmentPagerAdapter base returns a fragment the FragmentManager already holds
            // for this position when one exists, and only otherwise calls getItem. The position is
            // therefore passed to whichever fragment is actually shown.
            val scheduleFragment = super.instantiateItem(container, position) as CurriculumScheduleFragment
            scheduleFragment.newInstance(position)
            return scheduleFragment
        }

        override fun destroyItem(container: ViewGroup?, position: Int, `object`: Any) {
            super.destroyItem(container, position, `object`)
        }

        override fun getCount(): Int {
            // This must match the size of fragmentArrayList, which onCreate builds from the same
            // array.
            return TITLES.size
        }

        override fun getPageTitle(position: Int): CharSequence {
            return TITLES[position]
        }

    }
}
