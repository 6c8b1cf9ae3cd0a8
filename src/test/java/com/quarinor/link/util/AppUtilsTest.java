package com.quarinor.link.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

    @Test
    public void sportValuesAreFormattedForTheSportScreens() {
        assertEquals("05'30\"", AppUtils.formatPace(330));
        assertEquals("00'00\"", AppUtils.formatPace(0));
        assertEquals("5.23", AppUtils.formatDistance(5230 / 1000.0));
        assertEquals("2.35", AppUtils.formatDistance(2350 / 1000f));
        assertEquals("25.0", AppUtils.formatSpeed(250000 / 10000.0));
        assertEquals("25.34", AppUtils.formatSpeed((float) (253400 / 10000.0)));
        assertEquals("25", AppUtils.formatDecimal(25000 / 1000.0));
        assertEquals("2.5", AppUtils.formatDecimal(25000 / 10000.0));
        assertEquals("01:02:05", AppUtils.formatDuration(3725));
        assertEquals("02:43", AppUtils.formatTime(163));
        assertEquals("1:00:00", AppUtils.formatTime(3600));
    }

    @Test
    public void accountInputsAreChecked() {
        assertTrue(AppUtils.isMailValid("runner@example.com"));
        assertFalse(AppUtils.isMailValid("runner@example"));
        assertFalse(AppUtils.isMailValid("runner.example.com"));
        assertTrue(AppUtils.isPasswordValid("abc123"));
        assertFalse(AppUtils.isPasswordValid("abc12"));
        assertFalse(AppUtils.isPasswordValid("abc 123"));
        assertFalse(AppUtils.isPasswordValid("abcdefghijklmnopq"));
        assertTrue(AppUtils.isNicknameValid("Läufer_7"));
        assertFalse(AppUtils.isNicknameValid("a<b>"));
    }
}
