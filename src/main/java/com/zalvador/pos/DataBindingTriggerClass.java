/*
 * Declares an empty public class with no fields or methods.
 */
package com.zalvador.pos;

public class DataBindingTriggerClass {
}
