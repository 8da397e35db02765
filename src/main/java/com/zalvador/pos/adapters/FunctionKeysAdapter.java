/*
 * Shows a fixed grid of function keys as list rows, each built from a KeyExtended slot. Binding
 * picks each key's label from its link type and the linked record's name. A custom text, the
 * hold/release state or an image can then replace that label. Colours and text size come from the
 * key itself or from theme attributes. Edit mode switches the edit and delete buttons on every
 * row. Taps, long presses and button presses go to one listener, with the item at the holder's
 * current position, and repeat Tender taps are dropped for a while.
 */
package com.zalvador.pos.adapters;

import static android.util.TypedValue.COMPLEX_UNIT_SP;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvador.pos.R;
import com.zalvador.pos.configuration.ConfigurationManager;
import com.zalvador.pos.dataservices.onlinepos.models.poskeys.LinkType;
import com.zalvador.pos.localdata.models.Key;
import com.zalvador.pos.localdata.models.KeyExtended;
import com.zalvador.pos.utilities.ColorUtils;
import com.zalvador.pos.utilities.Misctool;

import java.util.ArrayList;
import java.util.List;

public class FunctionKeysAdapter extends RecyclerView.Adapter<FunctionKeysAdapter.FunctionHolder> {
    /**
     * Rows are sized so this many fill the list's height, less a 90 dp margin. It does not cap how
     * many items are shown, since getItemCount returns the list size.
     */
    public static final int FUNCTION_KEYS_COUNT = 8;
    private List<KeyExtended> items = new ArrayList<>();
    private OnItemClickListener listener;
    private boolean editMode = false;
    /**
     * Shared by every holder, so while it is true, taps on any Tender key are dropped. It is set
     * by a Tender tap and cleared 4000 ms later by a posted runnable.
     */
    private boolean clicked;

    public List<KeyExtended> getItems() {
        return items;
    }

    /**
     * Keeps the caller's list object itself, so later changes to it show only after another notify
     * call. The click handlers also read items from this list by position.
     */
    public void setItems (List<KeyExtended> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Rebinds every row so the edit and delete buttons and the empty-slot styling follow the new
     * mode.
     */
    public void setEditMode(boolean editKeysMode) {
        this.editMode = editKeysMode;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public FunctionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.function_keys_item, parent, false);

        ViewGroup.LayoutParams params = itemView.getLayoutParams();
        // Misctool converts the parent's height to dp, 90 dp is taken off, and the rest is split
        // over FUNCTION_KEYS_COUNT rows and converted back. For example, a parent of 730 dp gives
        // (730 - 90) / 8 = 80 dp per row.
        float availableParentHeight = Misctool.convertPixelsToDp(parent.getHeight(), parent.getContext()) - 90.0F;
        int newItemHeight = (int) Misctool.convertDpToPixel(availableParentHeight / FUNCTION_KEYS_COUNT, parent.getContext());
        params.height = newItemHeight;
        itemView.setLayoutParams(params);

        return new FunctionHolder(itemView);
    }

    @Override
    public void onBindViewHolder(FunctionHolder holder, int position) {
        KeyExtended currentItem = items.get(position);

        // Empty slots return early, so nothing below them runs. The image and flash animation are
        // cleared first, but they keep whatever text size a recycled holder last showed.
        if(currentItem.key.linkType == LinkType.EmptySpace){
            holder.ivItemImage.setImageDrawable(null);
            holder.clearAnimationFlash();
            holder.setEmptyItemProperties(editMode);
            return;
        }

        String itemName = "";
        // Sets the default label by link type. Static keys show their link id and Plu keys start
        // blank. Linked types show the linked record's name, or "DELETED!" when that record is
        // null.
        switch (currentItem.key.linkType) {
            case Static:
                itemName = currentItem.key.linkId;
                break;
            case Department:
                itemName = "DELETED!";
                if(currentItem.department != null){
                    itemName = currentItem.department.Name;
                }
                break;
            case Plu:
                break;
            case Discount:
                itemName = "DELETED!";
                if(currentItem.discount != null){
                    itemName = currentItem.discount.Name;
                }
                break;
            case Tender:
                itemName = "DELETED!";
                if(currentItem.tender != null){
                    itemName = currentItem.tender.Name;
                }
                break;
            case Correction:
                itemName = "DELETED!";
                if(currentItem.correction != null){
                    itemName = currentItem.correction.Name;
                }
                break;
            default:
                itemName = "";
        }

        // A non-blank custom text replaces the default label for every link type, Plu included.
        if(currentItem.key.text != null && !currentItem.key.text.trim().equals("")){
            itemName = currentItem.key.text;
        }

        // The hold/release key ignores any custom text, because its label and flash follow the
        // register's HoldKitchenTickets flag. A true flag gives "Release" with the flash running,
        // and false or no register state gives "Hold". Every other key clears the flash, so a
        // recycled holder stops flashing.
        if(currentItem.key.linkType == LinkType.Static && currentItem.key.linkId != null && currentItem.key.linkId.equals("HOLD_RELEASE_KITCHEN")) {
            if(ConfigurationManager.getConfig().getRegisterState() != null && ConfigurationManager.getConfig().getRegisterState().HoldKitchenTickets) {
                holder.setAnimationFlash();
                itemName = "Release";
            } else {
                holder.clearAnimationFlash();
                itemName = "Hold";
            }
        } else {
            holder.clearAnimationFlash();
        }

        holder.tvItemName.setText(itemName);

        // The image name is looked up as a drawable in this package. An unknown name gives
        // resource id 0, which leaves the image empty while still blanking the text. Keys without
        // an image clear it, so a recycled holder does not keep an old one.
        if(currentItem.key.imageUrl != null && !currentItem.key.imageUrl.trim().equals("")){
            Context ctx = holder.ivItemImage.getContext();
            int resId = ctx.getResources().getIdentifier(currentItem.key.imageUrl, "drawable", ctx.getPackageName());
            holder.ivItemImage.setImageResource(resId);

            //Hide the item name if we have image set
            holder.tvItemName.setText("");
        } else {
            holder.ivItemImage.setImageDrawable(null);
        }

        // INVISIBLE keeps the buttons' space in the row, unlike the GONE that
        // setEmptyItemProperties uses for empty slots.
        if(editMode){
            holder.btEditKey.setVisibility(View.VISIBLE);
            holder.btDeleteKey.setVisibility(View.VISIBLE);
        }else{
            holder.btEditKey.setVisibility(View.INVISIBLE);
            holder.btDeleteKey.setVisibility(View.INVISIBLE);
        }

        // Colours and text size are applied last, for every non-empty key, so they overwrite
        // whatever a recycled holder last showed.
        holder.setItemProperties(currentItem.key);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface OnItemClickListener {
        void onItemClick(KeyExtended item, View view);
        void onItemLongClick(KeyExtended item, View view);
        void onItemDeleteClick(KeyExtended item, View view);
        void onItemEditClick(KeyExtended item, View view);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Not static, so the handlers read the adapter's items, listener and shared clicked flag
     * directly.
     */
    class FunctionHolder extends RecyclerView.ViewHolder {
        private final TextView tvItemName;
        private final CardView cvItemCard;
        private final ImageView ivItemImage;
        private final ImageButton btEditKey;
        private final ImageButton btDeleteKey;
        public FunctionHolder(View itemView) {
            super(itemView);
            tvItemName = itemView.findViewById(R.id.tvItemName);
            cvItemCard = itemView.findViewById(R.id.cvItemCard);
            ivItemImage = itemView.findViewById(R.id.ivItemImage);
            btEditKey = itemView.findViewById(R.id.btEditKey);
            btDeleteKey = itemView.findViewById(R.id.btDeleteKey);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at tap time, so a holder that is no longer bound gives
                    // NO_POSITION and nothing is sent.
                    int position = getBindingAdapterPosition();
                    if(position != RecyclerView.NO_POSITION && items.get(position) != null) {
                        KeyExtended extended = items.get(position);
                        // Two Tender taps 1 s apart send only the first, while a tap 4 s after the
                        // first goes through. Non-Tender keys skip this check.
                        if(extended.key.linkType == LinkType.Tender){
                            if(clicked) {
                                return;
                            }
                            clicked = true;
                            view.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    clicked = false;
                                }
                            }, 4000);
                        }
                    }
                    if(listener != null && position != RecyclerView.NO_POSITION) {
                        listener.onItemClick(items.get(position), view);
                    }
                }
            });

            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    int position = getBindingAdapterPosition();
                    if (listener != null && position != RecyclerView.NO_POSITION) {
                        listener.onItemLongClick(items.get(position), view);
                        // Returning true consumes the long press. Without a listener or a position
                        // it returns false and leaves the event unhandled.
                        return true;
                    }
                    return false;
                }
            });

            btDeleteKey.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getBindingAdapterPosition();
                    if (listener != null && position != RecyclerView.NO_POSITION) {
                        listener.onItemDeleteClick(items.get(position), view);
                    }
                }
            });

            btEditKey.setOnClickListener(view -> {
                int position = getBindingAdapterPosition();
                if (listener != null && position != RecyclerView.NO_POSITION) {
                    listener.onItemEditClick(items.get(position), view);
                }
            });
        }

        /**
         * Null colours fall back to the theme attributes and a fontSize1 of 0 falls back to 18 sp.
         * Other values come from the key, with colours converted by ColorUtils.
         */
        public void setItemProperties(Key key) {
            if(key == null){
                return;
            }
            RelativeLayout backgroundLayout = itemView.findViewById(R.id.backgroundLayout);
            if (key.backColor1 == null) {
                backgroundLayout.setBackgroundColor(Misctool.getColorFromAttr(itemView.getContext(), R.attr.functionKeysBackgroundColor));
            } else {
                backgroundLayout.setBackgroundColor(ColorUtils.toIntColor(key.backColor1));
            }

            if (key.fontColor == null) {
                tvItemName.setTextColor(Misctool.getColorFromAttr(itemView.getContext(), R.attr.functionKeysFontColor));
            } else {
                tvItemName.setTextColor(ColorUtils.toIntColor(key.fontColor));
            }

            if (key.fontSize1 == 0) {
                tvItemName.setTextSize(COMPLEX_UNIT_SP, 18);
            } else {
                tvItemName.setTextSize(COMPLEX_UNIT_SP, key.fontSize1);
            }
        }

        /**
         * In edit mode an empty slot shows the default background and its delete button. Otherwise
         * it is transparent, has zero card elevation and hides the delete button. The edit button
         * is hidden in both cases.
         */
        public void setEmptyItemProperties(boolean editMode) {
            RelativeLayout backgroundLayout = itemView.findViewById(R.id.backgroundLayout);
            tvItemName.setText("");

            if(editMode){
                backgroundLayout.setBackgroundColor(Misctool.getColorFromAttr(itemView.getContext(), R.attr.functionKeysBackgroundColor));
                btDeleteKey.setVisibility(View.VISIBLE);
            }else{
                backgroundLayout.setBackgroundColor(Color.TRANSPARENT);
                btDeleteKey.setVisibility(View.GONE);
                cvItemCard.setCardElevation(0);
            }

            btEditKey.setVisibility(View.GONE);
        }

        /**
         * Loads a new flash animation on each call and starts it on the background, which replaces
         * any animation already running there.
         */
        public void setAnimationFlash() {
            RelativeLayout backgroundLayout = itemView.findViewById(R.id.backgroundLayout);
            Animation anim = AnimationUtils.loadAnimation(itemView.getContext(), R.anim.flash_animation);
            backgroundLayout.startAnimation(anim);
        }

        public void clearAnimationFlash() {
            RelativeLayout backgroundLayout = itemView.findViewById(R.id.backgroundLayout);
            backgroundLayout.clearAnimation();
        }
    }
}
