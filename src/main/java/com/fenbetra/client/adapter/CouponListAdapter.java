/*
 * Abstract list adapter for choosing coupons, mixing four row kinds picked from each coupon's
 * status: a no-coupon checkbox row, coupon cards and two separator rows. A SparseArray of
 * SelectionState, keyed by position and rebuilt from each coupon's default-select flag whenever a
 * list is set, holds which rows are selected and expanded. Row clicks end in selectCoupon, which
 * either moves a single selection and pushes the chosen id to SelectCouponActivity or, when not
 * single-select, reports the id to the registered listener. Subclasses decide through isAvailable
 * which coupons look usable and can be clicked; expanding a card's details can resize a supplied
 * XListView.
 */
package com.fenbetra.client.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenbetra.client.R;
import com.fenbetra.client.activity.decide.SelectCouponActivity;
import com.fenbetra.client.bean.CouponBean;
import com.fenbetra.client.base.api.AppConstants;
import com.fenbetra.client.utils.AlertDialogHelper;
import com.fenbetra.client.utils.BICountUtil;
import com.fenbetra.client.utils.CommonUtil2;
import com.fenbetra.client.base.api.DateUtils;
import com.fenbetra.client.view.XListView;

import java.lang.reflect.Method;
import java.util.List;

public abstract class CouponListAdapter extends BaseAdapter {
	/**
	 * Positions index both this list and selectionStates, so the two must cover the same
	 * positions; the update methods rebuild the states right after replacing the list.
	 */
	protected List<CouponBean> coupons;
	private LayoutInflater inflater;
	/**
	 * Null until a non-empty list is given; an empty or null list leaves the previous states in
	 * place.
	 */
	protected SparseArray<SelectionState> selectionStates = null;
	/**
	 * -1 means no row is selected. previousSelectedPosition keeps the row selected before the last
	 * change so selectCoupon can clear it.
	 */
	protected int selectedPosition = -1;
	protected int previousSelectedPosition = -1;
	protected Resources resources = null;
	protected boolean selectable = false;
	protected Context context;
	/**
	 * Chooses the path in selectCoupon: move one selection inside this list, or only notify the
	 * listener.
	 */
	private boolean singleSelect = false;
	private OnCouponClickListener couponClickListener = null;
	/**
	 * Adapter-wide flag set from outside through setExpanded; per-row expansion lives in
	 * SelectionState instead.
	 */
	private boolean expanded = false;
	/**
	 * Set only by updateCouponsWithListView; while null, toggleDetail shows and hides details
	 * without resizing any list.
	 */
	private XListView listView;

	/**
	 * Called with the coupon's youhuiId when a row is chosen and the adapter is not single-select.
	 */
	public interface OnCouponClickListener {
		void onCouponClick(int couponNo);
	}

	public CouponListAdapter(Context context, List<CouponBean> coupons,
			boolean isSelectable, boolean isSingleSelect) {
		inflater = LayoutInflater.from(context);
		this.context = context;

		// Resources and both flags must be set before initSelectionStates, which reads selectable
		// to decide whether default selections apply.
		resources = context.getResources();
		this.coupons = coupons;
		selectable = isSelectable; // 是否需要显示checkbox
		singleSelect = isSingleSelect; // 是否当前列表可选
		initSelectionStates(coupons);
	}

	/**
	 * Per-row state: selected drives the check mark and selectCoupon's choice, expanded records
	 * whether the details panel is open so a rebound row can restore it.
	 */
	class SelectionState {
		private boolean selected = false;
		private boolean expanded = false;

		public SelectionState(boolean isSelected, boolean isExpanded) {
			selected = isSelected;
			expanded = isExpanded;
		}

		public boolean isExpanded() {
			return expanded;
		}

		public boolean isSelected() {
			return selected;
		}

		public void setExpanded(boolean isExpand) {
			expanded = isExpand;
		}

		public void setSelected(boolean isSelect) {
			selected = isSelect;
		}
	}

	/**
	 * Decides for each coupon whether it is shown in the usable colors and whether its checkbox
	 * accepts clicks.
	 */
	abstract boolean isAvailable(CouponBean coupon);

	/**
	 * 初始化ListView选中的状态，按优惠券的默认选中标识选中
	 * 
	 * @param coupons
	 */
	private void initSelectionStates(List<CouponBean> coupons) {
		// Each row starts unselected and collapsed; a row is preselected only when the adapter is
		// selectable and the coupon's default flag is 1. If several rows carry the flag, all are
		// marked selected but selectedPosition keeps the last one, e.g. flags 0,1,1 give
		// selectedPosition 2.
		if (coupons != null && coupons.size() > 0) {
			selectionStates = new SparseArray<SelectionState>(coupons.size());
			selectedPosition = -1;
			for (int i = 0; i < this.coupons.size(); i++) {
				SelectionState selection = new SelectionState(false, false);

				// 默认：根据传递参数决定是否选中此项
				if (selectable && 1 == this.coupons.get(i).getDefaultSelect()) {
					selection.setSelected(true);// 选中状态
					selectedPosition = i;
				}
				selectionStates.put(i, selection);
			}
		}
	}

	/**
	 * Caches the views of a coupon card so recycled rows skip the lookups; stored under tag key
	 * key_coupon_type_1.
	 */
	class CouponViewHolder {
		public LinearLayout checkboxWrapper = null;
		public CheckBox checkBox = null;

		public LinearLayout itemLayout = null;

		public LinearLayout selectLayout = null;
		public ImageView selectImage = null;

		public LinearLayout amountLayout = null;
		public TextView amountText = null;

		public TextView amountUnitText = null;

		public LinearLayout rightPartLayout = null;
		public TextView nameText = null;

		public RelativeLayout imageLayout = null;
		public TextView expiredText = null;
		public ImageView arrowImage = null;

		public TextView dateText = null;
		public TextView limitMoneyText = null;
		public TextView limitTimeText = null;

		public View topBackground = null;

		public LinearLayout detailLayout = null;
		public TextView descriptionText = null;
		public View bottomLine = null;
	}

	/**
	 * Views of the no-coupon checkbox row, stored under tag key key_coupon_type_0.
	 */
	class CheckboxHolder {
		public LinearLayout checkboxLayoutOuter;
		public LinearLayout checkboxLayout;
		public CheckBox checkBox;
		public TextView label;
	}

	/**
	 * Youhui type 1 shows the face value with a ￥ unit and type 6 the discount rate with 折; for
	 * other types only the name is set.
	 */
	private void bindAmount(int position, CouponViewHolder holder) {
		int type = coupons.get(position).getYouhuiType();
		if (1 == type) {
			String amount = coupons.get(position).getFaceValue();
			String unitStr = context.getResources().getString(
					R.string.orderinfo_txt_price3);
			holder.amountText.setText(amount);
			holder.amountUnitText.setText("￥");

		} else if (6 == type) {
			String amount = coupons.get(position).getDiscountRate();
			String unitStr = context.getResources().getString(
					R.string.orderinfo_txt_price_zhq);
			holder.amountText.setText(amount);
			holder.amountUnitText.setText("折");
		}

		holder.nameText.setText(coupons.get(position).getYouhuiName());
	}

	@Override
	public int getCount() {
		return coupons.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * 根据优惠券状态返回列表项样式
	 */
	@Override
	public int getItemViewType(int position) {
		// Maps coupon status to row type, e.g. status 4 gives a coupon card (1) and status 12 the
		// type-3 separator. Unlisted statuses fall back to BaseAdapter's default of 0, the
		// checkbox row.
		int type = coupons.get(position).getStatus();
		
		if (1 == type || 3 == type || 9 == type || 4 == type || 10 == type) {
			return 1;
		} else if (2 == type) {
			return 2;
		} else if (12 == type) { // 分割线Item
			return 3;
		} else if (0 == type) { // checkbox样式
			return 0;
		} else {
			return super.getItemViewType(position);
		}
	}

	@Override
	public int getViewTypeCount() {
		// ListView needs this to be larger than every type getItemViewType returns; the largest
		// here is 3.
		return 5;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final CouponViewHolder holder;
		CheckboxHolder cboxholder;

		int currentType = getItemViewType(position);

		// ListView hands back recycled views only from rows of the same type, so a reused view
		// already carries the holder for currentType.
		if (convertView == null) {
			if (currentType == 0) {
				convertView = createCheckboxView(convertView, parent);

			} else if (currentType == 1) {
				convertView = createCouponView(convertView, parent);
			} else if (currentType == 2) {
				convertView = createSplitView(convertView, parent, 2);
			} else if (currentType == 3) {
				convertView = createSplitView(convertView, parent, 3);
			}
		}

		// Checkbox and coupon rows are rebound on every call. The type-2 separator text is
		// replaced only in selectable lists, while the type-3 text is set when the view is
		// created.
		if (currentType == 0) {
			cboxholder = (CheckboxHolder) convertView.getTag(R.id.key_coupon_type_0);
			bindCheckboxItem(position,cboxholder);
		} else  if (1 == currentType) {
			holder = (CouponViewHolder) convertView.getTag(R.id.key_coupon_type_1);
			bindCouponItem(position, holder);
		} else if (currentType == 2 && selectable) {
			TextView sel_ctx=(TextView) convertView.findViewById(R.id.coupon_text_des);
			sel_ctx.setText("以下优惠卷不符合使用条件");
		}
		return convertView;
	}
	public boolean isExpanded() {
		return expanded;
	}

	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}

	/**
	 * 创建优惠卷样式
	 * 
	 * @param convertView
	 * @param parent
	 * @return
	 */
	private View createCouponView(View convertView, ViewGroup parent) {
		// All child lookups happen once here; the passed convertView is ignored and replaced by a
		// fresh inflation.
		final CouponViewHolder holder = new CouponViewHolder();
		convertView = inflater.inflate(R.layout.coupon_list_item, parent, false);
		// checkbox与选框
		holder.checkboxWrapper = (LinearLayout) convertView.findViewById(R.id.coupon_item_checkbox_linearlayout_normal);
		holder.checkBox = (CheckBox) convertView.findViewById(R.id.coupon_item_checkbox_normal);

		// 左侧选择区域
		holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.coupon_item_linearlayout);
		holder.selectLayout = (LinearLayout) convertView.findViewById(R.id.coupon_item_select);
		holder.selectImage = (ImageView) convertView.findViewById(R.id.coupon_item_select_img);

		holder.amountLayout = (LinearLayout) convertView.findViewById(R.id.coupon_item_amount_linearlayout);
		holder.amountText = (TextView) convertView.findViewById(R.id.coupon_amount);
		holder.amountUnitText = (TextView) convertView.findViewById(R.id.coupon_amount_unit);

		// 右侧详情区域
		holder.rightPartLayout = (LinearLayout) convertView.findViewById(R.id.coupon_item_right_part_ll);

		holder.nameText = (TextView) convertView.findViewById(R.id.coupon_item_name);

		// 箭头与文字
		holder.imageLayout = (RelativeLayout) convertView.findViewById(R.id.coupon_item_img_linearlayout);
		holder.expiredText = (TextView) convertView.findViewById(R.id.coupon_item_expired_txt);
		holder.arrowImage = (ImageView) convertView.findViewById(R.id.coupon_item_img_arrow);

		// 日期、金额、时间条件
		holder.dateText = (TextView) convertView.findViewById(R.id.coupon_date);
		holder.limitMoneyText = (TextView) convertView.findViewById(R.id.coupon_limit_money);
		holder.limitTimeText = (TextView) convertView.findViewById(R.id.coupon_limit_time);

		// 背景样式
		holder.topBackground = convertView.findViewById(R.id.coupon_item_youhui_bkg_top);

		// 详细介绍区域
		holder.detailLayout = (LinearLayout) convertView.findViewById(R.id.coupon_item_des_linearlayout);
		holder.descriptionText = (TextView) convertView.findViewById(R.id.coupon_descriptioin);

		holder.bottomLine = convertView.findViewById(R.id.coupon_item_bottom_line);

		convertView.setTag(R.id.key_coupon_type_1, holder);
		return convertView;
	}

	/**
	 * 创建优惠卷checkbox
	 * 
	 * @param convertView
	 * @param parent
	 * @return
	 */
	private View createCheckboxView(View convertView, ViewGroup parent) {

		final CheckboxHolder holder = new CheckboxHolder();
		convertView = inflater.inflate(R.layout.coupon_item_checkbox, parent, false);
		holder.checkboxLayoutOuter = (LinearLayout) convertView.findViewById(R.id.coupon_item_checkbox_ll);
		holder.checkboxLayout = (LinearLayout) convertView.findViewById(R.id.coupon_item_checkbox_linearlayout);
		holder.checkBox = (CheckBox) convertView.findViewById(R.id.coupon_item_checkbox);
		holder.label = (TextView) convertView.findViewById(R.id.coupon_item_checkbox_txt);

		if (expanded) {
			holder.checkboxLayoutOuter.setBackgroundColor(context.getResources().getColor(R.color.white_new));
		} else {
			holder.checkboxLayoutOuter.setBackgroundColor(context.getResources().getColor(R.color.white_new));
		}
		convertView.setTag(R.id.key_coupon_type_0, holder);
		return convertView;
	}

	/**
	 * 弹出不使用优惠券
	 * @param position
	 * @param selection
	 * @param holder
	 */
	private void showUnuseDialog(final int position, final SelectionState selection, final CheckboxHolder holder) {
		// Asks whether to go without a coupon using a custom layout in a non-cancelable dialog, so
		// only its two buttons close it.
		LinearLayout layoutRate = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.cancel_invoice_dialog_layout, null);
		TextView txt_msg = (TextView) layoutRate.findViewById(R.id.dialog_msg_txt);
		Button btn_cancel= (Button) layoutRate.findViewById(R.id.btn_cancel);
		Button btn_ok= (Button) layoutRate.findViewById(R.id.btn_ok);
		txt_msg.setText("确定不使用优惠券吗？");
		btn_cancel.setText("使用");
		btn_ok.setText("不使用");
		btn_cancel.setTextColor(resources.getColor(R.color.orange_new));
		btn_ok.setTextColor(resources.getColor(R.color.orange_new));
		final Dialog couponUnuseDialog = new AlertDialog.Builder(context).create();
		couponUnuseDialog.setCancelable(false);
		couponUnuseDialog.setCanceledOnTouchOutside(false);
		couponUnuseDialog.getWindow().setWindowAnimations(R.style.main_menu_animstyle);
		// setContentView and the size come after show(), since AlertDialog installs its own
		// content when first shown and would replace anything set earlier.
		couponUnuseDialog.show();
		couponUnuseDialog.getWindow().setContentView(layoutRate);
		WindowManager.LayoutParams p = couponUnuseDialog.getWindow().getAttributes();
		// Width is 80% of the screen and height 40% of that width, e.g. a 1080 px screen gives 864
		// by 345 px after truncation.
		p.width = (int) (CommonUtil2.getScreenWidth(this.context) * 0.8f);
		p.height = (int) (p.width * 0.4f);
		if (AppConstants.appFlag) {
			Log.e("zfang", "width = " + p.width + ", height = " + p.height);
		}
		couponUnuseDialog.getWindow().setAttributes(p);


		// The button labelled 使用 closes the dialog and finishes the hosting Activity when the
		// context is one.
		layoutRate.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				couponUnuseDialog.dismiss();
				if(context instanceof Activity){
					Activity act = (Activity)context;
					act.finish();
				}
			}
		});

		// The button labelled 不使用 ticks the box and selects this row, the no-coupon choice.
		layoutRate.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				couponUnuseDialog.dismiss();
				if (!holder.checkBox.isChecked()) {
					holder.checkBox.setChecked(true);
				}
				selectCoupon(position, selection);
			}
		});
	}
	/**
	 * 分割线样式
	 * 
	 * @param convertView
	 * @param parent
	 * @return
	 */
	private View createSplitView(View convertView, ViewGroup parent, int mode) {

		// A view is inflated only when none is passed; mode 3 sets the not-usable heading here,
		// and the mode 2 text is set by getView.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.coupon_item_split, parent, false);
		}

		if (mode == 3) {
			TextView sel_ctx = (TextView) convertView.findViewById(R.id.coupon_text_des);
			sel_ctx.setText("以下优惠券不可使用");
		}
		return convertView;
	}

	/**
	 * Needs selectionStates to hold this position. The three click targets share one rule: a
	 * selected row goes straight to selectCoupon, which in single-select mode only shows the
	 * must-choose toast; an unselected row first asks through showUnuseDialog. Each click logs the
	 * same BI event.
	 */
	private void bindCheckboxItem(final int position, final CheckboxHolder holder) {
		final SelectionState selection = selectionStates.get(position);

    if (selection.isSelected()) {
			holder.checkBox.setButtonDrawable(R.drawable.zf_icon_circle_select);
			holder.label.setTextColor(resources.getColor(R.color.orange_new));
			holder.checkBox.setChecked(true);
		} else {
			holder.checkBox.setButtonDrawable(R.drawable.zf_icon_circle_unselect);
			holder.label.setTextColor(resources.getColor(R.color.text_666666));
			holder.checkBox.setChecked(false);
		}

    holder.checkboxLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
				if( selection.isSelected()){
					selectCoupon(position, selection);
				}else{
					showUnuseDialog(position, selection, holder);
				}
        BICountUtil.logPageExplain(context, "SELCTCOUPON_UNUSE",null);

      }
    });

    holder.checkBox.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
				if( selection.isSelected()){
					selectCoupon(position, selection);
				}else{
					showUnuseDialog(position, selection, holder);
				}
        BICountUtil.logPageExplain(context, "SELCTCOUPON_UNUSE",null);
      }
    });

    holder.checkboxLayoutOuter.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
				if( selection.isSelected()){
					selectCoupon(position, selection);
				}else{
					showUnuseDialog(position, selection, holder);
				}
        BICountUtil.logPageExplain(context, "SELCTCOUPON_UNUSE",null);
      }
    });
	}

	/**
	 * 不使用优惠券事件
	 * 
	 * @param position
	 * @param selection
	 * @param holder
	 */
	private void confirmUnuse(final int position, final SelectionState selection, final CheckboxHolder holder) {
		// Same outcome as showUnuseDialog through AlertDialogHelper: onConfirm ticks the box and
		// selects this row, onCancel finishes the hosting Activity.
		new AlertDialogHelper() {
			@Override
			public void onConfirm() {
				if (!holder.checkBox.isChecked()) {
					holder.checkBox.setChecked(true);
				}
				selectCoupon(position, selection);
			};

			@Override
			public void onCancel() {
				if(context instanceof Activity){
					Activity act = (Activity)context;
					act.finish();
				}
			}
		}.showTwoButtonDialogNoTitle(context, "确定不使用优惠券吗？", "不使用", "使用");
	}

	/**
	 * A position without state is left as the recycled view had it. Binding runs selection,
	 * amount, click handlers, then dates and limits.
	 */
	private void bindCouponItem(final int position, final CouponViewHolder holder) {
		final SelectionState selection = selectionStates.get(position);
		final CouponBean coupon = coupons.get(position);
		if (selection == null) {
			return;
		}
		bindSelectState(position, holder);
		bindAmount(position, holder);
		bindCouponClicks(holder, coupon, selection);
		bindCouponInfo(holder, position);
	}

	/**
	 * Dates are shown as start-end in yyyy.MM.dd. Empty limit strings hide their fields, and the
	 * arrow appears only when the rules text is not blank, matching when bindCouponClicks attaches
	 * the toggle.
	 */
	private void bindCouponInfo(CouponViewHolder holder, int position) {
		String startTime = DateUtils.formatDate(coupons.get(position).getStartDate(), "yyyy.MM.dd");
		String endTime = DateUtils.formatDate(coupons.get(position).getEndDate(), "yyyy.MM.dd");
		String showDate = startTime + "-" + endTime;
		holder.dateText.setText(showDate);
		String limitTimeStr = coupons.get(position).getLimitTimeStr();
		String limitMoneyStr = coupons.get(position).getLimitMoneyStr();
		String des = coupons.get(position).getUseRulesStr();
		String cuscity = coupons.get(position).getLimitCityNames();
		if (!TextUtils.isEmpty(limitMoneyStr)) {
			holder.limitMoneyText.setText(limitMoneyStr);
			holder.limitMoneyText.setVisibility(View.VISIBLE);
		} else {
			holder.limitMoneyText.setVisibility(View.GONE);
		}

		if (!TextUtils.isEmpty(limitTimeStr)) {
			holder.limitTimeText.setText("不可用于：\n"+limitTimeStr);

			holder.limitTimeText.setVisibility(View.VISIBLE);
		} else {
			holder.limitTimeText.setVisibility(View.GONE);
		}

		if (des != null && des.trim().length() > 0) {
			holder.descriptionText.setText(des);
			holder.arrowImage.setVisibility(View.VISIBLE);
		} else {
			holder.descriptionText.setText("");
			holder.arrowImage.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置过期提示与展开详情的点击事件
	 * 
	 * @param holder
	 * @param coupon
	 * @param selection
	 */
	private void bindCouponClicks(final CouponViewHolder holder, final CouponBean coupon, final SelectionState selection) {
		if (!TextUtils.isEmpty(coupon.getWillPxpireStr())) {
			holder.expiredText.setVisibility(View.VISIBLE);
			holder.expiredText.setText(coupon.getWillPxpireStr());
		} else {
			holder.expiredText.setVisibility(View.GONE);
		}
		String des = coupon.getUseRulesStr();

		// Listeners are cleared, not just skipped, because a recycled holder may still carry
		// toggles bound to another coupon.
		if (des == null || (des != null && des.trim().length() <= 0)) {
			holder.imageLayout.setOnClickListener(null);
			holder.arrowImage.setOnClickListener(null);
			holder.rightPartLayout.setOnClickListener(null);
		} else {

			holder.imageLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					toggleDetail(holder, coupon, selection);
				}
			});

			holder.arrowImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					toggleDetail(holder, coupon, selection);
				}
			});

			holder.rightPartLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					toggleDetail(holder, coupon, selection);
				}
			});
		}
	}

	/**
	 * 获取元素高度
	 * 
	 * @param view
	 * @return
	 */
	private int measureHeight(View view) {
		// Measures a view that has just been made visible, before layout runs, by calling its
		// onMeasure through reflection with the parent's measured width as an AT_MOST limit and an
		// unspecified height. getDeclaredMethod looks only at the view's own class; if the call
		// fails the stack trace is printed and the earlier measured height is returned. The parent
		// must be a View.
		try {
			Method m = view.getClass().getDeclaredMethod("onMeasure", int.class, int.class);
			m.setAccessible(true);
			int size = View.MeasureSpec.makeMeasureSpec(((View) view.getParent()).getMeasuredWidth(), View.MeasureSpec.AT_MOST);
			int mode = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
			m.invoke(view, size, mode);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return view.getMeasuredHeight();
	}

	/**
	 * 显示隐藏详情
	 * 
	 * @param holder
	 * @param coupon
	 * @param selection
	 */
	private void toggleDetail(final CouponViewHolder holder, final CouponBean coupon, final SelectionState selection) {
		// Expanding measures the details and adds their height to the list's layout height;
		// collapsing subtracts the last measured height. E.g. a list 800 px tall with 120 px of
		// details becomes 920 and then 800 again. The new state goes into selection so
		// applyAvailableStyle and applyUnavailableStyle can restore it.
		if (!selection.isExpanded()) {
			holder.detailLayout.setVisibility(View.VISIBLE);

			int height = measureHeight(holder.detailLayout);
			if (height > 0 && listView != null) {
				listView.getLayoutParams().height += height;
				notifyDataSetChanged();
			}

			if (isAvailable(coupon)) {
				
				// Close icons mark an open panel and open icons a closed one, each in the usable
				// or unusable style.
				holder.arrowImage.setImageResource(R.drawable.icon_coupon_cell_available_close);
			} else {
				holder.arrowImage.setImageResource(R.drawable.icon_coupon_cell_unavailable_close);
			}
			selection.setExpanded(true);
		} else {
			int height = holder.detailLayout.getMeasuredHeight();
			holder.detailLayout.setVisibility(View.GONE);

			if (height > 0 && listView != null) {
				listView.getLayoutParams().height -= height;
				notifyDataSetChanged();
			}

			if (isAvailable(coupon)) {
				holder.arrowImage.setImageResource(R.drawable.icon_coupon_cell_available_open);
			} else {
				holder.arrowImage.setImageResource(R.drawable.icon_coupon_cell_unavailable_open);
			}
			selection.setExpanded(false);
		}
	}

	/**
	 * Greys out the card; detail visibility and arrow follow the row's stored expanded state, so a
	 * recycled view does not keep another row's panel.
	 */
	protected void applyUnavailableStyle(CouponViewHolder holder, SelectionState selection) {
		holder.expiredText.setTextColor(resources.getColor(R.color.gray_color7));
		holder.topBackground.setBackgroundResource(R.drawable.icon_coupon_youhui_bkg_top_unuseable);
		holder.bottomLine.setBackgroundColor(resources.getColor(R.color.gray_7e7e7e));
		holder.amountText.setTextColor(resources.getColor(R.color.gray_color7));
		holder.amountUnitText.setTextColor(resources.getColor(R.color.gray_color7));

		if (selection.isExpanded()) {
			holder.arrowImage.setImageResource(R.drawable.icon_coupon_cell_unavailable_close);
			holder.detailLayout.setVisibility(View.VISIBLE);
		} else {
			holder.arrowImage.setImageResource(R.drawable.icon_coupon_cell_unavailable_open);
			holder.detailLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Orange counterpart of applyUnavailableStyle with the same expanded-state handling.
	 */
	protected void applyAvailableStyle(CouponViewHolder holder, SelectionState selection) {
		holder.expiredText.setTextColor(resources.getColor(R.color.orange_new));
		holder.topBackground.setBackgroundResource(R.drawable.icon_coupon_youhui_bkg_top);
		holder.bottomLine.setBackgroundColor(resources.getColor(R.color.orange_new));
		holder.amountText.setTextColor(resources.getColor(R.color.orange_new));
		holder.amountUnitText.setTextColor(resources.getColor(R.color.orange_new));

		if (selection.isExpanded()) {
			holder.arrowImage.setImageResource(R.drawable.icon_coupon_cell_available_close);
			holder.detailLayout.setVisibility(View.VISIBLE);
		} else {
			holder.arrowImage.setImageResource(R.drawable.icon_coupon_cell_available_open);
			holder.detailLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Without single-select, only the listener hears of the choice and no state changes. With it,
	 * a tap on the selected row only shows a toast, so the last selection cannot be cleared.
	 * Otherwise, e.g. with row 2 selected and row 4 tapped, row 4 is marked,
	 * previousSelectedPosition becomes 2, selectedPosition 4, row 2 is cleared, the list redraws,
	 * and row 4's id and header go to SelectCouponActivity's static methods.
	 */
	protected void selectCoupon(int position, SelectionState selection) {
		if (!singleSelect) {
			if (couponClickListener != null) {
				couponClickListener.onCouponClick(coupons.get(position).getYouhuiId());
			}
			return;
		}

		if (selection.isSelected()) {
			Toast.makeText(context, "必须选一项！", Toast.LENGTH_SHORT).show();
		} else {
			selection.setSelected(true);
			previousSelectedPosition = selectedPosition;
			selectedPosition = position;
			if (-1 != previousSelectedPosition) {
				SelectionState previousSelection = selectionStates.get(previousSelectedPosition);
				previousSelection.setSelected(false);
			}

			notifyDataSetChanged();
			SelectCouponActivity.setCouponId(coupons.get(position).getYouhuiId());
			SelectCouponActivity.updateHeaderForCoupon(coupons.get(position),context);
		}
	}
	
	
	/**
	 * 更新列表
	 * 
	 * @param coupons
	 */
	public void updateCoupons(List<CouponBean> coupons) {
		// Rebuilding the states drops any expansion and manual choice; selection returns to the
		// coupons' default flags.
		this.coupons = coupons;
		initSelectionStates(coupons);
		notifyDataSetChanged();
	}

	/**
	 * 更新列表
	 * 
	 * @param coupons
	 * @param lv
	 */
	public void updateCouponsWithListView(List<CouponBean> coupons, XListView lv) {
		// Also keeps the list view whose height toggleDetail adjusts.
		this.coupons = coupons;
		this.listView = lv;
		initSelectionStates(coupons);
		notifyDataSetChanged();
	}

	/**
	 * Selectable lists show the checkbox, and binding a selected row also sets selectedPosition to
	 * it. Unavailable coupons hide the wrapper as INVISIBLE, keeping its space, and drop listeners
	 * left by recycled rows; non-selectable lists remove it with GONE.
	 */
	protected void bindSelectState(final int position, final CouponViewHolder holder) {
		CouponBean coupon = this.coupons.get(position);
		final SelectionState selection = this.selectionStates.get(position);

		if (selectable) {

			if (selection.isSelected()) {
				selectedPosition = position;
				holder.checkBox.setButtonDrawable(R.drawable.zf_icon_circle_select);
				holder.checkBox.setChecked(true);
			} else {
				holder.checkBox.setButtonDrawable(R.drawable.zf_icon_circle_unselect);
				holder.checkBox.setChecked(true);
			}
			holder.checkboxWrapper.setVisibility(View.VISIBLE);
			if (isAvailable(coupon)) {

				holder.checkBox.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					  // The event name carries the coupon id; the mark is drawn at once, before
					  // selectCoupon updates state and redraws.
					  BICountUtil.logPageExplain(context, "SELCTCOUPON_SELECT" + "_" + coupons.get(position).getYouhuiId(),null);
						if (!selection.isSelected()) {
							holder.checkBox.setButtonDrawable(R.drawable.zf_icon_circle_select);
							holder.checkBox.setChecked(true);
						}
						selectCoupon(position, selection);
					}
				});

				holder.checkboxWrapper.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
            BICountUtil.logPageExplain(context, "SELCTCOUPON_SELECT" + "_" + coupons.get(position).getYouhuiId(),null);
						if (!selection.isSelected()) {
							holder.checkBox.setButtonDrawable(R.drawable.zf_icon_circle_select);
							holder.checkBox.setChecked(true);
						}
						selectCoupon(position, selection);
					}
				});
			} else {

				holder.checkboxWrapper.setVisibility(View.INVISIBLE);
				holder.checkBox.setOnClickListener(null);
				holder.checkboxWrapper.setOnClickListener(null);
			}

		} else {
			holder.checkboxWrapper.setVisibility(View.GONE);
		}
	}

	/**
	 * Only consulted when the adapter is not single-select.
	 */
	public void setCouponClickListener(OnCouponClickListener listener) {
		couponClickListener = listener;
	}

}
