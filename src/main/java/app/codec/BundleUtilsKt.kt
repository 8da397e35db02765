package app.codec

import android.os.PersistableBundle
import app.components.PrefixedBundle
import java.util.LinkedHashMap

/**
 * A null message or session counts as not lenient.
 */
val ProtocolMessage?.isLenient :Boolean get() = this?.session?.lenient ?: false
val ProtocolMessage?.isStrict  :Boolean get() = this?.session?.strict  ?: false


/** Get a nested bundle by its index.
 *  By convention nested bundles are stored using a key "{index}-".
 *  Reserves the namespace of simple integers.
 */
fun PersistableBundle.getBundle(index : Int) =
             this[ "$index-" ] as? PersistableBundle

/** Shortcut to [getValue] with an explicit type.
 *  The key is looked up by its hash code. */
fun <T : Any> PersistableBundle.getValue( key : String, type_ : Class<out T> ) =
    getValue( key.hashCode().toString(), type_, null )

/** Retrieve something from a bundle.
 *  @param type_ The class of the value to return.
 *  @return The stored value, or null if there is none or it is of another type
 *          (which throws a [ProtocolException] when [msgCheck] is given). */
fun <T> PersistableBundle.getValue(
        key   : String,        /* As stored in the bundle!.          */
        type_ : Class<out T>,  /* Convert to that well-known value.  */
        msgCheck: ProtocolVersion? /* ensure proper types, exception-else.  */
                                 ) : T? {
    // Arrays and nested bundles come back as stored; a missing key yields null before any type
    // check, even with msgCheck given.
    var value = get( key )
    when {
        value == null -> return null

        ( msgCheck == null )
        &&
        CharSequence::class.java.isAssignableFrom( type_ ) ->
                                @Suppress( "UNCHECKED_CAST" )
                          return "$value".split( "|", limit = 2 )[ 0 ] as T
                /* Only the text before the first '|' is returned. */
        /* Byte, char and short arrays come back as int arrays: */
        type_ == ByteArray::class.java && value is IntArray -> value = value.toList().map{ it.toByte() }.toByteArray()
        // Each int keeps only its low 16 bits when narrowed to a char, so values outside the char
        // range wrap.
        type_ == CharArray::class.java && value is IntArray -> value = value.toList().map{ it.toChar() }.toCharArray()
        // toShort() keeps the low 16 bits, so 70000 becomes 4464.
        type_ == ShortArray::class.java&& value is IntArray -> value = value.toList().map{ it.toShort() }.toShortArray()
        else -> {
            /* isInstance() needs the boxed class of a primitive type. */
            var primtiveType : Class<*> = type_
            // Class.isInstance() is always false for a primitive class, so
            // Int::class.javaPrimitiveType must be swapped for java.lang.Integer before the check.
            if ( primtiveType.isPrimitive ) {
                 primtiveType = when( primtiveType ) {
                            Integer.TYPE -> Integer::class.java
                            java.lang.Long.TYPE -> java.lang.Long::class.java
                            java.lang.Boolean.TYPE -> java.lang.Boolean::class.java
                            java.lang.Short.TYPE -> java.lang.Short::class.java
                            java.lang.Byte.TYPE -> java.lang.Byte::class.java
                            java.lang.Character.TYPE -> Character::class.java
                            java.lang.Float.TYPE -> java.lang.Float::class.java
                            java.lang.Double.TYPE -> java.lang.Double::class.java
                            else -> primtiveType
                        }
            }
            // With msgCheck null a text type takes the earlier branch, so this check only sees
            // text values when msgCheck is given, and then no '|' cut is made.
            if ( primtiveType.isInstance( value ) )
                 @Suppress( "UNCHECKED_CAST" )
                 return value as T

            // When there is an explicit type to match, which is wrong: throw:
            if ( msgCheck != null )
                 // A wrong type throws only in checked mode; unchecked callers get null and cannot
                 // tell it from a missing key.
                 throw ProtocolException( msgCheck, this, key, null )
            return null
        }
    }
    // Only the three int-array conversions reach this line; every other branch returns.
    @Suppress( "UNCHECKED_CAST" )
    return value as T
}

/** Helper to reconstruct a previously stored value again
 *  using its known value type.
 */
fun  <T>
/**
 * Uses key.key as stored, without hashing, unlike the String overloads; no key reads as null.
 */
PersistableBundle.getValue( key : BundleKey<T>?   ) : T? =
           key?.let { getValue( it.key, it.type, null ) }

fun  <T>
PersistableBundle.getValue( key : BundleKey<T>?,
                            msgCheck: ProtocolVersion? ) : T? =
           key?.let { getValue( it.key, it.type, msgCheck ) }


/** Shortcut to [getValue] with type = [String]. */
fun PersistableBundle.getString(
                                  key:String
                               ) : String? =
    getValue( key, String::class.java )

/**
 * Unlike the single-argument getString, this hashes the key itself, so both read the same entry
 * for the same name.
 */
fun PersistableBundle.getString(
                                  key:String,
                                  msgCheck: ProtocolVersion?
                               ) : String? =
    getValue( key.hashCode().toString(),
              String::class.java,
              msgCheck
            )

/**
 * Declared Nothing so callers can use it in expression position, e.g. after an elvis.
 */
fun PersistableBundle.throwError(
                                  protocol : ProtocolVersion,
                                  key : String,
                                  cause:Throwable?=null
                                ) : Nothing {
    throw ProtocolException( protocol, this, key, cause )
}

fun PersistableBundle.throwError(
                                  protocol : ProtocolVersion,
                                  cause: Throwable?=null,
                                  key:BundleKey<*>?=null
                                ): Nothing {
    // A null BundleKey reports no key to the exception.
    throw ProtocolException( protocol, this, key?.key, cause )
}

fun newBundleMap() = LinkedHashMap< BundleKey<PersistableBundle>, PersistableBundle >()

/**
 * Pairs with a null bundle are skipped; a repeated key keeps the later bundle at the earlier key's
 * position.
 */
fun bundleMap( vararg  pairs : Pair< BundleKey<PersistableBundle>, PersistableBundle? > ) : LinkedHashMap< BundleKey<PersistableBundle>, PersistableBundle >
{
    val newMap = LinkedHashMap< BundleKey<PersistableBundle>, PersistableBundle >( pairs.size )
    for ( pair in pairs )
        pair.second?.also { newMap[ pair.first ] = it }
    return newMap
}

@Suppress("SpellCheckingInspection")
fun <T:Any,R:Any>
PersistableBundle.getPair(   key1: BundleKey<T>,
                             key2: BundleKey<R>
                         ) : Pair<T?,R?> {
    // Unchecked reads: a wrong type gives null in that slot instead of throwing.
    return Pair( this.getValue( key1 ),
                 this.getValue( key2 )
            )
}

@Suppress("SpellCheckingInspection")
fun <T:Any,R:Any>
PersistableBundle.getPair(   key1: BundleKey<T>,
                             key2: BundleKey<R>,
                             msgCheck: ProtocolVersion?
                         ) : Pair<T?,R?> {
    // With msgCheck set, the first failing key throws and later keys are not read.
    return Pair( this.getValue( key1, msgCheck ),
                 this.getValue( key2, msgCheck )
            )
}

fun <T:Any,R:Any,S:Any>
PersistableBundle.getTriple( key1: BundleKey<T>,
                             key2: BundleKey<R>,
                             key3: BundleKey<S>
                           ) : Triple<T?,R?,S?> {
    return Triple( this.getValue( key1 ),
                   this.getValue( key2 ),
                   this.getValue( key3 )
            )
}

fun <T:Any,R:Any,S:Any>
PersistableBundle.getTriple( key1: BundleKey<T>,
                             key2: BundleKey<R>,
                             key3: BundleKey<S>,
                             msgCheck: ProtocolVersion?
                           ) : Triple<T?,R?,S?> {
    return Triple( this.getValue( key1, msgCheck ),
                   this.getValue( key2, msgCheck ),
                   this.getValue( key3, msgCheck )
            )
}

/** Store a nested bundle by index.
 *  By convention nested bundles are stored using a key "{index}-".
 *  Reserves the namespace of simple integers. */
fun PersistableBundle.putBundle(index : Int, bundle:PersistableBundle?) =
             this.putPersistableBundle(   "$index-", bundle )

/** Store something under a key in a bundle.
 *  The key is stored by its hash code; null values are skipped. */
fun <T:Any> PersistableBundle.putValue( key : String,
                                        valu: T?
                                      ) {
    if ( null != valu )
         // Stored under the decimal hash of the key, matching getValue(String, Class), so two
         // names with equal hash codes share one entry.
         PrefixedBundle.Factory.put( key.hashCode().toString(), valu, this )
}

fun  <T>
PersistableBundle.putValue( key : BundleKey<T>,
                            valu: T?
                          ) {
    if ( null != valu )
         // Stored under key.key unhashed, matching getValue(BundleKey).
         PrefixedBundle.Factory.put( key.key, valu, this )
}

/** Get a String stored under its plain index (not hashed). */
fun PersistableBundle.getString( index: Int ) =
           getValue( "$index", String::class.java, null )

/** The value stored under [key] (as [getValue]). */
fun <T> PersistableBundle.value(key: BundleKey<T>?): T? = getValue(key)
