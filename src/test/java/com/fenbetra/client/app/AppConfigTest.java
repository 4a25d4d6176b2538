package com.fenbetra.client.app;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppConfigTest {

    private final String server = System.getProperty(AppConfig.SERVER_PROPERTY);

    @After
    public void restoreServer() {
        if (server == null) {
            System.clearProperty(AppConfig.SERVER_PROPERTY);
        } else {
            System.setProperty(AppConfig.SERVER_PROPERTY, server);
        }
    }

    @Test
    public void hostsComeFromTheSettingUnlessTheServerPropertyReplacesThem() {
        System.clearProperty(AppConfig.SERVER_PROPERTY);
        AppConfig.init(RuntimeEnvironment.getApplication());
        assertEquals("http://127.0.0.1:8090", AppConfig.getInstance().getEnvironment().getMinibusBaseUrl());
        assertEquals("http://127.0.0.1:8090", AppConfig.getInstance().getConfig().getBizHost());

        System.setProperty(AppConfig.SERVER_PROPERTY, "http://127.0.0.1:43210");
        assertEquals("http://127.0.0.1:43210", AppConfig.getInstance().getEnvironment().getBaseUrl());
        assertEquals("http://127.0.0.1:43210", AppConfig.getInstance().getConfig().getWebHost());
    }
}
