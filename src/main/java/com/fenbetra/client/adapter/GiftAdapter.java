/*
 * Lists gifts with name, insert time and claim status, plus an exchange-code image that each row
 * can show or hide. The expanded state lives on each GiftBean through isShowExchange, so it
 * survives view recycling. Tapping the open-image area or the content area flips that flag on the
 * bean and redraws the list. The barcode image loads through FinalBitmap from the AppConfig server
 * base URL joined with the gift's barcode path. setGifts swaps the list and redraws, and a null
 * list counts as empty.
 */
package com.fenbetra.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenbetra.client.R;
import com.fenbetra.client.bean.GiftBean;

import java.util.ArrayList;
import java.util.List;

import com.fenbetra.client.app.AppConfig;
import net.tsz.afinal.FinalBitmap;

public class GiftAdapter extends BaseAdapter {

	private Context context;

	private List<GiftBean> gifts = new ArrayList<GiftBean>();
	private LayoutInflater inflater;
	private FinalBitmap bitmapLoader;

	public GiftAdapter(Context ctx, List<GiftBean> gifts) {
		inflater = LayoutInflater.from(ctx);
		this.gifts = gifts;
		this.context = ctx;
		// One FinalBitmap, made from the constructor's context, serves every row's barcode image.
		bitmapLoader = FinalBitmap.create(ctx);
	}

	public void setGifts(List<GiftBean> gifts) {
		this.gifts = gifts;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		if (gifts == null) {
			return 0;
		}
		return gifts.size();
	}

	@Override
	public Object getItem(int position) {
		return gifts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		GiftViewHolder holder;
		// Final so that both click listeners capture this row's bean. Because they act on the bean
		// rather than the view, a recycled view always toggles the gift it is currently bound to.
		final GiftBean gift = gifts.get(position);
		if (convertView == null) {
			holder = new GiftViewHolder();

			convertView = inflater.inflate(R.layout.new_item_gift, null);
			holder.name = (TextView) convertView.findViewById(R.id.item_name);
			holder.status = (TextView) convertView
					.findViewById(R.id.item_status);
			holder.date = (TextView) convertView.findViewById(R.id.item_date);
			holder.openImgLayout = (LinearLayout) convertView
					.findViewById(R.id.Layout_open_img);
			holder.exchangeCodeImage = (ImageView) convertView
					.findViewById(R.id.image_exchange_code);
			holder.exchangeCodeLayout = (LinearLayout) convertView
					.findViewById(R.id.layout_exchange_code);
			holder.itemLayout = (LinearLayout)convertView.findViewById(R.id.layout_item);
			holder.contentLayout = (LinearLayout)convertView.findViewById(R.id.lv_content);
			
			convertView.setTag(holder);
		} else {
			holder = (GiftViewHolder) convertView.getTag();
		}

		holder.exchangeCodeLayout.setVisibility(View.GONE);

		holder.name.setText(gift.getName());
		holder.date.setText(gift.getInsertTime());
		// Status 1 shows the first label in red. Any other value, including unknown ones, shows
		// the second label in grey.
		if (gift.getStatus() == 1) {
			holder.status.setText("未领取");
			holder.status.setTextColor(context.getResources().getColor(
					R.color.red));
		} else {
			holder.status.setText("已领取");
			holder.status.setTextColor(context.getResources().getColor(
					R.color.text_888888));
		}

		// Visibility follows the bean's flag on every bind, so a recycled row never keeps another
		// gift's open or closed state.
		if (!gift.isShowExchange()) {
			holder.exchangeCodeLayout.setVisibility(View.GONE);
		} else {
			holder.exchangeCodeLayout.setVisibility(View.VISIBLE);
		}
		// The barcode loads on every bind, even while its layout is hidden. The base URL and the
		// barcode path are joined with no separator added between them.
		bitmapLoader.display(
				holder.exchangeCodeImage,
				AppConfig.getInstance().getServerConfig().getBaseUrl()
						+ gift.getGiftbarcodeuri());
		
		// Flips only this gift's flag, so several rows can be open at once. notifyDataSetChanged
		// makes getView rebind the visible rows with the new visibility.
		holder.openImgLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
				if (gift.isShowExchange()) {
					gift.setShowExchange(false);
				} else {
					gift.setShowExchange(true);
				}
                notifyDataSetChanged();
            }
        });
		
		// Repeats the open-image toggle, so the whole content region acts as the same tap target.
		holder.contentLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				if (gift.isShowExchange()) {
					gift.setShowExchange(false);
				} else {
					gift.setShowExchange(true);
				}
                notifyDataSetChanged();

			}
		});

		return convertView;
	}

	private void collapseOthers(int position) {
		for (int i = 0; i < gifts.size(); i++) {
			if (position != i)
				gifts.get(i).setShowExchange(false);
		}
	}

	private static class GiftViewHolder {
		public TextView name;
		public TextView date;
		public TextView status;
		public LinearLayout itemLayout;
		public LinearLayout contentLayout;
		public ImageView exchangeCodeImage;
		public LinearLayout openImgLayout;
		public LinearLayout exchangeCodeLayout;
	}
}
