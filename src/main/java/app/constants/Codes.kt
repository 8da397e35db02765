package app.constants

/**
 * Each getter returns a constant other than the one its name points to. For example, getUpperA
 * returns LOWER_I0, not UPPER_A. Callers that switch between a constant and its getter will
 * therefore get a different value.
 */
object Codes {
    /**
     * LOWER_A, LOWER_B and LOWER_C are the only small values here, and none of the getters below
     * returns them. They are reachable only by direct reference.
     */
    const val LOWER_A: Int = 69
    const val LOWER_B: Int = 101
    const val LOWER_C: Int = 15
    /**
     * Every value is a signed 32-bit Int, so negative literals are ordinary values and not
     * sentinels. Keep each one within Int.MIN_VALUE..Int.MAX_VALUE, or the const declaration will
     * not compile.
     */
    const val UPPER_A: Int = -1818273575
    const val UPPER_A0: Int = -1396697181
    const val UPPER_A1: Int = 1744319340
    const val UPPER_A2: Int = 1114112183
    const val UPPER_B: Int = -2095335470
    const val UPPER_B0: Int = 1132278794
    const val UPPER_B1: Int = -1401921293
    const val UPPER_B2: Int = 1996623817
    const val UPPER_C: Int = -1688784521
    const val UPPER_C0: Int = 1592454881
    const val UPPER_C1: Int = -431392990
    const val UPPER_C2: Int = -312512712
    const val UPPER_D: Int = 723992297
    const val UPPER_D0: Int = 1289412621
    const val UPPER_D1: Int = 1059339514
    const val UPPER_D2: Int = 1170186493
    const val UPPER_E: Int = 739790698
    const val UPPER_E0: Int = -1523918847
    const val UPPER_E1: Int = 1067603812
    const val UPPER_E2: Int = 512616946
    const val UPPER_F: Int = 1646356514
    const val UPPER_F0: Int = 622276931
    const val UPPER_F1: Int = 1428840903
    const val UPPER_F2: Int = 795720563
    const val UPPER_G: Int = 1676002019
    const val UPPER_G0: Int = -1189406154
    const val UPPER_G1: Int = -1237452781
    const val UPPER_H: Int = 37062874
    const val UPPER_H0: Int = -1443728821
    const val UPPER_H1: Int = -613394812
    const val UPPER_I: Int = 488765800
    const val UPPER_I0: Int = -1672464203
    const val UPPER_I1: Int = -589234188
    const val UPPER_J: Int = 341940873
    const val UPPER_J0: Int = 198248403
    const val UPPER_J1: Int = 463302846
    const val UPPER_K: Int = 328178254
    const val UPPER_K0: Int = 825263396
    const val UPPER_K1: Int = 1261882769
    const val UPPER_L: Int = 2117829257
    const val UPPER_L0: Int = -2140587542
    const val UPPER_L1: Int = -1534334868
    const val UPPER_M: Int = 1257518572
    const val UPPER_M0: Int = -1449947743
    const val UPPER_M1: Int = 463802442
    const val UPPER_N: Int = -2123401767
    const val UPPER_N0: Int = 2027525594
    const val UPPER_N1: Int = 1491887489
    const val UPPER_O: Int = -1497077224
    const val UPPER_O0: Int = -1571019401
    const val UPPER_O1: Int = 1261870922
    const val UPPER_P: Int = 1258035001
    const val UPPER_P0: Int = 1821091486
    const val UPPER_P1: Int = -802327860
    const val UPPER_Q: Int = 987551419
    const val UPPER_Q0: Int = -1080674144
    const val UPPER_Q1: Int = -757055280
    const val UPPER_R: Int = -738636884
    const val UPPER_R0: Int = -1917106757
    const val UPPER_R1: Int = 319416902
    const val UPPER_S: Int = 530358617
    const val UPPER_S0: Int = 1473215761
    const val UPPER_S1: Int = 1261868588
    const val UPPER_T: Int = -1422906809
    const val UPPER_T0: Int = -284283813
    const val UPPER_T1: Int = -1517499032
    const val UPPER_U: Int = -738751942
    const val UPPER_U0: Int = -1732872985
    const val UPPER_U1: Int = -1361654660
    const val UPPER_V: Int = -1646915706
    const val UPPER_V0: Int = -1882330903
    const val UPPER_V1: Int = 2037572232
    const val UPPER_W: Int = -1607579123
    const val UPPER_W0: Int = -738616615
    const val UPPER_W1: Int = 110059961
    const val UPPER_X: Int = 2137214197
    const val UPPER_X0: Int = -152934908
    const val UPPER_X1: Int = -906988573
    const val UPPER_Y: Int = 854844523
    const val UPPER_Y0: Int = -941408972
    const val UPPER_Y1: Int = -1011633483
    const val UPPER_Z: Int = 2136061191
    const val UPPER_Z0: Int = -1728328823
    const val UPPER_Z1: Int = 1506376945
    /**
     * The lower-case block uses its own suffixed names, so LOWER_A0 is distinct from both LOWER_A
     * and UPPER_A0. Check the full name, case and suffix together before editing a value.
     */
    const val LOWER_A0: Int = 1842694135
    const val LOWER_A1: Int = 1239912941
    const val LOWER_A2: Int = 1064728163
    const val LOWER_B0: Int = -1430859710
    const val LOWER_B1: Int = 1850544861
    const val LOWER_B2: Int = 1491900881
    const val LOWER_C0: Int = -12654188
    const val LOWER_C1: Int = 617748352
    const val LOWER_C2: Int = -2130733272
    const val LOWER_D: Int = 2007668789
    const val LOWER_D0: Int = 1805996568
    const val LOWER_D1: Int = 1010321347
    const val LOWER_D2: Int = 689303822
    const val LOWER_E: Int = 631170416
    const val LOWER_E0: Int = 899427823
    const val LOWER_E1: Int = 1403356676
    const val LOWER_E2: Int = 1353507885
    const val LOWER_F: Int = 1397925239
    const val LOWER_F0: Int = -2117741399
    const val LOWER_F1: Int = 204110993
    const val LOWER_F2: Int = -1133008807
    const val LOWER_G: Int = -19457440
    const val LOWER_G0: Int = 553853210
    const val LOWER_G1: Int = 876158973
    const val LOWER_G2: Int = -1414182032
    const val LOWER_H: Int = 1138899342
    const val LOWER_H0: Int = -1671702967
    const val LOWER_H1: Int = -408971877
    const val LOWER_H2: Int = -562661287
    const val LOWER_I: Int = -522823528
    const val LOWER_I0: Int = 237258230
    const val LOWER_I1: Int = 182893633
    const val LOWER_I2: Int = -993289893
    const val LOWER_J: Int = 1118373934
    const val LOWER_J0: Int = -100816960
    const val LOWER_J1: Int = 1717111112
    const val LOWER_J2: Int = -932195632
    const val LOWER_K: Int = 1661806451
    const val LOWER_K0: Int = -2001646361
    const val LOWER_K1: Int = 1857814739
    const val LOWER_K2: Int = -742720997
    const val LOWER_L: Int = 761948920
    const val LOWER_L0: Int = -1341488159
    const val LOWER_L1: Int = 876486520
    const val LOWER_L2: Int = -993276501
    const val LOWER_M: Int = 1006413121
    const val LOWER_M0: Int = 2072525344
    const val LOWER_M1: Int = -565824537
    const val LOWER_M2: Int = -1109441745
    const val LOWER_N: Int = -488302754
    const val LOWER_N0: Int = 1182101694
    const val LOWER_N1: Int = 1690853524
    const val LOWER_N2: Int = 448234344
    const val LOWER_O: Int = -1343362267
    const val LOWER_O0: Int = 303772036
    const val LOWER_O1: Int = 876166744
    const val LOWER_O2: Int = 89868762
    const val LOWER_P: Int = -1669014096
    const val LOWER_P0: Int = -125558633
    const val LOWER_P1: Int = 1539698569
    const val LOWER_P2: Int = 1781812601
    const val LOWER_Q: Int = -1668771924
    const val LOWER_Q0: Int = -1141155886
    const val LOWER_Q1: Int = 987173487
    const val LOWER_Q2: Int = 798913789
    const val LOWER_R: Int = -1666234305
    const val LOWER_R0: Int = -749605057
    const val LOWER_R1: Int = 1403336225
    const val LOWER_R2: Int = -1537191313
    const val LOWER_S: Int = -1678578075
    const val LOWER_S0: Int = 2060514853
    const val LOWER_S1: Int = 77136157
    const val LOWER_S2: Int = 803051488
    const val LOWER_T: Int = 603776871
    const val LOWER_T0: Int = 1685652796
    const val LOWER_T1: Int = 1690843912
    const val LOWER_T2: Int = -313801246
    const val LOWER_U: Int = 409137623
    const val LOWER_U0: Int = 1036624895
    const val LOWER_U1: Int = -1219157370
    const val LOWER_U2: Int = -990221940
    const val LOWER_V: Int = -1868508660
    const val LOWER_V0: Int = -62245722
    const val LOWER_V1: Int = 1404637563
    const val LOWER_V2: Int = -336950203
    const val LOWER_W: Int = 1537206606
    const val LOWER_W0: Int = -2000014220
    const val LOWER_W1: Int = 440124358
    const val LOWER_W2: Int = 1052992098
    const val LOWER_X: Int = 251007741
    const val LOWER_X0: Int = 164665570
    const val LOWER_X1: Int = -1006576246
    const val LOWER_X2: Int = 1525857386
    const val LOWER_Y: Int = -412942192
    const val LOWER_Y0: Int = -236053551
    const val LOWER_Y1: Int = 211320365
    const val LOWER_Y2: Int = 1526059289
    const val LOWER_Z: Int = -1568199353
    const val LOWER_Z0: Int = 809560225
    const val LOWER_Z1: Int = 1360255175
    const val LOWER_Z2: Int = 147399925

    /**
     * Kotlin copies const val values into the code that reads them when that code is compiled.
     * Changing a constant above only reaches other modules after they are rebuilt. The getters are
     * ordinary calls, so callers that go through them see the value this object was built with.
     */
    fun getUpperA(): Int {
        return LOWER_I0
    }

    fun getUpperA0(): Int {
        return LOWER_R0
    }

    fun getUpperA1(): Int {
        return UPPER_F2
    }

    fun getUpperA2(): Int {
        return UPPER_U1
    }

    fun getUpperB(): Int {
        return LOWER_E0
    }

    fun getUpperB0(): Int {
        return LOWER_E1
    }

    fun getUpperB1(): Int {
        return UPPER_C2
    }

    fun getUpperB2(): Int {
        return UPPER_F1
    }

    fun getUpperC(): Int {
        return LOWER_I1
    }

    fun getUpperC0(): Int {
        return LOWER_D1
    }

    fun getUpperC1(): Int {
        return LOWER_Z2
    }

    fun getUpperC2(): Int {
        return UPPER_M1
    }

    fun getUpperD(): Int {
        return LOWER_H1
    }

    fun getUpperD0(): Int {
        return UPPER_S0
    }

    fun getUpperD1(): Int {
        return LOWER_X2
    }

    fun getUpperE(): Int {
        return UPPER_P0
    }

    fun getUpperE0(): Int {
        return UPPER_V0
    }

    fun getUpperE1(): Int {
        return UPPER_A2
    }

    fun getUpperF(): Int {
        return UPPER_N0
    }

    fun getUpperF0(): Int {
        return UPPER_W0
    }

    fun getUpperF1(): Int {
        return LOWER_Y2
    }

    fun getUpperG(): Int {
        return UPPER_Q0
    }

    fun getUpperG0(): Int {
        return LOWER_F2
    }

    fun getUpperG1(): Int {
        return LOWER_K1
    }

    fun getUpperH(): Int {
        return UPPER_O0
    }

    fun getUpperH0(): Int {
        return LOWER_M2
    }

    fun getUpperH1(): Int {
        return LOWER_M1
    }

    fun getUpperI(): Int {
        return UPPER_L0
    }

    fun getUpperI0(): Int {
        return LOWER_J2
    }

    fun getUpperI1(): Int {
        return LOWER_Q1
    }

    fun getUpperJ(): Int {
        return UPPER_M0
    }

    fun getUpperJ0(): Int {
        return LOWER_K2
    }

    fun getUpperJ1(): Int {
        return LOWER_G1
    }

    fun getUpperK(): Int {
        return UPPER_R0
    }

    fun getUpperK0(): Int {
        return LOWER_I2
    }

    fun getUpperK1(): Int {
        return LOWER_O1
    }

    fun getUpperL(): Int {
        return LOWER_W2
    }

    fun getUpperL0(): Int {
        return LOWER_L2
    }

    fun getUpperL1(): Int {
        return LOWER_P1
    }

    /**
     * Unlike most getters, this one returns a constant from the upper-case block, UPPER_A, which
     * shares no letter with the getter's name. Renaming or reordering constants must keep each
     * getter's target as it is.
     */
    fun getUpperM(): Int {
        return UPPER_A
    }

    fun getUpperM0(): Int {
        return LOWER_G2
    }

    fun getUpperM1(): Int {
        return LOWER_J1
    }

    fun getUpperN(): Int {
        return LOWER_W
    }

    fun getUpperN0(): Int {
        return LOWER_P2
    }

    fun getUpperN1(): Int {
        return LOWER_W1
    }

    fun getUpperO(): Int {
        return LOWER_Z
    }

    fun getUpperO0(): Int {
        return LOWER_N2
    }

    fun getUpperO1(): Int {
        return LOWER_L1
    }

    fun getUpperP(): Int {
        return LOWER_T
    }

    fun getUpperP0(): Int {
        return LOWER_H2
    }

    fun getUpperP1(): Int {
        return LOWER_R1
    }

    fun getUpperQ(): Int {
        return LOWER_Y
    }

    fun getUpperQ0(): Int {
        return LOWER_Q2
    }

    fun getUpperQ1(): Int {
        return LOWER_T1
    }

    fun getUpperR(): Int {
        return LOWER_U
    }

    fun getUpperR0(): Int {
        return LOWER_O2
    }

    fun getUpperR1(): Int {
        return LOWER_V1
    }

    fun getUpperS(): Int {
        return LOWER_X
    }

    fun getUpperS0(): Int {
        return LOWER_F1
    }

    fun getUpperS1(): Int {
        return LOWER_S1
    }

    fun getUpperT(): Int {
        return LOWER_V
    }

    fun getUpperT0(): Int {
        return UPPER_B
    }

    fun getUpperT1(): Int {
        return LOWER_U1
    }

    fun getUpperU(): Int {
        return LOWER_N
    }

    fun getUpperU0(): Int {
        return UPPER_D
    }

    fun getUpperU1(): Int {
        return LOWER_N1
    }

    fun getUpperV(): Int {
        return LOWER_O
    }

    fun getUpperV0(): Int {
        return UPPER_C
    }

    fun getUpperV1(): Int {
        return LOWER_P0
    }

    fun getUpperW(): Int {
        return LOWER_S
    }

    fun getUpperW0(): Int {
        return UPPER_E
    }

    fun getUpperW1(): Int {
        return LOWER_O0
    }

    fun getUpperX(): Int {
        return LOWER_P
    }

    fun getUpperX0(): Int {
        return UPPER_O
    }

    fun getUpperX1(): Int {
        return LOWER_N0
    }

    fun getUpperY(): Int {
        return LOWER_Q
    }

    fun getUpperY0(): Int {
        return UPPER_V
    }

    fun getUpperY1(): Int {
        return UPPER_A1
    }

    fun getUpperZ(): Int {
        return LOWER_R
    }

    fun getUpperZ0(): Int {
        return UPPER_S
    }

    fun getUpperZ1(): Int {
        return UPPER_Q1
    }

    /**
     * The lower-case getters follow the same pattern. getLowerA returns LOWER_A1 and getLowerA1
     * returns UPPER_U, so neither the letter nor the suffix of the name predicts the source
     * constant.
     */
    fun getLowerA(): Int {
        return LOWER_A1
    }

    fun getLowerA0(): Int {
        return LOWER_X0
    }

    fun getLowerA1(): Int {
        return UPPER_U
    }

    fun getLowerA2(): Int {
        return UPPER_S1
    }

    fun getLowerB(): Int {
        return LOWER_B1
    }

    fun getLowerB0(): Int {
        return LOWER_Y0
    }

    fun getLowerB1(): Int {
        return UPPER_R
    }

    fun getLowerB2(): Int {
        return UPPER_T1
    }

    fun getLowerC(): Int {
        return LOWER_C1
    }

    fun getLowerC0(): Int {
        return LOWER_Z0
    }

    fun getLowerC1(): Int {
        return UPPER_T
    }

    fun getLowerC2(): Int {
        return UPPER_V1
    }

    fun getLowerD(): Int {
        return UPPER_J0
    }

    fun getLowerD0(): Int {
        return UPPER_E0
    }

    fun getLowerD1(): Int {
        return UPPER_X
    }

    fun getLowerD2(): Int {
        return UPPER_R1
    }

    fun getLowerE(): Int {
        return UPPER_K0
    }

    fun getLowerE0(): Int {
        return LOWER_U0
    }

    fun getLowerE1(): Int {
        return UPPER_W
    }

    fun getLowerE2(): Int {
        return UPPER_I1
    }

    fun getLowerF(): Int {
        return LOWER_X1
    }

    fun getLowerF0(): Int {
        return UPPER_A0
    }

    fun getLowerF1(): Int {
        return UPPER_K
    }

    fun getLowerF2(): Int {
        return UPPER_G1
    }

    fun getLowerG(): Int {
        return LOWER_Y1
    }

    fun getLowerG0(): Int {
        return UPPER_F0
    }

    fun getLowerG1(): Int {
        return UPPER_M
    }

    fun getLowerG2(): Int {
        return UPPER_H1
    }

    fun getLowerH(): Int {
        return LOWER_Z1
    }

    fun getLowerH0(): Int {
        return UPPER_I0
    }

    fun getLowerH1(): Int {
        return UPPER_L
    }

    fun getLowerH2(): Int {
        return UPPER_X1
    }

    fun getLowerI(): Int {
        return UPPER_U0
    }

    fun getLowerI0(): Int {
        return UPPER_H0
    }

    fun getLowerI1(): Int {
        return UPPER_F
    }

    fun getLowerI2(): Int {
        return UPPER_W1
    }

    fun getLowerJ(): Int {
        return UPPER_T0
    }

    fun getLowerJ0(): Int {
        return UPPER_G0
    }

    fun getLowerJ1(): Int {
        return UPPER_Q
    }

    fun getLowerJ2(): Int {
        return UPPER_O1
    }

    fun getLowerK(): Int {
        return LOWER_U2
    }

    fun getLowerK0(): Int {
        return UPPER_B0
    }

    fun getLowerK1(): Int {
        return UPPER_H
    }

    fun getLowerK2(): Int {
        return UPPER_J1
    }

    fun getLowerL(): Int {
        return LOWER_V2
    }

    fun getLowerL0(): Int {
        return LOWER_V0
    }

    fun getLowerL1(): Int {
        return UPPER_I
    }

    fun getLowerL2(): Int {
        return UPPER_B1
    }

    fun getLowerM(): Int {
        return LOWER_T2
    }

    fun getLowerM0(): Int {
        return UPPER_C0
    }

    fun getLowerM1(): Int {
        return UPPER_G
    }

    fun getLowerM2(): Int {
        return LOWER_E2
    }

    fun getLowerN(): Int {
        return LOWER_R2
    }

    fun getLowerN0(): Int {
        return UPPER_D0
    }

    fun getLowerN1(): Int {
        return UPPER_N
    }

    fun getLowerN2(): Int {
        return UPPER_C1
    }

    fun getLowerO(): Int {
        return LOWER_S2
    }

    fun getLowerO0(): Int {
        return LOWER_W0
    }

    fun getLowerO1(): Int {
        return UPPER_J
    }

    fun getLowerO2(): Int {
        return UPPER_Z1
    }

    fun getLowerP(): Int {
        return LOWER_C0
    }

    fun getLowerP0(): Int {
        return LOWER_M
    }

    fun getLowerP1(): Int {
        return UPPER_Z
    }

    fun getLowerP2(): Int {
        return UPPER_K1
    }

    fun getLowerQ(): Int {
        return LOWER_A0
    }

    fun getLowerQ0(): Int {
        return LOWER_F
    }

    fun getLowerQ1(): Int {
        return UPPER_P
    }

    fun getLowerQ2(): Int {
        return UPPER_L1
    }

    fun getLowerR(): Int {
        return LOWER_M0
    }

    fun getLowerR0(): Int {
        return LOWER_E
    }

    fun getLowerR1(): Int {
        return UPPER_Y
    }

    fun getLowerR2(): Int {
        return LOWER_D2
    }

    fun getLowerS(): Int {
        return LOWER_H0
    }

    fun getLowerS0(): Int {
        return LOWER_I
    }

    fun getLowerS1(): Int {
        return UPPER_X0
    }

    fun getLowerS2(): Int {
        return LOWER_C2
    }

    fun getLowerT(): Int {
        return LOWER_B0
    }

    fun getLowerT0(): Int {
        return LOWER_G
    }

    fun getLowerT1(): Int {
        return UPPER_Y0
    }

    fun getLowerT2(): Int {
        return LOWER_A2
    }

    fun getLowerU(): Int {
        return LOWER_G0
    }

    fun getLowerU0(): Int {
        return LOWER_J
    }

    fun getLowerU1(): Int {
        return UPPER_Z0
    }

    fun getLowerU2(): Int {
        return UPPER_E1
    }

    fun getLowerV(): Int {
        return LOWER_D0
    }

    fun getLowerV0(): Int {
        return LOWER_D
    }

    fun getLowerV1(): Int {
        return LOWER_K
    }

    fun getLowerV2(): Int {
        return UPPER_D1
    }

    fun getLowerW(): Int {
        return LOWER_F0
    }

    fun getLowerW0(): Int {
        return LOWER_H
    }

    fun getLowerW1(): Int {
        return LOWER_L
    }

    fun getLowerW2(): Int {
        return UPPER_Y1
    }

    fun getLowerX(): Int {
        return LOWER_J0
    }

    fun getLowerX0(): Int {
        return LOWER_S0
    }

    fun getLowerX1(): Int {
        return UPPER_B2
    }

    fun getLowerX2(): Int {
        return UPPER_N1
    }

    fun getLowerY(): Int {
        return LOWER_K0
    }

    fun getLowerY0(): Int {
        return LOWER_T0
    }

    fun getLowerY1(): Int {
        return UPPER_E2
    }

    fun getLowerY2(): Int {
        return LOWER_B2
    }

    fun getLowerZ(): Int {
        return LOWER_L0
    }

    fun getLowerZ0(): Int {
        return LOWER_Q0
    }

    fun getLowerZ1(): Int {
        return UPPER_D2
    }

    fun getLowerZ2(): Int {
        return UPPER_P1
    }

    /*
     * Keys of ConfigKeys whose values are lost. Each is the hash of its own name, so the client and
     * the stand-in payment app, which share these tables, agree on them.
     */
    val accountA: Int = "accountA".hashCode()
    val bundleKeysSection: Int = "bundleKeysSection".hashCode()
    val settingKeysSection: Int = "settingKeysSection".hashCode()
    val levelKeysSection: Int = "levelKeysSection".hashCode()
    val accountB: Int = "accountB".hashCode()
    val arrayA: Int = "arrayA".hashCode()
    val arrayB: Int = "arrayB".hashCode()
    val arrayC: Int = "arrayC".hashCode()
    val authBundle: Int = "authBundle".hashCode()
    val bundleA: Int = "bundleA".hashCode()
    val bundleB: Int = "bundleB".hashCode()
    val bundleC: Int = "bundleC".hashCode()
    val bundleD: Int = "bundleD".hashCode()
    val bundleE: Int = "bundleE".hashCode()
    val cacheA: Int = "cacheA".hashCode()
    val cacheB: Int = "cacheB".hashCode()
    val cacheBundle: Int = "cacheBundle".hashCode()
    val cacheBundleB: Int = "cacheBundleB".hashCode()
    val cacheBundleC: Int = "cacheBundleC".hashCode()
    val cacheBundleD: Int = "cacheBundleD".hashCode()
    val cacheEntryBundle: Int = "cacheEntryBundle".hashCode()
    val cacheObject: Int = "cacheObject".hashCode()
    val clientBundle: Int = "clientBundle".hashCode()
    val detailA: Int = "detailA".hashCode()
    val detailB: Int = "detailB".hashCode()
    val detailC: Int = "detailC".hashCode()
    val detailD: Int = "detailD".hashCode()
    val detailE: Int = "detailE".hashCode()
    val detailF: Int = "detailF".hashCode()
    val detailFlag: Int = "detailFlag".hashCode()
    val detailFlagB: Int = "detailFlagB".hashCode()
    val detailG: Int = "detailG".hashCode()
    val detailH: Int = "detailH".hashCode()
    val detailI: Int = "detailI".hashCode()
    val detailInt: Int = "detailInt".hashCode()
    val detailJ: Int = "detailJ".hashCode()
    val flagB: Int = "flagB".hashCode()
    val hostA: Int = "hostA".hashCode()
    val imageCharsA: Int = "imageCharsA".hashCode()
    val imageCharsB: Int = "imageCharsB".hashCode()
    val imageCharsC: Int = "imageCharsC".hashCode()
    val imageInts: Int = "imageInts".hashCode()
    val intA: Int = "intA".hashCode()
    val intB: Int = "intB".hashCode()
    val intC: Int = "intC".hashCode()
    val intD: Int = "intD".hashCode()
    val intE: Int = "intE".hashCode()
    val legacyBundle: Int = "legacyBundle".hashCode()
    val levelB: Int = "levelB".hashCode()
    val levelBundle: Int = "levelBundle".hashCode()
    val levelBundleB: Int = "levelBundleB".hashCode()
    val levelBundleC: Int = "levelBundleC".hashCode()
    val levelIntA: Int = "levelIntA".hashCode()
    val levelIntB: Int = "levelIntB".hashCode()
    val levelIntC: Int = "levelIntC".hashCode()
    val levelIntD: Int = "levelIntD".hashCode()
    val levelTextA: Int = "levelTextA".hashCode()
    val levelTextB: Int = "levelTextB".hashCode()
    val levelTextC: Int = "levelTextC".hashCode()
    val levelTextD: Int = "levelTextD".hashCode()
    val levelTextE: Int = "levelTextE".hashCode()
    val levelTextF: Int = "levelTextF".hashCode()
    val limitA: Int = "limitA".hashCode()
    val limitB: Int = "limitB".hashCode()
    val limitLongA: Int = "limitLongA".hashCode()
    val limitLongB: Int = "limitLongB".hashCode()
    val longA: Int = "longA".hashCode()
    val longB: Int = "longB".hashCode()
    val mediaA: Int = "mediaA".hashCode()
    val mediaBytes: Int = "mediaBytes".hashCode()
    val mediaLong: Int = "mediaLong".hashCode()
    val modeA: Int = "modeA".hashCode()
    val modeB: Int = "modeB".hashCode()
    val modeBundle: Int = "modeBundle".hashCode()
    val modeBundleB: Int = "modeBundleB".hashCode()
    val modeBundleC: Int = "modeBundleC".hashCode()
    val modeFlag: Int = "modeFlag".hashCode()
    val modeFlagB: Int = "modeFlagB".hashCode()
    val modeFlagC: Int = "modeFlagC".hashCode()
    val modeInt: Int = "modeInt".hashCode()
    val modeIntB: Int = "modeIntB".hashCode()
    val modeLong: Int = "modeLong".hashCode()
    val modeLongB: Int = "modeLongB".hashCode()
    val modeLongC: Int = "modeLongC".hashCode()
    val modeTextA: Int = "modeTextA".hashCode()
    val modeTextB: Int = "modeTextB".hashCode()
    val modeTextC: Int = "modeTextC".hashCode()
    val modeTextD: Int = "modeTextD".hashCode()
    val modeTextE: Int = "modeTextE".hashCode()
    val modeTextF: Int = "modeTextF".hashCode()
    val modeTextG: Int = "modeTextG".hashCode()
    val networkA: Int = "networkA".hashCode()
    val networkB: Int = "networkB".hashCode()
    val networkBundleA: Int = "networkBundleA".hashCode()
    val networkBundleB: Int = "networkBundleB".hashCode()
    val networkBundleC: Int = "networkBundleC".hashCode()
    val networkBundleD: Int = "networkBundleD".hashCode()
    val networkBundleE: Int = "networkBundleE".hashCode()
    val networkBundleF: Int = "networkBundleF".hashCode()
    val networkBundleG: Int = "networkBundleG".hashCode()
    val networkBundleH: Int = "networkBundleH".hashCode()
    val networkBundleI: Int = "networkBundleI".hashCode()
    val networkBundleJ: Int = "networkBundleJ".hashCode()
    val networkBundleK: Int = "networkBundleK".hashCode()
    val networkBundleL: Int = "networkBundleL".hashCode()
    val networkC: Int = "networkC".hashCode()
    val networkD: Int = "networkD".hashCode()
    val networkE: Int = "networkE".hashCode()
    val networkF: Int = "networkF".hashCode()
    val networkFlag: Int = "networkFlag".hashCode()
    val networkFlagB: Int = "networkFlagB".hashCode()
    val networkG: Int = "networkG".hashCode()
    val networkH: Int = "networkH".hashCode()
    val networkI: Int = "networkI".hashCode()
    val networkJ: Int = "networkJ".hashCode()
    val networkK: Int = "networkK".hashCode()
    val networkL: Int = "networkL".hashCode()
    val networkLong: Int = "networkLong".hashCode()
    val networkLongB: Int = "networkLongB".hashCode()
    val networkM: Int = "networkM".hashCode()
    val networkN: Int = "networkN".hashCode()
    val objectA: Int = "objectA".hashCode()
    val pathA: Int = "pathA".hashCode()
    val pathB: Int = "pathB".hashCode()
    val pathIntArray: Int = "pathIntArray".hashCode()
    val policyA: Int = "policyA".hashCode()
    val policyBundle: Int = "policyBundle".hashCode()
    val profileA: Int = "profileA".hashCode()
    val regionA: Int = "regionA".hashCode()
    val regionB: Int = "regionB".hashCode()
    val serverBundle: Int = "serverBundle".hashCode()
    val serviceHost: Int = "serviceHost".hashCode()
    val servicePort: Int = "servicePort".hashCode()
    val settingFlagA: Int = "settingFlagA".hashCode()
    val settingFlagB: Int = "settingFlagB".hashCode()
    val settingFlagC: Int = "settingFlagC".hashCode()
    val settingIntB: Int = "settingIntB".hashCode()
    val settingIntD: Int = "settingIntD".hashCode()
    val settingIntE: Int = "settingIntE".hashCode()
    val settingIntF: Int = "settingIntF".hashCode()
    val settingTextA: Int = "settingTextA".hashCode()
    val stringA: Int = "stringA".hashCode()
    val stringB: Int = "stringB".hashCode()
    val stringC: Int = "stringC".hashCode()
    val stringD: Int = "stringD".hashCode()
    val stringE: Int = "stringE".hashCode()
    val stringF: Int = "stringF".hashCode()
    val stringG: Int = "stringG".hashCode()
    val stringH: Int = "stringH".hashCode()
    val stringI: Int = "stringI".hashCode()
    val stringJ: Int = "stringJ".hashCode()
    val syncA: Int = "syncA".hashCode()
    val syncB: Int = "syncB".hashCode()
    val syncBundle: Int = "syncBundle".hashCode()
    val textA: Int = "textA".hashCode()
    val textB: Int = "textB".hashCode()
    val textC: Int = "textC".hashCode()
    val themeA: Int = "themeA".hashCode()
    val themeB: Int = "themeB".hashCode()

    /*
     * Keys of MessageKeys.CodecConstants and ConfigKeys.BUNDLE whose values are lost, valued the
     * same way.
     */
    val capabilitiesKey: Int = "capabilitiesKey".hashCode()
    val configBundle: Int = "configBundle".hashCode()
    val legacyClient: Int = "legacyClient".hashCode()
    val stateKey: Int = "stateKey".hashCode()
    val timeKey: Int = "timeKey".hashCode()

    fun accountDefault(): Int = "accountDefault".hashCode()
    fun bytes(): Int = "bytes".hashCode()
    fun cacheDefault(): Int = "cacheDefault".hashCode()
    fun detailDefault(): Int = "detailDefault".hashCode()
    fun flagBool(): Int = "flagBool".hashCode()
    fun groupDefault(): Int = "groupDefault".hashCode()
    fun hostDefault(): Int = "hostDefault".hashCode()
    fun imageFlag(): Int = "imageFlag".hashCode()
    fun levelA(): Int = "levelA".hashCode()
    fun limitDefault(): Int = "limitDefault".hashCode()
    fun mediaDefault(): Int = "mediaDefault".hashCode()
    fun modeDefault(): Int = "modeDefault".hashCode()
    fun networkDefault(): Int = "networkDefault".hashCode()
    fun numericDefault(): Int = "numericDefault".hashCode()
    fun pathDefault(): Int = "pathDefault".hashCode()
    fun policyDefault(): Int = "policyDefault".hashCode()
    fun profileDefault(): Int = "profileDefault".hashCode()
    fun regionDefault(): Int = "regionDefault".hashCode()
    fun sdkVersion(): Int = "sdkVersion".hashCode()
    fun serviceName(): Int = "serviceName".hashCode()
    fun settingDefault(): Int = "settingDefault".hashCode()
    fun settingIntA(): Int = "settingIntA".hashCode()
    fun settingIntC(): Int = "settingIntC".hashCode()
    fun settingLongA(): Int = "settingLongA".hashCode()
    fun stringDefault(): Int = "stringDefault".hashCode()
    fun syncInt(): Int = "syncInt".hashCode()
    fun textDefault(): Int = "textDefault".hashCode()
    fun themeDefault(): Int = "themeDefault".hashCode()
    fun userDefault(): Int = "userDefault".hashCode()

    // Intentionally does nothing.
    fun reserveKeys(receiver: Any?, size: Int, keys: Set<*>?, vararg os: Any?) {}
}
