/*
 * Overwrites byte, char and int arrays in place from one shared SecureRandom, or copies them
 * first.
 */
package app.timing

import android.os.Build
import java.security.SecureRandom

/**
 * API 26 and later use the strong instance, otherwise a default one.
 */
private val secureRandom = if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.O) {
	SecureRandom.getInstanceStrong()
} else SecureRandom()

fun randomizeBytes(bytes: ByteArray?) = bytes?.also{ secureRandom.nextBytes(bytes) }
/**
 * The copy is taken before the source is overwritten, so it keeps the original contents.
 */
fun secureCopyBytes(bytes: ByteArray, clobber: Boolean) =
	bytes.copyOf().also { if (clobber) randomizeBytes(bytes) }


fun randomizeChars(chars: CharArray?) = chars?.also{
	for((i, _) in chars.withIndex()){
		// The bound is exclusive, so Char.MAX_VALUE itself never appears.
		chars[i] = secureRandom.nextInt(Char.MAX_VALUE.code).toChar()
	}
}
fun secureCopyChars(chars: CharArray, clobber: Boolean) =
	chars.copyOf().also{ if(clobber) randomizeChars(chars) }

fun randomizeInts(ints: IntArray?) = ints?.also{
	for((i, _) in ints.withIndex()){
		ints[i] = secureRandom.nextInt()
	}
}
fun secureCopyInts(ints: IntArray, clobber: Boolean) =
	ints.copyOf().also{ if(clobber) randomizeInts(ints) }
