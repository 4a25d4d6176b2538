/*
 * Turns a NOTICE_ACTION broadcast carrying an order id into a trip reminder notification.
 * onReceive reads the id, and showNotice looks up the saved NoticeData row with LitePal and builds
 * the text from its pickup time and start address. createNoticeIntent makes a tap open
 * AutoSendOrderActivity for that order. Without a matching row nothing is shown.
 */
package com.fenbetra.client.recever;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Bundle;

import com.fenbetra.client.R;
import com.fenbetra.client.activity.common.ActivityHelper;
import com.fenbetra.client.activity.decide.AutoSendOrderActivity;
import com.fenbetra.client.bean.data.NoticeData;
import com.fenbetra.client.base.api.DateUtils;

import java.util.List;

import org.litepal.crud.DataSupport;

public class FenbeTraBroadCastRecever extends BroadcastReceiver {

    public final static String NOTICE_ACTION="com.fenbetra.client.recever.FenbeTraBroadCastRecever.noticeAction";
    /**
     * orderId must parse as a decimal long; null or non-numeric text makes Long.valueOf throw
     * before any intent is built. Request code 1 with FLAG_UPDATE_CURRENT reuses one pending
     * intent and replaces its extras, so a tap opens the most recently posted order.
     */
    private PendingIntent createNoticeIntent(Context context,String orderId, int flag) {
        Bundle bundle = new Bundle();
        bundle.putLong(ActivityHelper.EXTRA_ORDER_ID, Long.valueOf(orderId));
        bundle.putBoolean(ActivityHelper.EXTRA_GO_ORDER_DETAIL, true);

        Intent orderIntent = new Intent(context, AutoSendOrderActivity.class);
        orderIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        orderIntent.putExtras(bundle);

        PendingIntent.getActivity(context, 0, orderIntent, 0);

        // 1.创建PendingIntent
        return PendingIntent.getActivity(context, 1,
                orderIntent, flag);
    }
    @Override
    public void onReceive(Context context, Intent intent) {

        if(intent.getAction().equals(NOTICE_ACTION)){

            String orderId=intent.getStringExtra("orderId");
            showNotice(context,orderId);
        }
    }

    private void showNotice(Context context,String orderId){

        NoticeData data=null;
        // When several rows match the id, only the first one is used.
        List<NoticeData> datas = DataSupport.where("orderid=?", orderId).find(NoticeData.class);
        if(datas!=null&&datas.size()>0){
            data=datas.get(0);
        }
        if(data!=null){
            NotificationManager notificationManager=(NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
            String msg="您"+ DateUtils.formatTime(data.getShangCheTime(), "yyyy-MM-dd HH:mm")+"有一个行程，请及时到"+data.getStartAddress()+"等待司机";

            Notification.Builder mBuilder = new Notification.Builder(context);
            mBuilder.setWhen(System.currentTimeMillis())
                    .setSmallIcon(R.drawable.app_logo)
                    .setContentTitle("您有一个行程")
                    .setContentText(msg)
                    .setSound(RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_NOTIFICATION))
                    .setAutoCancel(true)
                    .setContentIntent(createNoticeIntent(context,orderId, PendingIntent.FLAG_UPDATE_CURRENT));


            // The fixed id 1 means a newer reminder replaces the one still showing instead of
            // stacking.
            notificationManager.notify(1,mBuilder.build());
        }
    }
}
