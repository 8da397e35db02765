/*
 * Tests ScaleLib against the UsbScale Robolectric shadow, once with a scale attached and showing a
 * set weight, and once with no scale. Config gives these tests a plain Application, so the app's
 * own application class is not created.
 */
package com.seldatec.scalelib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.zalvador.pos.standins.UsbScale;

/** ScaleLib finds the USB scale, opens its serial port and reads the weight on it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = UsbScale.class)
public class ScaleLibTest {

    @Test
    public void readsTheWeightOnTheScale() {
        Application context = RuntimeEnvironment.getApplication();
        UsbScale.attach(context);
        // ScaleLib must give back the weight and unit exactly as the strings put here.
        UsbScale.put("1.250", "kg");
        ScaleLib scale = new ScaleLib(context);

        scale.connect();
        WeightData data = scale.readScale();

        assertEquals("1.250", data.getWeight());
        assertEquals("kg", data.getUnit());
    }

    @Test
    public void withoutAScaleNothingIsOpenedAndNothingRead() {
        ScaleLib scale = new ScaleLib(RuntimeEnvironment.getApplication());

        // connect must not throw when no scale is attached, and readScale then gives null.
        scale.connect();

        assertNull(scale.readScale());
    }
}
