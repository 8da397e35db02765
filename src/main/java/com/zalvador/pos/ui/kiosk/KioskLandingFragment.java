/*
 * Shows the kiosk start screen: a version and register-number label, a restaurant background
 * image, and two buttons that start an order as eat-in or takeaway. Either button stores the
 * delivery type in the activity-scoped MainKioskViewModel, resets the keys screen to its first tab
 * and replaces this fragment with KioskKeysFragment through MainKioskActivity. A long press on the
 * takeaway button asks for a code in ClerkLoginPadDialog. If that dialog reports true, it opens
 * ConfigActivity on the settings list.
 */
package com.zalvador.pos.ui.kiosk;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import com.zalvador.pos.MainKioskActivity;
import com.zalvador.pos.PosApplication;
import com.zalvador.pos.configuration.ConfigurationManager;
import com.zalvador.pos.databinding.FragmentKioskLandingBinding;
import com.zalvador.pos.dataservices.backoffice.models.weborder.DeliveryType;
import com.zalvador.pos.repository.callbacks.SingleItemOfDataCallback;
import com.zalvador.pos.ui.auth.ClerkLoginPadDialog;
import com.zalvador.pos.ui.base.BaseFragment;
import com.zalvador.pos.ui.settings.ConfigActivity;
import com.zalvador.pos.ui.settings.SettingsListType;
import com.zalvador.pos.utilities.ViewsUtils;
import com.zalvador.pos.viewmodels.TransactionViewModel;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.util.Collections;

public class KioskLandingFragment extends BaseFragment {

    private FragmentKioskLandingBinding binding;
    private TransactionViewModel transactionViewModel;
    private MainKioskViewModel mainKioskViewModel;

    public KioskLandingFragment() {}

    private void prepareViewModel() {
        // Both view models are scoped to the activity rather than to this fragment, so the
        // delivery type written here stays readable by any other fragment of the same activity
        // that requests MainKioskViewModel.
        mainKioskViewModel = new ViewModelProvider(requireActivity())
                .get(MainKioskViewModel.class);
        transactionViewModel = new ViewModelProvider(requireActivity())
                .get(TransactionViewModel.class);
    }


    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        binding = FragmentKioskLandingBinding.inflate(inflater, container, false);
        return binding.getRoot();

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The label text differs only by the " TEST-ONLY" suffix outside production; either way
        // the register number comes from the current configuration.
        if (PosApplication.isProduction) {
            binding.tvVersion.setText("V 1.0.0.b5   R " + String.valueOf(ConfigurationManager.getConfig().getRegister().Number));
        } else {
            binding.tvVersion.setText("V 1.0.0.b5   R " + String.valueOf(ConfigurationManager.getConfig().getRegister().Number) + " TEST-ONLY");
        }

        // Hands the full-screen container to the mContentView field inherited from BaseFragment.
        mContentView = binding.fullscreenContent;

        prepareViewModel();

        String backgroundUrl = ConfigurationManager.getConfig().getCurrentRestaurant().backgroundUrl;

        // Both cache policies are disabled, so the background is fetched again each time the view
        // is created instead of being served from Picasso's memory or disk cache.
        Picasso.get()
                .load(backgroundUrl)
                .memoryPolicy(MemoryPolicy.NO_CACHE)
                .networkPolicy(NetworkPolicy.NO_CACHE)
                .into(binding.fullScreenImageView);


        binding.btEatIn.setOnClickListener(view1 -> {
            mainKioskViewModel.selectedDeliveryType = DeliveryType.EatIn;
            // SELECTED_TAB_INDEX is static, so it must be reset before the new KioskKeysFragment
            // is created, or the keys screen would reopen on whatever tab was used last.
            KioskKeysFragment.SELECTED_TAB_INDEX = 0;
            ((MainKioskActivity) requireActivity()).replaceFragment(new KioskKeysFragment());
        });

        binding.btTakeaway.setOnClickListener(view1 -> {
            mainKioskViewModel.selectedDeliveryType = DeliveryType.Takeaway;
            KioskKeysFragment.SELECTED_TAB_INDEX = 0;
            ((MainKioskActivity) requireActivity()).replaceFragment(new KioskKeysFragment());
        });

        binding.btTakeaway.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                getManagerCode(new SingleItemOfDataCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean data) {
                        // Settings open only when the pad dialog returned true; a missing result
                        // arrives here as false.
                        if(data) {
                            Intent intent = new Intent(requireActivity(), ConfigActivity.class);
                            intent.putExtra("SettingsListType", SettingsListType.Settings.name());
                            // REORDER_TO_FRONT brings an existing ConfigActivity instance forward
                            // instead of stacking a second one.
                            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {

                    }
                });
                // Returning true consumes the long press.
                return true;
            }
        });

    }

    /**
     * Opens ClerkLoginPadDialog through ViewsUtils and waits for its fragment result. The listener
     * reads the boolean result key, defaulting to false, and passes it to cb.onSuccess.
     * cb.onFailure is never called from this method.
     */
    private void getManagerCode(SingleItemOfDataCallback<Boolean> cb){
        ViewsUtils.showDialogFragment(
                getParentFragmentManager(),
                this,
                "CLERK_LOGIN_PAD_REQUEST_TAG",
                "100",
                ClerkLoginPadDialog.class,
                Collections.emptyList(),
                Collections.emptyList(),
                (requestKey, result) -> {
                    cb.onSuccess(result.getBoolean("CLERK_LOGIN_PAD_MODEL_RESULT_KEY",false));
                }
        );
    }
}
