/*
 * Acts as the controller's listener. It keeps the found devices in a list without repeats, redraws
 * the whole list on each change and passes the loading state to the ListInteractionListener. A
 * discovery start clears the list. A pairing end reads the device back from the controller, so
 * setBluetoothController must have run first, as the BluetoothController constructor ensures.
 */
package com.zalvador.pos.peripherals.bluetooth.view;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvador.pos.peripherals.bluetooth.BluetoothController;
import com.zalvador.pos.peripherals.bluetooth.BluetoothDiscoveryDeviceListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the devices a discovery finds (name, and address below it) and hands a tapped one to the
 * listener, which also hears when loading starts and ends and how a pairing came out.
 */
@SuppressLint("NotifyDataSetChanged")
public class DeviceRecyclerViewAdapter extends RecyclerView.Adapter<DeviceRecyclerViewAdapter.ViewHolder>
        implements BluetoothDiscoveryDeviceListener {

    /**
     * Holds each device at most once, in the order found; contains relies on BluetoothDevice
     * equality by address.
     */
    private final List<BluetoothDevice> devices = new ArrayList<>();
    private final ListInteractionListener<BluetoothDevice> listener;
    private BluetoothController bluetooth;

    public DeviceRecyclerViewAdapter(ListInteractionListener<BluetoothDevice> listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // simple_list_item_2 supplies the text1 and text2 views that the ViewHolder looks up.
        View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        BluetoothDevice device = devices.get(position);
        holder.device = device;
        holder.name.setText(BluetoothController.getDeviceName(device));
        holder.address.setText(device.getAddress());
        // The click reads holder.device when it happens, so a recycled holder hands over the
        // device it shows at that moment.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(holder.device));
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    @Override
    public void onDeviceDiscovered(BluetoothDevice device) {
        // The list is still loading: discovery goes on after each find.
        listener.endLoading(true);
        // A device reported twice is added once, but endLoading(true) above still runs for it.
        if (!devices.contains(device)) {
            devices.add(device);
            notifyDataSetChanged();
        }
    }

    @Override
    public void onDeviceDiscoveryStarted() {
        // Runs twice per startDiscovery, once from the direct call and once from the broadcast;
        // clearing twice leaves the same empty list.
        devices.clear();
        notifyDataSetChanged();
        listener.startLoading();
    }

    @Override
    public void onDeviceDiscoveryEnd() {
        listener.endLoading(false);
    }

    @Override
    public void onBluetoothStatusChanged() {
        // Redraws the rows without changing the list, so devices already found stay listed after
        // the adapter turns off.
        notifyDataSetChanged();
    }

    @Override
    public void onBluetoothTurningOn() {
        listener.startLoading();
    }

    @Override
    public void onDevicePairingEnded() {
        // Null when no pairing started by the controller is pending, so a stray call does nothing.
        BluetoothDevice device = bluetooth.getBoundingDevice();
        if (device == null)
            return;
        // Bonded is a success; any other end state is a failed pairing.
        listener.endLoadingWithDialog(device.getBondState() != BluetoothDevice.BOND_BONDED, device);
    }

    @Override
    public void setBluetoothController(BluetoothController bluetoothController) {
        this.bluetooth = bluetoothController;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView address;
        BluetoothDevice device;

        ViewHolder(View view) {
            super(view);
            name = view.findViewById(android.R.id.text1);
            address = view.findViewById(android.R.id.text2);
        }
    }
}
