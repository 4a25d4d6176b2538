/*
 * Detail-screen base that wraps the subclass layout in a frame holding a content area and an error
 * view, and switches between them from HTTP results. Only responses whose request code equals
 * requestCode toggle the view; other codes get just the inherited handling. A failed main request
 * shows the error view, whose click calls onRetry unless another listener is given.
 */
package app.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.xx.hbframe.widget.DrawableCenterTextView;

import app.http.HttpResponse;

public abstract class StatusActivity extends ToolbarActivity{
    /**
     * Subclasses must send their main request with this code for the content and error switch to
     * react.
     */
    protected final int requestCode = 999;

    LinearLayout contentLayout;
    DrawableCenterTextView errorView;

    @Override
    public void onFailure(int requestCode, HttpResponse r) {
        super.onFailure(requestCode, r);
        if (requestCode == this.requestCode) {
            showStatus(false);
        }
    }

    @Override
    public void onSuccess(int requestCode, HttpResponse r) {
        super.onSuccess(requestCode, r);
        if (requestCode == this.requestCode) {
            showStatus(true);
        }
    }

    protected void setContentBackgroundColor(int color) {
        // Takes a color resource id, not a color value.
        contentLayout.setBackgroundColor(getResources().getColor(color));
    }

    protected void setContentBackgroundRes(int res){
        contentLayout.setBackgroundResource(res);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        View root = View.inflate(this, R.layout.activity_detail_normal, null);
        // Inflated without a parent and added into lv_content; onViewReady runs after
        // setContentView, so subclass views can be looked up there.
        View child = View.inflate(this, getLayoutId(), null);
        contentLayout = (LinearLayout) root.findViewById(R.id.lv_content);
        errorView = (DrawableCenterTextView) root.findViewById(R.id.tv_error);
        contentLayout.addView(child);
        setContentView(root);

        onViewReady();
    }

    /**
     * 设置这个项目的contentView,不要直接再调用setContentView
     */
    public abstract int getLayoutId();

    protected void onViewReady() {
    }

    public abstract void onRetry();

    protected void showStatus(boolean success, String error) {
        showStatus(success, error, null);
    }

    protected void showStatus(boolean success) {
        showStatus(success, "");
    }

    /**
     * An empty or null error falls back to the default network-error text, and a null listener
     * makes a click call onRetry.
     */
    protected void showStatus(boolean success, String error, View.OnClickListener listener) {
        if (success) {
            contentLayout.setVisibility(View.VISIBLE);
            errorView.setVisibility(View.GONE);
        }else{
            contentLayout.setVisibility(View.GONE);
            errorView.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(error)) {
                errorView.setText(error);
            } else {
                errorView.setText("网络异常，点击重试");
            }
            if (listener != null) {
                errorView.setOnClickListener(listener);
            } else {
                errorView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onRetry();
                    }
                });
            }
        }
    }
}
