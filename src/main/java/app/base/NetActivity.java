/*
 * Activity base that sends HTTP calls through the shared HttpClient singleton and drives a loading
 * dialog and toasts from their callbacks. Each request method posts message 1 to handler to show
 * the dialog, then starts the asynchronous call; onSuccess and onFailure post message 2 to hide
 * it. onFailure also chooses between an auto-login service, a return to the start screen, silence
 * or a toast. The activity registers with ActivityManager2 in onCreate and unregisters in
 * onDestroy.
 */
package app.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import java.io.File;
import java.util.Map;

import app.dialog.ProgressDialog;
import app.http.HttpClient;
import app.http.HttpResponse;
import app.frame.base.listener.MessageListener;
import app.util.ActivityManager2;

public class NetActivity extends PermissionActivity implements HttpClient.ResultCallback, MessageListener {
    /**
     * loadingEnabled decides whether message 1 shows the dialog at all; PagedListActivity reads
     * cancelable to decide whether to load on creation.
     */
    protected Boolean loadingEnabled = true;
    protected Boolean refreshEnabled = true;
    protected Boolean cancelable = true;
    protected ProgressDialog loadingDialog = null;
    /**
     * Built on the looper of the thread that constructs the activity, so posted UI work runs
     * there. Codes: 1 shows the dialog with msg.obj as text, 2 dismisses it, 3 changes its text, 4
     * shows a long toast of msg.obj.
     */
    protected Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg ) {
            switch (msg.what) {
                case 1:
                    if (loadingEnabled) {
                        if (loadingDialog == null) {
                            loadingDialog = new ProgressDialog(NetActivity.this, "正在加载...");
                            loadingDialog.setCanceledOnTouchOutside(false);
                        }
                        // The dialog is created before this check but is not shown once the
                        // activity is finishing, because showing a window for a finishing activity
                        // can fail.
                        if (isFinishing()) return true;
                        // A null obj, or one whose string form is empty, falls back to the default
                        // loading text, which is what sendEmptyMessage(1) shows.
                        if (msg.obj != null && !"".equals(msg.obj + "")) {

                        } else {
                            msg.obj = "正在加载...";
                        }
                        loadingDialog.setMessage(msg.obj + "");
                        loadingDialog.show();
                    }
                    break;
                case 2:
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                        // Dropping the instance makes the next message 1 build a fresh dialog.
                        loadingDialog = null;
                    }
                    break;
                case 3:
                    if (loadingDialog != null) {
                        loadingDialog.setMessage(msg.obj + "");
                    }
                    break;
                case 4:
                    Toast.makeText(NetActivity.this, msg.obj + "", Toast.LENGTH_LONG).show();
                    break;
            }
            return true;
        }


    });

    /**
     * The only overload that uses getAsync; the other request methods go through postAsync,
     * postJsonAsync or uploadAsync.
     */
    public <T> void request(int requestCode, String apiName, Map<String, Object> params, Class<T> clazz) {
        handler.sendEmptyMessage(1);
        HttpClient.getInstance().getAsync(requestCode, apiName, params, clazz, this);
    }

    /**
     * The false loading flag is passed only to HttpClient; the overload it reaches still posts
     * message 1, so the dialog follows loadingEnabled.
     */
    public <T> void requestQuietly(int requestCode, String apiName, Map<String, Object> params, Class<T> clazz) {
        request(requestCode, apiName, params, clazz, false, null);
    }

    /**
     * Acts on the dialog directly rather than through handler, so it takes effect at once on the
     * calling thread.
     */
    @Override
    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager2.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so the dialog window is not left on a destroyed
        // activity.
        dismissLoading();
        super.onDestroy();
        ActivityManager2.getInstance().removeActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void  hideKeyboard() {
        ((InputMethodManager) (getSystemService(INPUT_METHOD_SERVICE))).hideSoftInputFromWindow(this.getCurrentFocus()
                .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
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
     * The shorter POST overloads delegate here with this activity as callback; another callback
     * receives the result instead, so this class then posts no message 2.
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
            // A missing-login marker in the extras, or code -9999, starts an auto-login service
            // named by class string, and no toast is shown.
            Intent intent = new Intent();
            intent.setClassName(this, "com.fenbetra.client.service.AutoLoginService");
            startService(intent);
            return;
        }
        //需要重新登陆
        else if(r.getCode()==1002 ||r.getCode()==1001){
            //跳转到起始页面
          Intent intent = new Intent();
            // Codes 1001 and 1002 return to the start activity, also named by string, with
            // clear-top so activities above it in the task are finished.
            intent.setClassName(this,"com.fenbetra.client.activity.welcome.WelcomeActivity");
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            return;
        }else if(503 == r.getCode()){

        }else {
            // Code 503 is silent; every other failure shows the response message as a toast.
            showToast(r.getMessage());
        }

    }

    @Override
    public void showToast(String msg) {
        handler.obtainMessage(4, msg).sendToTarget();
    }

    @Override
    public void onMessage(int tag, Object... args) {
        if (args == null) {
            return;
        }
        // Only the first argument is shown; a null varargs array is ignored.
        showToast(args[0] + "");
    }

    @Override
    public Activity getActivity() {
        // Returns the activity itself, so code written against the listener interfaces reaches a
        // context the same way as in fragments.
        return this;
    }
}
