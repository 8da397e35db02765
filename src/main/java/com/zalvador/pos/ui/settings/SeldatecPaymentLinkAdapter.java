/*
 * Binds payment links into two-line rows: the gateway as text, and the name of the tender whose
 * Random matches the link's TenderRandom. The links and the tender list are set separately, and
 * each setter redraws every row, so the names fill in whenever the tenders arrive. Row taps and
 * delete taps both go to one OnItemClickListener, as onItemClick and onItemDelete.
 */
package com.zalvador.pos.ui.settings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvador.pos.R;
import com.zalvador.pos.configuration.models.SeldatecPaymentLink;
import com.zalvador.pos.localdata.models.Tender;
import com.zalvador.pos.ui.backoffice.base.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the payment links (gateway and the tender it books to), reporting row taps and delete taps
 * to one listener. The tenders come separately and only supply the names shown.
 */
public class SeldatecPaymentLinkAdapter extends RecyclerView.Adapter<SeldatecPaymentLinkAdapter.SeldatecPaymentLinkItemHolder> {

    private List<SeldatecPaymentLink> items = new ArrayList<>();
    private List<Tender> tenderList = new ArrayList<>();
    /**
     * Null until set; taps made before then are ignored.
     */
    protected OnItemClickListener<SeldatecPaymentLink> listener;
    public void setOnItemClickListener(OnItemClickListener<SeldatecPaymentLink> listener) {
        this.listener = listener;
    }

    /**
     * Stores the caller's list itself. It must not be null, because getItemCount calls size() on
     * it without a check.
     */
    public void setItems(List<SeldatecPaymentLink> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * May be null or arrive after the links; each row then simply shows an empty tender name.
     */
    public void setTenderList(List<Tender> tenderList) {
        this.tenderList = tenderList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public SeldatecPaymentLinkItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.settings_screen_item, parent, false);
        return new SeldatecPaymentLinkItemHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull SeldatecPaymentLinkItemHolder holder, int position) {
        SeldatecPaymentLink link = items.get(position);
        // A missing gateway shows as empty text; otherwise its toString() is shown.
        holder.tvGateway.setText(link.PaymentGateway == null ? "" : link.PaymentGateway.toString());
        String tenderName = "";
        // A linear search through the tenders for each row, where the first match wins. For
        // example, a link whose TenderRandom equals the second tender's Random shows that tender's
        // Name. A null TenderRandom, or no match, leaves the name empty.
        if (tenderList != null && link.TenderRandom != null) {
            for (Tender tender : tenderList) {
                if (link.TenderRandom.equals(tender.Random)) {
                    tenderName = tender.Name;
                    break;
                }
            }
        }
        holder.tvTender.setText(tenderName);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class SeldatecPaymentLinkItemHolder extends RecyclerView.ViewHolder {
        private final TextView tvGateway;
        private final TextView tvTender;
        private final ImageView delete_action;
        public SeldatecPaymentLinkItemHolder(@NonNull View itemView) {
            super(itemView);
            // The row has the shape of a settings screen row: two lines and a delete button.
            tvGateway = itemView.findViewById(R.id.tvScreenName);
            tvTender = itemView.findViewById(R.id.tvScreenActive);
            delete_action = itemView.findViewById(R.id.delete_action);
            // The position is read at tap time, and a tap during a layout change (NO_POSITION) is
            // dropped instead of reading a stale index.
            itemView.setOnClickListener(v -> {int position = getBindingAdapterPosition();
                if (listener != null && position != RecyclerView.NO_POSITION) {
                    listener.onItemClick(items.get(position));
                }
            });
            delete_action.setOnClickListener(v -> {int position = getBindingAdapterPosition();
                if (listener != null && position != RecyclerView.NO_POSITION) {
                    listener.onItemDelete(items.get(position));
                }
            });
        }
    }
}
