/*
 * Shows a bottom share sheet inflated from pop_share over the given activity. It sends a web link
 * through the UMeng ShareAction to one of five platforms, chosen by tapping its row. The link is
 * built once from id, shareType and the logged-in user's id from AppContext. Each row shares it
 * with title, desc and the launcher icon as thumbnail, reports through ShareListener, then
 * dismisses the popup, while the cancel text only dismisses. Showing the sheet lowers the window
 * alpha to 0.3 with blur-behind, and dismissal sets alpha back to 1.0.
 */
package com.peltevia.student.utils;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.peltevia.student.AppContext;
import com.peltevia.student.R;
import com.peltevia.student.base.BaseActivity;
import com.peltevia.student.listener.ShareListener;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareUtils {

    public static void init(final BaseActivity context, String title, String desc, String id, View view, int shareType){
        View shareview = LayoutInflater.from(context).inflate(R.layout.pop_share, null);
        // Full width, with height wrapping the layout's content.
        final PopupWindow sharePop = new PopupWindow(shareview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        sharePop.setOutsideTouchable(true);  // 触摸popupwindow外部，popupwindow消失
        sharePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Sets back the full alpha that was lowered to 0.3 when the sheet was shown.
                WindowManager.LayoutParams lp=context.getWindow().getAttributes();
                lp.alpha=1.0f;
                context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
            }
        });
        TextView cancelTv = (TextView) shareview.findViewById(R.id.caell_tv);
        LinearLayout weixinlayout = (LinearLayout) shareview.findViewById(R.id.weixin_layout);
        LinearLayout weixincirclelayout = (LinearLayout) shareview.findViewById(R.id.weixin_circle_layout);
        LinearLayout qqlayout = (LinearLayout) shareview.findViewById(R.id.qq_layout);
        LinearLayout qqzinelayout = (LinearLayout) shareview.findViewById(R.id.qq_zone_layout);
        LinearLayout sinalayout = (LinearLayout) shareview.findViewById(R.id.sina_layout);
        cancelTv.setOnClickListener(v -> sharePop.dismiss());

        // url is assigned once in each branch so it stays effectively final for the click lambdas
        // below. TextUtils.isEmpty treats null and "" alike, and both give a link without id. For
        // example, id "42" and shareType 1 give a query starting id=42&hasSubcribe=0&shareType=1.
        String url;
        if(TextUtils.isEmpty(id)){
            url = "http://www.share-host.example/out/share?hasSubcribe=0&shareType="+shareType+"&userId="+AppContext.instance.getUserBean().getId();
        }else{
            url = "http://www.share-host.example/out/share?id=" + id + "&hasSubcribe=0&shareType="+shareType+"&userId="+AppContext.instance.getUserBean().getId();
        }
        // The five row handlers differ only in the SHARE_MEDIA platform. Each builds a new UMWeb
        // per tap and closes the sheet right after starting the share.
        sinalayout.setOnClickListener(v -> {
            UMWeb web = new UMWeb(url);
            UMImage umImage = new UMImage(context, R.mipmap.ic_launcher);
            web.setTitle(title);//标题
            web.setThumb(umImage);  //缩略图
            web.setDescription(desc);//描述
            new ShareAction(context).setPlatform(SHARE_MEDIA.SINA).withMedia(web).setCallback(new ShareListener()).share();
            sharePop.dismiss();
        });
        weixinlayout.setOnClickListener(v -> {
            UMWeb web = new UMWeb(url);
            UMImage umImage = new UMImage(context, R.mipmap.ic_launcher);
            web.setTitle(title);//标题
            web.setThumb(umImage);  //缩略图
            web.setDescription(desc);//描述
            new ShareAction(context).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(web).setCallback(new ShareListener()).share();
            sharePop.dismiss();
        });
        weixincirclelayout.setOnClickListener(v -> {
            UMWeb web = new UMWeb(url);
            UMImage umImage = new UMImage(context, R.mipmap.ic_launcher);
            web.setTitle(title);//标题
            web.setThumb(umImage);  //缩略图
            web.setDescription(desc);//描述
            new ShareAction(context).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(web).setCallback(new ShareListener()).share();
            sharePop.dismiss();
        });
        qqlayout.setOnClickListener(v -> {
            UMWeb web = new UMWeb(url);
            UMImage umImage = new UMImage(context, R.mipmap.ic_launcher);
            web.setTitle(title);//标题
            web.setThumb(umImage);  //缩略图
            web.setDescription(desc);//描述
            new ShareAction(context).setPlatform(SHARE_MEDIA.QQ).withMedia(web).setCallback(new ShareListener()).share();
            sharePop.dismiss();
        });
        qqzinelayout.setOnClickListener(v -> {
            UMWeb web = new UMWeb(url);
            UMImage umImage = new UMImage(context, R.mipmap.ic_launcher);
            web.setTitle(title);//标题
            web.setThumb(umImage);  //缩略图
            web.setDescription(desc);//描述
            new ShareAction(context).setPlatform(SHARE_MEDIA.QZONE).withMedia(web).setCallback(new ShareListener()).share();
            sharePop.dismiss();
        });
        sharePop.setAnimationStyle(R.style.SharePopupAnimation);
        // Gravity.BOTTOM with zero offsets pins the sheet to the bottom of the window; view only
        // supplies the window to attach to.
        sharePop.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        //设置背景屏幕变暗
        WindowManager.LayoutParams lp=context.getWindow().getAttributes();
        // This 0.3 is raised back to 1.0 in onDismiss.
        lp.alpha=0.3f;
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
    }
}
