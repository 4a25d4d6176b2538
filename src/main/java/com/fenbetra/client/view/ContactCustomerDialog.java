/*
 * Shows a full-width dialog with the service phone number from CommonUtil2 and a prompt formatted
 * from a string resource with that number. Tapping the prompt places the call through
 * CommonUtil2.callServicePhone and dismisses; cancel only dismisses.
 */
package com.fenbetra.client.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.fenbetra.client.R;
import com.fenbetra.client.utils.CommonUtil2;

public class ContactCustomerDialog extends Dialog {

	private Context context = null;

	private TextView confirmText = null;

	private TextView phoneText = null;

	private Button cancelButton = null;

	public ContactCustomerDialog(Activity mContext, boolean isAutoPay) {
		super(mContext, R.style.transparentFrameWindowStyle);
		context = mContext;
		LayoutInflater mLayoutInflater = (LayoutInflater) mContext.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		View contentView = mLayoutInflater.inflate(R.layout.contact_cusotmer_popup_window, null);
		phoneText = (TextView) contentView.findViewById(R.id.contact_customer_phone_tv);
		confirmText = (TextView) contentView.findViewById(R.id.contact_customer_ok_tv);
		cancelButton = (Button) contentView.findViewById(R.id.contact_customer_cancel_btn);
		phoneText.setText(CommonUtil2.getServicePhone());
		confirmText.setText(String.format(mContext.getResources().getString(R.string.connect_customer_phone_msg),
				CommonUtil2.getServicePhone()));
		this.setContentView(contentView);
		applyWindowStyle(mContext);

		// buttonListener is already set here: field initializers run after super() returns and
		// before the rest of the constructor body.
		confirmText.setOnClickListener(buttonListener);
		cancelButton.setOnClickListener(buttonListener);
	}

	private View.OnClickListener buttonListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.contact_customer_cancel_btn:
				dismiss();
				break;
			case R.id.contact_customer_ok_tv:
				// The constructor accepts only an Activity, so this cast holds.
				CommonUtil2.callServicePhone((Activity) context);
				dismiss();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Full width and content height, with the y offset equal to the display height; the cast needs
	 * an Activity. Tapping outside dismisses.
	 */
	private void applyWindowStyle(Context fContext) {
		Window dialogWindow = this.getWindow();
		dialogWindow.setWindowAnimations(R.style.main_menu_animstyle);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.x = 0;
		lp.y = ((Activity) fContext).getWindowManager().getDefaultDisplay().getHeight();
		lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
		lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		onWindowAttributesChanged(lp);
		this.setCanceledOnTouchOutside(true);
	}

}
