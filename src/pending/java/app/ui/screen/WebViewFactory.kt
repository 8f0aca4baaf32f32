package app.ui.screen

import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.FrameLayout

class WebViewFactory(private val jsBridgeCallback: (Any?) -> Unit, private val jsMessageHandler: Function2<*, *, *>, private val onWebViewCreated: (WebView) -> Unit, private val onPageLoaded: Function0<Unit>, private val touchController: app.ui.touch.TouchController, private val touchCallback: (Any?) -> Unit) : (android.content.Context) -> WebView {
    override fun invoke(context: android.content.Context): WebView {
        val ctx: android.content.Context = context
        val webView = WebView(ctx).apply {
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            settings.allowFileAccess = true
            settings.loadWithOverviewMode = true
            settings.useWideViewPort = true
            settings.setSupportZoom(false)
            settings.builtInZoomControls = false
            settings.displayZoomControls = false
            // onPageLoaded goes to the client so it fires when the page finishes loading.
            webViewClient = pageFinishedClient(onPageLoaded)
            webChromeClient = WebChromeClient()
            // Registered before loadUrl, because an added JavaScript interface reaches the page
            // only from the next load on.
            addJavascriptInterface(
                EditorJsBridge(onMessage = jsMessageHandler, callback = jsBridgeCallback),
                "AndroidInterface"
            )
            setOnTouchListener(org.lormerex.lormerex.core.console.u_2(touchController, touchCallback, 1))
            loadUrl("file:///android_asset/editor/index.html")
        }
        // The callback receives the fully configured view after the initial load has been
        // requested.
        onWebViewCreated(webView)
        return webView
    }
}
