/*
 * Shows a full-height popup for one register's pushed payment: a title with its table or
 * transaction number, the sending clerk's name, the transaction lines and total. Pay, Open locally
 * and Cancel transaction buttons are enabled according to which of the register's numbers are
 * present. Each button passes the register state to the listener and then dismisses the popup. The
 * constructor builds everything from the register state. setCurrentTransaction can then be called
 * to fill the line list and total, because it relies on the adapter that the constructor creates.
 */
package com.zalvador.pos.ui.tenders;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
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
import com.zalvador.pos.business.transaction.models.TransactionViewerDto;
import com.zalvador.pos.configuration.ConfigurationManager;
import com.zalvador.pos.dataservices.onlinepos.models.RegisterState;
import com.zalvador.pos.localdata.models.Clerk;
import com.zalvador.pos.utilities.NumberUtils;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.List;

public class PushPaymentPopupWindow extends PopupWindow {
    private Context mContext;
    private View mContentView;
    TransactionViewerDto transactionViewer;
    RecyclerView rvTransactionItem;
    private ViewerTransactionItemAdapter adTransactionItem;
    private List<Clerk> clerksList;
    /**
     * Receives the three button actions. If it is never set, those buttons do nothing and the
     * popup stays open.
     */
    private OnPushPaymentActionClickListener onPushPaymentActionClickListener;
    public void setOnPushPaymentActionClickListener(OnPushPaymentActionClickListener listener){
        onPushPaymentActionClickListener = listener;
    }

    /**
     * Refreshes the total text and replaces the adapter's lines. It then scrolls toward the end of
     * the list so the newest line comes into view. It needs the adapter created in
     * prepareTransactionItemView, so it must only be called after construction.
     */
    public void setCurrentTransaction(TransactionViewerDto viewerDto){
        transactionViewer = viewerDto;
        TextView _textView = mContentView.findViewById(R.id.tvTotalValue);
        String amount = transactionViewer != null ? NumberUtils.ConvertAmountToString(transactionViewer.Total) : "-";
        _textView.setText(amount);
        adTransactionItem.setItems(transactionViewer.Lines);
        rvTransactionItem.smoothScrollToPosition(transactionViewer.Lines.size());
        rvTransactionItem.invalidate();
    }

    /**
     * Sets up a vertical list with an adapter. The adapter's item click handler is left empty, so
     * tapping a line does nothing.
     */
    private void prepareTransactionItemView(){
        rvTransactionItem.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        adTransactionItem = new ViewerTransactionItemAdapter();
        rvTransactionItem.setAdapter(adTransactionItem);
        adTransactionItem.setOnItemClickListener(item -> {

        });
    }

    public PushPaymentPopupWindow(Context context, List<Clerk> clerks, RegisterState registerState){
        super(context);
        mContext = context;
        clerksList = clerks;
        // The layout is inflated without a parent, so sizing comes from the setWidth and setHeight
        // calls below, not from the layout's root params.
        mContentView = LayoutInflater.from(context).inflate(R.layout.push_payment_popup_layout, null);
        setContentView(mContentView);

        var _portrait = ConfigurationManager.getConfig().getPortraitOrientation();

        // Portrait fills the screen. Landscape keeps full height but takes 40% of the display
        // width, so a 1920 px wide display gives a 768 px wide popup.
        if(_portrait){
            this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        }else {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics displaymetrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(displaymetrics);
            this.setWidth((int) (displaymetrics.widthPixels * 0.4));
            this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        }

        Drawable drawable = new ColorDrawable(Color.TRANSPARENT);
        drawable.setAlpha(128);
        // A non-null background drawable is set together with focusable. Focusable lets the popup
        // take key and touch focus, so it can be dismissed by a touch outside or by back.
        this.setBackgroundDrawable(drawable);
        this.setFocusable(true);

        setFlags(mContentView);

        TextView _textViewTitle =  mContentView.findViewById(R.id.tvTitle);
        TextView _textViewTitleValue =  mContentView.findViewById(R.id.tvTitleValue);
        // A non-blank table number takes priority for the title. Otherwise the transaction number
        // is shown.
        if(registerState.PbNumberInProgress != null && registerState.PbNumberInProgress.trim().length() > 0){
            _textViewTitle.setText(R.string.push_payment_popup_layout_tvTitle_Table);
            _textViewTitleValue.setText(registerState.PbNumberInProgress);
        }else{
            _textViewTitle.setText(R.string.push_payment_popup_layout_tvTitle_Transaction);
            _textViewTitleValue.setText(String.valueOf(registerState.TransactionNumberInProgress));
        }

        TextView _textViewClerkValue =  mContentView.findViewById(R.id.tvClerkValue);
        String _clerkName = "-";
        // The clerk is matched on its Random key. If there is no sender, no clerk list or no
        // match, the name stays "-".
        if(registerState != null && registerState.SenderClerkRandom != null && clerksList != null && clerksList.size() > 0){
            Clerk _clerk = clerksList.stream().filter(x -> x.Random.equals(registerState.SenderClerkRandom)).findFirst().orElse(null);
            if(_clerk != null) {
                _clerkName = _clerk.Name;
            }
        }
        _textViewClerkValue.setText(_clerkName);

        rvTransactionItem = mContentView.findViewById(R.id.rvTransactionItem);
        prepareTransactionItemView();

        FloatingActionButton btClose = mContentView.findViewById(R.id.btClose);
        btClose.setOnClickListener(view -> dismiss());

        Button btPay = mContentView.findViewById(R.id.btPay);
        // Pay and Cancel need at least one of the two numbers. Open locally, below, needs both the
        // table number and the transaction number.
        btPay.setEnabled(registerState.PbNumberInProgress != null || registerState.TransactionNumberInProgress != null);
        btPay.setOnClickListener(view -> {
            if(onPushPaymentActionClickListener != null){
                onPushPaymentActionClickListener.onPayClick(registerState);
                dismiss();
            }
        });

        Button btOpenLocally = mContentView.findViewById(R.id.btOpenLocally);
        btOpenLocally.setEnabled(registerState.PbNumberInProgress != null && registerState.TransactionNumberInProgress != null);
        btOpenLocally.setOnClickListener(view -> {
            if(onPushPaymentActionClickListener != null){
                onPushPaymentActionClickListener.onOpenLocallyClick(registerState);
                dismiss();
            }
        });

        Button btCancelTransaction = mContentView.findViewById(R.id.btCancelTransaction);
        btCancelTransaction.setEnabled(registerState.PbNumberInProgress != null || registerState.TransactionNumberInProgress != null);
        btCancelTransaction.setOnClickListener(view -> {
            if(onPushPaymentActionClickListener != null){
                onPushPaymentActionClickListener.onCancelTransactionClick(registerState);
                dismiss();
            }
        });
    }

    /**
     * Asks for immersive sticky full-screen mode on the content's root view, hiding the status and
     * navigation bars. The window flags are only added when that root view already carries layout
     * params.
     */
    private void setFlags(View view){
        View decorView = view.getRootView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) decorView.getLayoutParams();

        if (layoutParams != null) {
            layoutParams.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN
                    | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
            decorView.setLayoutParams(layoutParams);
        }
    }
}
