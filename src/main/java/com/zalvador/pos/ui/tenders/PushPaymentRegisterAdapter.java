/*
 * Binds a list of register states to equal-height cards, sized so that two cards fill the list's
 * height. Each card shows the register's symbol or number, its push-payment status and a stroke
 * color for that status. For Busy and Failed registers it also shows a running timer and the
 * sender's clerk and register. Clerk names come from a list supplied separately, looked up by each
 * state's SenderClerkRandom. Taps and long taps are forwarded to a listener together with the
 * register state at that position.
 */
package com.zalvador.pos.ui.tenders;

import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvador.pos.PosApplication;
import com.zalvador.pos.R;
import com.zalvador.pos.dataservices.onlinepos.models.RegisterState;
import com.zalvador.pos.localdata.models.Clerk;
import com.zalvador.pos.utilities.DateTimeUtils;
import com.zalvador.pos.utilities.Misctool;
import com.google.android.material.card.MaterialCardView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class PushPaymentRegisterAdapter extends RecyclerView.Adapter<PushPaymentRegisterAdapter.PushPaymentRegisterHolder>{
    /**
     * The number of cards that must fit in the list's visible height.
     */
    private static final int PUSH_PAYMENT_REGISTERS_COUNT = 2;
    private List<RegisterState> items = new ArrayList<>();
    /**
     * Starts empty so name lookups work before setClerks is called. Replacing it does not rebind
     * rows already shown.
     */
    List<Clerk> clerksList = new ArrayList<>();
    private OnItemClickListener listener;
    public List<RegisterState> getItems(){
        return items;
    }
    /**
     * Replaces the list reference and rebinds every row. getItems returns this same list.
     */
    public void setItems(List<RegisterState> items){
        this.items = items;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public PushPaymentRegisterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //Calculate height of each register
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.push_payment_register_item, parent, false);
        ViewGroup.LayoutParams params = itemView.getLayoutParams();

        // DP
        float containerHeight = Misctool.convertPixelsToDp(parent.getHeight(), parent.getContext());
        // The parent height is worked in dp: 30 dp is taken off and the rest is split between the
        // registers. A 530 dp parent gives (530 - 30) / 2 = 250 dp per card, which is then
        // converted back to pixels.
        float thumbnailHeight = (containerHeight - 30) / PUSH_PAYMENT_REGISTERS_COUNT;
        // PIXELS
        params.height = (int) Misctool.convertDpToPixel(thumbnailHeight, parent.getContext());
        itemView.setLayoutParams(params);

        return new PushPaymentRegisterHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull PushPaymentRegisterHolder holder, int position) {
        RegisterState currentItem = items.get(position);
        String registerNumber = String.valueOf(currentItem.RegisterNumber);
        // A non-blank PushPaymentSymbol replaces the numeric register number as the card's label.
        if(currentItem.PushPaymentSymbol != null && !currentItem.PushPaymentSymbol.trim().equals("")){
            registerNumber = currentItem.PushPaymentSymbol;
        }

        String registerStatus = currentItem.PushPaymentStatus.toString();
        String clerkName = "";

        // An unknown clerk falls back to showing the raw SenderClerkRandom value rather than an
        // empty name.
        if(currentItem.SenderClerkRandom != null){
            Clerk _clerk = clerksList.stream().filter(x -> x.Random.equals(currentItem.SenderClerkRandom)).findFirst().orElse(null);
            clerkName = _clerk != null ? _clerk.Name : currentItem.SenderClerkRandom;
        }

        String senderRegislterNumber =
                currentItem.SenderRegisterNumber != null ?
                        String.valueOf(currentItem.SenderRegisterNumber) :
                        "";

        holder.tvRegisterSymbol.setText(registerNumber);
        holder.tvRegisterStatus.setText(registerStatus);

        // Every status also sets text size, stroke color and sender text, so a recycled card does
        // not keep the look of its previous register.
        switch (currentItem.PushPaymentStatus){
            case Busy:
                if(currentItem.InProgressSince != null){
                    Duration duration = DateTimeUtils.getDurationTillNow(currentItem.InProgressSince);
                    // The timer is started in the past by the elapsed time. Starting 90 s ago
                    // gives 90000 ms, so the chronometer's base is set 90000 ms before now and it
                    // shows 01:30. Fractional seconds are dropped by getSeconds.
                    long timer = duration.getSeconds() * 1000;
                    holder.tvInProgressSince.setBase(SystemClock.elapsedRealtime() - timer);
                    holder.tvInProgressSince.start();
                }
                holder.tvSenderInfo.setText(PosApplication.appContext.getString(R.string.dialog_PushPaymentRegisters_tvSenderInfo, clerkName, senderRegislterNumber));
                holder.cvRoot.setStrokeColor(PosApplication.appContext.getColor(R.color.warning));
                holder.tvRegisterStatus.setTextSize(20);
                break;
            case Failed:
                if(currentItem.InProgressSince != null){
                    Duration duration = DateTimeUtils.getDurationTillNow(currentItem.InProgressSince);
                    long timer = duration.getSeconds() * 1000;
                    holder.tvInProgressSince.setBase(SystemClock.elapsedRealtime() - timer);
                    holder.tvInProgressSince.start();
                }
                holder.tvSenderInfo.setText(PosApplication.appContext.getString(R.string.dialog_PushPaymentRegisters_tvSenderInfo, clerkName, senderRegislterNumber));
                // Failed uses a higher warning color and larger status text than Busy.
                holder.cvRoot.setStrokeColor(PosApplication.appContext.getColor(R.color.warningHigh));
                holder.tvRegisterStatus.setTextSize(35);
                break;
            case Free:
                // The chronometer is stopped and cleared so a card that last showed a Busy or
                // Failed register stops ticking once it is bound to a Free one.
                holder.tvInProgressSince.stop();
                holder.tvInProgressSince.setText("");
                holder.tvSenderInfo.setText("");
                holder.cvRoot.setStrokeColor(PosApplication.appContext.getColor(R.color.noWarning));
                holder.tvRegisterStatus.setTextSize(20);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class PushPaymentRegisterHolder extends RecyclerView.ViewHolder {
        private final MaterialCardView cvRoot;
        private final TextView tvRegisterSymbol;
        private final TextView tvRegisterStatus;
        private final Chronometer tvInProgressSince;
        private final TextView tvSenderInfo;

        public PushPaymentRegisterHolder(@NonNull View itemView) {
            super(itemView);
            cvRoot = itemView.findViewById(R.id.cvRoot);
            tvRegisterSymbol = itemView.findViewById(R.id.tvRegisterSymbol);
            tvRegisterStatus = itemView.findViewById(R.id.tvRegisterStatus);
            tvInProgressSince = itemView.findViewById(R.id.tvInProgressSince);
            tvSenderInfo = itemView.findViewById(R.id.tvSenderInfo);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at click time, not bind time. NO_POSITION occurs while
                    // the list is being updated, and such clicks are ignored.
                    int position = getBindingAdapterPosition();
                    if(listener != null && position != RecyclerView.NO_POSITION){
                        listener.onItemClick(items.get(position));
                    }
                }
            });
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    int position = getBindingAdapterPosition();
                    if(listener != null && position != RecyclerView.NO_POSITION){
                        listener.onItemLongClick(items.get(position));
                    }
                    // Returning true consumes the long press, so the normal click listener does
                    // not also fire.
                    return true;
                }
            });
        }
    }

    public void setClerks(List<Clerk> clerksList) {
        this.clerksList = clerksList;
    }

    /**
     * Both callbacks receive the RegisterState at the card's current position in the items list.
     */
    public interface OnItemClickListener{
        void onItemClick(RegisterState item);
        void onItemLongClick(RegisterState item);
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.listener = listener;
    }
}
