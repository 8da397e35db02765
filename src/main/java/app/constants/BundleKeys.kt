/*
 * Names typed keys for message bundles by what they carry, each one the same BundleKey object as a
 * ConfigKeys registry entry rather than a new key. Data holds the keys of data sections in one
 * object per kind of value, and each object draws on a single registry group; Header holds the
 * request header keys. Because the names are aliases, code that reads or writes through the
 * registry entry, through DisplayKeys or through these names uses the very same key. The type
 * argument of each key fixes the Kotlin type a read gives back, and nested records travel as
 * PersistableBundle values under their own key.
 */
package app.constants

import android.os.PersistableBundle
import app.codec.BundleKey
import app.constants.ConfigKeys.BundleKeys.ModeKeys
import app.constants.ConfigKeys.LevelKeys
import app.constants.ConfigKeys.SettingKeys
import app.constants.ConfigKeys.SettingKeys.AccountKeys
import app.constants.ConfigKeys.SettingKeys.ByteKeys
import app.constants.ConfigKeys.SettingKeys.CacheKeys
import app.constants.ConfigKeys.SettingKeys.DetailKeys
import app.constants.ConfigKeys.SettingKeys.HostKeys
import app.constants.ConfigKeys.SettingKeys.LimitKeys
import app.constants.ConfigKeys.SettingKeys.NetworkKeys
import app.constants.ConfigKeys.SettingKeys.PolicyKeys
import app.constants.ConfigKeys.SettingKeys.ProfileKeys
import app.constants.ConfigKeys.SettingKeys.RegionKeys
import app.constants.ConfigKeys.SettingKeys.SettingFlagKeys
import app.constants.ConfigKeys.SettingKeys.SettingIntKeys
import app.constants.ConfigKeys.SettingKeys.SettingLongKeys
import app.constants.ConfigKeys.SettingKeys.SyncKeys
import app.constants.ConfigKeys.SettingKeys.ThemeKeys
import app.constants.ConfigKeys.SettingKeys.UserKeys

/**
 * The keys of a message's data and header bundles by what they carry. The key groups themselves
 * are the registries of ConfigKeys: the data keys are SettingKeys' groups (the chunk keys are the
 * ones BundleCodec writes a chunk with, VALUE is the ack value ConfigMarshaller reads), the request
 * header keys are ModeKeys (the request bundle FailureMapper reads). Each group here names the
 * members of one of them, so both sides of the wire read and write the same keys.
 */
object BundleKeys {

    /**
     * Every group in Data takes its keys from a SettingKeys group, except Failure, which uses the
     * LevelKeys registry.
     */
    object Data {

        /** A single value: an ack, a tier. */
        val VALUE: BundleKey<Any?> = SettingKeys.KEY_SETTING_DEFAULT

        /**
         * Both ints come from SettingIntKeys, while the Chunk ints come from SettingFlagKeys, so
         * the two groups stay on separate registry groups.
         */
        object MessageId {
            val TYPE: BundleKey<Int?> = SettingIntKeys.KEY_SETTING_INT_A
            val CODE: BundleKey<Int?> = SettingIntKeys.KEY_SETTING_INT_B
        }

        /** A list's window, as BundleCodec writes it. */
        object Chunk {
            /**
             * Chunk mixes four Int keys and three Boolean keys from the one SettingFlagKeys group;
             * the window values are Int, so SIZE, START and TOTAL cannot describe more than
             * Int.MAX_VALUE items.
             */
            val SIZE: BundleKey<Int?> = SettingFlagKeys.KEY_SETTING_INT_C
            val START: BundleKey<Int?> = SettingFlagKeys.KEY_SETTING_INT_D
            val TOTAL: BundleKey<Int?> = SettingFlagKeys.KEY_SETTING_INT_E
            val COMPLETE: BundleKey<Boolean?> = SettingFlagKeys.KEY_SETTING_FLAG_A
            val TIMESTAMPS: BundleKey<Boolean?> = SettingFlagKeys.KEY_SETTING_FLAG_B
            val VALID: BundleKey<Boolean?> = SettingFlagKeys.KEY_SETTING_FLAG_C
            val VOLUME: BundleKey<Int?> = SettingFlagKeys.KEY_SETTING_INT_F
        }

        /**
         * The amount is an integral Long under MINOR, with its currency as text beside it, both
         * from SettingLongKeys.
         */
        object Amount {
            val MINOR: BundleKey<Long?> = SettingLongKeys.KEY_SETTING_LONG_A
            val CURRENCY: BundleKey<String?> = SettingLongKeys.KEY_SETTING_TEXT_A
        }

        object TemplateData {
            /**
             * The template arrives as raw bytes, the only ByteKeys entry used here.
             */
            val BYTES: BundleKey<ByteArray?> = ByteKeys.KEY_BYTES
        }

        object ReceiptToken {
            /**
             * The receipt token is one string under UserKeys' default key.
             */
            val TOKEN: BundleKey<String?> = UserKeys.KEY_USER_DEFAULT
        }

        /** An AID: its hex value, application name and scheme. */
        object Credentials {
            /**
             * All three are strings from AccountKeys, so the AID stays in its hex text form rather
             * than as bytes.
             */
            val AID: BundleKey<String?> = AccountKeys.KEY_ACCOUNT_DEFAULT
            val NAME: BundleKey<String?> = AccountKeys.KEY_ACCOUNT_A
            val SCHEME: BundleKey<String?> = AccountKeys.KEY_ACCOUNT_B
        }

        /** The payment service provider of a card token. */
        object ResponseKey {
            /**
             * Both provider fields are strings from ThemeKeys.
             */
            val ID: BundleKey<String?> = ThemeKeys.KEY_THEME_DEFAULT
            val NAME: BundleKey<String?> = ThemeKeys.KEY_THEME_A
        }

        object Scheme {
            /**
             * The scheme id is an Int while its name is text, both from SyncKeys.
             */
            val ID: BundleKey<Int?> = SyncKeys.KEY_SYNC_INT
            val NAME: BundleKey<String?> = SyncKeys.KEY_SYNC_A
        }

        /** A loyalty card: its token and partial PAN, beside its scheme and AID keys. */
        object Card {
            /**
             * Card has just these two keys of its own, both strings from ProfileKeys.
             */
            val ID: BundleKey<String?> = ProfileKeys.KEY_PROFILE_DEFAULT
            val LABEL: BundleKey<String?> = ProfileKeys.KEY_PROFILE_A
        }

        object CardToken {
            /**
             * The token and the stored-card value are both strings from HostKeys.
             */
            val TOKEN: BundleKey<String?> = HostKeys.KEY_HOST_DEFAULT
            val STORE_CARD: BundleKey<String?> = HostKeys.KEY_HOST_A
        }

        object Acquirer {
            /**
             * The acquirer's name and processor are strings from RegionKeys.
             */
            val NAME: BundleKey<String?> = RegionKeys.KEY_REGION_DEFAULT
            val PROCESSOR: BundleKey<String?> = RegionKeys.KEY_REGION_A
        }

        /** The store keys; ConfigMarshaller writes a store with the same ones (DisplayKeys). */
        object Store {
            /**
             * KEY_DETAIL_INT, KEY_DETAIL_J and KEY_DETAIL_FLAG_B have no name in this group,
             * though DisplayKeys names them.
             */
            val ID: BundleKey<String?> = DetailKeys.KEY_DETAIL_DEFAULT
            val ACQUIRER_STORE_ID: BundleKey<String?> = DetailKeys.KEY_DETAIL_A
            val NAME: BundleKey<String?> = DetailKeys.KEY_DETAIL_B
            val ADDRESS: BundleKey<String?> = DetailKeys.KEY_DETAIL_C
            val ZIP: BundleKey<String?> = DetailKeys.KEY_DETAIL_D
            val CITY: BundleKey<String?> = DetailKeys.KEY_DETAIL_E
            val COUNTRY: BundleKey<String?> = DetailKeys.KEY_DETAIL_F
            val PHONE: BundleKey<String?> = DetailKeys.KEY_DETAIL_G
            val BUSINESS_REGISTRATION_NUMBER: BundleKey<String?> = DetailKeys.KEY_DETAIL_H
            /**
             * REQUIRE_PIN is the store's only Boolean field.
             */
            val REQUIRE_PIN: BundleKey<Boolean?> = DetailKeys.KEY_DETAIL_FLAG
            /**
             * TIME_ZONE sits on KEY_DETAIL_I, the key DisplayKeys calls KEY_DISPLAY_TEXT_A.
             */
            val TIME_ZONE: BundleKey<String?> = DetailKeys.KEY_DETAIL_I
        }

        object Batch {
            /**
             * CURRENCY and NUMBER are text, while AMOUNT and COUNT are Long, all from LimitKeys.
             */
            val CURRENCY: BundleKey<String?> = LimitKeys.KEY_LIMIT_DEFAULT
            val NUMBER: BundleKey<String?> = LimitKeys.KEY_LIMIT_A
            val AMOUNT: BundleKey<Long?> = LimitKeys.KEY_LIMIT_LONG_A
            val COUNT: BundleKey<Long?> = LimitKeys.KEY_LIMIT_LONG_B
        }

        object ReceiptConfig {
            val PROCESSOR: BundleKey<String?> = PolicyKeys.KEY_POLICY_DEFAULT
            /**
             * The receipt credentials are not a flat value but a nested bundle, read with the
             * PersistableBundle type.
             */
            val CREDENTIALS: BundleKey<PersistableBundle?> = PolicyKeys.KEY_POLICY_BUNDLE
            val LOCALE: BundleKey<String?> = PolicyKeys.KEY_POLICY_A
        }

        object Receipt {
            val LOCALE: BundleKey<String?> = CacheKeys.KEY_CACHE_DEFAULT
            /**
             * Scheme, store, template data and values travel as nested bundles, and locale, status
             * and entity as plain strings; TEMPLATE is typed Any?, so a reader must check what it
             * got before casting.
             */
            val SCHEME: BundleKey<PersistableBundle?> = CacheKeys.KEY_CACHE_BUNDLE
            /** A template hint (a string) before protocol 6, a receipt config bundle from 6 on. */
            val TEMPLATE: BundleKey<Any?> = CacheKeys.KEY_CACHE_OBJECT
            val STATUS: BundleKey<String?> = CacheKeys.KEY_CACHE_A
            val ENTITY: BundleKey<String?> = CacheKeys.KEY_CACHE_B
            val STORE: BundleKey<PersistableBundle?> = CacheKeys.KEY_CACHE_BUNDLE_B
            val TEMPLATE_DATA: BundleKey<PersistableBundle?> = CacheKeys.KEY_CACHE_BUNDLE_C
            val VALUES: BundleKey<PersistableBundle?> = CacheKeys.KEY_CACHE_BUNDLE_D
        }

        /**
         * A transaction's diagnostic message: the failure registry's (LevelKeys) four texts that
         * FailureMapper leaves to it.
         */
        object Failure {
            /**
             * Failure uses the LevelKeys texts C through F and no other LevelKeys entry.
             */
            val CODE: BundleKey<String?> = LevelKeys.KEY_LEVEL_TEXT_C
            val MESSAGE: BundleKey<String?> = LevelKeys.KEY_LEVEL_TEXT_D
            val LOCALE: BundleKey<String?> = LevelKeys.KEY_LEVEL_TEXT_E
            val DOMAIN: BundleKey<String?> = LevelKeys.KEY_LEVEL_TEXT_F
        }

        /**
         * A transaction as TransactionMarshaller.readTransaction reads it: each key fills the
         * TransactionRecord property at its place in the record's constructor, named in the comment
         * where the key's name says otherwise.
         */
        object Transaction {
            /** integratorId */
            val ID: BundleKey<String?> = NetworkKeys.KEY_NETWORK_DEFAULT
            /**
             * All Transaction keys come from NetworkKeys; the scalar fields are strings, except
             * TIMESTAMP and FEE (Long) and the two flags, and nested records are bundles.
             */
            val REQUEST_ID: BundleKey<String?> = NetworkKeys.KEY_NETWORK_A
            val ENTITY: BundleKey<String?> = NetworkKeys.KEY_NETWORK_B
            val POS_REFERENCE: BundleKey<String?> = NetworkKeys.KEY_NETWORK_C
            /** partialPan */
            val TERMINAL_ID: BundleKey<String?> = NetworkKeys.KEY_NETWORK_D
            val BATCH_NUMBER: BundleKey<String?> = NetworkKeys.KEY_NETWORK_E
            val BATCH_TYPE: BundleKey<String?> = NetworkKeys.KEY_NETWORK_F
            /** par */
            val GROUP_ID: BundleKey<String?> = NetworkKeys.KEY_NETWORK_G
            /** date */
            val TIMESTAMP: BundleKey<Long?> = NetworkKeys.KEY_NETWORK_LONG
            /** storeId, as a decimal string */
            val NUMBER: BundleKey<String?> = NetworkKeys.KEY_NETWORK_H
            val TYPE: BundleKey<String?> = NetworkKeys.KEY_NETWORK_I
            val STATE: BundleKey<String?> = NetworkKeys.KEY_NETWORK_J
            val CVM: BundleKey<String?> = NetworkKeys.KEY_NETWORK_K
            /** acquirerStoreId */
            val MERCHANT_REFERENCE: BundleKey<String?> = NetworkKeys.KEY_NETWORK_L
            /** terminalId, and the id of the acquirer (ACQUIRER) */
            val ACQUIRER_ID: BundleKey<String?> = NetworkKeys.KEY_NETWORK_M
            /** auditNumber */
            val STAN: BundleKey<String?> = NetworkKeys.KEY_NETWORK_N
            /** cardStored */
            val CARD_PRESENT: BundleKey<Boolean?> = NetworkKeys.KEY_NETWORK_FLAG
            /** aid (the Credentials keys) */
            val CREDENTIALS: BundleKey<PersistableBundle?> = NetworkKeys.KEY_NETWORK_BUNDLE_A
            /**
             * The amount is a nested bundle here, while FEE is a bare Long.
             */
            val AMOUNT: BundleKey<PersistableBundle?> = NetworkKeys.KEY_NETWORK_BUNDLE_B
            /** surcharge */
            val FEE: BundleKey<Long?> = NetworkKeys.KEY_NETWORK_LONG_B
            val STORE: BundleKey<PersistableBundle?> = NetworkKeys.KEY_NETWORK_BUNDLE_C
            /** loyaltyToken (the Card keys with the Scheme and Credentials keys) */
            val CARD: BundleKey<PersistableBundle?> = NetworkKeys.KEY_NETWORK_BUNDLE_D
            val CARD_TOKEN: BundleKey<PersistableBundle?> = NetworkKeys.KEY_NETWORK_BUNDLE_E
            val RECEIPT_TOKEN: BundleKey<PersistableBundle?> = NetworkKeys.KEY_NETWORK_BUNDLE_F
            val ACQUIRER: BundleKey<PersistableBundle?> = NetworkKeys.KEY_NETWORK_BUNDLE_G
            /**
             * SURCHARGE is a flag, separate from the Long value under FEE.
             */
            val SURCHARGE: BundleKey<Boolean?> = NetworkKeys.KEY_NETWORK_FLAG_B
            /** scheme, when neither the card nor the receipt token names one */
            val SCHEME: BundleKey<PersistableBundle?> = NetworkKeys.KEY_NETWORK_BUNDLE_H
            val POS_DATA: BundleKey<PersistableBundle?> = NetworkKeys.KEY_NETWORK_BUNDLE_I
            val RECEIPT: BundleKey<PersistableBundle?> = NetworkKeys.KEY_NETWORK_BUNDLE_J
            /** the diagnostic message (the Failure keys) */
            val FAILURE: BundleKey<PersistableBundle?> = NetworkKeys.KEY_NETWORK_BUNDLE_K
        }
    }

    /**
     * OPTIONS comes from ConfigKeys.BundleKeys, while every Request key comes from ModeKeys.
     */
    object Header {

        /** The request options' own bundle in the header (protocol 2 on), beside the header's others. */
        val OPTIONS: BundleKey<PersistableBundle?> = ConfigKeys.BundleKeys.KEY_CLIENT_BUNDLE

        object Request {
            val REQUEST_ID: BundleKey<String?> = ModeKeys.KEY_MODE_B
            val LOCALE: BundleKey<String?> = ModeKeys.KEY_MODE_TEXT_A
            /**
             * AMOUNT_ISO_CODES is the only flag among the request header keys.
             */
            val AMOUNT_ISO_CODES: BundleKey<Boolean?> = ModeKeys.KEY_MODE_FLAG
            val BATCH_TYPE: BundleKey<String?> = ModeKeys.KEY_MODE_TEXT_B
            val RECEIPT: BundleKey<String?> = ModeKeys.KEY_MODE_TEXT_C
            /**
             * Each app text has a single-string key and a bundle key of its own (APP_TITLE and
             * APP_TITLES, APP_TEXT and APP_TEXTS), so both forms can sit in one header.
             */
            val APP_TITLE: BundleKey<String?> = ModeKeys.KEY_MODE_TEXT_D
            val APP_TEXT: BundleKey<String?> = ModeKeys.KEY_MODE_TEXT_E
            val APP_TITLES: BundleKey<PersistableBundle?> = ModeKeys.KEY_MODE_BUNDLE_B
            val APP_TEXTS: BundleKey<PersistableBundle?> = ModeKeys.KEY_MODE_BUNDLE_C
        }
    }
}
