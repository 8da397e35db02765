/*
 * Turns failure codes and detailed codes into text through two ConstantNameMap tables.
 * describeCode uses a table built from the Failures, TransactionFailures and ConfigFailures
 * holders. describeDetailedCode uses a table built from this object's own CODE_ constants, except
 * when the code is 800.
 */
package app.request

import io.renbeza.client.Failures
import io.renbeza.client.config.ConfigFailures
import io.renbeza.client.transaction.TransactionFailures

/**
 * The CODE_ constants below serve as data for OUTPUT_TABLE, which is built from this object
 * itself, so adding, removing or renaming one can change what describeDetailedCode returns.
 */
internal object CodeFormatter {

    /**
     * Each value is declared by one constant only. Code 320 and detailed code 2000, the pair that
     * extractOutput puts into its ClientFailure, both appear here, but 800, which
     * describeDetailedCode tests, does not.
     */
    const val CODE_78 = 78
    const val CODE_210 = 210
    const val CODE_1210 = 1210
    const val CODE_80 = 80
    const val CODE_240 = 240
    const val CODE_1215 = 1215
    const val CODE_90 = 90
    const val CODE_250 = 250
    const val CODE_1220 = 1220
    const val CODE_91 = 91
    const val CODE_251 = 251
    const val CODE_1230 = 1230
    const val CODE_92 = 92
    const val CODE_280 = 280
    const val CODE_2000 = 2000
    const val CODE_95 = 95
    const val CODE_300 = 300
    const val CODE_5000 = 5000
    const val CODE_96 = 96
    const val CODE_310 = 310
    const val CODE_5001 = 5001
    const val CODE_97 = 97
    const val CODE_320 = 320
    const val CODE_5010 = 5010
    const val CODE_98 = 98
    const val CODE_330 = 330
    const val CODE_5011 = 5011
    const val CODE_100 = 100
    const val CODE_400 = 400
    const val CODE_5020 = 5020
    const val CODE_101 = 101
    const val CODE_410 = 410
    const val CODE_5030 = 5030
    const val CODE_102 = 102
    const val CODE_420 = 420
    const val CODE_5040 = 5040
    const val CODE_103 = 103
    const val CODE_430 = 430
    const val CODE_NEG_1 = -1
    const val CODE_105 = 105
    const val CODE_950 = 950
    const val CODE_NEG_2 = -2
    const val CODE_108 = 108
    const val CODE_990 = 990
    const val CODE_NEG_3 = -3
    const val CODE_110 = 110
    const val CODE_1000 = 1000
    const val CODE_NEG_5 = -5
    const val CODE_111 = 111
    const val CODE_1001 = 1001
    const val CODE_NEG_10 = -10
    const val CODE_112 = 112
    const val CODE_1002 = 1002
    const val CODE_NEG_11 = -11
    const val CODE_113 = 113
    const val CODE_1003 = 1003
    const val CODE_NEG_12 = -12
    const val CODE_114 = 114
    const val CODE_1004 = 1004
    const val CODE_115 = 115
    const val CODE_1005 = 1005
    const val CODE_120 = 120
    const val CODE_1006 = 1006
    const val CODE_121 = 121
    const val CODE_1007 = 1007
    const val CODE_122 = 122
    const val CODE_1008 = 1008
    const val CODE_123 = 123
    const val CODE_1009 = 1009
    const val CODE_124 = 124
    const val CODE_1013 = 1013
    const val CODE_125 = 125
    const val CODE_1020 = 1020
    const val CODE_1 = 1
    const val CODE_126 = 126
    const val CODE_1021 = 1021
    const val CODE_2 = 2
    const val CODE_127 = 127
    const val CODE_1022 = 1022
    const val CODE_10 = 10
    const val CODE_130 = 130
    const val CODE_1023 = 1023
    const val CODE_11 = 11
    const val CODE_131 = 131
    const val CODE_1024 = 1024
    const val CODE_12 = 12
    const val CODE_150 = 150
    const val CODE_1030 = 1030
    const val CODE_13 = 13
    const val CODE_151 = 151
    const val CODE_1040 = 1040
    const val CODE_14 = 14
    const val CODE_152 = 152
    const val CODE_1041 = 1041
    const val CODE_20 = 20
    const val CODE_153 = 153
    const val CODE_1042 = 1042
    const val CODE_21 = 21
    const val CODE_160 = 160
    const val CODE_1043 = 1043
    const val CODE_22 = 22
    const val CODE_165 = 165
    const val CODE_1044 = 1044
    const val CODE_23 = 23
    const val CODE_166 = 166
    const val CODE_1045 = 1045
    const val CODE_24 = 24
    const val CODE_167 = 167
    const val CODE_1046 = 1046
    const val CODE_25 = 25
    const val CODE_168 = 168
    const val CODE_1047 = 1047
    const val CODE_40 = 40
    const val CODE_169 = 169
    const val CODE_1050 = 1050
    const val CODE_50 = 50
    const val CODE_170 = 170
    const val CODE_1080 = 1080
    const val CODE_60 = 60
    const val CODE_175 = 175
    const val CODE_1081 = 1081
    const val CODE_61 = 61
    const val CODE_180 = 180
    const val CODE_1090 = 1090
    const val CODE_62 = 62
    const val CODE_190 = 190
    const val CODE_1100 = 1100
    const val CODE_65 = 65
    const val CODE_191 = 191
    const val CODE_1110 = 1110
    const val CODE_66 = 66
    const val CODE_192 = 192
    const val CODE_1120 = 1120
    const val CODE_70 = 70
    const val CODE_193 = 193
    const val CODE_1130 = 1130
    const val CODE_71 = 71
    const val CODE_194 = 194
    const val CODE_1150 = 1150
    const val CODE_75 = 75
    const val CODE_195 = 195
    const val CODE_1151 = 1151
    const val CODE_76 = 76
    const val CODE_199 = 199
    const val CODE_1160 = 1160
    const val CODE_77 = 77
    const val CODE_200 = 200
    const val CODE_1200 = 1200

    /**
     * Built with Int::class.javaObjectType, which is java.lang.Integer rather than the primitive
     * int class, over the three failure holders listed.
     */
    private val FAILURE_TABLE: ConstantNameMap<Int> = ConstantNameMap(Int::class.javaObjectType,
        Failures,
        TransactionFailures,
        ConfigFailures)

    /**
     * The `this` here is CodeFormatter. describeDetailedCode reaches this table for every code
     * except 800 when the detailed code is absent or non-negative. For example, code 800 with
     * detailed code -1 is looked up here, code 800 with 5 yields "5", and code 800 with null
     * yields null.
     */
    private val OUTPUT_TABLE: ConstantNameMap<Int> = ConstantNameMap(Int::class.javaObjectType, this)

    /**
     * Passes the code, which may be null, and the qualify flag straight to FAILURE_TABLE, so what
     * a null or unknown code yields depends on that table.
     */
    fun describeCode(code: Int?, qualify: Boolean): String? = FAILURE_TABLE.describe(code, qualify)

    /** Describes [detailedCode]; for code 800 with an absent or non-negative detailed code, it is the plain number. */
    fun describeDetailedCode(code: Int?, detailedCode: Int?, qualify: Boolean = false): String? = if (code == 800 && (detailedCode == null || detailedCode >= 0)) detailedCode?.toString() else OUTPUT_TABLE.describe(detailedCode, qualify)

}
