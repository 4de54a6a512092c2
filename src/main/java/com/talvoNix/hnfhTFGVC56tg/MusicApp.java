package com.talvoNix.hnfhTFGVC56tg;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.documentfile.provider.DocumentFile;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The Application, and the static helpers shared under the names AppUtils, StoragePaths,
 * MediaUtils and ConverterSettings.
 */
public class MusicApp extends Application {

    public static Context appContext;
    /** This app's package name. */
    public static String pn;

    /** Notification channel of the download and player notifications. */
    public static final String NOTIFICATION_CHANNEL_ID = "downloads";
    /** Preference holding the converter order, e.g. "2,0,1,3,4". */
    public static final String PREF_CONVERTER_ORDER = "converter_order";
    /** Number of converters when no order is stored yet. */
    public static final int DEFAULT_CONVERTER_COUNT = 5;

    private static final int[] THEMES = {R.style.Theme1, R.style.Theme2, R.style.Theme3, R.style.Theme4,
            R.style.Theme5, R.style.Theme6, R.style.Theme7, R.style.Theme8, R.style.Theme9, R.style.Theme10,
            R.style.Theme11, R.style.Theme12, R.style.Theme13, R.style.Theme14, R.style.Theme15,
            R.style.Theme16, R.style.Theme17, R.style.Theme18};
    private static final int[] DIALOG_THEMES = {R.style.DialogTheme1, R.style.DialogTheme2, R.style.DialogTheme3,
            R.style.DialogTheme4, R.style.DialogTheme5, R.style.DialogTheme6, R.style.DialogTheme7,
            R.style.DialogTheme8, R.style.DialogTheme9, R.style.DialogTheme10, R.style.DialogTheme11,
            R.style.DialogTheme12, R.style.DialogTheme13, R.style.DialogTheme14, R.style.DialogTheme15,
            R.style.DialogTheme16, R.style.DialogTheme17, R.style.DialogTheme18};

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        pn = getPackageName();
    }

    public static Context getAppContext() {
        return appContext;
    }

    /** No crash-report service is used: crashes only reach the log. */
    public void registerACRA() {
    }

    public void createNotificationChannel() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return;
        NotificationChannel channel = new NotificationChannel(NOTIFICATION_CHANNEL_ID,
                getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW);
        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(channel);
    }

    // ----- themes (theme numbers 0..17 as stored in the preferences) -----

    public static int GetThemeIdForTheme(int theme) {
        return THEMES[theme];
    }

    public static int GetDialogStyleIdForTheme(int theme) {
        return DIALOG_THEMES[theme];
    }

    /** The colours of {@code attrs} in theme {@code theme}; a colour resource of {@code defaults} where the theme has none. */
    public static int[] GetColorsForTheme(Context ctx, int[] attrs, int[] defaults, int theme) {
        Resources.Theme t = ctx.getResources().newTheme();
        t.applyStyle(GetThemeIdForTheme(theme), true);
        int[] colors = new int[attrs.length];
        for (int i = 0; i < attrs.length; i++) {
            TypedArray a = t.obtainStyledAttributes(new int[]{attrs[i]});
            colors[i] = a.getColor(0, ContextCompat.getColor(ctx, defaults[i]));
            a.recycle();
        }
        return colors;
    }

    /** Reads the stored theme choice into AppSettings.gTheme (auto mode uses theme 1). */
    public static void loadStoredTheme(Context ctx) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        if (prefs.getBoolean(ctx.getString(R.string.FormalPmcPlan), true)) {
            AppSettings.gTheme = 1;
        } else {
            AppSettings.gTheme = prefs.getInt(ctx.getString(R.string.ChoirsOfferComponentsOrnamented), 0);
        }
    }

    /** A horizontal progress drawable in the theme's primary colour. */
    public static Drawable createDrawable(Context ctx, int theme) {
        int[] colors = GetColorsForTheme(ctx, new int[]{R.attr.colorPrimary}, new int[]{R.color.customColorPrimary}, theme);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.argb(255, 224, 224, 224));
        GradientDrawable bar = new GradientDrawable();
        bar.setColor(colors[0]);
        LayerDrawable drawable = new LayerDrawable(new Drawable[]{background, new ClipDrawable(bar, Gravity.START, ClipDrawable.HORIZONTAL)});
        drawable.setId(0, android.R.id.background);
        drawable.setId(1, android.R.id.progress);
        return drawable;
    }

    public static boolean isScopedStorageForced() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }

    /** The download folder the user chose (a path or a SAF tree uri), else the app's own music folder. */
    public static String getPathForDownloads(Context ctx) {
        String path = PreferenceManager.getDefaultSharedPreferences(ctx)
                .getString(ctx.getString(R.string.RevelsMargaSecondaryRebeatmagcomFunk), null);
        if (path != null && !path.isEmpty()) return path;
        File dir = isScopedStorageForced() ? new File(ctx.getFilesDir(), Environment.DIRECTORY_MUSIC)
                : ctx.getExternalFilesDir(Environment.DIRECTORY_MUSIC);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /** The settings file a backup is written to when no document is picked. */
    public static String getPathForYT3AppConfig(Context ctx) {
        return new File(ctx.getExternalFilesDir(null), "settings_backup.json").getAbsolutePath();
    }

    /** Where the app file of the banned screen is downloaded to. */
    public static String getPathForDownloadYT3App(Context ctx) {
        return new File(ctx.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "app.apk").getAbsolutePath();
    }

    public static boolean isPathWritable(Context ctx, String path) {
        if (path.startsWith(ctx.getString(R.string.BasisResonanceButtonsMessages))) {
            return DocumentFile.fromTreeUri(ctx, Uri.parse(path)).canWrite();
        }
        File dir = new File(path);
        return (dir.isDirectory() || dir.mkdirs()) && dir.canWrite();
    }

    /** FileProvider's Uri of a file; null for a download kept as a document Uri, which its callers use as it is. */
    public static Uri GetUriForFile(Context ctx, File file) {
        if (!file.isAbsolute()) return null;
        return FileProvider.getUriForFile(ctx, ctx.getPackageName() + ".fileprovider", file);
    }

    public static Uri getMediastoreCollection(boolean audio) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return audio ? MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
                    : MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
        }
        return audio ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI : MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
    }

    // ----- backup of the default preferences: a JSON object {key: [type, value]} -----

    public static boolean createBackupFile(Context ctx, Uri uri) {
        try {
            JSONObject json = new JSONObject();
            for (Map.Entry<String, ?> e : PreferenceManager.getDefaultSharedPreferences(ctx).getAll().entrySet()) {
                Object v = e.getValue();
                json.put(e.getKey(), new JSONArray().put(v.getClass().getSimpleName())
                        .put(v instanceof Set ? new JSONArray((Set<?>) v) : v));
            }
            OutputStream out = uri == null ? new FileOutputStream(getPathForYT3AppConfig(ctx))
                    : ctx.getContentResolver().openOutputStream(uri, "wt");
            try {
                out.write(json.toString().getBytes(StandardCharsets.UTF_8));
            } finally {
                out.close();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean restoreFromBackupFile(Context ctx, Uri uri) {
        try {
            InputStream in = uri == null ? new FileInputStream(getPathForYT3AppConfig(ctx))
                    : ctx.getContentResolver().openInputStream(uri);
            JSONObject json = new JSONObject(new String(TextFetcher.readAll(in), StandardCharsets.UTF_8));
            // Keys missing from the backup are removed one by one: clear() would report a null key to listeners.
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(ctx).edit();
            for (String key : PreferenceManager.getDefaultSharedPreferences(ctx).getAll().keySet()) {
                if (!json.has(key)) {
                    editor.remove(key);
                }
            }
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                JSONArray entry = json.getJSONArray(key);
                String type = entry.getString(0);
                if (type.equals("Boolean")) editor.putBoolean(key, entry.getBoolean(1));
                else if (type.equals("Integer")) editor.putInt(key, entry.getInt(1));
                else if (type.equals("Long")) editor.putLong(key, entry.getLong(1));
                else if (type.equals("Float")) editor.putFloat(key, (float) entry.getDouble(1));
                else if (type.equals("String")) editor.putString(key, entry.getString(1));
                else {
                    JSONArray arr = entry.getJSONArray(1);
                    Set<String> set = new HashSet<>();
                    for (int i = 0; i < arr.length(); i++) set.add(arr.getString(i));
                    editor.putStringSet(key, set);
                }
            }
            editor.commit();
            loadStoredTheme(ctx);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static void ShowSnackbarNotification(View view, String text, int duration, String actionText) {
        if (view == null) return;
        final Snackbar snackbar = Snackbar.make(view, text, duration);
        if (actionText != null) {
            snackbar.setAction(actionText, v -> snackbar.dismiss());
        }
        snackbar.show();
    }

    public static void ShowAlertDialog(Context ctx, String title, String message, String negativeText,
                                       String positiveText, DialogInterface.OnClickListener onPositive) {
        new AlertDialog.Builder(ctx).setTitle(title).setMessage(message)
                .setPositiveButton(positiveText, onPositive).setNegativeButton(negativeText, null).show();
    }

    public static void hideKeyboard(Context ctx) {
        View focus = ((Activity) ctx).getCurrentFocus();
        if (focus == null) focus = ((Activity) ctx).getWindow().getDecorView();
        ((InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focus.getWindowToken(), 0);
    }

    /** Refreshes the list on the main thread (the position is only a hint). */
    public static void notifyDatasetChanged(final RecyclerView.Adapter<?> adapter, int position) {
        notifyDatasetChanged(adapter);
    }

    public static void notifyDatasetChanged(final RecyclerView.Adapter<?> adapter) {
        if (adapter == null) return;
        new Handler(Looper.getMainLooper()).post(adapter::notifyDataSetChanged);
    }

    /** Lower case words of letters and digits only, separated by single spaces. */
    public static String normaliseTitleForPureChars(String title) {
        return title.toLowerCase(Locale.ENGLISH).replaceAll("[^\\p{L}\\p{N}]+", " ").trim();
    }

    /** A title as a search term: optionally without (...) and [...] parts, punctuation made spaces. */
    public static String normaliseTitleForSearch(String title, boolean removeBrackets, boolean keepCase) {
        if (removeBrackets) title = title.replaceAll("\\([^)]*\\)|\\[[^]]*]", " ");
        title = title.replaceAll("[^\\p{L}\\p{N}]+", " ").trim();
        return keepCase ? title : title.toLowerCase(Locale.ENGLISH);
    }

    /** The converter ids in the user's order. */
    public static int[] getConverterOrder(Context ctx) {
        String stored = PreferenceManager.getDefaultSharedPreferences(ctx).getString(PREF_CONVERTER_ORDER, "");
        if (stored.isEmpty()) {
            int[] order = new int[DEFAULT_CONVERTER_COUNT];
            for (int i = 0; i < order.length; i++) order[i] = i;
            return order;
        }
        String[] parts = stored.split(",");
        int[] order = new int[parts.length];
        for (int i = 0; i < parts.length; i++) order[i] = Integer.parseInt(parts[i].trim());
        return order;
    }

    public static boolean isMonkey() {
        return AppSettings.dodgeMonkey && ActivityManager.isUserAMonkey();
    }

    public static int secondsSince(long time) {
        return (int) ((System.currentTimeMillis() - time) / 1000L);
    }

    /** True when Google Play installed this app. */
    public static boolean verifyInstallerIdGooglePlay(Context ctx) {
        return "com.android.vending".equals(ctx.getPackageManager().getInstallerPackageName(ctx.getPackageName()));
    }
}
