/*
 * Shows a full-screen floor plan of dining areas and their tables, and hands a chosen table back
 * to the screen that opened it. Area buttons switch the table view. A table tap then does one of
 * two things, depending on the saved direct-open setting: it checks the table out and returns it
 * as a fragment result, or it opens a popup showing the table's transaction with pay, print bill,
 * transfer, combine, split and add-more actions. Those actions load the table into a shared
 * transaction view model, then open child dialogs on the parent fragment manager and react to
 * their fragment results. Paying to zero starts a cloud save with its own retry-or-cancel dialogs.
 */
package com.zalvador.pos.ui.tables;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.zalvador.pos.R;
import com.zalvador.pos.business.transaction.Transaction;
import com.zalvador.pos.business.transaction.models.TransactionViewerDto;
import com.zalvador.pos.configuration.ConfigurationManager;
import com.zalvador.pos.customcontrols.CustomToast;
import com.zalvador.pos.customcontrols.floorplan.ClickableTable;
import com.zalvador.pos.customcontrols.floorplan.OnTableActionClickListener;
import com.zalvador.pos.customcontrols.floorplan.TablePopupWindow;
import com.zalvador.pos.customcontrols.progressdialog.CustomProgressDialog;
import com.zalvador.pos.databinding.DialogFloorplanBinding;
import com.zalvador.pos.dataservices.onlinepos.models.PostTransactionResult;
import com.zalvador.pos.dataservices.receipt.Receipt;
import com.zalvador.pos.localdata.models.Clerk;
import com.zalvador.pos.localdata.models.PbDetail;
import com.zalvador.pos.localdata.models.floorplan.Area;
import com.zalvador.pos.repository.localdata.AreaRepository;
import com.zalvador.pos.repository.localdata.ClerkRepository;
import com.zalvador.pos.repository.localdata.TableRepository;
import com.zalvador.pos.ui.base.BaseDialog;
import com.zalvador.pos.ui.tenders.TenderDialog;
import com.zalvador.pos.ui.transactions.TransactionReceiptDialog;
import com.zalvador.pos.utilities.Misctool;
import com.zalvador.pos.viewmodels.TablesDialogViewModel;
import com.zalvador.pos.viewmodels.TransactionViewModel;
import com.zalvador.pos.viewmodels.callbacks.TaskCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Uses two view models scoped to this dialog: mViewModel handles direct checkout and holds the
 * table returned by sendResult, while transactionViewModel holds the transaction shown in the
 * popup and does all pay, print, transfer, combine and split work.
 */
public class FloorplanDialog  extends BaseDialog {

    public static final String FLOORPLAN_REQUEST_TAG  = "FLOORPLAN_REQUEST_TAG";
    /**
     * Request key under which sendResult posts on the parent fragment manager; the caller must
     * listen on this same string to receive the chosen table.
     */
    public static final  String FLOORPLAN_REQUEST_CODE = "43000";
    /**
     * Result flag: true when a table was opened through a checkout callback, false when the close
     * button was used.
     */
    public static final String FLOORPLAN_MODEL_RESULT_KEY = "FLOORPLAN_MODEL_RESULT_KEY";
    /**
     * Holds the JSON from PbDetail.toJson of mViewModel.currentTable as it stands when sendResult
     * runs, in both the open and close cases.
     */
    public static final String FLOORPLAN_RESULT_KEY = "FLOORPLAN_RESULT_KEY";
    /**
     * Assigned in onCreateView and read by every listener set up afterwards.
     */
    DialogFloorplanBinding binding = null;
    private TablesDialogViewModel mViewModel;
    AreaRepository areaRepository;
    TableRepository tableRepository;
    /**
     * Replaced each time the area observer fires; prepareAreasView reads it to build one button
     * per area.
     */
    List<Area> areasList;
    ClerkRepository clerkRepository;
    /**
     * Filled asynchronously from onViewCreated, so it can still be null when the first popup is
     * built.
     */
    List<Clerk> clerksList;
    /**
     * One button per area, in the same order as areasList; index 0 is clicked to select the first
     * area, and the list is walked to clear check marks.
     */
    List<Button> areasButtons = new ArrayList<Button>();
    private TransactionViewModel transactionViewModel;

    /**
     * The popup for the most recently tapped table; setCurrentTransaction forwards viewer updates
     * only to this instance.
     */
    TablePopupWindow popupWindow;



    public FloorplanDialog() {
        // Required empty public constructor
    }


    /**
     * Factory used by callers; the instance takes no arguments.
     */
    public static FloorplanDialog newInstance() {
        return new FloorplanDialog();
    }



    /**
     * Both view models are requested with this fragment as owner, so they live and die with this
     * dialog. This must run before prepareFloorplanView, which reads
     * mViewModel.pbDetailRepository.
     */
    private void prepareViewModel() {
            mViewModel = new ViewModelProvider(this).get(TablesDialogViewModel.class);
            transactionViewModel = new ViewModelProvider(this).get(TransactionViewModel.class);

    }




    /**
     * Wires the area and table-status observers and both table listeners. Later table taps depend
     * on the areas loaded here and on the popup built in showPopupAtTable.
     */
    private void prepareFloorplanView(){
        areaRepository = new AreaRepository(requireActivity().getApplication());
        tableRepository = new TableRepository(requireActivity().getApplication());
        // The observer is bound to the view lifecycle, so it stops delivering once the dialog's
        // view is destroyed.
        areaRepository.getAllItems().observe(getViewLifecycleOwner(), areas -> {
            try {
                areasList = areas;
                // With no areas the method stops here, so no area buttons are built and no area is
                // shown.
                if (areas == null || areas.size() == 0) return;
                for (Area area : areasList
                ) {
                    // Attaches each area's tables before the buttons are built, so the area
                    // selected below already has its tables. Any exception in this loop is printed
                    // and ends the rest of the setup.
                    area.Tables = tableRepository.getTablesByArea(area.Id).get();
                }
                prepareAreasView();
                // Simulates a tap on the first area button, which selects that area in the view
                // and gives it the check mark; the list is non-empty because the early return
                // above guards it.
                areasButtons.get(0).callOnClick();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        // Pushes every change in the table status rows to the area view, so the table views can
        // reflect them.
        mViewModel.pbDetailRepository.getAllObserve().observe(getViewLifecycleOwner(), pbDetails -> {
            binding.areaView.setPbDetails(pbDetails);
        });


        // Null tables are ignored. Otherwise the config is read on each tap, so flipping the
        // direct-open switch takes effect on the next tap without reopening.
        binding.areaView.setOnTableItemClickListener(table -> {
            if(table == null) return;

            if(ConfigurationManager.getConfig().getIsFloorplanDirect()){
                // Direct mode passes the table number as stored, while the popup path below
                // lowercases it. A null result keeps the dialog open with an error toast;
                // otherwise the table is stored and sendResult closes the dialog.
                mViewModel.checkoutTable(0,table.getTable().Number,new TaskCallback<PbDetail>() {
                    @Override
                    public void onSuccess(PbDetail result) {
                        if (result == null) {
                            CustomToast.makeText(requireActivity(),getResources().getString(R.string.dialog_Tables_message_errorWhileOpeningTable),Toast.LENGTH_LONG).show();
                            return;
                        }
                        mViewModel.currentTable = result;
                        sendResult(true);
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        CustomToast.makeText(requireActivity(),getResources().getString(R.string.dialog_Tables_message_errorWhileOpeningTable) + "\n" + t.getMessage(),Toast.LENGTH_LONG).show();
                    }
                });
            }
            else{
                try {
                    // The popup is shown first and starts without transaction data; the worker
                    // thread fills it later through setCurrentTransaction.
                    showPopupAtTable(table);
                    // checkoutTableToViewOnly returns its result directly, so it runs on a worker
                    // thread; observing LiveData must happen on the main thread, hence the
                    // runOnUiThread hop.
                    new Thread(() -> {
                        try{
                            var table1 = transactionViewModel.checkoutTableToViewOnly(0,table.getTable().Number.toLowerCase());
                            transactionViewModel.setTable(table1);
                            requireActivity().runOnUiThread(() -> {
                                // Each viewer value goes to whichever popup is current when it
                                // arrives.
                                transactionViewModel.transactionViewer.observe(getViewLifecycleOwner(), viewer -> {
                                    setCurrentTransaction(viewer);
                                });
                                // Called after the observer is attached so the refreshed viewer
                                // for the table just set reaches the popup.
                                transactionViewModel.setTransactionViewer();
                            });
                        } catch (Exception e) {
                            // Failures on the worker thread are reported through the UI thread,
                            // because toasts must be shown there.
                            requireActivity().runOnUiThread(() -> {
                                CustomToast.makeText(requireActivity(),getResources().getString(R.string.dialog_Tables_message_errorWhileOpeningTable) + "\n" + e.getMessage(),Toast.LENGTH_LONG).show();
                            });
                        }
                    }).start();
                } catch (Exception e) {
                    // Catches only errors raised while building or showing the popup; errors from
                    // the worker thread are handled inside it.
                    CustomToast.makeText(requireActivity(),getResources().getString(R.string.dialog_Tables_message_errorWhileOpeningTable) + "\n" + e.getMessage(),Toast.LENGTH_LONG).show();
                }
            }
        });

        // Same six actions as the popup's listener, but triggered from the area view itself. The
        // checkouts here run synchronously on the click thread.
        binding.areaView.setOnTableActionClickListener(new OnTableActionClickListener() {
            @Override
            public void onPayClick(ClickableTable clickableTableView) {
                try{
                    // Checks the table out, makes it the view model's table and refreshes the
                    // viewer before the tender dialog opens. Any exception shows the error toast,
                    // and no tender dialog appears.
                    PbDetail table = transactionViewModel.checkoutTable(0,clickableTableView.getTable().Number.toLowerCase());
                    transactionViewModel.setTable(table);
                    transactionViewModel.transactionViewer.observe(getViewLifecycleOwner(), viewer -> {
                        setCurrentTransaction(viewer);
                    });
                    transactionViewModel.setTransactionViewer();
                    showTenderDialog();
                } catch (Exception e) {
                    CustomToast.makeText(requireActivity(),getResources().getString(R.string.dialog_Tables_message_errorWhileOpeningTable) + "\n" + e.getMessage(),Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onPrintBillClick(ClickableTable clickableTableView) {

                // Builds a bare request carrying only level 0 and the lowercased number; no
                // checkout or transaction is involved.
                PbDetail requestTable = new PbDetail();
                requestTable.PbLevel = 0;
                requestTable.PbNumber = clickableTableView.getTable().Number.toLowerCase();
                PrintProforma(requestTable);
            }

            @Override
            public void onTransferClick(ClickableTable clickableTableView) {
                try{
                    // Loads the table as the current transaction first, because
                    // showTransferTableDialog returns silently when there is no current
                    // transaction.
                    PbDetail table = transactionViewModel.checkoutTable(0,clickableTableView.getTable().Number.toLowerCase());
                    transactionViewModel.setTable(table);
                    transactionViewModel.transactionViewer.observe(getViewLifecycleOwner(), viewer -> {
                        setCurrentTransaction(viewer);
                    });
                    transactionViewModel.setTransactionViewer();
                    // The clicked view's status row is only the table pre-selected in the picker;
                    // the transfer itself uses the current transaction's table.
                    showTransferTableDialog(clickableTableView.pbDetail);
                } catch (Exception e) {
                    CustomToast.makeText(requireActivity(),getResources().getString(R.string.dialog_Tables_message_errorWhileOpeningTable) + "\n" + e.getMessage(),Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onCombineClick(ClickableTable clickableTableView) {
                try{
                    // Loads the table before the combine picker for the same reason as the
                    // transfer: that dialog needs a current transaction.
                    PbDetail table = transactionViewModel.checkoutTable(0,clickableTableView.getTable().Number.toLowerCase());
                    transactionViewModel.setTable(table);
                    transactionViewModel.transactionViewer.observe(getViewLifecycleOwner(), viewer -> {
                        setCurrentTransaction(viewer);
                    });
                    transactionViewModel.setTransactionViewer();
                    showCombineTableDialog(clickableTableView.pbDetail);
                } catch (Exception e) {
                    CustomToast.makeText(requireActivity(),getResources().getString(R.string.dialog_Tables_message_errorWhileOpeningTable) + "\n" + e.getMessage(),Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onSplitClick(ClickableTable clickableTableView) {
                try{
                    // The split dialog works on a clone() of the transaction loaded here.
                    PbDetail table = transactionViewModel.checkoutTable(0,clickableTableView.getTable().Number.toLowerCase());
                    transactionViewModel.setTable(table);
                    transactionViewModel.transactionViewer.observe(getViewLifecycleOwner(), viewer -> {
                        setCurrentTransaction(viewer);
                    });
                    transactionViewModel.setTransactionViewer();
                    showSplitTableDialog();
                } catch (Exception e) {
                    CustomToast.makeText(requireActivity(),getResources().getString(R.string.dialog_Tables_message_errorWhileOpeningTable) + "\n" + e.getMessage(),Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onAddMoreClick(ClickableTable clickableTableView) {
                // Behaves like direct mode: checks out the table and returns it to the caller,
                // closing this dialog.
                mViewModel.checkoutTable(0,clickableTableView.getTable().Number,new TaskCallback<PbDetail>() {
                    @Override
                    public void onSuccess(PbDetail result) {
                        if (result == null) {
                            CustomToast.makeText(requireActivity(),getResources().getString(R.string.dialog_Tables_message_errorWhileOpeningTable),Toast.LENGTH_LONG).show();
                            return;
                        }
                        mViewModel.currentTable = result;
                        sendResult(true);
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        CustomToast.makeText(requireActivity(),getResources().getString(R.string.dialog_Tables_message_errorWhileOpeningTable) + "\n" + t.getMessage(),Toast.LENGTH_LONG).show();
                    }
                });

            }
        });
    }

    // create buttons for each area
    private void prepareAreasView(){
        // Converts dp to pixels for the current screen density; adding 0.5 before the int cast
        // rounds to the nearest pixel. Example at density 2.0: padding 8*2+0.5 = 16.5 becomes 16,
        // height 56*2+0.5 becomes 112, minimum width 160, margin 8.
        if(areasList == null || areasList.size() == 0) return;
        float scale = getResources().getDisplayMetrics().density;
        int paddingPx = (int) (8 * scale + 0.5f);
        int buttonMarginPx = (int) (4 * scale + 0.5f);
        int buttonSizePx = (int) (56 * scale + 0.5f);
        int minButtonWidthPx = (int) (80 * scale + 0.5f);

        // Appends buttons after any already in the layout and in areasButtons, in areasList order.
        for (Area area: areasList
        ) {
            Button button = new Button(requireContext());
            button.setId(View.generateViewId());
            button.setText(area.Name);
            button.setTextColor(Misctool.getColorFromAttr(requireContext(), R.attr.posPrimaryDarkColor));
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
            // The Area is kept in the tag so onAreaActionButtonClick can recover it from the
            // clicked view.
            button.setTag(area);
            button.setMinimumHeight(buttonSizePx);
            button.setMinimumWidth(minButtonWidthPx);
            button.setPadding(paddingPx, paddingPx, paddingPx, paddingPx);
            button.setBackgroundResource(R.drawable.border_button_background);
            // Set layout parameters
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            // The start margin uses the 8dp padding value, top and end use 4dp, and bottom is 0.
            layoutParams.setMargins(paddingPx, buttonMarginPx, buttonMarginPx, 0);
            button.setLayoutParams(layoutParams);
            // Set click listener
            button.setOnClickListener(this::onAreaActionButtonClick);
            // Add the button to the layout
            binding.llAreas.addView(button);
            areasButtons.add(button);
        }
    }

    /**
     * Ignores any view whose tag is not an Area. It clears the check mark from every area button,
     * shows the tapped area in the floor plan view, then marks only the tapped button.
     */
    public void onAreaActionButtonClick(View view) {
        var tag = view.getTag();

        if (tag == null || !(tag instanceof Area))
            return;

        for (var button : areasButtons
        ) {
            // Index 0 of getCompoundDrawables is the left drawable, which is where the check mark
            // is placed below.
            if(button.getCompoundDrawables()[0] != null)
                button.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
        }
        // The cast is reached only after the instanceof test above.
        Area area = (Area)tag;
        binding.areaView.setArea(area);

        Drawable check = getResources().getDrawable(R.drawable.ic_baseline_check);
        ((Button)view).setCompoundDrawablesWithIntrinsicBounds(check,null,null,null);
    }


    /**
     * Both outcomes, an opened table and a plain close, leave through here. The bundle is posted
     * under FLOORPLAN_REQUEST_CODE on the parent fragment manager before dismiss, so the caller
     * gets it even though this dialog goes away.
     */
    private void sendResult(boolean hasResult){

        Bundle resultBundle = new Bundle();
        resultBundle.putBoolean(FLOORPLAN_MODEL_RESULT_KEY, hasResult);
        resultBundle.putString(FLOORPLAN_RESULT_KEY,PbDetail.toJson(mViewModel.currentTable));
        getParentFragmentManager().setFragmentResult(FLOORPLAN_REQUEST_CODE, resultBundle);
        dismiss();
    }



    /**
     * Does nothing until a table has been tapped in popup mode, because popupWindow is created
     * only there.
     */
    public void setCurrentTransaction(TransactionViewerDto viewerDto){
        if(popupWindow != null) popupWindow.setCurrentTransaction(viewerDto);
    }


    // method to display the popup
    private void showPopupAtTable(ClickableTable clickableTableView) {

            // Keeps at most one popup on screen by dismissing the previous one before it is
            // replaced.
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }

            // Passes clerksList as it stands now, which may still be null if the async clerk read
            // has not finished.
            popupWindow = new TablePopupWindow(getContext(), clerksList, clickableTableView);

        // Mirrors the area view's action handlers, so actions behave the same whether started from
        // the popup or from the floor plan.
        popupWindow.setOnTableActionClickListener(new OnTableActionClickListener() {
            @Override
            public void onPayClick(ClickableTable clickableTableView) {
                try{
                    // Checks out with the lowercased number and refreshes the viewer before the
                    // tender dialog reads the viewer's total.
                    PbDetail table = transactionViewModel.checkoutTable(0,clickableTableView.getTable().Number.toLowerCase());
                    transactionViewModel.setTable(table);
                    transactionViewModel.transactionViewer.observe(getViewLifecycleOwner(), viewer -> {
                        setCurrentTransaction(viewer);
                    });
                    transactionViewModel.setTransactionViewer();
                    showTenderDialog();
                } catch (Exception e) {
                    CustomToast.makeText(requireActivity(),getResources().getString(R.string.dialog_Tables_message_errorWhileOpeningTable) + "\n" + e.getMessage(),Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onPrintBillClick(ClickableTable clickableTableView) {
                // Print bill needs no checkout; only the level and lowercased number are sent to
                // PrintProforma.
                PbDetail requestTable = new PbDetail();
                requestTable.PbLevel = 0;
                requestTable.PbNumber = clickableTableView.getTable().Number.toLowerCase();
                PrintProforma(requestTable);
            }

            @Override
            public void onTransferClick(ClickableTable clickableTableView) {
                try{
                    // Loads the table as the current transaction, which showTransferTableDialog
                    // requires before it opens the picker.
                    PbDetail table = transactionViewModel.checkoutTable(0,clickableTableView.getTable().Number.toLowerCase());
                    transactionViewModel.setTable(table);
                    transactionViewModel.transactionViewer.observe(getViewLifecycleOwner(), viewer -> {
                        setCurrentTransaction(viewer);
                    });
                    transactionViewModel.setTransactionViewer();
                    showTransferTableDialog(clickableTableView.pbDetail);
                } catch (Exception e) {
                    CustomToast.makeText(requireActivity(),getResources().getString(R.string.dialog_Tables_message_errorWhileOpeningTable) + "\n" + e.getMessage(),Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onCombineClick(ClickableTable clickableTableView) {
                try{
                    // Same preparation as transfer: without a current transaction the combine
                    // picker does not open.
                    PbDetail table = transactionViewModel.checkoutTable(0,clickableTableView.getTable().Number.toLowerCase());
                    transactionViewModel.setTable(table);
                    transactionViewModel.transactionViewer.observe(getViewLifecycleOwner(), viewer -> {
                        setCurrentTransaction(viewer);
                    });
                    transactionViewModel.setTransactionViewer();
                    showCombineTableDialog(clickableTableView.pbDetail);
                } catch (Exception e) {
                    CustomToast.makeText(requireActivity(),getResources().getString(R.string.dialog_Tables_message_errorWhileOpeningTable) + "\n" + e.getMessage(),Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onSplitClick(ClickableTable clickableTableView) {
                try{
                    // Loads the table so the split dialog receives this table's transaction.
                    PbDetail table = transactionViewModel.checkoutTable(0,clickableTableView.getTable().Number.toLowerCase());
                    transactionViewModel.setTable(table);
                    transactionViewModel.transactionViewer.observe(getViewLifecycleOwner(), viewer -> {
                        setCurrentTransaction(viewer);
                    });
                    transactionViewModel.setTransactionViewer();
                    showSplitTableDialog();
                } catch (Exception e) {
                    CustomToast.makeText(requireActivity(),getResources().getString(R.string.dialog_Tables_message_errorWhileOpeningTable) + "\n" + e.getMessage(),Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onAddMoreClick(ClickableTable clickableTableView) {
                // Returns the table to the caller as in direct mode; a null result keeps this
                // dialog open with a toast.
                mViewModel.checkoutTable(0,clickableTableView.getTable().Number,new TaskCallback<PbDetail>() {
                    @Override
                    public void onSuccess(PbDetail result) {
                        if (result == null) {
                            CustomToast.makeText(requireActivity(),getResources().getString(R.string.dialog_Tables_message_errorWhileOpeningTable),Toast.LENGTH_LONG).show();
                            return;
                        }
                        mViewModel.currentTable = result;
                        sendResult(true);
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        CustomToast.makeText(requireActivity(),getResources().getString(R.string.dialog_Tables_message_errorWhileOpeningTable) + "\n" + t.getMessage(),Toast.LENGTH_LONG).show();
                    }
                });
            }
        });

        // In portrait the popup sits at the top-left of the dialog's root view with no gravity;
        // otherwise it is centred horizontally. Both cases use a zero offset.
        if (ConfigurationManager.getConfig().getPortraitOrientation())
            popupWindow.showAtLocation(getView(), Gravity.NO_GRAVITY, 0, 0);
        else
            popupWindow.showAtLocation(getView(), Gravity.CENTER_HORIZONTAL, 0, 0);

    }

    /**
     * Opens the table list as an alternative picker. A table chosen there is checked out by its
     * lowered number and returned from this dialog exactly like a floor plan tap.
     */
    private void showTablesDialog(){

        FragmentManager fragmentManager = getParentFragmentManager();

        // Code to avoid opening the dialog twice
        if(fragmentManager.findFragmentByTag("TABLES_REQUEST_TAG") != null)
            return;

        // Built only after the duplicate-tag check, so a second tap while the list is open creates
        // nothing.
        TablesDialog dialog = TablesDialog.newInstance();


        // Bound to this fragment's lifecycle under key "4000"; registering again replaces the
        // previous listener for that key.
        fragmentManager.setFragmentResultListener("4000", this,
                (requestKey, bundle) -> {
                    // A false or missing flag means the list was closed without a choice, so
                    // nothing happens.
                    if(bundle.getBoolean("TABLES_MODEL_RESULT_KEY", false)){
                        PbDetail table = PbDetail.toObject(bundle.getString("TABLES_RESULT_KEY"));
                        mViewModel.checkoutTable(0,table.LoweredPbNumber,new TaskCallback<PbDetail>() {
                            @Override
                            public void onSuccess(PbDetail result) {
                                if (result == null) {
                                    CustomToast.makeText(requireActivity(),getResources().getString(R.string.dialog_Tables_message_errorWhileOpeningTable),Toast.LENGTH_LONG).show();
                                    return;
                                }
                                mViewModel.currentTable = result;
                                sendResult(true);
                            }

                            @Override
                            public void onFailure(Throwable t) {
                                CustomToast.makeText(requireActivity(),getResources().getString(R.string.dialog_Tables_message_errorWhileOpeningTable) + "\n" + t.getMessage(),Toast.LENGTH_LONG).show();
                            }
                        });
                }
                });

        dialog.show(fragmentManager.beginTransaction(), "TABLES_REQUEST_TAG");
    }

    /**
     * Shows a non-cancelable progress dialog and runs the print request on a worker thread. The
     * dialog is dismissed on success and on failure; only failure shows a toast, posted to the UI
     * thread.
     */
    private void PrintProforma(PbDetail requestTable) {

        CustomProgressDialog dialog = new CustomProgressDialog(requireContext());
        dialog.setTitle(getResources().getString(R.string.global_serverSendingDialog_title));
        dialog.setMessage(getResources().getString(R.string.global_serverSendingDialog_message));
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);
        dialog.show();

        new Thread(new Runnable() {
            @Override
            public void run() {
                transactionViewModel.PrintProforma(requestTable, new TaskCallback<Receipt>() {
                    @Override
                    public void onSuccess(Receipt receipt) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        dialog.dismiss();
                        requireActivity().runOnUiThread(() -> {
                            CustomToast.makeText(requireContext(),"Error while printing proforma \n" + t.getMessage(), Toast.LENGTH_SHORT).show();
                        });
                    }
                });
            }
        }).start();


    }

    /**
     * Opens the table picker for a transfer. Once a destination comes back, it moves the current
     * transaction's table to it on a worker thread, showing a progress dialog, then refreshes the
     * viewer whatever the outcome.
     */
    private void showTransferTableDialog(PbDetail requestTable) {
        FragmentManager fragmentManager = getParentFragmentManager();

        // Code to avoid opening the dialog twice
        if (fragmentManager.findFragmentByTag("TRANSFER_REQUEST_TAG") != null)
            return;

        // Returns silently, before any listener is registered, when no transaction has been
        // loaded.
        if (transactionViewModel.currentTransaction == null) return;

        // The request key given to the picker must match the listener key below, or the result is
        // never delivered.
        SelectTableDialog dialog = SelectTableDialog.newInstance("12000",requestTable);

        fragmentManager.setFragmentResultListener("12000", this,
                (requestKey, bundle) -> {
                    if (bundle.getBoolean("TRANSFER_MODEL_RESULT_KEY", false)) {
                        PbDetail destinationTable;
                        // The destination comes from the picker's JSON; the source is taken from
                        // the current transaction, not from requestTable.
                        destinationTable = PbDetail.toObject(bundle.getString("TRANSFER_RESULT_KEY"));

                        CustomProgressDialog poDialog = new CustomProgressDialog(requireContext());
                        poDialog.setTitle(getResources().getString(R.string.global_serverSendingDialog_title));
                        poDialog.setMessage(getResources().getString(R.string.global_serverSendingDialog_message));
                        poDialog.setIndeterminate(true);
                        poDialog.setCancelable(false);
                        poDialog.show();

                        // transferTable reports back through callbacks, and the UI work in each
                        // callback is posted back to the main thread.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                transactionViewModel.transferTable(transactionViewModel.currentTransaction.getCurrentTableAsModel(), destinationTable, new TaskCallback<Boolean>() {
                                    @Override
                                    public void onSuccess(Boolean result) {
                                        poDialog.dismiss();
                                        requireActivity().runOnUiThread(() -> {
                                            transactionViewModel.setTransactionViewer();
                                            // A false result means the server call finished but
                                            // the transfer was refused; it gets the same error
                                            // text as a failure, without the exception message.
                                            if (!result) {
                                                CustomToast.makeText(requireContext(), getResources().getString(R.string.activity_main_message_errorTransferTable), Toast.LENGTH_SHORT).show();
                                            } else {
                                                CustomToast.makeText(requireContext(), getResources().getString(R.string.activity_main_message_tableTransferredSuccessfully), Toast.LENGTH_SHORT).show();
                                            }
                                        });

                                    }

                                    @Override
                                    public void onFailure(Throwable t) {
                                        poDialog.dismiss();
                                        requireActivity().runOnUiThread(() -> {
                                            transactionViewModel.setTransactionViewer();
                                            CustomToast.makeText(requireContext(), getResources().getString(R.string.activity_main_message_errorTransferTable) + "\n" + t.getMessage(), Toast.LENGTH_SHORT).show();
                                        });
                                    }
                                });
                            }
                        }).start();

                    }
                });

        dialog.show(fragmentManager.beginTransaction(), "TRANSFER_REQUEST_TAG");
    }

    /**
     * Works like the transfer flow but uses key "13000" and combineTable, showing its own success
     * and error texts.
     */
    private void showCombineTableDialog(PbDetail requestTable) {
        FragmentManager fragmentManager = getParentFragmentManager();

        // Code to avoid opening the dialog twice
        if (fragmentManager.findFragmentByTag("COMBINE_REQUEST_TAG") != null)
            return;

        // Without a loaded transaction there is nothing to combine, so no picker is shown.
        if (transactionViewModel.currentTransaction == null) return;

        SelectTableDialog dialog = SelectTableDialog.newInstance("13000",requestTable);

        fragmentManager.setFragmentResultListener("13000", this,
                (requestKey, bundle) -> {
                    if (bundle.getBoolean("COMBINE_MODEL_RESULT_KEY", false)) {
                        PbDetail destinationTable;
                        destinationTable = PbDetail.toObject(bundle.getString("COMBINE_RESULT_KEY"));

                        CustomProgressDialog poDialog = new CustomProgressDialog(requireContext());
                        poDialog.setTitle(getResources().getString(R.string.global_serverSendingDialog_title));
                        poDialog.setMessage(getResources().getString(R.string.global_serverSendingDialog_message));
                        poDialog.setIndeterminate(true);
                        poDialog.setCancelable(false);
                        poDialog.show();

                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // The current transaction's table is combined into the chosen
                                // destination table.
                                transactionViewModel.combineTable(transactionViewModel.currentTransaction.getCurrentTableAsModel(), destinationTable, new TaskCallback<Boolean>() {
                                    @Override
                                    public void onSuccess(Boolean result) {
                                        poDialog.dismiss();
                                        requireActivity().runOnUiThread(() -> {
                                            transactionViewModel.setTransactionViewer();
                                            if (!result) {
                                                CustomToast.makeText(requireContext(), getResources().getString(R.string.activity_main_message_errorCombineTable), Toast.LENGTH_SHORT).show();
                                            } else {
                                                CustomToast.makeText(requireContext(), getResources().getString(R.string.activity_main_message_tableCombinedSuccessfully), Toast.LENGTH_SHORT).show();
                                            }
                                        });

                                    }

                                    @Override
                                    public void onFailure(Throwable t) {
                                        poDialog.dismiss();
                                        requireActivity().runOnUiThread(() -> {
                                            transactionViewModel.setTransactionViewer();
                                            CustomToast.makeText(requireContext(), getResources().getString(R.string.activity_main_message_errorCombineTable) + "\n" + t.getMessage(), Toast.LENGTH_SHORT).show();
                                        });
                                    }
                                });
                            }
                        }).start();

                    }
                });

        dialog.show(fragmentManager.beginTransaction(), "COMBINE_REQUEST_TAG");
    }

    /**
     * Opens the split dialog on a clone() of the current transaction and, when it reports back,
     * clears the local transaction and refreshes the viewer.
     */
    private void showSplitTableDialog() {
        FragmentManager fragmentManager = getParentFragmentManager();

        // Code to avoid opening the dialog twice
        if (fragmentManager.findFragmentByTag("SPLIT_TABLE_REQUEST_TAG") != null)
            return;

        if (transactionViewModel.currentTransaction == null) return;

        // The dialog receives the clone() result, not currentTransaction itself.
        SplitTableDialog dialog = SplitTableDialog.newInstance(transactionViewModel.currentTransaction.clone());

        fragmentManager.setFragmentResultListener("10000", this,
                (requestKey, bundle) -> {
                    // Runs for every result on key "10000", whatever the flag says. It clears the
                    // local transaction using 0, the configured register number and the current
                    // table, then refreshes the viewer.
                    transactionViewModel.ClearTransactionFormLocalAndCloseIt(0,ConfigurationManager.getConfig().getRegister().Number,transactionViewModel.currentTransaction.getCurrentTableAsModel());
                    transactionViewModel.setTransactionViewer();
                    if (bundle.getBoolean("SPLIT_TABLE_MODEL_RESULT_KEY", false)) {

                    }
                });

        dialog.show(fragmentManager.beginTransaction(), "SPLIT_TABLE_REQUEST_TAG");
    }

    /**
     * Saves an open transaction locally before the tender dialog opens, then passes it a clone()
     * together with the viewer's current total. The dialog's result replaces the current
     * transaction.
     */
    private void showTenderDialog() {
        FragmentManager fragmentManager = getParentFragmentManager();

        // Code to avoid opening the dialog twice
        if (fragmentManager.findFragmentByTag("TENDER_REQUEST_TAG") != null)
            return;

        if (transactionViewModel.IsTransactionOpen()) {
            transactionViewModel.saveTransactionLocal();
        }

        // Reads the viewer's current value for the amount due, so the viewer must already hold a
        // value for this table.
        TenderDialog dialog = TenderDialog.newInstance("2000", transactionViewModel.currentTransaction.clone(), transactionViewModel.transactionViewer.getValue().Total,null, Gravity.START | Gravity.CENTER_VERTICAL);

        fragmentManager.setFragmentResultListener("2000", this,
                (requestKey, bundle) -> {
                    if (bundle.getBoolean("TENDER_MODEL_RESULT_KEY", false)) {
                        Transaction transaction;
                        // The tendered transaction from the dialog replaces the view model's copy,
                        // and it is saved locally before any cloud attempt.
                        transaction = Transaction.toObject(bundle.getString("TENDER_TRANS_RESULT_KEY"));
                        transactionViewModel.currentTransaction = transaction;
                        // A missing key reads as 0 and is treated as fully paid.
                        float rem = bundle.getFloat("TENDER_REM_RESULT_KEY", 0f);
                        transactionViewModel.saveTransactionLocal();
                        // Only an exact zero remainder starts the cloud save with receipt
                        // printing. For example, a remainder of 5.5 keeps the partly paid
                        // transaction stored locally only.
                        if(rem == 0f) {
                            tryToSaveTransaction(true, false);
                        }
                    }
                });

        dialog.show(fragmentManager.beginTransaction(), "TENDER_REQUEST_TAG");
    }

    /**
     * Posts the current transaction to the cloud on a worker thread behind a non-cancelable
     * progress dialog. On success it may show a receipt dialog; on failure it hands over to
     * failToSaveTransaction. The viewer is refreshed in both cases.
     */
    private void tryToSaveTransaction(boolean printReceipt, boolean creteNewPbDetail) {

        CustomProgressDialog dialog = new CustomProgressDialog(requireContext());
        dialog.setTitle(getResources().getString(R.string.global_serverSendingDialog_title));
        dialog.setMessage(getResources().getString(R.string.global_serverSendingDialog_message));
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);
        dialog.show();

        new Thread(() -> {
            // Success and failure both dismiss the progress dialog before posting their UI work to
            // the main thread.
            transactionViewModel.SaveTransactionToCloud(true, null, new TaskCallback<PostTransactionResult>() {
                @Override
                public void onSuccess(PostTransactionResult postTransactionResult) {
                    dialog.dismiss();
                    requireActivity().runOnUiThread(() -> {

                        // The paid toast and the receipt dialog need printReceipt, a non-null
                        // result and a non-null receipt; the receipt dialog also needs the
                        // show-receipt-output setting.
                        if (printReceipt && postTransactionResult != null && postTransactionResult.Receipt != null) {
                            CustomToast.makeText(requireContext(), getResources().getString(R.string.activity_main_message_payedSuccessfully), Toast.LENGTH_SHORT).show();
                            if (ConfigurationManager.getConfig().getShowReceiptOutputDialog()) {
                                transactionReceiptHandler(postTransactionResult.Receipt.ReceiptNumber, postTransactionResult);
                            }
                        }
                        transactionViewModel.setTransactionViewer();
                    });
                }

                @Override
                public void onFailure(Throwable t) {
                    dialog.dismiss();
                    requireActivity().runOnUiThread(() -> {
                        CustomToast.makeText(requireContext(), getResources().getString(R.string.global_serverRequestSendingError_message), Toast.LENGTH_SHORT).show();

                        // The boolean flags are passed through unchanged, so a retry from the
                        // failure dialog repeats the same kind of save.
                        failToSaveTransaction(printReceipt, creteNewPbDetail, t.getMessage());
                        transactionViewModel.setTransactionViewer();
                    });
                }
            });
        }).start();

    }

    /**
     * Opens the receipt dialog once, guarded by its tag, passing it the whole post result.
     */
    private void transactionReceiptHandler(int receiptNumber, PostTransactionResult postTransactionResult) {
        FragmentManager fragmentManager = getParentFragmentManager();

        // Code to avoid opening the dialog twice
        if (fragmentManager.findFragmentByTag("TRANS_RECEIPT_REQUEST_TAG") != null)
            return;

        TransactionReceiptDialog dialog = TransactionReceiptDialog.newInstance(postTransactionResult);

        fragmentManager.setFragmentResultListener("32000", this,
                (requestKey, bundle) -> {
                });

        dialog.show(fragmentManager.beginTransaction(), "TRANS_RECEIPT_REQUEST_TAG");
    }

    /**
     * Asks what to do after a failed cloud save. Retry calls tryToSaveTransaction, whose failure
     * comes back here, so the user can keep retrying. Cancel is honoured only when CanCancelOnFail
     * returns true; otherwise another alert whose only button retries appears.
     */
    private void failToSaveTransaction(boolean finishPayment, boolean creteNewPbDetail, String errorMessage) {
        // Create dialog with request to prevent losing sold items

        AlertDialog dialog = new AlertDialog.Builder(requireContext())
                .setTitle(getResources().getString(R.string.activity_main_failToSaveDialog_title))
                .setMessage(getResources().getString(R.string.activity_main_failToSaveDialog_message) + "\n" + errorMessage)
                .setPositiveButton(getResources().getString(R.string.activity_main_failToSaveDialog_positive), (dialogInterface, ı) -> {
                    // Retries only while the transaction is still open; otherwise the alert just
                    // closes.
                    if (transactionViewModel.IsTransactionOpen()) {
                        try {
                            // The catch covers exceptions thrown while starting the save; failures
                            // of the cloud call itself return through onFailure in
                            // tryToSaveTransaction.
                            tryToSaveTransaction(finishPayment, creteNewPbDetail);
                        } catch (Exception e) {
                            e.printStackTrace();
                            failToSaveTransaction(finishPayment, creteNewPbDetail, e.getMessage());
                        }
                    }
                })
                .setNegativeButton(getResources().getString(R.string.activity_main_failToSaveDialog_negative), (dialogInterface, ı) -> {
                    transactionViewModel.CanCancelOnFail(new TaskCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean result) {
                            if (result) {
                                // Clears the local transaction using its own transaction and
                                // register numbers and no table, then refreshes the viewer on the
                                // UI thread.
                                transactionViewModel.ClearTransactionFormLocalAndCloseIt(transactionViewModel.currentTransaction.getCurrentTransactionNumber(), transactionViewModel.currentTransaction.getCurrentRegisterNumber(), null);
                                requireActivity().runOnUiThread(() -> {
                                    transactionViewModel.setTransactionViewer();
                                });
                            } else {
                                // When cancelling is refused, the only way out is to retry the
                                // save.
                                new AlertDialog.Builder(requireContext())
                                        .setTitle(getResources().getString(R.string.activity_main_failToCancelDialog_title))
                                        .setMessage(getResources().getString(R.string.activity_main_failToCancelDialog_message))
                                        .setPositiveButton(getResources().getString(R.string.activity_main_failToCancelDialog_positive), (dialogInterface1, ı1) -> {
                                            if (transactionViewModel.IsTransactionOpen()) {
                                                try {
                                                    tryToSaveTransaction(finishPayment, creteNewPbDetail);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                    failToSaveTransaction(finishPayment, creteNewPbDetail, e.getMessage());
                                                }
                                            }
                                        })
                                        .show();
                            }
                        }

                        @Override
                        public void onFailure(Throwable t) {
                            // An error while checking whether cancelling is allowed is treated
                            // like a refusal.
                            new AlertDialog.Builder(requireContext())
                                    .setTitle(getResources().getString(R.string.activity_main_failToCancelDialog_title))
                                    .setMessage(getResources().getString(R.string.activity_main_failToCancelDialog_message))
                                    .setPositiveButton(getResources().getString(R.string.activity_main_failToCancelDialog_positive), (dialogInterface1, ı1) -> {
                                        if (transactionViewModel.IsTransactionOpen()) {
                                            try {
                                                tryToSaveTransaction(finishPayment, creteNewPbDetail);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                failToSaveTransaction(finishPayment, creteNewPbDetail, e.getMessage());
                                            }
                                        }
                                    })
                                    .show();
                        }
                    });
                })
                .show();
    }

    /**
     * Keeps the base class's dialog and only sets its window animation style.
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().getAttributes().windowAnimations = R.style.MyAnimation_Window;

        return dialog;
    }

    /**
     * Inflates the data-binding layout and keeps the binding, which onViewCreated and every
     * listener use.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_floorplan, container, false);

        return binding.getRoot();
    }

    /**
     * Stretches the root to at least the screen size and starts the clerk load. It then sets up
     * view models and the floor plan, in that order, and wires the tables, close and direct-open
     * controls.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Raw screen size in pixels, used as the root's minimum width and height so the dialog
        // covers the screen.
        int dm = requireActivity().getResources().getDisplayMetrics().widthPixels;
        int dm2 = requireActivity().getResources().getDisplayMetrics().heightPixels;
        binding.getRoot().setMinimumWidth(dm);
        binding.getRoot().setMinimumHeight(dm2);
        clerkRepository = new ClerkRepository(requireActivity().getApplication());
        // The async clerk read runs only on API 24 and above; on older devices clerksList stays
        // null and popups get no clerks.
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            clerkRepository.readAllAsync()
                    .thenAccept(clerks -> clerksList = clerks)
                    .exceptionally(ex -> {
                        // Failures are ignored; the clerks list stays unset
                        return null;
                    });
        }
        // View models must exist before prepareFloorplanView, which reads
        // mViewModel.pbDetailRepository.
        prepareViewModel();
        prepareFloorplanView();
        binding.btTables.setOnClickListener(x ->{
            showTablesDialog();
        });
        binding.btClose.setOnClickListener(x ->{
            // Closing posts a false flag through sendResult, so the caller is told no table was
            // chosen.
            sendResult(false);
        });
        // The switch starts from the saved setting. Each change is stored and saved at once, and
        // the table click listener reads it on the next tap.
        binding.swDirectOpen.setChecked(ConfigurationManager.getConfig().getIsFloorplanDirect());
        binding.swDirectOpen.setOnCheckedChangeListener((compoundButton, b) -> {
            ConfigurationManager.getConfig().setIsFloorplanDirect(b);
            ConfigurationManager.save(requireContext());
        });


    }
}
