package com.fenbetra.client.base.listener.callback;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class PhoneNumberCallbackTest {

    @Test
    public void everyNameTheCallersUseReachesTheOneMethodAScreenOverrides() {
        final List<Object> received = new ArrayList<Object>();
        PhoneNumberCallback phone = new PhoneNumberCallback() {
            @Override
            public void onPhoneNumber(Object... data) {
                received.add(data[0]);
            }
        };
        phone.onSuccess("13800000000");
        phone.onResult(true);
        PhoneNumberCallback selection = new PhoneNumberCallback() {
            @Override
            public void onCallback(Object... data) {
                received.add(data[0]);
            }
        };
        selection.onSelected("商务车");

        assertEquals("[13800000000, true, 商务车]", received.toString());
    }
}
