/*
 * Stand-in for com.hoho.android.usbserial (usb-serial-for-android), which no registry serves:
 * only the members that com.seldatec.scalelib.ScaleLib calls.
 */
package com.hoho.android.usbserial.driver;

import android.hardware.usb.UsbDevice;

import java.util.List;

/** A driver bound to one attached USB serial device. */
public interface UsbSerialDriver {

    UsbDevice getDevice();

    List<UsbSerialPort> getPorts();
}
