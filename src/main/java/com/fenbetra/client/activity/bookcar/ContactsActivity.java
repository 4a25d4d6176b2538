/*
 * Lets the user choose the contact person for a car booking and returns the choice to the calling
 * screen. The name and phone fields can be filled from the passenger passed in, from the logged-in
 * user's own data, from the system contact picker, or by tapping a stored history row. The phone
 * field shows a masked number while its tag holds the full number, and the format check and the
 * result both read the tag. Confirming saves the contact to history through PlaceOrderUtil,
 * returns "name" and "num" as the result and finishes. The history list is read from the local
 * database ten rows a page, and scrolling to the end loads the next page after a short delay.
 */
package com.fenbetra.client.activity.bookcar;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenbetra.client.R;
import com.fenbetra.client.activity.bookcar.util.PlaceOrderUtil;
import com.fenbetra.client.adapter.HistoryContactAdapter;
import com.fenbetra.client.bean.HistoryContactBean;
import com.fenbetra.client.bean.Passenger;
import com.fenbetra.client.bean.data.UserData;
import com.fenbetra.client.utils.BICountUtil;
import com.fenbetra.client.utils.CommonUtil2;
import com.roamer.slidelistview.CustomSlideListView;

import app.base.ToolbarActivity;

import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * The activity is its own listener: it handles taps on history rows, clicks on the two text links,
 * and the list's scroll events that drive paging.
 */
public class ContactsActivity extends ToolbarActivity implements AdapterView.OnItemClickListener, View.OnClickListener, AbsListView.OnScrollListener{
	
	private TextView selfText, contactListText;
	private EditText nameEdit, phoneEdit;
	private CustomSlideListView contactListView;
	private List<HistoryContactBean> historyContacts;
	private HistoryContactAdapter adapter;
	private View footerView;
	private ProgressBar progressBar;
	private TextView loadingText;
	private Handler handler;
    /**
     * Position of the last visible list row, kept by onScroll so that onScrollStateChanged can
     * tell when the end of the list is showing.
     */
    private int lastVisibleIndex;
    /**
     * Set to 10 in initUI while it is still 0; the paging calls pass the literal 10 rather than
     * this field.
     */
    public int pageSize = 0;
	/**
	 * Zero-based page of history rows loaded so far; the query offset is 10 * pageIndex.
	 */
	private int pageIndex = 0;
	private Passenger passenger;
	/**
	 * Set to 1 once the fields have been filled from the picker or from the user's own data.
	 */
	private int contactPicked = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_contacts);
		initUI();
		initData();
	}

	/**
	 * Advances the page and appends its rows to the adapter's list; the caller must still call
	 * notifyDataSetChanged. A page shorter than 10 means the table is exhausted, so the footer and
	 * the scroll listener are removed to stop paging. Example: with 23 rows, pages 0 and 1 return
	 * 10 each and page 2 returns 3, which ends paging.
	 */
	private void loadMoreContacts() {
		pageIndex++;
		List<HistoryContactBean> 	moreList= loadHistoryContacts(10, pageIndex);
		if(moreList.size()<10){
			contactListView.removeFooterView(footerView);
			contactListView.setOnScrollListener(null);
		}
		historyContacts.addAll(moreList);
	}

	private void confirmContact() {
		if(nameEdit.getText().toString().trim().equals(""))
		{
			showToast("联系人不能为空");
			return;
		}
		if(phoneEdit.getText().toString().trim().equals(""))
		{
			showToast("联系人电话不能为空");
			return;
		}
		// Checks the tag, not the visible text, so a masked display such as 138****5678 is
		// validated as the full number.
		if(!CommonUtil2.isValidMobile(phoneEdit.getTag()+""))
		{
			showToast("联系人电话格式不正确");
			return;																	
		}
		//隐藏软键盘
		CommonUtil2.hideKeyboard(this);
		Intent intent = new Intent();
		intent.putExtra("name", nameEdit.getText().toString());
		intent.putExtra("num", phoneEdit.getTag()+"");
		sendPassengerToOrder(nameEdit.getText().toString(),phoneEdit.getTag()+"");
		setResult(RESULT_OK, intent);
		finish();
	}

	/**
	 * Masks the fourth to seventh characters: 13812345678 becomes 138****5678. Expects the
	 * passenger extra to be present with a phone of at least seven characters.
	 */
	private void fillPassenger() {
		String num = passenger.getPassengerPhone().substring(0, 3) + "****"
				+ passenger.getPassengerPhone().substring(7, passenger.getPassengerPhone().length());
		nameEdit.setText(passenger.getPassengerName());
		phoneEdit.setText(num);
		// Must follow setText, because the text watcher has just copied the masked text into the
		// tag; this puts the full number back.
		phoneEdit.setTag(passenger.getPassengerPhone());
	}

	/**
	 * Uses the nickname when it is non-empty and otherwise the user name, and treats the user name
	 * as the phone number. It is masked as in fillPassenger; if masking throws, for example on a
	 * name shorter than seven characters, the unmasked user name is shown and kept.
	 */
	private void fillSelfInfo() {
		UserData user = UserData.getInfo(this);
		if (user != null) {
			if (user.getNick() != null && !user.getNick().equals("")) {
				nameEdit.setText(user.getNick());
			} else {
				nameEdit.setText(user.getUserName());
			}
			try {
				String num = user.getUserName().substring(0,3)+"****"+user.getUserName().substring(7,user.getUserName().length());
				phoneEdit.setText(num);
				phoneEdit.setTag(user.getUserName());

			} catch (Exception e) {
				phoneEdit.setText(user.getUserName());
				phoneEdit.setTag(user.getUserName());

			}
		}
	}

	/**
	 * Must run after initUI, because the list view and the footer are looked up there.
	 */
	private void initData() {
		passenger = (Passenger) getIntent().getSerializableExtra("passenger");
		historyContacts = loadHistoryContacts(10, pageIndex);
		adapter = new HistoryContactAdapter(this, historyContacts);
		contactListView.setOnItemClickListener(this);
		if (historyContacts != null && historyContacts.size() > 10) {
			contactListView.addFooterView(footerView);
		}
		contactListView.setAdapter(adapter);
		fillPassenger();
	}

	/**
	 * Builds the toolbar with a confirm button that calls confirmContact, looks up the views, and
	 * registers this activity for the link clicks and scrolling. It also inflates the footer whose
	 * progress bar and loading text the paging toggles.
	 */
	private void initUI() {
		setBackTitle("换乘车人");
		setRightButton(0, "确认", R.color.orange_new, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				confirmContact();
				
			}
		});
		nameEdit = (EditText) findViewById(R.id.contact_edit_name);
		phoneEdit = (EditText) findViewById(R.id.contact_edit_phone);
		contactListText = (TextView) findViewById(R.id.contact_txt_list);
		selfText = (TextView) findViewById(R.id.contact_txt_self);
		contactListView = (CustomSlideListView) findViewById(R.id.list_contact);
		contactListText.setOnClickListener(this);
		selfText.setOnClickListener(this);
		contactListView.setOnScrollListener(this);
		footerView = getLayoutInflater().inflate(R.layout.contact_dataloading,
				null);
		progressBar = (ProgressBar) footerView
				.findViewById(R.id.progressbar_moredata);
		loadingText = (TextView) footerView
				.findViewById(R.id.textview_loading);
		pageSize = pageSize == 0 ? 10 : pageSize;
		//输入的号码保存到tag
		phoneEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				phoneEdit.setTag(s.toString());
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});


	}


	// 使用系统api得到联系人数据
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Code 100 is the request that openContactList sends to the contact picker.
		if (resultCode == RESULT_OK
				&& requestCode == 100) {
			contactPicked = 1;
			String phoneNum = "";
			if (data == null) {
				return;
			}
			Uri uri = data.getData();
			if (uri == null) {
				return;
			}
			try {
				// Any exception from reading or masking, such as a cleaned number shorter than
				// seven digits, lands in the catch, which shows whatever phoneNum holds at that
				// point, unmasked.
				String[] contact = readContact(uri);
				String phoneName = contact.length > 0 ? contact[0] : "";
				if (contact.length>1){
					phoneNum = contact[1];
				} else {
					phoneNum = "";
				}
				// Dashes and spaces are stripped from both fields: "138-1234 5678" becomes
				// 13812345678, which is then shown as 138****5678.
				phoneName = phoneName.replace("-", "");
				phoneName = phoneName.replace(" ", "");
				phoneNum = phoneNum.replace("-", "");
				phoneNum = phoneNum.replace(" ", "");
				nameEdit.setText(phoneName);
				String num = phoneNum.substring(0, 3) + "****"
						+ phoneNum.substring(7, phoneNum.length());
				phoneEdit.setText(num);
				phoneEdit.setTag(phoneNum);
			} catch (Exception e) {
				phoneEdit.setText(phoneNum);
				phoneEdit.setTag(phoneNum);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.contact_txt_list:
			openContactList();
			break;
		case R.id.contact_txt_self:
			contactPicked = 1;
			fillSelfInfo();
			break;
		default:
			break;
		}
		// Every click, including ids not matched above, logs an event named by the clicked view's
		// tag.
		BICountUtil.onEvent(ContactsActivity.this, (String) view.getTag(), null);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		pageIndex = 0;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// A tapped row fills both fields with its stored full number and confirms at once, so the
		// row is saved to history again and returned as the result.
		HistoryContactBean history = historyContacts.get(position);
		if (null != history) {
			BICountUtil.onEvent(this, "PER_HIS_" + history.getPhone(), null);
			this.nameEdit.setText(history.getName());
			this.phoneEdit.setText(history.getPhone());
			this.phoneEdit.setTag(history.getPhone());
			confirmContact();


		}
	}

	@Override
	public void onPause() {

		super.onPause();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		 // Example: firstVisibleItem 0 with 8 visible rows gives 7.
		 lastVisibleIndex = firstVisibleItem + visibleItemCount - 1;
		 if(totalItemCount-1 == 30){
			 	contactListView.removeFooterView(footerView);
			 	showToast("加载完毕");
			 }
		
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Fires when scrolling stops with the last item visible; getCount includes the footer. The
		// footer switches to its progress bar, and 500 ms later the next page is loaded on the
		// main thread, the loading text returns and the list refreshes.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && lastVisibleIndex + 1 == contactListView.getCount()) {
			progressBar.setVisibility(View.VISIBLE);
			loadingText.setVisibility(View.GONE);
			handler = new Handler();
			handler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					loadMoreContacts();
					loadingText.setVisibility(View.VISIBLE);
					progressBar.setVisibility(View.GONE);
					adapter.notifyDataSetChanged();					
				}
			}, 500);
		}
		
	}
	/**
	 * 读取电话簿中的数据
	 * @param uri
	 */
	private String[] readContact(Uri uri) {
		// Takes the display name from the picked contact's first row, then queries the phone table
		// for rows whose CONTACT_ID equals that contact's _ID and keeps only the first number.
		// Returns null when the contact query gives no cursor; element 1 stays null when the phone
		// query gives none.
		String[] contact = new String[2];
		//得到ContentResolver对象
		ContentResolver cr = getContentResolver();
		//　取得电话本中开始一项的光标
		Cursor cursor = cr.query(uri, null, null, null, null);
		if (cursor != null) {
			cursor.moveToFirst();
			// 取得联系人名字
			int nameFieldColumnIndex = cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME);
            contact[0] = cursor.getString(nameFieldColumnIndex);
			// 取得电话号码
			String ContactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
			Cursor phone = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
					ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + ContactId, null, null);
			
			if (phone != null) {
			phone.moveToFirst();
			nameFieldColumnIndex = phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
			contact[1] = phone.getString(nameFieldColumnIndex);
			}
			phone.close();
			cursor.close();
		}else {
			return null;
		}
		return contact;
	}
	/**
	 * Opens the system contact picker with request code 100.
	 */
	private void openContactList() {
		Intent intent = new Intent();
		//打开系统的联系人信息
		intent.setAction(Intent.ACTION_PICK);
		intent.setData(ContactsContract.Contacts.CONTENT_URI);
		startActivityForResult(intent, 100);
	}


	/**
	 * Wraps the name and full number in a new Passenger and hands it to PlaceOrderUtil to store as
	 * a history contact.
	 */
	private void sendPassengerToOrder(String name,String phoneNuber){
		Passenger passenger = new Passenger();
		passenger.setPassengerName(name);
		passenger.setPassengerPhone(phoneNuber);
		PlaceOrderUtil.saveHistoryContact(passenger,getActivity());
	}
	
	/**
	 * 读取数据库联系人历史表HistoryContact
	 */
	private List<HistoryContactBean> loadHistoryContacts(int pageSize, int pageIndex) {
		// Returns rows with isdeleted "0", newest id first, one page of pageSize rows starting at
		// pageSize * pageIndex. Example: pageSize 10 and pageIndex 2 give rows 21 to 30 of that
		// order.
		return DataSupport.where("isdeleted=?" , "0").order("id desc").limit(pageSize).offset(pageSize*pageIndex).find(HistoryContactBean.class);
	}
}
