/*
 * Screen that shows a web page in a WebView, with the "title" and "url" extras setting its window
 * title and the loaded address.
 */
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

		// The intent's extras, merged with any saved state.
		Bundle extras = getIntentExtras();
		String title = extras.getString("title");
		String url = extras.getString("url");
		setTitle(title);

		webView = findViewById(R.id.webView);
		webView.loadUrl(url);
	}
}
