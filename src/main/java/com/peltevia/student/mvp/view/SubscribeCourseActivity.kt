/*
 * Lets a student book a trial lesson. On create it asks the presenter for the bookable courses,
 * pre-fills name, phone, school and grade from the logged-in user, and builds a bottom popup that
 * lists the courses. Picking a row stores that course's id and shows its name. Submit checks each
 * field in turn and then sends them to the presenter as one map. The presenter answers through the
 * view callbacks, which fill the course list, toast errors, or show a success dialog that closes
 * the screen.
 */
package com.peltevia.student.mvp.view

import android.os.Bundle
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView

import com.peltevia.student.AppContext
import com.peltevia.student.R
import com.peltevia.student.adapter.CourseAdapter
import com.peltevia.student.base.BaseActivity
import com.peltevia.student.beans.SubscribeCourseBean
import com.peltevia.student.mvp.contracts.SubscribeCourseContract
import com.peltevia.student.mvp.present.SubscribeCoursePresent
import com.peltevia.student.utils.ItemClickSupport
import com.peltevia.student.utils.ShareUtils
import com.peltevia.student.utils.SizeUtils
import com.peltevia.student.utils.ToastUtil
import com.peltevia.student.weight.CustomDialog

class SubscribeCourseActivity: BaseActivity(),SubscribeCourseContract.ISubscribeCourseView{


    /**
     * Assigned in onCreate before super.onCreate; because it is lateinit, any read before that
     * assignment throws.
     */
    lateinit var present: SubscribeCoursePresent

    lateinit var adapter:CourseAdapter
    lateinit var coursePop: PopupWindow

    /**
     * Holds the courses delivered by getSubscribeCourseListResult; the popup adapter is built over
     * it, and clicked rows are looked up here by position.
     */
    val list = ArrayList<SubscribeCourseBean>()
    /**
     * Stays empty until a popup row is clicked; the submit check on choose_class_tv's text covers
     * it, since the item click sets both together.
     */
    var chooseCourseId = ""

    override fun getLayoutId(): Int {
        return R.layout.activity_subscribe_course
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The presenter is created before super.onCreate, so it is already set if the base class's
        // onCreate reaches any code that reads it.
        present = SubscribeCoursePresent(this,this)
        super.onCreate(savedInstanceState)
        // The request goes out before the popup exists; the results are only appended to list, and
        // showCoursePop refreshes the adapter before showing.
        present.getSubscribeCourseList()
        findViewById<ImageView>(R.id.return_iv).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.titleTv).text = "预约试听课"
        findViewById<EditText>(R.id.user_name_et).setText(AppContext.instance.userBean.userName)
        findViewById<EditText>(R.id.user_phone_et).setText(AppContext.instance.userBean.telphone)
        findViewById<EditText>(R.id.user_school_et).setText(AppContext.instance.userBean.school)
        findViewById<EditText>(R.id.user_grade_et).setText(AppContext.instance.userBean.schoolClass)
        // Must run before the click listeners below can fire, because showCoursePop uses adapter
        // and coursePop.
        initCoursePop()
        findViewById<Button>(R.id.submit_btn).setOnClickListener {
            // The checks run top to bottom and stop at the first empty field, so each tap shows at
            // most one toast; text that is only spaces counts as filled.
            if(TextUtils.isEmpty(findViewById<EditText>(R.id.user_name_et).editableText.toString())){
                ToastUtil.showToast("姓名不能为空")
                return@setOnClickListener
            }
            if(TextUtils.isEmpty(findViewById<EditText>(R.id.user_phone_et).editableText.toString())){
                ToastUtil.showToast("联系电话不能为空")
                return@setOnClickListener
            }
            if(TextUtils.isEmpty(findViewById<EditText>(R.id.user_school_et).editableText.toString())){
                ToastUtil.showToast("来自学校不能为空")
                return@setOnClickListener
            }
            if(TextUtils.isEmpty(findViewById<EditText>(R.id.user_grade_et).editableText.toString())){
                ToastUtil.showToast("当前年级不能为空")
                return@setOnClickListener
            }
            if(TextUtils.isEmpty(findViewById<TextView>(R.id.choose_class_tv).text)){
                ToastUtil.showToast("你还没有选择试听科目")
                return@setOnClickListener
            }
            // subscribeCourseId carries the stored id, not the course name shown in
            // choose_class_tv.
            val map = HashMap<String,Any>()
            map["grade"] = findViewById<EditText>(R.id.user_grade_et).editableText.toString()
            map["mobile"] = findViewById<EditText>(R.id.user_phone_et).editableText.toString()
            map["school"] = findViewById<EditText>(R.id.user_school_et).editableText.toString()
            map["subscribeCourseId"] = chooseCourseId
            map["userName"] = findViewById<EditText>(R.id.user_name_et).editableText.toString()
            present.submitChooseCourse(map)
        }
        findViewById<TextView>(R.id.choose_class_tv).setOnClickListener {
            showCoursePop()
        }
        findViewById<ImageView>(R.id.rightIV).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.rightIV).setImageResource(R.drawable.share_btn_icon)
        findViewById<ImageView>(R.id.rightIV).setOnClickListener {
            ShareUtils.init(this,"试听课预约","试听课预约描述",null,findViewById(R.id.root_view),3)
        }
    }

    /**
     * Appends without clearing, so a second delivery would list each course twice.
     */
    override fun getSubscribeCourseListResult(list: List<SubscribeCourseBean>) {
        this.list.addAll(list)
    }

    override fun showError(error: String) {
        ToastUtil.showToast(error)
    }

    /**
     * Does nothing, so with no courses the popup just opens with no rows.
     */
    override fun showEmpty() {
    }


    /**
     * Runs after a successful submission; the dialog's only button dismisses it and closes the
     * activity.
     */
    override fun submitResult() {
        val builder = CustomDialog.Builder(this)
        builder.setMessage("试听课预约成功 老师将在2个工作日内通知您具体的试听课时间！！！")
        builder.setTitle("预约结果")
        builder.setTitleImage(R.drawable.smail_icon)
        builder.setNegativeButton("确定", { dialog, which ->
            dialog.dismiss()
            finish()
        })
        builder.Create().show()
    }

    fun showCoursePop() {
        // Picks up courses appended to list after the adapter was created, for example when the
        // reply arrived after initCoursePop.
        adapter.notifyDataSetChanged()//刷新数据
        coursePop.animationStyle = R.style.SharePopupAnimation
        coursePop.showAtLocation(findViewById<View>(R.id.root_view), Gravity.BOTTOM, 0, 0)
        // Fades the activity window to 30% opacity behind the popup; the dismiss listener in
        // initCoursePop restores alpha 1 and clears the dim flag.
        val lp = window.attributes
        lp.alpha = 0.3f
        window.attributes = lp
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
    }

    private fun initCoursePop() {
        val courseView = LayoutInflater.from(this).inflate(
                R.layout.pop_choose_class, null)
        coursePop = PopupWindow(courseView,
                ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.getHeight(this, 2))
        // A touch outside dismisses the popup, which also runs the dismiss listener below, so the
        // window is undimmed on each dismissal.
        coursePop.isOutsideTouchable = true
        coursePop.setOnDismissListener {
            val lp = window.attributes
            lp.alpha = 1f
            window.attributes = lp
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
        adapter = CourseAdapter(this,list)
        val divider = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        divider.setDrawable(resources.getDrawable(R.drawable.item_divider_1dp))
        courseView.findViewById<RecyclerView>(R.id.class_rv).addItemDecoration(divider)
        courseView.findViewById<RecyclerView>(R.id.class_rv).layoutManager = LinearLayoutManager(this)
        courseView.findViewById<RecyclerView>(R.id.class_rv).adapter = adapter
        ItemClickSupport.addTo(courseView.findViewById<RecyclerView>(R.id.class_rv)).setOnItemClickListener(object :ItemClickSupport.OnItemClickListener{
            override fun onItemClicked(recyclerView: RecyclerView?, position: Int, v: View?) {
                // Turns the id into an integer and back to text, so the submitted id is a bare
                // number such as "12"; setting the name next lets the submit check pass.
                chooseCourseId = list[position].id.toInt().toString()
                findViewById<TextView>(R.id.choose_class_tv).text = list[position].courseName
                coursePop.dismiss()
            }
        })
    }
}
