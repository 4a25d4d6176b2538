/*
 * Renders one car type as a selectable card with its picture, prices per kilometre and per minute,
 * an optional fee estimate, surcharge text and over-distance text. setData stores every input and
 * then calls bindView, which inflates choose_select_car_item into this view and fills it.
 * toggleSelect, isSelected and checkCanSelect work on the stored CityCarTypes afterwards, so
 * setData must come first. Two lists owned by the caller are written to: estimateTexts gains one
 * line for each card that has an estimate, and selectedTypes gains or loses the car type on each
 * toggle.
 */
package com.fenbetra.client.activity.bookcar.util;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenbetra.client.R;
import com.fenbetra.client.bean.data.UserData;
import com.fenbetra.client.bean.systemdata.CityCarTypes;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * 单个车型展示
 */
public class SingleCarTypeView extends LinearLayout {

	private Context context;
	private CityCarTypes carType;
	/**
	 * This field is static, so all cards share one placeholder; each call to setData reloads it
	 * from resources before bindView uses it.
	 */
	private static BitmapDrawable placeholderDrawable;
	private FinalBitmap bitmapLoader;
	/**
	 * idBase plus idOffset becomes the id of the estimate text layout; for example, 1000 and 3
	 * give id 1003.
	 */
	private int idBase;
	private int idOffset = 0;
	/**
	 * The list belongs to the caller; bindView only appends to it and never clears it.
	 */
	private List<String> estimateTexts;
	private boolean withEstimate;
	private OnClickListener estimateClickListener;// 预估价格的点击事件
	private OnClickListener itemClickListener;
	/**
	 * The list belongs to the caller and is kept in step with the type's selected flag by
	 * toggleSelect.
	 */
	private List<CityCarTypes> selectedTypes;
	private int position;
	private boolean enterpriseFlag = false;
	private boolean enterpriseTheme = false;// 为 true 时选中背景使用企业主题
	private LinearLayout itemLayout;
	private LinearLayout estimateTxtLayout;

	public SingleCarTypeView(Context context) {
		super(context);
		this.context = context;
	}

	private void bindView() {
		LinearLayout.LayoutParams lldParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Margins are in raw pixels, 10 on the left and on the right.
		lldParams.setMargins(10, 0, 10, 0);
		View view = LayoutInflater.from(context).inflate(R.layout.choose_select_car_item, this);
		view.setLayoutParams(lldParams);

		estimateTxtLayout = (LinearLayout) view.findViewById(R.id.gv_car_estimate_txt_ll);
		itemLayout = (LinearLayout) view.findViewById(R.id.gv_item_layout);
		ImageView carImg = (ImageView) view.findViewById(R.id.gv_car_img);
		TextView carName = (TextView) view.findViewById(R.id.gv_car_txt);
		TextView yhTxt = (TextView) view.findViewById(R.id.gv_car_yh_txt);
		TextView carEstimateLine = (TextView) view.findViewById(R.id.gv_car_estimate_line);
		TextView carEstimatePrevTxt = (TextView) view.findViewById(R.id.gv_car_estimate_prev);
		TextView carEstimateTxt = (TextView) view.findViewById(R.id.gv_car_estimate_txt);
		TextView carEstimateAfterTxt = (TextView) view.findViewById(R.id.gv_car_estimate_after);
		TextView carPriceMarkUpTxt = (TextView) view.findViewById(R.id.gv_car_pricemarkup_txt);
		TextView carEstimateOverKmTxt = (TextView) view.findViewById(R.id.gv_car_estimate_over_km);
		LinearLayout carDescribeTxt = (LinearLayout) view.findViewById(R.id.gv_car_describe);
		LinearLayout carEstimateLL = (LinearLayout) view.findViewById(R.id.gv_car_estimate_ll);
		TextView carPriceTxt = (TextView) view.findViewById(R.id.gv_car_price);
		TextView carTimeTxt = (TextView) view.findViewById(R.id.gv_car_time);

		// The placeholder is shown at once, and FinalBitmap also uses it while the car picture
		// loads and if loading fails.
		carImg.setImageBitmap(placeholderDrawable.getBitmap());
		bitmapLoader.display(carImg, this.carType.getCarPicUrlV2(), placeholderDrawable.getBitmap(),
				placeholderDrawable.getBitmap());

		carName.setText(this.carType.getName());
		carPriceTxt.setText(this.carType.getDayJourneyPrice() + "元/公里 ");
		carTimeTxt.setText(this.carType.getDayPerPrice() + "元/分钟");

		// A null estimate or a bare "¥" hides the whole estimate layout. Otherwise one line is
		// appended to estimateTexts; an estimate of 35 gives "预估：35元  >".
		if (carType.getEstimateTotallPrice() != null && !carType.getEstimateTotallPrice().equals("¥")) {
			carEstimateTxt.setVisibility(View.VISIBLE);
			estimateTexts.add("预估：" + carType.getEstimateTotallPrice() + "元 " + " >");
			// Package fares show the estimate as small 11sp text ending in " >", with the prefix
			// INVISIBLE (it keeps its space) and the unit GONE (its space is freed). Other fares
			// show the 11sp "预估：" prefix, the amount at 18sp and the unit label.
			if (this.carType.isHasPackage()) {
				carEstimatePrevTxt.setVisibility(View.INVISIBLE);
				carEstimatePrevTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
				carEstimatePrevTxt.setText("");
				carEstimateAfterTxt.setVisibility(View.GONE);
				carEstimateTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
				carEstimateTxt.setText(this.carType.getEstimateTotallPrice() + " >");
			} else {
				carEstimatePrevTxt.setVisibility(View.VISIBLE);
				carEstimatePrevTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
				carEstimatePrevTxt.setText("预估：");
				carEstimateAfterTxt.setVisibility(View.VISIBLE);
				carEstimateTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
				carEstimateTxt.setText(this.carType.getEstimateTotallPrice());
			}
		} else {// 不显示预估价格
			SpannableString styledText = new SpannableString(Html.fromHtml(String.format(context.getResources().getString(
					R.string.cartype_txt_describe_estimate_withoutMoney), carType.getEstimateTotallPrice())));
			estimateTxtLayout.setVisibility(View.GONE);
		}
		estimateTxtLayout.setId(idBase + idOffset);

		if (!TextUtils.isEmpty(carType.getTotalCoupons())) {
			try {
				// 解析优惠券数量，结果未使用
				int yhNum = Integer.valueOf(carType.getTotalCoupons());
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		// The coupon text stays hidden whatever the coupon count is.
		yhTxt.setVisibility(View.INVISIBLE);

		// A nonzero rate price shows its surcharge text and leaves the divider as inflated. At
		// zero with an estimate, the surcharge slot is GONE for packages and INVISIBLE for other
		// fares, and the divider shows. Without an estimate, both are GONE.
		if (this.carType.getRatePrice() != 0) {
			carPriceMarkUpTxt.setText(this.carType.getRatePriceText());
			carPriceMarkUpTxt.setVisibility(View.VISIBLE);
		} else {
			if (withEstimate) {
				if (this.carType.isHasPackage()) {
					carPriceMarkUpTxt.setVisibility(View.GONE);
					carEstimateLine.setVisibility(View.VISIBLE);
				} else {
					carPriceMarkUpTxt.setVisibility(View.INVISIBLE);
					carEstimateLine.setVisibility(View.VISIBLE);
				}

			} else {
				carPriceMarkUpTxt.setVisibility(View.GONE);
				carEstimateLine.setVisibility(View.GONE);
			}
		}
		// setTextSize(float) uses sp, so this matches the 11sp used above.
		carEstimateOverKmTxt.setTextSize(11);
		// A positive over-kilometre price shows its text. At zero or below, packages keep the slot
		// INVISIBLE and other fares remove it.
		if (this.carType.getOverKmPriceCK() > 0) {
			carEstimateOverKmTxt.setVisibility(View.VISIBLE);
			carEstimateOverKmTxt.setText(this.carType.getOverKmPriceStr());
		} else {
			if (this.carType.isHasPackage())
				carEstimateOverKmTxt.setVisibility(View.INVISIBLE);
			else
				carEstimateOverKmTxt.setVisibility(View.GONE);
		}
		if (estimateClickListener != null)
			carEstimateLL.setOnClickListener(estimateClickListener);
		updateBackground(itemLayout, carType, enterpriseTheme);
		// Alpha multiplies down the view tree, so the item layout of an unselectable type ends up
		// at 0.5 × 0.7 = 0.35 opacity, while the rest of the card sits at 0.5.
		if (CityCarTypes.COULD_SELECT_NO == carType.getCould_select()) {
			view.setAlpha(0.5f);
			itemLayout.setAlpha(0.7f);
		}
		// Both listeners are optional; a null leaves that area without a click handler.
		if (itemClickListener != null)
			itemLayout.setOnClickListener(itemClickListener);

	}

	/**
	 * 设置展示数据
	 * 
	 * @param type 车型
	 * @param withEstimate 是否携带预估信息
	 */
	public void setData(CityCarTypes type, boolean withEstimate, OnClickListener estimateClickListener,
			OnClickListener itemClickListener, List<String> estimateTexts, int position, int idBase, int idOffset,
			List<CityCarTypes> selectedTypes, boolean enterpriseFlag, boolean enterpriseTheme) {
		this.position = position;
		this.estimateTexts = estimateTexts;
		this.carType = type;
		this.withEstimate = withEstimate;
		this.estimateClickListener = estimateClickListener;
		this.itemClickListener = itemClickListener;
		placeholderDrawable = (BitmapDrawable) getResources().getDrawable(R.drawable.loading_imgv3);
		bitmapLoader = FinalBitmap.create(context);
		this.idBase = idBase;
		this.idOffset = idOffset;
		this.selectedTypes = selectedTypes;
		this.enterpriseFlag = enterpriseFlag;
		this.enterpriseTheme = enterpriseTheme;
		bindView();
	}

	/**
	 * selectedTypes is updated before the flag flips, because the branch reads the old flag. A
	 * selected type is removed and becomes unselected; an unselected one is added and becomes
	 * selected. The background is redrawn last, which needs itemLayout from bindView.
	 */
	public void toggleSelect() {
		// 切换选中状态并同步已选列表
		if (carType.getIsSelected() == CityCarTypes.ISSELECTED_YES) {
			selectedTypes.remove(carType);
		} else {
			selectedTypes.add(carType);
		}
		carType.setIsSelected(carType.getIsSelected() == CityCarTypes.ISSELECTED_YES ? CityCarTypes.ISSELECTED_NO
				: CityCarTypes.ISSELECTED_YES);
		updateBackground(itemLayout, carType, enterpriseTheme);
	}

	/**
	 * 获取车型
	 * 
	 * @return cartype
	 */
	public CityCarTypes getCarType() {
		return carType;
	}

	/**
	 * 
	 * @return whether is this CarType is selected
	 */
	@Override
	public boolean isSelected() {
		// Overrides View.isSelected to report the car type's flag, so calling setSelected on this
		// view does not change the result.
		return carType.getIsSelected() == CityCarTypes.ISSELECTED_YES;
	}

	/**
	 * 
	 * @return whether the carType can be selected
	 */
	public boolean checkCanSelect() {
		// Returns false and shows a toast for types marked as not selectable. Login type 0 gets
		// the general message and any other login type gets the enterprise sub-account message.
		if (carType.getCould_select() == CityCarTypes.COULD_SELECT_NO) {
			if (UserData.getLoinInfo(context).getLastLoginFromType() == 0) {
				Toast.makeText(context, "暂不支持该车型", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(context, "该企业子账户暂不支持该车型", Toast.LENGTH_SHORT).show();
			}
			return false;
		}
		return true;
	}

	/**
	 * API 16 and later use setBackground, while older versions use setBackgroundDrawable. The
	 * unselected drawable is the same in both themes; only the selected drawable depends on
	 * enterpriseTheme.
	 */
	private void updateBackground(LinearLayout layout, CityCarTypes type, boolean enterpriseTheme) {
		if (enterpriseTheme) {
			if (Build.VERSION.SDK_INT >= 16) {
				if (type.getIsSelected() == CityCarTypes.ISSELECTED_YES)
					layout.setBackground(context.getResources().getDrawable(R.drawable.car_select_bg_ent));
				else
					layout.setBackground(context.getResources().getDrawable(R.drawable.car_unselect_bg));
			} else {
				if (type.getIsSelected() == CityCarTypes.ISSELECTED_YES)
					layout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.car_select_bg_ent));
				else
					layout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.car_unselect_bg));
			}

		} else {
			if (Build.VERSION.SDK_INT >= 16) {
				if (type.getIsSelected() == CityCarTypes.ISSELECTED_YES)
					layout.setBackground(context.getResources().getDrawable(R.drawable.car_select_bg));
				else
					layout.setBackground(context.getResources().getDrawable(R.drawable.car_unselect_bg));
			} else {
				if (type.getIsSelected() == CityCarTypes.ISSELECTED_YES)
					layout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.car_select_bg));
				else
					layout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.car_unselect_bg));
			}

		}
	}

}
