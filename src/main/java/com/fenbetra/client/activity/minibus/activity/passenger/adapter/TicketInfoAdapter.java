/*
 * Feeds a list view with one row per transit point, inflating a ticket-info layout and keeping its
 * subviews in a ViewHolder stored in each row's tag. Each row shows the point's name and an icon
 * picked by the point type, and any row whose name equals the selected name gets its own icon
 * instead.
 */
package com.fenbetra.client.activity.minibus.activity.passenger.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenbetra.client.R;
import com.fenbetra.client.activity.minibus.activity.data.TicketDetailTransitList;

import java.util.List;

public class TicketInfoAdapter extends BaseAdapter {

    private Context context;

    private List<TicketDetailTransitList> transitList;

    /**
     * Compared with each point's name in getView; only the three-argument constructor sets it.
     */
    private String selectedName = "";

    /**
     * Shared by all getView calls and overwritten on each, so it only refers to the row being
     * bound right now.
     */
    ViewHolder holder;

    public TicketInfoAdapter(Context context,
                             List<TicketDetailTransitList> transitList) {
        super();
        this.context = context;
        this.transitList = transitList;
    }

    public TicketInfoAdapter(Context context,
                             List<TicketDetailTransitList> transitList, String selectedName) {
        super();
        this.context = context;
        this.transitList = transitList;
        this.selectedName = selectedName;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows rather than an exception.
        if (transitList == null)
            return 0;
        return transitList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the transit point; callers must index the list to reach
        // the data.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated and its views looked up once; a recycled row reuses the holder
        // kept in its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.sf_ticket_info, null);
            holder.infoLayout = (RelativeLayout) convertView.findViewById(R.id.ticket_info);
            holder.iconView = (TextView) convertView.findViewById(R.id.tv_im);
            holder.startView = (TextView) convertView.findViewById(R.id.tv_start);
            holder.infoView = (TextView) convertView.findViewById(R.id.tv_info);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.infoView.setText(transitList.get(position).getName());

        // Types "1" and "3" both get the start icon and "2" the end icon; any other type leaves
        // the background as it was.
        if (transitList.get(position).getPointType().equals("1")) {
            holder.iconView.setBackgroundResource(R.drawable.sf_shift_start);
        } else if (transitList.get(position).getPointType().equals("2")) {
            holder.iconView.setBackgroundResource(R.drawable.sf_shift_end);
        } else if (transitList.get(position).getPointType().equals("3")) {
            holder.iconView.setBackgroundResource(R.drawable.sf_shift_start);
        }

        // Runs after the type check, so a selected point's icon replaces its start or end icon.
        if (selectedName.equals(transitList.get(position).getName())) {
            holder.iconView.setBackgroundResource(R.drawable.sf_shang);
        }
        return convertView;
    }
    static class ViewHolder {
        RelativeLayout infoLayout;
        TextView iconView;
        TextView startView;
        TextView infoView;

    }
}
