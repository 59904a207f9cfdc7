package com.zenretra.hads.widget.webview;

// 标记接口，由承载 JsBridge 的 WebView 实现
public interface WebViewHost {
}
