/*
 * Runs the permission repair in one container by swapping three fragments: a tips page, the
 * permission list and a progress page. onCreate first queues the download of the repair scripts.
 * On Android 8.0 and later this is a JobIntentService work item; below that the service is
 * launched directly. It then shows the tips page, or the list at once when the "auto" extra is
 * true. The list and progress fragments are kept in fields so the show methods can swap them
 * without rebuilding them. The result goes back to the fragment that called start, through that
 * fragment's onActivityResult.
 */
package com.test.rommatch.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.JobIntentService;
import androidx.fragment.app.Fragment;

import com.test.rommatch.R;
import com.test.rommatch.fragment.PermissionListFragment;
import com.test.rommatch.fragment.PermissionProcessFragment;
import com.test.rommatch.fragment.PermissionTipsFragment;
import com.test.rommatch.service.PermissionDownloadService;
import com.test.rommatch.service.PermissionDownloadServiceApi26;
import unnamed.GuidePermissions;


/**
 * The permission repair: the tips first (or the list at once when auto), then the list with one-tap repair, and the
 * progress page while the repair runs by itself. Fetches the ROM scripts that the repair runs on.
 */
public class PermissionListActivity extends AppCompatActivity {
    /**
     * Set to true the first time the progress page is shown, and never cleared here; being static,
     * it outlives this activity instance.
     */
    public static boolean sInitialized;

    private static final String EXTRA_AUTO = "auto";
    /**
     * Read by getFromNotification; start never puts it, so it is false unless some other launcher
     * adds it.
     */
    private static final String EXTRA_FROM_NOTIFICATION = "from_notification";

    private PermissionListFragment listFragment;
    private PermissionProcessFragment processFragment;

    /**
     * The request code comes back with RESULT_OK or RESULT_CANCELED from finishWithResult.
     */
    public static void start(Fragment fragment, int requestCode, boolean auto) {
        Intent intent = new Intent(fragment.requireContext(), PermissionListActivity.class);
        intent.putExtra(EXTRA_AUTO, auto);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_list);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            JobIntentService.enqueueWork(this, PermissionDownloadServiceApi26.class, PermissionDownloadServiceApi26.JOB_ID,
                    new Intent(PermissionDownloadServiceApi26.ACTION_START_DOWNLOAD));
        } else {
            PermissionDownloadService.launchDownload(this, null, null);
        }
        if (getIntent().getBooleanExtra(EXTRA_AUTO, false)) {
            refreshList();
        } else {
            // commitNow applies the replacement at once, so the tips page is attached before
            // onCreate returns.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.permission_container, PermissionTipsFragment.newInstance(null, null)).commitNow();
        }
    }

    public boolean getFromNotification() {
        return getIntent().getBooleanExtra(EXTRA_FROM_NOTIFICATION, false);
    }

    /**
     * Builds a new list fragment on each call and replaces whatever fills the container, tips page
     * included; the intent's auto flag is passed on to it.
     */
    public void refreshList() {
        listFragment = PermissionListFragment.newInstance(GuidePermissions.getAllPermissions(),
                getIntent().getBooleanExtra(EXTRA_AUTO, false));
        getSupportFragmentManager().beginTransaction().replace(R.id.permission_container, listFragment).commitNow();
    }

    public void showListFragment() {
        // Does nothing until both fragments exist, that is after refreshList and
        // showProcessFragment have both run.
        if (processFragment != null && listFragment != null) {
            getSupportFragmentManager().beginTransaction().hide(processFragment).show(listFragment).commitNow();
        }
    }

    public void showProcessFragment() {
        sInitialized = true;
        // The progress page is added once and then only hidden or shown, so the progress it
        // already shows is kept across swaps.
        if (processFragment == null) {
            processFragment = PermissionProcessFragment.newInstance(null, null);
            getSupportFragmentManager().beginTransaction().add(R.id.permission_container, processFragment).commitNow();
        }
        getSupportFragmentManager().beginTransaction().hide(listFragment).show(processFragment).commitNow();
    }

    public void updateProgress(int permissionId, int status) {
        // Progress updates that arrive before the progress page exists are dropped.
        if (processFragment != null) {
            processFragment.onPermissionChanged(permissionId, status);
        }
    }

    public void finishWithResult(boolean granted) {
        setResult(granted ? RESULT_OK : RESULT_CANCELED);
        finish();
    }
}
