/*
 * Shows the condiments of one group in a kiosk RecyclerView and lets the user keep at most one of
 * them selected. The view type comes from each condiment's flags: modifiers get a card that
 * toggles on and off, and PLU add-ons get a card with a quantity, price and amount. A click
 * changes the `selected` and `quantity` fields on the shared view models, recolors the holder
 * remembered in `selectedView`, and reports the group, condiment, checked state and quantity to
 * the listener. `setItems` should be called before rows are bound, because it also supplies the
 * group that every callback passes on.
 */
package com.zalvador.pos.ui.kiosk.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvador.pos.PosApplication;
import com.zalvador.pos.R;
import com.zalvador.pos.localdata.models.CondimentExtended;
import com.zalvador.pos.ui.transactions.condiments.CondimentGroupViewModel;
import com.zalvador.pos.ui.transactions.condiments.CondimentViewModel;
import com.zalvador.pos.utilities.Misctool;
import com.zalvador.pos.utilities.NumberUtils;
import com.zalvador.pos.utilities.RoundedCornersTransformation;
import com.google.android.material.card.MaterialCardView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class KioskCondimentSingleChoiceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * UNKNOWN rows are inflated with the modifier layout and bound by the modifier branch of
     * onBindViewHolder, so they look like modifier cards with an empty name.
     */
    public static final int ITEM_TYPE_UNKNOWN = 0;
    public static final int ITEM_TYPE_MODIFIER = 1;
    public static final int ITEM_TYPE_ADDON = 2;

    /**
     * `qty` is always 0 for modifier rows; for add-on rows it is the item's quantity after the
     * click.
     */
    public interface OnItemClickListener{
        void onItemClick(CondimentGroupViewModel group, CondimentExtended item, boolean isChecked, int qty);
    }

    /**
     * setItems stores the caller's list itself, so the selection and quantity changes made by
     * clicks show up in the list that getItems returns.
     */
    private List<CondimentViewModel> items = new ArrayList<>();
    private OnItemClickListener listener;
    /**
     * The holder last highlighted, either by binding a selected item or by a click; it lets a
     * click reset the previous row's look without rebinding the whole list.
     */
    private RecyclerView.ViewHolder selectedView;
    private CondimentGroupViewModel groupItem;
    /**
     * Levels 1 to 4 choose Price1 to Price4 of the PLU; any other value, including the default 0,
     * falls back to Price1.
     */
    private int priceLevel;

    public void setOnItemClickListener(OnItemClickListener listener){
        this.listener = listener;
    }

    public List<CondimentViewModel> getItems() {
        return this.items;
    }

    /**
     * Both setters call notifyDataSetChanged, so every visible row is bound again with the new
     * group or price level.
     */
    public void setItems(CondimentGroupViewModel groupItem, List<CondimentViewModel> items) {
        this.groupItem = groupItem;
        this.items = items;
        this.notifyDataSetChanged();
    }

    public void setPriceLevel(int priceLevel) {
        this.priceLevel = priceLevel;
        this.notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only add-on rows use the add-on layout; modifier and unknown rows share the plain
        // condiment layout.
        if(viewType == ITEM_TYPE_ADDON){
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.kiosk_condiment_addon_item, parent, false);
            return new CondimentAddonItemHolder(view);
        }else{
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.kiosk_condiment_item, parent, false);
            return new CondimentItemHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        CondimentViewModel item = this.items.get(position);

        if(viewType == ITEM_TYPE_ADDON){
            String title = "";
            String price = "0.0";
            String amount = "0.0";

            // The amount is quantity times the chosen price: at level 2, quantity 3 with Price2 of
            // 2.5 gives an amount of 7.5 before NumberUtils formats it.
            if(item.condiment.plu != null) {
                title = item.condiment.plu.Name1;
                switch (this.priceLevel){
                    case 1:
                        price = NumberUtils.ConvertAmountToString(item.condiment.plu.Price1);
                        amount = NumberUtils.ConvertAmountToString(item.quantity * item.condiment.plu.Price1);
                        break;
                    case 2:
                        price = NumberUtils.ConvertAmountToString(item.condiment.plu.Price2);
                        amount = NumberUtils.ConvertAmountToString(item.quantity * item.condiment.plu.Price2);
                        break;
                    case 3:
                        price = NumberUtils.ConvertAmountToString(item.condiment.plu.Price3);
                        amount = NumberUtils.ConvertAmountToString(item.quantity * item.condiment.plu.Price3);
                        break;
                    case 4:
                        price = NumberUtils.ConvertAmountToString(item.condiment.plu.Price4);
                        amount = NumberUtils.ConvertAmountToString(item.quantity * item.condiment.plu.Price4);
                        break;
                    default:
                        price = NumberUtils.ConvertAmountToString(item.condiment.plu.Price1);
                        amount = NumberUtils.ConvertAmountToString(item.quantity * item.condiment.plu.Price1);
                        break;
                }
            } else {
                // With no PLU the title reports the missing PLU number, the price and amount stay
                // "0.0", and the row is disabled below.
                title = PosApplication.appContext.getResources().getString(R.string.adapter_condimentMultipleChoice_supplementNotExists, item.condiment.condiment.PluNumber);
            }
            CondimentAddonItemHolder viewHolder = ((CondimentAddonItemHolder) holder);

            // A disabled holder shows a toast on click or minus and leaves the quantity alone.
            viewHolder.isDisabled = item.condiment.plu == null;
            viewHolder.tvItemName.setText(title);
            viewHolder.tvItemPrice.setText(price);
            viewHolder.tvItemAmount.setText(amount);

            if(item.condiment.plu != null && item.condiment.plu.ImageUrl != null) {
                Picasso.get()
                        .load(item.condiment.plu.ImageUrl)
                        .transform(new RoundedCornersTransformation(0, 0))
                        .into(viewHolder.ivItemImage);
            }else {
                // Resource 0 clears the image, so a recycled holder does not keep the previous
                // row's picture.
                viewHolder.ivItemImage.setImageResource(0);
            }

            // Both branches restore the quantity display; only a selected item also becomes the
            // remembered selectedView.
            if (!this.items.get(position).selected){
                viewHolder.setItemSelected(this.items.get(position).quantity);
            }else{
                viewHolder.setItemSelected(this.items.get(position).quantity);
                selectedView = viewHolder;
            }
        } else {

            String title = "";

            // Only modifiers get a title, so unknown rows keep the empty name.
            if(this.items.get(position).condiment.condiment.IsModifier) {
                title = this.items.get(position).condiment.modifier.Name;
            }

            CondimentItemHolder viewHolder = ((CondimentItemHolder) holder);

            viewHolder.tvItemName.setText(title);

            if(this.items.get(position).condiment.modifier != null && this.items.get(position).condiment.modifier.ImageUrl != null) {
                Picasso.get()
                        .load(this.items.get(position).condiment.modifier.ImageUrl)
                        .transform(new RoundedCornersTransformation(0, 0))
                        .into(viewHolder.ivItemImage);
            }else {
                viewHolder.ivItemImage.setImageResource(0);
            }

            // Rebinding sets the card color from the model's flag, because a recycled holder may
            // still have another row's highlight.
            if (!this.items.get(position).selected){
                viewHolder.setItemSelected(false);
            }else{
                viewHolder.setItemSelected(true);
                selectedView = viewHolder;
            }
        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * Holder for modifier and unknown rows; a click switches its item between selected and not
     * selected.
     */
    class CondimentItemHolder extends RecyclerView.ViewHolder {
        private final MaterialCardView cvCondimentItem;
        private final ImageView ivItemImage;
        private final TextView tvItemName;
        private final TextView tvItemPrice;

        public CondimentItemHolder(@NonNull final View itemView) {
            super(itemView);

            cvCondimentItem = itemView.findViewById(R.id.cvCondimentItem);
            ivItemImage = itemView.findViewById(R.id.ivItemImage);
            tvItemName = itemView.findViewById(R.id.tvItemName);
            tvItemPrice = itemView.findViewById(R.id.tvItemPrice);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is NO_POSITION while the adapter is changing, and the click is
                    // then ignored.
                    int position = getBindingAdapterPosition();

                    if (position != RecyclerView.NO_POSITION) {
                        // Clicking the selected row deselects it and reports false with quantity
                        // 0, so the group then has no choice.
                        if(items.get(position).selected){
                            setItemSelected(false);
                            selectedView = null;

                            items.get(position).selected = false;

                            if(listener != null) {
                                listener.onItemClick(groupItem, items.get(position).condiment, false, 0);
                            }

                        } else {
                            if(!items.get(position).selected){
                                // Clearing every other flag first keeps the view models to a
                                // single selection; other rows take their new color when they are
                                // next bound.
                                clearSelectedButThis(items.get(position));

                                // Only a modifier holder is recolored here; its card goes back to
                                // the normal background.
                                if(selectedView instanceof CondimentItemHolder) {
                                    ((CondimentItemHolder) selectedView).setItemSelected(false);
                                }

                                items.get(position).selected = true;
                                selectedView = CondimentItemHolder.this;

                                setItemSelected(true);
                                if(listener != null) {
                                    listener.onItemClick(groupItem, items.get(position).condiment, true, 0);
                                }
                            }
                        }
                    }
                }
            });
        }

        /**
         * Unlike the add-on version, this clears only the flags and leaves quantities as they are.
         */
        private void clearSelectedButThis(CondimentViewModel item) {
            for (CondimentViewModel i : items) {
                if (i != item) {
                    i.selected = false;
                }
            }
        }

        /**
         * Both colors are read from theme attributes, so the highlight follows the active theme.
         */
        public void setItemSelected(boolean selected) {
            if(selected){
                cvCondimentItem.setCardBackgroundColor(Misctool.getAttributeValue(itemView.getContext(), R.attr.posPageBarItemBackgroundSelectedColor));
            }else {
                cvCondimentItem.setCardBackgroundColor(Misctool.getAttributeValue(itemView.getContext(), R.attr.posBackgroundColor));
            }
        }
    }

    /**
     * Holder for PLU add-on rows: a click on the card selects the item or adds one to its
     * quantity, and the minus button takes one away.
     */
    class CondimentAddonItemHolder extends RecyclerView.ViewHolder{
        private final MaterialCardView cvCondimentAddonItem;
        private final ImageView ivItemImage;
        private final TextView tvQuantity;
        private final TextView tvItemName;
        private final TextView tvItemPrice;
        private final TextView tvItemAmount;
        private final LinearLayout llControlBar;
        private final TextView btPlus;
        private final TextView btMinus;

        private boolean isDisabled = false;

        public CondimentAddonItemHolder(@NonNull final View itemView) {
            super(itemView);

            cvCondimentAddonItem = itemView.findViewById(R.id.cvCondimentAddonItem);
            ivItemImage = itemView.findViewById(R.id.ivItemImage);
            tvQuantity = itemView.findViewById(R.id.tvQuantity);
            tvItemName = itemView.findViewById(R.id.tvItemName);
            tvItemPrice = itemView.findViewById(R.id.tvItemPrice);
            tvItemAmount = itemView.findViewById(R.id.tvItemAmount);
            llControlBar = itemView.findViewById(R.id.llControlBar);
            btPlus = itemView.findViewById(R.id.btPlus);
            btMinus = itemView.findViewById(R.id.btMinus);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(isDisabled){
                        Toast.makeText(itemView.getContext(), PosApplication.appContext.getResources().getString(R.string.adapter_condimentMultipleChoice_cannotSelectThisItem), Toast.LENGTH_LONG).show();
                        return;
                    }
                    // The price is read back from the shown text, so it is the price of the level
                    // in effect at the last bind; a price of 0 marks a free item.
                    float price = tvItemPrice.getText() == null ? 0f : NumberUtils.ConvertStringToFloat(tvItemPrice.getText().toString());
                    boolean hasPrice = price > 0f;

                    int position = getBindingAdapterPosition();

                    //If don't has price and is greater than 0, avoid to increase quantity by clicking on item
                    if(!hasPrice && position != RecyclerView.NO_POSITION && items.get(position).quantity > 0) {
                        return;
                    }

                    if (position != RecyclerView.NO_POSITION) {
                        // Choosing an add-on resets every other item to unselected with quantity
                        // 0; for example A at 2 and then a tap on B leaves A at 0 and B at 1.
                        clearSelectedButThis(items.get(position));

                        // The previous holder is reset only when it is a different holder, so
                        // repeated taps on the same row don't clear its own display.
                        if(selectedView instanceof CondimentAddonItemHolder && selectedView != CondimentAddonItemHolder.this) {
                            ((CondimentAddonItemHolder)selectedView).setItemSelected(0);
                        } else if(selectedView instanceof CondimentItemHolder) {
                            ((CondimentItemHolder)selectedView).setItemSelected(false);
                        }

                        // The first tap sets the quantity to 1, and each later tap adds one; a
                        // free item never gets past 1, because the check above returns first.
                        if(!items.get(position).selected) {
                            items.get(position).selected = true;
                            items.get(position).quantity = 1;
                        } else {
                            items.get(position).selected = true;
                            items.get(position).quantity++;
                        }
                        // This holder becomes the remembered selection so that the next click on
                        // another row can reset it.
                        selectedView = CondimentAddonItemHolder.this;

                        setItemSelected(items.get(position).quantity);

                        if(listener != null) {
                            // The listener gets selected true and the new quantity, for example
                            // true and 2 after two taps on a priced item.
                            listener.onItemClick(groupItem, items.get(position).condiment, items.get(position).selected, items.get(position).quantity);
                        }
                    }
                }
            });

            // The minus button lowers the quantity, and when it reaches zero the item is dropped
            // from the selection.
            btMinus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(isDisabled){
                        Toast.makeText(itemView.getContext(), PosApplication.appContext.getResources().getString(R.string.adapter_condimentMultipleChoice_cannotSelectThisItem), Toast.LENGTH_LONG).show();
                        return;
                    }
                    int position = getBindingAdapterPosition();

                    if (position != RecyclerView.NO_POSITION) {

                        // The quantity never goes below 0: 1 becomes 0, and 0 stays 0.
                        if (items.get(position).quantity > 0)
                            items.get(position).quantity--;
                        else
                            items.get(position).quantity = 0;

                        // At zero the item is unselected, the remembered holder is reset to show
                        // no controls, and the tracking is cleared.
                        if (items.get(position).quantity == 0) {
                            items.get(position).selected = false;
                            if(selectedView != null)
                                ((CondimentAddonItemHolder)selectedView).setItemSelected(0);

                            selectedView = null;
                        }
                        // This row's display is refreshed before the listener hears the new state;
                        // at zero it receives selected false and quantity 0.
                        setItemSelected(items.get(position).quantity);
                        if(listener != null) {
                            listener.onItemClick(groupItem, items.get(position).condiment, items.get(position).selected, items.get(position).quantity);
                        }
                    }
                }
            });
        }

        private void clearSelectedButThis(CondimentViewModel item) {
            for (CondimentViewModel i : items) {
                if (i != item) {
                    i.selected = false;
                    i.quantity = 0;
                }
            }
        }

        /**
         * The quantity and amount are recomputed from the shown price: a price of 1.5 and a
         * quantity of 2 give 3.0 before formatting.
         */
        public void setItemSelected(int quantity) {
            tvQuantity.setText(String.valueOf(quantity));
            float price = tvItemPrice.getText() == null ? 0f : NumberUtils.ConvertStringToFloat(tvItemPrice.getText().toString());

            tvItemAmount.setText(NumberUtils.ConvertAmountToString((price) * (quantity)));

            boolean hasPrice = price > 0f;

            // The control bar shows only while the quantity is above zero, and for a free item the
            // plus control stays hidden.
            if(quantity > 0){
                llControlBar.setVisibility(View.VISIBLE);
                if(!hasPrice){
                    btPlus.setVisibility(View.INVISIBLE);
                }else{
                    btPlus.setVisibility(View.VISIBLE);
                }
                btMinus.setVisibility(View.VISIBLE);
            }else{
                llControlBar.setVisibility(View.INVISIBLE);
                btPlus.setVisibility(View.INVISIBLE);
                btMinus.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * IsModifier is checked first, so a condiment flagged as both modifier and PLU is shown as a
     * modifier; with neither flag it is UNKNOWN.
     */
    @Override
    public int getItemViewType(int position) {
        if(this.items.get(position).condiment.condiment.IsModifier){
            return ITEM_TYPE_MODIFIER;
        } else if (this.items.get(position).condiment.condiment.IsPlu){
            return ITEM_TYPE_ADDON;
        } else {
            return ITEM_TYPE_UNKNOWN;
        }
    }
}
