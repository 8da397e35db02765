/*
 * Options extensions that read package and app details from application2, choosing the
 * PackageManager call by SDK level.
 */
package app.timing

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.res.Resources
import android.os.Build
import androidx.annotation.StringRes

fun Options.getPackageInfo2(flags:Int = 0): PackageInfo =
	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
		// From API 33 (TIRAMISU), the flags are wrapped as PackageInfoFlags, which takes a long.
		application2.packageManager.getPackageInfo(
			application2.packageName,
			PackageManager.PackageInfoFlags.of(flags.toLong())
		)
	} else {
		// Older releases take the int flags directly; the suppression covers that deprecated
		// overload.
		@Suppress("DEPRECATION")
		application2.packageManager.getPackageInfo(application2.packageName, flags)
	}
fun Options.getApplicationInfo2(): ApplicationInfo = application2.applicationInfo!!

fun Resources.getString(@StringRes id: Int, vararg args:Any) = getString(id, *args)
fun Options.getPackageManager2() = application2.packageManager!!
fun Options.getPackageName2() = application2.packageName!!
fun Options.getResources2() = application2.resources!!
