/*
 * Binds the kiosk's department keys and empty slots into a RecyclerView and keeps at most one key
 * selected. setItems filters the incoming keys, and getItemViewType picks a layout per link type.
 * onBindViewHolder resets the image and background, resolves the label and paints the highlight.
 * Selection is tracked by comparing key.position values, not object identity. The selection state
 * is held in selectedItem and selectedView and is shared by onBindViewHolder and each holder's
 * click handler. When departments sit on the left or right, every key row gets one height,
 * computed from the parent's width on the first holder and reused afterwards.
 */
package com.zalvador.pos.ui.kiosk;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvador.pos.R;
import com.zalvador.pos.business.transaction.Transaction;
import com.zalvador.pos.configuration.ConfigurationManager;
import com.zalvador.pos.dataservices.onlinepos.models.poskeys.KeyStyle;
import com.zalvador.pos.dataservices.onlinepos.models.poskeys.LayoutPosition;
import com.zalvador.pos.dataservices.onlinepos.models.poskeys.LinkType;
import com.zalvador.pos.localdata.models.Key;
import com.zalvador.pos.localdata.models.KeyExtended;
import com.zalvador.pos.utilities.ColorUtils;
import com.zalvador.pos.utilities.Misctool;
import com.zalvador.pos.utilities.RoundedCornersTransformation;
import com.zalvador.pos.vectormaster.VectorMasterView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class KioskMasterKeysAdapter extends RecyclerView.Adapter<KioskMasterKeysAdapter.PageItemHolder> {

    /**
     * Holds only the filtered list built by setItems; getItems returns this same list, not a copy.
     */
    private List<KeyExtended> items = new ArrayList<>();
    public Transaction transaction;
    private OnEditItemClickListener editListener;
    private OnDeleteItemClickListener deleteListener;
    private boolean editKeysMode = false;
    /**
     * Null until the first side-layout holder is created; after that, every later holder reuses
     * this cached height without measuring the parent again.
     */
    private Float pixelWidth = null;
    private int rowsCount = 12;
    private float textSize = 18;
    private OnItemClickListener listener;
    private OnItemLongClickListener longClicklistener;
    /**
     * When true, a tap selects and highlights the key and notifies the listener only if the
     * selection changed. When false, keys are painted from their own colours and every tap goes
     * straight to the listener.
     */
    public boolean UseSelected = true;
    /**
     * Compared with bound rows by key.position, so a different KeyExtended object with the same
     * position counts as selected.
     */
    private KeyExtended selectedItem = null;
    /**
     * The holder that was last highlighted; because holders are recycled, it may later be bound to
     * another row, which the click handler checks before un-highlighting it.
     */
    private PageItemHolder selectedView;
    private int priceLevel;
    KeyStyle keyStyle;

    public static final int KEY_TYPE_DEPARTMENT = 0;
    public static final int KEY_TYPE_EMPTY = 1;

    public KioskMasterKeysAdapter(){

    }

    public void setPriceLevel(int pLevel) {
        priceLevel = pLevel;
        notifyDataSetChanged();
    }

    public List<KeyExtended> getItems() {
        return items;
    }

    /**
     * Builds a new list: Department keys whose department is null are dropped, and every other
     * link type, including EmptySpace, is kept. For example, a loaded department key, an unloaded
     * one and an empty slot give a list of two. The current selection is not cleared.
     */
    public void setItems(List<KeyExtended> items) {
        List<KeyExtended> keyExtendeds = new ArrayList<>();

        // department keys without a loaded department are skipped
        for (KeyExtended keyExtended :
                items) {
            switch (keyExtended.key.linkType){
                case Department: if(keyExtended.department != null) keyExtendeds.add(keyExtended); break;
                default: keyExtendeds.add(keyExtended); break;
            }
        }
        this.items = keyExtendeds;
        notifyDataSetChanged();
    }

    public void setEditKeysMode(boolean enabled) {
        editKeysMode = enabled;
        notifyDataSetChanged();
    }

    public void setRowsCount(int rowsCount) {
        this.rowsCount = rowsCount;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public KeyExtended getSelectedItem(){
        return this.selectedItem;
    }


    public void setSelectedItem(KeyExtended item){
        this.selectedItem = item;
    }

    /**
     * Position -1 or an empty list clears the selection; other positions are read with items.get,
     * so an index outside the list throws. This method does not rebind, so the highlight changes
     * only on the next bind.
     */
    public void setSelectedItem(int itemPosition) {
        if(items == null || items.size() == 0 || itemPosition == -1) {
            this.selectedItem = null;
        } else {
            KeyExtended key = items.get(itemPosition);
            this.selectedItem = key;
        }
    }

    public KeyStyle getKeyStyle() {
        return keyStyle;
    }

    public void setKeyStyle(KeyStyle keyStyle) {
        this.keyStyle = keyStyle;
    }

    @NonNull
    @Override
    public PageItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // Unknown view types fall back to the department layout, the same one Department uses.
        if (viewType == KEY_TYPE_DEPARTMENT){
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.kiosk_master_keys_group_item, parent, false);
        } else if (viewType == KEY_TYPE_EMPTY){
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.kiosk_master_keys_empty_item, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.kiosk_master_keys_group_item, parent, false);
        }


        // with departments on the side, key height follows the parent's width minus padding
        if (ConfigurationManager.getConfig().getCurrentLayout().departmentsPosition == LayoutPosition.Left ||
                ConfigurationManager.getConfig().getCurrentLayout().departmentsPosition == LayoutPosition.Right) {
            // The params exist because inflate was given the parent while not attaching to it.
            ViewGroup.LayoutParams params = view.getLayoutParams();

            // The side padding comes to 35 per side, 70 in total, which is subtracted from the
            // converted parent width.
            int leftRightPadding = 20;
            leftRightPadding += 15;

            if (pixelWidth == null) {
                int rows = 1;
                // With rows fixed at 1, the height is the whole converted width minus 70; a
                // converted width of 400 gives 330, which convertDpToPixel turns back into the
                // pixel height.
                float totalPadding = leftRightPadding * 2f;
                float newWidth = Misctool.convertPixelsToDp(parent.getWidth(), parent.getContext());
                float dp = (newWidth - totalPadding) / rows;
                pixelWidth = Misctool.convertDpToPixel(dp, parent.getContext());
            }

            // Only the height is overridden; the width stays as the inflated layout declares it.
            params.height = (int) (float) pixelWidth;
            view.setLayoutParams(params);
        }

        return new PageItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PageItemHolder holder, int position) {

            KeyExtended exKey = items.get(position);
            // Both branches reset the image and background, so a recycled holder never keeps a
            // previous key's picture; empty slots stop here with no label or colours.
            if (exKey.key.linkType == LinkType.EmptySpace) {
                holder.setEmptyItemProperties(editKeysMode, exKey);
                return;
            } else {
                holder.setEmptyItemProperties(editKeysMode, exKey);
            }

            String itemName = "";
            // Only Department and Static keys yield a fallback name. Department uses
            // department.Name, which setItems guarantees is loaded, and Static uses the key's
            // linkId. Every other type leaves the name empty.
            switch (exKey.key.linkType) {
                case EmptySpace: {
                    break;
                }
                case Department: {
                    itemName = exKey.department.Name;
                    break;
                }
                case Product: {
                    break;
                }
                case Choice: {
                    break;
                }
                case Command: {
                    break;
                }
                case Static:
                {
                    itemName = exKey.key.linkId;
                    break;
                }
            }

            if (!UseSelected) {
                holder.setItemPropertiesForDep(exKey.key);
            }

            // A key's own text wins unless it is null or blank. For example, text "  " on a
            // department named Drinks shows "Drinks".
            String itemText = ((exKey.key.text == null) || (exKey.key.text.trim().equals(""))) ? itemName : exKey.key.text;

        holder.tvItemName.setText(itemText);

            if (this.UseSelected) {
                // Every bind repaints the highlight state, so a recycled holder loses a stale
                // highlight. The row matching the selected position is remembered as selectedView
                // for the next tap.
                if ((this.selectedItem == null) || (this.selectedItem.key.position != this.items.get(position).key.position)) {
                        holder.setItemSelected(exKey, false);
                } else {
                        holder.setItemSelected(exKey, true);
                    this.selectedView = holder;
                }
            }
    }

    @Override
    public int getItemViewType(int position) {
        // Only EmptySpace gets its own layout; Department and every other link type share the
        // department layout.
        switch (items.get(position).key.linkType){
            case Department: return KEY_TYPE_DEPARTMENT;
            case EmptySpace: return KEY_TYPE_EMPTY;
            default: return KEY_TYPE_DEPARTMENT;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class PageItemHolder extends RecyclerView.ViewHolder {

        private final TextView tvItemName;
        private final CardView cvMasterKeyItem;
        private final ImageView imageView;

        public PageItemHolder(View itemView) {
            super(itemView);

            tvItemName = itemView.findViewById(R.id.tvItemName);
            cvMasterKeyItem = itemView.findViewById(R.id.cvMasterKeyItem);

            // When the imageView id resolves to a VectorMasterView, the field stays null and the
            // non-image paths skip clearing it.
            if (itemView.findViewById(R.id.imageView) instanceof VectorMasterView) {
                imageView = null;
            } else {
                imageView = itemView.findViewById(R.id.imageView);
            }

            itemView.setOnClickListener(
                    v -> {
                        // The position is read at tap time, not captured at bind time, because the
                        // holder can be rebound to another row.
                        int position = this.getBindingAdapterPosition();
                        if (UseSelected) {
                            if (position != RecyclerView.NO_POSITION) {
                                // Tapping the key that is already selected does nothing and does
                                // not call the listener.
                                if (
                                        (selectedItem == null) ||
                                                (selectedItem.key.position != items.get(position).key.position)) {
                                    // Un-highlights the previously remembered holder, but only
                                    // while it is still bound to the selected key's row.
                                    if (selectedView != null && selectedItem != null) {
                                        int selectedPos = selectedView.getBindingAdapterPosition();
                                        // The size check covers a list that was replaced by a
                                        // shorter one since the remembered holder was bound.
                                        if (selectedPos != RecyclerView.NO_POSITION && selectedPos < items.size()
                                                && items.get(selectedPos).key.position == selectedItem.key.position) {
                                            selectedView.setItemSelected(selectedItem, false);
                                        }
                                    }
                                    // The new selection is recorded before the listener runs, so
                                    // the listener sees getSelectedItem already updated.
                                    selectedView = this;
                                    selectedItem = items.get(position);
                                    this.setItemSelected(selectedItem, true);
                                    if (listener != null) {
                                        listener.onItemClick(items.get(position), v);
                                    }
                                }
                            }
                        } else if (listener != null && position != RecyclerView.NO_POSITION) {
                            listener.onItemClick(items.get(position), v);
                        }
                    });

            itemView.setOnLongClickListener(v->{
                int position = this.getBindingAdapterPosition();
                // The long press is consumed only when a listener exists and the row is bound;
                // otherwise false lets the view handle it normally.
                if (longClicklistener != null && position != RecyclerView.NO_POSITION) {
                    longClicklistener.onItemLongClick(items.get(position), v);
                    return true;
                }
                return false;
            });
        }

        public void setEmptyItemProperties(boolean edit, KeyExtended exKey) {
            // A department image is loaded with rounded corners and the method returns early, so
            // the background tint below is skipped for such keys.
            if (exKey.department != null) {
                if (exKey.department.ImageUrl != null) {
                    Picasso.get()
                            .load(exKey.department.ImageUrl)
                            .transform(new RoundedCornersTransformation(5, 0))
                            .into(this.imageView);
                    return;
                }
            }

            if (this.imageView != null) {
                // Cancelling first stops a still-running load for the previous row from landing on
                // this recycled view after it is cleared.
                Picasso.get().cancelRequest(this.imageView);
                this.imageView.setImageDrawable(null);
            }

            ConstraintLayout backgroundLayout = itemView.findViewById(R.id.backgroundLayout);

            // In edit mode, empty and image-less keys get the function-key background so they stay
            // visible; otherwise the background is transparent.
            if (edit) {
                backgroundLayout.setBackgroundColor(Misctool.getColorFromAttr(itemView.getContext(), R.attr.functionKeysBackgroundColor));
            } else {
                backgroundLayout.setBackgroundColor(Color.TRANSPARENT);
            }
        }

        /**
         * Starts from the theme's function-key colours and overrides them with the key's
         * backColor1 and fontColor when set, and with fontSize1 when non-zero. The default size is
         * 18 sp. The colour is put on the card, and the inner layout is made transparent.
         */
        public void setItemPropertiesForDep(Key item) {
            if (item == null) {
                return;
            }

            Context mContext = itemView.getContext();

            int backColor = Misctool.getAttributeValue(mContext, R.attr.functionKeysBackgroundColor);
            int fontColor = Misctool.getColorFromAttr(mContext, R.attr.functionKeysFontColor);
            int fontSize = 18;
            if (item.backColor1 != null) {
                backColor = ColorUtils.toIntColor(item.backColor1);
            }

            if (item.fontColor != null) {
                fontColor = ColorUtils.toIntColor(item.fontColor);
            }

            if (item.fontSize1 != 0) {
                fontSize = item.fontSize1;
            }

            tvItemName.setTextColor(fontColor);
            tvItemName.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);

            ConstraintLayout backgroundLayout = itemView.findViewById(R.id.backgroundLayout);
            backgroundLayout.setBackgroundColor(Color.TRANSPARENT);
            cvMasterKeyItem.setCardBackgroundColor(backColor);
        }

        /**
         * Uses the same defaults and overrides as setItemPropertiesForDep. When selected, the
         * background switches to posBackgroundColor and the text to posButtonNormalColor.
         */
        public void setItemSelected(KeyExtended exKey, boolean selected) {
            Key item = exKey.key;
            if (item == null) {
                return;
            }


            Context mContext = itemView.getContext();

            int backColor = Misctool.getAttributeValue(mContext, R.attr.functionKeysBackgroundColor);
            int fontColor = Misctool.getColorFromAttr(mContext, R.attr.functionKeysFontColor);

            int fontSize = 18;
            if (item.backColor1 != null) {
                backColor = ColorUtils.toIntColor(item.backColor1);
            }

            if (item.fontColor != null) {
                fontColor = ColorUtils.toIntColor(item.fontColor);
            }

            if (item.fontSize1 != 0) {
                fontSize = item.fontSize1;
            }

            if (selected) {
                backColor = Misctool.getAttributeValue(mContext, R.attr.posBackgroundColor);
                fontColor = Misctool.getAttributeValue(mContext, R.attr.posButtonNormalColor);
            }
            tvItemName.setTextColor(fontColor);
            tvItemName.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);

            // For a department with an image, the card is painted with posBackgroundColor whether
            // or not the key is selected, so only the text colour shows the selection.
            if(exKey.department != null) {
                if (exKey.department.ImageUrl != null) {
                    Picasso.get()
                            .load(exKey.department.ImageUrl)
                            .transform(new RoundedCornersTransformation(5, 0))
                            .into(this.imageView);

                    ConstraintLayout backgroundLayout = itemView.findViewById(R.id.backgroundLayout);
                    backgroundLayout.setBackgroundColor(Color.TRANSPARENT);

                    int selectedBackColor = Misctool.getAttributeValue(mContext, R.attr.posBackgroundColor);
                    cvMasterKeyItem.setCardBackgroundColor(selectedBackColor);

                    return;
                }
            }

            ConstraintLayout backgroundLayout = itemView.findViewById(R.id.backgroundLayout);
            backgroundLayout.setBackgroundColor(Color.TRANSPARENT);
            cvMasterKeyItem.setCardBackgroundColor(backColor);
        }
    }


    /**
     * Called from the holder's click handler with the key at the tapped position and the tapped
     * view.
     */
    public interface OnItemClickListener {
        void onItemClick(KeyExtended item, View view);
    }

    /**
     * Called on long press; the press counts as handled whenever this listener is set and the row
     * is bound.
     */
    public interface OnItemLongClickListener {
        void onItemLongClick(KeyExtended item, View view);
    }

    public interface OnEditItemClickListener {
        void onEditItemClick(KeyExtended item, View view);
    }

    public interface OnDeleteItemClickListener {
        void onDeleteItemClick(KeyExtended item, View view);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.longClicklistener = listener;
    }

    public void setOnEditItemClickListener(OnEditItemClickListener listener) {
        this.editListener = listener;
    }

    public void setOnDeleteItemClickListener(OnDeleteItemClickListener listener) {
        this.deleteListener = listener;
    }

}
