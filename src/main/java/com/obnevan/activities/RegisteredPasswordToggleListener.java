/*
 * Switches RegisteredActivity's password field between shown and masked input as the checkbox
 * changes. Checked uses the visible-password variation and unchecked uses the masked one, both
 * combined with the text class.
 */
package com.obnevan.activities;

import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;

class RegisteredPasswordToggleListener implements CompoundButton.OnCheckedChangeListener {

    final RegisteredActivity activity;

    RegisteredPasswordToggleListener(RegisteredActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            activity.passwordEdit.setInputType(EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            activity.passwordEdit.setInputType(EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_PASSWORD);
        }
    }
}
