/*
 * Shows one page in a full-screen WebView, taking the page address and the title from the starting
 * intent's content_url and login_title extras.
 */
package com.mirabex.tunekast3.activities;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The login page: shows content_url, titled login_title.
 */
public class WebContentActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		// Keeps the login's own redirects in this view instead of a browser.
		webView.setWebViewClient(new WebViewClient());
		setContentView(webView);
		setTitle(getIntent().getStringExtra("login_title"));
		// The client is set before this first load, so the load and its redirects stay in this
		// view.
		webView.loadUrl(getIntent().getStringExtra("content_url"));
	}
}
