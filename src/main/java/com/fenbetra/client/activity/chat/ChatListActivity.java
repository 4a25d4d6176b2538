package com.fenbetra.client.activity.chat;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenbetra.client.R;
import com.fenbetra.client.base.list.TrackedSimpleActivity;
import com.xx.hbframe.widget.XSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class ChatListActivity extends TrackedSimpleActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.common_swipe_refresh_layout)
    XSwipeRefreshLayout commonSwipeRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_list);
        ButterKnife.bind(this);
        setBackTitle("消息中心");
        getCurrentPageName();
    }

    private void getCurrentPageName() {

        List<ChatMessage> userBeanList = new ArrayList<>();
        c.b.a.c.a.c_2 adapter = new ChatListAdapter(R.layout.activity_chat_list_item);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        recyclerView.a(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL, 2, ContextCompat.getColor(this, R.color.app_background)));
        userBeanList.add(new ChatMessage("1"));
        userBeanList.add(new ChatMessage("2"));
        userBeanList.add(new ChatMessage("3"));
        userBeanList.add(new ChatMessage("4"));
        adapter.b(userBeanList);
        adapter.a(new c.b.a.c.a.c_2.k() {
            @Override
            public void a(c.b.a.c.a.c_2 baseQuickAdapter, View view, int i) {
                ChatMessage chatMessage = (ChatMessage) baseQuickAdapter.getItem(i);
                startActivity(new Intent(ChatListActivity.this, ChatDetailActivity.class).putExtra("id", chatMessage.getContent()));
            }
        });
    }

    public class ChatListAdapter extends c.b.a.c.a.c_2<ChatMessage, c.b.a.c.a.e_2> {
        public ChatListAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void a(c.b.a.c.a.e_2 helper, ChatMessage item) {
            helper.a(R.id.tv_name, item.getContent());
        }
    }
}
