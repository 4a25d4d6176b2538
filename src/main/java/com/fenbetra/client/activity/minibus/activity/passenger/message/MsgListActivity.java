/*
 * Message screen with three entries: trip updates, contact updates and a chat conversation list.
 * The trip and contact entries share one intent and differ only in its msgType extra, while the
 * chat entry is handed to ChatLauncher.
 */
package com.fenbetra.client.activity.minibus.activity.passenger.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.fenbetra.client.R;
import com.fenbetra.client.activity.chat.ChatLauncher;
import com.fenbetra.client.base.list.TrackedSimpleActivity;

public class MsgListActivity extends TrackedSimpleActivity implements
        View.OnClickListener {
    private LinearLayout tripDynamicLayout, contactDynamicLayout, wechatLayout;
    Intent msgIntent;

    /**
     * Must run after setContentView, since the lookups need the inflated layout; the activity
     * itself handles all three clicks.
     */
    private void initViews() {
        contactDynamicLayout = (LinearLayout) findViewById(R.id.ll_lxdt);
        tripDynamicLayout = (LinearLayout) findViewById(R.id.ll_xcdt);
        wechatLayout = (LinearLayout) findViewById(R.id.ll_wechat);

        contactDynamicLayout.setOnClickListener(this);
        tripDynamicLayout.setOnClickListener(this);
        wechatLayout.setOnClickListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sf_activity_msg_list);
        setBackTitle("我的消息");
        initViews();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_xcdt:
                // The trip entry uses msgType "1" and the contact entry "2"; both start the same
                // msgIntent, so the extra set last decides what it carries.
                msgIntent.putExtra("msgType", "1");
                startActivity(msgIntent);
                break;
            case R.id.ll_lxdt:
                msgIntent.putExtra("msgType", "2");
                startActivity(msgIntent);
                break;
            case R.id.ll_wechat:
                ChatLauncher.openConversationList(MsgListActivity.this);
                break;
            default:
                break;
        }
    }
}
