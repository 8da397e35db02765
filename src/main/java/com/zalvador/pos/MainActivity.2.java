package com.zalvador.pos;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvador.pos.adapters.FunctionKeysAdapter;
import com.zalvador.pos.configuration.ConfigurationManager;
import com.zalvador.pos.databinding.ActivityMainBinding;
import com.zalvador.pos.dataservices.backoffice.models.weborder.Order;
import com.zalvador.pos.dataservices.backoffice.models.weborder.OrderStatus;
import com.zalvador.pos.localdata.models.KeyExtended;
import com.zalvador.pos.ui.base.BaseActivity;
import com.zalvador.pos.ui.shared.PluKeysFragment;
import com.zalvador.pos.utilities.NotificationUtils;
import com.zalvador.pos.viewmodels.MainViewModel;
import com.zalvador.pos.viewmodels.TransactionViewModel;
import com.zalvador.pos.viewmodels.orders.MainKitchenViewModel;
import java.util.Collections;
import java.util.List;

public class MainActivity extends BaseActivity {

    private ActionBar actionBar;

    private ActivityMainBinding binding;

    /*Functions Details*/
    private FunctionKeysAdapter adFunctions;
    private ItemTouchHelper itemTouchHelperFunction;

    PluKeysFragment keysFragment;

    private MainKitchenViewModel mainKitchenViewModel;
    private MainViewModel mainViewModel;
    private TransactionViewModel transactionViewModel;

    boolean updatingFunctionKeys = false;

    Animation newOrderAnimation;

    private void prepareViewModel() {
        mainViewModel = new ViewModelProvider(MainActivity.this).get(MainViewModel.class);
        mainViewModel.functionKeys.observe(MainActivity.this, list -> {
            // Skips list updates while a key update is in progress so the adapter is not
            // overwritten mid-change.
            if (updatingFunctionKeys) return;
            adFunctions.setItems(list);});

        mainViewModel.poras.observe(MainActivity.this, list -> {
            // PORAS updates are currently ignored
        });

        transactionViewModel = new ViewModelProvider(MainActivity.this).get(TransactionViewModel.class);


        mainKitchenViewModel = new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication())).get(MainKitchenViewModel.class);

        try {
            newOrderAnimation = new AlphaAnimation(1.0f, 0.0f);
            newOrderAnimation.setDuration(500);
            newOrderAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
            // Repeats until cancelled; nothing in this class stops the blink once started.
            newOrderAnimation.setRepeatCount(Animation.INFINITE);
            // Mode 0 is neither RESTART nor REVERSE, so each cycle fades from fully visible to
            // invisible.
            newOrderAnimation.setRepeatMode(0);
        } catch (Exception ex) {
            ex.printStackTrace();
        }


            mainKitchenViewModel.newFullOrders.observe(this, new Observer<List<Order>>() {
                @Override
                public void onChanged(List<Order> orderHeaders) {

                    // The action bar's custom view must already hold ibOnlineOrders when this
                    // fires; a null actionBar or custom view throws here.
                    ImageButton ibOnlineOrders = (ImageButton) actionBar.getCustomView().findViewById(R.id.ibOnlineOrders);

                    // An empty or null list leaves the button as it is: no sound, and no animation
                    // is started or stopped.
                    if (orderHeaders != null && orderHeaders.size() > 0) {
                        // Sound and blinking repeat on every non-empty emission, so each refresh
                        // of pending orders alerts again.
                        NotificationUtils.playNotificationSound(MainActivity.this, ConfigurationManager.getConfig().getInfiniteLoopNotificationSoundForNewOrders());
                        try {
                            if (newOrderAnimation != null) {
                                ibOnlineOrders.startAnimation(newOrderAnimation);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            });

            mainKitchenViewModel.ordersCounts.observe(MainActivity.this, counts -> {
                TextView tvOnlineOrders = (TextView) actionBar.getCustomView().findViewById(R.id.tvOnlineOrders);
                if (counts!=null) {
                    // The badge shows new plus in-production orders; for example 3 new and 2 in
                    // production display 5.
                    tvOnlineOrders.setText(String.valueOf(counts.newCount + counts.inProductionCount));
                } else {
                    tvOnlineOrders.setText("0");
                }
            });

        // Runs after the observers are registered, so the first pending-on-POS result reaches the
        // button and badge.
        mainKitchenViewModel.setFullOrdersList(mainKitchenViewModel.newFullOrders, OrderStatus.PendingOnPOS);

    }

    private void showKeysSelectionDialog(final int defaultToPanel) {
        final FragmentManager fragmentManager = getSupportFragmentManager();

        // A dialog already showing under this tag is kept; opening a second one is skipped.
        if (fragmentManager.findFragmentByTag("KEYS_SELECTION_REQUEST_TAG") != null)
            return;

        final KeysSelectionDialog keysSelectionDialog =
                KeysSelectionDialog.newInstance(defaultToPanel, true);

        // The listener is bound to this activity's lifecycle and replaces any earlier listener for
        // the same request key.
        fragmentManager.setFragmentResultListener(
                "21000",
                MainActivity.this,
                (requestKey, result) -> {
                    boolean isModified = result.getBoolean("KEYS_SELECTION_MODEL_RESULT_KEY", false);
                }
        );
        keysSelectionDialog.show(fragmentManager.beginTransaction(), "KEYS_SELECTION_REQUEST_TAG");
    }


    private void initFunctionsItemTouchHelperCallback() {

        ItemTouchHelper.Callback callback = new ItemTouchHelper.Callback() {

            @Override
            public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                // Keys may be dragged in every direction, which suits a grid layout.
                int dragFlags = ItemTouchHelper.START | ItemTouchHelper.END | ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                // No swipe flags, so onSwiped is never triggered.
                int swipeFlags = 0;
                return makeFlag(ItemTouchHelper.ACTION_STATE_DRAG, dragFlags | swipeFlags);
            }

            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
                // Reorder the function keys to follow the drag
                    if (viewHolder.getBindingAdapterPosition() < target.getBindingAdapterPosition()) {
                        int to = target.getBindingAdapterPosition();
                        for (int i = viewHolder.getBindingAdapterPosition(); i < to; i++) {
                            Collections.swap(((FunctionKeysAdapter) recyclerView.getAdapter()).getItems(), i, i + 1);
                        }
                    } else {
                        int to = target.getBindingAdapterPosition();
                        for (int i = viewHolder.getBindingAdapterPosition(); i > to; i--) {
                            Collections.swap(((FunctionKeysAdapter) recyclerView.getAdapter()).getItems(), i, i - 1);
                        }
                    }
                // Positions are read again here; the holders have not been rebound yet, so they
                // still report the pre-move indices.
                recyclerView.getAdapter().notifyItemMoved(viewHolder.getBindingAdapterPosition(), target.getBindingAdapterPosition());
                return true;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
                // Swiping is disabled
            }

            @Override
            public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                // Called when dropped
                if (keysFragment!=null) {
                    keysFragment.updateKeysPosition(((FunctionKeysAdapter) recyclerView.getAdapter()).getItems());
                }

                // The base call restores the dragged view's elevation and translation.
                super.clearView(recyclerView, viewHolder);
            }
        };

        itemTouchHelperFunction = new ItemTouchHelper(callback);
    }

    private void attachItemsTouchHelper() {
        itemTouchHelperFunction.attachToRecyclerView(binding.rvFunctions);
    }

    private void detachItemsTouchHelper() {
        // Passing null detaches the helper, turning off dragging until attachItemsTouchHelper runs
        // again.
        itemTouchHelperFunction.attachToRecyclerView(null);
    }
}
