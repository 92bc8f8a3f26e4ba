/*
 * A WebView with JavaScript enabled loads the page named by the intent's "url" extra, and its
 * WebViewClient loads each link followed inside the page in the same view.
 */
package com.ixleto.yw.shelf.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixleto.yw.R;
import com.ixleto.yw.base.ActivityBase;

/**
 * 网页界面，显示intent中"url"的页面，页面中的链接也在本界面打开
 */
public class WebActivity extends ActivityBase {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.web_layout);

		WebView webView = (WebView) findViewById(R.id.webview_1);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				// Returning true tells the WebView that this client has handled the URL itself,
				// through the loadUrl call above.
				return true;
			}
		});
		webView.loadUrl(getIntent().getStringExtra("url"));
	}
}
