/*
 * Shows a full-screen dialog listing the Z report headers of the configured branch, newest-first
 * by the header's own ordering. After the view is created, it sizes the root to the screen and
 * builds the RecyclerView and adapter. Only then does it request all headers from the repository,
 * so the success callback always finds an adapter to fill. Tapping a row opens a viewer dialog for
 * that report's Z count.
 */
package com.zalvador.pos.ui.reports.zreport;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.zalvador.pos.R;
import com.zalvador.pos.configuration.ConfigurationManager;
import com.zalvador.pos.databinding.DialogZreportListBinding;
import com.zalvador.pos.dataservices.backoffice.models.reports.ZReport;
import com.zalvador.pos.dataservices.backoffice.models.reports.ZReportHeader;
import com.zalvador.pos.repository.backoffice.reports.ZReportRepo;
import com.zalvador.pos.repository.callbacks.CollectionOfDataCallback;
import com.zalvador.pos.ui.base.BaseDialog;
import com.zalvador.pos.utilities.ViewsUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ZreportListDialog extends BaseDialog {
    private DialogZreportListBinding binding = null;
    private ZReportRepo zReportRepo;
    /**
     * The request code and key strings are public so callers can open this dialog and match its
     * fragment result.
     */
    public static final String FIND_ZREPORT_LIST_REQUEST_CODE = "26000";

    public static final String FIND_ZREPORT_LIST_REQUEST_TAG = "FIND_ZREPORT_LIST_REQUEST_TAG";
    public static final String FIND_ZREPORT_LIST_RESULT_KEY = "FIND_ZREPORT_LIST_RESULT_KEY";
    public static final String FIND_ZREPORT_LIST_MODEL_RESULT_KEY = "FIND_ZREPORT_LIST_MODEL_RESULT_KEY";


    public ZreportListDialog() {
    }

    public static ZreportListDialog newInstance() {
        return new ZreportListDialog();
    }


    private ZReportListAdapter adZReportHeader;


    /**
     * Must run after onCreateView and while a view exists, since it reads getView() and the
     * binding. The list's minimum size is copied from the layout's rootLayout view.
     */
    private void prepareZReportHeaderView(){
        binding.rvZReportHeader.setMinimumWidth(getView().findViewById(R.id.rootLayout).getMinimumWidth());
        binding.rvZReportHeader.setMinimumHeight(getView().findViewById(R.id.rootLayout).getMinimumHeight());

        binding.rvZReportHeader.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // Fixed size tells RecyclerView that content changes do not resize the list itself, which
        // saves a full relayout on each update.
        binding.rvZReportHeader.setHasFixedSize(true);
        adZReportHeader = new ZReportListAdapter();
        binding.rvZReportHeader.setAdapter(adZReportHeader);
        adZReportHeader.setOnItemClickListener(item -> {
            if (item == null) {
                return;
            }
            // The class list and value list are matched by position: int takes the tapped header's
            // ZCount, ZReport is passed as null, and the boolean is true. The result listener is
            // empty, so nothing comes back from the viewer.
            ViewsUtils.showDialogFragment(getParentFragmentManager(), this, "ZREPORT_VIEWER_REQUEST_TAG",
                    "27000", ZreportViewerDialog.class,
                    Arrays.asList(new Class[]{
                            int.class,
                            ZReport.class,
                            boolean.class}),
                    Arrays.asList(new Object[]{
                            item.ZCount,
                            null,
                            true}),
                    (requestKey, result) -> {
                    });
        });
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Applies the shared window animation style to the dialog's enter and exit.
        dialog.getWindow().getAttributes().windowAnimations = R.style.MyAnimation_Window;
        return dialog;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_zreport_list, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Raw screen pixels become the root's minimum size, so on a 1080x1920 display the dialog
        // asks for at least 1080x1920.
        int width = getActivity().getResources().getDisplayMetrics().widthPixels;
        int height = getActivity().getResources().getDisplayMetrics().heightPixels;

        binding.getRoot().setMinimumWidth(width);
        binding.getRoot().setMinimumHeight(height);

        // Built here instead of in onCreate because it needs an attached activity for the
        // application context.
        zReportRepo = new ZReportRepo(requireActivity().getApplication());

        // Must come before GetAll, because the success callback uses adZReportHeader and would
        // fail on a null adapter.
        prepareZReportHeaderView();

        // Only headers for the branch Id in the current configuration are requested.
        zReportRepo.GetAll(ConfigurationManager.getConfig().getBranch().Id, new CollectionOfDataCallback<ZReportHeader>() {
            @Override
            public void onSuccess(List<ZReportHeader> data) {
                // A null result becomes an empty list, so the sort and setItems below still run
                // and the list shows no rows.
                if(data == null){
                    data = new ArrayList<>();
                }
                // reverseOrder uses ZReportHeader's natural ordering, so headers must be
                // Comparable. The sort reverses that order in place.
                Collections.sort(data, Collections.reverseOrder());
                adZReportHeader.setItems(data);
                // Replays the RecyclerView's layout animation on its next layout pass, so the
                // newly loaded rows animate in.
                binding.rvZReportHeader.scheduleLayoutAnimation();
            }

            // On failure the list keeps its empty initial state and no message is shown.
            @Override
            public void onFailure(Throwable t) {

            }
        });

        binding.btClose.setOnClickListener(v -> {
            dismiss();
        });
    }

    private void showZReportViewerDialog(ZReport zReport){


    }
}
