package com.bridemex.drivingtest;

import android.os.Bundle;
import android.webkit.WebView;

import com.bridemex.patentebfreemium.R;

public class VisorActivity extends BaseActivity
{
	private WebView webView;

	@Override
	public void onCreate(Bundle savedInstance)
	{
		super.onCreate(savedInstance);
		setContentView(R.layout.visor);

		// A saved state, when present, is read instead of the intent extras, so it must hold
		// "title" and "url".
		Bundle extras = savedInstance != null ? savedInstance : getIntent().getExtras();
		String title = extras.getString("title");
		String url = extras.getString("url");
		setTitle(title);

		webView = (WebView)findViewById(R.id.webView);
		webView.loadUrl(url);
	}
}
