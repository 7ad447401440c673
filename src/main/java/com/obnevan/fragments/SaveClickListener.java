/*
 * Checks a requested save amount against the fragment's balance when the save button is clicked,
 * then opens one of two dialogs built from alert_dialog_item. The amount is parsed from
 * amountInput into saveAmount and compared with totalFlow, the balance string that
 * SaveFragment1ResponseListener fills. A low balance opens lowFlowDialog, whose buttons lead to
 * TopupDialogClickListener or LowFlowCancelClickListener. An allowed amount opens
 * saveConfirmDialog, whose confirm button runs SaveRequestClickListener. Both dialogs are stored
 * on the fragment so those listeners can close them.
 */
package com.obnevan.fragments;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.obnevan.flowcloud.R;
import com.obnevan.views.NewToast;

class SaveClickListener implements View.OnClickListener {

    final SaveFragment1 fragment;

	SaveClickListener(SaveFragment1 saveFragment) {
		fragment = saveFragment;
	}

	@Override
	public void onClick(View view) {
		// Until the balance has loaded, totalFlow is treated as "0", so the Integer.parseInt calls
		// below never see null or an empty string.
		if(this.fragment.totalFlow == null || this.fragment.totalFlow.length() <= 0) {
			this.fragment.totalFlow = "0";			
		}
		if(this.fragment.amountInput.getText().toString() == null || this.fragment.amountInput.getText().toString().length() <= 0) {
			// An empty input field saves 1 by default.
			this.fragment.saveAmount = 1;
		} else {
			try {
				this.fragment.saveAmount = Integer.parseInt(this.fragment.amountInput.getText().toString());
			} catch (NumberFormatException e) {
				// too many digits for an int: more than any balance
				this.fragment.saveAmount = Integer.MAX_VALUE;
			}
		}
		// This check and the one below are independent. With a balance of 0 and an amount of 0,
		// the low-flow dialog opens and the zero-amount toast is shown as well.
		if (this.fragment.saveAmount > Integer.parseInt(this.fragment.totalFlow) || Integer.parseInt(this.fragment.totalFlow) <=0) {
			this.fragment.lowFlowDialog = new Dialog(this.fragment.getActivity(), R.style.dialog);
			this.fragment.lowFlowDialog.setContentView(R.layout.alert_dialog_item);
			Button ok = (Button) this.fragment.lowFlowDialog.findViewById(R.id.alert_dialog_item_ok);
			Button cancel = (Button) this.fragment.lowFlowDialog.findViewById(R.id.alert_dialog_item_no);
			
			TextView msgText = (TextView) this.fragment.lowFlowDialog.findViewById(R.id.alert_dialog_item_txt);
			msgText.setText("您的流量不够了吖～");
			
			ok.setText("去充值！");
			cancel.setText("那算了");
			this.fragment.lowFlowDialog.show();
			ok.setOnClickListener(new TopupDialogClickListener(this));
			cancel.setOnClickListener(new LowFlowCancelClickListener(this));
		}
		if(this.fragment.saveAmount == 0) {
			NewToast.makeText(this.fragment.getActivity(), "您不能存入0M流量", Toast.LENGTH_SHORT).show();			
		}
		else if(this.fragment.saveAmount <= Integer.parseInt(this.fragment.totalFlow)) {
			this.fragment.saveConfirmDialog = new Dialog(this.fragment.getActivity(), R.style.dialog);
			this.fragment.saveConfirmDialog.setContentView(R.layout.alert_dialog_item);
			Button ok = (Button) this.fragment.saveConfirmDialog.findViewById(R.id.alert_dialog_item_ok);
			Button cancel = (Button) this.fragment.saveConfirmDialog.findViewById(R.id.alert_dialog_item_no);
			TextView msgText = (TextView) this.fragment.saveConfirmDialog.findViewById(R.id.alert_dialog_item_txt);
			msgText.setText("您确定要存入吗？");
			// The confirm button sends the request. SaveRequestClickListener reaches the fragment
			// through this listener's fragment field.
			ok.setOnClickListener(new SaveRequestClickListener(this));
			this.fragment.saveConfirmDialog.show();
			cancel.setOnClickListener(new CancelDialogClickListener(this));
		}
	}
}
