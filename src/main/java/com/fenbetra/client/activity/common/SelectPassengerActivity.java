/*
 * Lets the user pick a contact to call for. The phone's contact numbers are queried
 * asynchronously, cleaned, filtered to valid mobiles, sorted by pinyin initials and indexed by
 * first letter. The query callback fills the shared passengers list and letterPositions map, and a
 * Handler message then refreshes the adapter and the letter bar. Tapping a row returns its name
 * and number with RESULT_OK and closes the page.
 */
package com.fenbetra.client.activity.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fenbetra.client.R;
import com.fenbetra.client.adapter.PassengerListAdapter;
import com.fenbetra.client.activity.TitleBarActivity;
import com.fenbetra.client.bean.PassengerBean;
import com.fenbetra.client.utils.CommonUtil2;
import com.fenbetra.client.view.LetterListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 选中呼叫他人
 */
public class SelectPassengerActivity extends TitleBarActivity implements View.OnClickListener, LetterListView.OnLetterTouchListener, AdapterView.OnItemClickListener{
	private LetterListView letterListView;
	private ListView passengerListView;
	private PassengerListAdapter adapter;
	
	/**
	 * Order matters: onQueryComplete reads column 0 as the name and column 1 as the number.
	 */
	private static final String[] PROJECTION = new String[] {"display_name", "data1"};     //联系人姓名、电话号码
	/**
	 * Maps each index letter to the list position of the first contact in its group.
	 */
	private HashMap<String, Integer> letterPositions = new HashMap<String, Integer>();
	private List<PassengerBean> passengers = new ArrayList<PassengerBean>();
	
	/**
	 * Message 1 is sent only after the query has filled passengers and letterPositions, so the
	 * adapter and letter bar are refreshed once with the complete data.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				updateLetterIndex(letterPositions);
				adapter.setFilteredPassengers(passengers);
				adapter.notifyDataSetChanged();
				break;
			}
		}
	};
	
    /** 
     * 取trim后字符串的首个字符：符合字母规则则返回其大写形式，否则返回默认符号
     */  
	private String getFirstLetter(String firstStr){
	    if(firstStr==null){
	    	return getResources().getString(R.string.selectperson_txt_symbol1);
	    }
	    if(firstStr.trim().length() == 0){ 
	    	return getResources().getString(R.string.selectperson_txt_symbol1);
	    }
	    // Example: for "  zs" the trimmed first character is 'z', which becomes "Z" if it matches
	    // the pattern stored in selectperson_txt_symbol2; anything else falls into the
	    // selectperson_txt_symbol1 group.
	    char all = firstStr.trim().substring(0, 1).charAt(0);
	    Pattern pattern = Pattern.compile(getResources().getString(R.string.selectperson_txt_symbol2));
	    Matcher matcher = pattern.matcher(""+all);  
	    if(matcher.matches()){
	        return (""+all).toUpperCase();  
	    }
	    else
	    	return getResources().getString(R.string.selectperson_txt_symbol1);
	}
	
	/**
	 * 异步查询通讯录，保留有效手机号并按首字母建立索引
	 */
	private class ContactQueryHandler extends AsyncQueryHandler{

		public ContactQueryHandler(ContentResolver resolver) {
			super(resolver);
		}

		@SuppressLint("DefaultLocale")
		@Override
		protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
			// AsyncQueryHandler runs the query off the main thread and calls this on the thread
			// that created the handler, here the main thread from onCreate.
			if(cursor != null){
				if(cursor.getCount() > 0){
					while(cursor.moveToNext()){
						PassengerBean pb = new PassengerBean();
						String number = cursor.getString(1);
						if(!TextUtils.isEmpty(number)){
							// Example: "+86 138-1234 5678" loses its "+86" prefix, then every
							// character other than a digit or hyphen, giving "138-12345678" before
							// the mobile check; rows without a number are skipped.
							number = number.replaceFirst("\\+86", "");
							number = number.replaceAll("[^\\d-]", "");
							if(!CommonUtil2.isValidMobile(number)){
								continue;
							}
							
							String name = cursor.getString(0);
							if(TextUtils.isEmpty(name)){
								// A contact without a display name is listed under its number.
								name = number;
							}
							
							pb.setName(name);
							pb.setNumber(number);
							pb.setShortName(CommonUtil2.getPinyinInitials(name).toLowerCase());
							passengers.add(pb);
						}
					}
				}
				cursor.close();
				// Sorting by the lower-case initials places contacts with the same first letter
				// next to each other, which the loop below relies on.
				Collections.sort(passengers, new Comparator<PassengerBean>(){
					public int compare(PassengerBean o1, PassengerBean o2){
						return o1.getShortName().compareTo(o2.getShortName());
					}
				});
				// Records a position only where the first letter changes from the previous
				// contact; e.g. sorted initials "ls", "lw", "zs" give L at 0 and Z at 2 when both
				// letters match the pattern.
				for(int i=0; i<passengers.size(); i++){
					if(i == 0){
						letterPositions.put(getFirstLetter(passengers.get(i).getShortName()), i);
					}else{
						if(!getFirstLetter(passengers.get(i).getShortName()).equals(getFirstLetter(passengers.get(i-1).getShortName()))){
							letterPositions.put(getFirstLetter(passengers.get(i).getShortName()), i);
						}
					}
				}
				if(passengers.size()>0){
					handler.sendEmptyMessage(1);
				}
			}
		}
	}
	
	/**
	 * 1. 初始化控件属性及布局
	 */
	private void initViews(){
		leftButton.setText("");
		leftButton.setOnClickListener(this);
		middleButton.setText(getResources().getString(R.string.selectperson_title));
		rightButton.setText("");
		
		letterListView = (LetterListView) findViewById(R.id.letterListView);
		letterListView.setOnTouchingLetterChangedListener(this);
		
		passengerListView = (ListView) findViewById(R.id.psgListView);
		adapter = new PassengerListAdapter(this, passengers);
		passengerListView.setOnItemClickListener(this);
		passengerListView.setAdapter(adapter);
		
		/**
		 * 2.数据库查询
		 */
		ContactQueryHandler handler = new ContactQueryHandler(getContentResolver());
		// Token 0, no cookie, no selection and no sort order: every phone row is read and sorting
		// happens in onQueryComplete.
		handler.startQuery(0, null, ContactsContract.CommonDataKinds.Phone.CONTENT_URI, PROJECTION, null, null, null);
	}

	@Override
	public void onClick(View v) {
		v.getId();
		// Only the left title button registers this listener, so any click here goes back.
		onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_select_passenger);
		
		initViews();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		PassengerBean pb = (PassengerBean) parent.getAdapter().getItem(position);
		Intent intent = new Intent();
		intent.putExtra("name", pb.getName());   //联系人姓名
		intent.putExtra("num", pb.getNumber());   //联系人电话号码
		setResult(Activity.RESULT_OK, intent);
		finish();
	}
	
	@Override
	public void onTouchingLetterChanged(String s) {
		
	}
	
	private void updateLetterIndex(HashMap<String, Integer> letterPositions){
		this.letterPositions = letterPositions;
		Set<String> keySet = letterPositions.keySet();
		Iterator<String> iter = keySet.iterator();
		String[] letters = new String[keySet.size()];
		int i=0;
		while(iter.hasNext()) {
			letters[i] = iter.next();
			i++;
		}
		// HashMap keys have no order, so they are sorted before being shown in the letter bar.
		Arrays.sort(letters);
		letterListView.setLetters(letters);
	}

}
