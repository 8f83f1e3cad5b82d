/*
 * Hosts four tab fragments in a ViewPager driven by JPTabBar, and on creation has BasePresent
 * check for an app update. onCreate builds the presenter and calls checkUpdate. As the presenter's
 * view, the activity gets the result in baseResult, which compares version codes and may offer a
 * download through DownloadService. initViews fills the fragment list and wires the pager to the
 * tab bar. The lateinit fragment fields must be set there before the item-click listener can reach
 * myClassFragment.
 */
package com.peltevia.student.mvp.view

import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentPagerAdapter
import android.view.KeyEvent
import android.view.View

import com.peltevia.student.R
import com.peltevia.student.base.BaseActivity
import com.peltevia.student.beans.UpdateBean
import com.peltevia.student.mvp.contracts.BaseContract
import com.peltevia.student.mvp.present.BasePresent
import com.peltevia.student.service.DownloadService
import com.peltevia.student.utils.ToastUtil
import com.peltevia.student.utils.Utils
import com.peltevia.student.weight.CustomDialog
import com.peltevia.student.weight.tabbar.BadgeDismissListener
import com.peltevia.student.weight.tabbar.JPTabBar
import com.peltevia.student.weight.tabbar.OnTabSelectListener
import com.peltevia.student.weight.tabbar.anno.NorIcons
import com.peltevia.student.weight.tabbar.anno.SeleIcons
import com.peltevia.student.weight.tabbar.anno.Titles
import kotlinx.android.synthetic.main.activity_main.*

class MainActivity : BaseActivity(), OnTabSelectListener, BadgeDismissListener ,BaseContract.IBaseView {
    
    // The order of this list sets each tab's position, so it has to match the order of titles and
    // both icon arrays.
    val fragments: ArrayList<Fragment> = ArrayList<Fragment>()
    
    // Zero at start, so the first Back press is always more than two seconds after it and only
    // shows the toast.
    private var exitTime: Long = 0
    
    // Tab titles and icons are read by JPTabBar through these annotations
    @Titles
    private val titles = intArrayOf(R.string.tab1, R.string.tab2, R.string.tab3, R.string.tab4)
    
    @NorIcons
    private val mNormalIcons = intArrayOf(R.drawable.main_icon_unsel,
            R.drawable.class_icon_unsel, R.drawable.shop_icon_unsel, R.drawable.mine_icon_unsel)
    
    @SeleIcons
    private val mSelectedIcons = intArrayOf(R.drawable.main_icon_sel,
            R.drawable.class_icon_sel, R.drawable.shop_icon_sel,
            R.drawable.mine_icon_sel)
    
    // Set in onCreate; it reports back to this activity through baseResult and showError.
    lateinit var basePresent: BasePresent
    
    lateinit var mainFragment: MainFragment
    lateinit var myClassFragment: MyClassFragment
    lateinit var integralFragment: IntegralFragment
    lateinit var mineFragment: MineFragment
    
    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        // The tabs' fragments are built anew in initViews, so none is restored from the saved state:
        // the pager would show a restored one while the fields point at the new ones.
        super.onCreate(null)
        basePresent = BasePresent(this,this)
        basePresent.checkUpdate()
    }
    
    override fun initViews() {
        mainFragment = MainFragment()
        myClassFragment = MyClassFragment()
        integralFragment = IntegralFragment()
        mineFragment = MineFragment()
        fragments.add(mainFragment)
        fragments.add(myClassFragment)
        fragments.add(integralFragment)
        fragments.add(mineFragment)
        //设置ViewPager
        main_view_pager.adapter = object : FragmentPagerAdapter(supportFragmentManager) {
            // The adapter returns the same instances kept in the fields, so code that calls those
            // fields acts on the fragments the pager shows.
            override fun getItem(i: Int): Fragment {
                return fragments[i]
            }
    
            override fun getCount(): Int {
                return fragments.size
            }
        }
        // With four pages a limit of 4 keeps every other page loaded, so switching tabs never
        // tears down a fragment's view.
        main_view_pager.offscreenPageLimit = 4
        main_tabbar.setContainer(main_view_pager)
        main_tabbar.setTabListener(this)
        main_tabbar.setDismissListener(this)

        main_tabbar.setSelectTab(0)

        main_tabbar.setOnItemClickListener(object : JPTabBar.OnItemClickListener {
            override fun onItemClick(position: Int) {
                // Position 1 is myClassFragment in the list order, so each click on that tab
                // reloads its class list, even when it is already selected.
                if (position == 1) {
                    myClassFragment.getClassList()
                }
            }
        })
    }

    override fun onTabSelect(index: Int) {

    }

    override fun onClickMiddle(middleBtn: View?) {

    }

    override fun onDismiss(position: Int) {

    }

    // Back must be pressed twice within two seconds to exit
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // For example, a press 1500 ms after the previous toast falls in the else branch and
            // ends the process.
            if (System.currentTimeMillis() - exitTime > 2000) {
                ToastUtil.showToast("再按一次退出")
                exitTime = System.currentTimeMillis()
            } else {
                System.exit(0)
            }
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
    
    override fun showError(msg: String) {
    
    }
    
    override fun baseResult(updateBean: UpdateBean) {
        val versionCode = Utils.getVersionCode(this)
        // For example, an installed version code of 5 and a value of 6 show the dialog; 6 and 6
        // only show the toast.
        if (versionCode < updateBean.value) {
            val builder = CustomDialog.Builder(this)
            builder.setTitle("检查到新版本")
            builder.setMessage("是否要更新软件？")
            builder.setTitleImage(R.drawable.smail_icon)
            // This button only dismisses; the negative button below is the one that starts the
            // download.
            builder.setPositiveButton("取消") { dialog, which ->
                dialog.dismiss()
            }
            builder.setNegativeButton("更新") { dialog, which ->
                val intent = Intent(this, DownloadService::class.java)
                // The path is appended with no separator, so server_url must already end with one.
                intent.putExtra("ApkUrl", getString(R.string.server_url) + "api/download/student")
                startService(intent)
                dialog.dismiss()
            }
            builder.Create().show()
        } else {
            ToastUtil.showToast("没有新版本")
        }
    }
}
