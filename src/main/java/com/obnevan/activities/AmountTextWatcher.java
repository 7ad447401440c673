/*
 * Watches SongActivity's share amount field, but only while amountEditable is true. It shows
 * hiddenTopupLayout when the entered amount exceeds availableFlow and hides it otherwise. Only
 * afterTextChanged does any work.
 */
package com.obnevan.activities;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

    class AmountTextWatcher implements TextWatcher {
        final SongActivity activity;

        AmountTextWatcher(SongActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            if (activity.amountEditable) {
                int toMoney;
                // An empty field counts as 5, so with availableFlow 3 the top-up layout shows even
                // before any input. Text that is not digits makes parseInt throw
                // NumberFormatException.
                if (activity.moneyInput.getText().toString() != null && activity.moneyInput.getText().toString().length() > 0) {
                    toMoney = Integer.parseInt(activity.moneyInput.getText().toString());
                } else {
                    toMoney = 5;
                }

                // The two checks are complementary. With availableFlow 8, an amount of 10 shows
                // the layout and an amount of 8 hides it.
                if (activity.availableFlow < toMoney) {
                    activity.hiddenTopupLayout.setVisibility(View.VISIBLE);
                }

                if (activity.availableFlow >= toMoney) {
                    activity.hiddenTopupLayout.setVisibility(View.GONE);
                }
            }
        }
    }
