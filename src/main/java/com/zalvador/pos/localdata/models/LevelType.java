/*
 * Enum with exactly two constants, Master and Detail.
 */
package com.zalvador.pos.localdata.models;

public enum LevelType {
    Master,
    Detail
}
