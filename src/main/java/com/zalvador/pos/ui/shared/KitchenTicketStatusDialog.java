/*
 * Shows the kitchen status of one receipt in a dialog. The receipt is identified by branch office
 * id, register number, receipt number and receipt marking. newInstance stores these four values in
 * the fragment arguments, and onCreate copies them into fields. onViewCreated then sizes the
 * window, shows a progress bar and asks ScreenRepo for the ticket. The repository callback later
 * replaces the spinner with either a not-found message or the ticket's status, order number and
 * delivery type with its icon.
 */
package com.zalvador.pos.ui.shared;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.zalvador.pos.R;
import com.zalvador.pos.databinding.DialogKitchenTicketStatusBinding;
import com.zalvador.pos.dataservices.backoffice.models.weborder.DeliveryType;
import com.zalvador.pos.dataservices.onlinepos.models.SeldatecWebViewTicket;
import com.zalvador.pos.repository.callbacks.SingleItemOfDataCallback;
import com.zalvador.pos.repository.onlinepos.ScreenRepo;
import com.zalvador.pos.ui.base.BaseDialog;

public class KitchenTicketStatusDialog extends BaseDialog {

    public static final String Kitchen_TICKET_STATUS_REQUEST_TAG = "Kitchen_TICKET_STATUS_REQUEST_TAG";
    /**
     * Request and result identifiers that other screens can refer to when opening this dialog or
     * reading its outcome.
     */
    public static final String Kitchen_TICKET_STATUS_REQUEST_CODE = "38000";
    public static final String Kitchen_TICKET_STATUS_RESULT_KEY = "Kitchen_TICKET_STATUS_RESULT_KEY";
    public static final String Kitchen_TICKET_STATUS_MODEL_RESULT_KEY = "Kitchen_TICKET_STATUS_MODEL_RESULT_KEY";

    private DialogKitchenTicketStatusBinding binding;

    /**
     * These four fields are filled in onCreate from the arguments written by newInstance and are
     * passed unchanged to the ticket lookup.
     */
    private long branchofficeId;
    private String receiptMarking;
    private int registerNumber;
    private int receiptNumber;

    private ScreenRepo screenRepo;

    public KitchenTicketStatusDialog() {

    }

    /**
     * Use this instead of the constructor, because values placed in the arguments bundle are
     * restored when the fragment is recreated, while plain fields are not. The bundle keys here
     * must match the ones read in onCreate.
     */
    public static KitchenTicketStatusDialog newInstance(long branchofficeId, int registerNumber, int receiptNumber, String receiptMarking) {
        KitchenTicketStatusDialog fragment = new KitchenTicketStatusDialog();
        Bundle args = new Bundle();
        args.putLong("branchofficeId", branchofficeId);
        args.putInt("registerNumber", registerNumber);
        args.putInt("receiptNumber", receiptNumber);
        args.putString("receiptMarking", receiptMarking);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fields keep their defaults, zero and null, and the lookup runs
        // with those values.
        if (getArguments() != null) {
            this.branchofficeId = getArguments().getLong("branchofficeId");
            this.registerNumber = getArguments().getInt("registerNumber");
            this.receiptNumber = getArguments().getInt("receiptNumber");
            this.receiptMarking = getArguments().getString("receiptMarking");

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.binding = DataBindingUtil.inflate(inflater, R.layout.dialog_kitchen_ticket_status, container, false);
        // SOFT_INPUT_ADJUST_RESIZE shrinks the dialog window, instead of overlapping it, when a
        // keyboard appears.
        requireDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        return binding.getRoot();
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // In portrait the dialog takes most of the screen width, for example 1080 / 1.1 = 981.8,
        // truncated to 981 px. In landscape it takes a third, for example 1920 / 3 = 640 px. Only
        // the width is changed here.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            int width = (int) ((requireActivity().getResources().getDisplayMetrics().widthPixels)/1.1);
            WindowManager.LayoutParams params = requireDialog().getWindow().getAttributes();
            params.width = width;
            requireDialog().getWindow().setAttributes(params);

        } else {
            int width = ((requireActivity().getResources().getDisplayMetrics().widthPixels) / 3);
            WindowManager.LayoutParams params = requireDialog().getWindow().getAttributes();
            params.width = width;
            requireDialog().getWindow().setAttributes(params);
        }

        // Start in the loading state: only the progress bar is visible until one of the callbacks
        // below switches the views.
        binding.progressBar.setVisibility(View.VISIBLE);
        binding.tvOrderStatus.setVisibility(View.GONE);
        binding.tvOrderNumber.setVisibility(View.GONE);
        binding.deliveryTypeLayout.setVisibility(View.GONE);
        binding.tvNotFound.setVisibility(View.GONE);
        screenRepo = new ScreenRepo(requireActivity().getApplication());

        // The lookup is asynchronous, so the views are updated only when onSuccess or onFailure
        // runs.
        screenRepo.GetScreenTicketToSeldatecWebView(this.branchofficeId, this.registerNumber, this.receiptNumber, this.receiptMarking, new SingleItemOfDataCallback<SeldatecWebViewTicket>(){
            @Override
            public void onSuccess(SeldatecWebViewTicket data) {
                // The response can arrive after the dialog has been closed. getString and
                // getContext need an attached fragment, so the update is skipped in that case.
                if (!isAdded()) return;
                binding.progressBar.setVisibility(View.GONE);
                // A null ticket is shown the same way as a failed request: only the not-found text
                // remains.
                if(data == null){
                    binding.tvOrderStatus.setVisibility(View.GONE);
                    binding.tvOrderNumber.setVisibility(View.GONE);
                    binding.deliveryTypeLayout.setVisibility(View.GONE);
                    binding.tvNotFound.setVisibility(View.VISIBLE);
                    return;
                } else {
                    binding.tvOrderStatus.setVisibility(View.VISIBLE);
                    binding.tvOrderNumber.setVisibility(View.VISIBLE);
                    binding.deliveryTypeLayout.setVisibility(View.VISIBLE);
                    String orderNumber = "";
                    // A null or zero OnlineOrderNumber means the number to show depends on the
                    // delivery type. EatIn and Takeaway use FastfoodNumber, Table uses PbNumber
                    // and DirectSell uses ReceiptNumber. Any other type matches no case, so
                    // orderNumber stays "" and the icon is left as the layout set it.
                    if(data.OnlineOrderNumber == null || data.OnlineOrderNumber == 0){
                        switch (data.DeliveryType){
                            case EatIn:
                                orderNumber = getString(R.string.activity_mainKitchen_orderTitleNumber,String.valueOf(data.FastfoodNumber));
                                binding.ivDeliveryType.setImageDrawable(getContext().getDrawable(R.drawable.ic_eatin_order));
                                break;
                            case Takeaway:
                                orderNumber = getString(R.string.activity_mainKitchen_orderTitleNumber,String.valueOf(data.FastfoodNumber));
                                binding.ivDeliveryType.setImageDrawable(getContext().getDrawable(R.drawable.ic_takeaway_order));
                                break;
                            case Table:
                                orderNumber = getString(R.string.activity_mainKitchen_orderTitleNumber,String.valueOf(data.PbNumber));
                                binding.ivDeliveryType.setImageDrawable(getContext().getDrawable(R.drawable.ic_tables));
                                break;
                            case DirectSell:
                                orderNumber = getString(R.string.activity_mainKitchen_orderTitleNumber,String.valueOf(data.ReceiptNumber));
                                binding.ivDeliveryType.setImageDrawable(getContext().getDrawable(R.drawable.ic_eatin_order));
                                break;
                        }
                    } else {
                        // With an online order number, that number is always shown. Only the icon
                        // varies by delivery type, and types not listed fall back to the eat-in
                        // icon.
                        switch (data.DeliveryType){
                            case EatIn:
                                orderNumber = getString(R.string.activity_mainKitchen_orderTitleNumber,String.valueOf(data.OnlineOrderNumber));
                                binding.ivDeliveryType.setImageDrawable(getContext().getDrawable(R.drawable.ic_eatin_order));
                                break;
                            case Takeaway:
                                orderNumber = getString(R.string.activity_mainKitchen_orderTitleNumber,String.valueOf(data.OnlineOrderNumber));
                                binding.ivDeliveryType.setImageDrawable(getContext().getDrawable(R.drawable.ic_takeaway_order));
                                break;
                            case Deliver:
                                orderNumber = getString(R.string.activity_mainKitchen_orderTitleNumber,String.valueOf(data.OnlineOrderNumber));
                                binding.ivDeliveryType.setImageDrawable(getContext().getDrawable(R.drawable.ic_delivery_order));
                                break;
                            case Pickup:
                                orderNumber = getString(R.string.activity_mainKitchen_orderTitleNumber,String.valueOf(data.OnlineOrderNumber));
                                binding.ivDeliveryType.setImageDrawable(getContext().getDrawable(R.drawable.ic_outline_bag));
                                break;
                            default:
                                orderNumber = getString(R.string.activity_mainKitchen_orderTitleNumber,String.valueOf(data.OnlineOrderNumber));
                                binding.ivDeliveryType.setImageDrawable(getContext().getDrawable(R.drawable.ic_eatin_order));
                                break;
                        }
                    }
                    // Status and DeliveryType are displayed through their toString text.
                    binding.tvOrderStatus.setText(data.Status.toString());
                    binding.tvOrderNumber.setText(orderNumber);

                    binding.tvDeliveryType.setText(data.DeliveryType.toString());

                    // For table orders the table number is appended to the delivery-type label,
                    // for example "Table 12" when PbNumber is "12". A PbNumber that is null, or
                    // whose trimmed text is the word "null", is not appended.
                    if(data.DeliveryType == DeliveryType.Table && (data.PbNumber != null && !data.PbNumber.trim().equals("null"))){
                        binding.tvDeliveryType.setText(binding.tvDeliveryType.getText() + " " + data.PbNumber);
                    }
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                // On a failed request the dialog shows the same not-found state as for a null
                // ticket.
                binding.progressBar.setVisibility(View.GONE);
                binding.tvOrderStatus.setVisibility(View.GONE);
                binding.tvOrderNumber.setVisibility(View.GONE);
                binding.deliveryTypeLayout.setVisibility(View.GONE);
                binding.tvNotFound.setVisibility(View.VISIBLE);
            }
        });
    }

}
