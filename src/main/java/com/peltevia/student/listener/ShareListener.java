/*
 * Reports the outcome of a share by showing a toast that names the platform and says whether
 * sharing succeeded, failed or was cancelled. Each outcome callback maps the SHARE_MEDIA value to
 * a Chinese display name with the same five-case switch, and onStart does nothing.
 */
package com.peltevia.student.listener;

import com.peltevia.student.utils.ToastUtil;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareListener implements UMShareListener {

    /**
     * Nothing is shown when a share begins; only the three outcome callbacks show a toast.
     */
    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        // Starts empty, so a platform outside the five cases still gets a toast, just without a
        // name, e.g. " 分享成功".
        String name = "";
        switch (share_media) {
            case QZONE:
                name = "QQ空间";
                break;
            case WEIXIN:
                name = "微信";
                break;
            case SINA:
                name = "新浪微博";
                break;
            case WEIXIN_CIRCLE:
                name = "朋友圈";
                break;
            case QQ:
                name = "QQ";
                break;
            default:
                break;
        }
        ToastUtil.showToast(name + " 分享成功");
    }

    /**
     * The throwable is neither shown nor logged; the user sees only the platform name followed by
     * 分享失败.
     */
    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        String name = "";
        switch (share_media) {
            case QZONE:
                name = "QQ空间";
                break;
            case WEIXIN:
                name = "微信";
                break;
            case SINA:
                name = "新浪微博";
                break;
            case WEIXIN_CIRCLE:
                name = "朋友圈";
                break;
            case QQ:
                name = "QQ";
                break;
            default:
                break;
        }
        ToastUtil.showToast(name + " 分享失败");
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        // Same mapping as in onResult, with 分享取消 appended.
        String name = "";
        switch (share_media) {
            case QZONE:
                name = "QQ空间";
                break;
            case WEIXIN:
                name = "微信";
                break;
            case SINA:
                name = "新浪微博";
                break;
            case WEIXIN_CIRCLE:
                name = "朋友圈";
                break;
            case QQ:
                name = "QQ";
                break;
            default:
                break;
        }
        ToastUtil.showToast(name + " 分享取消");
    }
}
