/*
 * Mirrors the remember checkbox into LoginDialogs.remember, which later decides whether the
 * password is saved.
 */
package com.obnevan.support;

import android.widget.CompoundButton;

class RememberCheckListener implements CompoundButton.OnCheckedChangeListener {

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
	LoginDialogs.remember = b;
    }
}
