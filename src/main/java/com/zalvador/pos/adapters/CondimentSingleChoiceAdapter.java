/*
 * Shows the choices of one condiment group as a list and lets the user pick one at a time. Each
 * pick is reported through OnItemClickListener with the group, the condiment, a selected flag and
 * a quantity. Modifier rows toggle on and off, while add-on rows count up on each tap and down
 * with the minus button. Both holder kinds write selected and quantity straight into the shared
 * CondimentViewModel list, so the list carries the choice across rebinds. selectedView lets a tap
 * repaint the previously picked row without a full refresh. groupItem stays null until setItems is
 * called, and taps report it as it stands.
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
import com.zalvador.pos.utilities.Misctool;
import com.zalvador.pos.utilities.NumberUtils;

import java.util.ArrayList;
import java.util.List;

public class CondimentSingleChoiceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType; only ITEM_TYPE_ADDON gets the add-on layout, so
     * modifier and unknown rows share the plain condiment layout.
     */
    public static final int ITEM_TYPE_UNKNOWN = 0;
    public static final int ITEM_TYPE_MODIFIER = 1;
    public static final int ITEM_TYPE_ADDON = 2;
    /**
     * Holder last drawn as selected, so its look can be reset when another item is picked. It can
     * point at a recycled holder now showing a different row, and its holder type is checked
     * before it is cast.
     */
    private RecyclerView.ViewHolder selectedView;
    private OnItemClickListener listener;
    private CondimentGroupViewModel groupItem;
    /**
     * The holders set selected and quantity on these objects in place, and getItems returns this
     * same list, so callers read the user's choices from it.
     */
    private List<CondimentViewModel> items = new ArrayList<>();
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public List<CondimentViewModel> getItems() {
        return items;
    }

    /**
     * Keeps the given list by reference and redraws every row; during that bind, selectedView is
     * set again by whichever row is marked selected.
     */
    public void setItems(CondimentGroupViewModel groupItem, List<CondimentViewModel> items) {
        this.groupItem = groupItem;
        this.items = items;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only add-on rows need the quantity and plus/minus views; types 0 and 1 both fall through
        // to the plain holder.
        if(viewType == ITEM_TYPE_ADDON){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.condiment_addon_item, parent, false);
            return new CondimentAddonItemHolder(view);
        }
        else{
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.condiment_item, parent, false);
            return new CondimentItemHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int itemType = getItemViewType(position);
        // The casts below rely on getItemViewType: onCreateViewHolder chose the holder kind from
        // the same type, so an add-on position arrives with a CondimentAddonItemHolder.
        CondimentViewModel item = items.get(position);

        if(itemType == ITEM_TYPE_ADDON){
            String itemName;
            String itemPrice;
            // With no plu the row shows a message built from the condiment's PluNumber and a price
            // of "0.0", and it is marked disabled so taps only raise a toast; isDisabled is set on
            // every bind because holders are reused between rows.
            if(item.condiment.plu!=null){
                itemName = item.condiment.plu.Name1;
                itemPrice = NumberUtils.ConvertAmountToString(item.condiment.plu.Price1);
                ((CondimentAddonItemHolder)holder).isDisabled = false;
            }
            else{
                itemName = PosApplication.appContext.getResources().getString(R.string.adapter_condimentMultipleChoice_supplementNotExists, item.condiment.condiment.PluNumber);
                ((CondimentAddonItemHolder)holder).isDisabled = true;
                itemPrice =  "0.0";
            }
            CondimentAddonItemHolder addonHolder = (CondimentAddonItemHolder) holder;
            addonHolder.tvItemName.setText(itemName);
            addonHolder.tvItemPrice.setText(itemPrice);
            // Drawing follows the stored quantity, e.g. selected with quantity 2 gives a
            // highlighted card, visible buttons and "2", and quantity 0 gives a plain card with
            // hidden buttons; only a selected row is remembered in selectedView.
            if (!items.get(position).selected) {
                addonHolder.setItemSelected(items.get(position).quantity);
            } else {
                addonHolder.setItemSelected(items.get(position).quantity);
                selectedView = addonHolder;
            }
        }
        else{
            // A modifier row shows the modifier's name; an unknown-type row is drawn with empty
            // text.
            String itemName = item.condiment.condiment.IsModifier ?  item.condiment.modifier.Name : "";
            CondimentItemHolder condimentHolder = (CondimentItemHolder) holder;
            condimentHolder.tvItemName.setText(itemName);
            if (!items.get(position).selected) {
                condimentHolder.setItemSelected(false);
            } else {
                condimentHolder.setItemSelected(true);
                selectedView = condimentHolder;
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // IsModifier is checked first, so a condiment flagged both IsModifier and IsPlu is shown
        // as a modifier row.
        if(items.get(position).condiment.condiment.IsModifier)
            return ITEM_TYPE_MODIFIER;
        else if(items.get(position).condiment.condiment.IsPlu)
            return ITEM_TYPE_ADDON;
        else
            return ITEM_TYPE_UNKNOWN;
    }

    /**
     * Holder for modifier and unknown rows, where a tap either clears this row or makes it the
     * only selected one.
     */
    class CondimentItemHolder extends RecyclerView.ViewHolder {
        private final CardView cvCondimentItem;
        private final TextView tvItemName;

        public CondimentItemHolder(@NonNull final View itemView) {
            super(itemView);
            cvCondimentItem = itemView.findViewById(R.id.cvCondimentItem);
            tvItemName = itemView.findViewById(R.id.tvItemName);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time so it matches the current data;
                    // NO_POSITION, seen while the list is being rebuilt, skips the tap.
                    final int position = getBindingAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        // Tapping the row that is already selected deselects it and reports false
                        // with quantity 0.
                        if(items.get(position).selected) {
                            setItemSelected(false);
                            selectedView = null;
                            items.get(position).selected = false;
                            if (listener != null) {
                                listener.onItemClick(groupItem, items.get(position).condiment, false, 0);
                            }
                        }
                        else if(!items.get(position).selected){
                            // Model flags are cleared first so only this model stays selected,
                            // then the old highlighted holder is repainted, because changing
                            // models alone does not redraw visible rows.
                            clearSelectedButThis(items.get(position));
                            if (selectedView instanceof CondimentItemHolder) {
                                ((CondimentItemHolder) selectedView).setItemSelected(false);
                            }
                            items.get(position).selected = true;
                            selectedView = CondimentItemHolder.this;
                            setItemSelected(true);
                            if (listener != null) {
                                listener.onItemClick(groupItem, items.get(position).condiment, true, 0);
                            }
                        }
                    }
                }
            });
        }

        /**
         * Clears the selected flag on every model except item, compared by reference, and leaves
         * quantities untouched.
         */
        private void clearSelectedButThis(CondimentViewModel item) {
            for (CondimentViewModel node : items) {
                if (node != item) {
                    node.selected = false;
                }
            }
        }

        /**
         * Normal themes change only the card colour; black-and-white themes also swap the text
         * colour so the name stays readable on the selected background.
         */
        public void setItemSelected(boolean isSelected){
            if(isSelected) {
                cvCondimentItem.setCardBackgroundColor(Misctool.getAttributeValue(itemView.getContext(), R.attr.posPageBarItemBackgroundSelectedColor));
                if(ThemeUtil.IsBlackAndWhiteTheme()) {
                    tvItemName.setTextColor(Misctool.getColorFromAttr(itemView.getContext(), R.attr.posReversedTextColor));
                }
            }
            else{
                cvCondimentItem.setCardBackgroundColor(Misctool.getAttributeValue(itemView.getContext(), R.attr.posPageBarItemBackgroundColor));
                if(ThemeUtil.IsBlackAndWhiteTheme()) {
                    tvItemName.setTextColor(Misctool.getColorFromAttr(itemView.getContext(), R.attr.posTextColor));
                }
            }
        }
    }

    /**
     * Holder for add-on rows: each tap on the row adds one, and the minus button takes one away.
     */
    class CondimentAddonItemHolder extends RecyclerView.ViewHolder {
        private final CardView cvCondimentAddonItem;
        private final TextView tvQuantity;
        private final TextView tvItemName;
        private final TextView tvItemPrice;
        private final TextView btPlus;
        private final TextView btMinus;
        private boolean isDisabled=false;

        public CondimentAddonItemHolder(@NonNull final View itemView) {
            super(itemView);
            cvCondimentAddonItem = itemView.findViewById(R.id.cvCondimentAddonItem);
            tvQuantity = itemView.findViewById(R.id.tvQuantity);
            tvItemName = itemView.findViewById(R.id.tvItemName);
            tvItemPrice = itemView.findViewById(R.id.tvItemPrice);
            btPlus = itemView.findViewById(R.id.btPlus);
            btMinus = itemView.findViewById(R.id.btMinus);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Disabled rows show a toast and change no state.
                    if(isDisabled){
                        Toast.makeText(itemView.getContext(),  PosApplication.appContext.getResources().getString(R.string.adapter_condimentMultipleChoice_cannotSelectThisItem), Toast.LENGTH_LONG).show();
                        return;
                    }
                    final int position = getBindingAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        // Every other add-on has its selection and quantity zeroed, and the
                        // previously highlighted holder of either kind is repainted as unselected,
                        // unless it is this same holder.
                        clearSelectedButThis(items.get(position));
                        if (selectedView instanceof CondimentItemHolder) {
                            ((CondimentItemHolder) selectedView).setItemSelected(false);
                        } else if (selectedView != null) {
                            if (selectedView != CondimentAddonItemHolder.this) {
                                ((CondimentAddonItemHolder) selectedView).setItemSelected(0);
                            }
                        }
                        // Single Choice clears quantity if another one was previously selected
                        if(!items.get(position).selected) {
                            // A first tap starts the count at 1 and each further tap adds one,
                            // e.g. three taps give 3; tapping another add-on then zeroes this one
                            // and starts the other at 1.
                            items.get(position).selected = true;
                            items.get(position).quantity = 1;
                        }
                        else{
                            items.get(position).selected = true;
                            items.get(position).quantity++;
                        }
                        // This holder becomes the remembered one, and the listener receives the
                        // new count, e.g. selected true with quantity 2.
                        selectedView = CondimentAddonItemHolder.this;
                        setItemSelected(items.get(position).quantity);
                        if (listener != null) {
                            listener.onItemClick(groupItem, items.get(position).condiment, items.get(position).selected, items.get(position).quantity);
                        }
                    }
                }
            });

            btMinus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(isDisabled){
                        Toast.makeText(itemView.getContext(),  PosApplication.appContext.getResources().getString(R.string.adapter_condimentMultipleChoice_cannotSelectThisItem), Toast.LENGTH_LONG).show();
                        return;
                    }
                    final int position = getBindingAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        // Quantity never drops below 0. Reaching 0 deselects the item and clears
                        // selectedView when that is an add-on holder.
                        if (items.get(position).quantity > 0) {
                            items.get(position).quantity--;
                        } else {
                            // A quantity already at or below 0 is set to 0, so repeated minus taps
                            // cannot push it negative.
                            items.get(position).quantity = 0;
                        }

                        // Example: quantity 1 becomes 0, the model is deselected, and the listener
                        // still gets a call with false and 0; selectedView is cleared only when it
                        // holds an add-on holder, which is repainted first and may be this one.
                        if (items.get(position).quantity == 0) {
                            items.get(position).selected = false;
                            if (selectedView instanceof CondimentAddonItemHolder) {
                                ((CondimentAddonItemHolder) selectedView).setItemSelected(0);
                                selectedView = null;
                            }
                        }
                        setItemSelected(items.get(position).quantity);
                        if (listener != null) {
                            listener.onItemClick(groupItem, items.get(position).condiment, items.get(position).selected, items.get(position).quantity);
                        }
                    }
                }
            });
        }

        /**
         * Unlike the modifier version, this also zeroes quantity, so at most one add-on keeps a
         * count after a tap.
         */
        private void clearSelectedButThis(CondimentViewModel item) {
            for (CondimentViewModel node : items) {
                if (node != item) {
                    node.selected = false;
                    node.quantity = 0;
                }
            }
        }

        /**
         * The quantity doubles as the selected state: above 0 shows the plus/minus buttons and a
         * highlighted card, and 0 or below hides them; in black-and-white themes the button,
         * quantity and price colours follow night mode, and the name colour follows selection.
         */
        public void setItemSelected(int quantity) {

            if(ThemeUtil.IsBlackAndWhiteTheme()){
                if(ThemeUtil.IsNightMode()) {
                    btPlus.setTextColor(Misctool.getAttributeValue(itemView.getContext(), R.attr.posTextColor));
                    btMinus.setTextColor(Misctool.getAttributeValue(itemView.getContext(), R.attr.posTextColor));
                    tvQuantity.setTextColor(Misctool.getAttributeValue(itemView.getContext(), R.attr.posTextColor));
                    tvItemPrice.setTextColor(Misctool.getAttributeValue(itemView.getContext(), R.attr.posTextColor));
                }
                else{
                    btPlus.setTextColor(Misctool.getAttributeValue(itemView.getContext(), R.attr.posReversedTextColor));
                    btMinus.setTextColor(Misctool.getAttributeValue(itemView.getContext(), R.attr.posReversedTextColor));
                    tvQuantity.setTextColor(Misctool.getAttributeValue(itemView.getContext(), R.attr.posReversedTextColor));
                    tvItemPrice.setTextColor(Misctool.getAttributeValue(itemView.getContext(), R.attr.posReversedTextColor));
                }
            }

            if (quantity > 0) {
                btPlus.setVisibility(View.VISIBLE);
                btMinus.setVisibility(View.VISIBLE);
                cvCondimentAddonItem.setCardBackgroundColor(Misctool.getAttributeValue(itemView.getContext(), R.attr.posPageBarItemBackgroundSelectedColor));
                if(ThemeUtil.IsBlackAndWhiteTheme()) {
                    tvItemName.setTextColor(Misctool.getAttributeValue(itemView.getContext(), R.attr.posReversedTextColor));
                }
            } else {
                btPlus.setVisibility(View.INVISIBLE);
                btMinus.setVisibility(View.INVISIBLE);
                cvCondimentAddonItem.setCardBackgroundColor(Misctool.getAttributeValue(itemView.getContext(), R.attr.posPageBarItemBackgroundColor));
                if(ThemeUtil.IsBlackAndWhiteTheme()) {
                    tvItemName.setTextColor(Misctool.getAttributeValue(itemView.getContext(), R.attr.posTextColor));
                }
            }
            tvQuantity.setText(String.valueOf(quantity));
        }
    }

    /**
     * Receives the group and condiment behind each change, with quantity always 0 for modifier
     * rows and the current count for add-ons.
     */
    public interface OnItemClickListener {
        void onItemClick(CondimentGroupViewModel group, CondimentExtended item, boolean selected, int quantity);
    }
}
