package br.net.rallazo;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.IpLookupServer;
import server.ReplacementServer;

/**
 * What the job tests share: a fresh replacement server with the app pointed at it, the local store's boxes looked up
 * again (each test's App opens its own store, while the repositories keep their Box in a static field), and the main
 * looper run while the server answers on OkHttp's threads.
 */
public final class Jobs {
    public static ReplacementServer server;
    public static IpLookupServer ipLookup;

    private Jobs() {
    }

    /** Call first in each test (@Before). */
    public static ReplacementServer start() throws Exception {
        return start(false);
    }

    /**
     * With deviceSpinners, a spinner set in code reports its selection on its next layout, as on a device
     * (robolectric.useRealSpinnerSelection), not at once as Robolectric's default does: the radio screens set their
     * spinners from their own selection handler. Each start sets or clears it, so it never outlives its test.
     */
    public static ReplacementServer start(boolean deviceSpinners) throws Exception {
        if (deviceSpinners) System.setProperty("robolectric.useRealSpinnerSelection", "true");
        else System.clearProperty("robolectric.useRealSpinnerSelection");
        org.robolectric.shadows.ShadowWifiManager.setSignalLevelInPercent(1); // Robolectric's default: a level Jobs.wifi set ends with its test
        if (server != null) server.stop();
        // -Dapp.server.seed=FILE: another data file for the server (default: seed.json).
        // On the address AppTestRunner gave the app before it started.
        server = ReplacementServer.start(java.net.URI.create(System.getProperty("app.server.url")).getPort(), System.getProperty("app.server.seed"));
        // FileProvider keeps the first test's files folder in a static cache; each test has its own folder.
        Field paths = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        paths.setAccessible(true);
        ((java.util.Map<?, ?>) paths.get(null)).clear();
        // ButterKnife ignores clicks until its "enabled again" post runs; a previous test's end may have dropped it.
        Field clicks = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.setBoolean(null, true);
        // As in a new process, the mail session (made once, from the mail settings) is made again when a report is sent.
        Field mail = Class.forName("br.net.rallazo.Util.mail.MailSession").getDeclaredField("instance");
        mail.setAccessible(true);
        mail.set(null, null);
        // The connectivity test's public lookups (api.ipify.org, ip-api.com) go to their stand-in on this machine.
        if (ipLookup != null) ipLookup.stop();
        ipLookup = IpLookupServer.start(0);
        System.setProperty("app.ip.url", ipLookup.url());
        System.setProperty("app.provider.url", ipLookup.url());
        for (String area : new String[]{"data", "cache"}) {
            forgetBoxes(new File(Jobs.class.getClassLoader().getResource("br/net/rallazo/" + area).toURI()), "br.net.rallazo." + area);
        }
        return server;
    }

    /**
     * The device's Wi-Fi: connected to ssid with the signal rssi (dBm) and the router (DHCP gateway) on this machine,
     * 127.0.0.1; ssid null = Wi-Fi off.
     */
    public static void wifi(String ssid, int rssi) {
        android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
        android.net.wifi.WifiManager wm = (android.net.wifi.WifiManager) app.getSystemService(android.content.Context.WIFI_SERVICE);
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        wm.setWifiEnabled(ssid != null);
        android.net.wifi.WifiInfo info = org.robolectric.shadows.ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid != null ? ssid : "<unknown ssid>");
        shadowOf(info).setRssi(rssi);
        // The level WifiManager.calculateSignalLevel gives, as Android computes it: the lowest at -100 dBm and below,
        // the highest at -55 and above, linear between.
        org.robolectric.shadows.ShadowWifiManager.setSignalLevelInPercent(Math.max(0, Math.min(1, (rssi + 100) / 45f)));
        shadowOf(wm).setConnectionInfo(info);
        android.net.DhcpInfo dhcp = new android.net.DhcpInfo();
        dhcp.gateway = ssid != null ? 0x0100007F : 0; // 127.0.0.1, little-endian as in DhcpInfo
        shadowOf(wm).setDhcpInfo(dhcp);
        android.net.NetworkCapabilities nc = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance();
        shadowOf(nc).addTransportType(ssid != null ? android.net.NetworkCapabilities.TRANSPORT_WIFI : android.net.NetworkCapabilities.TRANSPORT_CELLULAR);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), nc);
    }

    private static void forgetBoxes(File dir, String pkg) {
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File f : files) {
            if (f.isDirectory()) {
                forgetBoxes(f, pkg + "." + f.getName());
            } else if (f.getName().endsWith(".class") && !f.getName().contains("$")) {
                try {
                    for (Field field : Class.forName(pkg + "." + f.getName().replace(".class", "")).getDeclaredFields()) {
                        if (Modifier.isStatic(field.getModifiers()) && field.getType() == io.objectbox.Box.class) {
                            field.setAccessible(true);
                            field.set(null, null);
                        }
                    }
                } catch (ReflectiveOperationException e) {
                    throw new AssertionError(e);
                }
            }
        }
    }

    /** Runs the main looper (and its clock) until the condition holds, for at most 10 s of real time. */
    public static void until(BooleanSupplier done) {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) settle(25);
        if (!done.getAsBoolean()) throw new AssertionError("condition not reached in time");
    }

    /** Lets ms of main-looper time pass while the background calls go on for real. */
    public static void settle(long ms) {
        for (long t = 0; t < ms; t += 25) {
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
