/*
 * Shows a banner image in a dialog sized from the width given by the caller, with a close button
 * and a divider aligned to that button after layout. Tapping outside does not dismiss it. Callers
 * set the title, activity id, url and analytics label before the user taps. Tapping the banner
 * logs an event, opens the url in a web view when one is set, and dismisses; tapping close
 * dismisses and logs. When cancelOnDismiss is set, the next dismissal asks SysDataLoader to load
 * data with the stored context and handler.
 */
package com.fenbetra.client.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenbetra.client.R;
import com.fenbetra.client.activity.common.CommonWebViewActivity;
import com.fenbetra.client.bean.BIDataBean;
import com.fenbetra.client.utils.BICountUtil;
import com.fenbetra.client.utils.CommonUtil2;
import com.fenbetra.client.utils.SysDataLoader;

import java.util.UUID;

public class BannerDialog extends Dialog {

	private Context context;

	/* handed to SysDataLoader when the dialog is dismissed */
	private boolean cancelOnDismiss = false;
	private Context cancelContext;
	private Handler cancelHandler;

	/* views */
	private View bannerView;
	private ImageView closeImage;
	private View divider;
	private RoundImageView bannerImage;

	private BannerClickListener clickListener;
	private int dialogWidth;

	private String bannerTitle;
	private String activityId;
	private String url;
	private String analyticsLabel;

	public BannerDialog(Context context, int outwidth) {
		super(context, R.style.transparentFrameWindowStyle);
		this.context = context;
		this.dialogWidth = outwidth;
		setupLayout();
	}

	@Override
	public void dismiss() {
		super.dismiss();
		// The flag is cleared after loading, so later dismiss calls do not load again until it is
		// set anew.
		if (cancelOnDismiss) {
			SysDataLoader.loadSysData(cancelContext, cancelHandler);
			cancelOnDismiss = false;
		}
	}

	private void bindViews() {
		clickListener = new BannerClickListener();

		closeImage = (ImageView) bannerView.findViewById(R.id.image_close);
		closeImage.setOnClickListener(clickListener);

		divider = bannerView.findViewById(R.id.line);
		// wait the layout view created
		ViewTreeObserver vto = closeImage.getViewTreeObserver();
		// The close icon's width is known only after layout. The listener removes itself so it
		// runs once, then sets the divider's left margin to half that width. The cast needs the
		// divider's parent to be a LinearLayout.
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				closeImage.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				int width = closeImage.getWidth();
				ViewGroup.LayoutParams raw = divider.getLayoutParams();
				LinearLayout.LayoutParams params = (android.widget.LinearLayout.LayoutParams) raw;
				params.setMargins(width / 2, 0, 0, 0);
				divider.setLayoutParams(params);
			}
		});

		bannerImage = (RoundImageView) bannerView.findViewById(R.id.image_banner);
		bannerImage.setOnClickListener(clickListener);
	}

	private void setupLayout() {
		bannerView = getLayoutInflater().inflate(R.layout.dialog_banner, null);

		// banner image
		int sapcing = CommonUtil2.dpToPx(this.context, 88);
		// Width is four fifths of dialogWidth, and height keeps the 512:624 image ratio plus 88dp;
		// with dialogWidth 1000 that is 800 wide and 800*624/512 = 975 px plus the spacing high.
		setContentView(bannerView, new LinearLayout.LayoutParams(dialogWidth * 4 / 5,
				dialogWidth * 4 / 5 * 624 / 512 + sapcing));
		this.setCanceledOnTouchOutside(false);

		bindViews();
	}

	public RoundImageView getBannerImage() {
		return bannerImage;
	}

	public void setBannerTitle(String bannerTitle) {
		this.bannerTitle = bannerTitle;
	}

	public void setCancelOnDismiss(boolean b) {
		this.cancelOnDismiss = b;
	}

	public void setCancelContext(Context context) {
		this.cancelContext = context;
	}

	public void setCancelHandler(Handler handler) {
		this.cancelHandler = handler;
	}

	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}

	public void setAnalyticsLabel(String label) {
		this.analyticsLabel = label;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	class BannerClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			int vid = v.getId();
			switch (vid) {
			case R.id.image_close:
				BannerDialog.this.dismiss();
				BICountUtil.logPageExplain(context, "强弹广告-关闭",analyticsLabel);
				break;

			case R.id.image_banner:
				BIDataBean biDataBean = new BIDataBean();
				// Long.valueOf throws NumberFormatException when activityId is null or not
				// numeric, so it must be set before the banner is tapped.
				biDataBean.setActivityId(Long.valueOf(activityId));
				biDataBean.setBannerorder("01");
				biDataBean.setBannerpos(0);
				biDataBean.setPicnum(1);
				biDataBean.setIsout(0);
				biDataBean.setTitle(bannerTitle);
				biDataBean.setPairorder(UUID.randomUUID().toString());
				// BI log
				BICountUtil.logBannerEvent(context, biDataBean);
				if (url != null && !url.equals("")) {
					Intent intent = new Intent(context, CommonWebViewActivity.class);
					// NEW_TASK lets the activity start from a context that need not be an
					// Activity.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("url", url);
					intent.putExtra("title", bannerTitle);
					intent.putExtra("biDataBean", biDataBean);
					context.startActivity(intent);
				}
				// Dismissal and the entry log happen whether or not a page was opened.
				BannerDialog.this.dismiss();
				BICountUtil.logPageExplain(context, "强弹广告-进入",analyticsLabel);
				break;
			}
		}

	}
}
