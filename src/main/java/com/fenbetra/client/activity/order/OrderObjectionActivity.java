/*
 * Lets the user raise an objection to an order's bill by choosing reasons from a tag list and
 * posting them. onCreate reads the OrderBean passed under the "order" extra, then fetches the list
 * of reasons. On success setObjectionData fills objectionDataList and the parallel tagTexts, and
 * showObjectionInfo renders tagTexts as selectable tags. The tag layout reports the selected
 * positions into selectedTags. submitObjection turns those positions back into codes and texts by
 * indexing both lists, so the two lists must keep the same length and order. Touches on the outer
 * layout close the screen, while the inner overlay consumes the touches it receives.
 */
package com.fenbetra.client.activity.order;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenbetra.client.FenbeTraApplication;
import com.fenbetra.client.R;
import com.fenbetra.client.activity.TitleBarActivity;
import com.fenbetra.client.bean.OrderBean;
import com.fenbetra.client.bean.OrderObjectionBean;
import com.fenbetra.client.bean.BaseBean;
import com.fenbetra.client.bean.data.OrderObjectionData;
import com.fenbetra.client.config.ApiUrls;
import com.fenbetra.client.utils.CommonUtil2;
import com.fenbetra.client.utils.LoadingDialogUtils;
import com.fenbetra.client.activity.minibus.activity.widget.FlowLayout;
import com.fenbetra.client.widget.flowlayout.TagAdapter;
import com.fenbetra.client.widget.flowlayout.TagFlowLayout;

import app.http.HttpClient;
import app.http.HttpResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class OrderObjectionActivity extends TitleBarActivity {

	private String logTag = "AppraiseActivity";
	private OrderBean order;
	private TextView titleText = null;

	private TagFlowLayout tagFlowLayout;
	/**
	 * Null until the tag layout first reports a selection. Holds tag positions, and each position
	 * indexes both tagTexts and objectionDataList.
	 */
	private Set<Integer> selectedTags = null;
	private LayoutInflater inflater = null;

	private LinearLayout contentLayout;
	private RelativeLayout contentOverlay;
	private TextView messageText;
	private TextView cancelButton;
	private TextView okButton;

	/**
	 * Parallel to objectionDataList: entry i is the display text of reason i.
	 */
	private List<String> tagTexts = new ArrayList<String>();
	private List<OrderObjectionData> objectionDataList = new ArrayList<OrderObjectionData>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayoutResource(R.layout.layout_order_objection);

		this.initUI();
		// initData reads order from the intent at once, before setTitleText uses it; the reason
		// list arrives later through the callback.
		this.initData();
		this.setTitleText();
	}

	private void initUI() {
		inflater = LayoutInflater.from(this);
		titleText = (TextView) this.findViewById(R.id.objection_title);
		contentLayout = (LinearLayout) this.findViewById(R.id.appraise_content_main_ll);
		contentOverlay = (RelativeLayout) this.findViewById(R.id.appraise_content_main_rl);
		messageText = (TextView) this.findViewById(R.id.objection_msg);

		tagFlowLayout = (TagFlowLayout) this.findViewById(R.id.objection_tab_flowlayout);

		cancelButton = (TextView) this.findViewById(R.id.btn_cancel);
		okButton = (TextView) this.findViewById(R.id.btn_ok);

		this.setListeners();
	}

	private void initData() {
		// The caller must pass this extra, because setTitleText and submitObjection dereference
		// order directly.
		order = (OrderBean) this.getIntent().getSerializableExtra("order");
		this.loadObjectionData();
	}

	/**
	 * 统计已选中的标签数量
	 */
	private int countSelectedTags() {
		// Counts by walking the iterator, which gives the set's size, or 0 when nothing has been
		// selected yet.
		int countSelect = 0;
		if (selectedTags != null && selectedTags.size() > 0) {
			Iterator<Integer> iterator = selectedTags.iterator();
			while (iterator.hasNext()) {
				iterator.next();
				countSelect++;
			}
		}
		return countSelect;
	}

	/**
	 * 退出操作
	 */
	private void finishWithoutAnimation() {
		this.finish();
		// Passing 0, 0 straight after finish suppresses the exit transition.
		this.overridePendingTransition(0, 0);
	}

	/**
	 * 加载异议信息
	 */
	private void loadObjectionData() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("version", FenbeTraApplication.getApplicationInstance().getVersionName());
		params.put("platform", "Android");
		LoadingDialogUtils.showLoading(this, this.getString(R.string.loading));
		HttpClient.getInstance().postAsync(ApiUrls.objectionInitUrl, params, OrderObjectionBean.class,
				new HttpClient.ResultCallback() {
					@Override
					public void onFailure(int statusCode, HttpResponse httpResponse) {
						LoadingDialogUtils.dismissLoading();
						showToast(getString(R.string.loading_failed));
						// A transport failure closes the screen, since there is nothing to choose
						// from. A non-1 status below leaves the screen open with only a toast.
						finish();
						Log.e(logTag, "getObjectionDataCb, Error.");
					}

					@Override
					public void onSuccess(int statusCode, HttpResponse httpResponse) {
						LoadingDialogUtils.dismissLoading();
						OrderObjectionBean objectionBean = (OrderObjectionBean) httpResponse.getResult();
						if (objectionBean.getStatus() == 1) {
							setObjectionData(objectionBean.getObjectionTag());
							showObjectionInfo(objectionBean);
						} else {
							showToast(getString(R.string.loading_failed));
						}
					}
				});
	}

	/**
	 * 初始化监听器
	 */

	private void setListeners() {

		contentLayout.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				Log.e(logTag, "appraise_content_main_ll");
				finishWithoutAnimation();
				// This runs for every touch event delivered here, so the screen closes as soon as
				// a touch starts. Returning false leaves the event unconsumed.
				return false;
			}
		});

		/**
		 * 免得点击 appraise_content_main_ll 控制到背景
		 */
		contentOverlay.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				Log.e(logTag, "appraise_content_main_rl");
				// Returning true consumes the overlay's touches, as its comment above intends.
				return true;

			}
		});

		/**
		 * 标签点击事件
		 */
		tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {

			@Override
			public boolean onTagClick(View view, int position, FlowLayout flowLayout) {
				// The tap itself triggers nothing here; the chosen positions arrive through the
				// OnSelectListener below.
				return true;
			}
		});

		/**
		 * 标签选择事件
		 */
		tagFlowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {

			@Override
			public void onSelected(Set<Integer> selectPosSet) {
				// Replaced with the full reported set on each change, not merged with the previous
				// one.
				selectedTags = selectPosSet;
			}
		});

		cancelButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		/**
		 * 提交事件
		 */
		okButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				submitObjection();
			}
		});
	}

	private void setTitleText() {
		titleText.setText(order.getObjectionButtonText());
	}

	/**
	 * 提交异议信息
	 */
	private void submitObjection() {
		if (!CommonUtil2.isNetworkAvailable(this)) {
			showToast(getResources().getString(R.string.app_withoutnetwork));
			return;
		}
		String codes = "";
		String contents = "";
		// Tags count only while the tag layout is shown; when it is hidden, empty code and content
		// are still submitted. Example: positions {0, 2} whose codes are 3 and 7 build "3,7,"
		// before trimming, in the set's iteration order.
		if (tagFlowLayout.isShown() && selectedTags != null && selectedTags.size() > 0) {
			Iterator<Integer> iterator = selectedTags.iterator();
			while (iterator.hasNext()) {
				int pos = iterator.next();
				codes += objectionDataList.get(pos).getCode() + ",";
				contents += tagTexts.get(pos) + ",";
			}
		}
		// Strips the trailing comma ("3,7," becomes "3,7"). The emptiness checks matter because
		// substring(0, -1) on an empty string would throw.
		if (!TextUtils.isEmpty(codes)) {
			codes = codes.substring(0, codes.length() - 1);
		}
		if (!CommonUtil2.isBlank(contents)) {
			contents = contents.substring(0, contents.length() - 1);
		}
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("orderId", String.valueOf(order.getId()));
		params.put("content", contents);
		params.put("code", codes);
		LoadingDialogUtils.showLoading(this, this.getString(R.string.quick_notice_loading));
		HttpClient.getInstance().postAsync(ApiUrls.objectionSubmitUrl, params, BaseBean.class,
				new HttpClient.ResultCallback() {
					@Override
					public void onFailure(int statusCode, HttpResponse httpResponse) {
						LoadingDialogUtils.dismissLoading();
						showToast(getResources().getString(R.string.loading_failed));
						Log.e(logTag, "getObjectionDataCb, Error.");
					}

					@Override
					public void onSuccess(int statusCode, HttpResponse httpResponse) {
						LoadingDialogUtils.dismissLoading();
						BaseBean result = (BaseBean) httpResponse.getResult();
						if (result.getStatus() == 1) {
							// Uses the server message when there is one, otherwise a fixed success
							// text.
							String msg = !TextUtils.isEmpty(result.getMsg())?result.getMsg():"账单异议发送成功!";
							showToast(msg);
							finish();
						} else {
							// A rejected submit keeps the screen open so the user can retry.
							showToast(getString(R.string.submit_failed));
						}
					}
				});
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// super has already finished the activity. finishWithoutAnimation adds a second finish and
		// turns off the exit animation.
		finishWithoutAnimation();
	}

	private void setObjectionData(List<OrderObjectionData> objections) {
		tagTexts.clear();
		// Takes the server's list as is and rebuilds tagTexts from it in the same order, keeping
		// positions aligned between the two lists.
		objectionDataList = objections;
		for (OrderObjectionData objection : objections) {
			tagTexts.add(objection.getContent());
		}
	}

	private void showObjectionInfo(OrderObjectionBean data) {
		// The message is made visible only when the description is non-empty; otherwise it keeps
		// its visibility from the layout.
		if (!TextUtils.isEmpty(data.getDescription())) {
			messageText.setVisibility(View.VISIBLE);
			messageText.setText(data.getDescription());
		}
		// With no reasons the tag area is hidden, so submitObjection then sends empty code and
		// content.
		if (tagTexts != null && tagTexts.size() > 0) {
			tagFlowLayout.setVisibility(View.VISIBLE);
			tagFlowLayout.setAdapter(new TagAdapter<String>(tagTexts) {

				@Override
				public View getView(FlowLayout parent, int position, String bean) {
					// Passing tagFlowLayout as the parent with attachToRoot false gives the item
					// that parent's layout params without adding it; the tag layout adds the
					// returned view.
					TextView tv = (TextView) inflater.inflate(R.layout.objection_tag_item_layout, tagFlowLayout,
							false);
					tv.setText(bean);
					return tv;
				}
			});
		} else {
			tagFlowLayout.setVisibility(View.GONE);
		}
	}
}
