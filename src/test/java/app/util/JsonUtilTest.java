package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonUtilTest {

    public static class Row {
        String name;
        int seats;
        java.util.Date day;
    }

    @Test
    public void parsesAListOfObjectsIntoBeans() throws Exception {
        List<Row> rows = JsonUtil.parseJsonList(
                "[{\"name\":\"A\",\"seats\":4,\"day\":\"2026-12-14\"},{\"name\":\"B\",\"day\":\"14/12\"}]", Row.class);
        assertEquals(2, rows.size());
        assertEquals("A", rows.get(0).name);
        assertEquals(4, rows.get(0).seats);
        assertEquals(2026 - 1900, rows.get(0).day.getYear());
        assertNull(rows.get(1).day);
        assertEquals("", JsonUtil.jsonStringToMap("{\"k\":null}").get("k"));
    }
}
