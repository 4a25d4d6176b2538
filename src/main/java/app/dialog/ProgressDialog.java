/*
 * Shows a single app-wide modal loading dialog with a message, centred over a dimmed background.
 * The static showProgress creates and shows a new dialog only when no tracked one is showing, and
 * keeps it in a shared static field. dismissProgress cancels that tracked dialog and clears the
 * field. The constructor inflates the layout, sets the window attributes and then the message, and
 * setting the message needs the inflated view to exist.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import app.R;

/**
 * 自定义加载框
 */
public class ProgressDialog extends Dialog {

	private Context context = null;
    /**
     * Shared by both static methods. It may still refer to a dialog that is no longer showing, and
     * showProgress then replaces it.
     */
    private static ProgressDialog currentDialog;
    View progressView;
    
	private WindowManager.LayoutParams layoutParams;
	private LayoutInflater inflater;
	
	public ProgressDialog(Context mContext, String msg) {
		super(mContext, R.style.Dialog);
		
		this.context = mContext;
		
		// 获取渲染布局
		inflater = 
        (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		progressView = inflater.inflate(R.layout.layout_progress_page, null);
		
		this.setCanceledOnTouchOutside(false);// 点击屏幕别处不消失
		
		initWindowParams();
		
		this.setContentView(progressView);
		
		setMessage(msg);
		
		
	}
	
	/**
	 * 根据传入参数分开配置
	 * @param msg 加载框显示内容
	 * @param canceledOnTouchOutside 点击屏幕别处是否消失
	 * @param cancelable 是否可以取消
	 */
	public static void showProgress(Context context, String msg, boolean canceledOnTouchOutside, boolean cancelable) {
		if (context == null) {
			return;
		}

        if (currentDialog == null || !currentDialog.isShowing()) {
			// The context must be an Activity or the cast throws, and no dialog is built for an
			// Activity that is finishing.
			if (!((Activity) context).isFinishing()) {
				currentDialog = new ProgressDialog(context, msg);
				currentDialog.show();
				// Set after show, so these override the constructor's
				// setCanceledOnTouchOutside(false).
				currentDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
				currentDialog.setCancelable(cancelable);
			}
		}
	}

	public void setMessage(String msg) {
		TextView txt_msg = ((TextView) progressView.findViewById(R.id.text_text));
		txt_msg.setText(msg);
	}

    public static void dismissProgress() {
		try {
            if (currentDialog != null) {
                if (currentDialog.isShowing()) {

                    Runnable dismissRun = new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (currentDialog != null) {
                                    if (currentDialog.isShowing()) {
                                        currentDialog.cancel();
                                        currentDialog = null;
                                    }
							}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					};
					// Runs synchronously on the calling thread, and the inner checks repeat the
					// outer ones before cancelling and clearing the field.
					dismissRun.run();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void initWindowParams() {   
		layoutParams = getWindow().getAttributes();
		//设置窗口显示位置
		layoutParams.gravity = Gravity.CENTER;
		//设置背景模糊
		layoutParams.dimAmount = 0.7f; // 此可以看做是黑色背景的alpha   
		//设置背景透明
		layoutParams.alpha = 1.0f; // 此是progressView的alpha   
		getWindow().setAttributes(layoutParams);  
	}

}
