/*
 * Builds the settings screen in code: a linear root holds an expandable list and a content frame,
 * weighted 1 to 3, placed side by side or stacked depending on orientation. showList fills the
 * list from the SettingsListType extra, both at creation and whenever a new intent reaches the
 * running activity. Choosing a group that has a page, or any child, replaces the content frame
 * with a fragment created from the entry's class name.
 */
package com.zalvador.pos.ui.settings;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.zalvador.pos.R;
import com.zalvador.pos.databinding.ActivityConfigBinding;
import com.zalvador.pos.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Back office and settings screen. The "SettingsListType" extra picks which tree of entries is
 * listed on the left; choosing an entry opens the fragment named by its TargetFragment on the right.
 */
public class ConfigActivity extends BaseActivity {
    private ActivityConfigBinding binding;
    private ExpandableListView elvSettings;
    private SettingsExpandableListAdapter adapter;
    /**
     * True only during onCreate's showList call, and only after a restore that left a fragment in
     * the content frame; it stops showList from replacing that restored page with the first entry.
     */
    private boolean keepPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_config);

        // The list and the page share the root: the list on top in portrait, on the left in landscape.
        LinearLayout root = (LinearLayout) binding.getRoot();
        // The orientation is read once here, so the layout stays as built for the rest of this
        // activity instance.
        boolean landscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        root.setOrientation(landscape ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);

        elvSettings = new ExpandableListView(this);
        // Views added in code need ids: the fragment manager finds its container by
        // R.id.flSettingsContent when restoring pages, and the list needs one to save its own
        // state.
        elvSettings.setId(R.id.elvSettings);
        // With weights 1 and 3 the list gets a quarter of the width in landscape, or a quarter of
        // the height in portrait, and the page gets the other three quarters.
        root.addView(elvSettings, landscape
                ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1)
                : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        FrameLayout flSettingsContent = new FrameLayout(this);
        flSettingsContent.setId(R.id.flSettingsContent);
        root.addView(flSettingsContent, landscape
                ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 3)
                : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 3));

        adapter = new SettingsExpandableListAdapter();
        elvSettings.setAdapter(adapter);
        elvSettings.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                SettingListItem item = adapter.getGroup(groupPosition);
                // A group without a page of its own only opens or closes its children.
                if (item.TargetFragment == null)
                    return false;
                // Returning true consumes the click, so a group that opens a page does not also
                // expand or collapse.
                openSetting(item);
                return true;
            }
        });
        elvSettings.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Children always have a page, so a child click always opens one.
                openSetting(adapter.getChild(groupPosition, childPosition));
                return true;
            }
        });

        // A page brought back with the saved state stays open.
        keepPage = savedInstanceState != null
                && getSupportFragmentManager().findFragmentById(R.id.flSettingsContent) != null;
        showList(getIntent().getStringExtra("SettingsListType"));
        // Cleared so that later showList calls from onNewIntent open the first page again.
        keepPage = false;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Brought to front with REORDER_TO_FRONT: the drawer may ask for another list.
        setIntent(intent);
        showList(intent.getStringExtra("SettingsListType"));
    }

    /**
     * Fills the list for the given SettingsListType name and opens its first page.
     */
    private void showList(String listTypeName) {
        // With no extra the Settings list is shown. A name that matches no constant makes valueOf
        // throw.
        SettingsListType listType = SettingsListType.Settings;
        if (listTypeName != null)
            listType = SettingsListType.valueOf(listTypeName);

        List<SettingListItem> items = getSettingItems(listType);
        adapter.setItems(items);
        // Every group that has children starts expanded; in the Settings list that is only
        // Screens, the eighth entry.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).Children != null)
                elvSettings.expandGroup(i);
        }
        // The first entry is opened only if it has a page of its own; for example the Products
        // list opens PLUs and the Settings list opens General.
        if (!keepPage && !items.isEmpty() && items.get(0).TargetFragment != null)
            openSetting(items.get(0));
    }

    /**
     * Each entry has an id, a title, a level (0 for top entries, 1 for the Screens children) and a
     * fully qualified fragment class name. A name that matches no class makes openSetting throw at
     * its fallback. The SeldatecOrders list and entry 42 of Settings open the same fragment.
     */
    private List<SettingListItem> getSettingItems(SettingsListType listType) {
        List<SettingListItem> items = new ArrayList<>();
        switch (listType) {
            case Products:
                items.add(new SettingListItem(1, "PLUs", 0, "com.zalvador.pos.ui.backoffice.plu.PluListFragment"));
                items.add(new SettingListItem(2, "Supplements", 0, "com.zalvador.pos.ui.backoffice.supplement.SupplementListFragment"));
                items.add(new SettingListItem(3, "Departments", 0, "com.zalvador.pos.ui.backoffice.department.DepartmentListFragment"));
                items.add(new SettingListItem(4, "Groups", 0, "com.zalvador.pos.ui.backoffice.group.GroupListFragment"));
                items.add(new SettingListItem(5, "Condiment groups", 0, "com.zalvador.pos.ui.backoffice.condimentgroup.CondimentGroupListFragment"));
                items.add(new SettingListItem(6, "Modifiers", 0, "com.zalvador.pos.ui.backoffice.modifier.ModifierListFragment"));
                items.add(new SettingListItem(7, "Discounts", 0, "com.zalvador.pos.ui.backoffice.discount.DiscountListFragment"));
                items.add(new SettingListItem(8, "Taxes", 0, "com.zalvador.pos.ui.backoffice.tax.TaxListFragment"));
                items.add(new SettingListItem(9, "Tenders", 0, "com.zalvador.pos.ui.backoffice.tender.TenderListFragment"));
                items.add(new SettingListItem(10, "KP messages", 0, "com.zalvador.pos.ui.backoffice.kpmessage.KpMessageListFragment"));
                break;
            case Users:
                items.add(new SettingListItem(20, "Clerks", 0, "com.zalvador.pos.ui.backoffice.clerk.ClerkListFragment"));
                items.add(new SettingListItem(21, "Branches", 0, "com.zalvador.pos.ui.backoffice.branch.BranchListFragment"));
                break;
            case SeldatecOrders:
                items.add(new SettingListItem(30, "Online orders", 0, "com.zalvador.pos.ui.settings.SettingsOrdersFragment"));
                break;
            case Settings:
                items.add(new SettingListItem(40, "General", 0, "com.zalvador.pos.ui.settings.SettingsGeneralFragment"));
                items.add(new SettingListItem(41, "Themes", 0, "com.zalvador.pos.ui.settings.SettingsThemesFragment"));
                items.add(new SettingListItem(42, "Online orders", 0, "com.zalvador.pos.ui.settings.SettingsOrdersFragment"));
                items.add(new SettingListItem(43, "Payment devices", 0, "com.zalvador.pos.ui.settings.SettingsPaymentDeviceFragment"));
                items.add(new SettingListItem(44, "Printers", 0, "com.zalvador.pos.ui.settings.SettingsPrintersFragment"));
                items.add(new SettingListItem(45, "Receipt design", 0, "com.zalvador.pos.ui.settings.SettingsDesignReceiptFragment"));
                items.add(new SettingListItem(46, "Company info", 0, "com.zalvador.pos.ui.settings.CompanyInfoFragment"));
                // A null target makes Screens a pure heading: a click on it only expands or
                // collapses it, and showList never opens it.
                SettingListItem screens = new SettingListItem(47, "Screens", 0, null);
                screens.Children = Arrays.asList(
                        new SettingListItem(48, "Customer displays", 1, "com.zalvador.pos.ui.settings.screens.SettingsCustomerDisplaysFragment"),
                        new SettingListItem(49, "Kitchen displays", 1, "com.zalvador.pos.ui.settings.screens.SettingsKitchenDisplaysFragment"),
                        new SettingListItem(50, "Order displays", 1, "com.zalvador.pos.ui.settings.screens.SettingsOrderDisplaysFragment"));
                items.add(screens);
                break;
        }
        return items;
    }

    /**
     * Opens the fragment named by the item's TargetFragment in the content pane.
     */
    private void openSetting(SettingListItem item) {
        Fragment fragment;
        try {
            // A page made by its own newInstance() gets its arguments (the supplements list is a PLU list with a flag).
            fragment = (Fragment) Class.forName(item.TargetFragment).getDeclaredMethod("newInstance").invoke(null);
        } catch (ReflectiveOperationException e) {
            fragment = getSupportFragmentManager().getFragmentFactory().instantiate(getClassLoader(), item.TargetFragment);
        }
        // replace removes whatever page was showing. The class name is used as the tag, so the
        // page can later be found with findFragmentByTag.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.flSettingsContent, fragment, item.TargetFragment)
                .commit();
    }
}
