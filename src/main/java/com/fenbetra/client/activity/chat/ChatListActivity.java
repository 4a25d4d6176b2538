/*
 * Lists chat entries and opens ChatDetailActivity for the tapped one. initChatList sets up a
 * vertical RecyclerView with a 2-pixel divider in the app background colour and fills it with four
 * entries whose content is "1" to "4". A tap passes the entry's content to the detail screen as
 * the "id" extra, which that screen shows as its title.
 */
package com.fenbetra.client.activity.chat;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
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
        // Binding comes before initChatList, which needs recyclerView.
        ButterKnife.bind(this);
        setBackTitle("消息中心");
        initChatList();
    }

    private void initChatList() {

        List<ChatMessage> userBeanList = new ArrayList<>();
        BaseQuickAdapter adapter = new ChatListAdapter(R.layout.activity_chat_list_item);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // Vertical orientation makes the divider a 2 px strip below each row, painted in the given
        // colour.
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL, 2, ContextCompat.getColor(this, R.color.app_background)));
        // These entries use the one-argument constructor, so their item type stays 0; this
        // single-layout adapter ignores it.
        userBeanList.add(new ChatMessage("1"));
        userBeanList.add(new ChatMessage("2"));
        userBeanList.add(new ChatMessage("3"));
        userBeanList.add(new ChatMessage("4"));
        adapter.setNewData(userBeanList);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // The position comes from the adapter, so getItem returns the entry in the tapped
                // row.
                ChatMessage chatMessage = (ChatMessage) baseQuickAdapter.getItem(i);
                startActivity(new Intent(ChatListActivity.this, ChatDetailActivity.class).putExtra("id", chatMessage.getContent()));
            }
        });
    }

    /**
     * Uses one layout for every row and shows the entry's content in tv_name.
     */
    public class ChatListAdapter extends BaseQuickAdapter<ChatMessage, BaseViewHolder> {
        public ChatListAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, ChatMessage item) {
            helper.setText(R.id.tv_name, item.getContent());
        }
    }
}
