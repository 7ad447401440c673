/*
 * Toggles the password field between masked and visible text as the peep checkbox is ticked or
 * unticked.
 */
package com.obnevan.support;

import android.text.InputType;
import android.widget.CompoundButton;
import android.widget.EditText;

class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {
    private final EditText passwordEdit;

    PasswordVisibilityListener(EditText passwordEdit) {
	this.passwordEdit = passwordEdit;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
	if (isChecked) {
	    // The variation flag is ORed with TYPE_CLASS_TEXT because a variation only applies within
	    // a class.
	    passwordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
		    | InputType.TYPE_CLASS_TEXT);
	} else {
	    passwordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD
		    | InputType.TYPE_CLASS_TEXT);
	}
    }
}
