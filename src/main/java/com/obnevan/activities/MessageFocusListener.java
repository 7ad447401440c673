/*
 * Reacts to focus changes on the message field. Gaining focus clears its hint; losing focus with
 * nothing typed fills in a fixed greeting.
 */
package com.obnevan.activities;

import android.view.View;
import android.widget.EditText;

    class MessageFocusListener implements View.OnFocusChangeListener {
        final SongActivity activity;

        MessageFocusListener(SongActivity activity) {

            this.activity = activity;
        }


        @Override
        public void onFocusChange(View v, boolean hasFocus) {

            // The cast assumes the listener is attached only to EditText views; any other view
            // type throws ClassCastException.
            EditText editText = (EditText) v;

            if (hasFocus) {
                // 隐藏提示语
                String hintValue = editText.getHint().toString();
                // The hint is never restored. After focus is lost the field always holds text,
                // either the user's or the default greeting.
                editText.setHint("");

            } else {
                // 输入为空时填入默认祝福语
                String inputValue = editText.getText().toString();
                if (inputValue != null && inputValue.length() > 0) {
                    editText.setText(inputValue);

                } else {
                    editText.setText("　　Dear,山长水远，挡不住祝福的短信，几句话语，难抒我心中思念。希望我的祝福像一叶扁舟，载你乘风破浪，到达成功的彼岸！");

                }
            }
        }
    }
