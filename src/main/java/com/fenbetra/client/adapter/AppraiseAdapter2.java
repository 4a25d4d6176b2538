/*
 * Binds a list of ratings into rows that show a formatted time, the review text and a star bar.
 * getView reuses rows through ViewHolder and calls bindStars on every bind, which builds a fresh
 * StarParams from the item's star score. The login type is read once in the constructor and stays
 * fixed for the adapter's life.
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

public class AppraiseAdapter2 extends BaseAdapter {

    private List<AppraiseBean> appraises = new ArrayList<>();

    private LayoutInflater inflater;

    private Context context;

    /**
     * True when the stored last-login type is 1 or 2. It is set only in the constructor, so a
     * later login change needs a new adapter.
     */
    private boolean isSpecialLogin = false;

    public AppraiseAdapter2(Context context, List<AppraiseBean> evaluates) {
        inflater = LayoutInflater.from(context);
        this.appraises = evaluates;
        this.context = context;
        this.isSpecialLogin = (UserData.getLoinInfo(context).getLastLoginFromType() == 1)
                || (UserData.getLoinInfo(context).getLastLoginFromType() == 2);
    }

    /**
     * Swaps in the given list reference and redraws at once. A null list makes getCount report 0.
     */
    public void setAppraises(List<AppraiseBean> appraises) {
        this.appraises = appraises;
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return null == appraises ? 0 : appraises.size();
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
        ViewHolder vh;
        final AppraiseBean bean = appraises.get(position);
        // A null convertView means no recycled row is available, so the layout is inflated and its
        // views are cached in a ViewHolder on the tag. Recycled rows read the holder back instead
        // of calling findViewById again.
        if (null == convertView) {
            vh = new ViewHolder();
            convertView = inflater.inflate(R.layout.evaluate_option_item, parent,
                    false);

            vh.timeText = (TextView) convertView.findViewById(R.id.item_a_time);
            vh.contentText = (TextView) convertView.findViewById(R.id.item_appraise_content);
            vh.starLayout = (StarLinearLayout) convertView.findViewById(R.id.item_a_ratingbar);

            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        // 设置内容
        vh.timeText.setText(DateUtils.formatTime(bean.getInsertTime()));
        // A non-empty quick text is joined ahead of the free text with a full stop, so quick "A"
        // and content "B" show as "A。B". A null or empty quick text shows the content alone.
        if (bean.getFastContent() != null && bean.getFastContent().length() > 0) {
            vh.contentText.setText(bean.getFastContent() + "。" + bean.getContent());
        } else {
            vh.contentText.setText(bean.getContent());
        }

        bindStars(context, vh, bean.getStar());
        return convertView;
    }

    /**
     * Each call builds a new StarParams for the row's star layout, so a recycled row never keeps
     * the previous item's score. The score is drawn as whole stars out of five: a score of 3 fills
     * three of the five.
     */
    private void bindStars(Context context, final ViewHolder holder, int evaluateLevel) {
        StarParams starParams = new StarParams();
        //添加 自定义 全选星星drawable
        if (isSpecialLogin) {
            starParams.setUncheckedDrawable(context.getResources().getDrawable(R.drawable.driver_star_unchecked_24x24))
                    .setCheckedDrawable(context.getResources().getDrawable(R.drawable.driver_star_checked_24x24));
        } else {
            starParams.setUncheckedDrawable(context.getResources().getDrawable(R.drawable.driver_star_unchecked_24x24))
                    .setCheckedDrawable(context.getResources().getDrawable(R.drawable.driver_star_checked_24x24));
        }
        //设置参数
        starParams.setHalfStar(false) // 不需要半星的支持
                .setScore(evaluateLevel) // 后台返回的星级
                .setStarCount(5) // 总共5颗星;
                .setStarSpacing(0); // 星星之间间distance=0.
        holder.starLayout.setStarParams(starParams);

    }

    static class ViewHolder {
        public TextView timeText;
        public StarLinearLayout starLayout;
        public TextView contentText;
    }

}
