/*
 * Shows a list of ratings, one row each, with the formatted insert time, the text and a read-only
 * five-star bar. The text is prefixed by the quick-comment part when there is one. The constructor
 * loads the star labels, creates the image loader and reads the stored login type once, recording
 * whether it is 1 or 2. bindStars builds star settings for each row from that flag and the row's
 * score. Rows are recycled through a view holder kept in the view's tag.
 */
package com.fenbetra.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenbetra.client.R;
import com.fenbetra.client.bean.AppraiseBean;
import com.fenbetra.client.bean.data.UserData;
import com.fenbetra.client.base.api.DateUtils;
import com.fenbetra.client.view.ratingbar.StarLinearLayout;
import com.fenbetra.client.view.ratingbar.StarParams;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class AppraiseAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<AppraiseBean> appraises = new ArrayList<AppraiseBean>();
	private String[] starLabels;

	/**
	 * Fixed at construction: true only when the stored last-login type is 1 or 2. Only bindStars
	 * reads it.
	 */
	private boolean isThirdPartyLogin = false;

	private FinalBitmap bitmapHelper;
	private Context context;

	public AppraiseAdapter(Context context, List<AppraiseBean> appraiseList) {
		this.inflater = LayoutInflater.from(context);

		this.appraises = appraiseList;

		this.starLabels = context.getResources().getStringArray(
				R.array.appraise_stars);

		this.bitmapHelper = FinalBitmap.create(context);

		this.context = context;

		// The login info is read only here, so a later change of login type takes effect only in a
		// newly created adapter.
		if (UserData.getLoinInfo(context).getLastLoginFromType() == 1 || UserData.getLoinInfo(context).getLastLoginFromType() == 2) {
			isThirdPartyLogin = true;
		}else{
			isThirdPartyLogin = false;
		}
	}

	public void setAppraises(List<AppraiseBean> appraiseList) {
		this.appraises = appraiseList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list, whether passed to the constructor or to setAppraises, gives zero rows, so
		// getView is not reached with it.
		if (appraises == null) {
			return 0;
		} else {
			return appraises.size();
		}
	}

	@Override
	public Object getItem(int position) {
		return appraises.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AppraiseBean appraise = appraises.get(position);
		AppraiseViewHolder holder;
		if (convertView == null) {
			holder = new AppraiseViewHolder();
			// The row is inflated with no parent, so the layout_ attributes on the item's root
			// view are not applied.
			convertView = inflater.inflate(R.layout.item_appraise, null);
			holder.timeView = (TextView) convertView
					.findViewById(R.id.item_a_time);
			holder.contentView = (TextView) convertView
					.findViewById(R.id.item_appraise_content);
			holder.starLayout = (StarLinearLayout) convertView
					.findViewById(R.id.item_a_ratingbar);
			convertView.setTag(holder);
		} else {
			holder = (AppraiseViewHolder) convertView.getTag();
		}

		holder.timeView.setText(DateUtils.format(appraise.getInsertTime()));

		// A non-empty quick-comment text is joined to the free text with a Chinese full stop. For
		// example, "Good" and "Polite" give "Good。Polite". Otherwise only the free text is shown.
		if (appraise.getFastContent() != null
				&& appraise.getFastContent().length() > 0) {
			holder.contentView.setText(appraise.getFastContent() + "。"
					+ appraise.getContent());
		} else {
			holder.contentView.setText(appraise.getContent());
		}
		bindStars(context, holder, appraise.getStar());

		return convertView;
	}

	/**
	 * Builds a new StarParams on every bind, because a recycled row still carries the star
	 * settings of whichever row used it before.
	 */
	private void bindStars(Context context, AppraiseViewHolder holder, int rate) {
		StarParams starParams = new StarParams();
		if (isThirdPartyLogin) {
			starParams
					.setUncheckedDrawable(
							context.getResources().getDrawable(
									R.drawable.driver_star_unchecked_24x24))
					.setCheckedDrawable(
							context.getResources().getDrawable(
									R.drawable.driver_star_checked_24x24));
		} else {
			starParams
					.setUncheckedDrawable(
							context.getResources().getDrawable(
									R.drawable.driver_star_unchecked_24x24))
					.setCheckedDrawable(
							context.getResources().getDrawable(
									R.drawable.driver_star_checked_24x24));
		}

		// The row's star value becomes the score on a five-star bar with a minimum of 0, and
		// editing is turned off.
		starParams.setEditable(false).setScore(rate).setStarCount(5)
				.setMinScore(0);

		holder.starLayout.setStarParams(starParams);
	}

	/**
	 * 保留首字符，其余以 ** 代替；null 返回空串
	 */
	private String maskName(String userName) {
		// The prefix length is len - (len - 1) = 1, so only the first character survives. For
		// example, "Alice" (5) gives substring(0, 1) + "**" = "A**". The "**" has the same length
		// whatever the name's length, and a one-character name is returned unchanged.
		if (userName != null) {
			if (userName.length() > 1) {
				userName = userName.substring(0, userName.length()
						- (userName.length() - 1))
						+ "**";
			}
		} else {
			userName = "";
		}
		return userName;
	}

	private static class AppraiseViewHolder {
		public TextView timeView;
		public TextView contentView;
		public StarLinearLayout starLayout;
	}

}
