/*
 * Shows payment progress and then a result image in one static dialog. showMessage creates and
 * shows the dialog with its spinner visible, or only changes the text if one is already showing.
 * The result methods call showMessage, switch the spinner for an image, and post hideLoading 1500
 * ms later. The view fields are static and point at the most recently built dialog, so the static
 * helpers act on that dialog.
 */
package com.fenbetra.client.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenbetra.client.R;

public class PayResultDialog extends Dialog {
	
    private static PayResultDialog instance;
    /**
     * Reassigned by each new dialog in initViews, and used by showMessage and the image helpers.
     */
    private static TextView messageView;
    private static ProgressBar progressBar;
    private static ImageView loadingImage;
    private static Context appContext;

    private PayResultDialog(Context context, int theme) {
        super(context, theme);
        initViews();
    }

    private void initViews() {
        setContentView(R.layout.pay_loading_dialog);
        messageView = (TextView) findViewById(R.id.message);
        progressBar = (ProgressBar) findViewById(R.id.progress);
        loadingImage = (ImageView) findViewById(R.id.loading_img);
        // A new dialog starts with the spinner visible and the image hidden, until a result method
        // swaps them.
        showProgress();
    }

    /**
     * The null check covers calls made before any dialog has been built.
     */
    private static void showImage() {
        if (loadingImage != null && progressBar != null) {
            loadingImage.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * No null check: it is called only from initViews, after the views have been looked up.
     */
    private void showProgress() {
        loadingImage.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    private static void setImage(int resId) {
        if (loadingImage != null) {
            loadingImage.setImageResource(resId);
        }
    }

    public static void hideLoading() {
        try {
            // The runnable runs inline on the calling thread, and clearing instance lets the next
            // showMessage build a new dialog.
            if (instance != null && instance.isShowing()) {
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (instance != null && instance.isShowing()) {
                                instance.cancel();
                                instance = null;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };
                runnable.run();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * If showMessage returns early, the image helpers still act on the views from the last dialog
     * built, if any.
     */
    public static void showSuccessResult(Context context, String message) {
        showMessage(context, message);
        showImage();
        setImage(R.drawable.order_detail_pay_success_img);
        // The Handler uses the calling thread's Looper, so this needs a Looper thread; after 1500
        // ms hideLoading cancels whichever dialog is current then.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                hideLoading();
            }
        }, 1500L);
    }

    public static void showCancelResult(Context context, String message) {
        showMessage(context, message);
        showImage();
        setImage(R.drawable.order_detail_pay_cancel_img);
        new Handler().postDelayed(new Runnable() {
            public void run() {
                hideLoading();
            }
        }, 1500L);
    }
    
    /**
     * Turns the string resource id into text and delegates to showImageResult.
     */
    public static void showStringResult(Context context, int imageResource, int stringResource) {
    	showImageResult(context, imageResource, context.getString(stringResource));
    }
    
    public static void showImageResult(Context context, int imageResource, String message) {
        showMessage(context, message);
        showImage();
        setImage(imageResource);
        new Handler().postDelayed(new Runnable() {
            public void run() {
                hideLoading();
            }
        }, 1500L);
    }

    public static void showMessage(Context context, CharSequence message) {
        if (context == null) {
            return;
        }
        // While a dialog is showing, only its text changes; the spinner or image state is left as
        // it is.
        if (instance != null && instance.isShowing()) {
            messageView.setText(message);
            return;
        }
        if (((Activity) context).isFinishing()) {
            return;
        }
        // The constructor sets messageView in initViews, which is why setText can follow directly.
        instance = new PayResultDialog(context, R.style.common_loading_dialog);
        messageView.setText(message); 
        instance.show();
    }
    
    /**
     * Affects only the dialog showing now.
     */
    public static void disableCancel() {
        if ((instance != null) && (instance.isShowing())) {
            instance.setCancelable(false);
        }
    }

}
