/*
 * Feeds kiosk key tiles into a RecyclerView. setItems drops keys whose linked group, department or
 * PLU is missing, getItemViewType picks one of three layouts per link type, onCreateViewHolder
 * gives each tile a height based on the parent size and the column or row count, and
 * onBindViewHolder fills in the name, price, description and quantity already in the transaction.
 * PLU keys are checked against their schedule on every bind, and the result is stored on both the
 * holder and the key so the click handler can refuse disabled items. When UseSelected is on, the
 * adapter and its holders share selectedItem and selectedView to keep one key highlighted across
 * clicks and rebinds. Clicks and long clicks go to listeners registered through the setters.
 */
package com.zalvador.pos.ui.kiosk;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvador.pos.PosApplication;
import com.zalvador.pos.R;
import com.zalvador.pos.business.transaction.Transaction;
import com.zalvador.pos.customcontrols.CustomToast;
import com.zalvador.pos.dataservices.inzziionline.models.schedule.Schedule;
import com.zalvador.pos.dataservices.onlinepos.models.poskeys.KeyStyle;
import com.zalvador.pos.dataservices.onlinepos.models.poskeys.LinkType;
import com.zalvador.pos.localdata.models.Key;
import com.zalvador.pos.localdata.models.KeyExtended;
import com.zalvador.pos.utilities.ColorUtils;
import com.zalvador.pos.utilities.Misctool;
import com.zalvador.pos.utilities.NumberUtils;
import com.zalvador.pos.utilities.RoundedCornersTransformation;
import com.google.android.material.card.MaterialCardView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class KioskDetailKeysAdapter extends RecyclerView.Adapter<KioskDetailKeysAdapter.PageItemHolder> {
    /**
     * Chooses between the square and regular PLU layouts and between width-based and height-based
     * tile sizing. It is read in onCreateViewHolder, so it has to be set before holders are
     * created.
     */
    KeyStyle keyStyle;
    private List<KeyExtended> items = new ArrayList<>();
    private OnItemClickListener listener;
    private OnItemLongClickListener longClicklistener;
    private OnEditItemClickListener editListener;
    private OnDeleteItemClickListener deleteListener;
    private boolean editKeysMode = false;
    private int columnsCount = 2;
    /**
     * Tile height in pixels for square keys. It is computed once from the first parent width and
     * then cached; null means recompute, which setColumnsCount forces.
     */
    private Float pixelWidth=null;
    private int rowsCount = 4;
    /**
     * Tile height in pixels for non-square keys. It is cached the same way from the parent height
     * and cleared by setRowsCount.
     */
    private Float pixelHeight=null;
    private float textSize = 18;
    /**
     * When true, a tap selects a key and keeps it highlighted, and non-PLU keys are styled through
     * setItemSelected instead of setItemPropertiesForDep.
     */
    public boolean UseSelected=false;
    /**
     * The selected key is matched against list items by key.position, not by object identity, so
     * it still matches after setItems supplies new objects with the same positions.
     */
    private KeyExtended selectedItem=null;
    /**
     * Holder that currently shows the highlight, kept so the next click can clear it without a
     * rebind.
     */
    private PageItemHolder selectedView;
    /**
     * Chooses which PLU price is shown: 1 to 4 map to Price1 to Price4, and any other value, for
     * example 0, falls back to Price1.
     */
    private int priceLevel;
    /**
     * View types returned by getItemViewType and tested in onCreateViewHolder to choose the
     * layout.
     */
    public static final int KEY_TYPE_DEPARTMENT = 0;
    public static final int KEY_TYPE_PLU = 1;
    public static final int KEY_TYPE_EMPTY = 2;

    /**
     * When set, each bound PLU shows how many units of it the transaction already holds.
     */
    public Transaction transaction;

    /**
     * All rows are rebound because the price text is only computed in onBindViewHolder.
     */
    public void setPriceLevel(int priceLevel) {
        this.priceLevel = priceLevel;
        notifyDataSetChanged();
    }

    public List<KeyExtended> getItems() {
        return items;
    }

    /**
     * Keeps only keys whose link target was resolved, because onBindViewHolder reads
     * department.Name and pluExtended.plu without null checks. Group keys need a group, Department
     * keys a department and Plu keys a pluExtended; every other link type passes through. For
     * example, a Plu key with a null pluExtended is dropped, and each later key moves up one
     * adapter position. The filtered copy replaces items, so the caller's list is not kept.
     */
    public void setItems(List<KeyExtended> items) {
        // verify group, department and plu association
        List<KeyExtended> clean = new ArrayList<>();
        for (KeyExtended keyExtended : items) {
            switch (keyExtended.key.linkType) {
                case Group:
                    if (keyExtended.group != null) {
                        clean.add(keyExtended);
                    }
                    break;
                case Department:
                    if (keyExtended.department != null) {
                        clean.add(keyExtended);
                    }
                    break;
                case Plu:
                    if (keyExtended.pluExtended != null) {
                        clean.add(keyExtended);
                    }
                    break;
                default:
                    clean.add(keyExtended);
                    break;
            }
        }
        this.items = clean;
        notifyDataSetChanged();
    }

    /**
     * Empty slots get the function-key background only in edit mode, so every row is rebound when
     * the mode changes.
     */
    public void setEditKeysMode(boolean edit) {
        editKeysMode = edit;
        notifyDataSetChanged();
    }

    /**
     * Clearing pixelWidth makes the next created holder recompute the square size. No rebind is
     * triggered, so holders that already exist keep their old height.
     */
    public void setColumnsCount(int columns) {
        columnsCount=columns;
        pixelWidth=null;
    }

    public void setRowsCount(int rows) {
        rowsCount=rows;
        pixelHeight=null;
    }

    public void setTextSize(int size) {
        textSize=size;
    }

    public KeyExtended getSelectedItem(){
        return selectedItem;
    }
    public void setSelectedItem(KeyExtended item){
        selectedItem=item;
    }

    public KeyStyle getKeyStyle() {
        return keyStyle;
    }

    public void setKeyStyle(KeyStyle keyStyle) {
        this.keyStyle = keyStyle;
    }

    /**
     * Inflates the layout for the view type; for the PLU type, keyStyle chooses the square or the
     * regular layout. Every view then gets a fixed height from the cached pixel size.
     */
    @NonNull
    @Override
    public PageItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView=null;
        if (viewType == KEY_TYPE_DEPARTMENT) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_detail_keys_group_item, parent, false);
        } else if (viewType == KEY_TYPE_EMPTY){
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.kiosk_main_detail_keys_empty_item, parent, false);
        } else {
            if (keyStyle == KeyStyle.Square) {
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.kiosk_detail_keys_square_item, parent, false);
            } else {
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.kiosk_detail_keys_item, parent, false);
            }

        }

        // If KeyStyle is Square, set the height of the item view to match the column width
        if (keyStyle == KeyStyle.Square) {
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();

            if (pixelWidth == null) {
                float parentWidthDP = Misctool.convertPixelsToDp(parent.getWidth(), parent.getContext());
                // Leaves 25 dp around and between columns and splits the rest evenly. A parent 400
                // dp wide with 2 columns gives (400 - 25 * 3) / 2 = 162.5 dp. That width,
                // converted back to pixels, is used as the height so the tile is as tall as it is
                // wide.
                pixelWidth = Misctool.convertDpToPixel((parentWidthDP - 25 * (columnsCount+1)) / columnsCount, parent.getContext());
            }

            // intValue truncates the fractional pixel.
            layoutParams.height = pixelWidth.intValue(); // in pixels

            itemView.setLayoutParams(layoutParams);
        } else {
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();

            if (pixelHeight == null) {
                float parentHeightDP = Misctool.convertPixelsToDp(parent.getHeight(), parent.getContext());
                // Subtracts 1 dp per row gap and splits the rest by the row count. A parent 600 dp
                // tall with 4 rows gives (600 - 5) / 4 = 148.75 dp per tile.
                pixelHeight = Misctool.convertDpToPixel((parentHeightDP-(rowsCount+1)) / rowsCount, parent.getContext());
            }

            layoutParams.height = pixelHeight.intValue(); // in pixels
            itemView.setLayoutParams(layoutParams);
        }

        return new PageItemHolder(itemView);
    }

    /**
     * Builds the texts from the key's link type and applies PLU or non-PLU styling. It then writes
     * the name, price, description and quantity badge, and last applies the selection highlight
     * when UseSelected is on.
     */
    @Override
    public void onBindViewHolder(@NonNull PageItemHolder holder, int position) {
        KeyExtended currentItem = items.get(position);

        // if this key is empty, set some properties and exit
        if (currentItem.key.linkType == LinkType.EmptySpace) {
            // Only the background is set for empty slots; they get no texts, schedule check or
            // selection styling.
            holder.setEmptyItemProperties(editKeysMode);
            return;
        } else {
            String itemName="";
            String itemprice="";
            String quantity="";
            String itemDescription="";

            switch (currentItem.key.linkType){
                case Group:
                    break;
                case Department:
                    itemName=currentItem.department.Name;
                    break;
                case Static:
                    // Static keys show their link id as the name.
                    itemName=currentItem.key.linkId;
                    break;
                case Plu:
                    // if plu has schedule, disable it if schedule is not active
                    Schedule schedule = currentItem.pluExtended.plu.Schedule;
                    if (schedule != null) {
                        boolean isScheduleValid = schedule.canSellProduct("kiosk");
                        // The holder flag drives the gray styling in setItemProperties, which runs
                        // after this. The click handler reads the key flag, so both must be set
                        // here.
                        holder.isDisabled = !isScheduleValid;
                        currentItem.key.IsDisabled = !isScheduleValid;
                    } else {
                        holder.isDisabled = false;
                        currentItem.key.IsDisabled = false;
                    }
                    itemName=currentItem.pluExtended.plu.Name1;
                    itemDescription=currentItem.pluExtended.plu.Description;
                    switch (priceLevel) {
                        case 1:
                            itemprice=NumberUtils.ConvertAmountToString(currentItem.pluExtended.plu.Price1);
                            break;
                        case 2:
                            itemprice=NumberUtils.ConvertAmountToString(currentItem.pluExtended.plu.Price2);
                            break;
                        case 3:
                            itemprice=NumberUtils.ConvertAmountToString(currentItem.pluExtended.plu.Price3);
                            break;
                        case 4:
                            itemprice=NumberUtils.ConvertAmountToString(currentItem.pluExtended.plu.Price4);
                            break;
                        default:
                            itemprice=NumberUtils.ConvertAmountToString(currentItem.pluExtended.plu.Price1);
                            break;
                    }

                    if (transaction != null) {
                        // A quantity of zero leaves the text empty, which hides the badge further
                        // down.
                        float qt = transaction.getPluQuantity(currentItem.pluExtended.plu);
                        if (qt != 0) {
                            quantity= NumberUtils.ConvertQuantityToStringAsMainView((qt));
                        }
                    }
                    break;
                default:
                    break;
            }

            // PLU keys get their image and text colors. Other keys get the tinted vector here only
            // when UseSelected is off, because otherwise setItemSelected styles them.
            if (currentItem.key.linkType == LinkType.Plu) {
                holder.setItemProperties(currentItem);
            } else {
                if(!UseSelected)
                    holder.setItemPropertiesForDep(currentItem.key);
            }

            // The key's own text wins unless it is null or blank. For example, a key with text "
            // " linked to a department shows the department name.
            String keyText = (currentItem.key.text == null || currentItem.key.text.trim().equals("")) ? itemName : currentItem.key.text;
            holder.tvItemName.setText(keyText);
            holder.tvItemPrice.setText(itemprice);
            // The description view may be absent from the inflated layout, so it is checked for
            // null.
            if (holder.tvItemDescription != null)
                holder.tvItemDescription.setText(itemDescription);

            // The badge container is hidden with INVISIBLE rather than GONE, so it still takes up
            // its space in the layout.
            if (quantity.trim().equals("")) {
                holder.tvTransQnt.setText("");
                if (holder.circularContainer != null){
                    holder.circularContainer.setVisibility(View.INVISIBLE);
                }
            } else {
                holder.tvTransQnt.setText(quantity);
                if (holder.circularContainer != null) {
                    holder.circularContainer.setVisibility(View.VISIBLE);
                }
            }

            if(UseSelected){
                // When a recycled holder is rebound to the selected key, selectedView is pointed
                // at it, so the click handler's unhighlight step reaches the row on screen.
                if (selectedItem != null && selectedItem.key.position== items.get(position).key.position){
                    holder.setItemSelected(currentItem.key,true);
                    selectedView=holder;
                } else {
                    holder.setItemSelected(currentItem.key,false);
                }
            }
        }
    }

    /**
     * Department and StaticPanel keys share the department layout and EmptySpace gets the empty
     * layout. Plu, Static, Group and any other link type get the PLU layout.
     */
    @Override
    public int getItemViewType(int position) {
        // decide what ui to use for each key
        if (items.get(position).key.linkType==LinkType.Department || items.get(position).key.linkType==LinkType.StaticPanel) {
            return KEY_TYPE_DEPARTMENT;
        } else if(items.get(position).key.linkType==LinkType.EmptySpace) {
            return KEY_TYPE_EMPTY;
        } else {
            return KEY_TYPE_PLU;
        }
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Holds the views of one tile. A field is null when the inflated layout lacks its id, and the
     * methods that style department keys return early when vectorView is null.
     */
    class PageItemHolder extends RecyclerView.ViewHolder {
        private final ImageView imageView;
        private final TextView tvItemName;
        private final TextView tvItemDescription;
        private final TextView tvItemPrice;
        private final TextView tvTransQnt;
        private final MaterialCardView cvSubDetailCard;
        private final FrameLayout circularContainer;
        private final ViewGroup backgroundLayout;
        private final TextView watermarkText;
        /**
         * Copied from the schedule check on each PLU bind, and recomputed from the key's
         * IsDisabled flag on each click.
         */
        private boolean isDisabled = false;
        private final ImageView vectorView;


        public PageItemHolder(@NonNull View itemView) {
            super(itemView);

            tvItemName = itemView.findViewById(R.id.tvItemName);
            tvItemDescription = itemView.findViewById(R.id.tvItemDescription);
            tvItemPrice = itemView.findViewById(R.id.tvItemPrice);
            circularContainer = itemView.findViewById(R.id.circularContainer);
            tvTransQnt = itemView.findViewById(R.id.tvTransQnt);
            cvSubDetailCard = itemView.findViewById(R.id.cvSubDetailCard);
            backgroundLayout = itemView.findViewById(R.id.backgroundLayout);
            // A backgroundLayout tagged "dep" marks a department layout, whose imageView is a
            // vector that gets tinted. Any other layout treats the same id as a product photo, so
            // exactly one of vectorView and imageView is set.
            if (backgroundLayout.getTag() != null && backgroundLayout.getTag().toString().equals("dep")) {
                vectorView = itemView.findViewById(R.id.imageView);
                imageView = null;
            } else {
                vectorView = null;
                imageView = itemView.findViewById(R.id.imageView);
            }

            watermarkText =itemView.findViewById(R.id.watermarkText);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is looked up at click time because the holder may have been
                    // rebound to another key. NO_POSITION means the holder has no current adapter
                    // position, and every branch below then skips the listener.
                    int position = getBindingAdapterPosition();
                    isDisabled = (position != RecyclerView.NO_POSITION && items.get(position).key.IsDisabled);
                    if (isDisabled) {
                        // A disabled PLU shows its kiosk schedule text as a long toast instead of
                        // reaching the listener. Any exception while formatting is printed, and
                        // the click is still swallowed.
                        try {
                            if (items.get(position).key.linkType == LinkType.Plu) {
                                if (items.get(position).pluExtended != null && items.get(position).pluExtended.plu != null) {
                                    String message = Schedule.formatSchedule(items.get(position).pluExtended.plu.Schedule, "kiosk");
                                    CustomToast.makeText(itemView.getContext(), message, Toast.LENGTH_LONG).show();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return;
                    }

                    if (UseSelected) {
                        // Tapping the key that is already selected does nothing, so under
                        // UseSelected the listener fires only when the selection changes. The
                        // previous holder is unhighlighted before this one takes over.
                        if (position != RecyclerView.NO_POSITION && (selectedItem == null || selectedItem.key.position != items.get(position).key.position)) {
                            if (selectedView != null && selectedItem != null)
                                selectedView.setItemSelected(selectedItem.key, false);
                            selectedView = PageItemHolder.this;
                            selectedItem = items.get(position);
                            setItemSelected(selectedItem.key, true);
                            if (listener != null)
                                listener.onItemClick(items.get(position), v);
                        }
                    } else if (listener != null && position != RecyclerView.NO_POSITION) {
                        listener.onItemClick(items.get(position), v);
                    }
                }
            });




            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int position = getBindingAdapterPosition();
                    // Returns true only when a listener took the long click; otherwise the event
                    // is left unconsumed.
                    if (longClicklistener != null && position != RecyclerView.NO_POSITION) {
                        longClicklistener.onItemLongClick(items.get(position), v);
                        return true;
                    }
                    return false;
                }
            });
        }

        /**
         * In edit mode an empty slot gets the function-key background so it can be seen and
         * picked. Otherwise it gets color 0, which is fully transparent.
         */
        public void setEmptyItemProperties(boolean b) {
            ConstraintLayout bg = itemView.findViewById(R.id.backgroundLayout);
            if(b) {
                int bgColor = Misctool.getColorFromAttr(itemView.getContext(), R.attr.functionKeysBackgroundColor);
                bg.setBackgroundColor(bgColor);
            } else {
                bg.setBackgroundColor(0);
            }
        }

        // set key properties
        public void setItemProperties (KeyExtended exKey) {
            if (exKey.key == null)
                return;

            // Image
            if (exKey.pluExtended != null && exKey.pluExtended.plu != null && exKey.pluExtended.plu.ImageUrl != null) {
                String imageUrl = exKey.pluExtended.plu.ImageUrl;
                // Picasso loads the product image through a rounded-corners transform. Without a
                // URL, the image is cleared with resource 0 so a recycled tile does not keep
                // another product's picture.
                Picasso.get()
                        .load(imageUrl)
                        .transform(new RoundedCornersTransformation(5, 0))
                        .into(imageView);
            } else {
                imageView.setImageResource(0);
            }

            int fontColor = Misctool.getColorFromAttr(itemView.getContext(), R.attr.functionKeysFontColor);
            tvItemName.setTextColor(fontColor);

            // The description always uses the disabled color, whether or not the key is disabled.
            fontColor = Misctool.getColorFromAttr(itemView.getContext(), R.attr.posButtonDisabledColor);
            tvItemDescription.setTextColor(fontColor);

            // disable keys
            if (watermarkText != null) {
                watermarkText.setVisibility(isDisabled ? View.VISIBLE : View.GONE);
            }
            // Disabled keys show the watermark and draw name and price in the disabled color. That
            // color is read through the application context instead of the view's context.
            if (isDisabled) {
                tvItemName.setTextColor(Misctool.getColorFromAttr(PosApplication.appContext, R.attr.posButtonDisabledColor));
                tvItemPrice.setTextColor(Misctool.getColorFromAttr(PosApplication.appContext, R.attr.posButtonDisabledColor));
            }
        }

        /**
         * Styles a non-PLU key. Text color comes from key.fontColor or the theme, text size from
         * fontSize1 or 18 sp, and the vector is tinted with backColor1 or the theme's function-key
         * background. Nothing happens on layouts without a vector view.
         */
        public void setItemPropertiesForDep (Key key) {

            if (vectorView == null)
                return;

            if (key == null)
                return;

            // Font and Color
            int fontColor = Misctool.getColorFromAttr(itemView.getContext(), R.attr.functionKeysFontColor);
            if (key.fontColor != null){
                fontColor = ColorUtils.toIntColor(key.fontColor);
            }

            int fontSize = 18;
            if (key.fontSize1 != 0) {
                fontSize = key.fontSize1;
            }

            tvItemName.setTextColor(fontColor);
            tvItemName.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);

            // Background Color
            int backgroundColor = Misctool.getAttributeValue(itemView.getContext(), R.attr.functionKeysBackgroundColor);
            int backgroundColorSelected = Misctool.getAttributeValue(itemView.getContext(),R.attr.posPageBarItemBackgroundSelectedColor);

            if (key.backColor1 != null) {
                backgroundColor = ColorUtils.toIntColor(key.backColor1);
            }

            if (key.backColor2 != null) {
                ColorUtils.toIntColor(key.backColor2);
            }

            if (key.backColor3 != null) {
                backgroundColorSelected = ColorUtils.toIntColor(key.backColor3);
            }

            // Border
            if (key.borderColor1 != null) {
                ColorUtils.toIntColor(key.borderColor1);
            }

            if (key.borderColor2 != null) {
                ColorUtils.toIntColor(key.borderColor2);
            }

            if (key.borderColor3 != null) {
                ColorUtils.toIntColor(key.borderColor3);
            }

            RelativeLayout bg = itemView.findViewById(R.id.backgroundLayout);
            if (key.backColor1 == null) {
                int bgColor = Misctool.getColorFromAttr(itemView.getContext(), R.attr.functionKeysBackgroundColor);
                vectorView.setColorFilter(bgColor);
            } else {
                vectorView.setColorFilter(backgroundColor);
            }
        }

        /**
         * Applies the same styling as setItemPropertiesForDep plus a highlight. When selected, the
         * text takes the theme's posButtonNormalColor, and a key with backColor1 gets a vector
         * tint of 0. A key without backColor1 keeps the theme background tint either way.
         */
        public void setItemSelected (Key key,boolean selected) {

            if (vectorView == null)
                return;

            if (key == null)
                return;

            // Background Color
            int backgroundColor = Misctool.getAttributeValue(itemView.getContext(), R.attr.functionKeysBackgroundColor);
            int fontColor = Misctool.getColorFromAttr(itemView.getContext(), R.attr.functionKeysFontColor);
            int backgroundColorSelected = Misctool.getAttributeValue(itemView.getContext(),R.attr.posPageBarItemBackgroundSelectedColor);

            if (key.backColor1 != null) {
                int newColor = ColorUtils.toIntColor(key.backColor1);
                backgroundColor=newColor;
            }

            if (key.backColor2 != null) {
                ColorUtils.toIntColor(key.backColor2);
            }

            if (key.backColor3 != null) {
                int newColor = ColorUtils.toIntColor(key.backColor3);
                backgroundColorSelected=newColor;
            }

            // Border
            if (key.borderColor1 != null) {
                ColorUtils.toIntColor(key.borderColor1);
            }

            if (key.borderColor2 != null) {
                ColorUtils.toIntColor(key.borderColor2);
            }

            if (key.borderColor3 != null) {
                ColorUtils.toIntColor(key.borderColor3);
            }

            // Font Color
            if (key.fontColor != null){
                fontColor =  ColorUtils.toIntColor(key.fontColor);
            }

            int fontSize = 18;
            if (key.fontSize1 != 0) {
                fontSize = key.fontSize1;
            }

            if (selected) {
                fontColor = Misctool.getAttributeValue(itemView.getContext(), R.attr.posButtonNormalColor);
                backgroundColor = 0;
            }

            tvItemName.setTextColor(fontColor);
            tvItemName.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);

            // Background Color
            RelativeLayout bg = itemView.findViewById(R.id.backgroundLayout);
            if (key.backColor1 == null) {
                int bgColor = Misctool.getColorFromAttr(itemView.getContext(), R.attr.functionKeysBackgroundColor);
                vectorView.setColorFilter(bgColor);
            } else {
                vectorView.setColorFilter(backgroundColor);
            }

        }

    }

    /**
     * Receives the tapped key. Under UseSelected it fires only when the selection moves to a
     * different key.
     */
    public interface OnItemClickListener {
        void onItemClick(KeyExtended item, View view);
    }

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
