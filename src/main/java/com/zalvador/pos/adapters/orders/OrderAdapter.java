/*
 * Shows a web order's lines in a RecyclerView, with a nested list under each PLU line that has
 * linked lines. getItemViewType chooses a layout and holder from the line's Type and its
 * LinkedOrderLines. Bind code shows a display name by searching plusList or modifiersList for an
 * entry whose Random equals the line's Random, and falls back to the raw Random text when nothing
 * matches. Holders and the nested ChildrenAdapter are inner classes, so they share the adapter's
 * items, lookup lists and click listener. A click on a top-level row or on a child row reports the
 * top-level OrderLine.
 */
package com.zalvador.pos.adapters.orders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvador.pos.R;
import com.zalvador.pos.dataservices.backoffice.models.weborder.OrderLine;
import com.zalvador.pos.dataservices.backoffice.models.weborder.OrderLineType;
import com.zalvador.pos.localdata.models.Modifier;
import com.zalvador.pos.localdata.models.Plu;
import com.zalvador.pos.utilities.InnerLinearLayoutManager;
import com.zalvador.pos.utilities.NumberUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes used by onCreateViewHolder to pick a layout. Any code other than
     * PLU_WITH_CHILDREN gets the order_line layout and an OrderLineHolder, and onBindViewHolder
     * depends on that when it casts.
     */
    public static final int ITEM_TYPE_UNKNOWN = 0;
    public static final int ITEM_TYPE_PLU_SINGLE = 1;
    public static final int ITEM_TYPE_PLU_WITH_CHILDREN = 2;
    public static final int ITEM_TYPE_TENDER = 3;

    /**
     * Positions in this list are what the click handlers index into, so they must match the rows
     * currently shown.
     */
    private List<OrderLine> items = new ArrayList<>();

    public List<OrderLine> getItems() {
        return items;
    }

    /**
     * Keeps the caller's list reference and redraws every row; later changes to that list show
     * only after another notify call.
     */
    public void setItems(List<OrderLine> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    private List<Plu> plusList = new ArrayList<>();

    public List<Plu> getPlusList() {
        return plusList;
    }

    /**
     * A null list is ignored and the previous lookup list stays. Row names depend on this list, so
     * the adapter redraws.
     */
    public void setPlusList(List<Plu> plusList) {
        if(plusList==null) return;
        this.plusList = plusList;
        notifyDataSetChanged();
    }

    /**
     * Linear search by Random. The first match wins, and null means no match, in which case
     * callers show the Random text itself.
     */
    protected Plu findPluByRandom(String random){
        for (Plu plu: plusList) {
            if(plu.Random.equals(random))
                return plu;
        }
        return null;
    }

    private List<Modifier> modifiersList = new ArrayList<>();

    public List<Modifier> getModifiersList() {
        return modifiersList;
    }

    /**
     * Same as setPlusList: null is ignored, and rows are redrawn because child modifier names come
     * from this list.
     */
    public void setModifiersList(List<Modifier> modifiersList) {
        if(modifiersList==null) return;
        this.modifiersList = modifiersList;
        notifyDataSetChanged();
    }

    /**
     * Used only for Modifier child lines; ModifierWithPrice children are looked up in plusList
     * instead.
     */
    protected Modifier findModifierByRandom(String random){
        for (Modifier modifier: modifiersList) {
            if(modifier.Random.equals(random))
                return modifier;
        }
        return null;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = null;
        if(viewType == ITEM_TYPE_PLU_SINGLE){
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_line, parent, false);
            return new OrderAdapter.OrderLineHolder(view);
        }
        else if(viewType == ITEM_TYPE_PLU_WITH_CHILDREN){
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_line_with_children, parent, false);
            return new OrderAdapter.OrderLineWithChildrenHolder(view);
        }
        else if(viewType == ITEM_TYPE_TENDER){
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_line, parent, false);
            return new OrderAdapter.OrderLineHolder(view);
        }
        else{
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_line, parent, false);
            return new OrderAdapter.OrderLineHolder(view);
        }
    }

    /**
     * Quantity and price are formatted separately, and the subtotal is their product before
     * formatting: Quantity 2 and Price 3.5 give a subtotal of 7 passed to ConvertAmountToString.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        OrderLine orderLine = items.get(position);
        String name = orderLine.Random;

        Plu plu = findPluByRandom(orderLine.Random);
        if(plu!=null)
            name = plu.Name1;

        String quant = NumberUtils.ConvertQuantityToString(orderLine.Quantity);
        String price = NumberUtils.ConvertAmountToString(orderLine.Price);
        String subtotal = NumberUtils.ConvertAmountToString(orderLine.Quantity * orderLine.Price);

        if(viewType==ITEM_TYPE_PLU_SINGLE) {
            OrderAdapter.OrderLineHolder orderLineHolder = (OrderAdapter.OrderLineHolder) holder;
            orderLineHolder.tvItemName.setText(name);
            orderLineHolder.tvQuant.setText(quant);
            orderLineHolder.tvSubTotal.setText(subtotal);
        }
        else if(viewType==ITEM_TYPE_PLU_WITH_CHILDREN) {
            OrderLineWithChildrenHolder orderLineWithChildrenHolder = (OrderLineWithChildrenHolder)holder;
            orderLineWithChildrenHolder.tvItemName.setText(name);
            orderLineWithChildrenHolder.tvQuant.setText(quant);
            orderLineWithChildrenHolder.tvSubTotal.setText(subtotal);
            // A new layout manager and ChildrenAdapter are built on every bind, so a recycled
            // holder never keeps the previous line's children. Passing the position lets child
            // clicks report this parent line.
            InnerLinearLayoutManager innerLinearLayoutManager = new InnerLinearLayoutManager(holder.itemView.getContext(),
                    RecyclerView.VERTICAL, false);
            orderLineWithChildrenHolder.rvChildren.setLayoutManager(innerLinearLayoutManager);
            OrderAdapter.ChildrenAdapter childrenAdapter = new OrderAdapter.ChildrenAdapter();
            childrenAdapter.setChildrenItems(orderLine.LinkedOrderLines);
            childrenAdapter.setParentItemPosition(position);
            orderLineWithChildrenHolder.rvChildren.setAdapter(childrenAdapter);
            orderLineWithChildrenHolder.setChildren(orderLine.LinkedOrderLines);
        }
        else {
            OrderAdapter.OrderLineHolder orderLineHolder = (OrderAdapter.OrderLineHolder) holder;
            orderLineHolder.tvItemName.setText(name);
            orderLineHolder.tvQuant.setText(quant);
            orderLineHolder.tvSubTotal.setText(subtotal);
            orderLineHolder.tvItemName.setVisibility(View.VISIBLE);
            orderLineHolder.tvQuant.setVisibility(View.VISIBLE);
            orderLineHolder.tvSubTotal.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Only Plu lines are split by children. A Plu line with one or more LinkedOrderLines gets the
     * nested layout, a Plu line with a null or empty list gets the single layout, and any other
     * Type is UNKNOWN.
     */
    @Override
    public int getItemViewType(int position) {
        OrderLine orderLine = items.get(position);
        if(orderLine.Type == OrderLineType.Plu){
            if(orderLine.LinkedOrderLines!=null && orderLine.LinkedOrderLines.size()>0)
                return ITEM_TYPE_PLU_WITH_CHILDREN;
            else
                return ITEM_TYPE_PLU_SINGLE;
        }
        else
            return ITEM_TYPE_UNKNOWN;
    }

    /**
     * Receives the top-level OrderLine for clicks on a row or on any of its child rows.
     */
    public interface OnItemClickListener{
        void onItemClick(OrderLine item);
    }

    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * The inner class reads the adapter's listener and items. The position is taken at click time
     * through getBindingAdapterPosition, not at bind time. NO_POSITION, which a row gets while it
     * is not bound to this adapter, is skipped.
     */
    class OrderLineHolder extends RecyclerView.ViewHolder {

        protected final TextView tvItemName;
        protected final TextView tvQuant;
        protected final TextView tvSubTotal;

        public OrderLineHolder(@NonNull View itemView){
            super(itemView);
            tvItemName = itemView.findViewById(R.id.tvName);
            tvQuant = itemView.findViewById(R.id.tvQuant);
            tvSubTotal = itemView.findViewById(R.id.tvSubTotal);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    int position = getBindingAdapterPosition();
                    if(listener!=null && position != RecyclerView.NO_POSITION){
                        listener.onItemClick(items.get(position));
                    }
                }
            });
        }
    }

    /**
     * Adds the nested RecyclerView for linked lines. children holds the same list that was handed
     * to the ChildrenAdapter.
     */
    class OrderLineWithChildrenHolder extends OrderLineHolder {

        protected final RecyclerView rvChildren;
        protected List<OrderLine> children;
        public void setChildren(List<OrderLine> children) {
            this.children = children;
        }

        public OrderLineWithChildrenHolder(@NonNull View itemView) {
            super(itemView);
            rvChildren = itemView.findViewById(R.id.rvChildren);
        }
    }

    /**
     * parentItemPosition starts as NO_POSITION, so a click before the first bind does nothing.
     * ChildrenAdapter sets it on each bind.
     */
    class OrderLineChildHolder extends RecyclerView.ViewHolder {

        protected final TextView tvItemName;
        protected final TextView tvQuant;
        protected final TextView tvSubTotal;
        protected int parentItemPosition;

        public OrderLineChildHolder(@NonNull View itemView){
            super(itemView);
            parentItemPosition = RecyclerView.NO_POSITION;
            tvItemName = itemView.findViewById(R.id.tvName);
            tvQuant = itemView.findViewById(R.id.tvQuant);
            tvSubTotal = itemView.findViewById(R.id.tvSubTotal);

            // a click on a child line reports its parent line
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Uses the parent's position stored at bind time, not the child's own index in
                    // the nested list.
                    int position = parentItemPosition;
                    if(listener!=null && position != RecyclerView.NO_POSITION){
                        listener.onItemClick(items.get(position));
                    }
                }
            });
        }
    }

    /**
     * As an inner class of OrderAdapter it shares plusList and modifiersList for name lookup. It
     * is created only for lines whose LinkedOrderLines is non-null and non-empty, so childrenItems
     * is never null here.
     */
    class ChildrenAdapter extends RecyclerView.Adapter<OrderAdapter.OrderLineChildHolder>{

        private List<OrderLine> childrenItems = new ArrayList<>();
        private int parentItemPosition;
        public void setChildrenItems(List<OrderLine> childrenItems) {
            this.childrenItems = childrenItems;
            notifyDataSetChanged();
        }

        public ChildrenAdapter(){
            this.parentItemPosition = RecyclerView.NO_POSITION;
        }

        public void setParentItemPosition(int parentItemPosition) {
            this.parentItemPosition = parentItemPosition;
        }

        @NonNull
        @Override
        public OrderLineChildHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_line_child, parent, false);
            return new OrderLineChildHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull OrderAdapter.OrderLineChildHolder holder, int position) {
            // Copied on every bind because child holders are recycled and may last have served
            // another parent.
            holder.parentItemPosition = this.parentItemPosition;
            OrderLine orderLine = childrenItems.get(position);
            String name = orderLine.Random;

             // Modifier children show only a name taken from modifiersList. ModifierWithPrice
             // children show a name from plusList plus a subtotal without quantity. Any other type
             // shows name, quantity and subtotal.
             if(orderLine.Type == OrderLineType.Modifier ){
                Modifier modifier = findModifierByRandom(orderLine.Random);
                if(modifier!=null)
                    name = modifier.Name;

                holder.tvItemName.setText(name);
                holder.tvItemName.setVisibility(View.VISIBLE);
            }
            else if(orderLine.Type == OrderLineType.ModifierWithPrice){
                 Plu plu = findPluByRandom(orderLine.Random);
                 if(plu!=null)
                     name = plu.Name1;
                String quant = NumberUtils.ConvertQuantityToString(orderLine.Quantity);
                String price = NumberUtils.ConvertAmountToString(orderLine.Price);
                String subtotal = NumberUtils.ConvertAmountToString(orderLine.Quantity * orderLine.Price);
                holder.tvItemName.setText(name);
                holder.tvSubTotal.setText(subtotal);
                holder.tvItemName.setVisibility(View.VISIBLE);
                holder.tvSubTotal.setVisibility(View.VISIBLE);
            }

             else {
                 Plu plu = findPluByRandom(orderLine.Random);
                 if(plu!=null)
                     name = plu.Name1;
                 String quant = NumberUtils.ConvertQuantityToString(orderLine.Quantity);
                 String price = NumberUtils.ConvertAmountToString(orderLine.Price);
                 String subtotal = NumberUtils.ConvertAmountToString(orderLine.Quantity * orderLine.Price);
                 holder.tvItemName.setText(name);
                 holder.tvQuant.setText(quant);
                 holder.tvSubTotal.setText(subtotal);
                 holder.tvItemName.setVisibility(View.VISIBLE);
                 holder.tvQuant.setVisibility(View.VISIBLE);
                 holder.tvSubTotal.setVisibility(View.VISIBLE);
             }
        }

        @Override
        public int getItemCount() {
            return childrenItems.size();
        }
    }
}
