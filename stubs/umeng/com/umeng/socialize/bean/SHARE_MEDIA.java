/*
 * Stand-in for the UMeng share service (com.umeng.socialize), which no registry serves: written from
 * this app's own callers. Links go to Android's own share sheet.
 */
package com.umeng.socialize.bean;

/**
 * The platforms the app shares to.
 */
public enum SHARE_MEDIA {
    SINA, WEIXIN, WEIXIN_CIRCLE, QQ, QZONE
}
