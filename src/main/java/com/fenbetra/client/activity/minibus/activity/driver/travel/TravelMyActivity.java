/*
 * Driver-side trip screen: it loads one order's detail through TravelPresenter and, in
 * showOrderDetail, fills the route, time, passenger, seat, remark and tab views from it. The
 * presenter calls back showOrderDetail, showSamePersons, showVisits and onTripCancelled. The
 * fetched SFTodoOrderDetailData is kept in orderDetail and read later by the menu, seat and remark
 * actions, which reload it when it is still null. Seat changes go through loadCcr and update the
 * local seat count only after success. The changed flag records refunds and invites, so leaving
 * the screen returns RESULT_OK.
 */
package com.fenbetra.client.activity.minibus.activity.driver.travel;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.http.HttpResponse;
import app.util.ArrayUtils;
import app.util.CacheManager;

import com.bumptech.glide.Glide;
import com.fenbetra.client.R;
import com.fenbetra.client.activity.chat.ChatLauncher;
import com.fenbetra.client.activity.minibus.activity.data.TagsData;
import com.fenbetra.client.activity.minibus.activity.data.VisitData;
import com.fenbetra.client.activity.minibus.activity.data.driver.SFLocationData;
import com.fenbetra.client.activity.minibus.activity.data.driver.SFSamePersonData;
import com.fenbetra.client.activity.minibus.activity.data.driver.SFTodoOrderDetailData;
import com.fenbetra.client.activity.minibus.activity.driver.travel.contract.TravelCallback;
import com.fenbetra.client.activity.minibus.activity.driver.travel.presenter.TravelPresenter;
import com.fenbetra.client.activity.minibus.activity.driver.travel.widget.ReturnTicketDialog;
import com.fenbetra.client.activity.minibus.activity.driver.travel.widget.UpdateRemarkDialog;
import com.fenbetra.client.activity.minibus.activity.index.presenter.BindMobilePresenter;
import com.fenbetra.client.activity.minibus.activity.widget.FlowLayout;
import com.fenbetra.client.activity.minibus.activity.widget.NormalDialog;
import com.fenbetra.client.activity.minibus.activity.widget.UpdateCallback;
import com.fenbetra.client.activity.minibus.utils.DensityUtils;
import com.fenbetra.client.activity.minibus.utils.DateTextUtils;
import com.fenbetra.client.bean.sf.SFRoleValid;
import com.fenbetra.client.base.list.TrackedSimpleActivity;
import com.fenbetra.client.base.api.ApiUrls;
import com.fenbetra.client.base.api.PreferenceKeys;
import com.fenbetra.client.base.api.ViewUtils;
import com.fenbetra.client.base.listener.callback.PhoneNumberCallback;
import com.fenbetra.client.wxapi.TravelShareHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 司机端“我的行程”
 * 司机请求订单的详情
 * 司机可以设置座位，查看同路乘客
 */
public class TravelMyActivity extends TrackedSimpleActivity implements TravelCallback{

    @BindView(R.id.view_left_line)
    View viewLeftLine;

    @BindView(R.id.view_right_line)
    View viewRightLine;

	@BindView(R.id.tv_startAddr)TextView tvStartAddr;//出发地
	@BindView(R.id.tv_endAddr)TextView tvEndAddr;//目的地
	@BindView(R.id.tv_channelAddr)TextView tvChannelAddr;//途经路线
	@BindView(R.id.tv_time)TextView tvTime;//出发时间

	@BindView(R.id.ll_seat)FlowLayout llSeat;
	@BindView(R.id.ll_passenger)LinearLayout llPassenger;
	@BindView(R.id.ll_fellow_traveller)LinearLayout llFellowTraveller;
	@BindView(R.id.ll_visited_num)LinearLayout llVisitedNum;
	
	@BindView(R.id.tv_unfold)TextView tvUnfold;
	@BindView(R.id.tv_begin)TextView tvBegin;
	@BindView(R.id.tv_finish)TextView tvFinish;

	@BindView(R.id.tv_passenger_detail)TextView tvPassengerDetail;
	@BindView(R.id.tv_find_travel)TextView tvFindTravel;
	@BindView(R.id.tv_visited_num)TextView tvVisitedNum;

    @BindView(R.id.sv_section_price)ScrollView svSectionPrice;


    @BindView(R.id.ll_travel_bottom)LinearLayout llTravelBottom;
    @BindView(R.id.ll_travel_detail) LinearLayout llTravelDetail;
    @BindView(R.id.ll_travel_remark_detail) LinearLayout llTravelRemarkDetail;

	/**
	 * Created in onCreate before initView, because initView already uses it.
	 */
	TravelPresenter presenter;
	PopupWindow popupWindow;
	
	private ArrayList<SFLocationData> locations = new ArrayList<SFLocationData>();
	/**
	 * Null until the first showOrderDetail; handlers that need it reload the detail and show a
	 * toast instead while it is null.
	 */
	SFTodoOrderDetailData orderDetail;
	String orderId;
    /**
     * Replaced in initView by the cached driver record's getCarApc when that record exists; it
     * caps the seat count for the add-seat button.
     */
    private int maxSeats = 4;//座位数，从司机数据中获取
    /**
     * Set after a refund or an accepted invite; read on back navigation to decide whether to
     * return RESULT_OK.
     */
    private boolean changed = false;

	/**
	 * Resets all three tab titles to grey on a transparent background and hides every tab body,
	 * then highlights one tab: 0 shows the passengers plus the seat row, 1 the fellow travellers,
	 * and any other value the visited list.
	 */
	private void selectTab(int id) {
		llPassenger.setVisibility(View.GONE);
		llSeat.setVisibility(View.GONE);
		llFellowTraveller.setVisibility(View.GONE);
        llVisitedNum.setVisibility(View.GONE);

		tvFindTravel.setTextColor(getActivity().getResources().getColor(R.color.gray_text_color));
		tvFindTravel.setBackgroundColor(getResources().getColor(R.color.transparent));
		
		tvPassengerDetail.setTextColor(getActivity().getResources().getColor(R.color.gray_text_color));
		tvPassengerDetail.setBackgroundColor(getResources().getColor(R.color.transparent));

		tvVisitedNum.setTextColor(getActivity().getResources().getColor(R.color.gray_text_color));
		tvVisitedNum.setBackgroundColor(getResources().getColor(R.color.transparent));
		
		if (id == 0) {
			llPassenger.setVisibility(View.VISIBLE);
			llSeat.setVisibility(View.VISIBLE);
			tvPassengerDetail.setTextColor(getActivity().getResources().getColor(R.color.color_yellow));
			tvPassengerDetail.setBackgroundResource(R.drawable.sf_draw_yellow_line);
		} else if(id == 1) {
			llFellowTraveller.setVisibility(View.VISIBLE);
			tvFindTravel.setTextColor(getActivity().getResources().getColor(R.color.color_yellow));
			tvFindTravel.setBackgroundResource(R.drawable.sf_draw_yellow_line);
		} else {
		    llVisitedNum.setVisibility(View.VISIBLE);
            tvVisitedNum.setTextColor(getActivity().getResources().getColor(R.color.color_yellow));
            tvVisitedNum.setBackgroundResource(R.drawable.sf_draw_yellow_line);
        }
	}

	/**
	 * Issues the order-detail request whose result arrives in showOrderDetail, and refreshes
	 * maxSeats from the cached driver data; the refund and invite callbacks call this again to
	 * rebuild the page.
	 */
	private void initView() {
		presenter.loadOrderDetail(orderId);
        //获取作为司机的相关信息
        SFRoleValid.DriverInfoBean mInfo = (SFRoleValid.DriverInfoBean)(CacheManager.getInstance(getActivity()).get(PreferenceKeys.ChatKeys.driverData));
        if(mInfo != null){
            maxSeats = mInfo.getCarApc();
        }
	}
	
	/**
	 * Builds the button that adds one seat; the new count is sent to the server first, and the
	 * views change only in the success callback.
	 */
	View createAddSeatView() {
		final View addButton = View.inflate(TravelMyActivity.this, R.layout.sf_driver_seat_add, null);
		addButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				presenter.loadCcr(orderId, orderDetail.getOrderDetail().getZcOrder().getCcrNum() + 1, new UpdateCallback() {
					
					@Override
					public void onUpdate(Object... params) {
						//更新顺小集页面
						presenter.loadSamePersons(orderId, 10, 1);
						// The local count is raised to match what the server accepted, then a new
						// empty seat goes in at index 0 so the button stays last. Example: with
						// maxSeats 4 and count 3, the count becomes 4 and the button is hidden.
						orderDetail.getOrderDetail().getZcOrder().setCcrNum(orderDetail.getOrderDetail().getZcOrder().getCcrNum() + 1);
						View v = createEmptySeatView();
						llSeat.addView(v, 0);
						if (orderDetail.getOrderDetail().getZcOrder().getCcrNum() >= maxSeats) {
							addButton.setVisibility(View.GONE);
						}
					}
				});
			}
		});
		return addButton;
	}
	
	/**
	 * Each empty seat gets its own SeatRemoveListener holding this view, so a tap removes exactly
	 * that child from llSeat.
	 */
	View createEmptySeatView() {
		View view = View.inflate(TravelMyActivity.this, R.layout.sf_driver_seat_null, null);
		view.setOnClickListener(new SeatRemoveListener(this, view));
		return view;
	}

	@Override
	public void onTripCancelled() {
		showToast("");
		setResult(RESULT_OK);
		finish();
	}

	/**
	 * Bound by ButterKnife to the six listed ids; the tab ids switch tabs, begin and finish move
	 * the order's state, and unfold toggles the trip detail panel.
	 */
	@Override
	@OnClick({R.id.tv_passenger_detail, R.id.tv_find_travel,
		R.id.tv_unfold, R.id.tv_begin, R.id.tv_finish, R.id.tv_visited_num})
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_passenger_detail:
			selectTab(0);
			break;
		case R.id.tv_find_travel:
			selectTab(1);
			break;

        case R.id.tv_visited_num:
            selectTab(2);
            break;
		case R.id.tv_begin:
			// Starting needs the order's departure time, so without a loaded order this only
			// triggers a reload.
			if (orderDetail == null) {
				presenter.loadOrderDetail(orderId);
				showToast("");
				break;
			}
			// On success the detail is reloaded, so showOrderDetail redraws the buttons and seats
			// for the new status.
			presenter.startOrder(orderId, orderDetail.getOrderDetail().getZcOrder().getJieSongTime(), new UpdateCallback() {
				
				@Override
				public void onUpdate(Object... params) {
					presenter.loadOrderDetail(orderId);
				}
			});
			break;
		case R.id.tv_finish:
			//提醒结束订单
			new NormalDialog(this, "", new UpdateCallback() {
				
				@Override
				public void onUpdate(Object... params) {
					presenter.finishOrder(orderId);
				}
			}).show();
			break;
		case R.id.tv_unfold:
			if (llTravelDetail.getVisibility() == View.GONE) {
				llTravelDetail.setVisibility(View.VISIBLE);
				tvUnfold.setText("");
			} else {
				llTravelDetail.setVisibility(View.GONE);
				tvUnfold.setText("");
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sf_activity_travel_my);
		// ButterKnife.bind must follow setContentView so the @BindView fields find their views.
		ButterKnife.bind(this);
		setBackButton("", new OnClickListener() {
			@Override
			public void onClick(View view) {
				// Returns RESULT_OK only when a refund or invite happened on this screen.
				if (changed) {
					setResult(RESULT_OK);
				}
				finish();
			}
		});
		setRightTextWithListener("...\n", new OnClickListener() {
			@Override
			public void onClick(View v) {
				showPopup(v);
			}
		});
		navRightText.setTextSize(25);
		// The presenter must exist and orderId must be read before initView, which sends the first
		// request using both.
		presenter = new TravelPresenter(this, this);
		presenter.attachView(this);
		orderId = getIntent().getStringExtra("orderId");
		initView();
	}

	/**
	 * 返回键：有改动时回传结果后关闭
	 * @param keyCode
	 * @param event
	 * @return
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key mirrors the toolbar back button and returns RESULT_OK only when something
		// changed.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (changed) {
				setResult(RESULT_OK);
			}
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 菜单弹出框
	 */
	void showPopup(View v) {
	    // The window is built on the first call and reused afterwards, so its item count is fixed
	    // by whether the order had passengers at that moment; the fourth item, with key 3, is
	    // added only then.
	    if (popupWindow == null) {
            String[] menus = {"", "", ""};
            int[] keys = {0, 1, 2};
            if (orderDetail != null && orderDetail.getOrderDetail().getMiniTicketOrderList() != null && orderDetail.getOrderDetail().getMiniTicketOrderList().size() > 0) {
                menus = new String[]{"", "", "", ""};
                keys = new int[]{0, 1, 2, 3};
            }
            View view = View.inflate(TravelMyActivity.this, R.layout.sf_popupwindow, null);
            LinearLayout ll = (LinearLayout) view.findViewById(R.id.items);
            for (int i = 0; i < menus.length; i++) {
                TextView text = new TextView(TravelMyActivity.this);
                text.setText(menus[i] + "");
                // The tag carries the key that the click handler reads back, so each action is
                // chosen by key rather than by the item's position.
                text.setTag(keys[i]);
                text.setGravity(Gravity.CENTER);
                text.setTextSize(14f);
                text.setBackgroundResource(R.drawable.sf_btn_menu_item_selector);
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(DensityUtils.dpToPx(TravelMyActivity.this, 100), DensityUtils.dpToPx(TravelMyActivity.this, 40));
                text.setLayoutParams(param);
                text.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        int menuItem = (int) v.getTag();
                        switch (menuItem) {
                            case 0:
                                if (orderDetail != null) {
                                    // Editing remarks first fetches the tag list; the dialog
                                    // itself opens from onSuccess.
                                    requestOrderTags();
                                } else {
                                    presenter.loadOrderDetail(orderId);
                                    showToast("");
                                }
                                break;
                            case 1:
                                new NormalDialog(TravelMyActivity.this, "", new UpdateCallback() {

                                    @Override
                                    public void onUpdate(Object... params) {
                                        // Cancellation runs only from the confirm callback of this
                                        // dialog.
                                        presenter.cancelTrip(orderId);
                                    }
                                }).show();
                                break;
                            case 2:
                                if (orderDetail != null) {
                                    TravelShareHelper.shareTodoOrderDetail(TravelMyActivity.this, orderDetail);
                                } else {
                                    presenter.loadOrderDetail(orderId);
                                    showToast("");
                                }
                                break;
                            case 3:
                                // Key 3 exists only when orderDetail had a non-empty passenger
                                // list at build time, so orderDetail is set here. The chat opens
                                // with the order id and a start-end label.
                                ChatLauncher.openChatStub(getActivity(), orderDetail.getOrderDetail().getZcOrder().getId() + "", orderDetail.getOrderDetail().getZcOrder().getShangChe() + "-" + orderDetail.getOrderDetail().getZcOrder().getXiaChe());
                                break;
                            default:
                                break;
                        }
                        // Every item closes the popup after its action.
                        popupWindow.dismiss();
                    }
                });
                ll.addView(text);
            }
            // The height is 41 dp per item for items 40 dp tall, so 4 items give 164 dp.
            popupWindow = new PopupWindow(view, DensityUtils.dpToPx(TravelMyActivity.this, 100),
                    DensityUtils.dpToPx(TravelMyActivity.this, menus.length * 41));
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F8F8F8")));
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.update();
        }
        popupWindow.showAsDropDown(v, 0, 0);
	}

	@Override
	public void showOrderDetail(final SFTodoOrderDetailData response) {
		// Stored first so that the handlers and onSuccess see the latest detail.
		orderDetail = response;
		if (!TextUtils.isEmpty(response.getOrderDetail().getZcOrder().getJieSongTime())) {
			DateTextUtils.setDepartureText(tvTime, response.getOrderDetail().getZcOrder().getJieSongTime() + "");
			// The raw departure time is also kept as a tag on the view, next to the formatted
			// text.
			tvTime.setTag(R.id.text_tag, response.getOrderDetail().getZcOrder().getJieSongTime());
		}
		String addr = "";
		// Point type 1 sets the start and 2 the end; every other stop is appended with a trailing
		// comma. Example: stops A and B give "A,B,", which the substring below trims to "A,B".
		for (SFTodoOrderDetailData.TransitListBean stationBean: response.getTransitList()) {
			if (1 == stationBean.getPointType()) {
				tvStartAddr.setText(stationBean.getName());
			} else if (2 == stationBean.getPointType()) {
				tvEndAddr.setText(stationBean.getName());
			} else {
				addr += stationBean.getName() + ",";
			}
		}
		if (!TextUtils.isEmpty(addr)) {
			tvChannelAddr.setVisibility(View.VISIBLE);
			tvChannelAddr.setText(addr.substring(0, addr.length() - 1) + "");
		}
		//乘客列表
		final List<SFTodoOrderDetailData.OrderDetailBean.MiniTicketOrderListBean> passengerLists = response.getOrderDetail().getMiniTicketOrderList();
		// Cleared before refilling so that repeated reloads do not duplicate rows; a small header
		// line goes first, then one row per ticket order.
		llPassenger.removeAllViews();

		TextView headItem = new TextView(TravelMyActivity.this);
		headItem.setText(Html.fromHtml(""));
		headItem.setPadding(0, 5, 0, 0);
		headItem.setTextSize(10F);
		llPassenger.addView(headItem);

		//填充乘客数据
		for (SFTodoOrderDetailData.OrderDetailBean.MiniTicketOrderListBean ticketOrderListBean: passengerLists) {
			addPassengerView(ticketOrderListBean);
		}
		int demandNum = response.getDemandCount();

		// Displayed counts are capped at 10, so 25 demands show as 10; the fellow-traveller list
		// is requested only when the count is non-zero.
		if (demandNum >= 10) {
			demandNum = 10;
		}

		tvFindTravel.setText("" + demandNum + "位乘客可邀请");
		if (demandNum != 0) {
			tvFindTravel.setVisibility(View.VISIBLE);
			viewLeftLine.setVisibility(View.VISIBLE);
			//查询顺风集乘客需求
			presenter.loadSamePersons(orderId, 10, 1);
		} else {
			tvFindTravel.setVisibility(View.GONE);
			viewLeftLine.setVisibility(View.GONE);
		}
        int visitedPerson = response.getVisitedCount();
        if (visitedPerson >= 10) {
            visitedPerson = 10;
        }
        tvVisitedNum.setText("" + visitedPerson);
        if (visitedPerson != 0) {
            tvVisitedNum.setVisibility(View.VISIBLE);
            viewRightLine.setVisibility(View.VISIBLE);
            // Visits are requested by the shift id, not by the order id.
            presenter.loadVisits(response.getShiftDetail().getShiftId(), 10, 1);
        } else {
            tvVisitedNum.setVisibility(View.GONE);
            viewRightLine.setVisibility(View.GONE);
        }

        //备注栏
        showRemarks(response.getTagNames(), response.getOrderDetail().getZcOrder().getDes());

        //座位设置
		llSeat.removeAllViews();
		// The seat row is rebuilt from scratch. The add button is appended first when seats do not
		// exceed maxSeats, and it is hidden at the maximum or in status 4. Then each seat not
		// taken by a ticket order is inserted at index 0 ahead of it. Example: 3 seats and 1
		// passenger give two empty seats followed by the button.
		int seats = response.getOrderDetail().getZcOrder().getCcrNum();
		//增加座位的按钮
		if (seats <= maxSeats) {
			llSeat.setVisibility(View.VISIBLE);
			View view = createAddSeatView();
			if (seats == maxSeats || response.getOrderDetail().getZcOrder().getStatus() == 4) {
				view.setVisibility(View.GONE);
			}
			llSeat.addView(view);
		}

		for (int i = 0; i < seats - response.getOrderDetail().getMiniTicketOrderList().size(); i++) {
			View view = createEmptySeatView();
			// In status 4 the empty seats lose their click handler and delete icon, so no seat can
			// be removed.
			if (response.getOrderDetail().getZcOrder().getStatus() == 4) {
				view.setOnClickListener(null);
				view.findViewById(R.id.iv_delete).setVisibility(View.GONE);
			}
			llSeat.addView(view, 0);
		}

		// Status 4 disables start and enables finish, each with a matching background.
		if (response.getOrderDetail().getZcOrder().getStatus() == 4) {
			tvBegin.setEnabled(false);
			tvBegin.setBackgroundResource(R.drawable.sf_draw_gray_dark_round);
			tvFinish.setEnabled(true);
			tvFinish.setBackgroundResource(R.drawable.sf_draw_yellow_round);
		}

	}

	//退票框
	void showReturnTicketDialog(final String ticketId) {
		// The dialog's first parameter is the refund reason; after the refund succeeds, the page
		// is marked changed and rebuilt through initView.
		new ReturnTicketDialog(TravelMyActivity.this, new UpdateCallback() {
			
			@Override
			public void onUpdate(Object... params) {
				String reason = "" + params[0];
				presenter.requestRefund(reason, ticketId, new UpdateCallback() {
					@Override
					public void onUpdate(Object... params) {
                        changed = true;
						initView();
					}
				});
			}
		}).show();
	}

	/**
	 * 弹框处理所有的备注
	 * @param requestId
	 * @param response
	 */
	@Override
	public void onSuccess(int requestId, HttpResponse response) {
		// Every successful response reaching this override is cast to TagsData. In this class the
		// only request issued is id 1 from requestOrderTags, which runs only after orderDetail is
		// loaded, so orderDetail is set when the dialog is prefilled below.
		super.onSuccess(requestId, response);
		TagsData tags = (TagsData)response.getData();
		UpdateRemarkDialog dialog = new UpdateRemarkDialog(this, new UpdateCallback() {
			@Override
			public void onUpdate(Object... params) {
				// The remark and the tag ids arrive as the dialog's first two parameters; after
				// submission the detail is reloaded so showRemarks redraws them.
				String remark = params[0]+"";
				String tagIds = params[1]+"";
				presenter.submitRemark(orderId, remark, tagIds, new UpdateCallback() {
					@Override
					public void onUpdate(Object... params) {
						presenter.loadOrderDetail(orderId);
						showToast("");
					}
				});
			}
		});
		dialog.setRemark(orderDetail.getShiftDetail().getRemark());
		dialog.showTags(tags, orderDetail.getTagNames());
		dialog.show();
	}
	
	/**
	 * Inflates one ticket-order row and appends it to llPassenger; the drop-off line appears only
	 * when the ticket has a drop-off name.
	 */
	void addPassengerView(final SFTodoOrderDetailData.OrderDetailBean.MiniTicketOrderListBean ticketOrder) {
		View view = View.inflate(TravelMyActivity.this, R.layout.sf_activity_travel_my_passenger, null);
		ImageView avatar = (ImageView) view.findViewById(R.id.iv_head);
		Glide.with(TravelMyActivity.this).load(ticketOrder.getTicket().getUserRecord().getHeadimgurl()).centerCrop().placeholder(R.drawable.sf_icon_passenger_head)
		.error(R.drawable.sf_icon_passenger_head).into(avatar);
		ViewUtils.setViewText(view, R.id.tv_name, ticketOrder.getTicket().getUserRecord().getNickname());
		ViewUtils.setViewText(view, R.id.tv_addr, "" + ticketOrder.getTicket().getGetonName() + "");
		if (ticketOrder.getTicket().getGetoffName() != null) {
			view.findViewById(R.id.tv_addr_down).setVisibility(View.VISIBLE);
			ViewUtils.setViewText(view, R.id.tv_addr_down, "" + ticketOrder.getTicket().getGetoffName() + "");
		} else {
			view.findViewById(R.id.tv_addr_down).setVisibility(View.GONE);
		}
		if (ticketOrder.getTicket().getStatusMove() == 2) {
			ViewUtils.setViewText(view, R.id.tv_status, "");
		} else {
			ViewUtils.setViewText(view, R.id.tv_status, "");
		}
		ImageView icCollect = (ImageView) view.findViewById(R.id.iv_collect);
		String str = "";
		// Pay status 0 selects the unpaid icon and any other value the paid one; the price is
		// rendered in red through HTML.
		if (ticketOrder.getTicket().getStatusPay() == 0) {
			icCollect.setImageDrawable(getResources().getDrawable(R.drawable.sf_icon_mytravel_unpay));
			str = "";
		} else {
			icCollect.setImageDrawable(getResources().getDrawable(R.drawable.sf_icon_mytravel_pay));
			str = "";
		}
		ViewUtils.setViewText(view, R.id.tv_unpaid, Html.fromHtml(str + "￥<font color=red>" + ticketOrder.getTicket().getTicketPrice() + "</font>元"));
		
		view.findViewById(R.id.iv_returnBack).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showReturnTicketDialog(ticketOrder.getTicket().getTicketId());
			}
		});

		view.findViewById(R.id.iv_call).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (ticketOrder != null && ticketOrder.getTicket() != null) {
					// The phone number is looked up by customer id. Because "" + params[0] turns
					// null into "null", a missing number fails the 11-character check and shows a
					// toast instead of dialling.
					BindMobilePresenter.loadBindMobile(TravelMyActivity.this, "" + ticketOrder.getTicket().getCustomerId(), new PhoneNumberCallback() {
						
						@Override
						public void onUpdate(Object... params) {
							String number = params[0]+"";
							if (!ArrayUtils.isEmpty(new String[]{number}) && number.length() == 11) {
								callPhone(number);
							} else {
								showToast("");
							}
						}
					});
				}
			}
		});

		llPassenger.addView(view);
	}

	/**
	 * 同一时段的乘客查询
	 * @param response
	 */
	@Override
	public void showSamePersons(SFSamePersonData response) {
		// The list is cleared first, so a null response leaves it empty and the tab title
		// unchanged. The title count is capped at 10, while visibility follows the uncapped total.
		llFellowTraveller.removeAllViews();
        if (response != null) {
            int demandNum = response.getTotalCount();
            if (demandNum >= 10) {
                demandNum = 10;
            }
            tvFindTravel.setText("" + demandNum + "位乘客可邀请");
            if (response.getTotalCount() != 0) {
                tvFindTravel.setVisibility(View.VISIBLE);
                viewLeftLine.setVisibility(View.VISIBLE);
            } else {
                tvFindTravel.setVisibility(View.GONE);
                viewLeftLine.setVisibility(View.GONE);
            }

			for (SFSamePersonData.ListBean person: response.getList()) {
				addFellowTravellerView(person);
			}
        }
	}

	/**
	 * 顺风集,添加一位同路乘客
	 * @param item
	 */
	void addFellowTravellerView(final SFSamePersonData.ListBean item) {
		View view = View.inflate(TravelMyActivity.this, R.layout.sf_activity_travel_my_fellow_traveller, null);
		ViewUtils.setViewText(view, R.id.tv_client_name, item.getUserInfo().getUserNick());
		ImageView clientHead = (ImageView) view.findViewById(R.id.iv_client_head);
		Glide.with(TravelMyActivity.this).load(item.getUserInfo().getUserHeadPicUrl()).centerCrop().placeholder(R.drawable.sf_icon_passenger_head)
		.error(R.drawable.sf_icon_passenger_head).into(clientHead);
		ViewUtils.setViewText(view, R.id.tv_startAddr, item.getDemand().getShangChe());
		ViewUtils.setViewText(view, R.id.tv_endAddr, item.getDemand().getXiaChe());

		if (!TextUtils.isEmpty(item.getDemand().getJieSongTime())) {
			ViewUtils.setViewText(view, R.id.tv_time, DateTextUtils.formatDepartureTime(item.getDemand().getJieSongTime()));
		}

		ViewUtils.setViewText(view, R.id.tv_client_price, Html.fromHtml("出价：<font color=red>￥<big>" + item.getDemand().getPrice() + ""));

		ViewUtils.setViewText(view, R.id.tv_fellow_num, "" + item.getDemand().getCcrNum() + "");
		
		view.findViewById(R.id.tv_client_invite).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//邀请乘客
				presenter.loadDemand(orderId, "" + item.getDemand().getId(), new UpdateCallback() {
					
					@Override
					public void onUpdate(Object... params) {
                        changed=true;
						selectTab(0);
						initView();
					}
				});
			}
		});
		view.findViewById(R.id.tv_client_phone).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (item.getUserInfo() != null && item.getUserInfo() != null) {
					// Same lookup as for passenger calls, keyed by the user id; only 11-character
					// numbers are dialled.
					BindMobilePresenter.loadBindMobile(TravelMyActivity.this, "" + item.getUserInfo().getUserId(), new PhoneNumberCallback() {
						
						@Override
						public void onUpdate(Object... params) {
							String number = params[0]+"";
							if (!ArrayUtils.isEmpty(new String[]{number}) && number.length() == 11) {
								callPhone(number);
							} else {
								showToast("");
							}
						}
					});
				}
			}
		});
		view.findViewById(R.id.tv_client_im).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (item != null) {
					ChatLauncher.openChatStub(TravelMyActivity.this, "" + item.getUserInfo().getUserId(), item.getUserInfo().getUserNick());
				}
			}
		});
		llFellowTraveller.addView(view);
	}

	/**
	 * 展示已拜访的人数
	 * @param response
     */
    @Override
    public void showVisits(VisitData response) {
        // Clears and refills the visited list from the response's user list, one row per user.
        llVisitedNum.removeAllViews();
        for (VisitData.UserListBean item : response.getUserList()) {
            addVisitedView(item);
        }
    }

    /**
     * 添加一位已拜访的用户
     * @param item
     */
    void addVisitedView(final VisitData.UserListBean item) {
        View view = View.inflate(TravelMyActivity.this, R.layout.sf_activity_travel_my_visited, null);
        ImageView clientHead = (ImageView) view.findViewById(R.id.iv_client_head);
        Glide.with(TravelMyActivity.this).load(item.getUserHeadPicUrl()).centerCrop().placeholder(R.drawable.sf_icon_passenger_head)
                .error(R.drawable.sf_icon_passenger_head).into(clientHead);
        String strSex = item.getUserSex() == 1 ? "" : "";
        ViewUtils.setViewText(view, R.id.tv_demand_name, item.getUserNick() + "" + strSex + "");
        ViewUtils.setViewText(view, R.id.tv_demand_time, DateTextUtils.formatDepartureTime(item.getVisitedDate()) + "");
        llVisitedNum.addView(view);
    }

    /**
	 * 设置标签 备注
	 */
	private void showRemarks(String tags, String remarks) {
		// The remark panel shows when either tags or remark text exist; otherwise it is cleared
		// and hidden. The tags form a comma-separated string that is split into unchecked grey
		// chips, so "a,b" gives two chips. The remark text view is hidden when the remark is
		// empty.
		if ((tags != null && tags.length() > 0) || !TextUtils.isEmpty(remarks)) {
			llTravelRemarkDetail.removeAllViews();
			llTravelRemarkDetail.setVisibility(View.VISIBLE);
			View itemLayout = View.inflate(this, R.layout.sf_activity_travel_complete_item_remark, null);
			itemLayout.findViewById(R.id.view_bottom_line).setVisibility(View.GONE);
			FlowLayout remaskFlowLayout = (FlowLayout) itemLayout.findViewById(R.id.fl_travel_remark_impression);
			remaskFlowLayout.setPadding(DensityUtils.dpToPx(this, 5), DensityUtils.dpToPx(this, 5), DensityUtils.dpToPx(this, 5), DensityUtils.dpToPx(this, 5));
			TextView remarkInfo = (TextView) itemLayout.findViewById(R.id.tv_content);
			if (!TextUtils.isEmpty(remarks)) {
				remarkInfo.setVisibility(View.VISIBLE);
				remarkInfo.setText(remarks);
			} else {
				remarkInfo.setVisibility(View.GONE);
			}
			if (tags !=null && (tags.indexOf(",") != -1 || tags.length() > 0)) {
				String[] attrs = tags.split(",");
				for (int i = 0; i <attrs.length; i++) {
					View child = View.inflate(this, R.layout.sf_activity_travel_remark_item, null);
					CheckBox chip = (CheckBox) child.findViewById(R.id.cb_impression);
					chip.setChecked(false);
					chip.setBackgroundResource(R.drawable.sf_draw_gary_bg);
					chip.setTextColor(ContextCompat.getColor(this, R.color.gray_999999));
					chip.setText(attrs[i]);
					chip.setPadding(10, 10, 10, 10);
					remaskFlowLayout.addView(child);
				}
			} else {
				remaskFlowLayout.setVisibility(View.GONE);
			}
			llTravelRemarkDetail.addView(itemLayout);
		} else {
			llTravelRemarkDetail.removeAllViews();
			llTravelRemarkDetail.setVisibility(View.GONE);
		}

	}

	/**
	 * Requests the tag list with id 1 and no parameters; the response is handled in onSuccess.
	 */
	private void requestOrderTags() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		request(1, ApiUrls.orderTagListUrl, params, TagsData.class, true);
	}
}
