package com.zalvador.pos.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;

import com.zalvador.pos.networking.ServerSetting;
import com.zalvador.pos.standins.BackOfficeServer;
import com.zalvador.pos.standins.CastlesTerminal;
import com.zalvador.pos.standins.EscPosPrinter;
import com.zalvador.pos.standins.NvpTerminal;

import io.renbeza.PaymentApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The program's start (README: `mvn -Pstart test`): Robolectric creates the application that the
 * manifest names and starts the launcher activity as Android would, then follows every activity
 * that a screen starts, printing each screen reached and saving a PNG of it under target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class ProgramStart {
    private static final int MOST_SCREENS = 10;

    /** The device is online, as the tests' device too: its active network is Wi-Fi with validated internet access. */
    public static void connected(android.content.Context context) {
        ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
    }

    @Test
    public void start() throws Exception {
        // The servers the app names by host: the back-office stand-in on this machine.
        ServerSetting.baseUrl = new BackOfficeServer().start(0);
        say("back-office stand-in: " + ServerSetting.baseUrl);
        // The devices, on their usual ports, for payment-device and printer settings to point at.
        say("card terminal stand-in: 127.0.0.1:" + new CastlesTerminal(CastlesTerminal.DEFAULT_PORT, 100_000).port()
                + ", NVP terminal stand-in: 127.0.0.1:" + new NvpTerminal(NvpTerminal.DEFAULT_PORT, 100_000).port()
                + ", receipt printer stand-in: 127.0.0.1:" + new EscPosPrinter(EscPosPrinter.DEFAULT_PORT).port());
        Application app = RuntimeEnvironment.getApplication();
        say("application: " + app.getClass().getName());
        // The payment app beside the POS on the device (the RenbeZa payment device pays through it),
        // as the app's production build looks for it (PosApplication.isProduction).
        say("payment app stand-in: " + PaymentApp.install(app, true).getService().flattenToShortString());
        // The user accepts the runtime permissions that the manifest asks for.
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions);
        connected(app);
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        File dir = new File("target/screens");
        dir.mkdirs();
        for (int n = 1; intent != null && n <= MOST_SCREENS; n++) {
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
            // Start-up checks the server on its own thread: a screen gets time to open the next one.
            for (int i = 0; i < 100 && shadowOf(app).peekNextStartedActivity() == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            File png = new File(dir, String.format("%02d-%s.png", n, screen.getSimpleName()));
            save(activity.getWindow().getDecorView(), png);
            say("screen " + n + ": " + screen.getName() + " -> " + png.getPath());
            intent = shadowOf(app).getNextStartedActivity();
        }
    }

    private static void save(View view, File png) throws Exception {
        int w = Math.max(1, view.getWidth()), h = Math.max(1, view.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void say(String line) {
        System.out.println("[start] " + line);
    }
}
