/*
 * Closes the web view screen when its back button is clicked, by finishing the activity it was
 * given.
 */
package com.pelriRel.activity;

import android.view.View;
import android.view.View.OnClickListener;

final class BackClickListener implements OnClickListener {

	final WebViewActivity activity;

	BackClickListener(WebViewActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		activity.finish();
	}
}
