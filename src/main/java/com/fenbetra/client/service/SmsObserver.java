package com.fenbetra.client.service;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.fenbetra.client.utils.CommonUtil2;

/**
 * 短信监听处理类
 *
 *
 */
public class SmsObserver extends ContentObserver {
    private Context context;
    private Handler handler;
    private final String senderAddress = "106900000000000";


    public SmsObserver(Context context, Handler smsHandler) {
        super(smsHandler);
        this.context = context;
        this.handler = smsHandler;
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        super.onChange(selfChange);
        Uri inboxUri = Uri.parse("content://sms/inbox");
        // Unread messages from senderAddress, newest first (date desc). Only the first row is
        // examined.
        Cursor c = context.getContentResolver().query(inboxUri, new String[]{"_id", "address", "read", "body"}, " address=? and read=?",
                new String[]{senderAddress, "0"}, "date desc");

        if (c != null && c.getCount() > 0) {
            if (c.moveToFirst()) {


                String sndNumber =c.getString(c.getColumnIndex("address"));
                String content = c.getString(c.getColumnIndex("body"));

                if(!sndNumber.equals(senderAddress)){
                    return;
                }

                String verifyCode = CommonUtil2.extractFourDigitNumber(content);
                // Message 4 is sent only when a code was extracted. The handler receives it on its
                // own looper thread.
                if (!TextUtils.isEmpty(verifyCode)) {
                    Message msg = new Message();
                    msg.what = 4;
                    msg.obj = verifyCode;
                    handler.sendMessage(msg);
                }
            }
            c.close();
        }
    }
}
