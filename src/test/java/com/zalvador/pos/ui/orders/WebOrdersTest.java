/*
 * Robolectric tests for the web-shop order screens, run against the back office that SignedIn
 * signs in to. Each test posts orders over the order-app REST path of the signed-in branch and
 * starts signalRService. It then opens OrderMainDialog, drives its lists and the OrderDetailDialog
 * with clicks, and polls the server until each order reaches the status the test expects. The
 * helpers open, status and detail share no state and read everything from the FragmentManager and
 * the server on each call. The last test builds its own activity and needs no server.
 */
package com.zalvador.pos.ui.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.gson.JsonParser;
import com.zalvador.pos.PosApplication;
import com.zalvador.pos.R;
import com.zalvador.pos.SignedIn;
import com.zalvador.pos.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** J20: a paid takeaway order from the web shop is listed as new; accepting it with a time sends it back as accepted and prints its receipt. */
@RunWith(RobolectricTestRunner.class)
@Config(application = PosApplication.class)
public class WebOrdersTest {

    @Test
    public void newWebOrderIsListedAndAcceptedWithItsTime() throws Exception {
        // The setup lambda creates the product with Random "p1" named Wrap at 4.5, which the order
        // line below refers to by the same Random.
        SignedIn register = new SignedIn("olga", (r, b) -> r.post("/v2/" + b + "/plus/apos", "{\"Random\":\"p1\",\"Name1\":\"Wrap\",\"Price1\":4.5}"));
        // The branch Id is read after sign-in because every order path is built from it.
        int branch = com.zalvador.pos.configuration.ConfigurationManager.getConfig().getBranch().Id;
        // As the web shop sends it: waiting on the POS, takeaway, paid, two items of 4.50.
        int number = JsonParser.parseString(register.post("/v2/" + branch + "/orderapporders",
                "{\"OrderNumber\":0,\"FirstName\":\"Ann\",\"Status\":1,\"TotalAmount\":9,\"DeliveryType\":4,\"PaymentStatus\":1,"
                        + "\"OrderLines\":[{\"Type\":0,\"Random\":\"p1\",\"Price\":4.5,\"Quantity\":2}]}"))
                .getAsJsonObject().get("OrderNumber").getAsInt();

        // Started only after the order is on the server, so the dialog opened next finds it.
        register.signalRService();
        // The printer listens on the port it reports through port(), and that port is written into
        // the receipt printer's configuration below.
        com.zalvador.pos.standins.EscPosPrinter printer = new com.zalvador.pos.standins.EscPosPrinter(0);
        com.zalvador.pos.configuration.ConfigurationManager.getConfig().getPrinters().add(new com.zalvador.pos.configuration.models.ConfigurationPrinter("Receipt",
                com.zalvador.pos.configuration.models.PrinterKind.Cash, com.zalvador.pos.configuration.models.PrinterType.ESC_STANDARD_80mm_IP,
                com.zalvador.pos.configuration.models.PrinterWidth.W80MM, com.zalvador.pos.configuration.models.ConnectionType.Wifi, "127.0.0.1", printer.port()));
        FragmentManager fm = register.host.getSupportFragmentManager();
        OrderMainDialog dialog = OrderMainDialog.newInstance(Gravity.START | Gravity.CENTER_VERTICAL);
        dialog.show(fm.beginTransaction(), "ORDER_MAIN_REQUEST_TAG");
        // The view may not exist yet, so it is checked for null before the list is looked up, and
        // the wait ends only once the single posted order is in the adapter.
        StandIn.waitFor(() -> dialog.getView() != null && ((RecyclerView) dialog.requireView().findViewById(R.id.rvOrders)).getAdapter().getItemCount() == 1);
        // laidOut gives a list with its rows laid out, so getChildAt(0) below returns the row of
        // the order.
        RecyclerView list = SignedIn.laidOut(dialog.requireView().findViewById(R.id.rvOrders));
        assertEquals(1, list.getAdapter().getItemCount());
        // Two items of 4.50 give the total of 9.00 that the row must show.
        assertTrue(((android.widget.TextView) list.getChildAt(0).findViewById(R.id.tvOrderTotal)).getText().toString().contains("9.00"));

        // The order's detail, 15 minutes, accept.
        list.getChildAt(0).findViewById(R.id.btOpen).performClick();
        // The detail dialog is found through the FragmentManager, so the test first waits for it
        // to be added and then for its view.
        StandIn.waitFor(() -> detail(fm) != null && detail(fm).getView() != null);
        OrderDetailDialog detail = detail(fm);
        ((MaterialButtonToggleGroup) detail.requireView().findViewById(R.id.timeToggle)).check(R.id.btET15);
        detail.requireView().findViewById(R.id.btAction).performClick();
        // A one-element array holds the last response, because the lambda can only capture
        // effectively final locals.
        String[] order = new String[1];
        StandIn.waitFor(() -> {
            try {
                order[0] = register.get("/v2/" + branch + "/orderapporders/" + number);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // Accepting should move the order from status 1, as posted, to status 11.
            return order[0].contains("\"Status\":11");
        });
        // The response is the assertion message, so a failure shows what the server holds; an
        // accepted order must also carry the chosen time as EstimatedDeliveryDateTime.
        assertTrue(order[0], order[0].contains("\"Status\":11") && order[0].contains("EstimatedDeliveryDateTime"));
        // The accepted order's receipt goes to the receipt printer.
        StandIn.waitFor(() -> printer.lines().stream().anyMatch(l -> l.contains("Wrap")));
        // The printer is closed only after one connection has been seen, waiting at most 10000 ms,
        // so no line of the receipt is lost.
        printer.awaitConnections(1, 10000);
        printer.close();
        assertTrue(printer.lines().toString(), printer.lines().stream().anyMatch(l -> l.contains("Wrap") && l.contains("9.00")));
    }

    /** J20: three new orders from the web shop are counted on the new-orders badge. */
    @Test
    public void newOrdersAreCountedOnTheBadge() throws Exception {
        // Null setup here, unlike the first test, so no product "p1" is created before these
        // orders are posted.
        SignedIn register = new SignedIn("oona", null);
        int branch = com.zalvador.pos.configuration.ConfigurationManager.getConfig().getBranch().Id;
        // Posts three orders in status 1, which the dialog should count on its new-orders badge.
        for (String name : new String[]{"Al", "Bea", "Cas"})
            register.post("/v2/" + branch + "/orderapporders", "{\"OrderNumber\":0,\"FirstName\":\"" + name + "\",\"Status\":1,\"TotalAmount\":4.5,\"DeliveryType\":4,\"PaymentStatus\":1,"
                    + "\"OrderLines\":[{\"Type\":0,\"Random\":\"p1\",\"Price\":4.5,\"Quantity\":1}]}");
        register.signalRService();
        OrderMainDialog dialog = OrderMainDialog.newInstance(Gravity.START | Gravity.CENTER_VERTICAL);
        dialog.show(register.host.getSupportFragmentManager().beginTransaction(), "ORDER_MAIN_REQUEST_TAG");
        // The wait ends once the badge reads 3, and the next line asserts that value.
        StandIn.waitFor(() -> dialog.getView() != null && newOrdersBadge(dialog) == 3);
        assertEquals(3, newOrdersBadge(dialog));
    }

    /**
     * Reads the number on the new-orders item of the navigation rail, or -1 when that item has no
     * badge, so a missing badge never equals a real count.
     */
    private static int newOrdersBadge(OrderMainDialog dialog) {
        com.google.android.material.badge.BadgeDrawable badge = ((com.google.android.material.navigationrail.NavigationRailView) dialog.requireView().findViewById(R.id.navRail)).getBadge(R.id.miNewOrders);
        return badge == null ? -1 : badge.getNumber();
    }

    /**
     * J20: a new order declined; an unpaid delivery, ready, is delivered (and paid) once a tender is picked; an accepted
     * order marked ready from the preparing list, then picked up (paid) from the ready list.
     */
    @Test
    public void webOrdersAreDeclinedOrCompleted() throws Exception {
        SignedIn register = new SignedIn("opal", null);
        int branch = com.zalvador.pos.configuration.ConfigurationManager.getConfig().getBranch().Id;
        String path = "/v2/" + branch + "/orderapporders";
        // One JSON suffix of delivery type, payment status and a single 4.5 line is shared by the
        // three orders; each prefix supplies the name and the starting status.
        String lines = ",\"DeliveryType\":4,\"PaymentStatus\":1,\"OrderLines\":[{\"Type\":0,\"Random\":\"p1\",\"Price\":4.5,\"Quantity\":1}]}";
        int declined = JsonParser.parseString(register.post(path, "{\"OrderNumber\":0,\"FirstName\":\"Bo\",\"Status\":1" + lines)).getAsJsonObject().get("OrderNumber").getAsInt();
        // The shared suffix is edited into delivery type 0 and payment status 0, which makes this
        // order the unpaid one; it starts in status 13.
        int delivered = JsonParser.parseString(register.post(path, "{\"OrderNumber\":0,\"FirstName\":\"Di\",\"Status\":13"
                + lines.replace("\"DeliveryType\":4,\"PaymentStatus\":1", "\"DeliveryType\":0,\"PaymentStatus\":0"))).getAsJsonObject().get("OrderNumber").getAsInt();
        // Posted in status 11, the status an accepted order reaches in the first test.
        int picked = JsonParser.parseString(register.post(path, "{\"OrderNumber\":0,\"FirstName\":\"Cy\",\"Status\":11" + lines)).getAsJsonObject().get("OrderNumber").getAsInt();

        register.signalRService();
        FragmentManager fm = register.host.getSupportFragmentManager();
        OrderMainDialog dialog = OrderMainDialog.newInstance(Gravity.START | Gravity.CENTER_VERTICAL);
        dialog.show(fm.beginTransaction(), "ORDER_MAIN_REQUEST_TAG");
        // The dialog opens on the list of new orders, which holds only the order in status 1.
        open(fm, dialog, declined);
        detail(fm).requireView().findViewById(R.id.btDecline).performClick();
        // Declining should leave the order in status 12.
        status(register, path + "/" + declined, 12);

        // Switches to the ready list, where the order in status 13 is shown.
        dialog.requireView().findViewById(R.id.btReadyOrders).performClick();
        open(fm, dialog, delivered);
        detail(fm).requireView().findViewById(R.id.btAction).performClick();
        // The tender dialog is only usable once its tender list has at least one row, so the wait
        // checks the fragment, its view and the item count.
        StandIn.waitFor(() -> fm.findFragmentByTag("SINGLE_TENDER_REQUEST_TAG") != null && fm.findFragmentByTag("SINGLE_TENDER_REQUEST_TAG").getView() != null
                && ((RecyclerView) fm.findFragmentByTag("SINGLE_TENDER_REQUEST_TAG").requireView().findViewById(R.id.rvTenderItems)).getAdapter().getItemCount() > 0);
        // Picking the first tender settles the unpaid delivery.
        SignedIn.laidOut((RecyclerView) fm.findFragmentByTag("SINGLE_TENDER_REQUEST_TAG").requireView().findViewById(R.id.rvTenderItems)).getChildAt(0).performClick();
        // Delivering should end in status 16, and the next line checks that the order is now
        // marked paid.
        status(register, path + "/" + delivered, 16);
        assertTrue(register.get(path + "/" + delivered).contains("\"PaymentStatus\":1"));
        // The delivered order leaves the ready list, so the list must empty before the next tab is
        // opened.
        StandIn.waitFor(() -> ((RecyclerView) dialog.requireView().findViewById(R.id.rvOrders)).getAdapter().getItemCount() == 0);

        // The order in status 11 appears on the preparing list.
        dialog.requireView().findViewById(R.id.btPreparingOrders).performClick();
        open(fm, dialog, picked);
        detail(fm).requireView().findViewById(R.id.btAction).performClick();
        // Marking it ready moves it to status 13, which empties the preparing list and puts it on
        // the ready list opened next.
        status(register, path + "/" + picked, 13);
        StandIn.waitFor(() -> ((RecyclerView) dialog.requireView().findViewById(R.id.rvOrders)).getAdapter().getItemCount() == 0);

        dialog.requireView().findViewById(R.id.btReadyOrders).performClick();
        open(fm, dialog, picked);
        detail(fm).requireView().findViewById(R.id.btAction).performClick();
        // Handing over the ready order should end in status 14.
        status(register, path + "/" + picked, 14);
    }

    /** J20: with takeaway orders accepted on arrival, a takeaway order already made is not accepted again when the ready list shows it. */
    @Test
    public void autoAcceptLeavesAReadyOrderReady() throws Exception {
        // Null setup, and auto-accept of takeaway orders is switched on before the order arrives.
        SignedIn register = new SignedIn("otis", null);
        com.zalvador.pos.configuration.ConfigurationManager.getConfig().setAutoAcceptTakeawayOrders(true);
        int branch = com.zalvador.pos.configuration.ConfigurationManager.getConfig().getBranch().Id;
        String path = "/v2/" + branch + "/orderapporders";
        // The order is already in status 13 when it is posted, so auto-accept has nothing to
        // accept.
        int ready = JsonParser.parseString(register.post(path, "{\"OrderNumber\":0,\"FirstName\":\"Ed\",\"Status\":13,\"DeliveryType\":4,\"PaymentStatus\":1,"
                + "\"OrderLines\":[{\"Type\":0,\"Random\":\"p1\",\"Price\":4.5,\"Quantity\":1}]}")).getAsJsonObject().get("OrderNumber").getAsInt();

        register.signalRService();
        FragmentManager fm = register.host.getSupportFragmentManager();
        OrderMainDialog dialog = OrderMainDialog.newInstance(Gravity.START | Gravity.CENTER_VERTICAL);
        dialog.show(fm.beginTransaction(), "ORDER_MAIN_REQUEST_TAG");
        StandIn.waitFor(() -> dialog.getView() != null);
        dialog.requireView().findViewById(R.id.btReadyOrders).performClick();
        open(fm, dialog, ready);
        detail(fm).requireView().findViewById(R.id.btAction).performClick();
        // After the ready order is handed over it reaches status 14, and the next assertion shows
        // that no accept time was added along the way.
        status(register, path + "/" + ready, 14);
        assertFalse(register.get(path + "/" + ready).contains("EstimatedDeliveryDateTime"));
    }

    /** Opens the detail of the order, once it is the one order the dialog's current list shows. */
    private static void open(FragmentManager fm, OrderMainDialog dialog, int order) throws InterruptedException {
        StandIn.waitFor(() -> {
            // The wait stays false while an earlier detail dialog is still open or the main view
            // is missing, so a detail left over from the last step is never mistaken for the new
            // one.
            if (detail(fm) != null || dialog.getView() == null) return false;
            java.util.List<com.zalvador.pos.dataservices.backoffice.models.weborder.Order> shown = ((com.zalvador.pos.adapters.orders.FullOrderAdapter) ((RecyclerView) dialog.requireView().findViewById(R.id.rvOrders)).getAdapter()).getItems();
            // The list is accepted only when it holds exactly this order, which also proves that
            // the tab switch has taken effect.
            return shown != null && shown.size() == 1 && shown.get(0).OrderNumber == order;
        });
        // Taps Open on the only row, and the next step waits for the new detail dialog's view.
        SignedIn.laidOut((RecyclerView) dialog.requireView().findViewById(R.id.rvOrders)).getChildAt(0).findViewById(R.id.btOpen).performClick();
        StandIn.waitFor(() -> detail(fm) != null && detail(fm).getView() != null);
    }

    /**
     * Polls the order's JSON until it holds the given status, then asserts it with the last
     * response as the message, so a timeout in waitFor still reports what the server returned.
     */
    private static void status(SignedIn register, String order, int status) throws InterruptedException {
        String[] now = new String[1];
        StandIn.waitFor(() -> {
            try {
                now[0] = register.get(order);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            return now[0].contains("\"Status\":" + status);
        });
        assertTrue(now[0], now[0].contains("\"Status\":" + status));
    }

    /**
     * Returns the first OrderDetailDialog among the manager's fragments, or null when none is
     * shown.
     */
    private static OrderDetailDialog detail(FragmentManager fm) {
        for (androidx.fragment.app.Fragment f : fm.getFragments()) if (f instanceof OrderDetailDialog) return (OrderDetailDialog) f;
        return null;
    }

    /** A new order's detail open while its screen is re-created (as on rotation) closes, and the screen goes on. */
    @Test
    public void openOrderDetailClosesWhenTheScreenIsRecreated() {
        // A minimal order built by hand: the date, pending status, takeaway type and an empty line
        // list it needs to be shown.
        com.zalvador.pos.dataservices.backoffice.models.weborder.Order order = new com.zalvador.pos.dataservices.backoffice.models.weborder.Order();
        order.OrderDateTime = new java.sql.Date(System.currentTimeMillis());
        order.Status = com.zalvador.pos.dataservices.backoffice.models.weborder.OrderStatus.PendingOnPOS;
        order.deliveryType = com.zalvador.pos.dataservices.backoffice.models.weborder.DeliveryType.Takeaway;
        order.OrderLines = new java.util.ArrayList<>();
        // A separate Host activity under ActivityController, so it can be re-created.
        org.robolectric.android.controller.ActivityController<SignedIn.Host> screen = org.robolectric.Robolectric.buildActivity(SignedIn.Host.class).setup();
        OrderDetailDialog.newInstance(order, new java.util.ArrayList<>(), new java.util.ArrayList<>())
                .show(screen.get().getSupportFragmentManager().beginTransaction(), OrderDetailDialog.ORDER_DETAIL_REQUEST_TAG);
        // Idling the main looper runs the show transaction, so the dialog has a view before the
        // check.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(detail(screen.get().getSupportFragmentManager()).getView() != null);

        screen.recreate();
        // Idled again so the re-created activity has restored its fragments before the lookup.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();

        assertTrue(detail(screen.get().getSupportFragmentManager()) == null);
    }
}
