/*
 * Four fixed list kinds with no fields or behavior of their own.
 */
package com.zalvador.pos.ui.settings;

public enum SettingsListType {
    Products,
    Users,
    SeldatecOrders,
    Settings;
}
