/*
 * Fixed Version constants; defaultVersion equals v1_4_0 but is a separate instance.
 */
package app.request

object Versions {

    val v1_3_2 = Version(1, 3, 2)

    val v1_4_0 = Version(1, 4, 0)

    val v1_5_1 = Version(1, 5, 1)

    val v1_7_0 = Version(1, 7, 0)

    val v1_8_0 = Version(1, 8, 0)

    val v1_9_1 = Version(1, 9, 1)

    val v1_9_11 = Version(1,9, 11)

    val defaultVersion = Version(1, 4, 0)

}
