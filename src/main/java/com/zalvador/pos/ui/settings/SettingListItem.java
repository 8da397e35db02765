/*
 * Holds one entry of the settings list: an id, a display name, a nesting level, a target fragment
 * name and optional child entries.
 */
package com.zalvador.pos.ui.settings;

import java.util.List;

public class SettingListItem {
    public int Id;
    public String Name;
    public int Level;
    public String TargetFragment;
    /**
     * Neither constructor sets this, so it stays null until assigned.
     */
    public List<SettingListItem> Children;
    public boolean requirePermissions;

    public SettingListItem(int id, String name, int level, String targetFragment) {
        Id = id;
        Name = name;
        Level = level;
        TargetFragment = targetFragment;
        // The four-argument constructor never requires permissions.
        requirePermissions=false;
    }

    public SettingListItem(int id, String name, int level, String targetFragment, boolean requirePermissions) {
        Id = id;
        Name = name;
        Level = level;
        TargetFragment = targetFragment;
        this.requirePermissions=requirePermissions;
    }
}
