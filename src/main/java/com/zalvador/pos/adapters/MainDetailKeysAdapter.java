/*
 * Shows a page of point-of-sale keys in a RecyclerView and turns taps on them into callbacks for
 * the hosting screen. setItems drops keys whose linked group, department or PLU is missing. Each
 * remaining key gets one of three layouts by its link type, and every row is given an equal share
 * of the parent's height. Binding fills in the name, the price for the current price level and the
 * quantity already in the transaction, and greys out PLUs their schedule forbids. In edit mode the
 * edit and delete buttons are shown instead. Selection is optional, switched on by UseSelected,
 * and is shared across holders through selectedItem and selectedView, so only one key is
 * highlighted at a time.
 */
package com.zalvador.pos.adapters;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvador.pos.PosApplication;
import com.zalvador.pos.R;
import com.zalvador.pos.business.transaction.Transaction;
import com.zalvador.pos.configuration.ConfigurationManager;
import com.zalvador.pos.customcontrols.CustomToast;
import com.zalvador.pos.dataservices.inzziionline.models.schedule.Schedule;
import com.zalvador.pos.dataservices.onlinepos.models.poskeys.LinkType;
import com.zalvador.pos.localdata.models.Key;
import com.zalvador.pos.localdata.models.KeyExtended;
import com.zalvador.pos.utilities.ColorUtils;
import com.zalvador.pos.utilities.Misctool;
import com.zalvador.pos.utilities.NumberUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Each setter that changes shared display state refreshes the whole list with
 * notifyDataSetChanged, because a price level, edit mode or new item list affects every visible
 * key.
 */
@SuppressLint("NotifyDataSetChanged")
public class MainDetailKeysAdapter extends RecyclerView.Adapter<MainDetailKeysAdapter.PageItemHolder> {

    /**
     * View type codes returned by getItemViewType and used by onCreateViewHolder to choose a
     * layout; department and static panel keys share the department layout.
     */
    public static final int KEY_TYPE_DEPARTMENT = 0;
    public static final int KEY_TYPE_PLU = 1;
    public static final int KEY_TYPE_EMPTY = 2;
    // Properties
    private boolean isEyebrowStyle = true;
    /**
     * Values 1 to 4 pick Price1 to Price4 when binding a PLU; any other value, including the
     * default 0, falls back to Price1.
     */
    private int priceLevel;
    private List<KeyExtended> items = new ArrayList<>();
    private boolean editKeysMode = false;
    /**
     * Number of rows the parent's height is split into; pixelHeight is derived from it.
     */
    private int rowsCount = 4;
    /**
     * Cached row height in pixels; null means it is recomputed from the parent on the next
     * onCreateViewHolder.
     */
    private Float pixelHeight = null;
    /**
     * Applied to the name view once, when a holder is created; key-specific sizes set during
     * binding replace it for keys that go through setItemProperties or setItemPropertiesForDep.
     */
    private float textSize = 18f;

    // Trans Quantity
    public Transaction transaction;

    public void setPriceLevel(int priceLevel) {
        this.priceLevel = priceLevel;

        notifyDataSetChanged();
    }

    public List<KeyExtended> getItems() {
        return items;
    }

    /**
     * Only keys whose linked object is present are kept: Group needs group, Department needs
     * department and Plu needs pluExtended. Any other link type, such as EmptySpace or Static, is
     * kept as is. A new list is built, so the caller's list is left unchanged and getItems returns
     * the filtered copy.
     */
    public void setItems(List<KeyExtended> items) {
        isEyebrowStyle = ConfigurationManager.getConfig().getUseEyebrowPanelKeyStyle();
        // Go from here into the items and if they are referencing to null object, remove those from the list

        List<KeyExtended> newItems = new ArrayList<>();

        for (KeyExtended kex:items){
            switch (kex.key.linkType){
                case Group:
                    if (kex.group != null)
                        newItems.add(kex);
                    break;
                case Department:
                    if (kex.department != null)
                        newItems.add(kex);
                    break;
                case Plu:
                    if (kex.pluExtended != null)
                        newItems.add(kex);
                    break;
                default:
                    newItems.add(kex);
                    break;
            }

        }

        this.items = newItems;
        notifyDataSetChanged();
    }

    public void setEditKeysMode(boolean editKeysMode) {
        this.editKeysMode = editKeysMode;
        notifyDataSetChanged();
    }

    /**
     * Clearing pixelHeight makes the next created holder recompute the row height; holders already
     * created keep their old height until they are inflated again.
     */
    public void setRowsCount(int rowsCount) {
        this.rowsCount = rowsCount;
        pixelHeight = null;
    }

    /**
     * Only holders created after this call pick up the new size, since the value is read in the
     * holder constructor.
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public KeyExtended getSelectedItem() {
        return selectedItem;
    }

    /**
     * The key is matched against items by key.position during binding, so it need not be the same
     * object as the one in the list.
     */
    public void setSelectedItem(KeyExtended selectedItem) {
        this.selectedItem = selectedItem;
    }


    @NonNull
    @Override
    public PageItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View itemView;
        if (viewType == KEY_TYPE_DEPARTMENT) {
            if (isEyebrowStyle)
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_detail_keys_group_item_eyebrow, parent, false);
            else
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_detail_keys_group_item, parent, false);
        }
        else if (viewType == KEY_TYPE_EMPTY)
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_detail_keys_empty_item, parent, false);
        else {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_detail_keys_item, parent, false);
        }

        // Split the parent's height evenly between the rows, leaving 1dp between them
        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        // The height is computed once and cached in dp terms. For example, a parent 410dp high
        // with 4 rows gives (410 − 5) / 4 = 101.25dp per row, and that value is converted back to
        // pixels. The parent must already be laid out, since its current height is read here.
        if (pixelHeight == null) {
            pixelHeight = Misctool.convertDpToPixel((Misctool.convertPixelsToDp(
                    parent.getHeight(), parent.getContext()) - (rowsCount + 1)) / rowsCount, parent.getContext());
        }

        layoutParams.height = pixelHeight.intValue();
        itemView.setLayoutParams(layoutParams);

        return new PageItemHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MainDetailKeysAdapter.PageItemHolder holder, final int position) {
        KeyExtended keyExtended = items.get(position);

        // Handled first because the empty layout only has a background and a delete button.
        if (keyExtended.key.linkType == LinkType.EmptySpace) {
            holder.setEmptyItemProperties(editKeysMode);
            return;
        }

        String keyName = "";
        String keyPrice = "";
        String keyTransQnt = "";

        switch (keyExtended.key.linkType){
            case Group:
                break;
            case Department:
                keyName = keyExtended.department.Name;
                break;
            case Plu:
                // Update disable status

                Schedule schedule = keyExtended.pluExtended.plu.Schedule;
                if(schedule != null) {
                    boolean canSellProduct = schedule.canSellProduct("pos");
                    holder.isDisabled = !canSellProduct;
                    keyExtended.key.IsDisabled = !canSellProduct;
                } else {
                    holder.isDisabled = false;
                    keyExtended.key.IsDisabled = false;
                }
                keyName = keyExtended.pluExtended.plu.Name1;

                // For example, with priceLevel 3 the key shows Price3; with priceLevel 0 or 5 it
                // shows Price1.
                switch(priceLevel){
                    case 1:
                        keyPrice = NumberUtils.ConvertAmountToString(keyExtended.pluExtended.plu.Price1);
                        break;
                    case 2:
                        keyPrice = NumberUtils.ConvertAmountToString(keyExtended.pluExtended.plu.Price2);
                        break;
                    case 3:
                        keyPrice = NumberUtils.ConvertAmountToString(keyExtended.pluExtended.plu.Price3);
                        break;
                    case 4:
                        keyPrice = NumberUtils.ConvertAmountToString(keyExtended.pluExtended.plu.Price4);
                        break;
                    default:
                        keyPrice = NumberUtils.ConvertAmountToString(keyExtended.pluExtended.plu.Price1);
                }

                // Get uptodate info about the plu in the transaction
                if (transaction != null){
                    float trQnt = transaction.getPluQuantity(keyExtended.pluExtended.plu);

                    // A zero quantity leaves keyTransQnt empty, which hides the quantity badge
                    // further down.
                    if (trQnt != 0)
                         keyTransQnt = NumberUtils.ConvertQuantityToStringAsMainView(trQnt);

                }
                break;
            // Static keys show their link id as the name unless a custom text is set.
            case Static:
                keyName = keyExtended.key.linkId;
                break;
        }

        // PLU keys colour a flat background; every other type, including Group and Static, goes
        // through the department styling, which does nothing when the layout has no vector view.
        if (keyExtended.key.linkType == LinkType.Plu){
            holder.setItemProperties(keyExtended.key);
        } else {
            holder.setItemPropertiesForDep(keyExtended.key);
        }

        // A non-blank custom text on the key always wins over the name taken from the department,
        // PLU or link id.
        if (keyExtended.key.text != null && !keyExtended.key.text.trim().equals(""))
            keyName = keyExtended.key.text;

        holder.tvItemName.setText(keyName);
        holder.tvItemPrice.setText(keyPrice);
        if (keyTransQnt.trim().equals("")){
            holder.tvTransQnt.setText("");
            holder.tvTransQnt.setVisibility(View.INVISIBLE);
        }
        else {
            holder.tvTransQnt.setText(keyTransQnt);
            holder.tvTransQnt.setVisibility(View.VISIBLE);
        }

        // Edit mode hides the quantity badge even when the PLU is in the transaction, so the edit
        // and delete buttons have room.
        if (editKeysMode) {
            holder.btEditKey.setVisibility(View.VISIBLE);
            holder.btDeleteKey.setVisibility(View.VISIBLE);
            holder.tvTransQnt.setText("");
            holder.tvTransQnt.setVisibility(View.INVISIBLE);

        } else {
            holder.btEditKey.setVisibility(View.INVISIBLE);
            holder.btDeleteKey.setVisibility(View.INVISIBLE);
        }


        // Keys are matched by key.position, so the highlight survives a setItems call that
        // supplies new objects for the same slots. The matching holder is remembered in
        // selectedView so the next click can clear its highlight.
        if (UseSelected) {
            if (selectedItem != null && selectedItem.key.position == items.get(position).key.position) {
                holder.setItemSelected(keyExtended.key, true);  // select this key as initial and set public element for selected view
                selectedView = holder;
            } else {
                holder.setItemSelected(keyExtended.key, false); // set not selected key view as inactive
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        KeyExtended keyExtended = items.get(position);
        if(keyExtended.key.linkType == LinkType.Department || keyExtended.key.linkType == LinkType.StaticPanel){
            return KEY_TYPE_DEPARTMENT; // 0
        }
        if(keyExtended.key.linkType == LinkType.EmptySpace){
            return KEY_TYPE_EMPTY; // 2
        }
        return KEY_TYPE_PLU; // 1
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Inner class, so it reads the adapter's items, listeners, selection and style fields
     * directly.
     */
    class PageItemHolder extends RecyclerView.ViewHolder {

        private final TextView tvItemName;
        private final TextView tvItemPrice;
        private final TextView tvTransQnt;
        private final ImageButton btEditKey;
        private final ImageButton btDeleteKey;
        private final CardView cvSubDetailCard;
        private final ViewGroup backgroundLayout;
        private final ImageView imageView;
        private final ImageView vectorView;
        private final TextView watermarkText;
        /**
         * Set while binding a PLU and then overwritten on every tap from the bound key's
         * IsDisabled flag.
         */
        private boolean isDisabled = false;


        public PageItemHolder(@NonNull View itemView) {
            super(itemView);
            tvItemName = itemView.findViewById(R.id.tvItemName);
            if(tvItemName != null) {
                tvItemName.setTextSize(textSize);
            }
            tvItemPrice  = itemView.findViewById(R.id.tvItemPrice);
            tvTransQnt = itemView.findViewById(R.id.tvTransQnt);
            btEditKey = itemView.findViewById(R.id.btEditKey);
            btDeleteKey = itemView.findViewById(R.id.btDeleteKey);
            cvSubDetailCard = itemView.findViewById(R.id.cvSubDetailCard);

            // The department layouts tag their background with "dep"; in that case the image view
            // becomes vectorView and imageView stays null, otherwise the reverse. Department
            // styling needs vectorView and setItemProperties needs imageView.
            backgroundLayout = itemView.findViewById(R.id.backgroundLayout);
            ImageView tmpImage = null;
            ImageView tmpVector = null;
            // Department layouts tag their background with "dep" and use the image as a vector key
            if (backgroundLayout.getTag() != null && backgroundLayout.getTag().toString().equals("dep")) {
                tmpVector = itemView.findViewById(R.id.imageView);

            } else {
                tmpImage = itemView.findViewById(R.id.imageView);
            }
            vectorView = tmpVector;
            imageView = tmpImage;

            watermarkText = itemView.findViewById(R.id.watermarkText);

            // Listeners look up the item at tap time through getBindingAdapterPosition, so they
            // follow later rebinding and ignore taps on a view that is no longer bound
            // (NO_POSITION).
            if (btEditKey != null)
                btEditKey.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getBindingAdapterPosition();
                    if (editListener != null && position != RecyclerView.NO_POSITION)
                        editListener.onEditItemClick(items.get(position), v);
                }
            });

            if (btDeleteKey != null)
                btDeleteKey.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getBindingAdapterPosition();
                    if (deleteListener != null && position != RecyclerView.NO_POSITION)
                        deleteListener.onDeleteItemClick(items.get(position), v);
                }
            });

            // Tap handling is attached only to layouts that contain an edit button.
            if (btEditKey != null)
                itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    int position = getBindingAdapterPosition();
                    // A disabled key shows its selling schedule as a long toast instead of
                    // reaching the click listener; any exception while formatting the schedule is
                    // printed and the tap is dropped.
                    isDisabled = (position != RecyclerView.NO_POSITION && items.get(position).key.IsDisabled);
                    if (isDisabled) {
                        try {
                            if (items.get(position).key.linkType == LinkType.Plu && items.get(position).pluExtended != null && items.get(position).pluExtended.plu != null) {
                                Schedule schedule = items.get(position).pluExtended.plu.Schedule;
                                String scheduleString = Schedule.formatSchedule(schedule, "pos");
                                CustomToast.makeText(itemView.getContext(), scheduleString, Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception ex){
                            ex.printStackTrace();
                        }
                    }
                    else {
                        // With selection on, tapping the key that is already selected does nothing
                        // and does not call the listener. Tapping another key clears the previous
                        // holder's highlight, records the new holder and key, highlights it and
                        // then reports the tap. Without selection every enabled tap is reported.
                        if (UseSelected) {
                            if (position != RecyclerView.NO_POSITION &&
                                    (selectedItem == null || selectedItem.key.position != items.get(position).key.position)) {

                                if (selectedView != null && selectedItem != null) {
                                    selectedView.setItemSelected(selectedItem.key, false);      // set inactive keyview
                                }
                                selectedView = PageItemHolder.this;                             // set keyview
                                selectedItem = items.get(position);                             // set com.zalvador.pos.localdata.models.Key + group
                                setItemSelected(selectedItem.key, true);
                                if (listener != null) {
                                    listener.onItemClick(items.get(position), v);
                                }
                            }
                        } else if (listener != null && position != RecyclerView.NO_POSITION) {
                            listener.onItemClick(items.get(position), v);
                        }
                    }
                }
            });

            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Returns true only when a listener handled the long press, so otherwise the
                    // event stays unconsumed.
                    int position = getBindingAdapterPosition();
                    if (longClicklistener != null && position != RecyclerView.NO_POSITION) {
                        longClicklistener.onItemLongClick(items.get(position), v);
                        return true;
                    }
                    return false;
                }
            });
        }
        /**
         * In edit mode the empty slot gets the function key background and a delete button;
         * otherwise it is transparent and its delete button takes no space.
         */
        public void setEmptyItemProperties(boolean editKeysMode) {
            ConstraintLayout backgroundLayout = itemView.findViewById(R.id.backgroundLayout);
            if (editKeysMode) {
                backgroundLayout.setBackgroundColor(Misctool.getColorFromAttr(itemView.getContext(),
                        R.attr.functionKeysBackgroundColor));
                btDeleteKey.setVisibility(View.VISIBLE);
            } else {
                backgroundLayout.setBackgroundColor(Color.TRANSPARENT);
                btDeleteKey.setVisibility(View.GONE);
            }
        }

        /**
         * Theme colours are used when the key has no back or font colour, and a font size of 0
         * means 18sp. The disabled check runs last so the disabled colour overrides any custom
         * font colour, and the watermark follows isDisabled, which must therefore be set before
         * this call.
         */
        public void setItemProperties(Key key) {

            if (key == null) {
                return;
            }

            ConstraintLayout backgroundLayout = itemView.findViewById(R.id.backgroundLayout);

            if (key.backColor1 == null) {
                backgroundLayout.setBackgroundColor(Misctool.getColorFromAttr(itemView.getContext(),
                        R.attr.functionKeysBackgroundColor));
            } else {
                backgroundLayout.setBackgroundColor(ColorUtils.toIntColor(key.backColor1));
            }

            if (key.fontColor == null) {
                tvItemName.setTextColor(Misctool.getColorFromAttr(itemView.getContext(), R.attr.functionKeysFontColor));
                tvItemPrice.setTextColor(Misctool.getColorFromAttr(itemView.getContext(), R.attr.functionKeysFontColor));
            } else {
                tvItemName.setTextColor(ColorUtils.toIntColor(key.fontColor));
                tvItemPrice.setTextColor(ColorUtils.toIntColor(key.fontColor));
            }

            if (key.fontSize1 == 0){
                tvItemName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            } else {
                tvItemName.setTextSize(TypedValue.COMPLEX_UNIT_SP, key.fontSize1);
            }

            imageView.setVisibility(View.GONE);
            if (watermarkText != null) watermarkText.setVisibility(isDisabled ? View.VISIBLE : View.GONE);
            if (isDisabled) {
                tvItemName.setTextColor(Misctool.getColorFromAttr(PosApplication.appContext, R.attr.posButtonDisabledColor));
                tvItemPrice.setTextColor(Misctool.getColorFromAttr(PosApplication.appContext, R.attr.posButtonDisabledColor));
            }
        }

        /**
         * Returns early unless the holder was built from a department layout and so has a vector
         * view. The name colour and size come from the key or default to the theme colour and
         * 18sp, whichever style is active.
         */
        public void setItemPropertiesForDep(Key key) {

            if (vectorView == null)
                return;

            if (key == null) {
                return;
            }

            int colorFromAttr = Misctool.getColorFromAttr(itemView.getContext(),R.attr.functionKeysFontColor);
            int fontColor = colorFromAttr;

            if (key.fontColor != null)
                fontColor = ColorUtils.toIntColor(key.fontColor);

            int fontSize = 18;

            if (key.fontSize1 != 0)
                fontSize = key.fontSize1;

            tvItemName.setTextColor(fontColor);
            tvItemName.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);

            // Eyebrow style builds a layered drawable: the vertical bar is tinted with the key's
            // back colour, or the theme's normal button colour, and the key body with the
            // department key colour in OVERLAY mode.
            if(isEyebrowStyle) {
                int departmentKeysBackgroundColor = Misctool.getAttributeValue(itemView.getContext(), R.attr.departmentKeysBackgroundColor);
                int backgroundColor = Misctool.getAttributeValue(itemView.getContext(), R.attr.posButtonNormalColor);

                if (key.backColor1 != null)
                    backgroundColor = ColorUtils.toIntColor(key.backColor1);

                // mutate() gives this key its own drawable state, so tinting one key does not
                // change the colours of others loaded from the same resource.
                LayerDrawable vector = (LayerDrawable) itemView.getResources().getDrawable(R.drawable.dep_item_key_colorable).mutate();
                Drawable verticalBar = vector.findDrawableByLayerId(R.id.vertical_bar);
                DrawableCompat.setTint(verticalBar, backgroundColor);
                Drawable button = vector.findDrawableByLayerId(R.id.key_item);
                DrawableCompat.setTintMode(button, PorterDuff.Mode.OVERLAY);
                DrawableCompat.setTint(button, departmentKeysBackgroundColor);
                vectorView.setImageDrawable(vector);
            }
            else {
                int functionKeysBackgroundColor = Misctool.getAttributeValue(itemView.getContext(), R.attr.functionKeysBackgroundColor);
                int posPageBarItemBackgroundSelectedColor = Misctool.getAttributeValue(itemView.getContext(), R.attr.posPageBarItemBackgroundSelectedColor);

                int backgroundColor = functionKeysBackgroundColor;
                int backgroundColor2 = functionKeysBackgroundColor;
                int backgroundColor3 = functionKeysBackgroundColor;
                int borderColor1 = functionKeysBackgroundColor;
                int borderColor2 = functionKeysBackgroundColor;
                int borderColor3 = functionKeysBackgroundColor;

                if (key.backColor1 != null) backgroundColor = ColorUtils.toIntColor(key.backColor1);
                if (key.backColor2 != null) backgroundColor2 = ColorUtils.toIntColor(key.backColor2);
                if (key.backColor3 != null) backgroundColor3 = ColorUtils.toIntColor(key.backColor3);
                if (key.borderColor1 != null) borderColor1 = ColorUtils.toIntColor(key.borderColor1);
                if (key.borderColor2 != null) borderColor2 = ColorUtils.toIntColor(key.borderColor2);
                if (key.borderColor3 != null) borderColor3 = ColorUtils.toIntColor(key.borderColor3);

                RelativeLayout backgroundLayout = itemView.findViewById(R.id.backgroundLayout);

                // In the plain style only the first back colour is applied, as a colour filter on
                // the vector image; without one the theme's function key background is used.
                if (key.backColor1 == null) {
                    vectorView.setColorFilter(Misctool.getColorFromAttr(itemView.getContext(),
                            R.attr.functionKeysBackgroundColor));
                } else {
                    vectorView.setColorFilter(backgroundColor);
                }

            }
        }

        /**
         * Repaints a department-style key as selected or not, using the same colour defaults as
         * setItemPropertiesForDep; it returns early for holders without a vector view.
         */
        public void setItemSelected(Key key, boolean isSelected) {
            if (vectorView == null)
                return;

            if (key == null) {
                return;
            }

            if(isEyebrowStyle) {

                int departmentKeysBackgroundColor = Misctool.getAttributeValue(itemView.getContext(), R.attr.departmentKeysBackgroundColor);
                int backgroundColor = Misctool.getAttributeValue(itemView.getContext(), R.attr.posButtonNormalColor);
                int colorFromAttr = Misctool.getColorFromAttr(itemView.getContext(), R.attr.functionKeysFontColor);
                int fontColor = colorFromAttr;

                int fontSize = 18;

                if (key.fontSize1 != 0)
                    fontSize = key.fontSize1;

                if (key.backColor1 != null)
                    backgroundColor = ColorUtils.toIntColor(key.backColor1);

                if (key.fontColor != null)
                    fontColor = ColorUtils.toIntColor(key.fontColor);

                // Selection makes the vertical bar transparent, so a selected key is shown without
                // its coloured bar.
                if (isSelected) backgroundColor = Color.TRANSPARENT;

                tvItemName.setTextColor(fontColor);
                tvItemName.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);

                LayerDrawable vector = (LayerDrawable) itemView.getResources().getDrawable(R.drawable.dep_item_key_colorable).mutate();
                Drawable verticalBar = vector.findDrawableByLayerId(R.id.vertical_bar);
                DrawableCompat.setTint(verticalBar, backgroundColor);
                Drawable button = vector.findDrawableByLayerId(R.id.key_item);
                DrawableCompat.setTintMode(button, PorterDuff.Mode.OVERLAY);
                DrawableCompat.setTint(button, departmentKeysBackgroundColor);
                vectorView.setImageDrawable(vector);
            }
            else {

                int functionKeysBackgroundColor = Misctool.getAttributeValue(itemView.getContext(), R.attr.functionKeysBackgroundColor);
                int posPageBarItemBackgroundSelectedColor = Misctool.getAttributeValue(itemView.getContext(), R.attr.posPageBarItemBackgroundSelectedColor);

                int backgroundColor = functionKeysBackgroundColor;
                int backgroundColor2 = functionKeysBackgroundColor;
                int backgroundColor3 = functionKeysBackgroundColor;
                int borderColor1 = functionKeysBackgroundColor;
                int borderColor2 = functionKeysBackgroundColor;
                int borderColor3 = functionKeysBackgroundColor;
                int fontColor = Misctool.getColorFromAttr(itemView.getContext(), R.attr.functionKeysFontColor);

                if (key.backColor1 != null) backgroundColor = ColorUtils.toIntColor(key.backColor1);
                if (key.backColor2 != null) backgroundColor2 = ColorUtils.toIntColor(key.backColor2);
                if (key.backColor3 != null) backgroundColor3 = ColorUtils.toIntColor(key.backColor3);
                if (key.borderColor1 != null) borderColor1 = ColorUtils.toIntColor(key.borderColor1);
                if (key.borderColor2 != null) borderColor2 = ColorUtils.toIntColor(key.borderColor2);
                if (key.borderColor3 != null) borderColor3 = ColorUtils.toIntColor(key.borderColor3);
                if (key.fontColor != null) fontColor = ColorUtils.toIntColor(key.fontColor);

                int fontSize = 18;
                if (key.fontSize1 != 0) fontSize = key.fontSize1;

                // In the plain style, selection switches the name to the theme's normal button
                // colour and the back colour to transparent. That transparent colour reaches the
                // filter only when the key has its own first back colour; without one the theme
                // background stays.
                if (isSelected) {
                    fontColor = Misctool.getAttributeValue(itemView.getContext(), R.attr.posButtonNormalColor);
                    backgroundColor = Color.TRANSPARENT;
                }

                tvItemName.setTextColor(fontColor);
                tvItemName.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);

                RelativeLayout backgroundLayout = itemView.findViewById(R.id.backgroundLayout);
                if (key.backColor1 == null) {
                    vectorView.setColorFilter(Misctool.getColorFromAttr(itemView.getContext(),
                            R.attr.functionKeysBackgroundColor));
                } else {
                    vectorView.setColorFilter(backgroundColor);
                }



            }
        }

    }

    /**
     * Holder and key of the current selection, kept together so a new selection can clear the old
     * highlight; both are used only when UseSelected is true.
     */
    private PageItemHolder selectedView;
    private KeyExtended selectedItem = null;
    /**
     * Turns single selection on; when false, taps go straight to the listener and no highlight is
     * drawn.
     */
    public boolean UseSelected = false;

    public interface OnItemClickListener {
        void onItemClick(KeyExtended key, View view);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(KeyExtended key, View view);
    }

    public interface OnEditItemClickListener {
        void onEditItemClick(KeyExtended key, View view);
    }

    public interface OnDeleteItemClickListener {
        void onDeleteItemClick(KeyExtended key, View view);
    }

    /**
     * Each listener is optional; a null one means that gesture is ignored, and for long press the
     * event is left unconsumed.
     */
    private OnItemClickListener listener;
    private OnItemLongClickListener longClicklistener;
    private OnEditItemClickListener editListener;
    private OnDeleteItemClickListener deleteListener;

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
