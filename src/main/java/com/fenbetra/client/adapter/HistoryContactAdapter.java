/*
 * Lists saved contacts in a swipeable list, each row showing the name and a masked phone number,
 * with a delete action behind the row. Contact rows live in a LitePal table. Deleting flags
 * matching rows as deleted, then reloads every undeleted row newest first and replaces the
 * adapter's list. Row views come from SlideBaseAdapter's createConvertView, which uses the front
 * and back layout ids returned at the bottom of the class.
 */
package com.fenbetra.client.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenbetra.client.R;
import com.fenbetra.client.bean.HistoryContactBean;
import com.roamer.slidelistview.SlideBaseAdapter;

import java.util.List;

import org.litepal.crud.DataSupport;

public class HistoryContactAdapter extends SlideBaseAdapter{
	
	private List<HistoryContactBean> contacts;
    
    public HistoryContactAdapter(Context context, List<HistoryContactBean> contacts){
        super(context);
        this.contacts = contacts;
    }

    @Override
    public int getCount() {
        return contacts.size();
    }

    @Override
    public Object getItem(int position) {
        return contacts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	ViewHolder holder;
        if(convertView == null) {
        	// createConvertView builds the row from the front and back layouts this class names in
        	// getFrontViewId and the back view id methods.
        	convertView = createConvertView(position, null);
            holder = new ViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.contact_front_name);
            holder.phoneView = (TextView) convertView.findViewById(R.id.contact_front_phone);
    		
    		holder.editButton = (LinearLayout) convertView.findViewById(R.id.edit);
			holder.deleteButton = (LinearLayout) convertView.findViewById(R.id.delete);
			holder.detailButton = (Button) convertView.findViewById(R.id.detail);

            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        final HistoryContactBean contact = contacts.get(position);
        // phoneNew is overwritten with the stored phone on every bind.
        contact.setPhoneNew(contact.getPhone());
        holder.nameView.setText(contact.getName());
        try {
        	// The phone is masked by keeping characters 0 to 2, putting "****" in place of
        	// characters 3 to 6, and keeping the rest. "13812345678" becomes "(138****5678)".
        	holder.phoneView.setText("("+contact.getPhone().substring(0, 3)+"****"+contact.getPhone().substring(7, contact.getPhone().length())+")");
		} catch (Exception e) {
        	holder.phoneView.setText("("+contact.getPhone()+")");
		}

		// The edit action is hidden on every row.
		holder.editButton.setVisibility(View.GONE);
		if(holder.editButton != null){
			holder.editButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
		}
        if(holder.deleteButton != null){ 
            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                	deleteContact(contact);
                }
            });
        }
        if(holder.detailButton != null){
        	holder.detailButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
        }
        return convertView;
    }
    
    class ViewHolder{
        TextView nameView,phoneView;
		LinearLayout editButton,deleteButton;
		Button detailButton;
    }
    
    public void setContacts(List<HistoryContactBean> contacts){
        this.contacts = contacts;
        notifyDataSetChanged();
    }
    
    /**
     * A soft delete: isDeleted is set to 1 on every row with the same name and phone, so duplicate
     * entries go together. The list is then rebuilt from the table rather than by removing one
     * item, so it no longer refers to the list the caller passed in.
     */
    private void deleteContact(HistoryContactBean contact){
		ContentValues values = new ContentValues();
		values.put("isDeleted", 1);		
		DataSupport.updateAll(HistoryContactBean.class, values, "name = ? and phone = ?", contact.getName(), contact.getPhone());
		setContacts(loadContacts());
	}
    
    private List<HistoryContactBean> loadContacts(){
		// Only rows whose isDeleted column is "0" are returned, highest id first.
		return DataSupport.where("isDeleted = ?","0").order("id desc").find(HistoryContactBean.class);
	}

	/**
	 * Every row swipes the same way and shows the right back view. The left back layout id is
	 * still supplied.
	 */
	@Override
	public com.roamer.slidelistview.SlideListView.SlideMode getSlideModeInPosition(int postion) {
		return com.roamer.slidelistview.SlideListView.SlideMode.RIGHT;
	}

	@Override
	public int getFrontViewId(int position) {
		return R.layout.contact_row_front_view;
	}

	@Override
	public int getLeftBackViewId(int position) {
		return R.layout.row_left_back_view;
	}

	@Override
	public int getRightBackViewId(int position) {
		return R.layout.row_right_back_view;
	}
}
