/*
 * Loads the url passed in the intent into a WebView, with a back button that finishes the screen.
 * A title extra of forgetPwd sets the header to the forgot-password text, and any other title
 * leaves the layout's own text.
 */
package com.pelriRel.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.loginsdk.R;
import com.pelriRel.application.ExitApplication;

public class WebViewActivity extends Activity {

	String url;
	String title = "";
	TextView titleView;
	ImageView backButton;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.webview_activity);
		ExitApplication.getInstance().addActivity(this);
		// Touching outside the window does not finish this activity when it is shown with a
		// dialog-style theme.
		setFinishOnTouchOutside(false);
		Intent intent = getIntent();
		url = intent.getStringExtra("url");
		title = intent.getStringExtra("title");
		backButton = findViewById(R.id.back_btn);
		backButton.setOnClickListener(new BackClickListener(this));
		webView = findViewById(R.id.register_web);
		// The intent must carry a url extra; an empty url loads nothing.
		if(!url.equals("")){
			webView.loadUrl(url);
		}
		titleView = findViewById(R.id.title);
		if(title != null && title.equals("forgetPwd")){
			titleView.setText("忘记密码");
		}
	}
	WebView webView;
}
