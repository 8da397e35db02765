/*
 * Shows modifiers in a RecyclerView, one row each with the modifier name and its department's
 * name, looked up in a department list supplied separately. Rows may be null while their data is
 * still loading. In MULTI selection mode each row shows a checkbox whose state lives in the
 * inherited selectedItems; in other modes the checkbox is hidden. Row taps and the delete button
 * pass the row's modifier to the inherited listener.
 */
package com.zalvador.pos.ui.backoffice.modifier;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvador.pos.databinding.ListModifierRowBinding;
import com.zalvador.pos.localdata.models.Department;
import com.zalvador.pos.localdata.models.Modifier;
import com.zalvador.pos.ui.backoffice.base.BaseListAdapter;
import com.zalvador.pos.ui.backoffice.base.BaseListViewHolder;
import com.zalvador.pos.ui.backoffice.base.SelectionMode;

import java.util.ArrayList;
import java.util.List;

public class ModifierListAdapter extends BaseListAdapter<Modifier, ModifierListAdapter.ItemHolder> {
    /**
     * Starts empty, so until setDepartments is called each row shows its raw department key.
     */
    private List<Department> departments = new ArrayList<>();

    public ModifierListAdapter() {
            super(Modifier.DIFF_CALLBACK);
        }

    public List<Department> getDepartments() {
        return departments;
    }

    /**
     * Replacing the list rebinds the rows that are already shown, so they show the new department
     * names.
     */
    public void setDepartments(List<Department> departments) {
        this.departments = departments;
        notifyDataSetChanged();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ListModifierRowBinding binding = ListModifierRowBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ItemHolder(binding);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        Modifier item = getItem(position);
        // A placeholder row (its page not loaded yet) is bound again when its page arrives.
        if (item == null) {
            return;
        }
        String modifierName = item.Name;
        String departmentRandom = item.Department;

        // Falls back to the stored key: if departments is null, empty, or has no Random equal to
        // "d1", the row shows "d1" itself.
        String departmentName = departmentRandom;

        if(departments != null && departments.size() > 0){
            for (Department department : departments) {
                // A linear scan where the first match wins, so with duplicate Random values the
                // earlier department's name is shown.
                if (department.Random.equals(departmentRandom)) {
                    departmentName = department.Name;
                    break;
                }
            }
        }

        holder.binding.tvName.setText(modifierName);
        holder.binding.tvDepartment.setText(departmentName);

        // Holders are reused, so the checkbox state is reset from selectedItems on each bind
        // rather than kept from the previous row.
        if(selectionMode == SelectionMode.MULTI)
            holder.binding.cbSelect.setChecked(selectedItems.contains(item));
    }



    class ItemHolder extends BaseListViewHolder {
        public ListModifierRowBinding binding;

        public ItemHolder(ListModifierRowBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

            // Weights and checkbox visibility are fixed from selectionMode as it is when the
            // holder is created: MULTI gives the name weight 5 and the checkbox weight 1, any
            // other mode gives the name 6 and an invisible checkbox weight 0.
            LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) binding.tvName.getLayoutParams();
            param.weight = selectionMode == SelectionMode.MULTI ? 5 : 6;
            binding.tvName.setLayoutParams(param);

            param = (LinearLayout.LayoutParams) binding.cbSelect.getLayoutParams();
            param.weight = selectionMode == SelectionMode.MULTI ? 1 : 0;
            binding.cbSelect.setVisibility(selectionMode == SelectionMode.MULTI ? View.VISIBLE : View.INVISIBLE);
            binding.cbSelect.setLayoutParams(param);

            (itemView).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is NO_POSITION while the row is being removed or the adapter is
                    // updating, and the tap is then ignored.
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

            // Ticking only changes selectedItems; the listener is not called.
            binding.cbSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getBindingAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        if (binding.cbSelect.isChecked())
                            selectedItems.add(getItem(position));
                        else
                            selectedItems.remove(getItem(position));
                    }
                }
            });
        }
    }
}
