/*
 * Maps Android layout resource ids and view tags to the data binding classes that bind each
 * layout. A static table turns each R.layout id into a private internal number from 1 to 95.
 * getDataBinder reads the root view's tag and picks one of two switch methods by which block of 50
 * that number falls in. The chosen method compares the tag with the default tag and, for some
 * layouts, the layout-land tag, then constructs the matching binding class. getLayoutId runs the
 * other way, from a tag string to an R.layout id, through a lazily built hash map, and
 * convertBrIdToString and collectDependencies answer the remaining DataBinderMapper queries from
 * fixed data.
 */
package com.zalvador.pos;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalvador.pos.databinding.ActivityAccountConfirmBindingImpl;
import com.zalvador.pos.databinding.ActivityCloudLoginBindingImpl;
import com.zalvador.pos.databinding.ActivityCloudLoginBindingLandImpl;
import com.zalvador.pos.databinding.ActivityConfigBindingImpl;
import com.zalvador.pos.databinding.ActivityConfigBindingLandImpl;
import com.zalvador.pos.databinding.ActivityForgetPasswordBindingImpl;
import com.zalvador.pos.databinding.ActivityMainBindingImpl;
import com.zalvador.pos.databinding.ActivityMainBindingLandImpl;
import com.zalvador.pos.databinding.ActivityMainKioskBindingImpl;
import com.zalvador.pos.databinding.ActivityRegistrationBindingImpl;
import com.zalvador.pos.databinding.ActivityRegistrationBindingLandImpl;
import com.zalvador.pos.databinding.ActivityUpdateUserProfileBindingImpl;
import com.zalvador.pos.databinding.ActivityUpdateUserProfileBindingLandImpl;
import com.zalvador.pos.databinding.ClerkClockinoutDialogBindingImpl;
import com.zalvador.pos.databinding.ClerkLoginPadDialogBindingImpl;
import com.zalvador.pos.databinding.DialogBranchFormBindingImpl;
import com.zalvador.pos.databinding.DialogClerkFormBindingImpl;
import com.zalvador.pos.databinding.DialogCondimentGroupFormBindingImpl;
import com.zalvador.pos.databinding.DialogCondimentsBindingImpl;
import com.zalvador.pos.databinding.DialogCondimentsBindingLandImpl;
import com.zalvador.pos.databinding.DialogCustomAlertBindingImpl;
import com.zalvador.pos.databinding.DialogCustomerDisplayFormBindingImpl;
import com.zalvador.pos.databinding.DialogDepartmentFormBindingImpl;
import com.zalvador.pos.databinding.DialogDiscountBindingImpl;
import com.zalvador.pos.databinding.DialogDiscountFormBindingImpl;
import com.zalvador.pos.databinding.DialogEditKeyBindingImpl;
import com.zalvador.pos.databinding.DialogEditPluLineBindingImpl;
import com.zalvador.pos.databinding.DialogEditPluLineBindingLandImpl;
import com.zalvador.pos.databinding.DialogEjreportViewerBindingImpl;
import com.zalvador.pos.databinding.DialogEjreportViewerBindingLandImpl;
import com.zalvador.pos.databinding.DialogFastfoodLandingBindingImpl;
import com.zalvador.pos.databinding.DialogFeedbackBindingImpl;
import com.zalvador.pos.databinding.DialogFirstTimeBindingImpl;
import com.zalvador.pos.databinding.DialogFloorplanBindingImpl;
import com.zalvador.pos.databinding.DialogGroupFormBindingImpl;
import com.zalvador.pos.databinding.DialogSeldatecPaymentLinkBindingImpl;
import com.zalvador.pos.databinding.DialogKioskCheckoutBindingImpl;
import com.zalvador.pos.databinding.DialogKioskConfirmBindingImpl;
import com.zalvador.pos.databinding.DialogKioskEditPluBindingImpl;
import com.zalvador.pos.databinding.DialogKioskTransactionFailedBindingImpl;
import com.zalvador.pos.databinding.DialogKioskTransactionSuccessBindingImpl;
import com.zalvador.pos.databinding.DialogKitchenDisplayFormBindingImpl;
import com.zalvador.pos.databinding.DialogKitchenTicketStatusBindingImpl;
import com.zalvador.pos.databinding.DialogKpmessageFormBindingImpl;
import com.zalvador.pos.databinding.DialogModifierFormBindingImpl;
import com.zalvador.pos.databinding.DialogOrderDetailBindingImpl;
import com.zalvador.pos.databinding.DialogOrderDisplayFormBindingImpl;
import com.zalvador.pos.databinding.DialogOrderMainBindingImpl;
import com.zalvador.pos.databinding.DialogOrderMainBindingLandImpl;
import com.zalvador.pos.databinding.DialogOverTenderBindingImpl;
import com.zalvador.pos.databinding.DialogPbpadBindingImpl;
import com.zalvador.pos.databinding.DialogPluFormBindingImpl;
import com.zalvador.pos.databinding.DialogPluInfoBindingImpl;
import com.zalvador.pos.databinding.DialogPoraBindingImpl;
import com.zalvador.pos.databinding.DialogPrinterFormBindingImpl;
import com.zalvador.pos.databinding.DialogRefundBindingImpl;
import com.zalvador.pos.databinding.DialogRefundBindingLandImpl;
import com.zalvador.pos.databinding.DialogScannerBindingImpl;
import com.zalvador.pos.databinding.DialogSelectAccountingCustomerBindingImpl;
import com.zalvador.pos.databinding.DialogSelectBranchBindingImpl;
import com.zalvador.pos.databinding.DialogSelectKpmessageBindingImpl;
import com.zalvador.pos.databinding.DialogSelectOpenModifierBindingImpl;
import com.zalvador.pos.databinding.DialogSelectTableBindingImpl;
import com.zalvador.pos.databinding.DialogSelectTipBindingImpl;
import com.zalvador.pos.databinding.DialogSellVoucherBindingImpl;
import com.zalvador.pos.databinding.DialogSplitTableBindingImpl;
import com.zalvador.pos.databinding.DialogSplitTableBindingLandImpl;
import com.zalvador.pos.databinding.DialogTablesBindingImpl;
import com.zalvador.pos.databinding.DialogTablesBindingLandImpl;
import com.zalvador.pos.databinding.DialogTaxFormBindingImpl;
import com.zalvador.pos.databinding.DialogTenderBindingImpl;
import com.zalvador.pos.databinding.DialogTenderFormBindingImpl;
import com.zalvador.pos.databinding.DialogTransactionReceiptBindingImpl;
import com.zalvador.pos.databinding.DialogVoucherInputBindingImpl;
import com.zalvador.pos.databinding.DialogZreportListBindingImpl;
import com.zalvador.pos.databinding.DialogZreportViewerBindingImpl;
import com.zalvador.pos.databinding.FragmentBranchListBindingImpl;
import com.zalvador.pos.databinding.FragmentClerkListBindingImpl;
import com.zalvador.pos.databinding.FragmentCompanyInfoBindingImpl;
import com.zalvador.pos.databinding.FragmentCondimentGroupListBindingImpl;
import com.zalvador.pos.databinding.FragmentDepartmentListBindingImpl;
import com.zalvador.pos.databinding.FragmentDiscountListBindingImpl;
import com.zalvador.pos.databinding.FragmentGroupListBindingImpl;
import com.zalvador.pos.databinding.FragmentKioskKeysBindingImpl;
import com.zalvador.pos.databinding.FragmentKioskLandingBindingImpl;
import com.zalvador.pos.databinding.FragmentKpmessageListBindingImpl;
import com.zalvador.pos.databinding.FragmentModifierListBindingImpl;
import com.zalvador.pos.databinding.FragmentPluKeysBindingImpl;
import com.zalvador.pos.databinding.FragmentPluKeysBindingLandImpl;
import com.zalvador.pos.databinding.FragmentPluListBindingImpl;
import com.zalvador.pos.databinding.FragmentScreenSaverBindingImpl;
import com.zalvador.pos.databinding.FragmentSettingsDesignReceiptBindingImpl;
import com.zalvador.pos.databinding.FragmentTaxListBindingImpl;
import com.zalvador.pos.databinding.FragmentTenderListBindingImpl;
import com.zalvador.pos.databinding.ListBranchRowBindingImpl;
import com.zalvador.pos.databinding.ListClerkRowBindingImpl;
import com.zalvador.pos.databinding.ListCondimentGroupRowBindingImpl;
import com.zalvador.pos.databinding.ListCondimentRowBindingImpl;
import com.zalvador.pos.databinding.ListDepartmentRowBindingImpl;
import com.zalvador.pos.databinding.ListDiscountRowBindingImpl;
import com.zalvador.pos.databinding.ListGroupRowBindingImpl;
import com.zalvador.pos.databinding.ListKpmessageRowBindingImpl;
import com.zalvador.pos.databinding.ListModifierRowBindingImpl;
import com.zalvador.pos.databinding.ListPluRowBindingImpl;
import com.zalvador.pos.databinding.ListTaxRowBindingImpl;
import com.zalvador.pos.databinding.ListTenderRowBindingImpl;
import com.zalvador.pos.databinding.OrderItemBindingImpl;
import com.zalvador.pos.databinding.ZreportListRowBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Extends androidx's DataBinderMapper so that the data binding library can ask this class, by
 * layout id or by tag, for the binding object of any of the 95 layouts listed below. All state is
 * static and is filled in class initializers, so every instance shares the same tables, and
 * nothing in this class writes to them after initialization.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal layout numbers run from 1 to 95 with no gaps, one per layout name however many
   * orientation variants it has. None is 0, because SparseIntArray.get returns 0 for an absent key
   * and getDataBinder treats 0 as no match. The dispatch in getDataBinder computes (id - 1) / 50,
   * so numbers 1 to 50 must have their case in internalGetViewDataBinding0 and 51 to 95 in
   * internalGetViewDataBinding1.
   */
  private static final int LAYOUT_ACTIVITYACCOUNTCONFIRM = 1;

  /**
   * activity_cloud_login is one of the layouts with both a layout and a layout-land tag. Both tags
   * share this single number, and the switch tells them apart by the tag alone.
   */
  private static final int LAYOUT_ACTIVITYCLOUDLOGIN = 2;

  private static final int LAYOUT_ACTIVITYCONFIG = 3;

  private static final int LAYOUT_ACTIVITYFORGETPASSWORD = 4;

  /**
   * The number identifies the layout, not the orientation, so the same value 5 leads to either
   * ActivityMainBindingImpl or ActivityMainBindingLandImpl depending on the tag.
   */
  private static final int LAYOUT_ACTIVITYMAIN = 5;

  private static final int LAYOUT_ACTIVITYMAINKIOSK = 6;

  private static final int LAYOUT_ACTIVITYREGISTRATION = 7;

  private static final int LAYOUT_ACTIVITYUPDATEUSERPROFILE = 8;

  private static final int LAYOUT_CLERKCLOCKINOUTDIALOG = 9;

  private static final int LAYOUT_CLERKLOGINPADDIALOG = 10;

  private static final int LAYOUT_DIALOGBRANCHFORM = 11;

  private static final int LAYOUT_DIALOGCLERKFORM = 12;

  private static final int LAYOUT_DIALOGCONDIMENTGROUPFORM = 13;

  private static final int LAYOUT_DIALOGCONDIMENTS = 14;

  private static final int LAYOUT_DIALOGCUSTOMALERT = 15;

  private static final int LAYOUT_DIALOGCUSTOMERDISPLAYFORM = 16;

  private static final int LAYOUT_DIALOGDEPARTMENTFORM = 17;

  private static final int LAYOUT_DIALOGDISCOUNT = 18;

  private static final int LAYOUT_DIALOGDISCOUNTFORM = 19;

  private static final int LAYOUT_DIALOGEDITKEY = 20;

  private static final int LAYOUT_DIALOGEDITPLULINE = 21;

  private static final int LAYOUT_DIALOGEJREPORTVIEWER = 22;

  private static final int LAYOUT_DIALOGFASTFOODLANDING = 23;

  private static final int LAYOUT_DIALOGFEEDBACK = 24;

  private static final int LAYOUT_DIALOGFIRSTTIME = 25;

  private static final int LAYOUT_DIALOGFLOORPLAN = 26;

  private static final int LAYOUT_DIALOGGROUPFORM = 27;

  /**
   * Paired in the static block and in internalGetViewDataBinding0 with the
   * dialog_seldatec_payment_link layout and DialogSeldatecPaymentLinkBindingImpl, so a search by
   * that layout name finds the put and the case but not this identifier.
   */
  private static final int LAYOUT_DIALOGINZZIIPAYMENTLINK = 28;

  private static final int LAYOUT_DIALOGKIOSKCHECKOUT = 29;

  private static final int LAYOUT_DIALOGKIOSKCONFIRM = 30;

  private static final int LAYOUT_DIALOGKIOSKEDITPLU = 31;

  private static final int LAYOUT_DIALOGKIOSKTRANSACTIONFAILED = 32;

  private static final int LAYOUT_DIALOGKIOSKTRANSACTIONSUCCESS = 33;

  private static final int LAYOUT_DIALOGKITCHENDISPLAYFORM = 34;

  private static final int LAYOUT_DIALOGKITCHENTICKETSTATUS = 35;

  private static final int LAYOUT_DIALOGKPMESSAGEFORM = 36;

  private static final int LAYOUT_DIALOGMODIFIERFORM = 37;

  private static final int LAYOUT_DIALOGORDERDETAIL = 38;

  private static final int LAYOUT_DIALOGORDERDISPLAYFORM = 39;

  private static final int LAYOUT_DIALOGORDERMAIN = 40;

  private static final int LAYOUT_DIALOGOVERTENDER = 41;

  private static final int LAYOUT_DIALOGPBPAD = 42;

  private static final int LAYOUT_DIALOGPLUFORM = 43;

  private static final int LAYOUT_DIALOGPLUINFO = 44;

  private static final int LAYOUT_DIALOGPORA = 45;

  private static final int LAYOUT_DIALOGPRINTERFORM = 46;

  private static final int LAYOUT_DIALOGREFUND = 47;

  private static final int LAYOUT_DIALOGSCANNER = 48;

  private static final int LAYOUT_DIALOGSELECTACCOUNTINGCUSTOMER = 49;

  /**
   * 50 is the last number that (id - 1) / 50 sends to block 0: (50 - 1) / 50 = 49 / 50 = 0 in
   * integer division, so dialog_select_branch is the final case of internalGetViewDataBinding0.
   */
  private static final int LAYOUT_DIALOGSELECTBRANCH = 50;

  /**
   * 51 starts block 1: (51 - 1) / 50 = 1, so this number and every later one has its case in
   * internalGetViewDataBinding1 instead.
   */
  private static final int LAYOUT_DIALOGSELECTKPMESSAGE = 51;

  private static final int LAYOUT_DIALOGSELECTOPENMODIFIER = 52;

  private static final int LAYOUT_DIALOGSELECTTABLE = 53;

  private static final int LAYOUT_DIALOGSELECTTIP = 54;

  private static final int LAYOUT_DIALOGSELLVOUCHER = 55;

  private static final int LAYOUT_DIALOGSPLITTABLE = 56;

  private static final int LAYOUT_DIALOGTABLES = 57;

  private static final int LAYOUT_DIALOGTAXFORM = 58;

  private static final int LAYOUT_DIALOGTENDER = 59;

  private static final int LAYOUT_DIALOGTENDERFORM = 60;

  private static final int LAYOUT_DIALOGTRANSACTIONRECEIPT = 61;

  private static final int LAYOUT_DIALOGVOUCHERINPUT = 62;

  private static final int LAYOUT_DIALOGZREPORTLIST = 63;

  private static final int LAYOUT_DIALOGZREPORTVIEWER = 64;

  private static final int LAYOUT_FRAGMENTBRANCHLIST = 65;

  private static final int LAYOUT_FRAGMENTCLERKLIST = 66;

  private static final int LAYOUT_FRAGMENTCOMPANYINFO = 67;

  private static final int LAYOUT_FRAGMENTCONDIMENTGROUPLIST = 68;

  private static final int LAYOUT_FRAGMENTDEPARTMENTLIST = 69;

  private static final int LAYOUT_FRAGMENTDISCOUNTLIST = 70;

  private static final int LAYOUT_FRAGMENTGROUPLIST = 71;

  private static final int LAYOUT_FRAGMENTKIOSKKEYS = 72;

  private static final int LAYOUT_FRAGMENTKIOSKLANDING = 73;

  private static final int LAYOUT_FRAGMENTKPMESSAGELIST = 74;

  private static final int LAYOUT_FRAGMENTMODIFIERLIST = 75;

  private static final int LAYOUT_FRAGMENTPLUKEYS = 76;

  private static final int LAYOUT_FRAGMENTPLULIST = 77;

  private static final int LAYOUT_FRAGMENTSCREENSAVER = 78;

  private static final int LAYOUT_FRAGMENTSETTINGSDESIGNRECEIPT = 79;

  private static final int LAYOUT_FRAGMENTTAXLIST = 80;

  private static final int LAYOUT_FRAGMENTTENDERLIST = 81;

  private static final int LAYOUT_LISTBRANCHROW = 82;

  private static final int LAYOUT_LISTCLERKROW = 83;

  private static final int LAYOUT_LISTCONDIMENTGROUPROW = 84;

  private static final int LAYOUT_LISTCONDIMENTROW = 85;

  private static final int LAYOUT_LISTDEPARTMENTROW = 86;

  private static final int LAYOUT_LISTDISCOUNTROW = 87;

  private static final int LAYOUT_LISTGROUPROW = 88;

  private static final int LAYOUT_LISTKPMESSAGEROW = 89;

  private static final int LAYOUT_LISTMODIFIERROW = 90;

  private static final int LAYOUT_LISTPLUROW = 91;

  private static final int LAYOUT_LISTTAXROW = 92;

  private static final int LAYOUT_LISTTENDERROW = 93;

  private static final int LAYOUT_ORDERITEM = 94;

  /**
   * 95 is the highest number, and (95 - 1) / 50 = 1 still falls in block 1. A layout numbered 101
   * or above would give block 2, which getDataBinder has no case for, so it would return null for
   * that layout.
   */
  private static final int LAYOUT_ZREPORTLISTROW = 95;

  /**
   * Keyed by R.layout id and valued by the internal numbers above. The constructor argument 95 is
   * the initial capacity and equals the count of puts in the static block, one per layout name.
   * Landscape variants share the R.layout id of their default layout, as InnerLayoutIdLookup
   * shows, and so add no entries here.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(95);

  static {
    // Fills the lookup once, when the class is initialized, before any getDataBinder call can read
    // it. Each R.layout id and each internal number appears exactly once, so the table is
    // one-to-one. Adding a layout takes four matching edits: a constant, a put here, a case in the
    // switch method for its block, and its tags in InnerLayoutIdLookup.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_account_confirm, LAYOUT_ACTIVITYACCOUNTCONFIRM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_cloud_login, LAYOUT_ACTIVITYCLOUDLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_config, LAYOUT_ACTIVITYCONFIG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_forget_password, LAYOUT_ACTIVITYFORGETPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main_kiosk, LAYOUT_ACTIVITYMAINKIOSK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_registration, LAYOUT_ACTIVITYREGISTRATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_update_user_profile, LAYOUT_ACTIVITYUPDATEUSERPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.clerk_clockinout_dialog, LAYOUT_CLERKCLOCKINOUTDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.clerk_login_pad_dialog, LAYOUT_CLERKLOGINPADDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_branch_form, LAYOUT_DIALOGBRANCHFORM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_clerk_form, LAYOUT_DIALOGCLERKFORM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_condiment_group_form, LAYOUT_DIALOGCONDIMENTGROUPFORM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_condiments, LAYOUT_DIALOGCONDIMENTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_custom_alert, LAYOUT_DIALOGCUSTOMALERT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_customer_display_form, LAYOUT_DIALOGCUSTOMERDISPLAYFORM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_department_form, LAYOUT_DIALOGDEPARTMENTFORM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_discount, LAYOUT_DIALOGDISCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_discount_form, LAYOUT_DIALOGDISCOUNTFORM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_edit_key, LAYOUT_DIALOGEDITKEY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_edit_plu_line, LAYOUT_DIALOGEDITPLULINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_ejreport_viewer, LAYOUT_DIALOGEJREPORTVIEWER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_fastfood_landing, LAYOUT_DIALOGFASTFOODLANDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_feedback, LAYOUT_DIALOGFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_first_time, LAYOUT_DIALOGFIRSTTIME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_floorplan, LAYOUT_DIALOGFLOORPLAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_group_form, LAYOUT_DIALOGGROUPFORM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_seldatec_payment_link, LAYOUT_DIALOGINZZIIPAYMENTLINK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_kiosk_checkout, LAYOUT_DIALOGKIOSKCHECKOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_kiosk_confirm, LAYOUT_DIALOGKIOSKCONFIRM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_kiosk_edit_plu, LAYOUT_DIALOGKIOSKEDITPLU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_kiosk_transaction_failed, LAYOUT_DIALOGKIOSKTRANSACTIONFAILED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_kiosk_transaction_success, LAYOUT_DIALOGKIOSKTRANSACTIONSUCCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_kitchen_display_form, LAYOUT_DIALOGKITCHENDISPLAYFORM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_kitchen_ticket_status, LAYOUT_DIALOGKITCHENTICKETSTATUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_kpmessage_form, LAYOUT_DIALOGKPMESSAGEFORM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_modifier_form, LAYOUT_DIALOGMODIFIERFORM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_order_detail, LAYOUT_DIALOGORDERDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_order_display_form, LAYOUT_DIALOGORDERDISPLAYFORM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_order_main, LAYOUT_DIALOGORDERMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_over_tender, LAYOUT_DIALOGOVERTENDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_pbpad, LAYOUT_DIALOGPBPAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_plu_form, LAYOUT_DIALOGPLUFORM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_plu_info, LAYOUT_DIALOGPLUINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_pora, LAYOUT_DIALOGPORA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_printer_form, LAYOUT_DIALOGPRINTERFORM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_refund, LAYOUT_DIALOGREFUND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_scanner, LAYOUT_DIALOGSCANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_select_accounting_customer, LAYOUT_DIALOGSELECTACCOUNTINGCUSTOMER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_select_branch, LAYOUT_DIALOGSELECTBRANCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_select_kpmessage, LAYOUT_DIALOGSELECTKPMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_select_open_modifier, LAYOUT_DIALOGSELECTOPENMODIFIER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_select_table, LAYOUT_DIALOGSELECTTABLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_select_tip, LAYOUT_DIALOGSELECTTIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_sell_voucher, LAYOUT_DIALOGSELLVOUCHER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_split_table, LAYOUT_DIALOGSPLITTABLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_tables, LAYOUT_DIALOGTABLES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_tax_form, LAYOUT_DIALOGTAXFORM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_tender, LAYOUT_DIALOGTENDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_tender_form, LAYOUT_DIALOGTENDERFORM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_transaction_receipt, LAYOUT_DIALOGTRANSACTIONRECEIPT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_voucher_input, LAYOUT_DIALOGVOUCHERINPUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_zreport_list, LAYOUT_DIALOGZREPORTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_zreport_viewer, LAYOUT_DIALOGZREPORTVIEWER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_branch_list, LAYOUT_FRAGMENTBRANCHLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_clerk_list, LAYOUT_FRAGMENTCLERKLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_company_info, LAYOUT_FRAGMENTCOMPANYINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_condiment_group_list, LAYOUT_FRAGMENTCONDIMENTGROUPLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_department_list, LAYOUT_FRAGMENTDEPARTMENTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_discount_list, LAYOUT_FRAGMENTDISCOUNTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_group_list, LAYOUT_FRAGMENTGROUPLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_kiosk_keys, LAYOUT_FRAGMENTKIOSKKEYS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_kiosk_landing, LAYOUT_FRAGMENTKIOSKLANDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_kpmessage_list, LAYOUT_FRAGMENTKPMESSAGELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_modifier_list, LAYOUT_FRAGMENTMODIFIERLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_plu_keys, LAYOUT_FRAGMENTPLUKEYS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_plu_list, LAYOUT_FRAGMENTPLULIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_screen_saver, LAYOUT_FRAGMENTSCREENSAVER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_settings_design_receipt, LAYOUT_FRAGMENTSETTINGSDESIGNRECEIPT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tax_list, LAYOUT_FRAGMENTTAXLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tender_list, LAYOUT_FRAGMENTTENDERLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_branch_row, LAYOUT_LISTBRANCHROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_clerk_row, LAYOUT_LISTCLERKROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_condiment_group_row, LAYOUT_LISTCONDIMENTGROUPROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_condiment_row, LAYOUT_LISTCONDIMENTROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_department_row, LAYOUT_LISTDEPARTMENTROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_discount_row, LAYOUT_LISTDISCOUNTROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_group_row, LAYOUT_LISTGROUPROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_kpmessage_row, LAYOUT_LISTKPMESSAGEROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_modifier_row, LAYOUT_LISTMODIFIERROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_plu_row, LAYOUT_LISTPLUROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_tax_row, LAYOUT_LISTTAXROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_tender_row, LAYOUT_LISTTENDERROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.order_item, LAYOUT_ORDERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.zreport_list_row, LAYOUT_ZREPORTLISTROW);
  }

  /**
   * Builds the binding for internal numbers 1 to 50. Each case checks the view's tag against the
   * exact tag strings for that layout and constructs the matching binding class with the caller's
   * component and view. A tag that matches none of them throws IllegalArgumentException naming the
   * layout and echoing the tag. The tag arrives as an Object, and String.equals returns false for
   * any non-String, so a tag of another type also ends in the exception.
   */
  private final ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component,
      View view, int internalId, Object tag) {
    // internalId arrives already range-checked by getDataBinder, so it lies between 1 and 50, and
    // every such value has a case below.
    switch(internalId) {
      // A layout with only a default variant accepts just one tag string. A view tagged
      // layout-land/activity_account_confirm_0, for example, would throw here, because no
      // landscape binding class is listed for this layout.
      case  LAYOUT_ACTIVITYACCOUNTCONFIRM: {
        if ("layout/activity_account_confirm_0".equals(tag)) {
          return new ActivityAccountConfirmBindingImpl(component, view);
        }
        // Throwing rather than returning null separates a known layout with an unexpected tag from
        // an unknown layout id, which getDataBinder reports by returning null.
        throw new IllegalArgumentException("The tag for activity_account_confirm is invalid. Received: " + tag);
      }
      // Two variants share this number. The tag's folder prefix, layout or layout-land, decides
      // between ActivityCloudLoginBindingImpl and ActivityCloudLoginBindingLandImpl. Since the two
      // strings differ, the order of the checks does not change the result.
      case  LAYOUT_ACTIVITYCLOUDLOGIN: {
        if ("layout/activity_cloud_login_0".equals(tag)) {
          return new ActivityCloudLoginBindingImpl(component, view);
        }
        if ("layout-land/activity_cloud_login_0".equals(tag)) {
          return new ActivityCloudLoginBindingLandImpl(component, view);
        }
        // The message joins the tag with +, which goes through String.valueOf, so a tag of any
        // type shows up through its toString.
        throw new IllegalArgumentException("The tag for activity_cloud_login is invalid. Received: " + tag);
      }
      // Same two-variant pattern as the cloud login case: layout-land/activity_config_0 builds
      // ActivityConfigBindingLandImpl, layout/activity_config_0 builds ActivityConfigBindingImpl,
      // and any other tag throws.
      case  LAYOUT_ACTIVITYCONFIG: {
        if ("layout/activity_config_0".equals(tag)) {
          return new ActivityConfigBindingImpl(component, view);
        }
        if ("layout-land/activity_config_0".equals(tag)) {
          return new ActivityConfigBindingLandImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_config is invalid. Received: " + tag);
      }
      // activity_forget_password, number 4, has a single default tag, so a landscape tag for it
      // matches nothing and throws.
      case  LAYOUT_ACTIVITYFORGETPASSWORD: {
        if ("layout/activity_forget_password_0".equals(tag)) {
          return new ActivityForgetPasswordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_forget_password is invalid. Received: " + tag);
      }
      // Here the landscape tag is tested first. The order does not matter, because a tag can equal
      // at most one of the two strings.
      case  LAYOUT_ACTIVITYMAIN: {
        if ("layout-land/activity_main_0".equals(tag)) {
          return new ActivityMainBindingLandImpl(component, view);
        }
        if ("layout/activity_main_0".equals(tag)) {
          return new ActivityMainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
      }
      // activity_main_kiosk has its own number, 6, and a single tag. It is not a variant of
      // activity_main even though the names share a prefix, because equals compares whole strings,
      // so its tag never succeeds in case 5.
      case  LAYOUT_ACTIVITYMAINKIOSK: {
        if ("layout/activity_main_kiosk_0".equals(tag)) {
          return new ActivityMainKioskBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_main_kiosk is invalid. Received: " + tag);
      }
      // The registration layout follows the two-variant pattern, with the landscape tag checked
      // first.
      case  LAYOUT_ACTIVITYREGISTRATION: {
        if ("layout-land/activity_registration_0".equals(tag)) {
          return new ActivityRegistrationBindingLandImpl(component, view);
        }
        if ("layout/activity_registration_0".equals(tag)) {
          return new ActivityRegistrationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_registration is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYUPDATEUSERPROFILE: {
        if ("layout-land/activity_update_user_profile_0".equals(tag)) {
          return new ActivityUpdateUserProfileBindingLandImpl(component, view);
        }
        if ("layout/activity_update_user_profile_0".equals(tag)) {
          return new ActivityUpdateUserProfileBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_update_user_profile is invalid. Received: " + tag);
      }
      // The tag suffix _0 is part of the string and must match exactly, so a view tagged
      // layout/clerk_clockinout_dialog without the suffix throws.
      case  LAYOUT_CLERKCLOCKINOUTDIALOG: {
        if ("layout/clerk_clockinout_dialog_0".equals(tag)) {
          return new ClerkClockinoutDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for clerk_clockinout_dialog is invalid. Received: " + tag);
      }
      // The component passed to getDataBinder is handed unchanged to the binding constructor, here
      // and in every other case.
      case  LAYOUT_CLERKLOGINPADDIALOG: {
        if ("layout/clerk_login_pad_dialog_0".equals(tag)) {
          return new ClerkLoginPadDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for clerk_login_pad_dialog is invalid. Received: " + tag);
      }
      // Numbers 11 to 27 are dialogs with a single tag each. Their cases differ only in the tag
      // literal, the binding class and the message text.
      case  LAYOUT_DIALOGBRANCHFORM: {
        if ("layout/dialog_branch_form_0".equals(tag)) {
          return new DialogBranchFormBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_branch_form is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGCLERKFORM: {
        if ("layout/dialog_clerk_form_0".equals(tag)) {
          return new DialogClerkFormBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_clerk_form is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGCONDIMENTGROUPFORM: {
        if ("layout/dialog_condiment_group_form_0".equals(tag)) {
          return new DialogCondimentGroupFormBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_condiment_group_form is invalid. Received: " + tag);
      }
      // dialog_condiments has a landscape binding. Unlike activity_main, its default tag is
      // checked first, with the same outcome either way.
      case  LAYOUT_DIALOGCONDIMENTS: {
        if ("layout/dialog_condiments_0".equals(tag)) {
          return new DialogCondimentsBindingImpl(component, view);
        }
        if ("layout-land/dialog_condiments_0".equals(tag)) {
          return new DialogCondimentsBindingLandImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_condiments is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGCUSTOMALERT: {
        if ("layout/dialog_custom_alert_0".equals(tag)) {
          return new DialogCustomAlertBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_custom_alert is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGCUSTOMERDISPLAYFORM: {
        if ("layout/dialog_customer_display_form_0".equals(tag)) {
          return new DialogCustomerDisplayFormBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_customer_display_form is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGDEPARTMENTFORM: {
        if ("layout/dialog_department_form_0".equals(tag)) {
          return new DialogDepartmentFormBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_department_form is invalid. Received: " + tag);
      }
      // dialog_discount, number 18, and dialog_discount_form, number 19, are separate layouts with
      // separate tags. The shorter tag cannot match the longer one, since equals compares whole
      // strings.
      case  LAYOUT_DIALOGDISCOUNT: {
        if ("layout/dialog_discount_0".equals(tag)) {
          return new DialogDiscountBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_discount is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGDISCOUNTFORM: {
        if ("layout/dialog_discount_form_0".equals(tag)) {
          return new DialogDiscountFormBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_discount_form is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGEDITKEY: {
        if ("layout/dialog_edit_key_0".equals(tag)) {
          return new DialogEditKeyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_edit_key is invalid. Received: " + tag);
      }
      // dialog_edit_plu_line: two tags, two binding classes, one internal number, 21.
      case  LAYOUT_DIALOGEDITPLULINE: {
        if ("layout/dialog_edit_plu_line_0".equals(tag)) {
          return new DialogEditPluLineBindingImpl(component, view);
        }
        if ("layout-land/dialog_edit_plu_line_0".equals(tag)) {
          return new DialogEditPluLineBindingLandImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_edit_plu_line is invalid. Received: " + tag);
      }
      // dialog_ejreport_viewer: the landscape tag is tested first. Either tag succeeds, and
      // anything else throws.
      case  LAYOUT_DIALOGEJREPORTVIEWER: {
        if ("layout-land/dialog_ejreport_viewer_0".equals(tag)) {
          return new DialogEjreportViewerBindingLandImpl(component, view);
        }
        if ("layout/dialog_ejreport_viewer_0".equals(tag)) {
          return new DialogEjreportViewerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_ejreport_viewer is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGFASTFOODLANDING: {
        if ("layout/dialog_fastfood_landing_0".equals(tag)) {
          return new DialogFastfoodLandingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_fastfood_landing is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGFEEDBACK: {
        if ("layout/dialog_feedback_0".equals(tag)) {
          return new DialogFeedbackBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_feedback is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGFIRSTTIME: {
        if ("layout/dialog_first_time_0".equals(tag)) {
          return new DialogFirstTimeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_first_time is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGFLOORPLAN: {
        if ("layout/dialog_floorplan_0".equals(tag)) {
          return new DialogFloorplanBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_floorplan is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGGROUPFORM: {
        if ("layout/dialog_group_form_0".equals(tag)) {
          return new DialogGroupFormBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_group_form is invalid. Received: " + tag);
      }
      // The case label is the constant defined as 28, while the tag and binding class use the
      // dialog_seldatec_payment_link name. The switch matches on the value 28 only.
      case  LAYOUT_DIALOGINZZIIPAYMENTLINK: {
        if ("layout/dialog_seldatec_payment_link_0".equals(tag)) {
          return new DialogSeldatecPaymentLinkBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_seldatec_payment_link is invalid. Received: " + tag);
      }
      // The kiosk dialogs, numbers 29 to 33, each accept one default tag.
      case  LAYOUT_DIALOGKIOSKCHECKOUT: {
        if ("layout/dialog_kiosk_checkout_0".equals(tag)) {
          return new DialogKioskCheckoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_kiosk_checkout is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGKIOSKCONFIRM: {
        if ("layout/dialog_kiosk_confirm_0".equals(tag)) {
          return new DialogKioskConfirmBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_kiosk_confirm is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGKIOSKEDITPLU: {
        if ("layout/dialog_kiosk_edit_plu_0".equals(tag)) {
          return new DialogKioskEditPluBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_kiosk_edit_plu is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGKIOSKTRANSACTIONFAILED: {
        if ("layout/dialog_kiosk_transaction_failed_0".equals(tag)) {
          return new DialogKioskTransactionFailedBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_kiosk_transaction_failed is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGKIOSKTRANSACTIONSUCCESS: {
        if ("layout/dialog_kiosk_transaction_success_0".equals(tag)) {
          return new DialogKioskTransactionSuccessBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_kiosk_transaction_success is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGKITCHENDISPLAYFORM: {
        if ("layout/dialog_kitchen_display_form_0".equals(tag)) {
          return new DialogKitchenDisplayFormBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_kitchen_display_form is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGKITCHENTICKETSTATUS: {
        if ("layout/dialog_kitchen_ticket_status_0".equals(tag)) {
          return new DialogKitchenTicketStatusBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_kitchen_ticket_status is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGKPMESSAGEFORM: {
        if ("layout/dialog_kpmessage_form_0".equals(tag)) {
          return new DialogKpmessageFormBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_kpmessage_form is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGMODIFIERFORM: {
        if ("layout/dialog_modifier_form_0".equals(tag)) {
          return new DialogModifierFormBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_modifier_form is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGORDERDETAIL: {
        if ("layout/dialog_order_detail_0".equals(tag)) {
          return new DialogOrderDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_order_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGORDERDISPLAYFORM: {
        if ("layout/dialog_order_display_form_0".equals(tag)) {
          return new DialogOrderDisplayFormBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_order_display_form is invalid. Received: " + tag);
      }
      // dialog_order_main has a landscape variant. With internal number 40 it is handled in this
      // method, since (40 - 1) / 50 = 0.
      case  LAYOUT_DIALOGORDERMAIN: {
        if ("layout-land/dialog_order_main_0".equals(tag)) {
          return new DialogOrderMainBindingLandImpl(component, view);
        }
        if ("layout/dialog_order_main_0".equals(tag)) {
          return new DialogOrderMainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_order_main is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGOVERTENDER: {
        if ("layout/dialog_over_tender_0".equals(tag)) {
          return new DialogOverTenderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_over_tender is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGPBPAD: {
        if ("layout/dialog_pbpad_0".equals(tag)) {
          return new DialogPbpadBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_pbpad is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGPLUFORM: {
        if ("layout/dialog_plu_form_0".equals(tag)) {
          return new DialogPluFormBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_plu_form is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGPLUINFO: {
        if ("layout/dialog_plu_info_0".equals(tag)) {
          return new DialogPluInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_plu_info is invalid. Received: " + tag);
      }
      // dialog_pora, number 45: the tag must be exactly layout/dialog_pora_0.
      case  LAYOUT_DIALOGPORA: {
        if ("layout/dialog_pora_0".equals(tag)) {
          return new DialogPoraBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_pora is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGPRINTERFORM: {
        if ("layout/dialog_printer_form_0".equals(tag)) {
          return new DialogPrinterFormBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_printer_form is invalid. Received: " + tag);
      }
      // dialog_refund: the default tag is checked first, then the landscape tag, both under number
      // 47.
      case  LAYOUT_DIALOGREFUND: {
        if ("layout/dialog_refund_0".equals(tag)) {
          return new DialogRefundBindingImpl(component, view);
        }
        if ("layout-land/dialog_refund_0".equals(tag)) {
          return new DialogRefundBindingLandImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_refund is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGSCANNER: {
        if ("layout/dialog_scanner_0".equals(tag)) {
          return new DialogScannerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_scanner is invalid. Received: " + tag);
      }
      // dialog_select_accounting_customer, number 49, and dialog_select_branch, number 50, are the
      // last two cases of block 0.
      case  LAYOUT_DIALOGSELECTACCOUNTINGCUSTOMER: {
        if ("layout/dialog_select_accounting_customer_0".equals(tag)) {
          return new DialogSelectAccountingCustomerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_select_accounting_customer is invalid. Received: " + tag);
      }
      // Number 51, the next select dialog, is handled by internalGetViewDataBinding1 and not here.
      case  LAYOUT_DIALOGSELECTBRANCH: {
        if ("layout/dialog_select_branch_0".equals(tag)) {
          return new DialogSelectBranchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_select_branch is invalid. Received: " + tag);
      }
    }
    // Reached only if internalId matches no case. getDataBinder sends only 1 to 50 here, and each
    // of those has a case that returns or throws, so this line is not reached from that caller.
    // Java still requires a return on the path after the switch.
    return null;
  }

  /**
   * Builds the binding for internal numbers 51 to 95, with the same rule per case as
   * internalGetViewDataBinding0: return the binding whose tag matches, otherwise throw
   * IllegalArgumentException. Splitting the cases across two methods keeps each switch to at most
   * 50 cases, and getDataBinder chooses between the methods by block number.
   */
  private final ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component,
      View view, int internalId, Object tag) {
    switch(internalId) {
      // 51 is the first number in block 1. The computation (51 - 1) / 50 = 1 in getDataBinder
      // routes it here. The select dialogs continue as kpmessage 51, open modifier 52, table 53
      // and tip 54.
      case  LAYOUT_DIALOGSELECTKPMESSAGE: {
        if ("layout/dialog_select_kpmessage_0".equals(tag)) {
          return new DialogSelectKpmessageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_select_kpmessage is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGSELECTOPENMODIFIER: {
        if ("layout/dialog_select_open_modifier_0".equals(tag)) {
          return new DialogSelectOpenModifierBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_select_open_modifier is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGSELECTTABLE: {
        if ("layout/dialog_select_table_0".equals(tag)) {
          return new DialogSelectTableBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_select_table is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGSELECTTIP: {
        if ("layout/dialog_select_tip_0".equals(tag)) {
          return new DialogSelectTipBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_select_tip is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGSELLVOUCHER: {
        if ("layout/dialog_sell_voucher_0".equals(tag)) {
          return new DialogSellVoucherBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_sell_voucher is invalid. Received: " + tag);
      }
      // dialog_split_table has a landscape binding, and both of its tags map to number 56.
      case  LAYOUT_DIALOGSPLITTABLE: {
        if ("layout/dialog_split_table_0".equals(tag)) {
          return new DialogSplitTableBindingImpl(component, view);
        }
        if ("layout-land/dialog_split_table_0".equals(tag)) {
          return new DialogSplitTableBindingLandImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_split_table is invalid. Received: " + tag);
      }
      // dialog_tables, number 57, follows the same two-tag pattern, with the default tag first.
      case  LAYOUT_DIALOGTABLES: {
        if ("layout/dialog_tables_0".equals(tag)) {
          return new DialogTablesBindingImpl(component, view);
        }
        if ("layout-land/dialog_tables_0".equals(tag)) {
          return new DialogTablesBindingLandImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_tables is invalid. Received: " + tag);
      }
      // dialog_tax_form, number 58. Apart from fragment_plu_keys, the layouts after the two
      // landscape cases above have a single tag.
      case  LAYOUT_DIALOGTAXFORM: {
        if ("layout/dialog_tax_form_0".equals(tag)) {
          return new DialogTaxFormBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_tax_form is invalid. Received: " + tag);
      }
      // dialog_tender, number 59, and dialog_tender_form, number 60, are distinct entries. A view
      // tagged for one never builds the other's binding.
      case  LAYOUT_DIALOGTENDER: {
        if ("layout/dialog_tender_0".equals(tag)) {
          return new DialogTenderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_tender is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGTENDERFORM: {
        if ("layout/dialog_tender_form_0".equals(tag)) {
          return new DialogTenderFormBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_tender_form is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGTRANSACTIONRECEIPT: {
        if ("layout/dialog_transaction_receipt_0".equals(tag)) {
          return new DialogTransactionReceiptBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_transaction_receipt is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGVOUCHERINPUT: {
        if ("layout/dialog_voucher_input_0".equals(tag)) {
          return new DialogVoucherInputBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_voucher_input is invalid. Received: " + tag);
      }
      // The z-report dialogs, numbers 63 and 64, have a single tag each. zreport_list_row, number
      // 95, is a separate layout with its own tag.
      case  LAYOUT_DIALOGZREPORTLIST: {
        if ("layout/dialog_zreport_list_0".equals(tag)) {
          return new DialogZreportListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_zreport_list is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGZREPORTVIEWER: {
        if ("layout/dialog_zreport_viewer_0".equals(tag)) {
          return new DialogZreportViewerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_zreport_viewer is invalid. Received: " + tag);
      }
      // fragment_branch_list opens the run of fragment layouts, numbers 65 to 81. All of them
      // except fragment_plu_keys bind from a single default tag.
      case  LAYOUT_FRAGMENTBRANCHLIST: {
        if ("layout/fragment_branch_list_0".equals(tag)) {
          return new FragmentBranchListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_branch_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCLERKLIST: {
        if ("layout/fragment_clerk_list_0".equals(tag)) {
          return new FragmentClerkListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_clerk_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCOMPANYINFO: {
        if ("layout/fragment_company_info_0".equals(tag)) {
          return new FragmentCompanyInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_company_info is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCONDIMENTGROUPLIST: {
        if ("layout/fragment_condiment_group_list_0".equals(tag)) {
          return new FragmentCondimentGroupListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_condiment_group_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDEPARTMENTLIST: {
        if ("layout/fragment_department_list_0".equals(tag)) {
          return new FragmentDepartmentListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_department_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDISCOUNTLIST: {
        if ("layout/fragment_discount_list_0".equals(tag)) {
          return new FragmentDiscountListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_discount_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTGROUPLIST: {
        if ("layout/fragment_group_list_0".equals(tag)) {
          return new FragmentGroupListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_group_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTKIOSKKEYS: {
        if ("layout/fragment_kiosk_keys_0".equals(tag)) {
          return new FragmentKioskKeysBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_kiosk_keys is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTKIOSKLANDING: {
        if ("layout/fragment_kiosk_landing_0".equals(tag)) {
          return new FragmentKioskLandingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_kiosk_landing is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTKPMESSAGELIST: {
        if ("layout/fragment_kpmessage_list_0".equals(tag)) {
          return new FragmentKpmessageListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_kpmessage_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMODIFIERLIST: {
        if ("layout/fragment_modifier_list_0".equals(tag)) {
          return new FragmentModifierListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_modifier_list is invalid. Received: " + tag);
      }
      // fragment_plu_keys is the only fragment layout here with a landscape binding. The landscape
      // tag is checked first and yields FragmentPluKeysBindingLandImpl.
      case  LAYOUT_FRAGMENTPLUKEYS: {
        if ("layout-land/fragment_plu_keys_0".equals(tag)) {
          return new FragmentPluKeysBindingLandImpl(component, view);
        }
        if ("layout/fragment_plu_keys_0".equals(tag)) {
          return new FragmentPluKeysBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_plu_keys is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPLULIST: {
        if ("layout/fragment_plu_list_0".equals(tag)) {
          return new FragmentPluListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_plu_list is invalid. Received: " + tag);
      }
      // fragment_screen_saver, number 78, accepts one tag.
      case  LAYOUT_FRAGMENTSCREENSAVER: {
        if ("layout/fragment_screen_saver_0".equals(tag)) {
          return new FragmentScreenSaverBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_screen_saver is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSETTINGSDESIGNRECEIPT: {
        if ("layout/fragment_settings_design_receipt_0".equals(tag)) {
          return new FragmentSettingsDesignReceiptBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_settings_design_receipt is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTAXLIST: {
        if ("layout/fragment_tax_list_0".equals(tag)) {
          return new FragmentTaxListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_tax_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTENDERLIST: {
        if ("layout/fragment_tender_list_0".equals(tag)) {
          return new FragmentTenderListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_tender_list is invalid. Received: " + tag);
      }
      // The list row layouts, numbers 82 to 93, each bind from a single default tag.
      case  LAYOUT_LISTBRANCHROW: {
        if ("layout/list_branch_row_0".equals(tag)) {
          return new ListBranchRowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_branch_row is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTCLERKROW: {
        if ("layout/list_clerk_row_0".equals(tag)) {
          return new ListClerkRowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_clerk_row is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTCONDIMENTGROUPROW: {
        if ("layout/list_condiment_group_row_0".equals(tag)) {
          return new ListCondimentGroupRowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_condiment_group_row is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTCONDIMENTROW: {
        if ("layout/list_condiment_row_0".equals(tag)) {
          return new ListCondimentRowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_condiment_row is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTDEPARTMENTROW: {
        if ("layout/list_department_row_0".equals(tag)) {
          return new ListDepartmentRowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_department_row is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTDISCOUNTROW: {
        if ("layout/list_discount_row_0".equals(tag)) {
          return new ListDiscountRowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_discount_row is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTGROUPROW: {
        if ("layout/list_group_row_0".equals(tag)) {
          return new ListGroupRowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_group_row is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTKPMESSAGEROW: {
        if ("layout/list_kpmessage_row_0".equals(tag)) {
          return new ListKpmessageRowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_kpmessage_row is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTMODIFIERROW: {
        if ("layout/list_modifier_row_0".equals(tag)) {
          return new ListModifierRowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_modifier_row is invalid. Received: " + tag);
      }
      // list_plu_row, number 91, is distinct from dialog_plu_form (43), fragment_plu_keys (76) and
      // fragment_plu_list (77). Each has its own number and tag.
      case  LAYOUT_LISTPLUROW: {
        if ("layout/list_plu_row_0".equals(tag)) {
          return new ListPluRowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_plu_row is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTTAXROW: {
        if ("layout/list_tax_row_0".equals(tag)) {
          return new ListTaxRowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_tax_row is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTTENDERROW: {
        if ("layout/list_tender_row_0".equals(tag)) {
          return new ListTenderRowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_tender_row is invalid. Received: " + tag);
      }
      // order_item, number 94, and zreport_list_row, number 95, close the range. 95 is the last
      // value the dispatch can send to block 1.
      case  LAYOUT_ORDERITEM: {
        if ("layout/order_item_0".equals(tag)) {
          return new OrderItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for order_item is invalid. Received: " + tag);
      }
      case  LAYOUT_ZREPORTLISTROW: {
        if ("layout/zreport_list_row_0".equals(tag)) {
          return new ZreportListRowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for zreport_list_row is invalid. Received: " + tag);
      }
    }
    // Every number from 51 to 95 has a case above, so getDataBinder never gets null from this
    // method for a number it found in the lookup table.
    return null;
  }

  /**
   * Entry point for a single root view. It converts the R.layout id to the internal number,
   * requires the view to carry a tag and hands off to one of the two switch methods. It returns
   * null for a layout id not in the table, throws RuntimeException when the view has no tag, and
   * lets the switch methods throw for an unrecognized tag. For example, R.layout.dialog_tender
   * gives 59, and (59 - 1) / 50 = 1, so internalGetViewDataBinding1 builds DialogTenderBindingImpl
   * if the tag is layout/dialog_tender_0.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 when the key is absent, so any layout id that was not put in
    // the static block yields 0 here.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // All stored values are 1 or more, so this test separates known layouts from unknown ones. The
    // unknown case falls through to return null.
    if(localizedLayoutId > 0) {
      // The tag must identify both the resource folder and the layout, because two orientation
      // variants share one R.layout id and only the tag distinguishes them.
      final Object tag = view.getTag();
      // A missing tag fails with RuntimeException before either switch method is called, so they
      // never receive null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Integer division groups internal numbers into blocks of 50: 1 to 50 give 0 and 51 to 100
      // give 1. Because the numbers end at 95, only these two blocks occur.
      switch((localizedLayoutId - 1) / 50) {
        // Block 0 covers internal numbers 1 to 50.
        case 0: {
          return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
        }
        // Block 1 covers 51 to 100, of which only 51 to 95 are in use.
        case 1: {
          return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached for an unknown layout id, and also for a block number with no case, which cannot
    // happen while the highest internal number is 95.
    return null;
  }

  /**
   * Variant for layouts given as an array of root views. It returns null for a null or empty
   * array, looks up the internal number the same way as the single-view method and requires a tag
   * on the first view. The switch that follows has no cases, so for every layout in this table the
   * method ends in return null after the tag check. The only exception it raises itself is the
   * missing-tag RuntimeException.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Checked before views[0] is indexed, which would otherwise throw on a null array or an empty
    // one.
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same convention as the single-view method, where 0 means absent.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read. The other elements of the array are not inspected.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No block number has a case here, so control passes straight to the return below whatever
      // the internal number is.
      switch((localizedLayoutId - 1) / 50) {
      }
    }
    return null;
  }

  /**
   * Works in the reverse direction, turning a tag string such as layout-land/dialog_tables_0 into
   * the R.layout id of dialog_tables. Both orientation tags of a layout yield the same id, and 0
   * means the tag is null or is not one of the 108 known tags.
   */
  @Override
  public int getLayoutId(String tag) {
    // The result 0 for a null tag is the same value returned for an unknown tag, so callers cannot
    // tell the two apart.
    if (tag == null) {
      return 0;
    }
    // First access to InnerLayoutIdLookup triggers its static initializer, so the map is built on
    // the first call to this method, not when this class loads.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The Integer is unboxed only when the lookup found something. HashMap.get returns null for a
    // missing key, and unboxing that null directly would throw NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Maps a binding property id to its name using InnerBrLookup. Only id 0 is known and gives _all.
   * SparseArray.get returns null for any other id, and that null is returned as is.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    // A null result means the id has no name in this mapper.
    return tmpVal;
  }

  /**
   * Reports the other mappers this one depends on: a single mapper from the data binding library's
   * baseAdapters package. A new list and a new mapper instance are created on every call.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The initial capacity of 1 matches the one element added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder for the table from property id to name. As a nested static class, its table is built
   * only when convertBrIdToString first touches it.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 1 covers the single entry put below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // Id 0 is named _all, the only property id this mapper can turn into a name.
      sKeys.put(0, "_all");
    }
  }

  /**
   * Holder for the table from tag to layout read by getLayoutId. Java initializes it on first use,
   * so the map exists only once getLayoutId has been called. In this class the map is only read
   * after its static block, never written.
   */
  private static class InnerLayoutIdLookup {
    /**
     * 108 entries are put below: one tag for each of the 95 layouts, plus 13 layout-land tags. The
     * landscape tags belong to activity_cloud_login, activity_config, activity_main,
     * activity_registration, activity_update_user_profile, dialog_condiments,
     * dialog_edit_plu_line, dialog_ejreport_viewer, dialog_order_main, dialog_refund,
     * dialog_split_table, dialog_tables and fragment_plu_keys.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(108);

    static {
      // Each key here also appears as a tag literal in one of the switch methods, so getLayoutId
      // recognizes exactly the tags that getDataBinder accepts. The values are R.layout ids, not
      // internal numbers.
      sKeys.put("layout/activity_account_confirm_0", R.layout.activity_account_confirm);
      sKeys.put("layout/activity_cloud_login_0", R.layout.activity_cloud_login);
      // Two keys map to one value. The layout and layout-land tags of activity_cloud_login both
      // return R.layout.activity_cloud_login, so getLayoutId cannot tell the variants apart. Only
      // getDataBinder does, by reading the tag itself.
      sKeys.put("layout-land/activity_cloud_login_0", R.layout.activity_cloud_login);
      sKeys.put("layout/activity_config_0", R.layout.activity_config);
      sKeys.put("layout-land/activity_config_0", R.layout.activity_config);
      sKeys.put("layout/activity_forget_password_0", R.layout.activity_forget_password);
      sKeys.put("layout-land/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_main_kiosk_0", R.layout.activity_main_kiosk);
      sKeys.put("layout-land/activity_registration_0", R.layout.activity_registration);
      sKeys.put("layout/activity_registration_0", R.layout.activity_registration);
      sKeys.put("layout-land/activity_update_user_profile_0", R.layout.activity_update_user_profile);
      sKeys.put("layout/activity_update_user_profile_0", R.layout.activity_update_user_profile);
      sKeys.put("layout/clerk_clockinout_dialog_0", R.layout.clerk_clockinout_dialog);
      sKeys.put("layout/clerk_login_pad_dialog_0", R.layout.clerk_login_pad_dialog);
      sKeys.put("layout/dialog_branch_form_0", R.layout.dialog_branch_form);
      sKeys.put("layout/dialog_clerk_form_0", R.layout.dialog_clerk_form);
      sKeys.put("layout/dialog_condiment_group_form_0", R.layout.dialog_condiment_group_form);
      sKeys.put("layout/dialog_condiments_0", R.layout.dialog_condiments);
      sKeys.put("layout-land/dialog_condiments_0", R.layout.dialog_condiments);
      sKeys.put("layout/dialog_custom_alert_0", R.layout.dialog_custom_alert);
      sKeys.put("layout/dialog_customer_display_form_0", R.layout.dialog_customer_display_form);
      sKeys.put("layout/dialog_department_form_0", R.layout.dialog_department_form);
      sKeys.put("layout/dialog_discount_0", R.layout.dialog_discount);
      sKeys.put("layout/dialog_discount_form_0", R.layout.dialog_discount_form);
      sKeys.put("layout/dialog_edit_key_0", R.layout.dialog_edit_key);
      sKeys.put("layout/dialog_edit_plu_line_0", R.layout.dialog_edit_plu_line);
      sKeys.put("layout-land/dialog_edit_plu_line_0", R.layout.dialog_edit_plu_line);
      sKeys.put("layout-land/dialog_ejreport_viewer_0", R.layout.dialog_ejreport_viewer);
      sKeys.put("layout/dialog_ejreport_viewer_0", R.layout.dialog_ejreport_viewer);
      sKeys.put("layout/dialog_fastfood_landing_0", R.layout.dialog_fastfood_landing);
      sKeys.put("layout/dialog_feedback_0", R.layout.dialog_feedback);
      sKeys.put("layout/dialog_first_time_0", R.layout.dialog_first_time);
      sKeys.put("layout/dialog_floorplan_0", R.layout.dialog_floorplan);
      sKeys.put("layout/dialog_group_form_0", R.layout.dialog_group_form);
      // This tag maps to R.layout.dialog_seldatec_payment_link, whose internal number in the other
      // table is 28.
      sKeys.put("layout/dialog_seldatec_payment_link_0", R.layout.dialog_seldatec_payment_link);
      sKeys.put("layout/dialog_kiosk_checkout_0", R.layout.dialog_kiosk_checkout);
      sKeys.put("layout/dialog_kiosk_confirm_0", R.layout.dialog_kiosk_confirm);
      sKeys.put("layout/dialog_kiosk_edit_plu_0", R.layout.dialog_kiosk_edit_plu);
      sKeys.put("layout/dialog_kiosk_transaction_failed_0", R.layout.dialog_kiosk_transaction_failed);
      sKeys.put("layout/dialog_kiosk_transaction_success_0", R.layout.dialog_kiosk_transaction_success);
      sKeys.put("layout/dialog_kitchen_display_form_0", R.layout.dialog_kitchen_display_form);
      sKeys.put("layout/dialog_kitchen_ticket_status_0", R.layout.dialog_kitchen_ticket_status);
      sKeys.put("layout/dialog_kpmessage_form_0", R.layout.dialog_kpmessage_form);
      sKeys.put("layout/dialog_modifier_form_0", R.layout.dialog_modifier_form);
      sKeys.put("layout/dialog_order_detail_0", R.layout.dialog_order_detail);
      sKeys.put("layout/dialog_order_display_form_0", R.layout.dialog_order_display_form);
      sKeys.put("layout-land/dialog_order_main_0", R.layout.dialog_order_main);
      sKeys.put("layout/dialog_order_main_0", R.layout.dialog_order_main);
      sKeys.put("layout/dialog_over_tender_0", R.layout.dialog_over_tender);
      sKeys.put("layout/dialog_pbpad_0", R.layout.dialog_pbpad);
      sKeys.put("layout/dialog_plu_form_0", R.layout.dialog_plu_form);
      sKeys.put("layout/dialog_plu_info_0", R.layout.dialog_plu_info);
      sKeys.put("layout/dialog_pora_0", R.layout.dialog_pora);
      sKeys.put("layout/dialog_printer_form_0", R.layout.dialog_printer_form);
      sKeys.put("layout/dialog_refund_0", R.layout.dialog_refund);
      sKeys.put("layout-land/dialog_refund_0", R.layout.dialog_refund);
      sKeys.put("layout/dialog_scanner_0", R.layout.dialog_scanner);
      sKeys.put("layout/dialog_select_accounting_customer_0", R.layout.dialog_select_accounting_customer);
      sKeys.put("layout/dialog_select_branch_0", R.layout.dialog_select_branch);
      sKeys.put("layout/dialog_select_kpmessage_0", R.layout.dialog_select_kpmessage);
      sKeys.put("layout/dialog_select_open_modifier_0", R.layout.dialog_select_open_modifier);
      sKeys.put("layout/dialog_select_table_0", R.layout.dialog_select_table);
      sKeys.put("layout/dialog_select_tip_0", R.layout.dialog_select_tip);
      sKeys.put("layout/dialog_sell_voucher_0", R.layout.dialog_sell_voucher);
      sKeys.put("layout/dialog_split_table_0", R.layout.dialog_split_table);
      sKeys.put("layout-land/dialog_split_table_0", R.layout.dialog_split_table);
      sKeys.put("layout/dialog_tables_0", R.layout.dialog_tables);
      sKeys.put("layout-land/dialog_tables_0", R.layout.dialog_tables);
      sKeys.put("layout/dialog_tax_form_0", R.layout.dialog_tax_form);
      sKeys.put("layout/dialog_tender_0", R.layout.dialog_tender);
      sKeys.put("layout/dialog_tender_form_0", R.layout.dialog_tender_form);
      sKeys.put("layout/dialog_transaction_receipt_0", R.layout.dialog_transaction_receipt);
      sKeys.put("layout/dialog_voucher_input_0", R.layout.dialog_voucher_input);
      sKeys.put("layout/dialog_zreport_list_0", R.layout.dialog_zreport_list);
      sKeys.put("layout/dialog_zreport_viewer_0", R.layout.dialog_zreport_viewer);
      sKeys.put("layout/fragment_branch_list_0", R.layout.fragment_branch_list);
      sKeys.put("layout/fragment_clerk_list_0", R.layout.fragment_clerk_list);
      sKeys.put("layout/fragment_company_info_0", R.layout.fragment_company_info);
      sKeys.put("layout/fragment_condiment_group_list_0", R.layout.fragment_condiment_group_list);
      sKeys.put("layout/fragment_department_list_0", R.layout.fragment_department_list);
      sKeys.put("layout/fragment_discount_list_0", R.layout.fragment_discount_list);
      sKeys.put("layout/fragment_group_list_0", R.layout.fragment_group_list);
      sKeys.put("layout/fragment_kiosk_keys_0", R.layout.fragment_kiosk_keys);
      sKeys.put("layout/fragment_kiosk_landing_0", R.layout.fragment_kiosk_landing);
      sKeys.put("layout/fragment_kpmessage_list_0", R.layout.fragment_kpmessage_list);
      sKeys.put("layout/fragment_modifier_list_0", R.layout.fragment_modifier_list);
      // fragment_plu_keys contributes two keys, the last of the 13 landscape tags in this table.
      sKeys.put("layout-land/fragment_plu_keys_0", R.layout.fragment_plu_keys);
      sKeys.put("layout/fragment_plu_keys_0", R.layout.fragment_plu_keys);
      sKeys.put("layout/fragment_plu_list_0", R.layout.fragment_plu_list);
      sKeys.put("layout/fragment_screen_saver_0", R.layout.fragment_screen_saver);
      sKeys.put("layout/fragment_settings_design_receipt_0", R.layout.fragment_settings_design_receipt);
      sKeys.put("layout/fragment_tax_list_0", R.layout.fragment_tax_list);
      sKeys.put("layout/fragment_tender_list_0", R.layout.fragment_tender_list);
      sKeys.put("layout/list_branch_row_0", R.layout.list_branch_row);
      sKeys.put("layout/list_clerk_row_0", R.layout.list_clerk_row);
      sKeys.put("layout/list_condiment_group_row_0", R.layout.list_condiment_group_row);
      sKeys.put("layout/list_condiment_row_0", R.layout.list_condiment_row);
      sKeys.put("layout/list_department_row_0", R.layout.list_department_row);
      sKeys.put("layout/list_discount_row_0", R.layout.list_discount_row);
      sKeys.put("layout/list_group_row_0", R.layout.list_group_row);
      sKeys.put("layout/list_kpmessage_row_0", R.layout.list_kpmessage_row);
      sKeys.put("layout/list_modifier_row_0", R.layout.list_modifier_row);
      sKeys.put("layout/list_plu_row_0", R.layout.list_plu_row);
      sKeys.put("layout/list_tax_row_0", R.layout.list_tax_row);
      sKeys.put("layout/list_tender_row_0", R.layout.list_tender_row);
      sKeys.put("layout/order_item_0", R.layout.order_item);
      // Final entry, for the layout with internal number 95 in the other table. The count of keys
      // put here, 108, equals the map's constructor argument.
      sKeys.put("layout/zreport_list_row_0", R.layout.zreport_list_row);
    }
  }
}
