/*
 * Two containers a Panel can be placed in, each with an integer code that getByValue maps back to
 * a constant.
 */
package com.zalvador.pos.dataservices.onlinepos.models.poskeys;

public enum TargetContainerType {
    RightSide(0),Center(1);

    private final int intValue;

    TargetContainerType(int i) {
        intValue = i;
    }

    public static TargetContainerType getByValue(int value) {
        switch (value) {
            case 0: return RightSide;
            case 1: return Center;
            // Any code other than 0, including 1, gives Center, so this lookup never returns null.
            default:  return Center;
        }
    }

    public int getValue() {
        return  intValue;
    }
}
