/*
 * Shows a banner's page in a WebView and lets the user share it to social platforms through the
 * Umeng share SDK. initViews reads the BannerBean passed under the "AD" extra, loads the server
 * address plus its cmsUrl, sets the title and wires the back and share buttons. The share popup is
 * built once in initSharePop and reused by showSharePop, which dims the window; the popup's
 * dismiss listener restores full opacity. Each platform button builds a share link from the banner
 * id and the current user id, and all of them report through one shared umShareListener that
 * toasts success, failure or cancellation.
 */
package com.peltevia.student.mvp.view

import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast

import com.peltevia.student.AppContext
import com.peltevia.student.R
import com.peltevia.student.base.BaseActivity
import com.peltevia.student.beans.BannerBean
import com.peltevia.student.weight.SVProgressHUD.SVProgressHUD
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb
import kotlinx.android.synthetic.main.activity_web.*

class WebActivity : BaseActivity() {
    // Set from the intent in initViews; the title and every share handler read its id, title and
    // content.
    lateinit var bannerBean: BannerBean
    lateinit var sharePop: PopupWindow
    // Created in initViews before setWebView, so the page callbacks can show and hide it.
    lateinit var svProgressHUD: SVProgressHUD
    override fun getLayoutId() = R.layout.activity_web
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
    override fun initViews() {
        // Must come before setWebView, since the WebViewClient callbacks use this HUD.
        svProgressHUD = SVProgressHUD(this)
        if (intent.hasExtra("AD")) {
            bannerBean = intent.getParcelableExtra<BannerBean>("AD")
            // The page address is the server_url string resource followed by the banner's relative
            // cmsUrl.
            setWebView(getString(R.string.server_url) + bannerBean.cmsUrl)
        }
        titleTv.text = bannerBean.title
        return_iv.setOnClickListener {
          //返回按钮的点击事件
            finish()
        }
        rightIV.visibility=View.VISIBLE
        // The popup is built before the click listener is attached, so sharePop is always
        // initialized when showSharePop runs.
        initSharePop()
        rightIV.setOnClickListener {
            showSharePop()
        }
    }
    private fun initSharePop() {
        val shareview = LayoutInflater.from(this).inflate(R.layout.pop_share, null)
        // Full screen width, with height sized to the inflated share layout.
        sharePop = PopupWindow(shareview, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
        sharePop.setOutsideTouchable(true)
        // Undoes the dimming applied by showSharePop however the popup closes: the cancel text, an
        // outside touch, or the dismiss after a share.
        sharePop.setOnDismissListener {
            val lp = getWindow().getAttributes()
            lp.alpha = 1f
            getWindow().setAttributes(lp)
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
        val cellTv = shareview.findViewById<TextView>(R.id.caell_tv)
        val weixinlayout = shareview.findViewById<LinearLayout>(R.id.weixin_layout)
        val weixincirclelayout = shareview.findViewById<LinearLayout>(R.id.weixin_circle_layout)
        val qqlayout = shareview.findViewById<LinearLayout>(R.id.qq_layout)
        val qqzinelayout = shareview.findViewById<LinearLayout>(R.id.qq_zone_layout)
        val sinalayout = shareview.findViewById<LinearLayout>(R.id.sina_layout)
        cellTv.setOnClickListener { sharePop.dismiss() }
        // Each platform handler builds the same card: a link carrying the banner id, hasSubcribe,
        // shareType=1 and the logged-in user's id, the launcher icon as thumbnail, and the banner
        // title and content as title and description. It then starts the share and closes the
        // popup. Only the target platform changes between handlers, apart from the QQ friend link
        // below.
        sinalayout.setOnClickListener{
            //新浪
            val url="http://www.school.example/out/share?id="+bannerBean.id+"&hasSubcribe=0&shareType=1&userId=${AppContext.instance.userBean.id}"
            val web = UMWeb(url)
            val umImage = UMImage(this,R.mipmap.ic_launcher)
            web.setTitle(bannerBean.title)//标题
            web.setThumb(umImage)  //缩略图
            web.setDescription(bannerBean.content)//描述

            ShareAction(this).setPlatform(SHARE_MEDIA.SINA)
                    .withMedia(web)
                    .setCallback(umShareListener).share()
            sharePop.dismiss()
        }
        weixinlayout.setOnClickListener {
            //微信好友
            val url="http://www.school.example/out/share?id="+bannerBean.id+"&hasSubcribe=0&shareType=1&userId=${AppContext.instance.userBean.id}"
            val web = UMWeb(url)
            val umImage = UMImage(this,R.mipmap.ic_launcher)
            web.setTitle(bannerBean.title)//标题
            web.setThumb(umImage)  //缩略图
            web.setDescription(bannerBean.content)//描述

            ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN)
                    .withMedia(web)
                    .setCallback(umShareListener).share()
            sharePop.dismiss()
        }
        weixincirclelayout.setOnClickListener {
            //微信朋友圈
            val url="http://www.school.example/out/share?id="+bannerBean.id+"&hasSubcribe=0&shareType=1&userId=${AppContext.instance.userBean.id}"
            val web = UMWeb(url)
            val umImage = UMImage(this,R.mipmap.ic_launcher)
            web.setTitle(bannerBean.title)//标题
            web.setThumb(umImage)  //缩略图
            web.setDescription(bannerBean.content)//描述
            ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                    .withMedia(web)
                    .setCallback(umShareListener).share()
            sharePop.dismiss()
        }
        qqlayout.setOnClickListener {
            //qq好友
            val url="http://www.school.example/out/share?id="+bannerBean.id+"&hasSubcribe=1&shareType=1&userId=${AppContext.instance.userBean.id}"
            val web = UMWeb(url)
            val umImage = UMImage(this,R.mipmap.ic_launcher)
            web.setTitle(bannerBean.title)//标题
            web.setThumb(umImage)  //缩略图
            web.setDescription(bannerBean.content)//描述

            ShareAction(this).setPlatform(SHARE_MEDIA.QQ)
                    .withMedia(web)
                    .setCallback(umShareListener).share()
            sharePop.dismiss()
        }
        qqzinelayout.setOnClickListener {
            //qq空间
            val url="http://www.school.example/out/share?id="+bannerBean.id+"&hasSubcribe=0&shareType=1&userId=${AppContext.instance.userBean.id}"
            val web = UMWeb(url)
            val umImage = UMImage(this,R.mipmap.ic_launcher)
            web.setTitle(bannerBean.title)//标题
            web.setThumb(umImage)  //缩略图
            web.setDescription(bannerBean.content)//描述

            ShareAction(this).setPlatform(SHARE_MEDIA.QZONE)
                    .withMedia(web)
                    .setCallback(umShareListener).share()
            sharePop.dismiss()
        }
    }

    // One listener serves all five share actions; the platform argument picks the name shown in
    // each toast.
    private val umShareListener = object : UMShareListener {
        override fun onStart(platform: SHARE_MEDIA) {

        }

        override fun onResult(platform: SHARE_MEDIA) {
            // Stays empty for any platform outside the five listed, so the toast then starts with
            // just a space.
            var name = ""
            when (platform) {
                SHARE_MEDIA.SINA -> name = "新浪微博"
                SHARE_MEDIA.WEIXIN -> name = "微信"
                SHARE_MEDIA.WEIXIN_CIRCLE -> name = "朋友圈"
                SHARE_MEDIA.QQ -> name = ("QQ")
                SHARE_MEDIA.QZONE -> name = "QQ空间"
            }
            Log.d("plat", "platform" + platform)

            Toast.makeText(this@WebActivity, "$name 分享成功", Toast.LENGTH_SHORT).show()
        }

        override fun onError(platform: SHARE_MEDIA, t: Throwable?) {
            var name = ""
            when (platform) {
                SHARE_MEDIA.SINA -> name = "新浪微博"
                SHARE_MEDIA.WEIXIN -> name = "微信"
                SHARE_MEDIA.WEIXIN_CIRCLE -> name = "朋友圈"
                SHARE_MEDIA.QQ -> name = ("QQ")
                SHARE_MEDIA.QZONE -> name = "QQ空间"
            }
            Toast.makeText(this@WebActivity, "$name 分享失败", Toast.LENGTH_SHORT).show()
            // t is nullable, so the message is logged only when a throwable is supplied.
            if (t != null) {
                Log.d("throw", "throw:" + t.message)
            }
        }

        override fun onCancel(platform: SHARE_MEDIA) {
            var name = ""
            when (platform) {
                SHARE_MEDIA.SINA -> name = "新浪微博"
                SHARE_MEDIA.WEIXIN -> name = "微信"
                SHARE_MEDIA.WEIXIN_CIRCLE -> name = "朋友圈"
                SHARE_MEDIA.QQ -> name = ("QQ")
                SHARE_MEDIA.QZONE -> name = "QQ空间"
            }
            Toast.makeText(this@WebActivity, "$name 分享取消了", Toast.LENGTH_SHORT).show()
        }
    }

    // Sets the animation before showing, anchors the popup to the bottom of root_view, then lowers
    // the window alpha to 0.3 and adds FLAG_DIM_BEHIND; the dismiss listener in initSharePop
    // reverses both steps.
    private fun showSharePop(){
        sharePop.animationStyle = R.style.SharePopupAnimation
        sharePop.showAtLocation(root_view,  Gravity.BOTTOM, 0, 0)
        val lp = getWindow().getAttributes()
        lp.alpha = 0.3f
        getWindow().setAttributes(lp)
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)}

    override fun onDestroy() {
        super.onDestroy()
    }
    // Configures newsdetails_webview and starts loading url; called only from initViews when the
    // "AD" extra is present.
    private fun setWebView(url: String) {
        newsdetails_webview.settings.javaScriptEnabled = true
        newsdetails_webview.settings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
        // This later assignment replaces LOAD_CACHE_ELSE_NETWORK, so LOAD_NO_CACHE is the mode in
        // effect and pages are not served from the cache.
        newsdetails_webview.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        // A wide viewport together with overview mode scales the page to the screen width, and the
        // next three settings turn zooming and its controls off.
        newsdetails_webview.settings.useWideViewPort = true
        newsdetails_webview.settings.loadWithOverviewMode = true
        newsdetails_webview.settings.setSupportZoom(false)
        newsdetails_webview.settings.builtInZoomControls = false
        newsdetails_webview.settings.displayZoomControls = false
        // Shows the HUD with a loading status when a page starts and dismisses it when the page
        // finishes.
        newsdetails_webview.setWebViewClient(object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                svProgressHUD.showWithStatus("加载中...")
                super.onPageStarted(view, url, favicon)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                svProgressHUD.dismiss()
                super.onPageFinished(view, url)
            }
        })
        newsdetails_webview.loadUrl(url)
    }

}
