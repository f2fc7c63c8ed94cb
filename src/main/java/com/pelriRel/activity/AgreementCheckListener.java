/*
 * Swaps the register screen between two fragments and two indicator views as the agreement switch
 * toggles. Each change puts the fragment that matches the switch into register_content, shows the
 * matching indicator and hides the other one.
 */
package com.pelriRel.activity;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

import com.example.loginsdk.R;

final class AgreementCheckListener implements OnCheckedChangeListener {

	final RegisterActivity activity;

	AgreementCheckListener(RegisterActivity activity) {
		this.activity = activity;
	}

	public final void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		// Reads the switch state directly. A null fragment leaves the content as is.
		if (!activity.switchButton.isChecked()) {
			activity.checkedIndicator.setVisibility(View.INVISIBLE);
			activity.uncheckedIndicator.setVisibility(View.VISIBLE);
			if (activity.uncheckedFragment != null) {
				// commitAllowingStateLoss lets the swap go through even after the activity has
				// saved its state, but that change is then not restored.
				activity.getSupportFragmentManager().beginTransaction()
						.replace(R.id.register_content, activity.uncheckedFragment).commitAllowingStateLoss();
			}
		} else {
			if(activity.checkedFragment != null){
				activity.getSupportFragmentManager().beginTransaction()
					.replace(R.id.register_content, activity.checkedFragment).commitAllowingStateLoss();
			}
			activity.checkedIndicator.setVisibility(View.VISIBLE);
			activity.uncheckedIndicator.setVisibility(View.INVISIBLE);
		}
	}
}
