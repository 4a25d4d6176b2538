/*
 * Feeds a swipeable address list in which rows 0 and 1 are fixed home and company slots and later
 * rows are plain saved entries. Click handlers on edit, delete and the fast-address icon call back
 * into the host, so the context must be a SelectAddressWithDeleteActivity for the casts to
 * succeed. Delete blanks the matching LitePal record with id position+1 instead of removing the
 * row. updateAddresses swaps the list, the notice row and the fast-address mode together and then
 * redraws. The swipe listener reads the position that getView writes into the icon's tag, and it
 * toggles the icon only for the two fixed rows, which are also the only rows allowed to slide.
 */
package com.fenbetra.client.adapter;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenbetra.client.R;
import com.fenbetra.client.activity.common.SelectAddressWithDeleteActivity;
import com.fenbetra.client.bean.AddressBean;
import com.fenbetra.client.bean.AddressDataBaseBean;
import com.fenbetra.client.bean.SelectAddressBean;
import com.roamer.slidelistview.SlideBaseAdapter;
import com.roamer.slidelistview.wrap.SlideItemWrapLayout;

import java.util.List;

import org.litepal.crud.DataSupport;

public class SlideAddressAdapter extends SlideBaseAdapter {
	/**
	 * Index 0 is the home slot and index 1 the company slot; later indexes are ordinary entries.
	 */
	private List<SelectAddressBean> addresses;
	private Context context;
	/**
	 * While true, the fixed rows never show their short address or the fast-address icon.
	 */
	private boolean fastAddrMode;//快捷地址模式
	/**
	 * Stays at -1 until updateAddresses sets it, and -1 matches no row because positions start at
	 * 0.
	 */
	private int highlightPosition = -1;//提示信息显示的位置
	class AddressViewHolder {
		TextView nameText;
		TextView addressText;
		LinearLayout editLayout;
		LinearLayout deleteLayout;
		Button detailButton;
		ImageView fastAddrIcon;
	}
	public SlideAddressAdapter(Context context, List<SelectAddressBean> addresses) {
		super(context);
		this.addresses = addresses;
		this.context=context;
	}

	@Override
	public int getCount() {
		return addresses.size();
	}

	@Override
	public Object getItem(int position) {
		return addresses.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	@SuppressLint("ResourceAsColor")
	public View getView(final int position, View convertView, ViewGroup parent) {
		AddressViewHolder holder = null;
		if (convertView == null) {
			// The slide base adapter builds the row and is given swipeListener, so open and close
			// events for this row reach the listener below.
			convertView = createConvertView(position, swipeListener);
			holder = new AddressViewHolder();
			holder.nameText = (TextView) convertView.findViewById(R.id.name);
			holder.addressText = (TextView) convertView.findViewById(R.id.address);
			holder.editLayout = (LinearLayout) convertView.findViewById(R.id.edit);
			holder.deleteLayout = (LinearLayout) convertView.findViewById(R.id.delete);
			holder.detailButton = (Button) convertView.findViewById(R.id.detail);
			holder.fastAddrIcon = (ImageView) convertView.findViewById(R.id.edit_fastAddr);
			convertView.setTag(holder);
		} else {
			holder = (AddressViewHolder) convertView.getTag();
		}
		// Rewritten on every bind so a recycled icon reports the row it now shows when the swipe
		// listener reads it.
		holder.fastAddrIcon.setTag(position);

		//提示信息
		if(position == highlightPosition){
			((TextView)convertView.findViewById(R.id.tv_notice)).setVisibility(View.VISIBLE);
		}else{
			((TextView)convertView.findViewById(R.id.tv_notice)).setVisibility(View.GONE);
		}

		// Resets everything a fixed row or a fast address may have changed, because this view may
		// be a recycled row.
		holder.addressText.setVisibility(View.VISIBLE);
		holder.nameText.setCompoundDrawables(null, null, null, null);
		holder.nameText.setText("");
		holder.addressText.setText("");
		final SelectAddressBean bean = addresses.get(position);
		LinearLayout editLayout = holder.editLayout;
		if (editLayout != null) {
			// A new listener is made on each bind to capture this position; it records the clicked
			// position, opens the editor and refreshes history, in that order.
			editLayout.setOnClickListener(new android.view.View.OnClickListener() {

				@Override
				public void onClick(View v) {
					((SelectAddressWithDeleteActivity) SlideAddressAdapter.this.mContext).setClickedPosition(position);
					((SelectAddressWithDeleteActivity) SlideAddressAdapter.this.mContext).openAddressEditor(position);
					((SelectAddressWithDeleteActivity) mContext).refreshHistory();
				}
			});
		}
		LinearLayout deleteLayout = holder.deleteLayout;
		if(deleteLayout != null){
			deleteLayout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Only the database record is blanked here; the refresh call afterwards
					// updates what the list shows.
					deleteAddress(position);
					((SelectAddressWithDeleteActivity) mContext).refreshHistory();
				}
			});
		}
		Button detailButton = holder.detailButton;
		if(detailButton!=null){
			detailButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
				}
			});
		}
		ImageView fastAddrIcon = holder.fastAddrIcon;
		if(fastAddrIcon!=null){
			fastAddrIcon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					((SelectAddressWithDeleteActivity) SlideAddressAdapter.this.mContext).setClickedPosition(position);
					((SelectAddressWithDeleteActivity) SlideAddressAdapter.this.mContext).openAddressEditor(position);
					((SelectAddressWithDeleteActivity) mContext).refreshHistory();
				}
			});
		}
		// In fast-address mode, or when the short address is empty, the name text stays empty and
		// the icon stays hidden; otherwise the name shows the short address and the icon is shown.
		// Either way the row gets its home or company icon.
		if (position == 0) {//前两项为固定项（家与公司）
			//设置家的地址
			if(fastAddrMode||bean.getShort_address() == null || bean.getShort_address().equals("")){
				holder.fastAddrIcon.setVisibility(View.GONE);
			}else{
				holder.nameText.setText(bean.getShort_address());
				holder.fastAddrIcon.setVisibility(View.VISIBLE);
			}
			setLeftIcon(R.drawable.address_home, holder.nameText);
		}else if(position == 1) {
			holder.nameText.setHint("添加公司地址");
			//设置公司地址
			if(fastAddrMode||bean.getShort_address() == null || bean.getShort_address().equals("")){
				holder.fastAddrIcon.setVisibility(View.GONE);
			}else{
				holder.nameText.setText(bean.getShort_address());
				holder.fastAddrIcon.setVisibility(View.VISIBLE);
			}
			setLeftIcon(R.drawable.address_company, holder.nameText);
		} else {
			// Ordinary rows never show the fast-address icon.
			holder.nameText.setText(bean.getShort_address());
			holder.fastAddrIcon.setVisibility(View.GONE);
		}
		// Fast addresses hide the detail line; the reset above makes it visible again on the next
		// bind.
		if(!bean.isFastAddr()){
			holder.addressText.setText(bean.getDetail_address());
		}else{
			//快捷地址不显示详细地址
			holder.addressText.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * Shows and hides the fixed-row icon as a row slides open and closed.
	 */
	private SlideItemWrapLayout.OnSlideListener swipeListener = new SlideItemWrapLayout.OnSlideListener() {
		@Override
		public void onOpened(ImageView fastAddrIcon) {
			// onOpened hides the icon only for a fixed row that already has a short address, and onClosed shows
			// it again under the same condition.
			int position = (Integer) fastAddrIcon.getTag();
			AddressBean bean = addresses.get(position);
			//已设置的固定项，隐藏快捷地址图标
			if((position ==0 || position ==1 ) && !TextUtils.isEmpty(bean.getShort_address())){
				fastAddrIcon.setVisibility(View.GONE);
			}
		}
		@Override
		public void onClosed(ImageView fastAddrIcon) {
			//已设置的固定项，显示快捷地址图标
			int position = (Integer) fastAddrIcon.getTag();
			AddressBean bean = addresses.get(position);
			if((position ==0 || position ==1 ) && !TextUtils.isEmpty(bean.getShort_address())){
				fastAddrIcon.setVisibility(View.VISIBLE);
			}
		}
	};
	/**
	 * Blanks the uid and both address fields and zeroes the coordinates in the record with id
	 * position+1, so row 0 maps to id 1 and row 1 to id 2. The adapter's list itself is left
	 * unchanged.
	 */
	private void deleteAddress(int position){
		ContentValues values = new ContentValues();
		values.put("uid", "");
		values.put("detail_address", "");
		values.put("short_address", "");
		values.put("strlng", 0);
		values.put("strlat", 0);
		DataSupport.update(AddressDataBaseBean.class, values, position+1);
	}
	
	@Override
	public com.roamer.slidelistview.SlideListView.SlideMode getSlideModeInPosition(int position) {
		// Only the home and company rows can slide, and only to the right.
		if (position == 0 || position==1) {
			return com.roamer.slidelistview.SlideListView.SlideMode.RIGHT;
		}
		return com.roamer.slidelistview.SlideListView.SlideMode.NONE;
	}
	/**
	 * Returns the same front layout for every position. The back view ids likewise return one fixed layout
	 * each.
	 */
	@Override
    public int getFrontViewId(int position) {
        return R.layout.row_front_view;
    }

    @Override
    public int getLeftBackViewId(int position) {
        return R.layout.row_left_back_view;
    }

    @Override
    public int getRightBackViewId(int position) {
        return R.layout.row_right_back_view;
    }

    /**
     * 提示信息以及快捷地址标识
     * @param addresses （添加/修改地址成功后）重新刷新的数据
     * @param highlightPosition 要显示提示信息的位置
     * @param fastAddrMode 是否为快捷地址模式
     */
	public void updateAddresses(List<SelectAddressBean> addresses, int highlightPosition, boolean fastAddrMode ) {
		this.addresses = addresses;
		this.fastAddrMode = fastAddrMode;
		this.highlightPosition = highlightPosition;
		notifyDataSetChanged();
	}

	/**
	 * setCompoundDrawables uses the drawable's bounds, so they are set to its minimum size first;
	 * without that the icon has empty bounds. The padding is 20 pixels.
	 */
	private void setLeftIcon(int resId, TextView textView){
		Drawable img_on =mContext.getResources().getDrawable(resId);
		img_on.setBounds(0 ,0, img_on.getMinimumWidth(), img_on.getMinimumHeight());
		textView.setCompoundDrawables(img_on, null, null, null);
		textView.setCompoundDrawablePadding(20);
	}
}
