/*
 * Pins the output of TimeUtils's duration formatting and unit conversions for millisecond inputs.
 */
package com.music.play.equalizer.and.booster.niceapp.equalizerplus.utils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class TimeUtilsTest {

    @Test
    public void formatsMinutesAndSecondsThenHoursFromAnHourOn() {
        // Parts of a second are dropped, so 999 ms gives "0:00"; the hour field appears only from
        // 3600000 ms.
        assertEquals("0:00", TimeUtils.formatDuration(999));
        assertEquals("1:05", TimeUtils.formatDuration(65000));
        assertEquals("59:59", TimeUtils.formatDuration(3599000));
        assertEquals("1:00:00", TimeUtils.formatDuration(3600000));
        assertEquals("1:02:03", TimeUtils.formatDuration(3723000));
    }

    @Test
    public void givesWholeUnitsOfADuration() {
        assertEquals(1, TimeUtils.getHourForDuration(5400000));
        // Minutes count over the whole duration, 90 for 1.5 hours, not the minute within the hour.
        assertEquals(90, TimeUtils.getMinuteForDuration(5400000));
        assertEquals(5400, TimeUtils.getSecondForDuration(5400500));
    }
}
