/*
 * Four edges used by Layout.DepartmentsPosition; Gson reads them by constant name.
 */
package com.zalvador.pos.dataservices.onlinepos.models.poskeys;

public enum LayoutPosition {
    Top,
    Left,
    Bottom,
    Right,
}
