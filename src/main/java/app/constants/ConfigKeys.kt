/*
 * Declares the typed keys used to read and write PersistableBundle-based configuration. They are
 * grouped into three registries: BundleKeys, SettingKeys and LevelKeys. Each registry owns a
 * private name set, and every key declared inside it hands that set to stringKey or typedKey.
 * ModuleConfig is the TaskIndex for this config: it maps module ids 0, 10 and 20 to message-id
 * sets, and through namesFor it maps a section key from Config.sections to a read-only view of the
 * matching registry's set. Nested key objects are initialized separately on first use, and each
 * registry's set must exist before its first key is built, so declaration order matters.
 */
package app.constants

import android.os.PersistableBundle
import app.codec.BundleKey
import app.codec.TaskIndex
import java.util.Collections

/**
 * Kotlin initializes this object's own properties (the constants, DEFAULT_MODULE and BUNDLE) on
 * first access. Nested objects are separate classes and are not initialized along with it, so
 * touching ConfigKeys builds none of the registry keys.
 */
object ConfigKeys {
    /**
     * Holds no mutable state: every answer comes from constants, from Config.sections or from the
     * registries' views. That is why one shared instance can serve as DEFAULT_MODULE.
     */
    object ModuleConfig : TaskIndex {
        /**
         * ZERO, TEN and TWENTY are the module ids accepted by get and listed in MODULE_IDS. A new
         * id has to be added to both the when in get and MODULE_IDS, or moduleIds() will list ids
         * that get() cannot resolve, or the reverse.
         */
        const val ZERO: Int = 0
        const val ONE: Int   = 1
        const val TEN: Int     = 10
        const val TWENTY: Int  = 20
                /**
                 * size() reports this constant, so it stays 0 however many names the registries
                 * hold.
                 */
                const val EMPTY_SIZE: Int = ZERO
                /**
                 * Reported by getVersion() and toString(). ConfigKeys.VERSION is a separate
                 * constant with the same value, so editing one leaves the other unchanged.
                 */
                const val VERSION: Int = ONE
                /**
                 * Built once when ModuleConfig initializes. setOf with several elements keeps
                 * insertion order, so iteration yields 0, 10, 20, and moduleIds() returns this
                 * same instance on every call.
                 */
                private val MODULE_IDS: Set<Int> = setOf(ZERO, TEN, TWENTY)

        // Resolves a module id to its message set; unknown ids give null.
        override fun get(module: Int): MessageIdSet? = when (module) {
            // The branches compare the argument with the constants in order. For example, get(10)
            // skips ZERO, matches TEN and returns ResultCodes, while get(5) or get(-1) matches
            // nothing and ends in else, so callers must handle null.
            ZERO -> ErrorMessageIds
            TEN     -> ResultCodes
            TWENTY  -> MessageIdSets
            else      -> null
        }
        /**
         * Lists exactly the ids that get() resolves to a non-null set, as long as MODULE_IDS and
         * the when branches stay in step.
         */
        override fun moduleIds(): Set<Int> = MODULE_IDS
        /**
         * Always 0: it counts nothing and does not look at any registry.
         */
        override fun size(): Int = EMPTY_SIZE
        override fun getVersion(): Int = VERSION


        // Returns the names registered for the section that the given key stands for.
        override fun namesFor(key: BundleKey<PersistableBundle>): Set<String?>? {
            // Config.sections is read on every call rather than cached in ModuleConfig, and each
            // branch below calls its section method afresh while the when is evaluated.
            val cfg = Config
            val sections = cfg.sections
            // when compares key with each section key using equals, top to bottom, and takes the
            // first match. For example, passing the result of sections.settingKeysSection() fails
            // the first branch, matches the second and returns SettingKeys' view. If two section
            // methods returned equal keys, the later branch could never be reached. A key that
            // matches no section gives an empty set, not null, even though the return type allows
            // null.
            return when (key) {
                // Returns a live read-only view, so names that enter BundleKeys' set later still
                // show up in it. Calling add or remove on it throws UnsupportedOperationException,
                // even though its type is MutableSet.
                sections.bundleKeysSection() -> BundleKeys.keySetView()
                sections.settingKeysSection() -> SettingKeys.keySetView()
                sections.levelKeysSection() -> LevelKeys.keySetView()
                else         -> emptySet()
            }
        }

        /**
         * Renders the version number alone, so ModuleConfig prints as "1".
         */
        override fun toString(): String {
            return VERSION.toString()
        }
    }

    /**
     * Registry for message-level keys. Its own properties are built when BundleKeys first
     * initializes. Each nested object builds its keys only when that object is first touched, so
     * whatever stringKey and typedKey place in KEY_SET for a nested object's keys can only be
     * there after that point.
     */
    object BundleKeys {
        /**
         * Declared before every key that uses it, because Kotlin runs property initializers in
         * textual order and each key's initializer reads it. HashSet allows one null entry and
         * ignores a name added twice.
         */
        private val KEY_SET: MutableSet<String?> = HashSet<String?>()

        /**
         * Hands out the writable set itself, not a copy. Nested objects pass it to stringKey and
         * typedKey, and any other caller holding it can change what namesFor later reports.
         */
        fun keySet(): MutableSet<String?>? {
            return KEY_SET
        }

        /**
         * A new unmodifiable wrapper is created on each call, but every wrapper reads the same
         * backing KEY_SET. This is the view ModuleConfig.namesFor returns for the bundle section.
         */
        fun keySetView(): MutableSet<String?>? {
            return Collections.unmodifiableSet<String?>(KEY_SET)
        }

        /**
         * Built during BundleKeys' own initialization, after KEY_SET exists. Its name comes from
         * the Codes.sdkVersion() call, while the bundle keys below pass a Codes member through
         * toString() first.
         */
        val KEY_SDK_VERSION: BundleKey<String?> = stringKey(Codes.sdkVersion(), KEY_SET)

        /**
         * Each typed key passes its value's Java class explicitly. Here that class is
         * PersistableBundle, and the next five keys follow the same pattern, each with its own
         * Codes member.
         */
        val KEY_SERVER_BUNDLE: BundleKey<PersistableBundle?> = typedKey<PersistableBundle?>(
            Codes.serverBundle.toString(),
            KEY_SET,
            PersistableBundle::class.java
        )

        val KEY_CLIENT_BUNDLE: BundleKey<PersistableBundle?> = typedKey<PersistableBundle?>(
            Codes.clientBundle.toString(),
            KEY_SET,
            PersistableBundle::class.java
        )

        val KEY_CACHE_BUNDLE: BundleKey<PersistableBundle?> = typedKey<PersistableBundle?>(
            Codes.cacheBundle.toString(),
            KEY_SET,
            PersistableBundle::class.java
        )

        val KEY_SYNC_BUNDLE: BundleKey<PersistableBundle?> = typedKey<PersistableBundle?>(
            Codes.syncBundle.toString(),
            KEY_SET,
            PersistableBundle::class.java
        )

        val KEY_AUTH_BUNDLE: BundleKey<PersistableBundle?> = typedKey<PersistableBundle?>(
            Codes.authBundle.toString(),
            KEY_SET,
            PersistableBundle::class.java
        )

        val KEY_LEGACY_BUNDLE: BundleKey<PersistableBundle?> = typedKey<PersistableBundle?>(
            Codes.legacyBundle.toString(),
            KEY_SET,
            PersistableBundle::class.java
        )


        /**
         * Separate object whose three keys are built on its first use. The first key reaches the
         * set through keySet() and the others through KEY_SET directly; both name the same set.
         */
        object ServiceKeys {
            val KEY_SERVICE_NAME: BundleKey<String?> = stringKey(Codes.serviceName(), BundleKeys.keySet())

            // Int::class.java is the primitive int class, not java.lang.Integer, and that is the
            // class typedKey receives here. The same holds for every Long and Boolean key in this
            // object.
            val KEY_SERVICE_PORT: BundleKey<Int?> = typedKey<Int?>(Codes.servicePort.toString(), BundleKeys.KEY_SET, Int::class.java)

            val KEY_SERVICE_HOST: BundleKey<String?> = stringKey(Codes.serviceHost, BundleKeys.KEY_SET)
        }

        /**
         * The string handed to stringKey comes from Codes, not from the property name, so renaming
         * a property leaves the stored key name unchanged.
         */
        object TextKeys {
            val KEY_TEXT_DEFAULT: BundleKey<String?> = stringKey(Codes.textDefault(), BundleKeys.keySet())

            val KEY_TEXT_A: BundleKey<String?> = stringKey(Codes.textA, BundleKeys.KEY_SET)

            val KEY_TEXT_B: BundleKey<String?> = stringKey(Codes.textB, BundleKeys.KEY_SET)

            val KEY_TEXT_C: BundleKey<String?> = stringKey(Codes.textC, BundleKeys.KEY_SET)
        }

        /**
         * Mostly String keys, with one IntArray key in the middle of the group.
         */
        object PathKeys {
            val KEY_PATH_DEFAULT: BundleKey<String?> = stringKey(Codes.pathDefault(), BundleKeys.keySet())

            val KEY_PATH_A: BundleKey<String?> = stringKey(Codes.pathA, BundleKeys.KEY_SET)

            /**
             * IntArray::class.java is the Java int[] class, so values under this key are primitive
             * int arrays.
             */
            val KEY_INT_ARRAY: BundleKey<IntArray?> = typedKey<IntArray?>(Codes.pathIntArray.toString(), BundleKeys.KEY_SET, IntArray::class.java)

            val KEY_PATH_B: BundleKey<String?> = stringKey(Codes.pathB, BundleKeys.KEY_SET)
        }

        object NumericKeys {
            val KEY_NUMERIC_DEFAULT: BundleKey<String?> = stringKey(Codes.numericDefault(), BundleKeys.keySet())

            /**
             * Declared with Any and Any::class.java (java.lang.Object), the only key in this group
             * whose value type is not a specific class.
             */
            val KEY_OBJECT_A: BundleKey<Any?> = typedKey<Any?>(Codes.objectA.toString(), BundleKeys.KEY_SET, Any::class.java)

            val KEY_LONG_B: BundleKey<Long?> = typedKey<Long?>(Codes.longB.toString(), BundleKeys.KEY_SET, Long::class.java)
        }

        /**
         * Despite the group's name it mixes String and Int keys: each key's type is set by its own
         * declaration, not by the object it sits in.
         */
        object StringKeys {
            val KEY_STRING_DEFAULT: BundleKey<String?> = stringKey(Codes.stringDefault(), BundleKeys.keySet())

            val KEY_STRING_A: BundleKey<String?> = stringKey(Codes.stringA, BundleKeys.KEY_SET)

            val KEY_INT_A: BundleKey<Int?> = typedKey<Int?>(Codes.intA.toString(), BundleKeys.KEY_SET, Int::class.java)

            val KEY_INT_B: BundleKey<Int?> = typedKey<Int?>(Codes.intB.toString(), BundleKeys.KEY_SET, Int::class.java)

            val KEY_STRING_B: BundleKey<String?> = stringKey(Codes.stringB, BundleKeys.KEY_SET)

            val KEY_INT_C: BundleKey<Int?> = typedKey<Int?>(Codes.intC.toString(), BundleKeys.KEY_SET, Int::class.java)

            val KEY_STRING_C: BundleKey<String?> = stringKey(Codes.stringC, BundleKeys.KEY_SET)

            val KEY_STRING_D: BundleKey<String?> = stringKey(Codes.stringD, BundleKeys.KEY_SET)

            val KEY_STRING_E: BundleKey<String?> = stringKey(Codes.stringE, BundleKeys.KEY_SET)

            val KEY_STRING_F: BundleKey<String?> = stringKey(Codes.stringF, BundleKeys.KEY_SET)

            val KEY_INT_D: BundleKey<Int?> = typedKey<Int?>(Codes.intD.toString(), BundleKeys.KEY_SET, Int::class.java)

            val KEY_STRING_G: BundleKey<String?> = stringKey(Codes.stringG, BundleKeys.KEY_SET)

            val KEY_STRING_H: BundleKey<String?> = stringKey(Codes.stringH, BundleKeys.KEY_SET)

            val KEY_STRING_I: BundleKey<String?> = stringKey(Codes.stringI, BundleKeys.KEY_SET)
        }

        /**
         * Mixes Boolean, PersistableBundle, String-array, Int and Long keys. Codes.flagBool() is
         * the only name here produced by a function call, and its result also goes through
         * toString().
         */
        object FlagKeys {
            val KEY_FLAG_BOOL: BundleKey<Boolean?> = typedKey<Boolean?>(Codes.flagBool().toString(), BundleKeys.keySet(), Boolean::class.java)

            val KEY_FLAG_B: BundleKey<Boolean?> = typedKey<Boolean?>(Codes.flagB.toString(), BundleKeys.KEY_SET, Boolean::class.java)

            val KEY_BUNDLE_A: BundleKey<PersistableBundle?> = typedKey<PersistableBundle?>(Codes.bundleA.toString(), BundleKeys.KEY_SET, PersistableBundle::class.java)

            val KEY_BUNDLE_B: BundleKey<PersistableBundle?> = typedKey<PersistableBundle?>(Codes.bundleB.toString(), BundleKeys.KEY_SET, PersistableBundle::class.java)

            val KEY_STRING_J: BundleKey<String?> = stringKey(Codes.stringJ, BundleKeys.KEY_SET)

            val KEY_BUNDLE_C: BundleKey<PersistableBundle?> = typedKey<PersistableBundle?>(Codes.bundleC.toString(), BundleKeys.KEY_SET, PersistableBundle::class.java)

            /**
             * Array<String?>::class.java is the Java String[] class, and all three array keys in
             * this group share it.
             */
            val KEY_ARRAY_A: BundleKey<Array<String?>?> = typedKey<Array<String?>?>(Codes.arrayA.toString(), BundleKeys.KEY_SET, (Array<String?>::class.java))

            val KEY_ARRAY_B: BundleKey<Array<String?>?> = typedKey<Array<String?>?>(Codes.arrayB.toString(), BundleKeys.KEY_SET, (Array<String?>::class.java))

            val KEY_ARRAY_C: BundleKey<Array<String?>?> = typedKey<Array<String?>?>(Codes.arrayC.toString(), BundleKeys.KEY_SET, (Array<String?>::class.java))

            val KEY_BUNDLE_D: BundleKey<PersistableBundle?> = typedKey<PersistableBundle?>(Codes.bundleD.toString(), BundleKeys.KEY_SET, PersistableBundle::class.java)

            val KEY_BUNDLE_E: BundleKey<PersistableBundle?> = typedKey<PersistableBundle?>(Codes.bundleE.toString(), BundleKeys.KEY_SET, PersistableBundle::class.java)

            val KEY_INT_E: BundleKey<Int?> = typedKey<Int?>(Codes.intE.toString(), BundleKeys.KEY_SET, Int::class.java)

            val KEY_LONG_A: BundleKey<Long?> = typedKey<Long?>(Codes.longA.toString(), BundleKeys.KEY_SET, Long::class.java)
        }

        /**
         * The largest BundleKeys group. None of its keys exist until ModeKeys itself is first
         * used, even if other BundleKeys groups are already loaded.
         */
        object ModeKeys {
            val KEY_MODE_DEFAULT: BundleKey<String?> = stringKey(Codes.modeDefault(), BundleKeys.keySet())

            val KEY_MODE_INT: BundleKey<Int?> = typedKey<Int?>(Codes.modeInt.toString(), BundleKeys.KEY_SET, Int::class.java)

            val KEY_MODE_A: BundleKey<String?> = stringKey(Codes.modeA, BundleKeys.KEY_SET)

            val KEY_MODE_B: BundleKey<String?> = stringKey(Codes.modeB, BundleKeys.KEY_SET)

            val KEY_MODE_INT_B: BundleKey<Int?> = typedKey<Int?>(Codes.modeIntB.toString(), BundleKeys.KEY_SET, Int::class.java)

            val KEY_MODE_BUNDLE: BundleKey<PersistableBundle?> = typedKey<PersistableBundle?>(Codes.modeBundle.toString(), BundleKeys.KEY_SET, PersistableBundle::class.java)

            val KEY_MODE_LONG: BundleKey<Long?> = typedKey<Long?>(Codes.modeLong.toString(), BundleKeys.KEY_SET, Long::class.java)

            val KEY_MODE_LONG_B: BundleKey<Long?> = typedKey<Long?>(Codes.modeLongB.toString(), BundleKeys.KEY_SET, Long::class.java)

            val KEY_MODE_TEXT_A: BundleKey<String?> = stringKey(Codes.modeTextA, BundleKeys.KEY_SET)

            val KEY_MODE_TEXT_B: BundleKey<String?> = stringKey(Codes.modeTextB, BundleKeys.KEY_SET)

            /**
             * Boolean::class.java is the primitive boolean class, as with the flag keys further
             * down this object.
             */
            val KEY_MODE_FLAG: BundleKey<Boolean?> = typedKey<Boolean?>(Codes.modeFlag.toString(), BundleKeys.KEY_SET, Boolean::class.java)

            val KEY_MODE_TEXT_C: BundleKey<String?> = stringKey(Codes.modeTextC, BundleKeys.KEY_SET)

            val KEY_MODE_TEXT_D: BundleKey<String?> = stringKey(Codes.modeTextD, BundleKeys.KEY_SET)

            val KEY_MODE_TEXT_E: BundleKey<String?> = stringKey(Codes.modeTextE, BundleKeys.KEY_SET)

            val KEY_MODE_TEXT_F: BundleKey<String?> = stringKey(Codes.modeTextF, BundleKeys.KEY_SET)

            val KEY_MODE_BUNDLE_B: BundleKey<PersistableBundle?> = typedKey<PersistableBundle?>(Codes.modeBundleB.toString(), BundleKeys.KEY_SET, PersistableBundle::class.java)

            val KEY_MODE_BUNDLE_C: BundleKey<PersistableBundle?> = typedKey<PersistableBundle?>(Codes.modeBundleC.toString(), BundleKeys.KEY_SET, PersistableBundle::class.java)

            val KEY_MODE_TEXT_G: BundleKey<String?> = stringKey(Codes.modeTextG, BundleKeys.KEY_SET)

            val KEY_MODE_FLAG_B: BundleKey<Boolean?> = typedKey<Boolean?>(Codes.modeFlagB.toString(), BundleKeys.KEY_SET, Boolean::class.java)

            val KEY_MODE_FLAG_C: BundleKey<Boolean?> = typedKey<Boolean?>(Codes.modeFlagC.toString(), BundleKeys.KEY_SET, Boolean::class.java)

            /**
             * Last key of ModeKeys, so it is built last. Within an object, keys are created top to
             * bottom, and any key added below it would be created after it.
             */
            val KEY_MODE_LONG_C: BundleKey<Long?> = typedKey<Long?>(Codes.modeLongC.toString(), BundleKeys.KEY_SET, Long::class.java)
        }
    }

    /**
     * Registry with no nested objects and no keySet() accessor. All its keys are built together
     * when LevelKeys first initializes, and outside code reaches its set only through
     * keySetView().
     */
    object LevelKeys {
        /**
         * Declared first for the same ordering reason as BundleKeys.KEY_SET. Because it is private
         * and has no raw accessor, nothing outside LevelKeys can add to it directly.
         */
        private val KEY_SET: MutableSet<String?> = HashSet<String?>()

        /**
         * Returned by ModuleConfig.namesFor for the level section. It is read-only and live, and a
         * new wrapper is created on each call.
         */
        fun keySetView(): MutableSet<String?>? {
            return Collections.unmodifiableSet<String?>(KEY_SET)
        }

        /**
         * The first name comes from the Codes.levelA() call; every later key in this object uses a
         * Codes member.
         */
        val KEY_LEVEL_A: BundleKey<String?> = stringKey(Codes.levelA(), KEY_SET)

        val KEY_LEVEL_BUNDLE: BundleKey<PersistableBundle?> = typedKey<PersistableBundle?>(
            Codes.levelBundle.toString(),
            KEY_SET,
            PersistableBundle::class.java
        )

        val KEY_LEVEL_B: BundleKey<String?> = stringKey(Codes.levelB, KEY_SET)

        val KEY_LEVEL_INT_A: BundleKey<Int?> = typedKey<Int?>(Codes.levelIntA.toString(), KEY_SET, Int::class.java)

        val KEY_LEVEL_INT_B: BundleKey<Int?> = typedKey<Int?>(Codes.levelIntB.toString(), KEY_SET, Int::class.java)

        val KEY_LEVEL_INT_C: BundleKey<Int?> = typedKey<Int?>(Codes.levelIntC.toString(), KEY_SET, Int::class.java)

        val KEY_LEVEL_TEXT_A: BundleKey<String?> = stringKey(Codes.levelTextA, KEY_SET)

        val KEY_LEVEL_TEXT_B: BundleKey<String?> = stringKey(Codes.levelTextB, KEY_SET)

        val KEY_LEVEL_INT_D: BundleKey<Int?> = typedKey<Int?>(Codes.levelIntD.toString(), KEY_SET, Int::class.java)

        /**
         * Like KEY_LEVEL_BUNDLE, these two keys carry PersistableBundle values under the level
         * registry.
         */
        val KEY_LEVEL_BUNDLE_B: BundleKey<PersistableBundle?> = typedKey<PersistableBundle?>(Codes.levelBundleB.toString(), KEY_SET, PersistableBundle::class.java)

        val KEY_LEVEL_BUNDLE_C: BundleKey<PersistableBundle?> = typedKey<PersistableBundle?>(Codes.levelBundleC.toString(), KEY_SET, PersistableBundle::class.java)

        val KEY_LEVEL_TEXT_C: BundleKey<String?> = stringKey(Codes.levelTextC, KEY_SET)

        val KEY_LEVEL_TEXT_D: BundleKey<String?> = stringKey(Codes.levelTextD, KEY_SET)

        val KEY_LEVEL_TEXT_E: BundleKey<String?> = stringKey(Codes.levelTextE, KEY_SET)

        val KEY_LEVEL_TEXT_F: BundleKey<String?> = stringKey(Codes.levelTextF, KEY_SET)

        /**
         * These four values are const vals, which are inlined at each use at compile time. Reading
         * them neither initializes LevelKeys nor builds its keys, and they are never passed to
         * stringKey or typedKey, so KEY_SET does not include them.
         */
        const val LEVEL_NEG_100: Int = -100

        const val LEVEL_NEG_200: Int = -200

        const val LEVEL_NEG_900: Int = -900

        const val LEVEL_NEG_700: Int = -700
    }

    /**
     * Registry for settings. Like BundleKeys, it exposes both the raw set and a read-only view,
     * and most of its keys live in nested objects that are built on first use.
     */
    object SettingKeys {
        /**
         * Must precede KEY_SETTING_DEFAULT, whose initializer reads it as SettingKeys initializes.
         */
        private val KEY_SET: MutableSet<String?> = HashSet<String?>()

        /**
         * Gives nested objects, and any other caller, the writable set itself rather than a copy.
         */
        fun keySet(): MutableSet<String?>? {
            return KEY_SET
        }

        /**
         * The view ModuleConfig.namesFor returns for the settings section. It is read-only and
         * reflects later additions.
         */
        fun keySetView(): MutableSet<String?>? {
            return Collections.unmodifiableSet<String?>(KEY_SET)
        }

        /**
         * The only key declared directly on SettingKeys, so it alone is built as soon as
         * SettingKeys initializes. Its value class is Any.
         */
        val KEY_SETTING_DEFAULT: BundleKey<Any?> = typedKey<Any?>(Codes.settingDefault().toString(), KEY_SET, Any::class.java)

        object SettingIntKeys {
            // Calling SettingKeys.keySet() here also forces SettingKeys to initialize first if it
            // has not already, so KEY_SETTING_DEFAULT is built before this key.
            val KEY_SETTING_INT_A: BundleKey<Int?> = typedKey<Int?>(Codes.settingIntA().toString(), SettingKeys.keySet(), Int::class.java)

            val KEY_SETTING_INT_B: BundleKey<Int?> = typedKey<Int?>(Codes.settingIntB.toString(), SettingKeys.KEY_SET, Int::class.java)
        }

        /**
         * Despite its name, this group holds mostly Int keys plus three Boolean ones.
         */
        object SettingFlagKeys {
            val KEY_SETTING_INT_C: BundleKey<Int?> = typedKey<Int?>(Codes.settingIntC().toString(), SettingKeys.keySet(), Int::class.java)

            val KEY_SETTING_INT_D: BundleKey<Int?> = typedKey<Int?>(Codes.settingIntD.toString(), SettingKeys.KEY_SET, Int::class.java)

            val KEY_SETTING_INT_E: BundleKey<Int?> = typedKey<Int?>(Codes.settingIntE.toString(), SettingKeys.KEY_SET, Int::class.java)

            val KEY_SETTING_FLAG_A: BundleKey<Boolean?> = typedKey<Boolean?>(Codes.settingFlagA.toString(), SettingKeys.KEY_SET, Boolean::class.java)

            val KEY_SETTING_FLAG_B: BundleKey<Boolean?> = typedKey<Boolean?>(Codes.settingFlagB.toString(), SettingKeys.KEY_SET, Boolean::class.java)

            val KEY_SETTING_FLAG_C: BundleKey<Boolean?> = typedKey<Boolean?>(Codes.settingFlagC.toString(), SettingKeys.KEY_SET, Boolean::class.java)

            val KEY_SETTING_INT_F: BundleKey<Int?> = typedKey<Int?>(Codes.settingIntF.toString(), SettingKeys.KEY_SET, Int::class.java)
        }

        object SettingLongKeys {
            /**
             * The one Long key in this group; its name comes from a function call, and the String
             * key after it uses a Codes member.
             */
            val KEY_SETTING_LONG_A: BundleKey<Long?> = typedKey<Long?>(Codes.settingLongA().toString(), SettingKeys.keySet(), Long::class.java)

            val KEY_SETTING_TEXT_A: BundleKey<String?> = stringKey(Codes.settingTextA, SettingKeys.KEY_SET)
        }

        object ByteKeys {
            /**
             * A single ByteArray key. ByteArray::class.java is the Java byte[] class.
             */
            val KEY_BYTES: BundleKey<ByteArray?> = typedKey<ByteArray?>(Codes.bytes().toString(), SettingKeys.keySet(), ByteArray::class.java)
        }

        object UserKeys {
            val KEY_USER_DEFAULT: BundleKey<String?> = stringKey(Codes.userDefault(), SettingKeys.keySet())
        }

        /**
         * The bare KEY_SET inside this nested object resolves to SettingKeys.KEY_SET, the
         * enclosing registry's set. So all three keys reach the same set that keySet() returns.
         */
        object AccountKeys {
            val KEY_ACCOUNT_DEFAULT: BundleKey<String?> = stringKey(Codes.accountDefault(), SettingKeys.keySet())

            val KEY_ACCOUNT_A: BundleKey<String?> = stringKey(Codes.accountA, KEY_SET)

            val KEY_ACCOUNT_B: BundleKey<String?> = stringKey(Codes.accountB, KEY_SET)
        }

        object ThemeKeys {
            val KEY_THEME_DEFAULT: BundleKey<String?> = stringKey(Codes.themeDefault(), SettingKeys.keySet())

            val KEY_THEME_A: BundleKey<String?> = stringKey(Codes.themeA, KEY_SET)

            val KEY_THEME_B: BundleKey<String?> = stringKey(Codes.themeB, KEY_SET)
        }

        /**
         * Mostly String keys, plus two Boolean keys and one Int key, all in SettingKeys' set.
         */
        object DetailKeys {
            val KEY_DETAIL_DEFAULT: BundleKey<String?> = stringKey(Codes.detailDefault(), SettingKeys.keySet())

            val KEY_DETAIL_A: BundleKey<String?> = stringKey(Codes.detailA, KEY_SET)

            val KEY_DETAIL_B: BundleKey<String?> = stringKey(Codes.detailB, KEY_SET)

            val KEY_DETAIL_C: BundleKey<String?> = stringKey(Codes.detailC, KEY_SET)

            val KEY_DETAIL_D: BundleKey<String?> = stringKey(Codes.detailD, KEY_SET)

            val KEY_DETAIL_E: BundleKey<String?> = stringKey(Codes.detailE, KEY_SET)

            val KEY_DETAIL_F: BundleKey<String?> = stringKey(Codes.detailF, KEY_SET)

            val KEY_DETAIL_G: BundleKey<String?> = stringKey(Codes.detailG, KEY_SET)

            val KEY_DETAIL_H: BundleKey<String?> = stringKey(Codes.detailH, KEY_SET)

            val KEY_DETAIL_FLAG: BundleKey<Boolean?> = typedKey<Boolean?>(Codes.detailFlag.toString(), KEY_SET, Boolean::class.java)

            val KEY_DETAIL_INT: BundleKey<Int?> = typedKey<Int?>(Codes.detailInt.toString(), KEY_SET, Int::class.java)

            val KEY_DETAIL_I: BundleKey<String?> = stringKey(Codes.detailI, KEY_SET)

            val KEY_DETAIL_J: BundleKey<String?> = stringKey(Codes.detailJ, KEY_SET)

            val KEY_DETAIL_FLAG_B: BundleKey<Boolean?> = typedKey<Boolean?>(Codes.detailFlagB.toString(), KEY_SET, Boolean::class.java)
        }

        object GroupKeys {
            val KEY_GROUP_DEFAULT: BundleKey<String?> = stringKey(Codes.groupDefault(), SettingKeys.keySet())
        }

        object HostKeys {
            val KEY_HOST_DEFAULT: BundleKey<String?> = stringKey(Codes.hostDefault(), SettingKeys.keySet())

            val KEY_HOST_A: BundleKey<String?> = stringKey(Codes.hostA, KEY_SET)
        }

        object ProfileKeys {
            val KEY_PROFILE_DEFAULT: BundleKey<String?> = stringKey(Codes.profileDefault(), SettingKeys.keySet())

            val KEY_PROFILE_A: BundleKey<String?> = stringKey(Codes.profileA, KEY_SET)
        }

        /**
         * Unlike most groups here, its function-named key is Int-typed, and its name goes through
         * toString() before reaching typedKey.
         */
        object SyncKeys {
            val KEY_SYNC_INT: BundleKey<Int?> = typedKey<Int?>(Codes.syncInt().toString(), SettingKeys.keySet(), Int::class.java)

            val KEY_SYNC_A: BundleKey<String?> = stringKey(Codes.syncA, KEY_SET)

            val KEY_SYNC_B: BundleKey<String?> = stringKey(Codes.syncB, KEY_SET)
        }

        /**
         * The second key's name comes from Codes.cacheEntryBundle, not Codes.cacheBundle, which
         * BundleKeys.KEY_CACHE_BUNDLE uses. The two KEY_CACHE_BUNDLE properties live in different
         * objects and different registries.
         */
        object CacheKeys {
            val KEY_CACHE_DEFAULT: BundleKey<String?> = stringKey(Codes.cacheDefault(), SettingKeys.keySet())

            val KEY_CACHE_BUNDLE: BundleKey<PersistableBundle?> = typedKey<PersistableBundle?>(Codes.cacheEntryBundle.toString(), SettingKeys.KEY_SET, PersistableBundle::class.java)

            val KEY_CACHE_OBJECT: BundleKey<Any?> = typedKey<Any?>(Codes.cacheObject.toString(), SettingKeys.KEY_SET, Any::class.java)

            val KEY_CACHE_A: BundleKey<String?> = stringKey(Codes.cacheA, SettingKeys.KEY_SET)

            val KEY_CACHE_B: BundleKey<String?> = stringKey(Codes.cacheB, SettingKeys.KEY_SET)

            val KEY_CACHE_BUNDLE_B: BundleKey<PersistableBundle?> = typedKey<PersistableBundle?>(Codes.cacheBundleB.toString(), SettingKeys.KEY_SET, PersistableBundle::class.java)

            val KEY_CACHE_BUNDLE_C: BundleKey<PersistableBundle?> = typedKey<PersistableBundle?>(Codes.cacheBundleC.toString(), SettingKeys.KEY_SET, PersistableBundle::class.java)

            val KEY_CACHE_BUNDLE_D: BundleKey<PersistableBundle?> = typedKey<PersistableBundle?>(Codes.cacheBundleD.toString(), SettingKeys.KEY_SET, PersistableBundle::class.java)
        }

        /**
         * This group mixes the bare KEY_SET and SettingKeys.KEY_SET, and both name the same set.
         */
        object LimitKeys {
            val KEY_LIMIT_DEFAULT: BundleKey<String?> = stringKey(Codes.limitDefault(), SettingKeys.keySet())

            val KEY_LIMIT_A: BundleKey<String?> = stringKey(Codes.limitA, KEY_SET)

            val KEY_LIMIT_LONG_A: BundleKey<Long?> = typedKey<Long?>(Codes.limitLongA.toString(), SettingKeys.KEY_SET, Long::class.java)

            val KEY_LIMIT_LONG_B: BundleKey<Long?> = typedKey<Long?>(Codes.limitLongB.toString(), SettingKeys.KEY_SET, Long::class.java)

            val KEY_LIMIT_B: BundleKey<String?> = stringKey(Codes.limitB, KEY_SET)
        }

        object PolicyKeys {
            val KEY_POLICY_DEFAULT: BundleKey<String?> = stringKey(Codes.policyDefault(), SettingKeys.keySet())

            val KEY_POLICY_BUNDLE: BundleKey<PersistableBundle?> = typedKey<PersistableBundle?>(Codes.policyBundle.toString(), SettingKeys.KEY_SET, PersistableBundle::class.java)

            val KEY_POLICY_A: BundleKey<String?> = stringKey(Codes.policyA, KEY_SET)
        }

        /**
         * Holds CharArray keys (Java char[]) and one IntArray key. Only the Boolean key's name
         * comes from a Codes function.
         */
        object ImageKeys {
            val KEY_IMAGE_FLAG: BundleKey<Boolean?> = typedKey<Boolean?>(Codes.imageFlag().toString(), SettingKeys.keySet(), Boolean::class.java)

            val KEY_IMAGE_CHARS_A: BundleKey<CharArray?> = typedKey<CharArray?>(Codes.imageCharsA.toString(), SettingKeys.KEY_SET, CharArray::class.java)

            val KEY_IMAGE_INTS: BundleKey<IntArray?> = typedKey<IntArray?>(Codes.imageInts.toString(), SettingKeys.KEY_SET, IntArray::class.java)

            val KEY_IMAGE_CHARS_B: BundleKey<CharArray?> = typedKey<CharArray?>(Codes.imageCharsB.toString(), SettingKeys.KEY_SET, CharArray::class.java)

            val KEY_IMAGE_CHARS_C: BundleKey<CharArray?> = typedKey<CharArray?>(Codes.imageCharsC.toString(), SettingKeys.KEY_SET, CharArray::class.java)
        }

        object RegionKeys {
            val KEY_REGION_DEFAULT: BundleKey<String?> = stringKey(Codes.regionDefault(), SettingKeys.keySet())

            val KEY_REGION_A: BundleKey<String?> = stringKey(Codes.regionA, KEY_SET)

            val KEY_REGION_B: BundleKey<String?> = stringKey(Codes.regionB, KEY_SET)
        }

        /**
         * Mixes String, Long and ByteArray keys, all added under SettingKeys' set.
         */
        object MediaKeys {
            val KEY_MEDIA_DEFAULT: BundleKey<String?> = stringKey(Codes.mediaDefault(), SettingKeys.keySet())

            val KEY_MEDIA_A: BundleKey<String?> = stringKey(Codes.mediaA, KEY_SET)

            val KEY_MEDIA_LONG: BundleKey<Long?> = typedKey<Long?>(Codes.mediaLong.toString(), SettingKeys.KEY_SET, Long::class.java)

            val KEY_MEDIA_BYTES: BundleKey<ByteArray?> = typedKey<ByteArray?>(Codes.mediaBytes.toString(), SettingKeys.KEY_SET, ByteArray::class.java)
        }

        /**
         * The largest SettingKeys group. Every key after the first passes the bare KEY_SET, which
         * is SettingKeys' set, so namesFor reports none of these names until NetworkKeys has been
         * used.
         */
        object NetworkKeys {
            val KEY_NETWORK_DEFAULT: BundleKey<String?> = stringKey(Codes.networkDefault(), SettingKeys.keySet())

            val KEY_NETWORK_A: BundleKey<String?> = stringKey(Codes.networkA, KEY_SET)

            val KEY_NETWORK_B: BundleKey<String?> = stringKey(Codes.networkB, KEY_SET)

            val KEY_NETWORK_C: BundleKey<String?> = stringKey(Codes.networkC, KEY_SET)

            val KEY_NETWORK_D: BundleKey<String?> = stringKey(Codes.networkD, KEY_SET)

            val KEY_NETWORK_E: BundleKey<String?> = stringKey(Codes.networkE, KEY_SET)

            val KEY_NETWORK_F: BundleKey<String?> = stringKey(Codes.networkF, KEY_SET)

            val KEY_NETWORK_G: BundleKey<String?> = stringKey(Codes.networkG, KEY_SET)

            val KEY_NETWORK_LONG: BundleKey<Long?> = typedKey<Long?>(Codes.networkLong.toString(), KEY_SET, Long::class.java)

            val KEY_NETWORK_H: BundleKey<String?> = stringKey(Codes.networkH, KEY_SET)

            val KEY_NETWORK_I: BundleKey<String?> = stringKey(Codes.networkI, KEY_SET)

            val KEY_NETWORK_J: BundleKey<String?> = stringKey(Codes.networkJ, KEY_SET)

            val KEY_NETWORK_K: BundleKey<String?> = stringKey(Codes.networkK, KEY_SET)

            val KEY_NETWORK_L: BundleKey<String?> = stringKey(Codes.networkL, KEY_SET)

            val KEY_NETWORK_M: BundleKey<String?> = stringKey(Codes.networkM, KEY_SET)

            val KEY_NETWORK_N: BundleKey<String?> = stringKey(Codes.networkN, KEY_SET)

            val KEY_NETWORK_FLAG: BundleKey<Boolean?> = typedKey<Boolean?>(Codes.networkFlag.toString(), KEY_SET, Boolean::class.java)

            /**
             * The PersistableBundle keys from here to the end of the group each take their name
             * from their own Codes member.
             */
            val KEY_NETWORK_BUNDLE_A: BundleKey<PersistableBundle?> = typedKey<PersistableBundle?>(Codes.networkBundleA.toString(), KEY_SET, PersistableBundle::class.java)

            val KEY_NETWORK_BUNDLE_B: BundleKey<PersistableBundle?> = typedKey<PersistableBundle?>(Codes.networkBundleB.toString(), KEY_SET, PersistableBundle::class.java)

            val KEY_NETWORK_LONG_B: BundleKey<Long?> = typedKey<Long?>(Codes.networkLongB.toString(), KEY_SET, Long::class.java)

            val KEY_NETWORK_BUNDLE_C: BundleKey<PersistableBundle?> = typedKey<PersistableBundle?>(Codes.networkBundleC.toString(), KEY_SET, PersistableBundle::class.java)

            val KEY_NETWORK_BUNDLE_D: BundleKey<PersistableBundle?> = typedKey<PersistableBundle?>(Codes.networkBundleD.toString(), KEY_SET, PersistableBundle::class.java)

            val KEY_NETWORK_BUNDLE_E: BundleKey<PersistableBundle?> = typedKey<PersistableBundle?>(Codes.networkBundleE.toString(), KEY_SET, PersistableBundle::class.java)

            val KEY_NETWORK_BUNDLE_F: BundleKey<PersistableBundle?> = typedKey<PersistableBundle?>(Codes.networkBundleF.toString(), KEY_SET, PersistableBundle::class.java)

            val KEY_NETWORK_BUNDLE_G: BundleKey<PersistableBundle?> = typedKey<PersistableBundle?>(Codes.networkBundleG.toString(), KEY_SET, PersistableBundle::class.java)

            val KEY_NETWORK_FLAG_B: BundleKey<Boolean?> = typedKey<Boolean?>(Codes.networkFlagB.toString(), KEY_SET, Boolean::class.java)

            val KEY_NETWORK_BUNDLE_H: BundleKey<PersistableBundle?> = typedKey<PersistableBundle?>(Codes.networkBundleH.toString(), KEY_SET, PersistableBundle::class.java)

            val KEY_NETWORK_BUNDLE_I: BundleKey<PersistableBundle?> = typedKey<PersistableBundle?>(Codes.networkBundleI.toString(), KEY_SET, PersistableBundle::class.java)

            val KEY_NETWORK_BUNDLE_J: BundleKey<PersistableBundle?> = typedKey<PersistableBundle?>(Codes.networkBundleJ.toString(), KEY_SET, PersistableBundle::class.java)

            val KEY_NETWORK_BUNDLE_K: BundleKey<PersistableBundle?> = typedKey<PersistableBundle?>(Codes.networkBundleK.toString(), KEY_SET, PersistableBundle::class.java)

            /**
             * Last key of SettingKeys. Like its siblings, it is built only when NetworkKeys first
             * initializes.
             */
            val KEY_NETWORK_BUNDLE_L: BundleKey<PersistableBundle?> = typedKey<PersistableBundle?>(Codes.networkBundleL.toString(), KEY_SET, PersistableBundle::class.java)
        }
    }

    /**
     * Top-level copies of ModuleConfig's version and module ids. They are separate constants, so
     * changing one of these does not change the value ModuleConfig uses, or the reverse.
     */
    const val VERSION: Int = 1
    const val MODULE_ZERO: Int = 0
    const val MODULE_TEN: Int = 10
    const val MODULE_TWENTY: Int = 20

    /**
     * Exposes ModuleConfig through the TaskIndex interface. Reading it initializes ModuleConfig,
     * which builds MODULE_IDS, but it builds none of the key registries until namesFor is called.
     */
    val DEFAULT_MODULE: TaskIndex = ModuleConfig

    /**
     * The config bundle in a message's extras, which names the sender's SDK version
     * (BundleKeys.KEY_SDK_VERSION); like the other section keys of a message it joins no registry.
     */
    val BUNDLE: BundleKey<PersistableBundle?> = typedKey<PersistableBundle?>(Codes.configBundle.toString(), null, PersistableBundle::class.java)
}
