/*
 * Shows quick addresses in a swipeable list where row 0 is the home slot and row 1 is the company
 * slot, each with a hint icon and a partly masked short address. Tapping a row's left back view
 * opens the row through the list's touch listener. The right back view starts deleteAddress, which
 * posts the removal, puts an empty FastAddress into that slot, tells OnAddressChangeListener
 * whether any address remains and closes the open row. The list passed in is held by reference and
 * edited in place.
 */
package com.fenbetra.client.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenbetra.client.R;
import com.fenbetra.client.bean.FastAddress;
import com.fenbetra.client.bean.OperateFastAddressResultBean;
import com.fenbetra.client.config.ApiUrls;
import com.fenbetra.client.utils.BICountUtil;
import com.fenbetra.client.utils.CommonUtil2;
import com.fenbetra.client.utils.LoadingDialogUtils;
import com.roamer.slidelistview.SlideBaseAdapter;
import com.roamer.slidelistview.SlideListView;
import com.roamer.slidelistview.wrap.SlideItemWrapLayout;

import app.http.HttpClient;
import app.http.HttpResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FastAddressAdapter extends SlideBaseAdapter {

    private Context context;

    /**
     * Used by the left back view to open a row and after a delete to close the swiped row.
     */
    private SlideListView slideListView;

    private List<FastAddress> addresses;


    public FastAddressAdapter(Context context, SlideListView listView, List<FastAddress> addresses, boolean hasPlusPermission) {
        super(context);
        this.context = context;
        this.slideListView = listView;
        this.addresses = addresses;
    }


    @Override
    public int getCount() {
        // A null or empty list reports 0 rows.
        if (null != addresses && addresses.size() > 0) {
            return addresses.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return addresses.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {

        final ViewHolder holder;
        if (null == convertView) {
            holder = new ViewHolder();

            // The cast relies on createConvertView returning a SlideItemWrapLayout. Its back views
            // are then cast to the types of the left and right back layouts.
            convertView = createConvertView(position);
            SlideItemWrapLayout wrapLayout = (SlideItemWrapLayout) convertView;
            holder.leftBackView = (LinearLayout) wrapLayout.getLeftBackView();
            holder.rightBackView = (Button) wrapLayout.getRightBackView();

            holder.nameText = (TextView) convertView.findViewById(R.id.text_name);
            holder.arrowImage = (ImageView) convertView.findViewById(R.id.image_arrow);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Only rows 0 and 1, home and company, get a hint and icon. The hint shows whenever the
        // text below is set empty.
        if (position == 0) {
            holder.nameText.setHint("添加家的地址");
            setHintIcon(R.drawable.address_home, holder.nameText);
        } else if (position == 1) {
            holder.nameText.setHint("添加公司地址");
            setHintIcon(R.drawable.address_company, holder.nameText);
        }

        final FastAddress fastAddress = addresses.get(position);
        // Addresses of one or two characters show as is. Three characters keep the first: "ABC"
        // shows as "A**". Four or more keep the first, then "**", then everything from index 4:
        // "ABCD" shows as "A**" and "ABCDEFG" as "A**EFG". A null or empty address clears the text
        // so the hint appears.
        if (!TextUtils.isEmpty(fastAddress.getShortAddress())) {
            // 将地址脱敏
            if(fastAddress.getShortAddress().length() > 2 && fastAddress.getShortAddress().length() < 4) {
                try {
                    StringBuffer address = new StringBuffer();
                    address.append(fastAddress.getShortAddress().substring(0, 1)).append("**");
                    holder.nameText.setText(address.toString());
                } catch (Exception e) {
                    holder.nameText.setText(fastAddress.getShortAddress());
                }
            } else if(fastAddress.getShortAddress().length() > 3) {
                try {
                    StringBuffer address = new StringBuffer();
                    address.append(fastAddress.getShortAddress().substring(0, 1)).append("**");
                    address.append(fastAddress.getShortAddress().substring(4, fastAddress
                            .getShortAddress().length()));
                    holder.nameText.setText(address.toString());
                } catch (Exception e) {
                    holder.nameText.setText(fastAddress.getShortAddress());
                }
            }
            else {
                holder.nameText.setText(fastAddress.getShortAddress());
            }

        } else {
            holder.nameText.setText("");
        }



        if (null != holder.leftBackView) {
            // Opens this row through the list's touch listener and logs an event whose key names
            // the home or company slot and the address id.
            holder.leftBackView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    slideListView.getTouchListener().openItem(0 - 500, position);
                    BICountUtil.logPageExplain(context,position==0?"COMMADES_GODELHOME_"+fastAddress.getId():"COMMADES_GODELCOMPANY_"+fastAddress.getId(),null);
                }
            });
        }

        if (null != holder.rightBackView) {
            // Deletes only when the slot holds a short address; an empty slot gets a toast asking
            // the user to add one first. The event is logged in both cases.
            holder.rightBackView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(addresses.get(position) != null && !TextUtils.isEmpty(addresses.get(position).getShortAddress())) {
                        // delete address
                        deleteAddress(addresses.get(position), position);
                    } else {
                        Toast.makeText(context, "请先添加地址", Toast.LENGTH_SHORT).show();
                    }
                    BICountUtil.logPageExplain(context,position==0?"COMMADES_DELHOME_"+fastAddress.getId():"COMMADES_DELCOMPANY_"+fastAddress.getId(),null);
                }
            });
        }

        return convertView;
    }

    /**
     * Called only after a successful delete.
     */
    private OnAddressChangeListener listener;

    public void setOnAddressChangeListener(OnAddressChangeListener listener) {
        this.listener = listener;
    }

    public interface OnAddressChangeListener {
        public void onAddressesEmpty();
        public void onAddressesAvailable();
    }


    /**
     * Uses the context held by SlideBaseAdapter. Bounds are set to the drawable's minimum size
     * because setCompoundDrawables draws a drawable only within bounds already set.
     */
    private void setHintIcon(int rid, TextView textView){
        Drawable drawable= mContext.getResources().getDrawable(rid);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
        textView.setCompoundDrawables(drawable, null, null, null);
    }


    static class ViewHolder {
        LinearLayout leftBackView;
        Button rightBackView;

        TextView nameText;
        ImageView arrowImage;
    }


    public void setAddresses(List<FastAddress> addresses) {
        this.addresses = addresses;
        this.notifyDataSetChanged();
    }

    /**
     * Without a network the method stops with a toast before any dialog is shown. The request
     * sends every address field with isDelete "1" and type position+1, so row 0 sends 1 and row 1
     * sends 2.
     */
    private void deleteAddress(final FastAddress address, final int position) {
        if (!CommonUtil2.isNetworkAvailable(context)) {
            Toast.makeText(context, R.string.net_unknown_error, Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("addressId", address.getId() + "");
        param.put("type", (position + 1) + "");
        param.put("longAddress", address.getLongAddress());
        param.put("shortAddress", address.getShortAddress());
        param.put("lng", address.getLng() + "");
        param.put("lat", address.getLat() + "");
        param.put("isDelete", "1");
        param.put("cityId", address.getCityId() + "");
        param.put("cityName", address.getCityName());

        LoadingDialogUtils.showDialog(context, "");

        HttpClient.getInstance().postAsync(ApiUrls.customAddressDelUrl, param,
                OperateFastAddressResultBean.class,
                new HttpClient.ResultCallback() {
                    @Override
                    public void onFailure(int i, HttpResponse httpResponse) {
                        // On failure only the dialog closes; the list and the open row stay as
                        // they were.
                        LoadingDialogUtils.dismissDialog();
                    }

                    @Override
                    public void onSuccess(int i, HttpResponse httpResponse) {
                        LoadingDialogUtils.dismissDialog();
                        OperateFastAddressResultBean result = (OperateFastAddressResultBean) httpResponse.getData();
                        // Only status 1 changes the list. Row 0 removes index 0 and inserts an
                        // empty entry there. Any other row removes index 1 and appends an empty
                        // entry, so with two entries it lands back at index 1. The size stays the
                        // same, so home and company keep their positions.
                        if (result.getStatus() == 1) {
                            FastAddress newAddress = new FastAddress();
                            if(position == 0) {
                                FastAddressAdapter.this.addresses.remove(0);
                                FastAddressAdapter.this.addresses.add(0, newAddress);
                            } else {
                                FastAddressAdapter.this.addresses.remove(1);
                                FastAddressAdapter.this.addresses.add(newAddress);
                            }

                            if (null != listener) {
                                // onAddressesAvailable fires if any slot still has a short
                                // address; otherwise onAddressesEmpty fires.
                                if (FastAddressAdapter.this.addresses.size() > 0 && hasAnyAddress()) {
                                    listener.onAddressesAvailable();
                                } else {
                                    listener.onAddressesEmpty();
                                }
                            }
                            slideListView.getTouchListener().closeOpenedItem();
                            FastAddressAdapter.this.notifyDataSetChanged();
                            Toast.makeText(context, "地址删除成功", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context, "删除地址失败，请重试", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
        );
    }


    /**
     * Returns true as soon as one entry has a non-empty short address. The empty objects left by
     * deletes count as empty.
     */
    private boolean hasAnyAddress() {
        for(FastAddress address : addresses) {
            if(!TextUtils.isEmpty(address.getShortAddress())) {
                return true;
            }
        }
        return false;
    }



    /**
     * Every position uses the same front, left and right layouts.
     */
    @Override
    public int getFrontViewId(int position) {
        return R.layout.slide_listview_front;
    }

    @Override
    public int getLeftBackViewId(int position) {
        return R.layout.slide_listview_left;
    }

    @Override
    public int getRightBackViewId(int position) {
        return R.layout.slide_listview_right;
    }

}
