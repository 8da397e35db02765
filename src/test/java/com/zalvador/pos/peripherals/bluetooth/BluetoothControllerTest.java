/*
 * Wires a BluetoothController, a DeviceRecyclerViewAdapter and a RecyclerViewProgressEmptySupport
 * list into a plain Robolectric activity. The Robolectric Bluetooth adapter is enabled, and
 * BluetoothDisplay supplies a device that can come into range and answer a pairing request. The
 * finder listener records every loading and pairing callback in events, in order, and switches the
 * list's progress state. Each test compares events with the exact sequence expected. layout()
 * drains the main looper, where broadcasts are delivered, and then measures and lays out the list
 * so that found devices exist as child rows.
 */
package com.zalvador.pos.peripherals.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.zalvador.pos.peripherals.bluetooth.view.DeviceRecyclerViewAdapter;
import com.zalvador.pos.peripherals.bluetooth.view.ListInteractionListener;
import com.zalvador.pos.peripherals.bluetooth.view.RecyclerViewProgressEmptySupport;
import com.zalvador.pos.standins.BluetoothDisplay;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * J27: the Bluetooth finder lists what a discovery finds and pairs the tapped device, with the
 * controller, its adapter and the list view joined as BluetoothFinderDialog joins them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BluetoothControllerTest {

    private Activity activity;
    private BluetoothAdapter adapter;
    /**
     * Callback names in the order they arrived, compared whole with List.of sequences.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * Set when a row is tapped.
     */
    private BluetoothDevice clicked;
    /**
     * Set by the pairing result, whether it succeeded or failed.
     */
    private BluetoothDevice paired;
    private RecyclerViewProgressEmptySupport list;
    private View emptyView;
    private BluetoothController bluetooth;
    private BluetoothDisplay display;

    private final ListInteractionListener<BluetoothDevice> finder = new ListInteractionListener<BluetoothDevice>() {
        @Override public void onItemClick(BluetoothDevice item) { clicked = item; }
        // list.endLoading decides between showing the list and showing the empty view, as the
        // empty-discovery test checks.
        @Override public void endLoading(boolean result) { events.add("end " + result); list.endLoading(); }
        @Override public void endLoadingWithDialog(boolean error, BluetoothDevice item) { events.add("paired error=" + error); paired = item; }
        @Override public void startLoading() { events.add("start"); list.startLoading(); }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        adapter = ((BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        // Discovery needs the adapter on. The last test turns it off to cover the enable request.
        shadowOf(adapter).setEnabled(true);

        LinearLayout content = new LinearLayout(activity);
        list = new RecyclerViewProgressEmptySupport(activity);
        emptyView = new View(activity);
        // The fixed 400 by 800 size matches the exact measure specs in layout(), so rows get real
        // bounds.
        content.addView(list, new LinearLayout.LayoutParams(400, 800));
        content.addView(emptyView);
        activity.setContentView(content);
        DeviceRecyclerViewAdapter devices = new DeviceRecyclerViewAdapter(finder);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setEmptyView(emptyView);
        list.setProgressView(new ProgressBar(activity));
        list.setAdapter(devices);
        // The controller is given the same adapter that the list shows, so devices it finds become
        // rows.
        bluetooth = new BluetoothController(activity, adapter, devices);
        // The address and name are what the row shows in text2 and text1.
        display = new BluetoothDisplay(activity, "00:11:22:33:44:55", "Customer display");
    }

    private void layout() {
        // Idled first, so queued broadcasts reach the controller and adapter before the list is
        // measured.
        ShadowLooper.idleMainLooper();
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 400, 800);
    }

    @Test
    public void discoveryListsTheDisplayAndTappingItPairsIt() {
        bluetooth.startDiscovery();
        assertTrue(bluetooth.isDiscovering());
        // The device coming into range is delivered once layout() idles the looper, giving the
        // single row checked below.
        display.comeInRange();
        layout();

        assertEquals(1, list.getChildCount());
        View row = list.getChildAt(0);
        assertEquals("Customer display", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
        assertEquals("00:11:22:33:44:55", ((TextView) row.findViewById(android.R.id.text2)).getText().toString());
        // The tap reaches onItemClick, which sets clicked.
        row.performClick();
        assertEquals(display.getDevice(), clicked);

        assertFalse(bluetooth.isAlreadyPaired(clicked));
        // Pairing cancels the running discovery. Because a device was found, that ends the loading
        // with true, giving "end true" in events, unlike the "end false" of an empty discovery.
        assertTrue(bluetooth.pair(clicked));
        assertFalse("pairing stops the discovery", bluetooth.isDiscovering());
        display.answerPairing(true);
        // The bond state change is delivered only when the looper runs.
        ShadowLooper.idleMainLooper();

        assertEquals(List.of("start", "end true", "paired error=false"), events);
        assertEquals(display.getDevice(), paired);
        assertTrue(bluetooth.isAlreadyPaired(paired));
        // deviceToString gives the address and then the name, inside brackets.
        assertEquals("[Address: 00:11:22:33:44:55, Name: Customer display]", BluetoothController.deviceToString(paired));
    }

    @Test
    public void refusedPairingIsReportedAsAnError() {
        // There is no discovery here, so no start or end events come, only the pairing result.
        bluetooth.pair(display.getDevice());
        display.answerPairing(false);
        ShadowLooper.idleMainLooper();

        assertEquals(List.of("paired error=true"), events);
        assertFalse(bluetooth.isAlreadyPaired(display.getDevice()));
    }

    @Test
    public void aDiscoveryThatFindsNothingShowsTheEmptyView() {
        bluetooth.startDiscovery();
        // Cancelled before anything is found, so endLoading(false) is called and the list gives
        // way to the empty view.
        bluetooth.cancelDiscovery();
        layout();

        assertEquals(List.of("start", "end false"), events);
        assertEquals(View.VISIBLE, emptyView.getVisibility());
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void withBluetoothOffTheDiscoveryStartsOnceItIsTurnedOn() {
        shadowOf(adapter).setEnabled(false);
        assertFalse(bluetooth.isBluetoothEnabled());
        // While the adapter is off, this asks the user to enable it through ACTION_REQUEST_ENABLE
        // and does not start discovery.
        bluetooth.turnOnBluetoothAndScheduleDiscovery();
        Intent request = shadowOf(activity).getNextStartedActivity();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, request.getAction());
        assertFalse(bluetooth.isDiscovering());

        // The user agrees: the adapter turns on and says so.
        shadowOf(adapter).setEnabled(true);
        // The STATE_ON broadcast, delivered when the looper idles, is what makes the controller
        // start the scheduled discovery, so only "start" is recorded.
        activity.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        ShadowLooper.idleMainLooper();

        assertTrue(bluetooth.isDiscovering());
        assertEquals(List.of("start"), events);
    }
}
