/*
 * Watches incoming SMS. For a message from one fixed sender whose body yields a number from the
 * CommonUtil2 helper, it passes that number to the handler given at construction and stops the
 * broadcast from going further.
 */
package com.fenbetra.client.recever;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.SmsMessage;
import android.text.TextUtils;

import com.fenbetra.client.utils.CommonUtil2;

public class SmsReceiver extends BroadcastReceiver {
	public static final String SMS_RECEIVED_ACTION = "android.provider.Telephony.SMS_RECEIVED";

	private final String senderAddress = "106900000000000";

	private Handler handler = null;
	
	public SmsReceiver(Handler handler){
		this.handler = handler;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {

		if (intent.getAction().equals(SMS_RECEIVED_ACTION)) {
			Bundle bundle = intent.getExtras();
			Object[] pdus = (Object[]) bundle.get("pdus");
			// Each PDU is parsed on its own, so a broadcast with several matching parts sends one
			// handler message per part.
			for (Object phoneObject : pdus){
				SmsMessage message = null;
				byte[] bytePhoneObject = (byte[]) phoneObject;
				message =  SmsMessage.createFromPdu(bytePhoneObject);
				String address = message.getDisplayOriginatingAddress();
				String body = CommonUtil2.extractFourDigitNumber(message.getDisplayMessageBody());
				if (senderAddress.equals(address)){
					if (!TextUtils.isEmpty(body)){
						Message msg = new Message();
						// The handler receives message code 0x04 with the extracted text as obj.
						// abortBroadcast only takes effect for ordered broadcasts.
						msg.what = 0x04;
						msg.obj = body;
						handler.sendMessage(msg);
						SmsReceiver.this.abortBroadcast();
					}
				}
			}
		}
	}
}
