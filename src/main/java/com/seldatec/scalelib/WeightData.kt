/*
 * Weight and unit are kept as text, exactly as parsed from the reply.
 */
package com.seldatec.scalelib

class WeightData(var weight: String, var unit: String)
