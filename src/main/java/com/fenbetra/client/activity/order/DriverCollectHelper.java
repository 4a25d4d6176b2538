/*
 * Adds a driver to the user's favorites or removes one, and mirrors an accepted change into the
 * local DriverData and the like button's left icon. Both public methods follow the same path:
 * check the network, show a loading dialog, post siJiId to a URL chosen by isEnterpriseVersion,
 * and dismiss the dialog in whichever callback runs. The same flag also picks the enterprise or
 * standard icon set. A failed request only closes the dialog, with no message and no state change.
 */
package com.fenbetra.client.activity.order;

import android.content.Context;
import android.widget.Toast;
import android.graphics.drawable.Drawable;
import android.widget.Button;

import com.fenbetra.client.R;
import com.fenbetra.client.bean.BaseBean;
import com.fenbetra.client.bean.data.DriverData;
import com.fenbetra.client.config.ApiUrls;
import com.fenbetra.client.utils.CommonUtil2;
import com.fenbetra.client.utils.LoadingDialogUtils;

import app.http.HttpClient;
import app.http.HttpResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * 类描述： 点击收藏或取消收藏司机
 */
public class DriverCollectHelper {

	private static void toast(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 取消收藏司机
	 */
	public static void uncollectDriver(final boolean isEnterpriseVersion, final Context context, int siJiId,
			final DriverData driver, final Button likeBtn) {

		if (!CommonUtil2.isNetworkAvailable(context)) {
			toast(context, context.getResources().getString(R.string.app_withoutnetwork));
			return;
		}

		LoadingDialogUtils.showLoading(context, context.getResources().getString(R.string.quick_notice_loading));

		Map<String, Object> params = new HashMap<String, Object>();
		// siJiId is the only value sent; the driver and button arguments are used only to update
		// the UI after the reply.
		params.put("siJiId", String.valueOf(siJiId));

		// The enterprise flag picks the endpoint here and the icon set in the success branch.
		String url = (isEnterpriseVersion ? ApiUrls.enterpriseDelFavoritesUrl : ApiUrls.delFavoritesUrl);
		HttpClient.getInstance().postAsync(url, params, BaseBean.class, new HttpClient.ResultCallback() {
			@Override
			public void onFailure(int statusCode, HttpResponse httpResponse) {
				LoadingDialogUtils.dismissLoading();
			}

			@Override
			public void onSuccess(int statusCode, HttpResponse httpResponse) {
				LoadingDialogUtils.dismissLoading();
				BaseBean response = (BaseBean) httpResponse.getResult();
				// Status 1 means the server accepted the change. Only then are isCollect and the
				// icon updated; any other status leaves local state alone and shows a
				// submit-failure text with the server message appended.
				if (response.getStatus() == 1) {
					toast(context, response.getMsg());
					driver.setIsCollect(0);

					Drawable drawable;
					if (isEnterpriseVersion) {
						drawable = context.getResources().getDrawable(R.drawable.icon_big_unselect_36_ent);
					} else {
						drawable = context.getResources().getDrawable(R.drawable.icon_big_unselect_36);
					}

					// setCompoundDrawables, unlike its WithIntrinsicBounds variant, draws a
					// drawable only within the bounds already set on it, so the bounds are set
					// here from the drawable's minimum size.
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					likeBtn.setCompoundDrawables(drawable, null, null, null);
				} else {
					toast(context, context.getResources().getString(R.string.invoice_notice_submitfail)
									+ response.getMsg());
				}
			}
		});
	}

	/**
	 * 收藏司机
	 */
	public static void collectDriver(final boolean isEnterpriseVersion, final Context context, int siJiId,
			final DriverData driver, final Button likeBtn) {

		// Without a network this returns silently, unlike uncollectDriver, which shows a toast.
		if (!CommonUtil2.isNetworkAvailable(context)) {
			return;
		}
		LoadingDialogUtils.showLoading(context,
				context.getResources().getString(R.string.driver_notice_deleting));

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("siJiId", String.valueOf(siJiId));

		String url = (isEnterpriseVersion ? ApiUrls.enterpriseAddFavoritesUrl : ApiUrls.addFavoritesUrl);
		HttpClient.getInstance().postAsync(url, params, BaseBean.class, new HttpClient.ResultCallback() {
			@Override
			public void onFailure(int statusCode, HttpResponse httpResponse) {
				LoadingDialogUtils.dismissLoading();
			}

			@Override
			public void onSuccess(int statusCode, HttpResponse httpResponse) {
				LoadingDialogUtils.dismissLoading();

				BaseBean response = (BaseBean) httpResponse.getResult();
				if (response.getStatus() == 1) {
					toast(context, response.getMsg());
					// Writes 1, the counterpart of the 0 written by uncollectDriver, so the
					// driver's flag tracks the last accepted action.
					driver.setIsCollect(1);

					Drawable drawable;
					if (isEnterpriseVersion) {
						drawable = context.getResources().getDrawable(R.drawable.icon_big_selected_36_ent);
					} else {
						drawable = context.getResources().getDrawable(R.drawable.icon_big_selected_36);
					}
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					likeBtn.setCompoundDrawables(drawable, null, null, null);
				} else {
					toast(context, context.getResources().getString(R.string.invoice_notice_submitfail)
									+ response.getMsg());
				}
			}
		});
	}
}
