/*
 * Receives JPush broadcasts and reacts to each by its action. The registration id, custom messages
 * and notification clicks are only logged. An opened notification launches a screen chosen by its
 * msgType, and a received notification is published to the app's LiveData holders. Both
 * notification paths read the "cn.jpush.android.EXTRA" string as JSON, take its int msgType, and
 * turn the optional "info" string into a Message with Gson. The Message reaches MessageLiveData
 * only when isTopActivity finds the matching chat or homework screen in front. NotifyLiveData gets
 * a NotifyBean once that handling is done.
 */
package com.peltevia.student.receiver;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.gson.Gson;
import com.peltevia.student.beans.Message;
import com.peltevia.student.beans.NotifyBean;
import com.peltevia.student.livedata.MessageLiveData;
import com.peltevia.student.livedata.NotifyLiveData;
import com.peltevia.student.mvp.view.AppraiseActivity;
import com.peltevia.student.mvp.view.AttanceActivity;
import com.peltevia.student.mvp.view.ChatWithTeacherActivity;
import com.peltevia.student.mvp.view.PayLogActivity;
import com.peltevia.student.mvp.view.WorkInfoActivity;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyJPushMessageReceiver extends BroadcastReceiver {
    private String TAG = "RECEIVER";
    @Override
    public void onReceive(Context context, Intent intent) {
        // Actions are compared as plain strings against intent.getAction(); a null action matches
        // none of the branches and the broadcast is ignored.
        if("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())){
            String regId=intent.getExtras().getString("cn.jpush.android.REGISTRATION_ID");
            Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);

        }else if("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())){
            Log.d(TAG, "[MyReceiver] 接收自定义消息");
            //如果是消息透传，只要通过EXTRA_MESSAGE,EXTRA_EXTRA取消息的信息

        }else if("cn.jpush.android.intent.NOTIFICATION_CLICK_ACTION".equals(intent.getAction())){
            Log.d(TAG, "点击了通知");

        }else if("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())){
            Log.d(TAG, "打开了通知");
            // Without the extra, nothing is parsed or launched.
            if(intent.hasExtra("cn.jpush.android.EXTRA")){
                String msgExtra = intent.getExtras().getString("cn.jpush.android.EXTRA");
                try {
                    JSONObject object = new JSONObject(msgExtra);
                    // getInt throws JSONException when msgType is missing or not a number, which
                    // skips the launch through the catch below.
                    Integer msgType = object.getInt("msgType");
                    Intent startIntent = new Intent();
                    // SINGLE_TOP reuses the target activity when it is already on top instead of
                    // stacking a second copy; NEW_TASK is needed to start it from a receiver.
                    startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    // A notification without an info field launches nothing, even for types 4 to
                    // 6, which use no Message data.
                    if(object.has("info")){
                        Gson gson = new Gson();
                        Message msg = gson.fromJson(object.getString("info"), Message.class);
                        // Types 1 and 2 both open the teacher chat, and type 3 opens homework with
                        // the same three extras. Types 4 to 6 open their screen with no extras, and
                        // any other type opens nothing.
                        switch (msgType){
                            // For example, msgType 1 with info carrying classId 5 and sendUserId 9
                            // opens ChatWithTeacherActivity with classId 5, type 1 and teacherId
                            // 9.
                            case 1://消息推送
                                startIntent.setClass(context, ChatWithTeacherActivity.class);
                                startIntent.putExtra("classId", msg.getClassId());
                                startIntent.putExtra("type", msgType);
                                startIntent.putExtra("teacherId", msg.getSendUserId());
                                break;
                            case 2://新增成长记录通知推送
                                startIntent.setClass(context, ChatWithTeacherActivity.class);
                                startIntent.putExtra("classId", msg.getClassId());
                                startIntent.putExtra("type", msgType);
                                startIntent.putExtra("teacherId", msg.getSendUserId());
                                break;
                            case 3://新增作业
                                startIntent.setClass(context, WorkInfoActivity.class);
                                startIntent.putExtra("classId", msg.getClassId());
                                // Unlike types 1 and 2, the type extra here comes from the
                                // Message's own type field, not from msgType.
                                startIntent.putExtra("type", msg.getType());
                                startIntent.putExtra("teacherId", msg.getSendUserId());
                                break;
                            case 4://评价更新
                                startIntent.setClass(context, AppraiseActivity.class);
                                break;
                            case 5://考勤更新
                                startIntent.setClass(context, AttanceActivity.class);
                                break;
                            case 6://缴费更新
                                startIntent.setClass(context, PayLogActivity.class);
                                break;
                            default:
                                return;
                        }
                        // Reached only for types 1 to 6, since default returns before it.
                        context.startActivity(startIntent);
                    }
                } catch (JSONException e) {
                    // A malformed extra is only logged as a stack trace; no screen opens and
                    // nothing is published.
                    e.printStackTrace();
                }
            }
        }else if("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())){
            Log.d(TAG, "收到了通知");
            if(intent.hasExtra("cn.jpush.android.EXTRA")) {
                String msgExtra = intent.getExtras().getString("cn.jpush.android.EXTRA");
                try {
                    JSONObject object = new JSONObject(msgExtra);
                    Integer msgType = object.getInt("msgType");
                    // The bean is built for every msgType, including ones the switch below
                    // ignores, and show starts false.
                    NotifyBean notifyBean = new NotifyBean();
                    notifyBean.setMsgType(msgType);
                    notifyBean.setShow(false);
                    if(object.has("info")){
                        Gson gson = new Gson();
                        Message msg = gson.fromJson(object.getString("info"), Message.class);
                        // The outer msgType is copied onto the Message before it is published.
                        msg.setMsgType(msgType);
                        notifyBean.setClassId(msg.getClassId());
                        // Types 1 to 3 push the Message live only when their screen is in front;
                        // other types only produce the NotifyBean below.
                        switch (msgType) {
                            case 1://消息推送
                                if (isTopActivity(ChatWithTeacherActivity.class.getName(), context)) {
                                    MessageLiveData.get().setMessageData(msg);
                                }
                                break;
                            case 2://新增成长记录通知推送
                                if (isTopActivity(ChatWithTeacherActivity.class.getName(), context)) {
                                    MessageLiveData.get().setMessageData(msg);
                                }
                                break;
                            case 3://作业提交
                                if (isTopActivity(WorkInfoActivity.class.getName(), context)) {
                                    MessageLiveData.get().setMessageData(msg);
                                }
                                break;
                        }
                    }
                    // Posted even when info is absent, in which case classId is never set on the
                    // bean.
                    NotifyLiveData.get().setMessageData(notifyBean);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Compares the class name of the top activity in the first running task with className. Returns
     * false when the task list is null or empty. Newer Android versions report only the caller's own tasks
     * to getRunningTasks, and only this app's activities are compared here.
     */
    public static boolean isTopActivity(String className, Context context) {
        ActivityManager manager = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        // Asks for at most one task, the most recent, whose top activity is then compared.
        List<ActivityManager.RunningTaskInfo> runningTaskInfo = manager.getRunningTasks(1);
        String topClassName = null;
        if (null != runningTaskInfo && !runningTaskInfo.isEmpty()) {
            topClassName = runningTaskInfo.get(0).topActivity.getClassName();
        }
        if (null == topClassName) {
            return false;
        }else {
            return topClassName.equals(className);
        }
    }
}
