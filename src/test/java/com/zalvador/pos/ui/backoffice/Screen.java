/*
 * Opens ConfigActivity on one settings list, clicks an entry of its settings tree and waits until
 * the expected list fragment fills the content frame. The add, edit and delete helpers then work
 * through that fragment's views, and form returns the dialog by tag once it has been attached. The
 * static helpers type into, read from, pick in and save a form fragment; text and pickFirst wait
 * for data that arrives after the form opens.
 */
package com.zalvador.pos.ui.backoffice;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ExpandableListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.zalvador.pos.PosApplication;
import com.zalvador.pos.R;
import com.zalvador.pos.SignedIn;
import com.zalvador.pos.StandIn;
import com.zalvador.pos.ui.settings.ConfigActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** A back-office list as ConfigActivity opens it from its settings tree, and its form dialogs. */
public class Screen {
    public final ConfigActivity activity;
    public final Fragment list;

    public Screen(String listType, int position, Class<? extends Fragment> listClass) throws InterruptedException {
        // The SettingsListType extra chooses which settings list the activity shows.
        activity = Robolectric.buildActivity(ConfigActivity.class,
                new Intent(PosApplication.appInstance, ConfigActivity.class).putExtra("SettingsListType", listType)).setup().get();
        ExpandableListView settings = activity.findViewById(R.id.elvSettings);
        // The same number is passed as both position and id to pick the entry in the tree.
        settings.performItemClick(null, position, position);
        StandIn.waitFor(() -> listClass.isInstance(activity.getSupportFragmentManager().findFragmentById(R.id.flSettingsContent)));
        list = activity.getSupportFragmentManager().findFragmentById(R.id.flSettingsContent);
    }

    public Fragment add(String tag) throws InterruptedException {
        list.requireView().findViewById(R.id.btAddNew).performClick();
        return form(tag);
    }

    /** Opens the row that holds the name (the list filtered by it, as the user searches). */
    public Fragment edit(String tag, String name) throws InterruptedException {
        StandIn.type(list.requireView().findViewById(R.id.edSearch), name);
        // Clicking the single remaining row opens its form; row waits until the filter has left
        // exactly one.
        row().performClick();
        return form(tag);
    }

    public void delete(String name) throws InterruptedException {
        StandIn.type(list.requireView().findViewById(R.id.edSearch), name);
        // Clicks the row's delete action, then the positive button of the newest dialog, which
        // confirms the deletion.
        row().findViewById(R.id.delete_action).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    public static void type(Fragment form, int field, String text) {
        StandIn.type(form.requireView().findViewById(field), text);
    }

    public static String text(Fragment form, int field) throws InterruptedException {
        TextInputLayout layout = form.requireView().findViewById(field);
        // Waits for non-empty text because an edit form fills its fields after it opens; a field
        // that stays empty keeps this waiting instead of returning.
        StandIn.waitFor(() -> layout.getEditText().length() > 0);
        return layout.getEditText().getText().toString();
    }

    /** Picks the first item of a dropdown once its list has come. */
    public static void pickFirst(Fragment form, int dropdown) throws InterruptedException {
        AutoCompleteTextView field = (AutoCompleteTextView) ((TextInputLayout) form.requireView().findViewById(dropdown)).getEditText();
        StandIn.waitFor(() -> field.getAdapter() != null && field.getAdapter().getCount() > 0);
        // Calls the item listener directly with a null parent and view, so it only works while the
        // listener reads just the position.
        field.getOnItemClickListener().onItemClick(null, null, 0, 0);
    }

    public static void save(Fragment form) {
        form.requireView().findViewById(R.id.btSave).performClick();
    }

    private Fragment form(String tag) throws InterruptedException {
        StandIn.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private View row() throws InterruptedException {
        RecyclerView rvItems = list.requireView().findViewById(R.id.rvItems);
        // The list settles first: each typed letter filters it anew, and the paged lists are diffed off the main thread.
        int[] stable = {0};
        // Counts consecutive polls that see exactly one item with a view at position 0; any other
        // poll resets the count to 0, and the wait ends at the tenth hit in a row. For example,
        // nine hits followed by a poll that sees two items starts the count over from 0.
        StandIn.waitFor(() -> (SignedIn.laidOut(rvItems).getAdapter().getItemCount() == 1
                && rvItems.getLayoutManager().findViewByPosition(0) != null ? ++stable[0] : (stable[0] = 0)) >= 10);
        return rvItems.getLayoutManager().findViewByPosition(0);
    }
}
