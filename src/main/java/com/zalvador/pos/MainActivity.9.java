package com.zalvador.pos;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.core.view.MenuCompat;
import androidx.databinding.DataBindingUtil;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import com.zalvador.pos.configuration.ConfigurationManager;
import com.zalvador.pos.configuration.GeneralInfo;
import com.zalvador.pos.customcontrols.CustomToast;
import com.zalvador.pos.customcontrols.progressdialog.CustomProgressDialog;
import com.zalvador.pos.databinding.ActivityMainBinding;
import com.zalvador.pos.dataservices.onlinepos.models.PushPaymentStatus;
import com.zalvador.pos.localdata.models.Clerk;
import com.zalvador.pos.networking.signalr.SignalRService;
import com.zalvador.pos.peripherals.castleeft.CastlesInternalTransactionResponse;
import com.zalvador.pos.repository.callbacks.SingleItemOfDataCallback;
import com.zalvador.pos.repository.localdata.syncer.SyncLocalDatabase;
import com.zalvador.pos.repository.localdata.syncer.SyncLocalDatabaseCallback;
import com.zalvador.pos.themes.ThemeUtil;
import com.zalvador.pos.ui.auth.ClerkLoginActivity;
import com.zalvador.pos.ui.base.BaseActivity;
import com.zalvador.pos.ui.settings.ConfigActivity;
import com.zalvador.pos.ui.settings.SettingsListType;
import com.zalvador.pos.ui.shared.PluKeysFragment;
import com.zalvador.pos.ui.tenders.TenderDialog;
import com.zalvador.pos.utilities.LocalManager;
import com.zalvador.pos.utilities.Mapper;
import com.zalvador.pos.utilities.Misctool;
import com.zalvador.pos.utilities.NotificationHelper;
import com.zalvador.pos.utilities.NotificationUtils;
import com.zalvador.pos.viewmodels.MainViewModel;
import com.zalvador.pos.viewmodels.TenderDialogViewModel;
import com.google.android.material.navigation.NavigationView;

public class MainActivity extends BaseActivity {
    private ActionBarDrawerToggle actionBarDrawerToggle;
    private MainViewModel mainViewModel;
    PluKeysFragment keysFragment;
    Animation newOrderAnimation;
    private TextView tvActionBarWarning;

    private ActivityMainBinding binding;

    private boolean isScannerActive = false;
    private NavigationView nav_view;
    private ActionBar actionBar;
    private boolean isServiceBound=false;
    boolean updatingFunctionKeys = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(ThemeUtil.getThemeId(ConfigurationManager.getConfig().getCurrentTheme()));

        getWindow().setSoftInputMode ( WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        new Thread(new Runnable() {
            public void run() {
                try {
                    Bitmap bitmap = new PaymentCardReader().mapToBitmap(R.drawable.paymentcardbitmap);
                } catch (PaymentCardReaderException e) {
                    throw new RuntimeException(e);
                }
            }
        }).start();

        GeneralInfo.LastUsed = System.currentTimeMillis();

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_main);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_main);

        if (ConfigurationManager.getConfig().getIsTransactionNightMode()) {
            binding.cvTransactionCard.setCardBackgroundColor(Misctool.getColorWrapper(this,R.color.transactionBackgroundDarkColor));
            binding.tvName.setTextColor(Misctool.getColorWrapper(this,R.color.transactionTextDarkColor));
            binding.tvQuant.setTextColor(Misctool.getColorWrapper(this,R.color.transactionTextDarkColor));
            binding.tvSubTotal.setTextColor(Misctool.getColorWrapper(this,R.color.transactionTextDarkColor));
        }else {
            binding.cvTransactionCard.setCardBackgroundColor(Misctool.getColorWrapper(this,R.color.transactionBackgroundLightColor));
            binding.tvName.setTextColor(Misctool.getColorWrapper(this,R.color.transactionTextLightColor));
            binding.tvQuant.setTextColor(Misctool.getColorWrapper(this,R.color.transactionTextLightColor));
            binding.tvSubTotal.setTextColor(Misctool.getColorWrapper(this,R.color.transactionTextLightColor));
        }

        //region Actionbar initialization
        actionBar = getSupportActionBar();
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(R.layout.custom_actionbar);
        actionBar.setBackgroundDrawable(new ColorDrawable(Misctool.getColorFromAttr(this, R.attr.posBackgroundColor)));
        actionBar.setElevation(0);

        TextView tvVersion = (TextView) findViewById(R.id.nav_tvVer);

        if (PosApplication.isProduction)
            tvVersion.setText("   V 1.0.0.b5   R " + String.valueOf(ConfigurationManager.getConfig().getRegister().Number));
        else
            tvVersion.setText("   V 1.0.0.b5   R " + String.valueOf(ConfigurationManager.getConfig().getRegister().Number) + " TEST-ONLY");

        TextView tvActionBarTitle = ((TextView) (actionBar.getCustomView().findViewById(R.id.tvActionBarTitle)));

        tvActionBarTitle.setText(ConfigurationManager.getConfig().getCurrentClerk().Name);
        tvActionBarTitle.setOnClickListener(clicked -> new AlertDialog.Builder(this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle(getResources().getString(R.string.activity_main_LogoutClerkDialog_Title))
                .setMessage(getResources().getString(R.string.activity_main_LogoutClerkDialog_Message))
                .setPositiveButton(getResources().getString(R.string.activity_main_LogoutClerkDialog_Yes), (dialog, which) -> {
                    Intent intent = new Intent(this, ClerkLoginActivity.class);
                    startActivity(intent);
                    finish();

                })
                .setNegativeButton(getResources().getString(R.string.activity_main_LogoutClerkDialog_No), null)
                .show());
        tvActionBarWarning = ((TextView) actionBar.getCustomView().findViewById(R.id.tvActionBarWarning));
        tvActionBarWarning.setText("");
        TextView tvOnlineOrders = ((TextView) actionBar.getCustomView().findViewById(R.id.tvOnlineOrders));
        tvOnlineOrders.setOnClickListener(clicked -> {

            if(newOrderAnimation!=null) {
                newOrderAnimation.cancel();
            }

            NotificationUtils.stopNotificationLoop();

            showOrdersDialog();
        });
        tvOnlineOrders.setOnLongClickListener(clicked -> {
            showOrdersDialog();
            return false;
        });
        ImageButton ibOnlineOrders = ((ImageButton) actionBar.getCustomView().findViewById(R.id.ibOnlineOrders));
        ibOnlineOrders.setOnClickListener(clicked -> {
            if(newOrderAnimation!=null) {
                newOrderAnimation.cancel();
            }

            NotificationUtils.stopNotificationLoop();
            showOrdersDialog();
        });
        ImageButton ibScanner = ((ImageButton) actionBar.getCustomView().findViewById(R.id.ibScanner));
        ibScanner.setOnClickListener(clicked -> {
            LinearLayout scannerLayout = (LinearLayout) findViewById(R.id.scannerLayout);
            if (isScannerActive) {
                isScannerActive = false;
                scannerLayout.setVisibility(View.GONE);
                if (binding.barcodeView != null) {
                    binding.barcodeView.pause();
                }
            } else {
                isScannerActive = true;
                scannerLayout.setVisibility(View.VISIBLE);
                if (binding.barcodeView != null) {
                    binding.barcodeView.resume();
                }
            }
        });
        
        //endregion

        getNetworkStateUpdate().observe(this, new Observer<Boolean>() {
            // Blocking dialog shown while the device is offline
            String title = getResources().getString(R.string.global_offlineDialog_title);
            String message = getResources().getString(R.string.global_offlineDialog_message);
            final CustomProgressDialog offDialog = new CustomProgressDialog(MainActivity.this, title, message, true,false);
            @Override
            public void onChanged(Boolean isConnected) {
                if (isConnected != null && isConnected) {
                    offDialog.dismiss();
                } else {
                    offDialog.show();
                }
            }
        });

        if (ConfigurationManager.getConfig().getRegisterState().IsPushPayment) {
            binding.pushPaymentView.setVisibility(View.VISIBLE);
            binding.masterView.setVisibility(View.GONE);
            actionBar.hide();

            updatePushPaymentUIStatus(PushPaymentStatus.Free, null, 0.0F, 0.0F, null,null, null);
            binding.pushPaymentSymbol.setText(ConfigurationManager.getConfig().getRegisterState().PushPaymentSymbol);
            binding.pushPaymentSymbol.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    getManagerCode(new SingleItemOfDataCallback<Clerk>() {
                        @Override
                        public void onSuccess(Clerk manager) {
                            if(manager != null && manager.IsNonPos == false){
                                Intent intent = new Intent(MainActivity.this, ConfigActivity.class);
                                intent.putExtra("SettingsListType", SettingsListType.Settings.name());
                                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                startActivity(intent);
                            }
                        }

                        @Override
                        public void onFailure(Throwable t) {

                        }
                    });
                    return false;
                }
            });
        } else {
            binding.pushPaymentView.setVisibility(View.GONE);
            binding.masterView.setVisibility(View.VISIBLE);
        }
        prepareViewModel();

        prepareDrawer();

        prepareScanner();

        initKeysFragment();

        prepareTableActions();

        prepareActionsView();
        updateActionsState();

        prepareFunctionsView();

        prepareTransactionView();

        prepareSideNumView();

        if(ConfigurationManager.getConfig().getIsFirstTime()){
            showFirstTimeDialog();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocalManager.setLocale(newBase));
    }


    @Override
    protected void onStart() {
        super.onStart();
        Intent starterIntent = new Intent(this, SignalRService.class);
        bindService(starterIntent, serviceConnection, BIND_AUTO_CREATE | BIND_DEBUG_UNBIND);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if(isServiceBound){
            unbindService(serviceConnection);
        }
    }

    private void prepareDrawer() {

        actionBarDrawerToggle = new ActionBarDrawerToggle(this, binding.drawerLayout, R.string.drawer_open, R.string.drawer_close);

        binding.drawerLayout.addDrawerListener(actionBarDrawerToggle);

        actionBarDrawerToggle.syncState();

        actionBar.setDisplayHomeAsUpEnabled(true);

        nav_view = findViewById(R.id.nav_view);

        if(mainViewModel.haveKnownEFTDevice()) {
            nav_view.getMenu().findItem(R.id.miEndOfDayEFT).setVisible(true);
        }

        if(ConfigurationManager.getConfig().getRegisterState().IsPushPayment) {
            binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            actionBarDrawerToggle.setDrawerIndicatorEnabled(false);
        }else{
            binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            actionBarDrawerToggle.setDrawerIndicatorEnabled(true);
        }

        nav_view.setNavigationItemSelectedListener(menuItem -> {
            
            if (menuItem.getItemId() == R.id.miSales) {
                binding.drawerLayout.closeDrawer(GravityCompat.START, true);
                return true;
            }

            if (menuItem.getItemId() == R.id.miOrders) {
                binding.drawerLayout.closeDrawer(GravityCompat.START, true);
                showOrdersDialog();
                return true;
            }

            if (menuItem.getItemId() == R.id.miElectronicJournal) {
                binding.drawerLayout.closeDrawer(GravityCompat.START, true);
                //Go to the report Viewer
                showEJReportViewerDialog();

                return true;
            }

            if (menuItem.getItemId() == R.id.miXReport) {
                DialogInterface.OnClickListener dialogClickListener = (dialog, which) -> {
                    switch (which) {
                        case DialogInterface.BUTTON_POSITIVE:
                            createZReportWithManagerPermissionCheck(false);
                            dialog.dismiss();
                            break;
                        case DialogInterface.BUTTON_NEGATIVE:
                            //No button clicked
                            dialog.dismiss();
                            break;
                    }
                };
                binding.drawerLayout.closeDrawer(GravityCompat.START, true);
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(getResources().getString(R.string.app_name)).setMessage(getResources().getString(R.string.activity_main_message_sureToGenerateXReport)).setPositiveButton(getResources().getString(R.string.global_yes), dialogClickListener)
                        .setNegativeButton(getResources().getString(R.string.global_no), dialogClickListener).show();
                return true;
            }

            if (menuItem.getItemId() == R.id.miZReport) {
                DialogInterface.OnClickListener dialogClickListener = (dialog, which) -> {
                    switch (which) {
                        case DialogInterface.BUTTON_POSITIVE:
                            createZReportWithManagerPermissionCheck(true);
                            dialog.dismiss();
                            break;
                        case DialogInterface.BUTTON_NEGATIVE:
                            //No button clicked
                            dialog.dismiss();
                            break;
                    }
                };
                binding.drawerLayout.closeDrawer(GravityCompat.START, true);
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(getResources().getString(R.string.app_name)).setMessage(getResources().getString(R.string.activity_main_message_sureToGenerateZReport)).setPositiveButton(getResources().getString(R.string.global_yes), dialogClickListener)
                        .setNegativeButton(getResources().getString(R.string.global_no), dialogClickListener).show();
                return true;
            }

            if (menuItem.getItemId() == R.id.miShowZReports) {
                binding.drawerLayout.closeDrawer(GravityCompat.START, true);
                showZReportListDialogWithManagerPermissionCheck();
                return true;
            }

            if (menuItem.getItemId() == R.id.miEndOfDayEFT) {
                mainViewModel.sendEndOfDayEFT(this);
                return true;
            }

            if (menuItem.getItemId() == R.id.miProducts) {
                if((Object) this instanceof ConfigActivity){
                    return true;
                }
                Intent intent = new Intent(this, ConfigActivity.class);
                intent.putExtra("SettingsListType", SettingsListType.Products.name());
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
                return true;
            }

            if (menuItem.getItemId() == R.id.miUsers) {
                if((Object) this instanceof ConfigActivity){
                    return true;
                }
                Intent intent = new Intent(this, ConfigActivity.class);
                intent.putExtra("SettingsListType", SettingsListType.Users.name());
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
                return true;
            }

            if (menuItem.getItemId() == R.id.miSeldatecOrders) {
                if((Object) this instanceof ConfigActivity){
                    return true;
                }
                Intent intent = new Intent(this, ConfigActivity.class);
                intent.putExtra("SettingsListType", SettingsListType.SeldatecOrders.name());
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
                return true;
            }

            if (menuItem.getItemId() == R.id.miSettings) {
                if((Object) this instanceof ConfigActivity){
                    return true;
                }
                Intent intent = new Intent(this, ConfigActivity.class);
                intent.putExtra("SettingsListType", SettingsListType.Settings.name());
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
                return true;
            }

            if (menuItem.getItemId() == R.id.miHelp) {
                try {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://help.example/support"));
                    startActivity(browserIntent);
                }catch (Exception exception){
                    Toast.makeText(this, "Unable to reach url", Toast.LENGTH_LONG).show();
                }
                return true;
            }

            if (menuItem.getItemId() == R.id.miFeedback) {
                showFeedbackDialog();
                return true;
            }
            return false;
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        GeneralInfo.LastUsed = System.currentTimeMillis();
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_master, menu);

        if (!PosApplication.isProduction)
            menu.findItem(R.id.action_editMode).setVisible(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            menu.setGroupDividerEnabled(true);
        } else {
            MenuCompat.setGroupDividerEnabled(menu, true);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (actionBarDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        // Handle menu item selection
        switch (item.getItemId()) {
            case R.id.action_close:
                Misctool.closeApplication(this);
                break;
            case R.id.action_logout:
                Intent intent = new Intent(this, ClerkLoginActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.action_editMode:
                item.setChecked(!item.isChecked());
                keysFragment.setEditKeysMode(item.isChecked());
                setEditFunctionsMode(item.isChecked());
                if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    actionBar.getCustomView().findViewById(R.id.llTransactionActionBar).setVisibility(item.isChecked() ? View.GONE : View.VISIBLE);
                }
                break;
            case R.id.action_updatedata:
                final CustomProgressDialog dialog = new CustomProgressDialog(this);
                dialog.setMessage(getResources().getString(R.string.global_serverUpdateData_message));
                dialog.setIndeterminate(true);
                dialog.setCancelable(false);
                dialog.show();
                final int value = 0;
                int[] currentValue = new int[]{value};
                SyncLocalDatabase syncDatabase = new SyncLocalDatabase(this, new SyncLocalDatabaseCallback() {
                    @Override
                    public void OnProgressUpdate(int value) {
                        updatingFunctionKeys = true;
                        currentValue[0] += value;
                        dialog.setMessage(getResources().getString(R.string.global_serverUpdateData_messagePercent, String.valueOf(currentValue[0] + "%")));
                    }

                    @Override
                    public void onSuccess() {
                        updatingFunctionKeys = false;
                        if(dialog.isShowing()){
                            dialog.setMessage(getResources().getString(R.string.global_serverUpdateData_messageSuccess));
                        }
                        runOnUiThread(() -> {
                            if(dialog.isShowing()) {
                                dialog.dismiss(2000L);
                            }
                        });
                    }

                    @Override
                    public void onFailure(Exception ex) {
                        updatingFunctionKeys = false;
                        runOnUiThread(() -> {
                            if(dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.global_serverUpdateData_messageError),
                                    Toast.LENGTH_LONG).show();
                        });
                    }
                });
                syncDatabase.start();
                break;
            case R.id.action_forceUnlockTable:
                forceUnlockTable();
                break;
            case R.id.action_cashin:
                showPoraDialog(mainViewModel.getCashIn());
                break;
            case R.id.action_cashout:
                showPoraDialog(mainViewModel.getCashOut());
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.getAction() != null && intent.getAction().equals("fi.seita.action.TRANSACTION_COMPLETED")) {
            CastlesInternalTransactionResponse response = new CastlesInternalTransactionResponse();
            Bundle extras = intent.getExtras();
            if (extras != null) {
                for (String key : extras.keySet()) {
                    try {
                        Mapper.setFieldValue(response, key, extras.get(key) != null ? extras.get(key).toString() : null);
                    }
                    catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                if(response.Outcome != null && response.Outcome.equals("Accepted")) {
                    if (ConfigurationManager.getConfig().getRegisterState().IsPushPayment) {
                        TenderDialogViewModel tenderViewModel = new ViewModelProvider(this).get(TenderDialogViewModel.class);

                        updatePushPaymentUIStatus(PushPaymentStatus.Free,
                                null,
                                0.0F,
                                0.0F,
                                null,
                                null,
                                null);

                        onCastlesInternalResponse(tenderViewModel, this, response);
                    } else {
                        FragmentManager fm = this.getSupportFragmentManager();
                        Fragment tenderRequestFragment = fm.findFragmentByTag("TENDER_REQUEST_TAG");
                        Fragment tenderRefundRequestFragment = fm.findFragmentByTag("TENDER_REFUND_REQUEST_TAG");
                        if (tenderRequestFragment == null && tenderRefundRequestFragment == null) {
                            return;
                        }
                        if (tenderRequestFragment != null) {
                            ((TenderDialog) tenderRequestFragment).onCastlesInternalResponse(response);
                        } else if (tenderRefundRequestFragment != null) {
                            ((TenderDialog) tenderRefundRequestFragment).onCastlesInternalResponse(response);
                        }
                    }
                }
                else{
                    if (ConfigurationManager.getConfig().getRegisterState().IsPushPayment) {

                        TenderDialogViewModel tenderViewModel = new ViewModelProvider(this).get(TenderDialogViewModel.class);

                        updatePushPaymentUIStatus(PushPaymentStatus.Failed,
                                tenderViewModel.castlesInternalTenderItem,
                                tenderViewModel.castlesInternalAmount,
                                tenderViewModel.castlesInternalTipAmount,
                                tenderViewModel.castlesInternalCustomer,
                                tenderViewModel.castlesInternalVoucherCode,
                                tenderViewModel.castlesInternalRegisterState);
                    }
                    else{
                        CustomToast.makeText(this, getResources().getString(R.string.dialog_Tender_message_paymentWasUnsuccessful), Toast.LENGTH_LONG).show();
                    }
                }
            }

            setIntent(intent);
        }
        else if( intent.getAction() != null && intent.getAction().equals(NotificationHelper.ACTION_ID_PUSH_PAYMENT_BACK)){
            ShowPushPaymentRegistersDialog();
        }

        ConfigurationManager.getConfig().getUseNFCForTables();
    }

}
