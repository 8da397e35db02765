/*
 * Shows one condiment group's condiments as a grid of cards where several can be picked at once,
 * and writes each pick back into the shared CondimentViewModel list before reporting it. Rows
 * whose condiment is a PLU get an add-on card with unit price, quantity, total and a minus button.
 * Every other row gets a plain card that toggles on tap. Callers supply the group and its list
 * through setItems and the price tier through setPriceLevel, and both rebind every row. Each click
 * handler changes selected and quantity on the item at the holder's current position, redraws that
 * holder, then calls the listener with the group, condiment, new selected flag and quantity
 * (always 0 for plain cards).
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
import com.zalvador.pos.utilities.Mapper;
import com.zalvador.pos.utilities.Misctool;
import com.zalvador.pos.utilities.NumberUtils;
import com.zalvador.pos.utilities.RoundedCornersTransformation;
import com.google.android.material.card.MaterialCardView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class KioskCondimentMultipleChoiceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes from getItemViewType. Only ITEM_TYPE_ADDON gets the add-on layout, so
     * modifier rows and unknown rows share the plain card.
     */
    public static final int ITEM_TYPE_MODIFIER = 1;
    public static final int ITEM_TYPE_ADDON = 2;
    public static final int ITEM_TYPE_UNKNOWN = 0;

    /**
     * Group passed back unchanged in every listener call, so the receiver knows which group the
     * condiment belongs to. Only setItems assigns it.
     */
    private CondimentGroupViewModel groupItem;

    private KioskCondimentMultipleChoiceAdapter.OnItemClickListener listener;
    /**
     * Chooses which PLU price add-on rows show. Levels 2 to 4 use Price2 to Price4, while 0, 1 and
     * any other value use Price1.
     */
    private int priceLevel;

    public interface OnItemClickListener {
        /**
         * selected is the row's state after the click. quantity is the add-on's new count, or 0
         * for a plain card.
         */
        void onItemClick(CondimentGroupViewModel group, CondimentExtended item, boolean selected, int quantity);
    }

    public void setOnItemClickListener(KioskCondimentMultipleChoiceAdapter.OnItemClickListener value) {
        listener = value;
    }

    /**
     * setItems stores the given list itself rather than a copy, so the selected and quantity
     * changes made by the click handlers are visible to whoever supplied it.
     */
    private List<CondimentViewModel> items = new ArrayList<>();

    public List<CondimentViewModel> getItems() {
        return items;
    }

    public void setItems(CondimentGroupViewModel groupItem, List<CondimentViewModel> items) {
        this.groupItem = groupItem;
        this.items = items;
        notifyDataSetChanged();
    }

    public void setPriceLevel(int priceLevel) {
        this.priceLevel = priceLevel;
        // Prices are worked out at bind time, so every row must be rebound for a new level to
        // show.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // The plain card is the fallback for every view type except add-on, including
        // ITEM_TYPE_UNKNOWN. onBindViewHolder relies on this when it casts non-add-on holders to
        // CondimentItemHolder.
        if (viewType == ITEM_TYPE_ADDON) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.kiosk_condiment_addon_item, parent, false);
            return new KioskCondimentMultipleChoiceAdapter.CondimentAddonItemHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.kiosk_condiment_item, parent, false);
            return new KioskCondimentMultipleChoiceAdapter.CondimentItemHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        int viewType = getItemViewType(position);

        CondimentViewModel boundItem = items.get(position);

        if (viewType == ITEM_TYPE_ADDON) {

            String name = "";

            String itemPrice = "";
            String itemAmount = "";

            if (boundItem.condiment.plu != null) {
                name = boundItem.condiment.plu.Name1;

                // The default label sits above case 0, so an out-of-range level such as 7 falls
                // through to Price1. itemAmount is the unit price times the row's quantity, e.g. a
                // price of 1.5 and a quantity of 3 give 4.5 before formatting.
                switch (this.priceLevel) {
                    default:
                    case 0:
                        itemPrice = NumberUtils.ConvertAmountToString(boundItem.condiment.plu.Price1);
                        itemAmount = NumberUtils.ConvertAmountToString(boundItem.condiment.plu.Price1 * boundItem.quantity);
                        break;
                    case 1:
                        itemPrice = NumberUtils.ConvertAmountToString(boundItem.condiment.plu.Price1);
                        itemAmount = NumberUtils.ConvertAmountToString(boundItem.condiment.plu.Price1 * boundItem.quantity);
                        break;
                    case 2:
                        itemPrice = NumberUtils.ConvertAmountToString(boundItem.condiment.plu.Price2);
                        itemAmount = NumberUtils.ConvertAmountToString(boundItem.condiment.plu.Price2 * boundItem.quantity);
                        break;
                    case 3:
                        itemPrice = NumberUtils.ConvertAmountToString(boundItem.condiment.plu.Price3);
                        itemAmount = NumberUtils.ConvertAmountToString(boundItem.condiment.plu.Price3 * boundItem.quantity);
                        break;
                    case 4:
                        itemPrice = NumberUtils.ConvertAmountToString(boundItem.condiment.plu.Price4);
                        itemAmount = NumberUtils.ConvertAmountToString(boundItem.condiment.plu.Price4 * boundItem.quantity);
                        break;
                }

                ((CondimentAddonItemHolder) holder).isDisabled = false;
            } else {
                // Without a PLU record the name becomes a placeholder built from the condiment's
                // PLU number. The holder is flagged disabled, so all its click handlers only show
                // a toast.
                name = PosApplication.appContext.getResources().getString(R.string.adapter_condimentMultipleChoice_supplementNotExists, boundItem.condiment.condiment.PluNumber);
                ((CondimentAddonItemHolder) holder).isDisabled = true;

                // The holder later reads tvItemPrice back as a number, so these strings also set
                // the price its free-add-on checks use.
                itemPrice = "0.0";
                itemAmount = "0.0";
            }

            ((CondimentAddonItemHolder) holder).tvItemName.setText(name);

            ((CondimentAddonItemHolder) holder).tvItemPrice.setText(itemPrice);
            ((CondimentAddonItemHolder) holder).tvItemAmount.setText(itemAmount);

            // Load the PLU image
            if ((boundItem.condiment.plu != null) && (boundItem.condiment.plu.ImageUrl != null)) {
                // Picasso loads into the recycled ImageView asynchronously. The else branch clears
                // the image so a holder reused for an item without a picture does not keep the
                // previous row's image.
                Picasso.get().load(boundItem.condiment.plu.ImageUrl).transform(new RoundedCornersTransformation(0, 0)).into(((CondimentAddonItemHolder) holder).ivItemImage);
            } else {
                ((CondimentAddonItemHolder) holder).ivItemImage.setImageResource(0);
            }

            // setItemSelected must run after the price text is set. It reads the price back from
            // tvItemPrice to recompute the total and to decide whether the plus button shows.
            if (!items.get(position).selected) {
                ((CondimentAddonItemHolder) holder).setItemSelected(items.get(position).quantity);
            } else {
                ((CondimentAddonItemHolder) holder).setItemSelected(items.get(position).quantity);
            }
        } else {

            String name = "";

            // Plain-card rows take their name from the modifier record. A missing record yields a
            // placeholder carrying the condiment's modifier number, and the holder is disabled.
            if (boundItem.condiment.modifier != null) {
                name = boundItem.condiment.modifier.Name;

                ((CondimentItemHolder) holder).isDisabled = false;
            } else {
                name = PosApplication.appContext.getResources().getString(R.string.adapter_condimentMultipleChoice_modifierNotExists, boundItem.condiment.condiment.ModifierNumber);
                ((CondimentItemHolder) holder).isDisabled = true;
            }

            ((CondimentItemHolder) holder).tvItemName.setText(name);


            // Load the Modifier image
            if ((boundItem.condiment.modifier != null) && (boundItem.condiment.modifier.ImageUrl != null)) {
                Picasso.get().load(boundItem.condiment.modifier.ImageUrl).transform(new RoundedCornersTransformation(0, 0)).into(((CondimentItemHolder) holder).ivItemImage);
            } else {
                ((CondimentItemHolder) holder).ivItemImage.setImageResource(0);
            }

            // Plain cards show selection only through the background colour; quantity plays no
            // part here.
            if (!items.get(position).selected) {
                ((CondimentItemHolder) holder).setItemSelected(false);
            } else {
                ((CondimentItemHolder) holder).setItemSelected(true);
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {

        // IsModifier is tested first, so a condiment flagged as both modifier and PLU gets the
        // plain card.
        if (items.get(position).condiment.condiment.IsModifier) {
            return ITEM_TYPE_MODIFIER;
        } else if (items.get(position).condiment.condiment.IsPlu) {
            return ITEM_TYPE_ADDON;
        } else {
            return ITEM_TYPE_UNKNOWN;
        }
    }

    /**
     * Linear search on condiment Number that returns the first matching index. It returns -1 when
     * the list is null or nothing matches.
     */
    private int getItemIndex(List<CondimentExtended> list, int id) {

        int result = -1;

        if (list == null) {
            return result;
        }

        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).condiment.Number == id) {
                result = i;

                break;
            }
        }

        return result;
    }

    /**
     * Removes only the first entry whose Number equals id. Nothing happens when there is no match
     * or the list is null.
     */
    private void removeItemFromSelected(List<CondimentExtended> list, int id) {

        int itemIndex = getItemIndex(list, id);

        if (itemIndex != -1) {
            list.remove(itemIndex);
        }
    }

    /**
     * Appends a new CondimentExtended filled by Mapper.copy from item, rather than item itself.
     */
    private void addItemToSelected(List<CondimentExtended> list, CondimentExtended item) {

        List<CondimentExtended> selectedList = list;

        if (selectedList == null) {
            selectedList = new ArrayList<>();
        }

        CondimentExtended itemClone = new CondimentExtended();

        Mapper.copy(item, itemClone);

        selectedList.add(itemClone);
    }

    /**
     * Card for non-PLU rows. A tap flips selected on the shared item and reports quantity 0.
     */
    class CondimentItemHolder extends RecyclerView.ViewHolder {

        private final MaterialCardView cvCondimentItem;
        private final ImageView ivItemImage;
        private final TextView tvItemName;
        private final TextView tvItemPrice;

        /**
         * Reset on every bind, because holders are reused across rows with and without a
         * resolvable record.
         */
        private boolean isDisabled = false;

        public CondimentItemHolder(View itemView) {
            super(itemView);

            cvCondimentItem = itemView.findViewById(R.id.cvCondimentItem);
            ivItemImage = itemView.findViewById(R.id.ivItemImage);
            tvItemName = itemView.findViewById(R.id.tvItemName);
            tvItemPrice = itemView.findViewById(R.id.tvItemPrice);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (isDisabled) {
                        Toast.makeText(itemView.getContext(), PosApplication.appContext.getResources().getString(R.string.adapter_condimentMultipleChoice_cannotSelectThisItem), Toast.LENGTH_LONG).show();
                        return;
                    }

                    // Returns NO_POSITION while an adapter update is pending; such a click is
                    // ignored.
                    int position = getBindingAdapterPosition();

                    if (position != RecyclerView.NO_POSITION) {

                        if (!items.get(position).selected) {
                            items.get(position).selected = true;
                        } else {
                            items.get(position).selected = false;
                        }

                        // Redraws this holder directly instead of notifying the adapter, so the
                        // other rows are not rebound.
                        setItemSelected(items.get(position).selected);

                        if (listener != null)
                            listener.onItemClick(groupItem, items.get(position).condiment, items.get(position).selected, 0);
                    }
                }
            });
        }

        /**
         * Colours come from theme attributes, so they follow the current theme.
         */
        public void setItemSelected(boolean isSelected) {
            if (isSelected) {
                cvCondimentItem.setCardBackgroundColor(Misctool.getAttributeValue(itemView.getContext(), R.attr.posPageBarItemBackgroundSelectedColor));
            } else {
                cvCondimentItem.setCardBackgroundColor(Misctool.getAttributeValue(itemView.getContext(), R.attr.posBackgroundColor));
            }
        }
    }

    /**
     * Card for PLU rows. Tapping the card adds one and the minus button removes one, with the
     * count kept on the shared item.
     */
    class CondimentAddonItemHolder extends RecyclerView.ViewHolder {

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

        public CondimentAddonItemHolder(View itemView) {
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
                public void onClick(View v) {

                    if (isDisabled) {
                        Toast.makeText(itemView.getContext(), PosApplication.appContext.getResources().getString(R.string.adapter_condimentMultipleChoice_cannotSelectThisItem), Toast.LENGTH_LONG).show();
                        return;
                    }

                    // The price is read back from the text bound for the current level. A value at
                    // or below zero marks a free add-on.
                    float itemPrice = tvItemPrice.getText() == null ? 0.0f : NumberUtils.ConvertStringToFloat(tvItemPrice.getText().toString());

                    boolean isFreeAddon = itemPrice <= 0.0f;

                    int position = getBindingAdapterPosition();

                    // A free add-on can be taken at most once. When its quantity is already above
                    // 0, further taps on the card do nothing.
                    if (isFreeAddon && position != RecyclerView.NO_POSITION && items.get(position).quantity > 0) {
                        return;
                    }

                    if (position != RecyclerView.NO_POSITION) {

                        // The first tap selects the row with quantity 1, and each later tap on a
                        // priced add-on adds one, e.g. 1 → 2 → 3. No upper limit is applied here.
                        if (!items.get(position).selected) {
                            items.get(position).selected = true;
                            items.get(position).quantity = 1;
                        } else {
                            items.get(position).selected = true;
                            items.get(position).quantity = items.get(position).quantity + 1;
                        }

                        setItemSelected(items.get(position).quantity);

                        if (listener != null)
                            listener.onItemClick(groupItem, items.get(position).condiment, items.get(position).selected, items.get(position).quantity);
                    }
                }
            });

            // Lowers the count but never below 0, and reaching 0 deselects the row. For example,
            // quantity 1 becomes 0 with selected false, and the listener is still called with
            // quantity 0.
            btMinus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (isDisabled) {
                        Toast.makeText(itemView.getContext(), PosApplication.appContext.getResources().getString(R.string.adapter_condimentMultipleChoice_cannotSelectThisItem), Toast.LENGTH_LONG).show();
                        return;
                    }


                    int position = getBindingAdapterPosition();

                    if (position != RecyclerView.NO_POSITION) {
                        if (items.get(position).quantity > 0) {
                            items.get(position).quantity = items.get(position).quantity - 1;
                        } else {
                            items.get(position).quantity = 0;
                        }

                        if (items.get(position).quantity == 0) {
                            items.get(position).selected = false;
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
         * Redraws the quantity, total and controls from a count. The total is the bound price
         * times the count, e.g. 2.0 × 3 = 6.0. The control bar shows only above 0, and the plus
         * button stays hidden for free add-ons.
         */
        public void setItemSelected(int quantity) {

            tvQuantity.setText(String.valueOf(quantity));

            float itemPrice = tvItemPrice.getText() == null ? 0.0f : NumberUtils.ConvertStringToFloat(tvItemPrice.getText().toString());

            tvItemAmount.setText(NumberUtils.ConvertAmountToString(itemPrice * quantity));

            boolean isFreeAddon = itemPrice <= 0.0f;

            if (quantity > 0) {

                llControlBar.setVisibility(View.VISIBLE);

                btPlus.setVisibility(isFreeAddon ? View.INVISIBLE : View.VISIBLE);
                btMinus.setVisibility(View.VISIBLE);

            } else {

                // INVISIBLE keeps the bar's space in the layout, unlike GONE.
                llControlBar.setVisibility(View.INVISIBLE);

                btPlus.setVisibility(View.INVISIBLE);
                btMinus.setVisibility(View.INVISIBLE);
            }
        }
    }
}
