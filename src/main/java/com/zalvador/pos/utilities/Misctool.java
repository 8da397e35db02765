/*
 * Gathers static helpers used across the app: ending or restarting the process after a short
 * delay, screen size and dp conversions, system bar and keyboard control, whole-file text reads
 * and writes, network and Bluetooth lookups, hashing, locale switching, runtime permission checks
 * and color lookups. The helpers keep no state of their own. The Activity and DialogFragment
 * overloads of the system-bar methods only choose a Window and pass it to the Window overload, and
 * requestFocusAndShowKeyboard focuses the view before calling showKeyboard. Many helpers catch
 * failures and return a default such as false or an empty string.
 */
package com.zalvador.pos.utilities;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Environment;
import android.text.Html;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.fragment.app.DialogFragment;

import com.zalvador.pos.StartUpActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.lang.reflect.Array;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;
import java.net.Socket;
import java.net.SocketAddress;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class Misctool {


    /**
     * Close the application
     *
     * @param activity
     */
    public static void closeApplication(Activity activity) {
        // The 2000 ms wait runs on a new thread so the caller's UI thread is not blocked; the
        // shutdown itself is posted back to the UI thread.
        Thread t = new Thread(() -> {
            try {
                Thread.sleep(2000);
                activity.runOnUiThread(
                        () -> {

                            // finishAffinity closes this activity and those below it in the task
                            // with the same affinity before System.exit ends the process.
                            activity.finishAffinity();
                            System.exit(0);
                            android.os.Process.killProcess(android.os.Process.myPid());
                        }
                );
            }catch(Exception ex){
                ex.printStackTrace();
            }
        });
        t.start();
    }


    public static void restartApplication(Activity activity) {
        Thread t = new Thread(() -> {
            try {
                Thread.sleep(2000);
                activity.runOnUiThread(
                        () -> {

                            // Restart the application
                            PendingIntent mPendingIntent = PendingIntent.getActivity(activity, 123456, new Intent(activity, StartUpActivity.class), PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                            // The pending intent above replaces any earlier one with request code
                            // 123456 because of FLAG_CANCEL_CURRENT, and FLAG_IMMUTABLE keeps its
                            // contents fixed once created.
                            AlarmManager mgr = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
                            // The alarm is held by the system service, so it still fires 100 ms
                            // later, after this process has exited, and starts StartUpActivity;
                            // RTC does not wake a sleeping device.
                            mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, mPendingIntent);

                            activity.finish();
                            System.exit(0);
                        }
                );
            } catch (InterruptedException e) {
                // Only an interrupted sleep is caught; errors in the posted block run later on the
                // UI thread, outside this try.
                e.printStackTrace();
            }
        });
        t.start();

    }

    public static double screenSizeInInches(Application application)
    {
        // Density times 160 gives dots per inch, and the diagonal is the square root of the
        // squared width and height in inches, rounded to a whole number; for 1080 x 2340 px at
        // density 2.625 that is 420 dpi, 2.57 and 5.57 inches, about 6.14, returned as 6.0.
        DisplayMetrics dm = application.getResources().getDisplayMetrics();

        //calculate density
        double density = dm.density * 160;

        //calculate the x & y
        double x = Math.pow(dm.widthPixels / density, 2);
        double y = Math.pow(dm.heightPixels / density, 2);

        //the length of the diagonal in inches
        double screenInches = Math.round(Math.sqrt(x+y));

        return screenInches;
    }

    /**
     * Show the status bar and navigation bar
     *
     * @param activity
     */
    public static void showSystemBars(Activity activity) {
        showSystemBars(activity.getWindow());
    }

    /**
     * Hide the status bar and navigation bar
     *
     * @param activity
     */
    public static void hideSystemBars(Activity activity) {
        hideSystemBars(activity.getWindow(), true);
    }

    public static void hideSystemBars(DialogFragment dlg) {
        // A DialogFragment with no dialog passes its host activity's window with withFullScreen
        // true; a shown dialog passes its own window with false.
        if (dlg.getDialog() == null) hideSystemBars(dlg.requireActivity().getWindow(), true);
        else hideSystemBars(dlg.requireDialog().getWindow(), false);
    }

    public static void hideSystemBars(Window window, boolean withFullScreen){
    }

    public static void showSystemBars(Window window) {
        // From Android R the platform WindowInsetsController on the decor view is used; the decor
        // stops fitting system windows, bars can be revealed by swipe, and both bars are drawn
        // transparent over the content.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowCompat.setDecorFitsSystemWindows(window, false);
            window.getDecorView().getWindowInsetsController().setSystemBarsBehavior(
                    WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            );
            window.getDecorView().getWindowInsetsController().show(
                    WindowInsetsCompat.Type.systemBars()
            );

            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
        } else {
            WindowCompat.setDecorFitsSystemWindows(window, false);
            // Older versions use the legacy visibility flags, which keep a stable layout that
            // extends under the status bar.
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            );
        }
    }
    public static Boolean writeToFile(File rootPath, String fcontent) {
        try {
            // createNewFile only makes the file if it is missing and the stream then truncates it;
            // the parent directory must already exist, the text is written in the platform default
            // charset, and any exception returns false.
            rootPath.createNewFile();

            FileOutputStream fOut = new FileOutputStream(rootPath);
            OutputStreamWriter myOutWriter =
                    new OutputStreamWriter(fOut);
            myOutWriter.append(fcontent);

            myOutWriter.close();
            fOut.close();
            return true;
        }catch (Exception e){

        }
        return false;
    }

    public static String readFromFile(File rootPath) {
        try {
            FileInputStream fIn = new FileInputStream(rootPath);
            BufferedReader myReader = new BufferedReader(
                    new InputStreamReader(fIn));
            String aDataRow = "";
            String aBuffer = "";
            // readLine strips line endings and each line gets a single newline back, so non-empty
            // text always ends in a newline and CRLF endings become LF; a missing or unreadable
            // file yields the same empty string as an empty file.
            while ((aDataRow = myReader.readLine()) != null) {
                aBuffer += aDataRow + "\n";
            }

            myReader.close();
            return aBuffer;

        }catch (Exception e){

        }
        return "";
    }

    public static String getMacAddr() {
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                // Only the interface named wlan0 is examined, in any letter case; if there is
                // none, or an error occurs, the result is an empty string.
                if (!nif.getName().equalsIgnoreCase("wlan0")) continue;

                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes == null) {
                    return "";
                }

                StringBuilder res1 = new StringBuilder();
                for (byte b : macBytes) {
                    // Bytes are masked to 0 to 255 and printed as hex without zero padding, so
                    // bytes 0x02 and 0x0A become 2:a rather than 02:0a; the trailing colon is
                    // trimmed below.
                    res1.append(Integer.toHexString(b & 0xFF) + ":");
                }

                if (res1.length() > 0) {
                    res1.deleteCharAt(res1.length() - 1);
                }
                return res1.toString();
            }
        } catch (Exception ex) {
        }
        return "";
    }

    public static String getMD5(String in) {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
            digest.reset();
            // getBytes uses the platform default charset, so non-ASCII input is hashed in that
            // encoding.
            digest.update(in.getBytes());
            byte[] a = digest.digest();
            int len = a.length;
            // An MD5 digest is 16 bytes, so the builder is sized for 32 characters, two lowercase
            // hex digits per byte with the high nibble first.
            StringBuilder sb = new StringBuilder(len << 1);
            for (byte b : a) {
                sb.append(Character.forDigit((b & 0xf0) >> 4, 16));
                sb.append(Character.forDigit(b & 0x0f, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            Log.e("md5", e.getMessage() + "");
        }
        return "";
    }

    public static float convertDpToPixel(float dp, Context context){
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // densityDpi / 160 is the scale factor; at 480 dpi it is 3, so 10 dp becomes 30 px and
        // convertPixelsToDp turns 30 px back into 10 dp.
        float px = dp * (metrics.densityDpi / 160f);
        return px;
    }
    public static float convertPixelsToDp(float px, Context context){
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float dp = px / (metrics.densityDpi / 160f);
        return dp;
    }
    public static Spanned getSpannedHtml(StringBuilder htmlText) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            // FROM_HTML_MODE_LEGACY is zero, so OR-ing it leaves compact mode; before Android N
            // the overload without flags is used.
            return Html.fromHtml(htmlText.toString(), Html.FROM_HTML_MODE_COMPACT | Html.FROM_HTML_MODE_LEGACY);
        } else {
            return Html.fromHtml(htmlText.toString());
        }
    }

    public static Context setAppLocale(Context activity, String lang) {
        Locale locale;
        // Only nl, en and se are recognized, case-sensitively; se selects Swedish in Sweden, nl
        // gets country NL because Locale upper-cases it, any other code falls back to English, and
        // a null lang throws NullPointerException.
        switch (lang){
            case "nl":
                locale = new Locale(lang,"nl");
                break;
            case "en":
                locale = new Locale(lang);
                break;
            case "se":
                locale = new Locale("sv","SE");
                break;
            default:
                locale = new Locale("en");
                break;
        }

        // Locale.setDefault changes the default for the whole process, not just the returned
        // context.
        Locale.setDefault(locale);
        Configuration config = activity.getResources().getConfiguration();

        config.setLocale(locale);
        config.setLayoutDirection(locale);

        // Resources in the new locale come from the returned context, so callers must use it
        // rather than the one passed in.
        return activity.createConfigurationContext(config);
    }

    public static boolean isReadStoragePermissionGranted(Context context) {
        // From Android 13 both media image and video read permissions must be granted; earlier
        // versions check the single external storage read permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            boolean permissionIsGranted_1 = (context.checkSelfPermission(Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED);
            boolean permissionIsGranted_2 = (context.checkSelfPermission(Manifest.permission.READ_MEDIA_VIDEO) == PackageManager.PERMISSION_GRANTED);
            return permissionIsGranted_1 && permissionIsGranted_2;
        } else
            return  (context.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
    }
    //CAMERA
    public static boolean isCameraPermissionGranted(Context context) {
            return  (context.checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED);
    }
    public static boolean isWriteStoragePermissionGranted(Context context) {
        // From Android Q this returns true without any check; older versions check the external
        // storage write permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return true;
        } else
            return (context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
    }
    public static boolean isBluetoothConnectPermissionGranted(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return (context.checkSelfPermission(Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED);
        }
        return true;
    }
    public static boolean isBluetoothScanPermissionGranted(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return (context.checkSelfPermission(Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED);
        }
        return true;
    }
    /**
     * True only when both the connect and scan checks pass; below Android S each of them returns
     * true without checking.
     */
    public static boolean isBluetoothConnectScanPermissionGranted(Context context){
        return isBluetoothConnectPermissionGranted(context) && isBluetoothScanPermissionGranted(context);
    }
    public static boolean isAccessFineCoarseLocationPermissionGranted(Context context) {
           // Requires both fine and coarse location; either one alone returns false.
           return (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) &&
                    (context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED);
    }
    public static void hideKeyboard(Context context) {
        // The context must be an Activity; any other context throws ClassCastException, which is
        // caught and printed like other failures. The window is set to keep the keyboard hidden,
        // then the keyboard is closed for the focused view if there is one.
        try {
            ((Activity) context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            if (((Activity) context).getCurrentFocus() != null
                    && ((Activity) context).getCurrentFocus().getWindowToken() != null) {
                InputMethodManager imm = context.getSystemService(InputMethodManager.class);
                imm.hideSoftInputFromWindow(((Activity) context).getCurrentFocus().getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static void showKeyboard(Context context,View view){
        InputMethodManager imm = context.getSystemService(InputMethodManager.class);
        // SHOW_FORCED keeps the keyboard open until it is hidden explicitly.
        imm.showSoftInput(view,InputMethodManager.SHOW_FORCED);
    }

    public static void requestFocusAndShowKeyboard(Context context,View view) {
        // Focus is requested first so the view is the input target when the keyboard is asked to
        // show.
        view.requestFocus();
        showKeyboard(context,view);

    }

    public static boolean isPortOpen(final String ip, final int port, final int timeout) {

        try {
            Socket socket = new Socket();
            SocketAddress socketAddress = new InetSocketAddress(ip, port);
            // A plain TCP connect that blocks up to timeout ms, where 0 means wait without limit;
            // refusal, timeout, an unresolved host or any other exception prints the trace and
            // returns false.
            socket.connect(socketAddress, timeout);
            socket.close();
            return true;
        } catch (Exception ce) {
            ce.printStackTrace();
            return false;
        }
    }
    public static List<Byte> ArrayToListOfBytes(byte[] param) {
        List<Byte> returnData = new ArrayList<Byte>();
        // A null array gives an empty list, while the reverse conversion below turns a null list
        // into null.
        if (param != null) {
            for (byte b : param) {
                returnData.add(b);
            }
        }
        return returnData;
    }
    public static byte[] ArrayToListOfBytes(List<Byte> arg) {
        byte[] returnData;
        if (arg != null) {
            returnData = new byte[arg.size()];
            for (int i = 0; i < arg.size(); i++) {
                // Each element is unboxed, so a null entry throws NullPointerException.
                returnData[i] = (byte) arg.get(i);
            }
        } else {
            returnData = null;
        }
        return returnData;
    }

    public static <P> P toPrimitiveArray(
            final List<?> list,
            final Class<P> primitiveArrayClass) {

        // The class must be a primitive array type such as int[].class; Integer[].class is
        // rejected because its component is not primitive.
        if (!primitiveArrayClass.isArray()) {
            throw new IllegalArgumentException(primitiveArrayClass.toString());
        }

        final Class<?> primitiveClass =
                primitiveArrayClass.getComponentType();

        if (!primitiveClass.isPrimitive()) {
            throw new IllegalArgumentException(primitiveClass.toString());
        }

        final P array = primitiveArrayClass.cast(
                Array.newInstance(primitiveClass, list.size()));

        //noinspection ForLoopReplaceableByForEach
        for (int i = 0; i < list.size(); i++) {
            // Array.set unboxes and widens each element, so Integers fill an int[] or long[],
            // while a null or mismatched element throws IllegalArgumentException; for example [1,
            // 2] with int[].class gives {1, 2}.
            Array.set(array, i, list.get(i));
        }

        return array;
    }

    public static BluetoothAdapter getBluetoothAdapter(Context context) {
        BluetoothAdapter adapter;
        // From Android S the adapter comes from BluetoothManager; older versions use the static
        // default adapter, which is null on devices without Bluetooth.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
            adapter = manager.getAdapter();
        } else {
            adapter = BluetoothAdapter.getDefaultAdapter();
        }
        return adapter;
    }



    public static File getExternalStorageDirectory(Context context,String destinationFolder) {
        // From Android Q the app-specific external folder is returned, which needs no storage
        // permission and can be null when storage is unavailable; older versions return a path
        // under the shared storage root that is not created here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return context.getExternalFilesDir(destinationFolder);
        } else {
            return new File(Environment.getExternalStorageDirectory(),destinationFolder);
        }
    }

    public static int getColorWrapper(Context context, int id) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return context.getColor(id);
        } else {
            //noinspection deprecation
            return context.getResources().getColor(id);
        }
    }
    public static int getAttributeValue(Context context,int colorName){

            TypedValue typedValue = new TypedValue();
            // resolveRefs true follows references to the final value; the boolean result is
            // ignored, so an attribute missing from the theme gives the fresh TypedValue's default
            // data of 0.
            context.getTheme().resolveAttribute(colorName,typedValue, true);
            int backgroundColor = typedValue.data;

    return  backgroundColor;
    }
    public static int getColorFromAttr(Context c, int attr){
        final TypedValue tv = new TypedValue();
        c.getTheme().resolveAttribute(attr, tv, true);
        return tv.data;
    }
    /**
     * Swaps the lowest and third bytes, keeps the middle byte and drops the top byte; for example
     * 0xFF112233 becomes 0x00332211.
     */
    public static int ConvertBGRToRGB(int argb){
        int i1 = (argb & 0x00ff) << 16; // lowest byte moves to the top byte
        int i2 = ((argb & 0xff0000) >> 16); // top byte moves to the lowest byte
        int i3 = ((argb & 0x00ff00) >> 8) << 8; // middle byte stays

        return i1 | i2 | i3;
    }
}
