package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ArrayUtilsTest {

    @Test
    public void nullBlankAndTheTextNullCountAsEmpty() {
        assertTrue(ArrayUtils.isEmpty(new String[]{"" + null}));
        assertTrue(ArrayUtils.isEmpty(" ", null));
        assertFalse(ArrayUtils.isEmpty("", "备注"));
        assertTrue(ArrayUtils.isAnyEmpty("", "备注"));
        assertEquals("12.50", ArrayUtils.formatMoney(12.5));
    }
}
