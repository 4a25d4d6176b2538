package com.fenbetra.client.base.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fenbetra.client.utils.TimeUtils;

import java.util.Calendar;

import org.junit.Test;

public class DateUtilsTest {

    @Test
    public void serverTimesAreReformattedShiftedAndCountedInDays() {
        assertEquals("09:05", DateUtils.formatDate("2026-12-14 09:05:30", "HH:mm"));
        assertEquals("2026.12.14", DateUtils.formatDate("2026-12-14", "yyyy.MM.dd"));
        assertEquals("soon", DateUtils.formatDate("soon", "HH:mm"));
        assertNull(DateUtils.parse("14/12/2026"));
        assertEquals("2026-12-14 08:35:30", TimeUtils.addMinutes("2026-12-14 09:05:30", -30));
        assertEquals(3, DateUtils.daysBetween(DateUtils.parse("2026-12-14 23:59:00"), DateUtils.parse("2026-12-17 00:01:00")));

        Calendar saturday = Calendar.getInstance();
        saturday.setTime(DateUtils.parse("2026-12-19"));
        assertFalse(DateUtils.isWorkday(saturday));
        saturday.add(Calendar.DAY_OF_MONTH, 2);
        assertTrue(DateUtils.isWorkday(saturday));
    }
}
