/*
 * Runs the main web-view screen. The constructor registers the result launchers. onCreate builds
 * the view binding and stops at a warning dialog when root traces are found. Otherwise it sets up
 * analytics, shows the content, reads the launching intent, registers the activity with the
 * AppServices singleton and starts beacon scanning. Later intents run their query in the web view
 * at once. Back presses go to the web view first, then to a double-press exit. onDestroy stops
 * beacon monitoring and ranging before the activity goes away.
 */
package seoul.museum.art.act;

import tasks.QueryLoadRunnable;

import checks.ArgumentChecks;

import analytics.AnalyticsHelper;

import analytics.AnalyticsConfig;

import app.core.BaseActivity;
import app.core.ExitDialogClickListener;
import app.core.MainResultCallback;
import app.core.SettingsMenuAction;
import app.core.WebBridge;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.A_2;

import hooks.ActivityHook;

import results.ResultLauncher;

import crash.CrashReporter;

import app.settings.ActivityMainBinding;

import services.AppServices;

import debug.DebugLog;

import execution.WorkerExecutor;

import handlers.LooperHandler;

import java.io.File;

import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.Region;

import seoul.museum.art.R;
import seoul.museum.art.act.webview.SemaWebView;

public final class ActivityMain extends BaseActivity {
    public static final int DEFAULT_VALUE = 0;

    public ActivityMainBinding binding;
    public AnalyticsHelper analytics;

    /**
     * This holds the query extra from the latest intent. On first launch it stays set here instead
     * of being run, while onNewIntent runs it and then clears it.
     */
    public String pendingQuery;
    public String pendingLink;
    /**
     * This is the wall-clock time of the last back press that showed the exit toast. Because it
     * starts at 0, the first press always shows the toast.
     */
    public long lastBackPressTime;

    public final ResultLauncher locationPermissionLauncher;

    public final ResultLauncher filePickerLauncher;
    public final ResultLauncher bluetoothEnableLauncher;

    public final WebBridge beaconMonitorCallback;
    public final WebBridge beaconRangingCallback;

    public final ResultLauncher resultLauncher;

    public ActivityMain() {
        new ActivityHook(this);

        // Each launcher is created while the activity is being constructed, so it exists before
        // onCreate. Each one pairs a contract with a MainResultCallback carrying a different
        // number from 0 to 4.
        locationPermissionLauncher = this.registerForResult(
                new A_2(2),
                new MainResultCallback(this, 0)
        );

        registerForResult(
                new A_2(2),
                new MainResultCallback(this, 1)
        );

        filePickerLauncher = registerForResult(
                new A_2(3),
                new MainResultCallback(this, 2)
        );

        // startBeaconScan uses this launcher to ask for Bluetooth to be turned on, and the result
        // goes to the callback numbered 3.
        bluetoothEnableLauncher = registerForResult(
                new A_2(2),
                new MainResultCallback(this, 3)
        );

        beaconMonitorCallback = new WebBridge(this);
        beaconRangingCallback = new WebBridge(this);

        resultLauncher = registerForResult(
                new A_2(2),
                new MainResultCallback(this, 4)
        );
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = getLayoutInflater().inflate(2131492892, null, false);
        // The web view is required, and a layout without it fails here with the resource name in
        // the message.
        SemaWebView webView = (SemaWebView) AppServices.findChildViewById(view, 2131296751);
        if (webView == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(view.getResources().getResourceName(2131296751)));
        }
        binding = new ActivityMainBinding((ConstraintLayout) view, webView, 13);

        // On a rooted device, the dialog is shown and onCreate returns before setContentView,
        // analytics setup and beacon scanning. Analytics therefore stays null and no content view
        // is set, and the dialog's button is handled by ExitDialogClickListener.
        if (hasRootAccess()) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.warning_security)
                    .setMessage(R.string.msg_security_untrustworthy)
                    .setPositiveButton("확인", new ExitDialogClickListener(this))
                    .create()
                    .show();
            return;
        }

        // Analytics gets a single-worker executor paired with a handler on the main looper.
        WorkerExecutor executor = new WorkerExecutor(1);
        Looper mainLooper = getMainLooper();
        ArgumentChecks.checkNotNull("Looper must not be null.", mainLooper);
        LooperHandler handler = new LooperHandler(executor, mainLooper);
        analytics = new AnalyticsHelper(
                this,
                AnalyticsConfig.api,
                handler
        );
        setContentView((ConstraintLayout) binding.root);

        // Intent 처리
        handleIntent(getIntent(), true);

        SemaApplication app = SemaApplication.instance;
        // The intent just handled was an initial load, so its query is still waiting in
        // pendingQuery. This activity is now published on the AppServices singleton before
        // scanning starts.
        AppServices.getInstance().activity = this;

        loadSetting("Language", new SettingsMenuAction(this, 1));
        startBeaconScan();
    }

    // 루팅 흔적(su 앱, su/busybox 바이너리, 루팅 관리 앱)이 있는지 확인
    private boolean hasRootAccess() {
        // The checks run in order and stop at the first hit: fixed APK paths, then su or busybox
        // in the listed directories, then installed packages. Any unexpected exception is
        // reported, and the method then answers false.
        try {
            String[] suApks = {"/system/app/Superuser.apk", "/system/app/com.noshufou.android.su.apk"};
            for (String path : suApks) {
                if (new File(path).exists()) {
                    return true;
                }
            }

            String[] binaryDirs = {"/system/bin/", "/system/xbin/", "/sbin/", "/system/sd/xbin/", "/system/bin/failsafe/",
                    "/system/bin/.ext/", "/system/usr/we-need-root/", "/data/local/xbin/", "/data/local/bin/",
                    "/data/local/"};
            for (String dir : binaryDirs) {
                // Each directory string ends with a slash, so the file name is appended directly.
                if (new File(dir + "su").exists()) {
                    return true;
                }
                if (new File(dir + "busybox").exists()) {
                    return true;
                }
            }

            String[] rootPackages = {"com.noshufou.android.su", "com.topjohnwu.magisk", "eu.chainfire.supersu",
                    "com.koushikdutta.superuser"};
            for (String packageName : rootPackages) {
                // getPackageInfo throws NameNotFoundException for a package that is not installed,
                // so a normal return means the app is present. An absent package is the expected
                // answer and is not reported.
                try {
                    getPackageManager().getPackageInfo(packageName, 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                } catch (Exception e) {
                    // Any other failure for one package is reported, and the loop moves on to the
                    // next package.
                    CrashReporter.report();
                }
            }
        } catch (Exception e) {
            CrashReporter.report();
        }
        return false;
    }

    @Override
    public final void setupContent() {
        // Back handling goes through handleBackPress from here, while onBackPressed below only
        // defers to the base class.
        handleBackPress();
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.e("TAG", "onNewIntent");
        handleIntent(intent, false);
    }

    public final void handleIntent(Intent intent, boolean isInitialLoad) {
        if (intent == null) return;

        pendingLink = intent.getStringExtra("link");
        DebugLog.log();

        pendingQuery = intent.getStringExtra("Query");
        DebugLog.log();

        // 초기 실행이 아닐 때만 바로 실행
        if (!isInitialLoad) {
            // A later intent runs its query at once, passing null through if the extra was absent,
            // and then clears it.
            runQueryInWebView(pendingQuery);
            pendingQuery = null;
        }
    }

    public final void runQueryInWebView(String query) {
        DebugLog.log();
        SemaWebView webView = (SemaWebView) binding.contentView;
        // Posting puts the load on the web view's message queue, so it runs on the UI thread after
        // the current callback returns.
        webView.post(new QueryLoadRunnable(webView, query, 1));
    }

    public final void handleBackPress() {
        // The web view answers first, and the exit logic runs only when its onBackPressed returns
        // false.
        if (!((SemaWebView) binding.contentView).onBackPressed()) {
            long currentTime = System.currentTimeMillis();
            // Two presses less than 1000 ms apart call finishAffinity. For example, after a toast
            // at 5000, a press at 5600 exits, but a press at 6200 shows the toast again and
            // restarts the window.
            if (currentTime - lastBackPressTime < 1000) {
                finishAffinity();
            } else {
                Toast.makeText(
                        getApplicationContext(),
                        getString(R.string.finish_app_msg1),
                        Toast.LENGTH_SHORT
                ).show();
                lastBackPressTime = System.currentTimeMillis();
            }
        }
    }

    public final void startBeaconScan() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // A device without Bluetooth has no adapter and nothing to scan with.
        if (adapter == null) return;

        // When Bluetooth is off, scanning is not started here. The enable request goes through
        // bluetoothEnableLauncher instead, and its result goes to callback 3.
        if (adapter.isEnabled()) {
            SemaApplication app = SemaApplication.instance;
            AppServices.getInstance().startBeaconScanning(this);
        } else {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            bluetoothEnableLauncher.launch(enableBtIntent);
        }
    }

    @Override
    public final void onDestroy() {
        // getInstanceForApplication returns one BeaconManager per application, so all these locals
        // refer to the same manager. The regions are read from the AppServices singleton.
        BeaconManager bManager = BeaconManager.getInstanceForApplication(this);
        SemaApplication app = SemaApplication.instance;

        Region region1 = AppServices.getInstance().region1;
        bManager.stopMonitoring(region1);

        BeaconManager bRanger = BeaconManager.getInstanceForApplication(this);

        Region region2 = AppServices.getInstance().region1;
        bRanger.stopRangingBeacons(region2);

        BeaconManager bManager2 = BeaconManager.getInstanceForApplication(this);
        Region region3 = AppServices.getInstance().region2;
        bManager2.stopMonitoring(region3);

        BeaconManager bRanger2 = BeaconManager.getInstanceForApplication(this);
        Region region4 = AppServices.getInstance().region2;
        bRanger2.stopRangingBeacons(region4);

        // Foreground-service scanning is turned off before super.onDestroy runs.
        BeaconManager.getInstanceForApplication(this).disableForegroundServiceScanning();
        super.onDestroy();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // An empty result array, which Android delivers when the request is interrupted, counts as
        // denied. Only the first permission's result is checked.
        if (requestCode == 2001) {
            if (grantResults.length == 0 || grantResults[0] == PackageManager.PERMISSION_DENIED) {
                Toast.makeText(this, getString(R.string.permission_required), Toast.LENGTH_SHORT).show();
            }
        }
    }

}
