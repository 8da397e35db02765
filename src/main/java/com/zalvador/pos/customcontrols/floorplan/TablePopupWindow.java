/*
 * Shows a pop-up panel for one floor-plan table. The constructor inflates the layout, sizes the
 * window from the orientation setting, fills the name, chairs, active time, total and clerk labels
 * from the ClickableTable, and wires the close button and the action buttons. Each action button
 * passes the table to the listener given through setOnTableActionClickListener and then dismisses
 * the window. The list of transaction lines is filled later through setCurrentTransaction, which
 * relies on the RecyclerView and adapter that the constructor has already prepared.
 */
package com.zalvador.pos.customcontrols.floorplan;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvador.pos.R;
import com.zalvador.pos.adapters.transaction.ViewerTransactionItemAdapter;
import com.zalvador.pos.business.transaction.models.TransactionItemDto;
import com.zalvador.pos.business.transaction.models.TransactionViewerDto;
import com.zalvador.pos.configuration.ConfigurationManager;
import com.zalvador.pos.localdata.models.Clerk;
import com.zalvador.pos.utilities.NumberUtils;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.List;

public class TablePopupWindow extends PopupWindow {
    private Context mContext;
    private View mContentView;

    RecyclerView rvTransactionItem;
    private OnTableActionClickListener onTableActionClickListener;
    public void setOnTableActionClickListener(OnTableActionClickListener onTableActionClickListener){
        this.onTableActionClickListener = onTableActionClickListener;
    }
    TransactionViewerDto transactionViewer;

    private ClickableTable table;
    private ViewerTransactionItemAdapter adTransactionItem;
    private List<Clerk> clerksList;

    /**
     * Call this only after construction, because it uses the adapter made in
     * prepareTransactionItemView. A null transactionViewer or a null Lines list throws here.
     */
    public void setCurrentTransaction(TransactionViewerDto transactionViewer){
        this.transactionViewer = transactionViewer;
        adTransactionItem.setItems(transactionViewer.Lines);
        // The target is Lines.size(), one past the last index, so the list scrolls toward its end.
        // With 3 lines the target is position 3.
        rvTransactionItem.smoothScrollToPosition(transactionViewer.Lines.size());
        rvTransactionItem.invalidate();
    }

    /**
     * Sets up a vertical, non-reversed list with a new adapter. It dereferences rvTransactionItem,
     * so the constructor must look that view up first.
     */
    private void prepareTransactionItemView(){
        rvTransactionItem.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        adTransactionItem = new ViewerTransactionItemAdapter();
        rvTransactionItem.setAdapter(adTransactionItem);

        adTransactionItem.setOnItemClickListener((TransactionItemDto item) -> {
            //Here you can perform actions for item selection
        });
    }

    /**
     * clerks may be null or empty. In that case the clerk label falls back to "-".
     */
    public TablePopupWindow(Context context, List<Clerk> clerks, ClickableTable table) {
        super(context);
        mContext = context;
        this.table = table;
        this.clerksList = clerks;
        mContentView = LayoutInflater.from(context).inflate(R.layout.table_popup_layout, null);
        setContentView(mContentView);
        // In portrait the popup fills the screen. Otherwise it takes 40% of the display width at
        // full height, so a display 1920 px wide gives a width of 768 px.
        if(ConfigurationManager.getConfig().getPortraitOrientation()) {
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        }
        else {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(displayMetrics);
            setWidth((int) (displayMetrics.widthPixels * 0.4));
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        }

        ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
        colorDrawable.setAlpha(128);
        setBackgroundDrawable(colorDrawable);
        // Being focusable lets the popup take key and touch input ahead of the window beneath it.
        setFocusable(true);
        // Runs on the content view before the popup is shown, so the immersive flags are in place
        // when it appears.
        setFlags(mContentView);
        ((TextView)mContentView.findViewById(R.id.tvTableName)).setText(table.table.Number);
        ((TextView)mContentView.findViewById(R.id.tvChairsNumber)).setText(String.valueOf(table.table.Chairs));

        ((TextView)mContentView.findViewById(R.id.tvActiveTimeValue)).setText(
                table.isTableInUse() && table.pbDetail != null ? String.valueOf(table.pbDetail.getActiveTime()) + " min" : "-");

        ((TextView)mContentView.findViewById(R.id.tvTotalValue)).setText(
                table.isTableInUse() && table.pbDetail != null ? NumberUtils.ConvertAmountToString(table.pbDetail.Balance) : "-");


        // The label stays "-" unless four things hold: the table is in use, it has a pbDetail,
        // that detail names a Clerk, and a clerk in the list has a matching Random value. If
        // several clerks match, the first one wins.
        String clerkString = "-";
        if(table.isTableInUse() && table.pbDetail != null && table.pbDetail.Clerk != null && clerksList != null && clerksList.size() > 0){
            Clerk c = clerksList.stream().filter(x -> x.Random.equals(table.pbDetail.Clerk)).findFirst().orElse(null);
            if(c != null)
                clerkString = c.Name;
        }
        ((TextView)mContentView.findViewById(R.id.tvClerkValue)).setText( clerkString);

        // This lookup must happen before prepareTransactionItemView, which uses the field straight
        // away.
        rvTransactionItem = mContentView.findViewById(R.id.rvTransactionItem);
        prepareTransactionItemView();

        ((FloatingActionButton)mContentView.findViewById(R.id.btClose)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        ((Button) mContentView.findViewById(R.id.btPay)).setEnabled(
                table.isTableInUse() && table.pbDetail != null);

        ((Button) mContentView.findViewById(R.id.btPay)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is forwarded and the popup dismissed only when a listener has been
                // set. With no listener, the popup stays open and nothing happens. The same holds
                // for every action button below.
                if(onTableActionClickListener != null){
                    onTableActionClickListener.onPayClick(table);
                    dismiss();
                }
            }
        });

        ((Button) mContentView.findViewById(R.id.btPrintBill)).setEnabled(
                table.isTableInUse() && table.pbDetail != null);
        ((Button) mContentView.findViewById(R.id.btPrintBill)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onTableActionClickListener != null){
                    onTableActionClickListener.onPrintBillClick(table);
                    dismiss();
                }
            }
        });

        ((Button) mContentView.findViewById(R.id.btCombine)).setEnabled(
                table.isTableInUse() && table.pbDetail != null);
        ((Button) mContentView.findViewById(R.id.btCombine)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onTableActionClickListener != null){
                    onTableActionClickListener.onCombineClick(table);
                    dismiss();
                }
            }
        });

        ((Button) mContentView.findViewById(R.id.btTransfer)).setEnabled(
                table.isTableInUse() && table.pbDetail != null);
        ((Button) mContentView.findViewById(R.id.btTransfer)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onTableActionClickListener != null){
                    onTableActionClickListener.onTransferClick(table);
                    dismiss();
                }
            }
        });

        ((Button) mContentView.findViewById(R.id.btSplit)).setEnabled(
                table.isTableInUse() && table.pbDetail != null);
        ((Button) mContentView.findViewById(R.id.btSplit)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onTableActionClickListener != null){
                    onTableActionClickListener.onSplitClick(table);
                    dismiss();
                }
            }
        });

        // Unlike Pay, Print Bill, Combine, Transfer and Split, this button is never disabled. It
        // works for a free table too; only its label changes.
        Button btAddMore = ((Button) mContentView.findViewById(R.id.btAddMore));

        // An open table with a detail gets the "add more" label. Any other table gets the "add"
        // label.
        if(table.isTableInUse() && table.pbDetail != null){
            btAddMore.setText(mContext.getText(R.string.table_popup_layout_btAddMore));
        }else{
            btAddMore.setText(mContext.getText(R.string.table_popup_layout_btAddMore_Add));
        }

        btAddMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onTableActionClickListener != null){
                    onTableActionClickListener.onAddMoreClick(table);
                    dismiss();
                }
            }
        });
    }

    /**
     * Hides the status bar and the navigation bar in sticky immersive mode on the content's root
     * view. Window flags are added only when that root already carries window layout params.
     * Otherwise only the visibility flags are applied.
     */
    private void setFlags(View layout) {
        final View container = layout.getRootView();
        container.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN);
        WindowManager.LayoutParams p = (WindowManager.LayoutParams) container.getLayoutParams();
        if (p != null) {
            p.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
            container.setLayoutParams(p);
        }
    }
}
