/*
 * Shows the condiments of one group as a grid of tappable cards in one of two forms: a plain
 * on/off card for modifiers, and a quantity card with a minus button for add-ons. setItems stores
 * the group and its CondimentViewModel list. Each click handler changes the selected and quantity
 * fields of those same list objects in place, repaints its own card, and then passes the group,
 * condiment, selection and quantity to the registered listener. getItemViewType picks the card
 * form from the condiment's IsModifier and IsPlu flags. onBindViewHolder disables any card whose
 * linked modifier or PLU record is null, so tapping it only shows a toast.
 */
package com.zalvador.pos.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvador.pos.PosApplication;
import com.zalvador.pos.R;
import com.zalvador.pos.localdata.models.CondimentExtended;
import com.zalvador.pos.themes.ThemeUtil;
import com.zalvador.pos.ui.transactions.condiments.CondimentGroupViewModel;
import com.zalvador.pos.ui.transactions.condiments.CondimentViewModel;
import com.zalvador.pos.utilities.Mapper;
import com.zalvador.pos.utilities.Misctool;
import com.zalvador.pos.utilities.NumberUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Used as the nested grid for groups that allow more than one choice; the selection state lives in
 * the CondimentViewModel objects rather than in the adapter.
 */
public class CondimentMultipleChoiceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View types returned by getItemViewType; a condiment flagged as neither modifier nor PLU gets
     * ITEM_TYPE_UNKNOWN and is shown with the plain modifier card.
     */
    public static final int ITEM_TYPE_UNKNOWN = 0;
    public static final int ITEM_TYPE_MODIFIER = 1;
    public static final int ITEM_TYPE_ADDON = 2;

    /**
     * For modifier cards quantity is always passed as 0; for add-on cards it is the count after
     * the tap, so 0 means the add-on was just removed.
     */
    public interface OnItemClickListener {
        void onItemClick(CondimentGroupViewModel groupItem, CondimentExtended item, boolean selected, int quantity);
    }

    /**
     * Holds the caller's list itself, so the selected and quantity changes made by clicks are
     * visible to whoever passed it in.
     */
    private List<CondimentViewModel> items = new ArrayList<>();
    private CondimentGroupViewModel groupItem;
    private OnItemClickListener listener;

    public void setOnItemClickListener(final OnItemClickListener listener) {
        this.listener = listener;
    }

    public List<CondimentViewModel> getItems() {
        return items;
    }

    /**
     * The group is kept only to be handed back with every click event; the whole grid is redrawn
     * because the list may differ entirely.
     */
    public void setItems(CondimentGroupViewModel groupItem, List<CondimentViewModel> items) {
        this.groupItem = groupItem;
        this.items = items;
        notifyDataSetChanged();
    }

    class CondimentItemHolder extends RecyclerView.ViewHolder {
        private final CardView cvCondimentItem;
        private final TextView tvItemName;
        /**
         * Rewritten on every bind, because a recycled holder may previously have shown a condiment
         * with a missing modifier.
         */
        private boolean isDisabled;

        public CondimentItemHolder(final View itemView) {
            super(itemView);
            isDisabled = false;
            cvCondimentItem = itemView.findViewById(R.id.cvCondimentItem);
            tvItemName = itemView.findViewById(R.id.tvItemName);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(isDisabled) {
                        Toast.makeText(
                                itemView.getContext(),
                                PosApplication.appContext.getResources().getString(R.string.adapter_condimentMultipleChoice_cannotSelectThisItem),
                                Toast.LENGTH_LONG).show();
                    }
                    else {
                        // The position can be NO_POSITION while the list is being re-laid out; the
                        // tap is then ignored so it cannot index a row that is changing.
                        int position = getBindingAdapterPosition();
                        if (position != RecyclerView.NO_POSITION) {
                            // Flips the flag, so two taps on the same card return it to
                            // unselected.
                            if (!items.get(position).selected) {
                                items.get(position).selected = true;
                            } else {
                                items.get(position).selected = false;
                            }
                            // Repaints this holder directly instead of calling notifyItemChanged,
                            // so the row is not rebound.
                            setItemSelected(items.get(position).selected);

                            if (listener != null) {
                                listener.onItemClick(groupItem, items.get(position).condiment, items.get(position).selected, 0);
                            }
                        }
                    }
                }
            });
        }

        /**
         * The background always follows the selection; the text colour changes only in the
         * black-and-white theme, where the selected background needs the reversed text colour to
         * stay readable.
         */
        public void setItemSelected(boolean selected) {
            if(selected) {
                cvCondimentItem.setCardBackgroundColor(Misctool.getAttributeValue(
                        itemView.getContext(),
                        R.attr.posPageBarItemBackgroundSelectedColor));
                if(ThemeUtil.IsBlackAndWhiteTheme()) {
                    tvItemName.setTextColor(Misctool.getAttributeValue(
                            itemView.getContext(),
                            R.attr.posReversedTextColor));
                }
            }
            else {
                cvCondimentItem.setCardBackgroundColor(Misctool.getAttributeValue(
                        itemView.getContext(),
                        R.attr.posPageBarItemBackgroundColor));
                if(ThemeUtil.IsBlackAndWhiteTheme()) {
                    tvItemName.setTextColor(Misctool.getAttributeValue(
                            itemView.getContext(),
                            R.attr.posTextColor));
                }
            }
        }
    }

    class CondimentAddonItemHolder extends RecyclerView.ViewHolder {
        private final CardView cvCondimentAddonItem;
        private final TextView tvQuantity;
        private final TextView tvItemName;
        private final TextView tvItemPrice;
        private final TextView btPlus;
        private final TextView btMinus;
        private boolean isDisabled;

        public CondimentAddonItemHolder(final View itemView) {
            super(itemView);
            isDisabled = false;
            cvCondimentAddonItem = itemView.findViewById(R.id.cvCondimentAddonItem);
            tvQuantity = itemView.findViewById(R.id.tvQuantity);
            tvItemName = itemView.findViewById(R.id.tvItemName);
            tvItemPrice = itemView.findViewById(R.id.tvItemPrice);
            btPlus = itemView.findViewById(R.id.btPlus);
            btMinus = itemView.findViewById(R.id.btMinus);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(isDisabled) {
                        Toast.makeText(
                                itemView.getContext(),
                                PosApplication.appContext.getResources().getString(R.string.adapter_condimentMultipleChoice_cannotSelectThisItem),
                                Toast.LENGTH_LONG).show();
                    }
                    else {
                        // Tapping the card adds one: the first tap marks the item selected with
                        // quantity 1, and each later tap raises it, e.g. 0 → 1 → 2 → 3. No upper
                        // limit is applied here.
                        int position = getBindingAdapterPosition();
                        if (position != RecyclerView.NO_POSITION) {
                            if (!items.get(position).selected) {
                                items.get(position).selected = true;
                                items.get(position).quantity = 1;
                            } else {
                                items.get(position).selected = true;
                                items.get(position).quantity++;
                            }
                            setItemSelected(items.get(position).quantity);

                            if (listener != null) {
                                listener.onItemClick(groupItem, items.get(position).condiment, items.get(position).selected, items.get(position).quantity);
                            }
                        }
                    }
                }
            });

            btMinus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(isDisabled) {
                        Toast.makeText(
                                itemView.getContext(),
                                PosApplication.appContext.getResources().getString(R.string.adapter_condimentMultipleChoice_cannotSelectThisItem),
                                Toast.LENGTH_LONG).show();
                    }
                    else {
                        int position = getBindingAdapterPosition();
                        if (position != RecyclerView.NO_POSITION) {
                            // Counts down without going below zero, e.g. 2 → 1 keeps the item
                            // selected, 1 → 0 clears it, and a tap at 0 leaves it at 0. The
                            // listener is notified in every case.
                            if (items.get(position).quantity > 0) {
                                items.get(position).quantity--;
                            } else {
                                items.get(position).quantity = 0;
                            }
                            if (items.get(position).quantity == 0) {
                                //un-select this option
                                items.get(position).selected = false;
                            }
                            setItemSelected(items.get(position).quantity);
                            if (listener != null) {
                                listener.onItemClick(groupItem, items.get(position).condiment, items.get(position).selected, items.get(position).quantity);
                            }
                        }
                    }
                }
            });
        }

        /**
         * In the black-and-white theme, the buttons, quantity and price use posTextColor in night
         * mode and the reversed colour otherwise, whatever the quantity. A quantity above zero
         * then shows both buttons and the selected background. INVISIBLE rather than GONE keeps
         * the card layout from shifting when the count drops to 0.
         */
        public void setItemSelected(int quantity) {
            if(ThemeUtil.IsBlackAndWhiteTheme()) {
                if(ThemeUtil.IsNightMode()) {
                    btPlus.setTextColor(Misctool.getAttributeValue(
                            itemView.getContext(),
                            R.attr.posTextColor));
                    btMinus.setTextColor(Misctool.getAttributeValue(
                            itemView.getContext(),
                            R.attr.posTextColor));
                    tvQuantity.setTextColor(Misctool.getAttributeValue(
                            itemView.getContext(),
                            R.attr.posTextColor));
                    tvItemPrice.setTextColor(Misctool.getAttributeValue(
                            itemView.getContext(),
                            R.attr.posTextColor));
                }
                else {
                    btPlus.setTextColor(Misctool.getAttributeValue(
                            itemView.getContext(),
                            R.attr.posReversedTextColor));
                    btMinus.setTextColor(Misctool.getAttributeValue(
                            itemView.getContext(),
                            R.attr.posReversedTextColor));
                    tvQuantity.setTextColor(Misctool.getAttributeValue(
                            itemView.getContext(),
                            R.attr.posReversedTextColor));
                    tvItemPrice.setTextColor(Misctool.getAttributeValue(
                            itemView.getContext(),
                            R.attr.posReversedTextColor));
                }
            }

            if(quantity > 0) {
                btPlus.setVisibility(View.VISIBLE);
                btMinus.setVisibility(View.VISIBLE);
                cvCondimentAddonItem.setCardBackgroundColor(Misctool.getAttributeValue(
                        itemView.getContext(),
                        R.attr.posPageBarItemBackgroundSelectedColor));
                if(ThemeUtil.IsBlackAndWhiteTheme()) {
                    tvItemName.setTextColor(Misctool.getAttributeValue(
                            itemView.getContext(),
                            R.attr.posReversedTextColor));
                }
            }
            else{
                btPlus.setVisibility(View.INVISIBLE);
                btMinus.setVisibility(View.INVISIBLE);
                cvCondimentAddonItem.setCardBackgroundColor(Misctool.getAttributeValue(
                        itemView.getContext(),
                        R.attr.posPageBarItemBackgroundColor));
                if(ThemeUtil.IsBlackAndWhiteTheme()) {
                    tvItemName.setTextColor(Misctool.getAttributeValue(
                            itemView.getContext(),
                            R.attr.posTextColor));
                }
            }

            // The count is written even when it is 0, although the buttons are hidden then.
            tvQuantity.setText(String.valueOf(quantity));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // Only ITEM_TYPE_ADDON gets the quantity layout; both modifier and unknown types fall
        // through to the plain card, which matches the cast in onBindViewHolder.
        if(viewType == ITEM_TYPE_ADDON){
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.condiment_addon_item, parent, false);
            return new CondimentAddonItemHolder(view);
        }
        else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.condiment_item, parent, false);
            return new CondimentItemHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Recomputed from the same model as onCreateViewHolder used, so the cast below matches the
        // holder class that was created.
        int itemViewType = getItemViewType(position);

        CondimentViewModel item = items.get(position);

        if(itemViewType == ITEM_TYPE_ADDON) {
            String displayName;
            String price;
            // A condiment whose PLU record is missing is shown by its PluNumber through a string
            // resource, priced "0.0" and disabled. Otherwise the name and the
            // NumberUtils-formatted Price1 come from the PLU.
            if(item.condiment.plu != null) {
                displayName = item.condiment.plu.Name1;
                price = NumberUtils.ConvertAmountToString(item.condiment.plu.Price1);
                ((CondimentAddonItemHolder) holder).isDisabled = false;
            }
            else {
                displayName = PosApplication.appContext.getResources().getString(R.string.adapter_condimentMultipleChoice_supplementNotExists, item.condiment.condiment.PluNumber);
                ((CondimentAddonItemHolder) holder).isDisabled = true;
                price = "0.0";
            }
            ((CondimentAddonItemHolder) holder).tvItemName.setText(displayName);
            ((CondimentAddonItemHolder) holder).tvItemPrice.setText(price);
            // Both branches repaint from the quantity alone; the selected flag does not change the
            // add-on card's look.
            if (!items.get(position).selected) {
                ((CondimentAddonItemHolder) holder).setItemSelected(items.get(position).quantity);
            } else {
                ((CondimentAddonItemHolder) holder).setItemSelected(items.get(position).quantity);
            }

        }
        else{
            String displayName;
            // A missing modifier record shows the ModifierNumber through a string resource and
            // disables the card.
            if(item.condiment.modifier != null) {
                displayName = item.condiment.modifier.Name;
                ((CondimentItemHolder) holder).isDisabled = false;
            }
            else {
                displayName = PosApplication.appContext.getResources().getString(R.string.adapter_condimentMultipleChoice_modifierNotExists, item.condiment.condiment.ModifierNumber);
                ((CondimentItemHolder)holder).isDisabled = true;
            }
            ((CondimentItemHolder)holder).tvItemName.setText(displayName);
            // Restores the on/off look from the model, since the holder may still carry the
            // colours of a previously bound row.
            if(!items.get(position).selected) {
                ((CondimentItemHolder)holder).setItemSelected(false);
            }
            else{
                ((CondimentItemHolder)holder).setItemSelected(true);
            }

        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(final int position) {
        // IsModifier is tested first, so a condiment flagged as both modifier and PLU is treated
        // as a modifier.
        if(items.get(position).condiment.condiment.IsModifier){
            return ITEM_TYPE_MODIFIER;
        }
        else{
            if(items.get(position).condiment.condiment.IsPlu){
                return ITEM_TYPE_ADDON;
            }
            else{
                return ITEM_TYPE_UNKNOWN;
            }
        }
    }

    /**
     * Linear search on condiment.Number that returns the first match, e.g. numbers [5, 7, 7]
     * searched for 7 give 1. Both a null list and no match give -1.
     */
    private int getItemIndex(List<CondimentExtended> extended, int number) {
        if(extended == null) return -1;
        int index = -1;
        for (int i = 0; i < extended.size(); i++) {
            if (extended.get(i).condiment.Number == number) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Removes only the first entry with that number; a second entry with the same number stays.
     */
    private void removeItemFromSelected(List<CondimentExtended> extended, int number) {
        int index = getItemIndex(extended, number);
        if (index != -1) {
            extended.remove(index);
        }
    }

    /**
     * Appends a fresh CondimentExtended filled from item through Mapper.copy, rather than item
     * itself.
     */
    private void addItemToSelected(List<CondimentExtended> extended, CondimentExtended item) {
        if(extended == null) extended = new ArrayList<CondimentExtended>();

        CondimentExtended extendedItem = new CondimentExtended();
        Mapper.copy(item, extendedItem);

        extended.add(extendedItem);
    }
}
