/*
 * Builds one cell per car type with its name and a default icon. When an item is flagged selected,
 * it recolors the name, swaps in the selected icon and pushes that type's price and surcharge text
 * into the booking screen. Cell width is set by updateItemWidth from the screen width given to the
 * constructor. Colors and icons depend on isEnterprise and isVip, both derived from the stored
 * last-login type. If a BookCarFragment was passed in, getView writes into it; otherwise, when the
 * context is a BookCarActivity, it writes into the activity.
 */
package com.fenbetra.client.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenbetra.client.R;
import com.fenbetra.client.activity.bookcar.BookCarActivity;
import com.fenbetra.client.activity.bookcar.BookCarFragment;
import com.fenbetra.client.bean.data.UserData;
import com.fenbetra.client.bean.systemdata.CityCarTypes;
import com.fenbetra.client.view.MyHorizontalScrollView;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * Builds the horizontal car-type items for booking. BookCarActivity and BookCarFragment invoke
 * getView themselves; the older order screens hand it to their car gallery, where a tap on an item
 * goes to the OnCarTypeSelectListener.
 */
public class CarTypeAdapter extends BaseAdapter {

    private List<CityCarTypes> carTypes;

    private LayoutInflater inflater;

    private Context context;

    private int itemWidth;

    /**
     * Stays null with the two-argument constructor; getView then leaves each cell with the
     * layout's own params.
     */
    private LinearLayout.LayoutParams itemLayoutParams;

    private FinalBitmap bitmapLoader;

    private MyHorizontalScrollView.CarItemClickListener touchListener;

    private BookCarFragment bookCarCallback;

    /**
     * Login type 1 or 2 makes isEnterprise true, while only type 2 makes isVip true, so a type-2
     * login sets both.
     */
    private boolean isEnterprise = false;

    private boolean isVip = false;

    /**
     * Static, so every instance shares it, and each constructor that takes a screen width
     * reassigns it.
     */
    private static BitmapDrawable loadingDrawable;

    private int selectedIndex = 0;

    /**
     * getView attaches a click handler only while this is non-null at bind time.
     */
    private OnCarTypeSelectListener selectListener;

    public interface OnCarTypeSelectListener {
        void onCarTypeSelect(int position);
    }

    /** The older order screens' constructor: the items take the gallery's own size. */
    public CarTypeAdapter(List<CityCarTypes> cityCarTypesList, Context context) {
        inflater = LayoutInflater.from(context);
        this.carTypes = cityCarTypesList;
        this.context = context;
    }

    public void setData(List<CityCarTypes> cityCarTypesList) {
        this.carTypes = cityCarTypesList;
        notifyDataSetChanged();
    }

    public void setOnCarTypeSelectListener(OnCarTypeSelectListener listener) {
        this.selectListener = listener;
    }

    /**
     * Sizes the cells from srceenWidth, so carTypes must already be non-null and non-empty when
     * this runs. The login flags are read once here.
     */
    public CarTypeAdapter(Context context, List<CityCarTypes> cityCarTypesList, int srceenWidth) {
        inflater = LayoutInflater.from(context);
        this.carTypes = cityCarTypesList;
        this.context = context;

        updateItemWidth(srceenWidth);

        this.isVip = (UserData.getLoinInfo(context).getLastLoginFromType() == 2);
        this.isEnterprise = (UserData.getLoinInfo(context).getLastLoginFromType() == 1)
                || (UserData.getLoinInfo(context).getLastLoginFromType() == 2);

        this.bitmapLoader = FinalBitmap.create(this.context);
        loadingDrawable = (BitmapDrawable)this.context.getResources().getDrawable(R.drawable.loading_imgv3);
    }

    /**
     * The value lasts only until the next selected item is bound, because setCarIcon re-derives
     * isEnterprise from the stored login info.
     */
    public void setEnterprise(boolean isEnterprise) {
        this.isEnterprise = isEnterprise;
    }

    public boolean isEnterprise() {
        return this.isEnterprise;
    }



    /**
     * Up to three types share the width evenly, and four or more get a quarter each, so the row
     * scrolls past the fourth. With 1080 pixels, 2 types give 540, 3 give 360 and 6 give 270. An
     * empty list divides by zero and throws ArithmeticException. The height -2 is
     * LayoutParams.WRAP_CONTENT.
     */
    public void updateItemWidth(int srceenWidth) {
        if (carTypes.size() > 3) {
            itemWidth = srceenWidth / 4;
        } else {
            itemWidth = srceenWidth / carTypes.size();
        }
        itemLayoutParams = new LinearLayout.LayoutParams(itemWidth, -2);
    }

    public int getCount() {
        return carTypes.size();
    }

    public Object getItem(int position) {
        return carTypes.get(position);
    }

    public long getItemId(int i) {
        return i;
    }


    public View getView(final int position, View convertView, ViewGroup viewGroup) {

        final ViewHolder holder;
        // New cells take the computed width when one exists, and the name's original
        // ColorStateList is saved in the holder for later resets.
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.select_car_item, viewGroup,
                    false);
            if (itemLayoutParams != null) {
                convertView.setLayoutParams(itemLayoutParams);
            }

            holder.icon = (ImageView) convertView.findViewById(R.id.select_car_img);
            holder.nameText = (TextView) convertView.findViewById(R.id.select_car_txt);
            holder.defaultTextColors = holder.nameText.getTextColors();

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.nameText.setText(carTypes.get(position).getName());
        // Resetting to the saved colors first stops a recycled cell that was once selected from
        // keeping its highlight when it is bound to an unselected item.
        holder.nameText.setTextColor(holder.defaultTextColors);

        long cityCarTypesId = carTypes.get(position).getCityCarTypes_id();
        // Every bind starts from the default icon. Only a selected item gets setCarIcon afterward,
        // so unselected cells show the _default drawable.
        setDefaultCarIconFallback(holder.icon, carTypes.get(position).getCityCarTypes_id());

        // The selected name is ent_blue when isEnterprise is true and orange otherwise. isVip
        // forces ent_blue even after setEnterprise(false).
        if (carTypes.get(position).getIsSelected() == CityCarTypes.ISSELECTED_YES)
        {
            if (isEnterprise)
            {
                holder.nameText.setTextColor(context.getResources().getColor(R.color.ent_blue));
            } else {
                holder.nameText.setTextColor(context.getResources().getColor(R.color.orange));
            }
            //VIP 单独处理
            if (isVip) {
                holder.nameText.setTextColor(context.getResources().getColor(R.color.ent_blue));
            }



            // The fragment is checked first, so a BookCarActivity context is used only when no
            // fragment was passed in. Either way, setCarIcon then replaces the default icon.
            if (null != bookCarCallback) {
                //选中车型后, 显示费用信息
                if (!TextUtils.isEmpty(carTypes.get(position).getRatePriceText()) && !carTypes.get(position).getRatePriceText().contains("1.00")) {
                    // A rate text that is empty or contains "1.00" takes the else branch and shows
                    // only "元". Otherwise the text set from the view's tag here is overwritten by
                    // the formatted rate before the branch ends.
                    bookCarCallback.getEstimateRateText().setText(
                            Html.fromHtml(bookCarCallback.getEstimateRateText().getTag() + ""));
                    // The multiplier between "含调价" and "倍" is wrapped in a colored, enlarged font.
                    // For example, "含调价1.5倍" becomes "元,含调价<font
                    // color=#fea805><big>1.5</big></font>倍", and the second color is used when
                    // isEnterprise is true.
                    String normalText = "元," + carTypes.get(position).getRatePriceText()
                            .replace("含调价", "含调价<font color=#fea805><big>")
                            .replace("倍", "</big></font>倍");
                    String entText = "元," + carTypes.get(position).getRatePriceText()
                            .replace("含调价", "含调价<font color=#48b4ff><big>")
                            .replace("倍", "</big></font>倍");
                    bookCarCallback.getEstimateRateText().setText(Html.fromHtml(isEnterprise ? entText : normalText));
                } else {
                    bookCarCallback.getEstimateRateText().setText(Html.fromHtml("元"));
                }
                bookCarCallback.getEstimatePriceText().setText(carTypes.get(position).getEstimateTotallPrice());
                // With no adjustment map the rate stays null and the surcharge view is hidden.
                // Otherwise the rate is parsed with Double.valueOf: "1.2" shows the view with the
                // rate text, "1.0" hides it, and a non-numeric string throws
                // NumberFormatException.
                String adjustmentRateT = null;
                if (carTypes.get(position).getAdjustmentMap() != null) {
                    adjustmentRateT = carTypes.get(position).getAdjustmentMap().getAdjustmentRateT();
                }
                // 加价倍率显示
                if (adjustmentRateT != null && Double.valueOf(adjustmentRateT) > 1) {
                    bookCarCallback.getAddMorePriceText().setVisibility(View.VISIBLE);
                    bookCarCallback.getAddMorePriceText().setText(carTypes.get(position).getRatePriceText());
                } else {
                    bookCarCallback.getAddMorePriceText().setVisibility(View.GONE);
                }

            } else if (context instanceof BookCarActivity) {
                //选中车型后, 显示费用信息
                ((BookCarActivity) context).getEstimateText().setText(carTypes.get(position).getEstimateTotallPrice());

                // Follows the same surcharge rule as the fragment branch, but the activity only
                // receives the estimate and surcharge views, not the rate text.
                String adjustmentRateT = null;
                if (carTypes.get(position).getAdjustmentMap() != null) {
                    adjustmentRateT = carTypes.get(position).getAdjustmentMap().getAdjustmentRateT();
                }
                // 加价倍率显示
                if (adjustmentRateT != null && Double.valueOf(adjustmentRateT) > 1) {
                    ((BookCarActivity) context).getAddMorePriceText().setVisibility(View.VISIBLE);
                    ((BookCarActivity) context).getAddMorePriceText().setText(carTypes.get(position).getRatePriceText());
                } else {
                    ((BookCarActivity) context).getAddMorePriceText().setVisibility(View.GONE);

                }
            }
            //车型图片要根据选择进行变换
            setCarIcon(holder.icon,cityCarTypesId);
        }
        // position is captured on each bind, so the listener set on a recycled cell reports the
        // cell's current position.
        if (selectListener != null) {
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectListener.onCarTypeSelect(position);
                }
            });
        }
        return convertView;
    }



    static class ViewHolder {
        ImageView icon;
        TextView nameText;
        ColorStateList defaultTextColors;
    }



    /**
     * Re-reads the login type on every call and overwrites both flags. Ids 1 to 4 map to their own
     * drawables and any other id maps to car_other, using the _ent set when isEnterprise is true.
     * The isVip block then applies the _ent set for VIP logins.
     */
    public void setCarIcon(ImageView carView, long cityCarTypes_id) {
        isVip = (UserData.getLoinInfo(context).getLastLoginFromType() == 2);
        isEnterprise = (UserData.getLoinInfo(context).getLastLoginFromType() == 1)
                || (UserData.getLoinInfo(context).getLastLoginFromType() == 2);

        if (!isEnterprise) {
            if (cityCarTypes_id == 1) {
                carView.setImageDrawable(context.getResources().getDrawable(R.drawable.car_xx));
            } else if (cityCarTypes_id == 2) {
                carView.setImageDrawable(context.getResources().getDrawable(R.drawable.car_ss));
            } else if (cityCarTypes_id == 3) {
                carView.setImageDrawable(context.getResources().getDrawable(R.drawable.car_sw));
            } else if (cityCarTypes_id == 4) {
                carView.setImageDrawable(context.getResources().getDrawable(R.drawable.car_hh));
            } else {
                carView.setImageDrawable(context.getResources().getDrawable(R.drawable.car_other));
            }
        } else {
            if (cityCarTypes_id == 1) {
                carView.setImageDrawable(context.getResources().getDrawable(R.drawable.car_xx_ent));
            } else if (cityCarTypes_id == 2) {
                carView.setImageDrawable(context.getResources().getDrawable(R.drawable.car_ss_ent));
            } else if (cityCarTypes_id == 3) {
                carView.setImageDrawable(context.getResources().getDrawable(R.drawable.car_sw_ent));
            } else if (cityCarTypes_id == 4) {
                carView.setImageDrawable(context.getResources().getDrawable(R.drawable.car_hh_ent));
            } else {
                carView.setImageDrawable(context.getResources().getDrawable(R.drawable.car_other_ent));
            }
        }
        // 如果VIP登陆,默认为企业版车型图片
        if (isVip) {
            if (cityCarTypes_id == 1) {
                carView.setImageDrawable(context.getResources().getDrawable(R.drawable.car_xx_ent));
            } else if (cityCarTypes_id == 2) {
                carView.setImageDrawable(context.getResources().getDrawable(R.drawable.car_ss_ent));
            } else if (cityCarTypes_id == 3) {
                carView.setImageDrawable(context.getResources().getDrawable(R.drawable.car_sw_ent));
            } else if (cityCarTypes_id == 4) {
                carView.setImageDrawable(context.getResources().getDrawable(R.drawable.car_hh_ent));
            } else {
                carView.setImageDrawable(context.getResources().getDrawable(R.drawable.car_other_ent));
            }
        }
    }

    /**
     * Ids 1 to 4 get their own _default drawable. Any other id falls back to car_xx_default rather
     * than a separate drawable.
     */
    public void setDefaultCarIconFallback(ImageView carView, long cityCarTypes_id) {
        if (cityCarTypes_id == 1) {
            carView.setImageDrawable(context.getResources().getDrawable(R.drawable.car_xx_default));
        } else if (cityCarTypes_id == 2) {
            carView.setImageDrawable(context.getResources().getDrawable(R.drawable.car_ss_default));
        } else if (cityCarTypes_id == 3) {
            carView.setImageDrawable(context.getResources().getDrawable(R.drawable.car_sw_default));
        } else if (cityCarTypes_id == 4) {
            carView.setImageDrawable(context.getResources().getDrawable(R.drawable.car_hh_default));
        } else {
            carView.setImageDrawable(context.getResources().getDrawable(R.drawable.car_xx_default));
        }

    }



    //BookCarFragment 使用的构造函数
    public CarTypeAdapter(Context context,List<CityCarTypes> cityCarTypesList, int srceenWidth,BookCarFragment fragment) {
        // Does the same setup as the screen-width constructor and also stores bookCarCallback,
        // which makes getView write price text into the fragment.
        inflater = LayoutInflater.from(context);
        this.carTypes = cityCarTypesList;
        this.context = context;

        updateItemWidth(srceenWidth);

        this.isVip = (UserData.getLoinInfo(context).getLastLoginFromType() == 2);
        this.isEnterprise = (UserData.getLoinInfo(context).getLastLoginFromType() == 1)
                || (UserData.getLoinInfo(context).getLastLoginFromType() == 2);

        this.bitmapLoader = FinalBitmap.create(this.context);
        this.bookCarCallback = fragment;
        loadingDrawable = (BitmapDrawable)this.context.getResources().getDrawable(R.drawable.loading_imgv3);
    }

    /**
     * Uses the same id-to-drawable mapping as setDefaultCarIconFallback: ids 1 to 4 get their own
     * _default drawable and the rest get car_xx_default.
     */
    public void setDefaultCarIcon(ImageView carView,  long cityCarTypes_id) {
        for (int i = 0; i < 5; i++) {
        }
        if (cityCarTypes_id == 1) {
            carView.setImageDrawable(context.getResources().getDrawable(R.drawable.car_xx_default));
        } else if (cityCarTypes_id == 2) {
            carView.setImageDrawable(context.getResources().getDrawable(R.drawable.car_ss_default));
        } else if (cityCarTypes_id == 3) {
            carView.setImageDrawable(context.getResources().getDrawable(R.drawable.car_sw_default));
        } else if (cityCarTypes_id == 4) {
            carView.setImageDrawable(context.getResources().getDrawable(R.drawable.car_hh_default));
        } else {
            carView.setImageDrawable(context.getResources().getDrawable(R.drawable.car_xx_default));
        }

    }

}
