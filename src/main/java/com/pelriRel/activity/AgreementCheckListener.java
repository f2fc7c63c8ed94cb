package com.pelriRel.activity;

import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

import com.example.loginsdk.R;

/**
 * Swaps the register content and the check indicators to follow the agreement switch.
 */
final class AgreementCheckListener implements OnCheckedChangeListener {

	final RegisterActivity activity;

	AgreementCheckListener(RegisterActivity activity) {
		this.activity = activity;
	}

	public final void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		// Reads the switch state directly. 4 and 0 are View.INVISIBLE and View.VISIBLE. A null
		// fragment leaves the content as is.
		if (!activity.switchButton.isChecked()) {
			activity.checkedIndicator.setVisibility(4);
			activity.uncheckedIndicator.setVisibility(0);
			if (activity.uncheckedFragment != null) {
				activity.getSupportFragmentManager().beginTransaction()
						.replace(R.id.register_content, activity.uncheckedFragment).commitAllowingStateLoss();
			}
		} else {
			if(activity.checkedFragment != null){
				activity.getSupportFragmentManager().beginTransaction()
					.replace(R.id.register_content, activity.checkedFragment).commitAllowingStateLoss();
			}
			activity.checkedIndicator.setVisibility(0);
			activity.uncheckedIndicator.setVisibility(4);
		}
	}
}
