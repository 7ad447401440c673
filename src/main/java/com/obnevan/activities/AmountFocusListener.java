/*
 * Focus listener for an amount field in SongActivity: gaining focus clears the hint, and losing
 * focus with an empty field fills in "5".
 */
package com.obnevan.activities;

import android.view.View;
import android.widget.EditText;

    class AmountFocusListener implements View.OnFocusChangeListener {
        final SongActivity activity;

        AmountFocusListener(SongActivity activity) {
            this.activity = activity;
        }


        @Override
        public void onFocusChange(View v, boolean hasFocus) {

            // Assumes the listener is attached only to EditText views; any other view would throw
            // ClassCastException here.
            EditText editText = (EditText) v;

            if (hasFocus) {
                // 隐藏提示语
                String hintValue = editText.getHint().toString();
                // The hint is not put back on focus loss; an empty field gets the default text
                // instead.
                editText.setHint("");

            } else {
                // 输入为空时填入默认值
                String inputValue = editText.getText().toString();
                if (inputValue != null && inputValue.length() > 0) {
                    editText.setText(inputValue);

                } else {
                    // An empty field becomes "5", so after editing the field never stays blank.
                    editText.setText("5");

                }
            }
        }
    }
