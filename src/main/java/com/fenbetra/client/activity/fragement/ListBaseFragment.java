/*
 * Abstract list fragment that inflates a shared list layout and binds its error, list and empty
 * views. onCreateView then calls the subclass hooks resetListView, bindAdapter and
 * loadInitialData, in that order. The empty state is a pull-to-refresh frame registered as the
 * list's empty view, and both pulling that frame and tapping the error layout call refreshData.
 * showLinkError, showListContent and showEmptyView switch visibility among the content, the error
 * layout and the refresh frame. onDetach drops the host activity and uses reflection to null the
 * support Fragment's child fragment manager.
 */
package com.fenbetra.client.activity.fragement;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenbetra.client.R;
import com.fenbetra.client.view.XListView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.lang.reflect.Field;

public abstract class ListBaseFragment extends BaseFragment implements View.OnClickListener {

    private String tag = ListBaseFragment.class.getSimpleName();
    protected Context context;
    protected XListView listView;
    protected LinearLayout emptyContainer;
    private TextView emptyTipsView;
    private View emptyContentView;
    private ImageView emptyImage;
    private TextView emptyMsgView;
    private TextView emptyRemarkView;
    private RelativeLayout linkErrorLayout = null;
    private PtrClassicFrameLayout pullRefreshLayout = null;
    private LinearLayout commentListContent = null;
    /**
     * These paging and state flags are for subclasses; nothing in this class reads them.
     */
    protected boolean isLoadingMore = false;// 默认没有加载数据
    protected int pageNo = 1;//当前页
    protected int pageSize = 20;//页面大小
    protected boolean refreshEnabled = true;
    protected boolean loadMoreEnabled = true;
    protected boolean loaded = false;
    protected Activity hostActivity = null;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.hostActivity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View convertView = inflater.inflate(R.layout.fragment_common_list, container, false);
        // The context is captured before initLayout so that the subclass hooks called from there
        // can use it.
        context = inflater.getContext();


        // Views and the adapter are bound before loadInitialData, so data loading can already work
        // with listView.
        initLayout(convertView);
        loadInitialData();
        return convertView;
    }

    private void initLayout(View convertView) {
        // bindViews must run first because resetListView and bindAdapter work with the views it
        // assigns.
        bindViews(convertView);
        resetListView();
        bindAdapter();
    }

    protected abstract void bindAdapter();

    private void bindViews(View convertView) {

        // bindListViews must precede bindEmptyViews, because bindEmptyViews ends by calling
        // listView.setEmptyView and needs listView assigned.
        bindLinkError(convertView);
        bindListViews(convertView);

        bindEmptyViews(convertView);
    }

    private void bindListViews(View convertView) {
        commentListContent = (LinearLayout) convertView.findViewById(R.id.comment_list_content_ll);
        listView = (XListView) convertView.findViewById(R.id.list_view);
    }

    private void bindEmptyViews(View convertView) {
        emptyContainer = (LinearLayout) convertView.findViewById(R.id.empty_view);
        emptyTipsView = (TextView) convertView.findViewById(R.id.empty_tips);
        pullRefreshLayout = (PtrClassicFrameLayout) convertView.findViewById(R.id.ptr_frame_empty_refresh);
        // Called right after the frame is looked up, since configPullRefresh dereferences
        // pullRefreshLayout.
        configPullRefresh();
        emptyContentView = convertView.findViewById(R.id.empty_content_rl);
        emptyImage = (ImageView) convertView.findViewById(R.id.empty_img);
        emptyMsgView = (TextView) convertView.findViewById(R.id.empty_msg);
        emptyRemarkView = (TextView) convertView.findViewById(R.id.empty_title_remark);
        // The remark starts hidden; showEmptyRemark reveals it.
        emptyRemarkView.setVisibility(View.GONE);
        //默认设置发票的内容
        setEmptyImage(R.drawable.empty_list_invoice_kk);
        setEmptyMessage(R.string.empty_invoice_list_msg);
        // The list shows the pull-refresh frame whenever its adapter has no items.
        listView.setEmptyView(pullRefreshLayout);
    }


    private void setEmptyImage(int imgResId) {
        emptyImage.setImageResource(imgResId);
    }

    private void setEmptyMessage(int msgResId) {
        emptyMsgView.setText(getString(msgResId));
    }

    private void setEmptyRemark(int remarkResId) {
        emptyRemarkView.setText(getString(remarkResId));
    }

    protected void updateEmptyViews(int emptyImgId, int remarkMsgId, int remarkClickId) {
        // All three updates are gated on emptyImgId not being -1 and on the target view currently
        // being visible. remarkMsgId supplies the message text and remarkClickId supplies the
        // remark text.
        if (-1 != emptyImgId && View.VISIBLE == emptyImage.getVisibility())
            setEmptyImage(emptyImgId);
        if (-1 != emptyImgId && View.VISIBLE == emptyMsgView.getVisibility())
            setEmptyMessage(remarkMsgId);
        if (-1 != emptyImgId && View.VISIBLE == emptyRemarkView.getVisibility())
            setEmptyRemark(remarkClickId);
    }

    protected void hideEmptyRemark() {
        if (View.VISIBLE == emptyRemarkView.getVisibility())
            emptyRemarkView.setVisibility(View.GONE);
    }

    protected void hideRefreshFrame() {
        pullRefreshLayout.setVisibility(View.GONE);
    }

    private void configPullRefresh() {
        pullRefreshLayout.setLastUpdateTimeRelateObject(this);
        pullRefreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refreshData();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts only when the library's default check says the content can be
                // pulled down.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
    }

    private void bindLinkError(View convertView) {
        linkErrorLayout = (RelativeLayout) convertView.findViewById(R.id.link_error_view);
        linkErrorLayout.setOnClickListener(this);
    }


    protected abstract void refreshData();

    protected abstract void resetListView();

    protected abstract void loadInitialData();

    @Override
    public void onClick(View v) {
        // Only the error layout is handled; clicks from any other id are ignored.
        switch (v.getId()) {
            case R.id.link_error_view:
                refreshData();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the activity reference so it is not held after detach.
        hostActivity = null;
        try {
            // Nulls the private mChildFragmentManager field of the support Fragment. If the field
            // is missing or inaccessible, the exception is rethrown as a RuntimeException during
            // onDetach.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        }catch(NoSuchFieldException e) {
            throw new RuntimeException(e);
        }catch(IllegalAccessException e) {
            throw new RuntimeException(e);
        }

    }

    protected void showLinkError() {
        // The error state hides both the content and the empty refresh frame.
        commentListContent.setVisibility(View.GONE);
        linkErrorLayout.setVisibility(View.VISIBLE);
        pullRefreshLayout.setVisibility(View.GONE);
    }

    protected void showListContent() {
        commentListContent.setVisibility(View.VISIBLE);
        linkErrorLayout.setVisibility(View.GONE);
        pullRefreshLayout.setVisibility(View.GONE);
    }

    protected void finishRefreshIfNeeded() {
        // refreshComplete is called only while a pull refresh is running.
        if (pullRefreshLayout.isRefreshing()) {
            pullRefreshLayout.refreshComplete();
        }
    }

    protected void showEmptyRemark() {
        if (View.GONE == emptyRemarkView.getVisibility())
            emptyRemarkView.setVisibility(View.VISIBLE);
    }


    protected void showEmptyView() {
        // Only shows the frame; the content and error layout keep their current visibility.
        pullRefreshLayout.setVisibility(View.VISIBLE);
    }
}
