package com.fenbetra.client.activity.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.fenbetra.client.AppDriver;
import com.fenbetra.client.FenbeTraApplication;
import com.fenbetra.client.R;
import com.fenbetra.client.AppTestRunner;
import com.fenbetra.client.activity.main.MainActivity;
import com.fenbetra.client.activity.main.RideBooking;
import com.fenbetra.client.activity.main.config.MainPopConfig;
import com.fenbetra.client.bean.SubmitOrderBean;
import com.fenbetra.server.Rides;
import com.fenbetra.server.StandInServer;
import com.fenbetra.server.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(AppTestRunner.class)
public class TakeCarFragmentTest {

    @Test
    public void aRideNowFromTypedAddressesIsBookedAtTheEstimatedFareAndASecondGoesToTheUnfinishedOne() {
        MainActivity main = RideBooking.mainScreen("13800007001");
        TakeCarFragment ride = main.takeCarFragment;
        String start = ((TextView) ride.getView().findViewById(R.id.tv_startAddr)).getText().toString();

        RideBooking.pickPlace(main, ride.getView().findViewById(R.id.tv_endAddr), "广州塔");
        TextView price = (TextView) ride.getView().findViewById(R.id.tv_price);
        assertTrue(AppDriver.await(() -> price.getText().length() > 0));
        ride.getView().findViewById(R.id.tv_submit).performClick();

        Intent waiting = RideBooking.nextStarted();
        List<Rides.Order> orders = StandInServer.get().store().rides.ordersOf("13800007001");
        assertEquals(1, orders.size());
        Rides.Order order = orders.get(0);
        assertEquals(start, order.params.get("shangChe"));
        assertEquals("广州塔", order.params.get("xiaChe"));
        assertEquals("1", order.params.get("cityId"));
        assertEquals(23.112, Double.parseDouble(order.params.get("xiaCheLat")), 1e-6);
        assertEquals(2, order.serviceType);
        assertEquals("约" + String.format("%.2f", order.fare) + "元", price.getText().toString());
        assertEquals("com.fenbetra.client.activity.decide.AutoSendOrderActivity", waiting.getComponent().getClassName());
        assertEquals(order.id, ((SubmitOrderBean) waiting.getSerializableExtra("order")).getId());
        assertFalse(waiting.getBooleanExtra("isEnt", true));

        ride.getView().findViewById(R.id.tv_submit).performClick();
        Intent orderList = RideBooking.nextStarted();
        assertEquals("com.fenbetra.client.activity.fragement.OrderListActivity", orderList.getComponent().getClassName());
        assertTrue(ShadowToast.showedToast(main.getString(R.string.onew_order_hasOrder)));
        assertEquals(1, StandInServer.get().store().rides.ordersOf("13800007001").size());
    }

    @Test
    public void aReservationWithoutAnEndOrATimeIsNotSent() {
        MainActivity main = RideBooking.mainScreen("13800007002");
        TakeCarFragment ride = main.takeCarFragment;
        View address = ride.getView().findViewById(R.id.addressView);
        address.findViewById(R.id.tv_after).performClick();
        assertEquals(2, ride.rideState);
        assertEquals("您要去哪儿", ((TextView) address.findViewById(R.id.tv_endAddr)).getHint().toString());
        assertFalse(ride.isSubmitVisible());

        RideBooking.pickPlace(main, address.findViewById(R.id.tv_endAddr), "广州塔");
        View submit = ride.getView().findViewById(R.id.submitView);
        TextView price = (TextView) submit.findViewById(R.id.tv_price);
        assertTrue(AppDriver.await(() -> price.getText().length() > 0));
        submit.findViewById(R.id.tv_submit).performClick();
        assertTrue(AppDriver.await(() -> ShadowToast.showedToast("请选择预约时间")));
        assertTrue(StandInServer.get().store().rides.ordersOf("13800007002").isEmpty());
    }

    @Test
    public void anAirportPickupTakesTheFlightsArrivalAsItsStartAndSendsTheFlightNumber() {
        MainActivity main = RideBooking.mainScreen("13800007003");
        RideBooking.chooseTab(main, 1);
        TakeCarFragment ride = main.takeCarFragment;
        assertEquals(3, ride.rideState);

        Activity flights = RideBooking.openPicker(main, ride.getView().findViewById(R.id.tv_startAddr));
        ((TextView) flights.findViewById(R.id.et_flightno)).setText("cz3101");
        flights.findViewById(R.id.tv_search).performClick();
        View today = RideBooking.dialogView(R.id.confirm);
        assertTrue(AppDriver.await(() -> {
            today.performClick();
            return flights.isFinishing();
        }));
        RideBooking.returnResult(main, flights);
        assertEquals("广州白云国际机场", ((TextView) ride.getView().findViewById(R.id.tv_startAddr)).getText().toString());

        RideBooking.pickPlace(main, ride.getView().findViewById(R.id.tv_endAddr), "天河城");
        TextView price = (TextView) ride.getView().findViewById(R.id.tv_price);
        assertTrue(AppDriver.await(() -> price.getText().length() > 0));
        ride.getView().findViewById(R.id.tv_submit).performClick();
        RideBooking.nextStarted();
        Rides.Order order = StandInServer.get().store().rides.ordersOf("13800007003").get(0);
        assertEquals(3, order.serviceType);
        assertEquals("cz3101", order.params.get("hangBanCode"));
        assertEquals("CAN", order.params.get("airCode"));
        assertEquals("广州白云国际机场", order.params.get("shangChe"));
        assertTrue(order.params.get("shangCheTime"), order.params.get("shangCheTime").matches("\\d{4}-\\d\\d-\\d\\d 11:40:00"));
    }

    @Test
    public void aStationDropOffGoesFromTheLocatedStartToAStationOfTheCity() {
        MainActivity main = RideBooking.mainScreen("13800007004");
        RideBooking.chooseTab(main, 2);
        TakeCarFragment ride = main.takeCarFragment;
        View address = ride.getView().findViewById(R.id.addressView);
        address.findViewById(R.id.tv_stationGo).performClick();
        assertEquals(6, ride.rideState);
        TextView start = (TextView) address.findViewById(R.id.tv_startAddr);
        assertTrue(AppDriver.await(() -> "天河城".equals(start.getText().toString())));

        Activity stations = RideBooking.openPicker(main, address.findViewById(R.id.tv_endAddr));
        RideBooking.pickFirst(stations, null);
        RideBooking.returnResult(main, stations);
        TextView price = (TextView) ride.getView().findViewById(R.id.tv_price);
        assertTrue(AppDriver.await(() -> price.getText().length() > 0));
        ride.getView().findViewById(R.id.tv_submit).performClick();
        RideBooking.dialogView(R.id.confirm).performClick();
        TextView time = (TextView) ride.getView().findViewById(R.id.submitView).findViewById(R.id.tv_time);
        assertTrue(AppDriver.await(() -> time.getText().length() > 0));
        ride.getView().findViewById(R.id.tv_submit).performClick();
        RideBooking.nextStarted();
        Rides.Order order = StandInServer.get().store().rides.ordersOf("13800007004").get(0);
        assertEquals(6, order.serviceType);
        assertEquals("广州南站", order.params.get("xiaChe"));
        assertEquals("4", order.params.get("airportId"));
        assertEquals(time.getText() + ":00", order.params.get("shangCheTime"));
    }

    @Test
    public void aSpecialLineIsBookedWithItsServiceTypeAndTheBackArrowReturnsToThePlaces() {
        MainActivity main = RideBooking.mainScreen("13800007008");
        RideBooking.chooseTab(main, 405);
        TakeCarFragment ride = main.takeCarFragment;
        assertEquals(13, ride.rideState);
        TextView end = (TextView) ride.getView().findViewById(R.id.tv_endAddr);
        RideBooking.pickPlace(main, end, "广州塔");
        assertTrue(ride.isSubmitVisible());
        main.findViewById(R.id.iv_back).performClick();
        assertFalse(ride.isSubmitVisible());
        assertEquals(View.VISIBLE, main.findViewById(R.id.horizontalScrollView).getVisibility());
        assertEquals("", end.getText().toString());

        RideBooking.pickPlace(main, end, "广州南站");
        TextView price = (TextView) ride.getView().findViewById(R.id.tv_price);
        assertTrue(AppDriver.await(() -> price.getText().length() > 0));
        ride.getView().findViewById(R.id.tv_submit).performClick();
        RideBooking.dialogView(R.id.confirm).performClick();
        TextView time = (TextView) ride.getView().findViewById(R.id.submitView).findViewById(R.id.tv_time);
        assertTrue(AppDriver.await(() -> time.getText().length() > 0));
        ride.getView().findViewById(R.id.tv_submit).performClick();
        RideBooking.nextStarted();
        Rides.Order order = StandInServer.get().store().rides.ordersOf("13800007008").get(0);
        assertEquals(13, order.serviceType);
        assertEquals("广州南站", order.params.get("xiaChe"));
    }

    @Test
    public void theDriversNearTheStartAreCarsOnTheMapThatShowTheirDriverWhenTapped() {
        MainActivity main = RideBooking.mainScreen("13800007005");
        main.takeCarFragment.getView().findViewById(R.id.iv_location).performClick();
        TextureMapView map = (TextureMapView) main.takeCarFragment.getView().findViewById(R.id.mapView);
        Rides.Driver near = null;
        for (String id : new String[]{"2001", "2002", "2003"}) {
            Rides.Driver driver = StandInServer.get().store().rides.driver(id);
            if (near == null && !driver.busy) {
                near = driver;
            }
        }
        Rides.Driver free = near;
        PopupWindow[] shown = new PopupWindow[1];
        assertTrue(AppDriver.await(() -> {
            Point car = map.getMap().getProjection().toScreenLocation(new LatLng(free.lat, free.lng));
            map.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, car.x, car.y, 0));
            map.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, car.x, car.y, 0));
            shown[0] = shadowOf(AppDriver.app()).getLatestPopupWindow();
            return shown[0] != null && shown[0].isShowing();
        }));
        View driver = shown[0].getContentView();
        assertEquals(free.name.substring(0, 1) + "师傅", ((TextView) driver.findViewById(R.id.name)).getText().toString());
        assertEquals(free.carNo, ((TextView) driver.findViewById(R.id.licensePlate)).getText().toString());
    }

    @Test
    public void theCityAndPassengerPickersSetWhereTheRideStartsAndWhoRides() {
        MainActivity main = RideBooking.mainScreen("13800007006");
        TakeCarFragment ride = main.takeCarFragment;
        Activity places = RideBooking.openPicker(main, ride.getView().findViewById(R.id.tv_startAddr));
        Activity cities = RideBooking.openPicker(places, places.findViewById(R.id.tv_city));
        ListView list = (ListView) cities.findViewById(R.id.city_select_list_view);
        for (int i = 0; i < list.getCount(); i++) {
            if ("深圳".equals(list.getItemAtPosition(i))) {
                list.performItemClick(null, i, i);
                break;
            }
        }
        RideBooking.returnResult(places, cities);
        assertEquals("深圳", ((TextView) places.findViewById(R.id.tv_city)).getText().toString());
        RideBooking.pickFirst(places, "世界之窗");
        RideBooking.returnResult(main, places);
        RideBooking.pickPlace(main, ride.getView().findViewById(R.id.tv_endAddr), "深圳北站");

        Activity passengers = RideBooking.openPicker(main, ride.getView().findViewById(R.id.tv_changeCustomer));
        ((TextView) passengers.findViewById(R.id.contact_edit_name)).setText("张三");
        ((TextView) passengers.findViewById(R.id.contact_edit_phone)).setText("13912345678");
        passengers.findViewById(R.id.nav_right_text_button).performClick();
        RideBooking.returnResult(main, passengers);
        assertEquals("张三:13912345678", ((TextView) ride.getView().findViewById(R.id.tv_changeCustomer)).getText().toString());

        TextView price = (TextView) ride.getView().findViewById(R.id.tv_price);
        assertTrue(AppDriver.await(() -> price.getText().length() > 0));
        ride.getView().findViewById(R.id.tv_submit).performClick();
        RideBooking.nextStarted();
        Rides.Order order = StandInServer.get().store().rides.ordersOf("13800007006").get(0);
        assertEquals("世界之窗", order.params.get("shangChe"));
        assertEquals("深圳北站", order.params.get("xiaChe"));
        assertEquals("张三", order.params.get("ccrName"));
        assertEquals("13912345678", order.params.get("ccrPhone"));
    }

    @Test
    public void anEnterpriseRideIsEstimatedAndBookedOnTheCompanyAccount() {
        MainActivity main = RideBooking.mainScreen("13800007007");
        Store.User user = StandInServer.get().store().user("13800007007");
        user.customType = 1;
        user.money = 500;
        main.sendBroadcast(new Intent(MainPopConfig.ActionNames.REFRESH_USER));
        assertTrue(AppDriver.await(() -> FenbeTraApplication.getInstance().getMenuData() != null
                && FenbeTraApplication.getInstance().getMenuData().getIsEnterpriseAcc() == 1));
        main.findViewById(R.id.iv_allPurposeType).performClick();
        TextView enterprise = (TextView) shadowOf(AppDriver.app()).getLatestPopupWindow().getContentView()
                .findViewById(MainPopConfig.POP_TITLE_IDS[3]);
        assertEquals("企业用车", enterprise.getText().toString());
        enterprise.performClick();
        TakeCarFragment ride = main.takeCarFragment;

        RideBooking.pickPlace(main, ride.getView().findViewById(R.id.tv_endAddr), "广州塔");
        TextView price = (TextView) ride.getView().findViewById(R.id.tv_price);
        assertTrue(AppDriver.await(() -> price.getText().length() > 0));
        ride.getView().findViewById(R.id.tv_submit).performClick();
        Intent waiting = RideBooking.nextStarted();
        Rides.Order order = StandInServer.get().store().rides.ordersOf("13800007007").get(0);
        assertTrue(order.enterprise);
        assertEquals("15", order.params.get("origin"));
        assertTrue(waiting.getBooleanExtra("isEnt", false));
    }
}
