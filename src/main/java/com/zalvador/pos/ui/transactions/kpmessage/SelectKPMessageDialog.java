/*
 * Lets the user pick a kitchen message, either by tapping a stored one in a filterable grid or by
 * typing a custom one with kitchen-printer switches, and hands the choice to the parent fragment
 * manager as a fragment result. onViewCreated sets things up in a fixed order: repositories and
 * the filter observer first, then the grid adapter, then printer-switch pruning, then the button
 * and search listeners. Search text flows through filterList into a switchMap that swaps the
 * repository query, and each emitted list replaces the adapter's items. Both cancel buttons, the
 * item tap and the save paths all end in sendResult, which posts the result and dismisses the
 * dialog.
 */
package com.zalvador.pos.ui.transactions.kpmessage;

import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;
import androidx.recyclerview.widget.GridLayoutManager;

import com.zalvador.pos.R;
import com.zalvador.pos.configuration.ConfigurationManager;
import com.zalvador.pos.configuration.models.ConfigurationPrinter;
import com.zalvador.pos.databinding.DialogSelectKpmessageBinding;
import com.zalvador.pos.localdata.models.KpMessage;
import com.zalvador.pos.repository.backoffice.KpMessageRepo;
import com.zalvador.pos.repository.callbacks.SingleItemOfDataCallback;
import com.zalvador.pos.repository.localdata.KpMessageRepository;
import com.zalvador.pos.ui.base.BaseDialog;
import com.zalvador.pos.utilities.EntityHelper;
import com.zalvador.pos.utilities.Mapper;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

public class SelectKPMessageDialog extends BaseDialog {
    /**
     * Request key under which sendResult posts the bundle; a caller listening on the same fragment
     * manager with this key receives the choice.
     */
    public static final String KPMESSAGE_REQUEST_CODE = "39000";
    public static final String KPMESSAGE_REQUEST_TAG = "KPMESSAGE_REQUEST_TAG";
    public static final String KPMESSAGE_MODEL_RESULT_KEY = "KPMESSAGE_MODEL_RESULT_KEY";
    public static final String KPMESSAGE_RESULT_KEY = "KPMESSAGE_RESULT_KEY";

    DialogSelectKpmessageBinding binding;
    private KpMessageItemAdapter adKpMessageItems;

    KpMessageRepository messageRepository;
    KpMessageRepo messageRepo;
    KpMessage mItem;

    /**
     * Current search text. Each new value reruns the repository query through the switchMap, and
     * the custom-message button reads it to prefill the editor.
     */
    private MutableLiveData<String> filterList = new MutableLiveData<>();

    public SelectKPMessageDialog() {
    }

    public static SelectKPMessageDialog newInstance() {
        return new SelectKPMessageDialog();
    }

    private void prepareViewModel() {
        messageRepository = new KpMessageRepository(requireActivity().getApplication());
        messageRepo = new KpMessageRepo(requireActivity().getApplication());

        initListItemsObservable();
    }

    /**
     * Must run after the view exists, because it observes with the view lifecycle owner. Values
     * are only delivered once that lifecycle has started, and by then prepareKPMessageItemsView
     * has created the adapter the observer writes to.
     */
    private void initListItemsObservable() {
        Transformations.switchMap(filterList, new Function1<String, LiveData<List<KpMessage>>>() {
            @Override
            public LiveData<List<KpMessage>> invoke(String s) {
                LiveData<List<KpMessage>> items;

                // Null, empty or exactly %% all load every message; any other text, for example
                // "rare", is passed to getItemsByFilter as typed.
                if (s != null && !s.equals("") && !s.equals("%%")) {
                    items = messageRepository.getItemsByFilter(s);
                } else {
                    items = messageRepository.getItems();
                }

                return items;
            }
        }).observe(getViewLifecycleOwner(), new Observer<List<KpMessage>>() {
            @Override
            public void onChanged(List<KpMessage> kpMessageItems) {
                adKpMessageItems.setItems(kpMessageItems);
            }
        });

        // Seeds the filter so the full list loads before the user types anything.
        filterList.setValue("");
    }

    private void prepareKPMessageItemsView() {
        binding.rvMessages.setLayoutManager(new GridLayoutManager(getContext(), 2, GridLayoutManager.VERTICAL, false));
        binding.rvMessages.setHasFixedSize(true);

        adKpMessageItems = new KpMessageItemAdapter();
        binding.rvMessages.setAdapter(adKpMessageItems);

        adKpMessageItems.setOnItemClickListener(new KpMessageItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(KpMessage kpItem) {
                // A stored message that is tapped is returned at once; the switches and the save
                // step do not apply to it.
                sendResult(true, kpItem);
            }
        });
    }

    /**
     * Rebuilds mItem from the form on every call. A blank or whitespace-only message throws with
     * the localized empty-name text, which the catch shows as a toast before returning false. Each
     * of the eight switches sets its matching IsKp flag, and switches removed by hideUseLessKPView
     * are still read with the state they were inflated with.
     */
    protected boolean canSave() {
        try {
            mItem = new com.zalvador.pos.localdata.models.KpMessage();
            mItem.Random = "TEMP_NUMBER";

            String message = binding.edMessage.getEditText().getText().toString();
            if (message == null || message.trim().equals("")) throw new Exception(getResources().getString(R.string.dialog_KpMessageForm_message_EmptyName));
            mItem.Name = message;
            mItem.IsKp1 = binding.swIsKP1.isChecked();
            mItem.IsKp2 = binding.swIsKP2.isChecked();
            mItem.IsKp3 = binding.swIsKP3.isChecked();
            mItem.IsKp4 = binding.swIsKP4.isChecked();
            mItem.IsKp5 = binding.swIsKP5.isChecked();
            mItem.IsKp6 = binding.swIsKP6.isChecked();
            mItem.IsKp7 = binding.swIsKP7.isChecked();
            mItem.IsKp8 = binding.swIsKP8.isChecked();

            return true;
        } catch (Exception ex) {
            Toast.makeText(getContext(), ex.getMessage(), Toast.LENGTH_LONG).show();
            return false;
        }
    }

    // Without kitchen displays, drops the switches whose tag matches no configured printer kind
    private void hideUseLessKPView(){
        if (ConfigurationManager.getConfig().getKitchenDisplays().size() != 0) return;

        // Views are collected first and removed afterwards, because removing them inside the index
        // loop would shift later children down and skip the one after each removal.
        List<View> clearList = new ArrayList<>();

        for (int i = 0; i < binding.glPKS.getChildCount(); i++) {
            View itemView = binding.glPKS.getChildAt(i);

            String tag = (String)itemView.getTag();

            // A switch survives only if its tag equals the enum name of some configured printer's
            // kind. For example, with three switches and one tag matching a printer kind, two
            // switches are removed.
            ConfigurationPrinter printer2 = ConfigurationManager.getConfig().getPrinters().stream()
                    .filter(printer -> printer.getPrinterKind().name().equals(tag))
                    .findFirst()
                    .orElse(null);

            if (printer2 != null) continue;

            clearList.add(itemView);
        }

        for (View view : clearList) {
            binding.glPKS.removeView(view);
        }

        // The no-kitchen-printers notice appears only when every switch was removed.
        if (binding.glPKS.getChildCount() == 0) {
            binding.tvNoKitchenPrinters.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Without save-for-later, the in-memory mItem is returned directly and nothing is stored. With
     * it, the message is mapped to the back-office model and posted for the configured branch. On
     * success the server's copy is mapped back, inserted locally and returned instead of mItem; on
     * failure only a toast is shown and the dialog stays open.
     */
    private void save() {
        try {
            if (!canSave()) return;

            if (!binding.swSaveForLater.isChecked()) {
                sendResult(true, mItem);
            } else {
                com.zalvador.pos.dataservices.backoffice.models.KpMessage kpMessage = new com.zalvador.pos.dataservices.backoffice.models.KpMessage();
                Mapper.copy(mItem, kpMessage);

                messageRepo.Post(ConfigurationManager.getConfig().getBranch().Id, kpMessage,
                        new SingleItemOfDataCallback<com.zalvador.pos.dataservices.backoffice.models.KpMessage>() {
                            @Override
                            public void onSuccess(com.zalvador.pos.dataservices.backoffice.models.KpMessage itemResult) {
                                KpMessage kpMessage = new KpMessage();
                                Mapper.copy(itemResult, kpMessage);
                                messageRepository.insertItem(kpMessage);

                                Toast.makeText(getContext(), getResources().getString(R.string.dialog_BaseForm_message_itemSavedSuccessfully), Toast.LENGTH_LONG).show();
                                sendResult(true, kpMessage);
                            }

                            @Override
                            public void onFailure(Throwable t) {
                                Toast.makeText(getContext(), getResources().getString(R.string.dialog_BaseForm_message_errorWhileSaving), Toast.LENGTH_LONG).show();
                            }
                        });
            }
        } catch (Exception ex) {
            Toast.makeText(getContext(), ex.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The boolean is always written, but the JSON message only when one is given, so a cancel
     * delivers false with no RESULT_KEY entry.
     */
    private void sendResult(boolean result, KpMessage kpMessage) {
        Bundle resultBundle = new Bundle();
        resultBundle.putBoolean(KPMESSAGE_MODEL_RESULT_KEY, result);
        if (kpMessage != null) resultBundle.putString(KPMESSAGE_RESULT_KEY, EntityHelper.toJson(kpMessage));
        getParentFragmentManager().setFragmentResult(KPMESSAGE_REQUEST_CODE, resultBundle);
        dismiss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Sets the animation style the dialog window uses when it opens and closes.
        dialog.getWindow().getAttributes().windowAnimations = R.style.MyAnimation_Window;
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_select_kpmessage, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // In portrait the dialog fills the screen. In landscape it is about 43% of the screen
        // width, placed at the start edge; for example, a 2300 px wide screen gives (int)(2300 /
        // 2.3) = 1000 px.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            requireDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        } else {
            int width = (int) (requireActivity().getResources().getDisplayMetrics().widthPixels / 2.3);
            requireDialog().getWindow().setLayout(width, WindowManager.LayoutParams.MATCH_PARENT);
            requireDialog().getWindow().setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        }

        prepareViewModel();

        prepareKPMessageItemsView();

        hideUseLessKPView();

        // Both cancel buttons, in the list panel and in the new-message panel, close the dialog
        // with a false result and no message.
        binding.btCancel.setOnClickListener(v -> sendResult(false, null));
        binding.btNewMessageCancel.setOnClickListener(v -> sendResult(false, null));

        // Switches from the list panel to the new-message panel and carries over any non-blank
        // search text, so text that matched nothing can be sent as a custom message without
        // retyping it.
        binding.btCustomMessage.setOnClickListener(v -> {
            binding.llNewMessage.setVisibility(View.VISIBLE);
            binding.llSelectMessage.setVisibility(View.GONE);

            String filterListValue = filterList.getValue();
            if (filterListValue != null && filterListValue.trim().length() > 0) binding.edMessage.getEditText().setText(filterListValue);

            com.zalvador.pos.utilities.Misctool.requestFocusAndShowKeyboard(requireContext(), binding.edMessage.getEditText());
        });
        binding.btNewMessageAdd.setOnClickListener(v -> save());

        binding.edSearch.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit updates filterList, which reruns the repository query through the
                // switchMap.
                filterList.setValue(editable.toString());
            }
        });
    }
}
