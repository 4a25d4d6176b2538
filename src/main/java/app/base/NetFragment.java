/*
 * Fragment counterpart of the activity base, showing its dialog and toasts on the host activity.
 * Request methods post message 1 to show the loading dialog and start an asynchronous HttpClient
 * call, and onSuccess and onFailure post message 2 to hide it. Failures with a missing-login
 * marker or code -9999 start an auto-login service, 503 stays silent, and others become toasts
 * through message 4.
 */
package app.base;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.io.File;
import java.util.Map;

import app.dialog.ProgressDialog;
import app.http.HttpClient;
import app.http.HttpResponse;
import app.frame.base.listener.MessageListener;

public class NetFragment extends BaseFragment implements HttpClient.ResultCallback, MessageListener {
    protected Boolean loadingEnabled = true;
    protected Boolean dialogEnabled = true;
    protected Boolean refreshEnabled = true;
    protected ProgressDialog loadingDialog = null;
    /**
     * Same message codes as the activity version, but message 1 keeps the previous text when obj
     * is null, and message 2 keeps the dialog instance for reuse instead of discarding it.
     */
    protected Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (loadingEnabled) {
                        if (loadingDialog == null) {
                            loadingDialog = new ProgressDialog(getActivity(), "正在加载...");
                            loadingDialog.setCanceledOnTouchOutside(false);
                        }
                        // The dialog is built on the host activity and is not shown while that
                        // activity is finishing.
                        if (getActivity().isFinishing()) return true;
                        if (msg.obj != null) {
                            loadingDialog.setMessage(msg.obj + "");
                        }
                        loadingDialog.show();
                    }
                    break;
                case 2:
                    // Re-enabling here means a caller that turned loadingEnabled off for one
                    // request gets the dialog back for the next.
                    loadingEnabled = true;
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    break;
                case 3:
                    if (loadingDialog != null) {
                        loadingDialog.setMessage(msg.obj + "");
                    }
                    break;
                case 4:
                    Toast.makeText(getActivity(), msg.obj + "", Toast.LENGTH_LONG).show();
                    break;
            }
            return true;
        }


    });

    public <T> void request(int requestCode, String apiName, Map<String, Object> params, Class<T> clazz) {
        handler.sendEmptyMessage(1);
        HttpClient.getInstance().getAsync(requestCode, apiName, params, clazz, this);
    }

    /**
     * The false flag is passed only to HttpClient; the dialog still follows loadingEnabled.
     */
    public <T> void requestQuietly(int requestCode, String apiName, Map<String, Object> params, Class<T> clazz) {
        request(requestCode, apiName, params, clazz, false, null);
    }

    @Override
    public void dismissLoading() {
        // Unlike the activity, dismissal goes through handler, so it runs after pending messages
        // on the handler's thread and also resets loadingEnabled.
        handler.sendEmptyMessage(2);
    }

    /**
     * 异步请求完成
     */
    @Override
    public void onSuccess(int requestCode, HttpResponse r) {
        handler.sendEmptyMessage(2);
    }

    public <T> void request(int requestCode, String apiName, Map<String, Object> params, Class<T> clazz, boolean loading) {
        request(requestCode, apiName, params, clazz, loading, null, this);
    }

    @Override
    public void showLoading(String message) {
        handler.obtainMessage(1, message).sendToTarget();
    }

    public <T> void request(int requestCode, String apiName, Map<String, Object> params, Class<T> clazz, boolean loading, String listKey) {
        request(requestCode, apiName, params, clazz, loading, listKey, this);
    }

    /**
     * A callback other than this fragment receives the result instead, so this fragment's
     * onSuccess and onFailure are skipped and no message 2 is posted from here.
     */
    public <T> void request(int requestCode, String apiName, Map<String, Object> params, Class<T> clazz, boolean loading, String listKey, HttpClient.ResultCallback callback) {
        handler.sendEmptyMessage(1);
        HttpClient.getInstance().postAsync(requestCode, apiName, params, clazz, loading, listKey, callback);
    }

    public <T> void upload(int requestCode, String apiName, String data, Class<T> clazz) {
        handler.sendEmptyMessage(1);
        HttpClient.getInstance().postJsonAsync(requestCode, apiName, data, clazz, this);
    }

    public <T> void uploadFile(int requestCode, String apiName, String fileName, File file, Class<T> clazz) {
        handler.sendEmptyMessage(1);
        HttpClient.getInstance().uploadAsync(requestCode, apiName, fileName, file, null, clazz, this);
    }

    /**
     * @param r 响应对象
     */
    @Override
    public void onFailure(int requestCode, HttpResponse r) {
        handler.sendEmptyMessage(2);
        //自动登陆
        if (r.getExtras().containsKey("noLogin") || r.getCode() == -9999) {
            Intent intent = new Intent();
            intent.setClassName(getActivity(), "com.fenbetra.client.service.AutoLoginService");
            getActivity().startService(intent);
            // There is no re-login branch here; codes 1001 and 1002 reach the toast below.
            return;
        }else if(503 == r.getCode()){
        }
        else {
            showToast(r.getMessage());
        }
    }

    @Override
    public void onMessage(int tag, Object... args) {
        if (args == null) {
            return;
        }
        // Only the first argument is shown; a null array is ignored.
        showToast(args[0] + "");
    }

    @Override
    public void showToast(String msg) {
        handler.obtainMessage(4, msg).sendToTarget();
    }
}
