/*
 * Edits payment-device settings: each row shows a tender name, a spinner of terminal types and an
 * address field. Every spinner choice or address edit is written straight into the items list, and
 * then the whole list is passed to ConfigurationManager.getConfig().setPaymentDevices, so the
 * configuration is updated on each change. The terminal type decides whether the address field is
 * editable, cleared, or given a default address when the stored one is blank. onBindViewHolder and
 * the spinner listener apply these rules to the same set of types.
 */
package com.zalvador.pos.adapters;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvador.pos.R;
import com.zalvador.pos.configuration.ConfigurationManager;
import com.zalvador.pos.configuration.models.ConfigurationPaymentDevice;
import com.zalvador.pos.configuration.models.PaymentDeviceType;

import java.util.ArrayList;
import java.util.List;

public class SettingsPaymentDeviceAdapter extends RecyclerView.Adapter<SettingsPaymentDeviceAdapter.SettingsPaymentDeviceItemHolder> {
    /**
     * The same list object is handed to the configuration after each change.
     */
    private List<ConfigurationPaymentDevice> items = new ArrayList<>();

    public List<ConfigurationPaymentDevice> getItems() { return items;}
    public void setItems(List<ConfigurationPaymentDevice> items){
        this.items = items;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public SettingsPaymentDeviceAdapter.SettingsPaymentDeviceItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.settings_payment_device_item,parent,false);
        return new SettingsPaymentDeviceAdapter.SettingsPaymentDeviceItemHolder(itemView);

    }

    @Override
    public void onBindViewHolder(@NonNull SettingsPaymentDeviceAdapter.SettingsPaymentDeviceItemHolder holder, int position) {
        ConfigurationPaymentDevice currentItem = items.get(position);
        String itemText = "";

        itemText = currentItem.getTenderName();
        holder.tvTenderName.setText(itemText);

        PaymentDeviceType pdType;

        // A null type is shown as None in the spinner; the stored item keeps its null type.
        if (currentItem.getTerminalType() == null)
            pdType = PaymentDeviceType.None;
        else
            pdType = currentItem.getTerminalType();

        // The spinner position is found by matching the type's toString against the strings from
        // PaymentDeviceType.getTypes; ArrayAdapter.getPosition returns -1 for a string it does not
        // hold.
        holder.spTerminalType.setSelection(holder.spTerminalTypeListAdapter.getPosition(pdType.toString()));

        // These branches test the stored type, so a null type matches none of them and the address
        // field is left untouched here.
        if (currentItem.getTerminalType() == PaymentDeviceType.None){
            holder.edTerminalAddress.setText("");
            holder.edTerminalAddress.setEnabled(false);
        }
        else if (currentItem.getTerminalType() == PaymentDeviceType.Castles){
            // A blank address is replaced with the default in the stored item itself, so binding a
            // row can change the data.
            if (currentItem.getTerminalAddress().trim().equals(""))
                currentItem.setTerminalAddress("127.0.0.1");
            holder.edTerminalAddress.setText(currentItem.getTerminalAddress());
            holder.edTerminalAddress.setEnabled(true);
        }
        else if (currentItem.getTerminalType() == PaymentDeviceType.CastlesInternal){
            if (currentItem.getTerminalAddress().trim().equals(""))
                currentItem.setTerminalAddress("127.0.0.1");
            // For this type the address is defaulted when blank, but the field stays disabled.
            holder.edTerminalAddress.setEnabled(false);
        }
        else if (currentItem.getTerminalType() == PaymentDeviceType.SeitatechCloud){
            holder.edTerminalAddress.setText("");
            holder.edTerminalAddress.setEnabled(false);
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class SettingsPaymentDeviceItemHolder extends RecyclerView.ViewHolder {
        private final TextView tvTenderName;
        private final EditText edTerminalAddress;
        private final Spinner spTerminalType;
        private CardView cvModifierItem;
        /**
         * Each holder builds its own spinner adapter, so every spinner lists the getTypes strings
         * in their given order.
         */
        private final ArrayAdapter<String> spTerminalTypeListAdapter;

        public SettingsPaymentDeviceItemHolder(@NonNull View itemView) {
            super(itemView);

            edTerminalAddress = itemView.findViewById(R.id.edTerminalAddress);
            edTerminalAddress.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Runs for every change to the field, including the setText calls in this
                    // class, and each time it updates this row's item and passes the full list to
                    // the configuration again.
                    int position = getBindingAdapterPosition();
                    items.get(position).setTerminalAddress(s.toString());
                    ConfigurationManager.getConfig().setPaymentDevices(items);
                }
            });

            tvTenderName = itemView.findViewById(R.id.tvTenderName);
            spTerminalType = itemView.findViewById(R.id.spTerminalType);

            spTerminalTypeListAdapter = new ArrayAdapter<String>(itemView.getContext(),
                    android.R.layout.simple_spinner_item,
                    PaymentDeviceType.getTypes());
            spTerminalTypeListAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spTerminalType.setAdapter(spTerminalTypeListAdapter);

            spTerminalType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                    // -1 is RecyclerView.NO_POSITION, so rows that are not bound are skipped;
                    // selections made by setSelection during binding also arrive here.
                    int itemPosition = getBindingAdapterPosition();
                    Object selectedItem = adapterView.getItemAtPosition(position);

                    if (selectedItem == null || itemPosition == -1)
                        return;

                    // Types are matched by their string form, the same strings the spinner was
                    // filled with.
                    if (selectedItem.toString().equals(PaymentDeviceType.None.toString())){
                        items.get(itemPosition).setTerminalType(PaymentDeviceType.None);
                        edTerminalAddress.setText("");
                        edTerminalAddress.setEnabled(false);
                    }
                    else if (selectedItem.toString().equals(PaymentDeviceType.Castles.toString())){
                        items.get(itemPosition).setTerminalType(PaymentDeviceType.Castles);
                        // Only the types that use an address get the default; of these, only this
                        // branch leaves the field editable.
                        if (items.get(itemPosition).getTerminalAddress().trim().equals(""))
                            items.get(itemPosition).setTerminalAddress("127.0.0.1");
                        edTerminalAddress.setText(items.get(itemPosition).getTerminalAddress());
                        edTerminalAddress.setEnabled(true);
                    }
                    else if (selectedItem.toString().equals(PaymentDeviceType.CastlesInternal.toString())){
                        items.get(itemPosition).setTerminalType(PaymentDeviceType.CastlesInternal);
                        if (items.get(itemPosition).getTerminalAddress().trim().equals(""))
                            items.get(itemPosition).setTerminalAddress("127.0.0.1");
                        edTerminalAddress.setText(items.get(itemPosition).getTerminalAddress());
                        edTerminalAddress.setEnabled(false);
                    }
                    else if (selectedItem.toString().equals(PaymentDeviceType.SeitatechCloud.toString())){
                        items.get(itemPosition).setTerminalType(PaymentDeviceType.SeitatechCloud);
                        edTerminalAddress.setText("");
                        edTerminalAddress.setEnabled(false);
                    }

                    // Runs after every branch, and also when the chosen string matches none of
                    // them, in which case an unchanged list is passed again.
                    ConfigurationManager.getConfig().setPaymentDevices(items);
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getBindingAdapterPosition();
                }
            });
        }

    }
}
