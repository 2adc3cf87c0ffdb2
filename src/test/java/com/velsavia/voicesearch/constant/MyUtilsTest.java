/*
 * Exercises MyUtils' static helpers directly against the Robolectric application: parsing and
 * formatting dates by pattern, the seconds-zeroing time skip, showing a toast and checking a
 * permission.
 */
package com.velsavia.voicesearch.constant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.ParseException;
import java.util.Calendar;

/** MyUtils' date, toast and permission helpers. */
@RunWith(RobolectricTestRunner.class)
public class MyUtilsTest {
    @Test
    public void datesRoundTripAndTheSkipZeroesOnlyTheSeconds() throws ParseException {
        long date = MyUtils.getdatefromstring("dd/MM/yyyy HH:mm", "15/12/2026 10:15");
        // Formatting with the same pattern returns exactly the parsed text.
        assertEquals("15/12/2026 10:15", MyUtils.gettimestring(date, "dd/MM/yyyy HH:mm"));

        long now = System.currentTimeMillis();
        Calendar skip = Calendar.getInstance();
        skip.setTimeInMillis(MyUtils.gettimeskip(5));
        assertEquals(0, skip.get(Calendar.SECOND));
        // Seconds are zeroed after adding five minutes. For example, 10:15:40 becomes 10:20:00,
        // which is 4 min 20 s ahead, and integer division gives 4; at exactly 10:15:00 it gives 5.
        long minutes = (skip.getTimeInMillis() - now) / 60000;
        assertTrue(minutes == 4 || minutes == 5);
    }

    @Test(expected = ParseException.class)
    public void aDateOffTheFormatThrows() throws ParseException {
        // Text that does not fit the pattern throws ParseException to the caller.
        MyUtils.getdatefromstring("dd/MM/yyyy", "December 15");
    }

    @Test
    public void toastAndPermissionCheck() {
        Application app = RuntimeEnvironment.getApplication();
        MyUtils.Toast(app, "hello");
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
        // Robolectric starts with the permission denied, so the check is false until it is
        // granted.
        assertFalse(MyUtils.checkPermission(app, Manifest.permission.READ_CONTACTS));
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        assertTrue(MyUtils.checkPermission(app, Manifest.permission.READ_CONTACTS));
    }
}
