package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CacheManagerTest {

    @Test
    public void valuesSurviveANewInstanceAndMissingKeysReadAsDefaults() {
        CacheManager.getInstance(RuntimeEnvironment.getApplication()).put("login_islogin", (Serializable) true);
        CacheManager.get(RuntimeEnvironment.getApplication()).put("historyAirNo", new ArrayList<String>(Arrays.asList("MU5101")));
        CacheManager.getInstance(RuntimeEnvironment.getApplication()).put("tab/index", 2);

        CacheManager cache = CacheManager.getInstance(RuntimeEnvironment.getApplication());
        assertTrue(cache.getBoolean("login_islogin", false));
        assertEquals(Arrays.asList("MU5101"), cache.getAsObject("historyAirNo"));
        assertEquals(2, cache.getInt("tab/index", -1).intValue());
        assertEquals(-1, cache.getInt("missing", -1).intValue());
        assertNull(cache.getString("missing"));
    }
}
