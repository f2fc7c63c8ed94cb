/*
 * Builds a modal loading dialog. It inflates login_dialog, starts the animation on its image, sets
 * the message text and puts the layout into a Dialog styled loading_dialog. The caller shows the
 * dialog and closes it later, as the callbacks here do with cancel.
 */
package com.pelriRel.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.loginsdk.R;

public final class LoadingDialog {
	public static Dialog createLoadingDialog(Context context, String msg) {
		// 首先得到整个View
		View v = LayoutInflater.from(context).inflate(R.layout.login_dialog,
				null);
		// Only the inner dialog_view becomes the dialog content, not the inflated root.
		LinearLayout dialog_view = v
				.findViewById(R.id.dialog_view);
		ImageView iv_dialog = v.findViewById(R.id.iv_dialog);
		TextView tv_dialog = v.findViewById(R.id.tv_dialog);
		// 加载动画
		Animation animation = AnimationUtils.loadAnimation(context,
				R.drawable.animation);
		iv_dialog.startAnimation(animation);
		tv_dialog.setText(msg);// 设置加载信息

		Dialog dialog = new Dialog(context, R.style.loading_dialog);// 创建自定义样式dialog
		// Neither outside touches nor the back key close the dialog, so only code can dismiss it,
		// and every path of the caller has to cancel it.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		// 设置布局
		dialog.setContentView(dialog_view, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		return dialog;

	}
}
