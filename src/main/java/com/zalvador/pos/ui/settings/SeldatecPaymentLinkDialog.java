/*
 * Adds or edits one payment link that pairs a payment gateway with a tender. onCreate reads the
 * ARG_ITEM JSON to pick create or edit mode. onViewCreated sizes the window, builds a tender
 * dropdown and a gateway dropdown, and preselects the stored values in edit mode. Save first runs
 * canSave, which copies the selections into mSeldatecPaymentLink. sendResult then posts the link
 * to the server, merges the reply into the configured link list, saves the configuration, sets a
 * fragment result on the parent manager and dismisses; cancel skips the server and sends a false
 * result at once.
 */
package com.zalvador.pos.ui.settings;

import static android.content.res.Configuration.ORIENTATION_PORTRAIT;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.MutableLiveData;

import com.zalvador.pos.PosApplication;
import com.zalvador.pos.R;
import com.zalvador.pos.configuration.ConfigurationManager;
import com.zalvador.pos.configuration.models.SeldatecPaymentLink;
import com.zalvador.pos.databinding.DialogSeldatecPaymentLinkBinding;
import com.zalvador.pos.dataservices.backoffice.models.weborder.PaymentGateway;
import com.zalvador.pos.dataservices.onlinepos.models.SeldatecPaymentGatewayLink;
import com.zalvador.pos.localdata.models.Tender;
import com.zalvador.pos.repository.callbacks.SingleItemOfDataCallback;
import com.zalvador.pos.repository.localdata.TenderRepository;
import com.zalvador.pos.repository.onlinepos.SeldatecSettingRepo;
import com.zalvador.pos.ui.backoffice.base.DropdownItemSelector;
import com.zalvador.pos.ui.base.BaseDialog;
import com.zalvador.pos.utilities.EntityHelper;
import com.zalvador.pos.utilities.Mapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Dialog for adding or editing one payment link that pairs a payment gateway with a tender; it
 * reports its outcome to the parent fragment manager under SELDATEC_PAYMENT_LINK_REQUEST_CODE.
 */
public class SeldatecPaymentLinkDialog extends BaseDialog {
    public static final String SELDATEC_PAYMENT_LINK_REQUEST_CODE = "34000";
    public static final String SELDATEC_PAYMENT_LINK_REQUEST_TAG = "SELDATEC_PAYMENT_LINK_REQUEST_TAG";
    public static final String SELDATEC_PAYMENT_LINK_MODEL_RESULT_KEY = "SELDATEC_PAYMENT_LINK_MODEL_RESULT_KEY";
    public static final String SELDATEC_PAYMENT_LINK_RESULT_KEY = "SELDATEC_PAYMENT_LINK_RESULT_KEY";
    /**
     * Argument key for the JSON of the link to edit; a null value under it means create mode.
     */
    protected static final String ARG_ITEM = "ITEM";
    DropdownItemSelector<Tender> tenderSelector;
    DropdownItemSelector<PaymentGateway> paymentGatewaySelector;
    private DialogSeldatecPaymentLinkBinding binding;
    private TenderRepository tenderRepository;
    private SeldatecSettingRepo seldatecSettingRepo;
    /**
     * Set in onCreate, either from JSON or as a fresh link with Id 0. canSave fills in its gateway
     * and tender, and a successful post may replace its Id with the server's.
     */
    private SeldatecPaymentLink mSeldatecPaymentLink;
    /**
     * Chooses the title and whether fillView preselects anything; it stays false if the dialog has
     * no arguments.
     */
    private boolean isNew;

    /**
     * Needs binding and the view lifecycle owner, so it may run only from onViewCreated or later.
     */
    private void prepareSelectors() {
        var tendersResult = new TenderRepository(requireActivity().getApplication()).getAllItems();

        tenderSelector = new DropdownItemSelector<>(Tender.class, requireContext(), getViewLifecycleOwner(), binding.spTenders, tendersResult, "Random", "Name");

        tenderSelector.fetchData(new SingleItemOfDataCallback<>() {
            @Override
            public void onSuccess(Boolean item) {

            }

            @Override
            public void onFailure(Throwable ex) {

            }
        });

        // The gateway list lives in a local MutableLiveData that is filled once; the choices do
        // not change while the dialog is open.
        var paymentGateways = new MutableLiveData<List<PaymentGateway>>();

        paymentGatewaySelector = new DropdownItemSelector<>(PaymentGateway.class, requireContext(), getViewLifecycleOwner(), binding.spGateways, paymentGateways, "name", "name");

        // setValue must run on the main thread, which holds here because onViewCreated runs on it.
        // The filter reads mSeldatecPaymentLink.Id, so onCreate must already have set the link.
        paymentGateways.setValue(getAvailablePaymentGateways());

        paymentGatewaySelector.fetchData(new SingleItemOfDataCallback<>() {
            @Override
            public void onSuccess(Boolean item) {

            }

            @Override
            public void onFailure(Throwable ex) {

            }
        });

    }

    /**
     * Keeps an enum value unless the first configured link using it belongs to a different link
     * Id. Example: the configuration holds link 3 on gateway A. Editing link 3 still offers A, but
     * creating a new link (Id 0) leaves A out, so each gateway is offered to at most one link.
     */
    private List<PaymentGateway> getAvailablePaymentGateways() {
        List<SeldatecPaymentLink> seldatecPaymentLinks = ConfigurationManager.getConfig().getPaymentLinks();
        var paymentGateways = Arrays.asList(PaymentGateway.values());
        List<PaymentGateway> availableGateways = new ArrayList<>();
        for (PaymentGateway pg :
                paymentGateways) {
            var usedInzziPaymentLink = seldatecPaymentLinks.stream()
                    .filter(i -> i.PaymentGateway == pg)
                    .findFirst().orElse(null);
            if (usedInzziPaymentLink != null)
                if (usedInzziPaymentLink.Id != mSeldatecPaymentLink.Id) continue;
            availableGateways.add(pg);
        }
        return availableGateways;
    }


    /**
     * Reads the items the selectors hold right now, so prepareSelectors must run first. The
     * gateway is matched by enum name and the tender by Random against TenderRandom; when nothing
     * matches, null is passed to the selector.
     */
    private void fillView() {
        if (!isNew) {
            binding.tvTitle.setText(getResources().getString(R.string.dialog_seldatec_payment_link_tvTitle));
            var selectedGateway = paymentGatewaySelector.getItemsValue().stream()
                    .filter(p -> p.name().equals(mSeldatecPaymentLink.PaymentGateway.name()))
                    .findFirst()
                    .orElse(null);
            paymentGatewaySelector.setSelectedItemForEnum(selectedGateway);
            var selectedTender = tenderSelector.getItems().getValue().stream()
                    .filter(t -> t.Random.equals(mSeldatecPaymentLink.TenderRandom))
                    .findFirst()
                    .orElse(null);
            tenderSelector.setSelectedItem(selectedTender);
        } else {
            binding.tvTitle.setText(getResources().getString(R.string.dialog_seldatec_payment_link_tvTitleNew));
        }
    }

    /**
     * Both checks run before any field is written, so a failed check leaves mSeldatecPaymentLink
     * unchanged. Only the first missing selection is reported: its message travels in the thrown
     * exception and is shown as a long toast.
     */
    protected boolean canSave() {
        try {

            if (paymentGatewaySelector.getSelectedItem() == null)
                throw new Exception(getResources().getString(R.string.dialog_seldatec_payment_link_message_EmptyGateway));

            if (tenderSelector.getSelectedItem() == null)
                throw new Exception(getResources().getString(R.string.dialog_seldatec_payment_link_message_EmptyTender));

            mSeldatecPaymentLink.PaymentGateway = paymentGatewaySelector.getSelectedItem();
            mSeldatecPaymentLink.TenderRandom = tenderSelector.getSelectedItem().Random;

        } catch (Exception e) {
            Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
            return false;
        }

        return true;
    }

    /**
     * A true result with an item is posted asynchronously, and the parent gets its result only
     * after the server accepts the link. On failure a toast is shown and the dialog stays open, so
     * the user can save again. Every other call sends a false-or-empty result and dismisses at
     * once.
     */
    private void sendResult(boolean modelResult, SeldatecPaymentLink itemResult) {

        if (modelResult && itemResult != null) {
            var seldatecPaymentGatewayLink = SeldatecPaymentLink.ConvertToCloud(itemResult);

            seldatecSettingRepo.PostSeldatecPaymentLink(seldatecPaymentGatewayLink, new SingleItemOfDataCallback<SeldatecPaymentGatewayLink>() {
                @Override
                public void onSuccess(SeldatecPaymentGatewayLink item) {
                    // The configured list is changed in place and then written back with
                    // setPaymentLinks.
                    var paymentLinks = ConfigurationManager.getConfig().getPaymentLinks();

                    // A new link takes the Id the server gave it; a reply without one leaves the Id
                    // as sent.
                    if (item != null && item.Id != null) itemResult.Id = item.Id;

                    // Matching uses the Id after the server's reply. Example: a new link sent with
                    // Id 0 comes back with Id 12; no entry has Id 12, so the link is appended. An
                    // edited link with Id 5 is found, and its fields are copied onto the existing
                    // entry.
                    var currentLink = paymentLinks.stream().filter(i -> i.Id == itemResult.Id).findFirst().orElse(null);

                    if (currentLink != null)
                        Mapper.copy(itemResult, currentLink);

                    else {
                        paymentLinks.add(itemResult);
                    }

                    ConfigurationManager.getConfig().setPaymentLinks(paymentLinks);

                    // The configuration is saved before the result is sent, so the parent sees the
                    // stored state when it handles the result. It uses the application context, so
                    // the link the server now holds is kept even if the dialog was closed meanwhile.
                    ConfigurationManager.save(PosApplication.appContext);
                    // getParentFragmentManager throws when the fragment is no longer attached, so
                    // a detached dialog stops here after the save.
                    if (!isAdded()) return;

                    Bundle bundle = new Bundle();
                    bundle.putBoolean(SELDATEC_PAYMENT_LINK_MODEL_RESULT_KEY, modelResult);
                    if (modelResult) {
                        // The JSON carries the Id the server assigned, so the parent can tell
                        // which stored link changed.
                        bundle.putString(SELDATEC_PAYMENT_LINK_RESULT_KEY, EntityHelper.toJson(itemResult));
                    }

                    FragmentManager fm = getParentFragmentManager();

                    fm.setFragmentResult(SELDATEC_PAYMENT_LINK_REQUEST_CODE, bundle);
                    dismiss();
                }

                @Override
                public void onFailure(Throwable ex) {
                    // requireContext throws once the fragment is detached, so a late failure is
                    // dropped without a toast.
                    if (!isAdded()) return;
                    Toast.makeText(requireContext(), "Unable To save seldatec payment link", Toast.LENGTH_LONG).show();
                }
            });

        } else {

            // Cancel path: only the false flag is put in the bundle, and nothing is sent to the
            // server.
            Bundle bundle = new Bundle();

            bundle.putBoolean(SELDATEC_PAYMENT_LINK_MODEL_RESULT_KEY, modelResult);
            if (modelResult) {
                bundle.putString(SELDATEC_PAYMENT_LINK_RESULT_KEY, EntityHelper.toJson(itemResult));
            }

            FragmentManager fm = getParentFragmentManager();

            fm.setFragmentResult(SELDATEC_PAYMENT_LINK_REQUEST_CODE, bundle);
            dismiss();
        }
    }

    /**
     * A null itemToEdit opens the dialog in create mode; otherwise it must be JSON of an
     * SeldatecPaymentLink.
     */
    public static SeldatecPaymentLinkDialog newInstance(String itemToEdit) {
        var dialog = new SeldatecPaymentLinkDialog();
        Bundle args = new Bundle();

        // A null string is stored as given, which onCreate reads as create mode.
        args.putString(ARG_ITEM, itemToEdit);

        dialog.setArguments(args);

        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments always exist when the dialog is built through newInstance. Without them,
        // mSeldatecPaymentLink stays null.
        if (getArguments() != null) {
            var editItem = getArguments().getString(ARG_ITEM);
            if (editItem != null) {
                isNew = false;
                mSeldatecPaymentLink = EntityHelper.toObject(SeldatecPaymentLink.class, editItem);
            } else {
                isNew = true;
                mSeldatecPaymentLink = new SeldatecPaymentLink();
                // Id 0 marks a link the server has not stored yet; getAvailablePaymentGateways
                // compares configured links against this Id.
                mSeldatecPaymentLink.Id = 0;
            }
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_seldatec_payment_link, container, false);
        // The window resizes when the soft keyboard opens instead of being covered by it.
        requireDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Portrait sets both width and height to the screen size divided by 1.1, for example a
        // width of 1080 px gives 981 px. Landscape sets only the width, dividing by 1.5, so 1920
        // px gives 1280 px, and the height keeps the window default.
        if (getResources().getConfiguration().orientation == ORIENTATION_PORTRAIT) {
            int dialogWidth = (int) (requireActivity().getResources().getDisplayMetrics().widthPixels / 1.1);
            int dialogHeight = (int) (requireActivity().getResources().getDisplayMetrics().heightPixels / 1.1);

            WindowManager.LayoutParams layoutParams = requireDialog().getWindow().getAttributes();
            layoutParams.width = dialogWidth;
            layoutParams.height = dialogHeight;

            requireDialog().getWindow().setAttributes(layoutParams);
        } else {
            int dialogWidth = (int) (requireActivity().getResources().getDisplayMetrics().widthPixels / 1.5);

            WindowManager.LayoutParams layoutParams = requireDialog().getWindow().getAttributes();
            layoutParams.width = dialogWidth;

            requireDialog().getWindow().setAttributes(layoutParams);
        }

        // Created before the Save listener is attached, because sendResult uses it.
        seldatecSettingRepo = new SeldatecSettingRepo(requireActivity().getApplication());

        prepareSelectors();
        // Must follow prepareSelectors, since it selects items from the lists the selectors were
        // just given.
        fillView();

        // sendResult runs only after canSave has written the selections into mSeldatecPaymentLink.
        binding.btSave.setOnClickListener(v -> {
            if (canSave()) {
                sendResult(true, mSeldatecPaymentLink);
            }
        });

        binding.btCancel.setOnClickListener(v -> {
            // Cancel sends no item, so sendResult takes its immediate branch.
            sendResult(false, null);
        });
    }
}
