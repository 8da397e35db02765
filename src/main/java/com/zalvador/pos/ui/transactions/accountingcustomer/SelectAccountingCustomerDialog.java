/*
 * Lists accounting customers from AccountingCustomerRepository in a single-choice list filtered by
 * the search box, and lets the clerk add comments. Typing sets filterList, whose switchMap swaps
 * in the matching repository query. Each delivered list resets the choice and disables OK until a
 * row is tapped again. OK sends the checked customer with the comments, and Cancel sends only
 * false.
 */
package com.zalvador.pos.ui.transactions.accountingcustomer;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.zalvador.pos.R;
import com.zalvador.pos.databinding.DialogSelectAccountingCustomerBinding;
import com.zalvador.pos.localdata.models.AccountingCustomer;
import com.zalvador.pos.repository.localdata.AccountingCustomerRepository;
import com.zalvador.pos.ui.base.BaseDialog;
import com.zalvador.pos.utilities.EntityHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks a stored accounting customer, with optional comments; the outcome goes to the parent
 * fragment manager under ACCOUNTING_CUSTOMER_REQUEST_CODE. The caller dismisses the dialog.
 */
public class SelectAccountingCustomerDialog extends BaseDialog {
    public static final String ACCOUNTING_CUSTOMER_REQUEST_CODE = "42000";
    public static final String ACCOUNTING_CUSTOMER_MODEL_RESULT_KEY = "ACCOUNTING_CUSTOMER_MODEL_RESULT_KEY";
    public static final String ACCOUNTING_CUSTOMER_RESULT_KEY = "ACCOUNTING_CUSTOMER_RESULT_KEY";
    public static final String ACCOUNTING_CUSTOMER_COMMENTS_RESULT_KEY = "ACCOUNTING_CUSTOMER_COMMENTS_RESULT_KEY";

    DialogSelectAccountingCustomerBinding binding;
    AccountingCustomerRepository customerRepository;
    private ArrayAdapter<AccountingCustomer> adCustomers;
    /**
     * Holds the raw search text; initListItemsObservable reacts to every value, including the
     * first empty string.
     */
    private final MutableLiveData<String> filterList = new MutableLiveData<>();

    public SelectAccountingCustomerDialog() {
    }

    public static SelectAccountingCustomerDialog newInstance() {
        return new SelectAccountingCustomerDialog();
    }

    /**
     * Each new filter value swaps the observed query; an empty filter lists every customer.
     */
    private void initListItemsObservable() {
        customerRepository = new AccountingCustomerRepository(requireActivity().getApplication());
        // For example, the text " ab " becomes the pattern "%ab%" passed to getItemsByFilter,
        // while blank or whitespace-only text uses getAllItems.
        Transformations.switchMap(filterList, s -> {
            LiveData<List<AccountingCustomer>> items;
            if (s != null && !s.trim().equals("")) {
                items = customerRepository.getItemsByFilter("%" + s.trim() + "%");
            } else {
                items = customerRepository.getAllItems();
            }
            return items;
        }).observe(getViewLifecycleOwner(), customers -> {
            // The adapter is refilled in place, and a null list leaves it empty. The checked
            // position is cleared and OK disabled because the old position may point at a
            // different customer in the new list.
            adCustomers.clear();
            if (customers != null) adCustomers.addAll(customers);
            binding.lvCustomers.clearChoices();
            binding.btOk.setEnabled(false);
        });
        // Triggers the first query, the full list, when the dialog opens.
        filterList.setValue("");
    }

    /**
     * result false means cancel; the customer JSON and the comments go along only when a customer
     * is given.
     */
    private void sendResult(boolean result, AccountingCustomer customer) {
        // The bundle always holds the flag; the comments are read from the text field at the
        // moment of sending.
        Bundle resultBundle = new Bundle();
        resultBundle.putBoolean(ACCOUNTING_CUSTOMER_MODEL_RESULT_KEY, result);
        if (customer != null) {
            resultBundle.putString(ACCOUNTING_CUSTOMER_RESULT_KEY, EntityHelper.toJson(customer));
            resultBundle.putString(ACCOUNTING_CUSTOMER_COMMENTS_RESULT_KEY, binding.edComments.getText().toString());
        }
        getParentFragmentManager().setFragmentResult(ACCOUNTING_CUSTOMER_REQUEST_CODE, resultBundle);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_select_accounting_customer, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        adCustomers = new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_single_choice, new ArrayList<>());
        binding.lvCustomers.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        binding.lvCustomers.setAdapter(adCustomers);
        // Any row tap enables OK, and the list's single-choice mode records which row is checked.
        binding.lvCustomers.setOnItemClickListener((parent, v, position, id) -> binding.btOk.setEnabled(true));

        initListItemsObservable();

        binding.btCancel.setOnClickListener(v -> sendResult(false, null));
        binding.btOk.setOnClickListener(v -> {
            // With no row checked, nothing is sent.
            int position = binding.lvCustomers.getCheckedItemPosition();
            if (position == ListView.INVALID_POSITION) return;
            sendResult(true, adCustomers.getItem(position));
        });

        binding.edSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit, including clearing the box, sets a new filter that reruns the query
                // through switchMap.
                filterList.setValue(editable.toString());
            }
        });
    }
}
