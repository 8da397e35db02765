/*
 * Iterable Trait collection exposing its list and a TemplateList group.
 */
package app.format

import app.receipt.TemplateList
import app.receipt.Trait

interface Records : Iterable<Trait> {
    val records: List<Trait>
    val group: TemplateList
}
