package com.zalvador.pos.ui.backoffice.base;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.zalvador.pos.PosApplication;
import com.zalvador.pos.R;
import com.zalvador.pos.repository.callbacks.SingleItemOfDataCallback;
import com.zalvador.pos.utilities.EntityHelper;
import com.zalvador.pos.utilities.Mapper;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The purpose of this class is to provide a dropdown that contains items of generic type.
 * Clicking on the plus button next to the control you have the option to create a new item.
 */
public class DropdownItemSelector<T> {

    /**
     * OnNewItemListener allows you to set a listener when you click on the add new item option
     */
    public interface OnNewItemListener {
        void onNewItem();
    }

    /**
     * OnSelectItemListener allows you to set a listener when you select an item from the dropdown
     */
    public interface OnSelectItemListener {
        void onSelectItem();
    }

    private final Context context;
    private final LifecycleOwner owner;
    private final TextInputLayout dropdown;
    private final LiveData<List<T>> items;
    private final String nameFieldValue;
    private final String nameFieldDisplay;

    private Class<T> itemClazz;
    private ArrayAdapter<T> itemsArrayAdapter;
    private T selectedItem = null;
    private T newItem = null;
    private OnNewItemListener newItemListener;
    private OnSelectItemListener selectItemListener;

    /**
     * Adds the on new item listener.
     *
     * @param newItemListener the new item listener
     */
    public void setNewItemListener(OnNewItemListener newItemListener) {
        this.newItemListener = newItemListener;
    }

    public void setSelectItemListener(OnSelectItemListener selectItemListener) {
        this.selectItemListener = selectItemListener;
    }

    /**
     * Getter of attribute.
     *
     * @return items.
     */
    public LiveData<List<T>> getItems() {
        return items;
    }

    public List<T> getItemsValue() {
        if ((items != null) && (items.getValue() != null)) return items.getValue();
        else return new ArrayList<>();
    }

    public ArrayAdapter<T> getItemsArrayAdapter() {
        return itemsArrayAdapter;
    }

    /**
     * Instantiates a new Itemdropdown.
     *
     * @param context the context
     * @param dropdown the dropdown
     * @param items the items
     * @param nameFieldValue the name field to be used for drop down selector
     * @param nameFieldDisplay the name field to be displayed
     */
    public DropdownItemSelector(Class<T> itemClazz,
                                Context context,
                                LifecycleOwner owner,
                                TextInputLayout dropdown,
                                LiveData<List<T>> items,
                                String nameFieldValue,
                                String nameFieldDisplay) {
        this.itemClazz = itemClazz;
        this.context = context;
        this.owner = owner;
        this.dropdown = dropdown;
        this.items = items;
        this.nameFieldValue = nameFieldValue;
        this.nameFieldDisplay = nameFieldDisplay;
        initViews();
    }

    /**
     * Getter of attribute.
     *
     * @return selected item.
     */
    public T getSelectedItem() {
        return selectedItem;
    }

    /**
     * Setter of attribute.
     *
     * @param selectedItem attributed value.
     */
    public void setSelectedItem(T selectedItem) {
        if (selectedItem != null) {
            // The item is matched by its value field against the current list, so the shown and
            // stored object is the list's own instance, not the argument.
            T foundItem = EntityHelper.findInList(items.getValue(), nameFieldValue, Mapper.getFieldValueAsString(selectedItem, nameFieldValue));
            if (foundItem != null) {
                ((AutoCompleteTextView) dropdown.getEditText()).setText(Mapper.getFieldValueAsString(foundItem, nameFieldDisplay), false);
                this.selectedItem = foundItem;
            } else {
                ((AutoCompleteTextView) dropdown.getEditText()).setText("", false);
                this.selectedItem = null;
            }
        }

        // Any pending new item is cleared, even when selectedItem is null and the selection was
        // left unchanged.
        this.newItem = null;
    }

    public void setSelectedItemForEnum(T selectedItem) {
        // This method does nothing for non-enum types; use setSelectedItem for entities.
        if (!itemClazz.isEnum()) return;

        if (selectedItem != null) {
            // Enum constants are compared by toString, so the dropdown's text and the match both
            // use the same label.
            T foundItem = items.getValue().stream().filter(element -> ((Enum) element).toString().equals(((Enum) selectedItem).toString())).findFirst().orElse(null);
            if (foundItem != null) {
                ((AutoCompleteTextView) dropdown.getEditText()).setText(((Enum) foundItem).toString(), false);
                this.selectedItem = foundItem;
            } else {
                ((AutoCompleteTextView) dropdown.getEditText()).setText("", false);
                this.selectedItem = null;
            }
        }

        this.newItem = null;
    }

    /**
     * Getter of attribute.
     *
     * @return new item.
     */
    public T getNewItem() {
        return newItem;
    }

    /**
     * Setter of attribute.
     *
     * @param newItem attributed value.
     */
    public void setNewItem(T newItem) {
        this.newItem = newItem;
    }

    /**
     * Observes the items and fills the dropdown; the callback is called once, on the first update.
     */
    public void fetchData(SingleItemOfDataCallback<Boolean> callback) {
        // A one-element array lets the anonymous observer turn the flag off after the first call.
        final boolean[] callbackNeeded = {true};

        items.observe(owner, new Observer<List<T>>() {
            @Override
            public void onChanged(List<T> items) {
                // A null list is treated as empty and the field shows a hint to press the plus
                // icon to add an item.
                if (items == null) {
                    items = new ArrayList<>();
                    ((AutoCompleteTextView) dropdown.getEditText()).setText(PosApplication.appContext.getResources().getString(R.string.customControl_DropdownItemSelector_message_PressPlusToAdd), false);
                }

                // Create an ArrayAdapter using the string array and a default spinner layout
                itemsArrayAdapter = new ArrayAdapter<T>(context, R.layout.global_dropdown_item, items);
                // Specify the layout to use when the list of choices appears
                itemsArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                // Apply the adapter to the spinner
                ((AutoCompleteTextView) dropdown.getEditText()).setAdapter(itemsArrayAdapter);

                // After every update a pending new item is selected if it is now in the list;
                // otherwise the selection is left as it was.
                setSelectedItem(newItem);

                if (callbackNeeded[0]) {
                    callback.onSuccess(true);
                    callbackNeeded[0] = false;
                }
            }
        });
    }

    /**
     * Inits the needed attributes and setup.
     */
    protected void initViews() {
        ((AutoCompleteTextView) dropdown.getEditText()).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking an item from the list sets the selection directly; unlike
                // setSelectedItem, this does not clear newItem.
                selectedItem = itemsArrayAdapter.getItem(position);
                if (selectItemListener != null) {
                    selectItemListener.onSelectItem();
                }
            }
        });

        // The start icon is the plus button that asks the listener to create a new item.
        dropdown.setStartIconOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (newItemListener != null) {
                    newItemListener.onNewItem();
                }
            }
        });
    }
}
