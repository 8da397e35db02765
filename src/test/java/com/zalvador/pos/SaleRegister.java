/*
 * Builds a register ready to sell on: SignedIn fills the back office through the lambda below,
 * syncs, and signs a clerk in. Then the constructor binds the SignalR service and opens
 * MainActivity. The remaining methods drive that screen as a test would: they tap views, dialog
 * views and list rows, scan barcodes as key events, and read the displayed total or the
 * transactions the register has uploaded. Every interaction ends by idling the main looper, so the
 * screen's posted work has run before the test looks at it.
 */
package com.zalvador.pos;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;

import com.zalvador.pos.configuration.ConfigurationManager;
import com.zalvador.pos.networking.signalr.SignalRService;

import org.robolectric.Robolectric;

/**
 * The sale screen's start behind the licence check (SignedIn: the device on the back-office
 * stand-in, the app's own sync, the manager signed in), with what the back office holds for a
 * sale: a 25 % tax, a department, two PLUs with EAN codes, a clerk allowed to give discounts, a 10 %
 * and an open item discount, a pay-in, a pay-out, the gift-card pay-in and voucher settings, the
 * register's state, the two system panels of the keys layout (MASTER, FUNCTIONS), gift-card, camera, void and
 * transaction-discount function keys, and a master key opening a centre panel that holds the key of a PLU sold by weight and a
 * department key opening the department's panel (Tea, with a condiment group offering Lemon); a modifier, an
 * open-price PLU.
 * MainActivity then opens; its licence dialog refuses, as it must here.
 */
public class SaleRegister {
    /**
     * Exposes the SignedIn session, so tests can post further back-office data or read it through
     * the same token.
     */
    public final SignedIn signedIn;
    /**
     * The running sale screen, already past setup and an idle looper when the constructor returns.
     */
    public final MainActivity activity;

    /**
     * Same register with no extra back-office data.
     */
    public SaleRegister(String user) throws Exception {
        this(user, null);
    }

    /** more: what else the test's back office holds (or changes of the above), before the sync. */
    public SaleRegister(String user, SignedIn.BackOffice more) throws Exception {
        // SignedIn runs this lambda after the device and branch exist but before the sync, so
        // everything posted here reaches the local database. r.post carries the branch only in the
        // path, while the static post below also sends it as a BranchofficeId header.
        signedIn = new SignedIn(user, (r, b) -> {
            r.post("/v2/" + b + "/taxes", "{\"Random\":\"t25\",\"Name\":\"VAT 25\",\"Rate\":25}");
            r.post("/v2/" + b + "/departments", "{\"Random\":\"d1\",\"Name\":\"Drinks\",\"DefaultTax1\":true}");
            r.post("/v2/" + b + "/plus/apos", "{\"Random\":\"cola\",\"Name1\":\"Cola\",\"Price1\":20,\"Department\":\"d1\",\"IsDiscountAllowed\":true,\"PluEanNumbers\":[{\"Random\":\"5701\",\"PluNumber\":\"cola\"}]}");
            // Beer has two EAN entries, so scanning either code should ring up the same PLU.
            r.post("/v2/" + b + "/plus/apos", "{\"Random\":\"beer\",\"Name1\":\"Beer\",\"Price1\":40,\"Department\":\"d1\",\"IsDiscountAllowed\":true,\"PluEanNumbers\":[{\"Random\":\"5702\",\"PluNumber\":\"beer\"},{\"Random\":\"57020006\",\"PluNumber\":\"beer\"}]}");
            r.post("/v2/" + b + "/discounts", "{\"Random\":\"ten\",\"Name\":\"10 %\",\"IsItem\":true,\"IsPercentage\":true,\"IsFixed\":true,\"Fixed\":10}");
            r.post("/v2/" + b + "/clerks", "{\"Random\":\"c2\",\"Code\":\"2\",\"LoginCode\":\"2\",\"Name\":\"Server\",\"IsDiscount\":true}");
            r.post("/v2/" + b + "/poras", "{\"Random\":\"in\",\"Name\":\"Float\",\"IsRa\":true}");
            r.post("/v2/" + b + "/poras", "{\"Random\":\"out\",\"Name\":\"Petty cash\",\"IsPo\":true}");
            // An open discount with no amount set, so the amount is entered at sale time, unlike
            // the fixed 10 below.
            r.post("/v2/" + b + "/discounts", "{\"Random\":\"open\",\"Name\":\"Open amount\",\"IsItem\":true,\"IsAmount\":true,\"IsOpen\":true}");
            r.post("/v2/" + b + "/poras", "{\"Random\":\"SELL_VOUCHER\",\"Name\":\"Gift card\"}");
            r.post("/Voucher/" + b + "/settings", "{\"defaultValidity\":12,\"defaultVouchers\":[{\"id\":1,\"name\":\"Gift 100\",\"amount\":100,\"discount\":0}]}");
            // From here on, the panel, key and register-state paths take the branch from a header,
            // so they go through the static post, which also fails on a non-success status.
            post(b, "/registerState/PutRegisterState", "{\"BranchofficeId\":" + b + ",\"RegisterNumber\":1,\"IsPushPayment\":false,\"PushPaymentStatus\":0}");
            post(b, "/poskeys/1/panels", "{\"Number\":1,\"IsSystemDefined\":true,\"LinkId\":\"MASTER\",\"LinkType\":0,\"KeyStyle\":0,\"TargetContainer\":1,\"Rows\":4,\"Columns\":4}");
            post(b, "/poskeys/1/panels", "{\"Number\":2,\"IsSystemDefined\":true,\"LinkId\":\"FUNCTIONS\",\"LinkType\":0,\"KeyStyle\":0,\"TargetContainer\":0,\"Rows\":4,\"Columns\":2}");
            post(b, "/poskeys/1/keys", "{\"PanelNumber\":2,\"Position\":1,\"LinkType\":0,\"LinkId\":\"SELL_GIFT_CARD\",\"Text\":\"Gift card\"}");
            r.post("/v2/" + b + "/plus/apos", "{\"Random\":\"nuts\",\"Name1\":\"Nuts\",\"Price1\":40,\"Department\":\"d1\",\"IsScale\":true}");
            // Panel 3 is opened from the master panel: the key below in panel 1 points at it
            // through LinkPanelNumber 3.
            post(b, "/poskeys/1/panels", "{\"Number\":3,\"LinkType\":8,\"LinkId\":\"WEIGHED\",\"KeyStyle\":0,\"TargetContainer\":1,\"Rows\":3,\"Columns\":3}");
            post(b, "/poskeys/1/keys", "{\"PanelNumber\":1,\"Position\":1,\"LinkType\":8,\"LinkId\":\"WEIGHED\",\"LinkPanelNumber\":3,\"Text\":\"Weighed\"}");
            post(b, "/poskeys/1/keys", "{\"PanelNumber\":3,\"Position\":1,\"LinkType\":3,\"LinkId\":\"nuts\",\"Text\":\"Nuts\"}");
            r.post("/v2/" + b + "/plus/apos", "{\"Random\":\"lemon\",\"Name1\":\"Lemon\",\"Price1\":5,\"Department\":\"d1\",\"IsModifier\":true}");
            // Minimum and maximum are both 1, so a PLU using this group takes exactly one
            // condiment, here Lemon.
            r.post("/v2/" + b + "/condimentgroups", "{\"Number\":1,\"Name\":\"Extras\",\"MinimumCondiments\":1,\"MaximumCondiments\":1}");
            r.post("/v2/" + b + "/condiments", "{\"Number\":1,\"CondimentGroupNumber\":1,\"IsPlu\":true,\"PluNumber\":\"lemon\",\"Position\":1}");
            // Tea has no EAN, so it is reached only through the Drinks key in panel 3, which opens
            // panel 4.
            r.post("/v2/" + b + "/plus/apos", "{\"Random\":\"tea\",\"Name1\":\"Tea\",\"Price1\":30,\"Department\":\"d1\",\"CondimentGroups\":[1]}");
            // Misc has no Price1 because it is an open PLU; its price comes from the sale, and it
            // can be scanned by code 5703.
            r.post("/v2/" + b + "/plus/apos", "{\"Random\":\"misc\",\"Name1\":\"Misc\",\"Department\":\"d1\",\"IsOpenPlu\":true,\"PluEanNumbers\":[{\"Random\":\"5703\",\"PluNumber\":\"misc\"}]}");
            r.post("/v2/" + b + "/modifiers", "{\"Random\":\"ice\",\"Name\":\"No ice\",\"Department\":\"d1\"}");
            r.post("/v2/" + b + "/corrections", "{\"Random\":\"min\",\"Name\":\"Void\",\"Function\":0}");
            post(b, "/poskeys/1/keys", "{\"PanelNumber\":2,\"Position\":2,\"LinkType\":0,\"LinkId\":\"SHOW_SCANNER\",\"Text\":\"Camera\"}");
            post(b, "/poskeys/1/keys", "{\"PanelNumber\":2,\"Position\":3,\"LinkType\":6,\"LinkId\":\"min\",\"Text\":\"Void\"}");
            r.post("/v2/" + b + "/discounts", "{\"Random\":\"tx\",\"Name\":\"Staff 10 %\",\"IsTransaction\":true,\"IsPercentage\":true,\"IsFixed\":true,\"Fixed\":10}");
            post(b, "/poskeys/1/keys", "{\"PanelNumber\":2,\"Position\":4,\"LinkType\":4,\"LinkId\":\"tx\",\"Text\":\"Staff\"}");
            // Panel 4 is tied to department d1. The key posted next, at position 2 of panel 3,
            // opens it.
            post(b, "/poskeys/1/panels", "{\"Number\":4,\"LinkType\":2,\"LinkId\":\"d1\",\"KeyStyle\":0,\"TargetContainer\":1,\"Rows\":3,\"Columns\":3}");
            post(b, "/poskeys/1/keys", "{\"PanelNumber\":3,\"Position\":2,\"LinkType\":2,\"LinkId\":\"d1\",\"LinkPanelNumber\":4,\"Text\":\"Drinks\"}");
            post(b, "/poskeys/1/keys", "{\"PanelNumber\":4,\"Position\":1,\"LinkType\":3,\"LinkId\":\"tea\",\"Text\":\"Tea\"}");
            // Runs last, so a test's own posts can add to the defaults above or replace them,
            // still before the sync.
            if (more != null) more.fill(r, b);
        });
        // The clerk signs in with the code of a clerk allowed to give discounts (J8).
        ConfigurationManager.getConfig().setCurrentClerk(new com.zalvador.pos.repository.localdata.ClerkRepository(PosApplication.appInstance).getActiveByCode("2").get());
        // The app's SignalR service, bound as Android binds it for the screen's onStart.
        android.content.Intent service = new android.content.Intent(PosApplication.appInstance, SignalRService.class);
        // Registers this binder for the intent, so the bindService call the activity makes in
        // onStart gets a live service. It must come before the activity is built.
        shadowOf(PosApplication.appInstance).setComponentNameAndServiceForBindServiceForIntent(service, service.getComponent(),
                Robolectric.buildService(SignalRService.class, service).create().get().onBind(service));
        // setup() takes the activity through create, start and resume.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs whatever the activity posted while starting, such as the licence dialog and its
        // refusal.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Paths of the online POS side name the branch office in a header, as the app's client sends it. */
    public static void post(int branch, String path, String json) throws Exception {
        // The token is the one the device setup stored, so this works only after SignedIn's
        // constructor has run.
        okhttp3.Request request = new okhttp3.Request.Builder().url(com.zalvador.pos.networking.ServerSetting.baseUrl + path)
                .header("Authorization", "Bearer " + ConfigurationManager.getConfig().getToken())
                .header("BranchofficeId", String.valueOf(branch))
                .post(okhttp3.RequestBody.create(json, okhttp3.MediaType.get("application/json"))).build();
        // A non-2xx answer becomes an IllegalStateException naming the path and the status, so a
        // bad seed fails the test at once.
        try (okhttp3.Response response = new okhttp3.OkHttpClient().newCall(request).execute()) {
            if (!response.isSuccessful()) throw new IllegalStateException(path + ": " + response.code());
        }
    }

    /** What the register has uploaded to the stand-in, as the app reads it back. */
    public static String uploaded() throws Exception {
        // Branch id and register number 1 match what the device setup stored in the configuration.
        okhttp3.Request request = new okhttp3.Request.Builder().url(com.zalvador.pos.networking.ServerSetting.baseUrl + "/transactions")
                .header("Authorization", "Bearer " + ConfigurationManager.getConfig().getToken())
                .header("BranchofficeId", String.valueOf(ConfigurationManager.getConfig().getBranch().Id))
                .header("RegisterNumber", "1").build();
        try (okhttp3.Response response = new okhttp3.OkHttpClient().newCall(request).execute()) {
            // Returns the body as text whatever the status code; only the caller's checks
            // interpret it.
            return response.body().string();
        }
    }

    /**
     * Swallows any failure and returns an empty string, so it can be called inside a
     * BooleanSupplier for StandIn.waitFor, which cannot throw checked exceptions.
     */
    public static String uploadedQuietly() {
        try {
            return uploaded();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The total as the screen formats it, not a number.
     */
    public String total() {
        return ((android.widget.TextView) activity.findViewById(R.id.tvTransactionTotalAmount)).getText().toString();
    }

    /** Taps the view with this id in the dialog shown under this tag. */
    public void tapIn(String tag, int id) {
        ((androidx.fragment.app.DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).requireView().findViewById(id).performClick();
        // Lets the click's follow-up work run before the test checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps row i of the list with this id (in the dialog under tag, or on the screen when tag is null), once it is shown. */
    public void tapRow(String tag, int listId, int i) throws InterruptedException {
        // Blocks until row i exists, then clicks it and idles the looper.
        row(tag, listId, i).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Row i of the list with this id (in the dialog under tag, or on the screen when tag is null), laid out once it is shown. */
    public android.view.View row(String tag, int listId, int i) throws InterruptedException {
        // Polls for up to about 10 s until the list is present, has an adapter, and holds more
        // than i items. For i = 0, one item is enough.
        StandIn.waitFor(() -> list(tag, listId) != null && list(tag, listId).getAdapter() != null && list(tag, listId).getAdapter().getItemCount() > i);
        androidx.recyclerview.widget.RecyclerView list = list(tag, listId);
        // The list gets no size from a test window, so it is measured and laid out here in a 1000
        // by 2000 area. Only rows that fit there get a view holder.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    /**
     * Returns null while a named dialog is missing or not yet inflated, which keeps the waitFor in
     * row polling instead of failing.
     */
    private androidx.recyclerview.widget.RecyclerView list(String tag, int listId) {
        androidx.fragment.app.Fragment dialog = tag == null ? null : activity.getSupportFragmentManager().findFragmentByTag(tag);
        if (tag != null && (dialog == null || dialog.getView() == null)) return null;
        // With no tag, the search covers the whole activity window rather than any dialog.
        return (tag == null ? activity.getWindow().getDecorView() : dialog.requireView()).findViewById(listId);
    }

    /** A barcode as the keyboard-wedge scanner types it: its digits, then Enter. */
    public void scan(String code) {
        // Appends a newline so the code ends with Enter; expects digits only.
        for (char c : (code + "\n").toCharArray()) {
            // Digit keycodes are consecutive, so '7' maps to KEYCODE_0 + 7, which is KEYCODE_7.
            int keyCode = c == '\n' ? KeyEvent.KEYCODE_ENTER : KeyEvent.KEYCODE_0 + (c - '0');
            // Each character is sent as a down then an up event, as a physical key press would be.
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        }
        // Idles once after the whole code has been sent, so the screen handles the scan before the
        // test reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clicks a view on the activity's own layout, then idles the looper.
     */
    public void tap(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
