package com.fenbetra.client.activity.bookcar;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.fenbetra.client.AppDriver;
import com.fenbetra.client.AppTestRunner;
import com.fenbetra.client.R;
import com.fenbetra.client.bean.AddressDataBaseBean;
import com.fenbetra.client.bean.data.EavluationData;
import com.fenbetra.client.bean.data.FeeData;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class EvaluationActivityTest {

    @Test
    public void aDayFareWithoutAPackageTotalsItsRows() {
        EavluationData data = new EavluationData();
        data.setDatatimestr("2024-05-10 14:00");
        data.setStartAddress(place(23.137, 113.327));
        data.setEndAddress(place(23.112, 113.324));
        EvaluationActivity screen = (EvaluationActivity) AppDriver.open(
                new Intent(AppDriver.app(), EvaluationActivity.class).putExtra("data", data));

        FeeData fee = new FeeData();
        fee.setNightStartTime("23:00");
        fee.setNightEndTime("06:00");
        fee.setDayStartingPrice(10);
        fee.setDayJourneyPrice(2);
        fee.setOverKm(20);
        fee.setOverKmAgain(1.5);
        fee.setOverTime(60);
        screen.km = 30;
        screen.time = 0;
        screen.renderFee(fee);
        assertEquals("80.00元", ((TextView) screen.findViewById(R.id.total_amount)).getText().toString());
    }

    private static AddressDataBaseBean place(double lat, double lng) {
        AddressDataBaseBean place = new AddressDataBaseBean();
        place.setLat(lat);
        place.setLng(lng);
        return place;
    }
}
