/*
 * Binds paged PLU records to RecyclerView rows that show name, formatted price and department.
 * Department ids are swapped for names using a department list that the owning screen supplies.
 * Row taps and delete taps go to the listener inherited from BaseListAdapter. In multi-selection
 * mode a checkbox adds or removes the row's PLU in the shared selectedItems collection. The
 * selection mode is read when each holder is built, which fixes that row's layout for the holder's
 * lifetime.
 */
package com.zalvador.pos.ui.backoffice.plu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvador.pos.databinding.ListPluRowBinding;
import com.zalvador.pos.localdata.models.Department;
import com.zalvador.pos.localdata.models.Plu;
import com.zalvador.pos.ui.backoffice.base.BaseListAdapter;
import com.zalvador.pos.ui.backoffice.base.SelectionMode;
import com.zalvador.pos.utilities.NumberUtils;

import java.util.ArrayList;
import java.util.List;

public class PluListAdapter extends BaseListAdapter<Plu, PluListAdapter.ItemHolder> {

    /**
     * Used only to map a PLU's department id to a display name. An empty or null list leaves the
     * raw id on screen.
     */
    private List<Department> departments = new ArrayList<>();

    public List<Department> getDepartments() {
        return departments;
    }

    public void setDepartments(List<Department> departments) {
        this.departments = departments;
    }

    public PluListAdapter() {
        super(Plu.DIFF_CALLBACK);
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ListPluRowBinding binding = ListPluRowBinding.inflate(LayoutInflater.from(parent.getContext()),parent,false);

        return new ItemHolder(binding);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, final int position) {

        // A null item returns early, leaving whatever a recycled row last showed.
        Plu item = getItem(position);
        if (item == null) {
            return;
        }

        String name = item.Name1;
        String price = NumberUtils.ConvertAmountToString(item.Price1);
        String department = item.Department;

        // Replace the department id with its name when it is known
        if(this.departments != null && this.departments.size() > 0){
            for(Department d : this.departments){
                // Compares each department's Random id with the PLU's Department value. For
                // example, a PLU with department "D7" and a department with Random "D7" named
                // "Drinks" shows "Drinks", and an unmatched id is shown as is. Because equals is
                // called on d.Random, a department with a null Random would throw here.
                if(d.Random.equals(department)){
                    department = d.Name;
                    break;
                }
            }
        }

        holder.binding.tvName.setText(name);
        holder.binding.tvPrice.setText(price);
        holder.binding.tvDepartment.setText(department);

        // The checked state comes from selectedItems membership, so it survives scrolling and row
        // reuse. In other modes the checkbox is left untouched, since it is hidden.
        if(selectionMode == SelectionMode.MULTI){
            holder.binding.cbSelect.setChecked(this.selectedItems.contains(item));
        }
    }

    class ItemHolder extends RecyclerView.ViewHolder {

        public ListPluRowBinding binding;

        public ItemHolder(ListPluRowBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

            // The name and checkbox weights add up to 5 in both modes. In multi mode they are 4
            // and 1, and otherwise 5 and 0, so the name takes the checkbox's share when selection
            // is off.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) binding.tvName.getLayoutParams();
            if(selectionMode == SelectionMode.MULTI)
                params.weight = 4;
            else
                params.weight = 5;

            binding.tvName.setLayoutParams(params);

            LinearLayout.LayoutParams checkParams = (LinearLayout.LayoutParams) binding.cbSelect.getLayoutParams();
            if(selectionMode == SelectionMode.MULTI)
                checkParams.weight = 1;
            else
                checkParams.weight = 0;

            binding.cbSelect.setLayoutParams(checkParams);
            // The checkbox is made INVISIBLE rather than GONE, so it still keeps its own measured
            // width in the row.
            binding.cbSelect.setVisibility(selectionMode == SelectionMode.MULTI ? View.VISIBLE : View.INVISIBLE);


            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, not captured at bind. NO_POSITION means
                    // the row is being removed or rebound, and the click is then ignored.
                    int position = getBindingAdapterPosition();

                    if (listener != null && position != RecyclerView.NO_POSITION) {
                        listener.onItemClick(getItem(position));
                    }
                }
            });

            binding.deleteAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getBindingAdapterPosition();

                    if (listener != null && position != RecyclerView.NO_POSITION) {
                        listener.onItemDelete(getItem(position));
                    }
                }
            });

            binding.cbSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getBindingAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        // The checkbox's new state decides whether the PLU at the current position
                        // is added to or removed from the shared selection.
                        if(binding.cbSelect.isChecked())
                            selectedItems.add(getItem(position));
                        else
                            selectedItems.remove(getItem(position));
                    }
                }
            });
        }
    }
}
