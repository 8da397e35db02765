/*
 * Declares a class with no fields or methods, extending only Object.
 */
package com.zalvador.pos.viewmodels;

public class EstimatedTimeConstsDialogViewModel {

}
