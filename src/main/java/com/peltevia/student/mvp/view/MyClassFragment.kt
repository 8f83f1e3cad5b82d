/*
 * Shows the classes in a list and, for the class selected there, opens the teacher chat, voice
 * updates, challenge points, appraisal and work info screens. The presenter loads the classes and
 * answers through getClassListResult, showEmpty or showError. Notices from NotifyLiveData either
 * set a badge on an entry for the selected class, or are kept in notifyList and marked on the
 * matching bean until that class is selected. The presenter must exist before onActivityCreated
 * uses it, and every view lookup needs the fragment's view to exist already.
 */
package com.peltevia.student.mvp.view

import android.arch.lifecycle.Observer
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.peltevia.student.R
import com.peltevia.student.adapter.MyClassAdapter
import com.peltevia.student.beans.MyClassBean
import com.peltevia.student.beans.NotifyBean
import com.peltevia.student.livedata.NotifyLiveData
import com.peltevia.student.mvp.contracts.ClassContract
import com.peltevia.student.mvp.present.ClassPresent
import com.peltevia.student.utils.ToastUtil

class MyClassFragment : Fragment(), ClassContract.IClassView {
    lateinit var present: ClassPresent
    var adapter: MyClassAdapter? = null
    /**
     * The adapter is given this same list, so changes to its beans show once the adapter is
     * notified.
     */
    val classBeans = ArrayList<MyClassBean>()
    /**
     * Holds notices for classes other than the selected one, in arrival order; they are read again
     * when a class is selected.
     */
    var notifyList = ArrayList<NotifyBean>()

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        present = ClassPresent(context, this)
        return inflater!!.inflate(R.layout.fragment_my_class, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        view!!.findViewById<TextView>(R.id.titleTv).text = "我的班级"
        view!!.findViewById<ImageView>(R.id.return_iv).visibility = View.GONE
        // Clears the badge, then opens the chat for the selected class with type 1; the voice
        // entry opens the same activity with type 2. Before the list loads, adapter is null, so
        // the class and teacher extras are null.
        view!!.findViewById<LinearLayout>(R.id.message_chage_layout).setOnClickListener {
            view!!.findViewById<TextView>(R.id.message_chage_tv).text =""
            val intent = Intent(activity, ChatWithTeacherActivity::class.java)
            intent.putExtra("classId", adapter?.selClassBean?.id)
            intent.putExtra("type", 1)
            intent.putExtra("teacherId", adapter?.selClassBean?.userId)
            startActivity(intent)
        }
        view!!.findViewById<LinearLayout>(R.id.challenge_integral_layout).setOnClickListener {
            val intent = Intent(activity, ChallengeIntegralActivity::class.java)
            intent.putExtra("classId", adapter?.selClassBean?.id)
            startActivity(intent)
        }
        view!!.findViewById<FrameLayout>(R.id.student_info_layout).setOnClickListener {
            startActivity(Intent(activity, AppraiseActivity::class.java))
        }
        view!!.findViewById<LinearLayout>(R.id.voice_update_layout).setOnClickListener {
            view!!.findViewById<TextView>(R.id.voice_update_tv).text = ""
            val intent = Intent(activity, ChatWithTeacherActivity::class.java)
            intent.putExtra("classId", adapter?.selClassBean?.id)
            intent.putExtra("type", 2)
            intent.putExtra("teacherId", adapter?.selClassBean?.userId)
            startActivity(intent)
        }
        // Clears the work badge, which msgType 3 sets in the notice handling, before opening the
        // selected class's work info.
        view!!.findViewById<FrameLayout>(R.id.work_info_layout).setOnClickListener {
            view!!.findViewById<TextView>(R.id.work_info_tv).text = ""
            val intent = Intent(activity, WorkInfoActivity::class.java)
            intent.putExtra("classId", adapter?.selClassBean?.id)
            startActivity(intent)
        }
        // The result comes back through getClassListResult or showEmpty.
        present.getClassList()

        // Bound to this fragment's lifecycle, so notices arrive only while it is started. A notice
        // for the selected class sets the badge for msgType 1, 2 or 3 and ignores any other type.
        // A notice for another class is stored on that class's bean so the list can show it, and
        // in notifyList for when that class is selected.
        NotifyLiveData.get().observe(this, object : Observer<NotifyBean> {
            override fun onChanged(t: NotifyBean?) {
                if (t != null) {
                    if (t.classId == adapter?.selClassBean?.id) {
                        when (t.msgType) {
                            1 -> view!!.findViewById<TextView>(R.id.message_chage_tv).text = "你有新消息"
                            2 -> view!!.findViewById<TextView>(R.id.voice_update_tv).text = "你有新消息"
                            3 -> view!!.findViewById<TextView>(R.id.work_info_tv).text = "你有新消息"
                        }

                    } else {
                        notifyList.add(t)
                        for (classBean in classBeans) {
                            if (t.classId == classBean.id) {
                                classBean.isHasNewMsg = true
                                classBean.msgType = t.msgType
                                // Runs once for each matching bean, so the list redraws after
                                // every mark.
                                adapter?.notifyDataSetChanged()
                            }
                        }
                    }
                }

            }
        })
    }

    /**
     * Lets callers outside the fragment reload the class list through the same presenter.
     */
    fun getClassList() {
        present.getClassList()
    }

    /**
     * A null list only hides the empty view and leaves the current list and adapter as they were.
     */
    override fun getClassListResult(beans: List<MyClassBean>?) {
        view!!.findViewById<View>(R.id.no_data_layout).visibility = View.GONE
        if (beans != null) {
            classBeans.clear()
            classBeans.addAll(beans)
            // If no bean arrives already selected, the first is selected. For [A, B] with neither
            // selected, A becomes selected. If B was already selected, nothing changes. An empty
            // list selects nothing.
            var isFrist = true
            for (bean in classBeans) {
                if (bean.isSelect) {
                    isFrist = false
                }
            }
            if (classBeans.isNotEmpty() && isFrist) {
                classBeans[0].isSelect = true
            }
            // A new adapter is built for each result, so the select listener below is attached
            // again each time.
            adapter = MyClassAdapter(context, classBeans)
            view!!.findViewById<RecyclerView>(R.id.classNameRV).layoutManager = LinearLayoutManager(context)
            view!!.findViewById<RecyclerView>(R.id.classNameRV).adapter = adapter
            adapter?.setOnSelectListener(object : MyClassAdapter.OnSelectListener {
                // Replays the stored notices for the newly selected class onto the three badges;
                // it only sets badge text and never clears it.
                override fun onSelect(position: Int) {
                    for (it in notifyList.filter { it.classId == adapter?.selClassBean?.id }) {
                        when (it.msgType) {
                            1 -> view!!.findViewById<TextView>(R.id.message_chage_tv).text = "你有新消息"
                            2 -> view!!.findViewById<TextView>(R.id.voice_update_tv).text = "你有新消息"
                            3 -> view!!.findViewById<TextView>(R.id.work_info_tv).text = "你有新消息"
                        }
                    }
                }
            })
        }
    }

    override fun showError(error: String) {
        ToastUtil.showToast(error)
    }

    override fun showEmpty() {
        // Only shows the empty view; the list and adapter keep what they last held.
        view!!.findViewById<View>(R.id.no_data_layout).visibility = View.VISIBLE
    }

}
