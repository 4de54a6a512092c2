package com.talvoNix.hnfhTFGVC56tg;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.provider.Settings;
import android.util.Base64;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;

import com.google.android.material.tabs.TabLayout;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import standin.SiteServer;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {

    private static final String BANNED = "{'type':2,'status':1,'package':'com.example.moved','version':5,"
            + "'title':'We moved','message':'Get the new app'}";

    @After
    public void resetInstallState() {
        AppSettings.getInstance(null).isTester = false;
        AppSettings.getInstance(null).isG = false;
        AppSettings.adDelay = 1000;
        ApkDownloader.progressing = 0;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(false);
        SiteServer.start();
    }

    private static void apply(MainActivity activity, TaskListener listener, String json) {
        new ConfigLoadTask(activity, listener).onPostExecute(json.replace('\'', '"'));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void storedConfigKeysLandInPrefsAndSettings() throws Exception {
        MainActivity a = AppStart.launch().get();
        SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(a);
        p.edit().putString("admob_banner_id", "old").putString("pref_categories", "1,2,3").apply();
        String data = Base64.encodeToString("hello".getBytes("UTF-8"), Base64.NO_WRAP);
        MainActivity.applyConfig(a, new JSONObject(("{'type':0,'status':3,'data_b64':'" + data + "',"
                + "'cfg_value_1':'v1','admob_banner_id':'','ad_unit_1':'u1','npa':true,'categories':'3,1,9',"
                + "'disabled_converters':'1,x','version':300,'version_name':'3.0','service_banned':true,"
                + "'url':'http://127.0.0.1:18181/update','dmca_words':'foo,bar','device_id':'dev','checksum':'cs',"
                + "'stored_number':42,'dodge_monkey':false,'startup_interstitial':true,'ad_delay':5000}")
                .replace('\'', '"')));
        ShadowLooper.idleMainLooper();

        assertEquals(42, new JSONObject(p.getString("cached_config", "{}")).getInt("stored_number"));
        assertEquals("hello", p.getString("pref_data", null));
        assertEquals("v1", p.getString("cfg_value_1", null));
        assertFalse(p.contains("admob_banner_id"));
        assertEquals("u1", p.getString("ad_unit_1", null));
        assertFalse(p.getBoolean("pref_personalized_ads", true));
        assertFalse(AppSettings.gUsePersonalizedAds);
        assertEquals("3,1", p.getString("pref_categories", null));
        assertTrue(ConverterSettings.isConverterDisabled(a, 1));
        assertTrue(a.isNewVersionAvailable());
        assertEquals(300, p.getInt("pref_update_version", 0));
        assertEquals("3.0", p.getString("pref_update_version_name", null));
        assertEquals("http://127.0.0.1:18181/update", p.getString("pref_update_link", null));
        assertArrayEquals(new String[]{"foo", "bar"}, AppSettings.dmca_words);
        assertEquals("foo,bar", p.getString("dmca_words", null));
        assertEquals("dev", p.getString("device_id", null));
        assertEquals("cs", p.getString("checksum", null));
        assertEquals(42, p.getInt("stored_number", 0));
        assertFalse(AppSettings.dodgeMonkey);
        assertFalse(AppSettings.disableAdmobUnknown);
        assertFalse(p.contains("disable_admob_unknown"));
        assertTrue(AppSettings.startupInter);
        assertEquals(5000, AppSettings.adDelay);
        assertEquals(3, p.getInt("status", 0));
        assertTrue(AppSettings.isMp4ButtonEnabled);
    }

    private static AlertDialog message(MainActivity a) {
        apply(a, null, "{'type':1,'status':1,'id':7,'title':'News','message':'Try it','positive_button':'Open',"
                + "'neutral':'Later','negative_button':'Never','url':'http://127.0.0.1:18181/app'}");
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void click(AlertDialog d, int which) {
        d.getButton(which).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(d.isShowing());
    }

    @Test
    public void messageDialogButtonsOpenPostponeDismissAndSilence() {
        MainActivity a = AppStart.launch().get();
        SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(a);
        AlertDialog d = message(a);
        assertTrue(d.isShowing());
        assertEquals("News", ((TextView) d.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals("Try it", ((TextView) d.findViewById(android.R.id.message)).getText().toString());
        assertEquals("Later", d.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
        assertEquals("Never", d.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());

        click(d, DialogInterface.BUTTON_POSITIVE);
        Intent link = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("http://127.0.0.1:18181/app", link.getDataString());
        assertSame(d, message(a)); // postponed for a day

        p.edit().putLong("pref_msg_later_time", System.currentTimeMillis() - 86400001L).apply();
        AlertDialog again = message(a);
        assertNotSame(d, again);
        click(again, DialogInterface.BUTTON_NEUTRAL);
        assertNull(shadowOf(a).getNextStartedActivity());

        AlertDialog last = message(a);
        assertNotSame(again, last);
        click(last, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(p.getBoolean("message_never_show_7", false));
        assertSame(last, message(a));
    }

    private static MainActivity bannedScreen() {
        MainActivity a = AppStart.launch().get();
        apply(a, null, BANNED);
        assertEquals("We moved", ((TextView) a.findViewById(R.id.acousmaticaskedbedlamservicespinkers)).getText().toString());
        assertEquals("Get the new app", ((TextView) a.findViewById(R.id.javanesebroughtchangingricher)).getText().toString());
        assertTrue(a.btnDownload.isEnabled());
        assertFalse(a.btnInstall.isEnabled());
        a.btnDownload.performClick();
        return a;
    }

    private static List<Integer> runDownloadService(MainActivity a) {
        List<Integer> statuses = new ArrayList<>();
        LocalBroadcastManager.getInstance(a).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                int status = intent.getIntExtra("status", 0);
                if (status != 7344) statuses.add(status);
            }
        }, new IntentFilter("com.talvoNix.hnfhTFGVC56tg.APP_DOWNLOAD_STATUS"));
        Intent intent = shadowOf(a).getNextStartedService();
        assertEquals(ApkDownloader.class.getName(), intent.getComponent().getClassName());
        Robolectric.buildService(ApkDownloader.class, intent).create().get().onHandleIntent(intent);
        ShadowLooper.idleMainLooper();
        return statuses;
    }

    @Test
    public void bannedScreenDownloadsTheAppThenOffersInstall() throws Exception {
        MainActivity a = bannedScreen();
        // Launching the moved app before it is installed finds no launch intent and keeps this screen.
        new RemoteTargetClickListener(a, new JSONObject("{\"package\":\"com.example.moved\"}"), 1).onClick(null);
        assertFalse(a.isFinishing());
        assertEquals("[7366, 7361]", runDownloadService(a).toString());
        assertEquals(1, ApkDownloader.progressing);
        assertFalse(a.btnDownload.isEnabled());
        assertTrue(a.btnInstall.isEnabled());
        assertEquals(a.progressbar.getMax(), a.progressbar.getProgress());

        a.btnInstall.performClick();
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, shadowOf(a).getNextStartedActivityForResult().intent.getAction());
        shadowOf(a.getPackageManager()).setCanRequestPackageInstalls(true);
        a.btnInstall.performClick();
        Intent install = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSTALL_PACKAGE, install.getAction());
        assertTrue(install.getDataString().startsWith("content://com.talvoNix.hnfhTFGVC56tg.fileprovider/"));
        assertTrue(install.getDataString().endsWith("/app.apk"));
        assertEquals("com.example.moved", a.packageName);

        a.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.moved")));
        ShadowLooper.idleMainLooper();
        assertTrue(a.btnReady.isEnabled());
        assertFalse(a.btnInstall.isEnabled());
    }

    @Test
    public void failedDownloadRetriesTwiceThenReenablesDownload() {
        MainActivity a = bannedScreen();
        SiteServer.stop();
        assertEquals("[7366, 7322, 7366, 7322, 7366, 7333]", runDownloadService(a).toString());
        assertTrue(a.btnDownload.isEnabled());
        assertFalse(a.btnInstall.isEnabled());
        assertEquals(0, a.progressbar.getProgress());
    }

    @Test
    public void testerStatusAndIsGTurnOnTesterMode() {
        MainActivity a = AppStart.launch().get();
        Object[] got = new Object[2];
        TaskListener listener = new TaskListener() {
            @Override
            public void postExecute(Object result, boolean show) {
                got[0] = result;
                got[1] = show;
            }

            @Override
            public void preExecute() {
            }
        };
        apply(a, listener, "{'type':0,'status':-1}");
        assertEquals(-1, got[0]);
        assertEquals(true, got[1]);
        assertTrue(AppSettings.getInstance(a).isTester);
        assertFalse(AppSettings.isMp4ButtonEnabled);
        TabLayout tabs = AppStart.launch().get().findViewById(R.id.spellingkhandanconnect);
        assertEquals(1, tabs.getTabCount());
        assertEquals(a.getString(R.string.DeterminedSculpturesRitardandoOutVaried), tabs.getTabAt(0).getText());

        AppSettings.getInstance(a).isTester = false;
        apply(a, listener, "{'type':0,'status':1,'isG':1}");
        assertEquals(1, got[0]);
        assertTrue(AppSettings.getInstance(a).isG);
        assertTrue(AppSettings.getInstance(a).isTester);
    }

    @Test
    public void messageActivityShowsItsAlertAndFinishesOnDismiss() {
        Intent intent = new Intent().putExtra("Message", "Server says hi");
        MessageActivity m = Robolectric.buildActivity(MessageActivity.class, intent).setup().get();
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Message", ((TextView) d.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals("Server says hi", ((TextView) d.findViewById(android.R.id.message)).getText().toString());
        assertFalse(m.isFinishing());
        click(d, DialogInterface.BUTTON_POSITIVE);
        assertTrue(m.isFinishing());
    }
}
