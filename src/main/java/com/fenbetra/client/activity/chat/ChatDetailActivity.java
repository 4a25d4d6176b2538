/*
 * Shows one chat screen: a RecyclerView of message bubbles seeded with four local messages, an
 * input box and a send button. onCreate binds the views, fills the list through initChatList, then
 * uses the "id" intent extra as the title. onClick either appends the typed text through
 * sendMessage or focuses the input and raises the keyboard. Both paths end in scrollToLastMessage,
 * which scrolls after a short delay. The keyboard is hidden when the list is touched and again in
 * finish.
 */
package com.fenbetra.client.activity.chat;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenbetra.client.R;
import com.fenbetra.client.base.list.TrackedSimpleActivity;
import com.xx.hbframe.widget.XSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class ChatDetailActivity extends TrackedSimpleActivity {

    String chatTargetId = "";

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.common_swipe_refresh_layout)
    XSwipeRefreshLayout commonSwipeRefreshLayout;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.ll_im_bottom)
    LinearLayout llImBottom;

    ChatMessageAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_detail_my);
        // Binding must follow setContentView and come before initChatList, which uses recyclerView
        // and etContent.
        ButterKnife.bind(this);
        initChatList();
        String name = getIntent().getStringExtra("id");
        setBackTitle(name);
    }

    /**
     * Picks a layout for each message from ChatMessage.getItemType, mapping TYPE_SEND and
     * TYPE_RECEIVE to the send and receive item layouts; both layouts show the text in their
     * tv_content.
     */
    public class ChatMessageAdapter extends BaseMultiItemQuickAdapter<ChatMessage, BaseViewHolder> {
        public ChatMessageAdapter(List<ChatMessage> data) {
            super(data);
            addItemType(ChatMessage.TYPE_SEND, R.layout.activity_chat_detail_send_item);
            addItemType(ChatMessage.TYPE_RECEIVE, R.layout.activity_chat_detail_receive_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, ChatMessage item) {
            switch (helper.getItemViewType()) {
                case ChatMessage.TYPE_SEND:
                    helper.setText(R.id.tv_content, item.getContent());
                    break;
                case ChatMessage.TYPE_RECEIVE:
                    helper.setText(R.id.tv_content, item.getContent());
                    break;
            }
        }
    }

    // 延迟滚动到最后一条消息
    private void scrollToLastMessage() {
        // The Handler uses the calling thread's looper, so the scroll runs on the UI thread 250 ms
        // later, after the new item or keyboard change has had a layout pass; it targets the last
        // position as counted when it fires.
        Handler mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                recyclerView.smoothScrollToPosition(adapter.getItemCount() - 1);
                return false;
            }
        });
        mHandler.sendEmptyMessageDelayed(1, 250);
    }

    private void initChatList() {
        List<ChatMessage> userBeanList = new ArrayList<>();
        adapter = new ChatMessageAdapter(userBeanList);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        userBeanList.add(new ChatMessage("你好！", ChatMessage.TYPE_SEND));
        userBeanList.add(new ChatMessage("你好", ChatMessage.TYPE_RECEIVE));
        userBeanList.add(new ChatMessage("整一个？", ChatMessage.TYPE_SEND));
        userBeanList.add(new ChatMessage("整一个", ChatMessage.TYPE_RECEIVE));
        // The items were added after the adapter was built, so setNewData makes it show the four
        // seed messages.
        adapter.setNewData(userBeanList);
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyboard(ChatDetailActivity.this, etContent);
                // Returning false leaves the touch to the RecyclerView, so the list still scrolls
                // while the keyboard is dismissed.
                return false;
            }
        });
    }


    public static void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }

    private void sendMessage(String content) {
        List<ChatMessage> userBeanList = new ArrayList<>();
        // The side alternates with list size. With the four seed items the count is 4 (even), so
        // the next text becomes a send bubble; the one after that, at count 5, becomes a receive
        // bubble.
        if (adapter.getItemCount() % 2 != 0) {
            userBeanList.add(new ChatMessage(content, ChatMessage.TYPE_RECEIVE));
        } else {
            userBeanList.add(new ChatMessage(content, ChatMessage.TYPE_SEND));
        }

        // Clearing the input means the send button's length check blocks sending again until more
        // text is typed.
        etContent.setText("");
        adapter.addData(userBeanList);
        scrollToLastMessage();
    }

    @Override
    @OnClick({R.id.tv_send, R.id.et_content})
    public void onClick(View v) {
        if (v.getId() == R.id.tv_send) {
            // Empty input sends nothing.
            if (etContent.getText() != null && etContent.getText().length() > 0) {
                sendMessage(etContent.getText().toString());
            }
        } else if (v.getId() == R.id.et_content) {
            // Focus is forced in both touch and non-touch modes before the keyboard is requested,
            // so the keyboard attaches to this field.
            etContent.setFocusable(true);
            etContent.setFocusableInTouchMode(true);
            etContent.requestFocus();
            etContent.requestFocusFromTouch();
            showKeyboard(this, etContent);
            scrollToLastMessage();
        }
    }

    @Override
    public void finish() {
        // Hides the keyboard while etContent is still bound and attached, before the window goes
        // away.
        hideKeyboard(this, etContent);
        super.finish();
    }
}
