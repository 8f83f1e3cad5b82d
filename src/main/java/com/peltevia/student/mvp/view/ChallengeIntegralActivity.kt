/*
 * Shows two quiz-rule pages in tabs, with a back button that closes the screen. onCreate makes one
 * ChallengelDescFragment per TITLES entry, gives them to ChallengeAdapter and links the TabLayout
 * to the same ViewPager, which labels the tabs through getPageTitle. instantiateItem then sets
 * each page's type from its position.
 */
package com.peltevia.student.mvp.view

import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.view.ViewGroup
import android.widget.ImageView

import com.peltevia.student.R
import com.peltevia.student.base.BaseActivity

class ChallengeIntegralActivity : BaseActivity() {
    /**
     * Index i is page i's fragment, filled in onCreate before the adapter is set.
     */
    val fragmentArrayList = arrayListOf<ChallengelDescFragment>()
    /**
     * Its size gives both the page count and the number of fragments made, and its order must
     * match the types chosen by position in instantiateItem.
     */
    private val TITLES = arrayOf("闯关答题", "限时答题")

    override fun getLayoutId() = R.layout.activity_challenge_integral

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val length = TITLES.size
        for (i in 0..length - 1) {
            fragmentArrayList.add(ChallengelDescFragment())
        }
        val challengeAdapter = ChallengeAdapter(supportFragmentManager)
        findViewById<ViewPager>(R.id.challenge_integral_viewpager).adapter = challengeAdapter
        findViewById<TabLayout>(R.id.challenge_integral_tab).setupWithViewPager(findViewById<ViewPager>(R.id.challenge_integral_viewpager))
    }

    override fun initViews() {
        super.initViews()
        findViewById<ImageView>(R.id.return_iv).setOnClickListener {
            finish()
        }
    }

    inner class ChallengeAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        /**
         * The pager calls this only when its FragmentManager holds no fragment for the position
         * yet.
         */
        override fun getItem(position: Int): Fragment {
            return fragmentArrayList[position]
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // super returns the fragment the FragmentManager already holds for this position, or
            // else the one from getItem.
            val challFragment = super.instantiateItem(container, position) as ChallengelDescFragment
            // First page is the level quiz (type 2), the second the timed quiz (type 1)
            if (position == 0) {
                challFragment.newInstance(2)
            } else {
                challFragment.newInstance(1)
            }
            return challFragment
        }

        override fun destroyItem(container: ViewGroup?, position: Int, `object`: Any) {
            super.destroyItem(container, position, `object`)
        }

        override fun getCount(): Int {
            return TITLES.size
        }

        override fun getPageTitle(position: Int): CharSequence {
            return TITLES[position]
        }
    }
}
