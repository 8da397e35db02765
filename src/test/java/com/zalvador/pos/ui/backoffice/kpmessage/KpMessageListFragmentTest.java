/*
 * Walks a KP message through create, edit and delete inside a real ConfigActivity opened on the
 * Products list, without the Screen helper. At each step it compares the local KpMessageRepository
 * with what KpMessageRepo.GetAll returns for the branch. StandIn.device runs before the branch Id
 * is read and before the activity starts. The private helpers wait rather than assume: form waits
 * for the dialog to appear under its tag, row forces a layout so the first list item exists, and
 * names reduces the local table to its names for whole-list comparisons.
 */
package com.zalvador.pos.ui.backoffice.kpmessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.zalvador.pos.PosApplication;
import com.zalvador.pos.R;
import com.zalvador.pos.StandIn;
import com.zalvador.pos.configuration.ConfigurationManager;
import com.zalvador.pos.localdata.models.KpMessage;
import com.zalvador.pos.repository.backoffice.KpMessageRepo;
import com.zalvador.pos.repository.localdata.KpMessageRepository;
import com.zalvador.pos.ui.settings.ConfigActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * J26: behind the licence check, a KP message is created, edited and deleted from the back office's
 * Products list; each step reaches the back-office stand-in and the local database.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PosApplication.class)
public class KpMessageListFragmentTest {

    @Test
    public void kpMessageIsCreatedEditedAndDeleted() throws Exception {
        new StandIn().device(PosApplication.appInstance, "kpm");
        int branch = ConfigurationManager.getConfig().getBranch().Id;
        KpMessageRepository local = new KpMessageRepository(PosApplication.appInstance);
        KpMessageRepo cloud = new KpMessageRepo(PosApplication.appInstance);
        ConfigActivity activity = Robolectric.buildActivity(ConfigActivity.class,
                new Intent(PosApplication.appInstance, ConfigActivity.class).putExtra("SettingsListType", "Products")).setup().get();
        ExpandableListView settings = activity.findViewById(R.id.elvSettings);
        settings.performItemClick(null, 9, 9); // "KP messages"
        // Clicking the settings item swaps the content fragment asynchronously, so the cast below
        // is made only once the frame holds a KpMessageListFragment.
        StandIn.waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.flSettingsContent) instanceof KpMessageListFragment);
        KpMessageListFragment list = (KpMessageListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.flSettingsContent);

        // New: a blank message is refused, a named one saved.
        list.requireView().findViewById(R.id.btAddNew).performClick();
        KpMessageFormDialog form = form(activity);
        form.requireView().findViewById(R.id.btSave).performClick();
        // The empty save is refused with the EmptyName toast. The same dialog instance is then
        // filled in and saved again.
        assertEquals(activity.getString(R.string.dialog_KpMessageForm_message_EmptyName), ShadowToast.getTextOfLatestToast());
        StandIn.type(form.requireView().findViewById(R.id.edMessage), "No onions");
        form.requireView().findViewById(R.id.btSave).performClick();
        // Comparing the whole name list, not just checking that the name is present, shows exactly
        // one message was saved despite the two save clicks.
        StandIn.waitFor(() -> names(local).equals(List.of("No onions")));
        assertEquals(List.of("No onions"), names(local));
        // get(0) relies on the back office holding this single message for the branch.
        assertEquals("No onions", cloud.GetAll(branch).get().get(0).Name);

        // Edit from its row.
        row(list).performClick();
        form = form(activity);
        // edMessage is a TextInputLayout, so its text is read through the inner EditText.
        assertEquals("No onions", ((TextInputLayout) form.requireView().findViewById(R.id.edMessage)).getEditText().getText().toString());
        StandIn.type(form.requireView().findViewById(R.id.edMessage), "Extra onions");
        form.requireView().findViewById(R.id.btSave).performClick();
        StandIn.waitFor(() -> names(local).equals(List.of("Extra onions")));
        assertEquals(List.of("Extra onions"), names(local));
        assertEquals("Extra onions", cloud.GetAll(branch).get().get(0).Name);

        // Delete from its row, confirmed.
        row(list).findViewById(R.id.delete_action).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The delete goes ahead only after the confirmation's positive button is pressed. Waiting
        // for an empty table covers the asynchronous removal.
        StandIn.waitFor(() -> names(local).isEmpty());
        assertTrue(names(local).isEmpty());
        assertTrue(cloud.GetAll(branch).get().isEmpty());
    }

    /**
     * Polls until the fragment manager holds a dialog under KPMESSAGE_FORM_REQUEST_TAG, then
     * returns it. It is used both after Add and after a row click.
     */
    private static KpMessageFormDialog form(ConfigActivity activity) throws InterruptedException {
        StandIn.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(KpMessageFormDialog.KPMESSAGE_FORM_REQUEST_TAG) != null);
        return (KpMessageFormDialog) activity.getSupportFragmentManager().findFragmentByTag(KpMessageFormDialog.KPMESSAGE_FORM_REQUEST_TAG);
    }

    private static View row(KpMessageListFragment list) throws InterruptedException {
        RecyclerView rvItems = list.requireView().findViewById(R.id.rvItems);
        // A RecyclerView binds rows only once it has been measured and laid out. So each poll
        // forces a 600 by 800 layout pass until position 0 has a child view.
        StandIn.waitFor(() -> {
            rvItems.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            rvItems.layout(0, 0, 600, 800);
            return rvItems.getLayoutManager().findViewByPosition(0) != null;
        });
        return rvItems.getLayoutManager().findViewByPosition(0);
    }

    /**
     * Maps every stored message to its Name in read order. Exceptions are rethrown unchecked so
     * the helper fits inside waitFor lambdas.
     */
    private static List<String> names(KpMessageRepository local) {
        try {
            return local.readAll().get().stream().map(m -> m.Name).collect(java.util.stream.Collectors.toList());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
