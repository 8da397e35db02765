/*
 * Dialog for editing the estimated-time constants, shown as a horizontal list of
 * EstimatedTimeConst rows. Rows load from EstimatedTimeConstRepo's LiveData into the items field.
 * Increment, decrement and direct value edits change those objects in place and refresh their row.
 * Apply writes the whole list back through the repository and waits for that to finish before
 * closing, while Cancel closes without writing.
 */
package com.zalvador.pos.ui.orders;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvador.pos.R;
import com.zalvador.pos.adapters.PeriodConstItemAdapter;
import com.zalvador.pos.localdata.models.EstimatedTimeConst;
import com.zalvador.pos.repository.localdata.EstimatedTimeConstRepo;
import com.zalvador.pos.ui.base.BaseDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class EstimatedTimeConstsDialog extends BaseDialog {
    public static final String ESTIMATED_TIME_CONSTS_REQUEST_CODE ="23000";
    public static final String ESTIMATED_TIME_CONSTS_REQUEST_TAG = "ESTIMATED_TIME_CONSTS_REQUEST_TAG";

    RecyclerView rvPeriodConstItems;
    PeriodConstItemAdapter adPeriodConstItems;
    /**
     * Holds the same list the adapter shows, so edits made in the click callbacks are what Apply
     * saves; onChanged replaces it whenever the repository emits.
     */
    List<EstimatedTimeConst> items = new ArrayList<>();

    Button btCancel, btApply;

    EstimatedTimeConstRepo estimatedTimeConstRepo;

    /**
     * Must run before the repository is observed, since onChanged calls setItems on the adapter
     * created here.
     */
    private void preparePeriodItemsView() {

        rvPeriodConstItems = getView().findViewById(R.id.rvPeriodConstItems);

        rvPeriodConstItems.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        adPeriodConstItems = new PeriodConstItemAdapter();

        adPeriodConstItems.setItems(items);
        rvPeriodConstItems.setAdapter(adPeriodConstItems);

        adPeriodConstItems.setOnItemClickListener(new PeriodConstItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(EstimatedTimeConst item, int position, Boolean inc) {
                if(item == null)
                    return;

                // A null inc changes nothing and only refreshes the row.
                if (inc != null) {
                    if (inc) {
                        item.EstimatedTime = item.EstimatedTime + 1;
                    } else {
                        // Decrement stops at zero; for example 1 goes to 0, and another tap leaves
                        // it at 0. Increment has no upper limit.
                        if (item.EstimatedTime > 0) {
                            item.EstimatedTime = item.EstimatedTime - 1;
                        }
                    }
                }
                adPeriodConstItems.notifyItemChanged(position);
            }

            @Override
            public void onItemValueChange(EstimatedTimeConst item, int position, int value) {
                // The typed value is stored as given and the row is redrawn.
                item.EstimatedTime = value;
                adPeriodConstItems.notifyItemChanged(position);
            }
        });
    }

    public static EstimatedTimeConstsDialog newInstance() {
        return new EstimatedTimeConstsDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.dialog_estimated_time_consts, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        DisplayMetrics displayMetrics = getActivity().getResources().getDisplayMetrics();
        int height = displayMetrics.heightPixels;
        // Forces the dialog to at least half the screen height, for example 960 px on a 1920 px
        // tall display.
        getView().findViewById(R.id.rootLayout).setMinimumHeight(height / 2);

        WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
        // Keeps the soft keyboard hidden when the dialog opens.
        layoutParams.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN;
        getDialog().getWindow().setAttributes(layoutParams);

        preparePeriodItemsView();

        estimatedTimeConstRepo = new EstimatedTimeConstRepo(getActivity().getApplication());

        // Observed with the view lifecycle owner, so updates stop when the dialog's view is
        // destroyed.
        estimatedTimeConstRepo.getAllItems().observe(getViewLifecycleOwner(), new Observer<List<EstimatedTimeConst>>() {
            @Override
            public void onChanged(List<EstimatedTimeConst> items) {
                EstimatedTimeConstsDialog.this.items = items;
                adPeriodConstItems.setItems(items);
            }
        });

        btCancel = getView().findViewById(R.id.btCancel);
        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        btApply = getView().findViewById(R.id.btApply);
        btApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // get() blocks until the repository update finishes, so the dialog closes only
                    // after the write completes or fails. On failure the stack trace is printed
                    // and the dialog still closes.
                    estimatedTimeConstRepo.updateItems(items).get();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                dismiss();
            }
        });
    }
}
