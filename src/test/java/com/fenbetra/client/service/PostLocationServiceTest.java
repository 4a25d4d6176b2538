package com.fenbetra.client.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import com.fenbetra.client.AppTestRunner;
import com.fenbetra.client.AppDriver;
import com.fenbetra.server.StandInServer;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class PostLocationServiceTest {

    @Test
    public void theLocationSentThroughTheActionReachesTheServer() {
        // As AutoSendOrderActivity sends the location after a cancel.
        Bundle bundle = new Bundle();
        bundle.putInt("type", 2);
        bundle.putLong("orderId", 7301);
        bundle.putString("gpsLng", "113.3284");
        bundle.putString("gpsLat", "23.1374");
        AppDriver.app().startService(new Intent("com.fenbetra.client.service.PostLocationServiceAction")
                .setPackage(AppDriver.app().getPackageName()).putExtra("bundle", bundle));
        // The action resolves to PostLocationService through the manifest.
        assertTrue(AppDriver.runStartedServices().stream().anyMatch(service -> service instanceof PostLocationService));
        assertTrue(AppDriver.await(() -> record("7301") != null));
        assertEquals("2", record("7301").get("type"));
        assertEquals("23.1374", record("7301").get("gpsLat"));
    }

    private static Map<String, String> record(String orderId) {
        for (Map<String, String> record : StandInServer.get().store().more.gpsRecords()) {
            if (orderId.equals(record.get("orderId"))) {
                return record;
            }
        }
        return null;
    }
}
