/*
 * Shared base for the app's activities: it owns a main-thread coroutine scope, the Room setting
 * DAO and a back-press callback, and routes setting reads and writes through coroutines on that
 * scope. onCreate must run before loadSetting or saveSetting, because the coroutines read
 * settingDao, which is only assigned there. Subclasses supply setupContent, which the back
 * callback calls on each back press. It also switches the app locale and sends statistics hits,
 * ignoring logging failures.
 */
package app.core;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.LocaleList;
import android.util.DisplayMetrics;

import dao.SettingDao;

import compat.CompatActivity;
import model.Setting;
import support.CursorResultHandler;
import tasks.ExecutorHolder;
import tasks.PendingTask;
import topics.TopicTaskCallback;
import util.Utils;

import com.google.firebase.messaging.FirebaseMessaging;
import com.zenrerix.android.applogging.ZenrerixAppLoggingException;
import com.zenrerix.android.applogging.WLAppTrackLogging;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Locale;

import seoul.museum.art.act.room.database.AppDatabase;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlinx.coroutines.SupervisorKt;

public abstract class BaseActivity extends CompatActivity {
    public final CoroutineScope scope;
    public SettingDao settingDao;
    public final BackCallbackRegistry backCallbacks;

    public BaseActivity() {
        // A SupervisorJob keeps one failing child coroutine from cancelling the scope and its
        // other children; Dispatchers.Main runs them on the UI thread.
        CompletableJob baseContext = SupervisorKt.SupervisorJob(null);
        MainCoroutineDispatcher dispatcher = Dispatchers.getMain();
        // getClass() throws NullPointerException if there is no main dispatcher.
        dispatcher.getClass();
        this.scope = CoroutineScopeKt.CoroutineScope(Utils.combineContext(dispatcher, baseContext));
        // Built here so the callback's owner is this activity; onCreate registers it with the
        // dispatcher.
        this.backCallbacks = new BackCallbackRegistry(this);
    }

    /**
     * Any code other than "ko" selects English; a null code throws NullPointerException from
     * equals.
     */
    public void setLocale(String langCode) {
        Locale locale;
        if (langCode.equals("ko")) {
            locale = Locale.KOREAN;
        } else {
            locale = Locale.ENGLISH;
        }

        Configuration config = new Configuration();
        LocaleList.setDefault(new LocaleList(locale));
        Intrinsics.checkNotNull(locale);
        // The chosen locale goes first and the defaults follow; the LinkedHashSet keeps insertion
        // order and drops duplicates, so for "ko" the default list just set yields [ko].
        LinkedHashSet localeSet = new LinkedHashSet();
        localeSet.add(locale);
        LocaleList defaultLocales = LocaleList.getDefault();
        Intrinsics.checkNotNullExpressionValue(defaultLocales, "getDefault(...)");
        int size = defaultLocales.size();

        for (int i = 0; i < size; ++i) {
            Locale defaultLocale = defaultLocales.get(i);
            Intrinsics.checkNotNullExpressionValue(defaultLocale, "get(...)");
            localeSet.add(defaultLocale);
        }

        Locale[] localesArray = (Locale[]) localeSet.toArray(new Locale[0]);
        config.setLocales(new LocaleList(Arrays.copyOf(localesArray, localesArray.length)));
        Resources resources = this.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // updateConfiguration changes this activity's Resources, so strings loaded afterwards use
        // the new locale.
        resources.updateConfiguration(config, metrics);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passing this activity as lifecycle owner lets the dispatcher drop the callback when the
        // activity is destroyed.
        this.getBackDispatcher().addCallback(this, this.backCallbacks);
        AppDatabase INSTANCE = AppDatabase.instance;
        // The database is built only when no shared instance exists yet, with creation done while
        // holding the class lock.
        if (INSTANCE == null) {
            synchronized (AppDatabase.class) {
                INSTANCE = Utils.createDatabase(this);
            }
        }

        this.settingDao = INSTANCE.getSettingDao();
    }

    public abstract void setupContent();

    public final void loadSetting(String settingKey, CursorResultHandler settingsStore) {
        LoadDataCoroutine coroutine = new LoadDataCoroutine(settingsStore, this, settingKey, null);
        BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, coroutine);
    }

    public final void sendStatisticsLog(String trackingField) {
        // Null or blank fields are skipped; the field is appended to a fixed base URL, and the two
        // caught logging errors are swallowed so they do not reach the caller.
        if (trackingField != null && !StringsKt.isBlank(trackingField)) {
            try {
                if (false) {
                    throw new UnsupportedEncodingException();
                }

                String logUrl = "http://app.tracking.example".concat(trackingField);
                WLAppTrackLogging.logging(this.getApplicationContext(), logUrl);
                Utils.log("SendStatistics :: " + logUrl);
            } catch (UnsupportedEncodingException | ZenrerixAppLoggingException e) {
                // Statistics failures are ignored
            }
        }
    }

    /**
     * The write runs in a coroutine while the Push check runs right away; for a "Push" setting the
     * value "true" attaches callback kind 3 to the Firebase Messaging pending task, any other
     * value kind 4, both on the shared executor.
     */
    public final void saveSetting(Setting setting) {
        SaveSettingCoroutine coroutine = new SaveSettingCoroutine(this, setting, null);
        BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, coroutine);
        if (Intrinsics.areEqual(setting.setting, "Push")) {
            FirebaseMessaging messaging;
            if (Intrinsics.areEqual(setting.value, "true")) {
                messaging = FirebaseMessaging.getInstance();
                TopicTaskCallback listener = new TopicTaskCallback(3);
                PendingTask task = messaging.g;
                task.getClass();
                task.onSuccessTask(ExecutorHolder.executor, listener);
            } else {
                messaging = FirebaseMessaging.getInstance();
                TopicTaskCallback listener = new TopicTaskCallback(4);
                PendingTask task = messaging.g;
                task.getClass();
                task.onSuccessTask(ExecutorHolder.executor, listener);
            }
        }
    }
}
