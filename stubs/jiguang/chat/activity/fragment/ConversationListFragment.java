/* Stand-in for JiGuang's JChat module (not served): the list of conversations, each with its last text; a tap opens
 * one in ChatActivity. */
package jiguang.chat.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.im.android.api.model.Conversation;
import jiguang.chat.activity.ChatActivity;

public class ConversationListFragment extends Fragment {
    private final List<Conversation> conversations = new ArrayList<>();
    private ArrayAdapter<String> titles;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(getActivity());
        titles = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1);
        list.setAdapter(titles);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Conversation c = conversations.get(position);
                startActivity(new Intent(getActivity(), ChatActivity.class).putExtra("conv_title", c.getTargetId())
                        .putExtra("targetId", c.getTargetId()).putExtra("targetAppKey", c.getTargetAppKey()));
            }
        });
        return list;
    }

    @Override
    public void onResume() {
        super.onResume();
        conversations.clear();
        conversations.addAll(Conversation.all());
        titles.clear();
        for (Conversation c : conversations) {
            List<String> sent = c.getAllMessage();
            titles.add(sent.isEmpty() ? c.getTargetId() : c.getTargetId() + "：" + sent.get(sent.size() - 1));
        }
    }
}
