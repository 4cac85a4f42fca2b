/*
 * Shows the permissions the host PermissionListActivity asks for, lets the user start a repair
 * flow, and reports back whether every entry ended up granted. The list comes from the fragment
 * arguments, either as a parcelable list or as one permission built from a position. onViewCreated
 * re-checks it, and each onResume refreshes grant states, restarts the PermissionScanner and
 * updates the title count. Repair either launches a guide screen chosen from DeviceFlags or, on
 * ROMs matched by PathResolver.isSpecialRom, runs a GuideManager scan behind a process fragment.
 * The flags hasPendingRepair, autoRepairPending, openGuideOnResume and scanInProgress decide which
 * branch each method takes, and getActivity() is cast to PermissionListActivity throughout.
 */
package com.test.rommatch.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.RomUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import com.test.rommatch.R;
import com.test.rommatch.activity.HosAutoStartGuideActivity;
import com.test.rommatch.activity.PermissionGuideActivity;
import com.test.rommatch.activity.PermissionListActivity;
import com.test.rommatch.adapters.PermissionListAdapter;
import com.test.rommatch.entity.AutoPermission;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import unnamed.ActivityLauncher;
import unnamed.GuidePermissions;
import unnamed.PackageInfoUtils;
import unnamed.GuideManager;
import unnamed.PermissionChecker;
import unnamed.DeviceFlags;
import unnamed.GuideDialogHost;
import unnamed.PermissionScanner;
import unnamed.RetryTracker;
import unnamed.PermissionTracker;
import unnamed.EventReporter2;
import unnamed.PermissionItem;
import unnamed.PermissionToggleController;
import unnamed.PermissionManager;
import unnamed.RomSettingsOpener;
import unnamed.ExtraKeys;
import unnamed.PathResolver;
import unnamed.ColorUtils;
import unnamed.AutoStartWhiteList;
import unnamed.StringDecoder;

public class PermissionListFragment extends Fragment implements View.OnClickListener {
    /**
     * Bundle keys for the list argument, the single-position argument and the saved repair flag;
     * each value comes from StringDecoder when the class loads.
     */
    public static final String permissionListArgKey = StringDecoder.decode("");
    public static final String positionArgKey = StringDecoder.decode("");
    public static final String repairStateKey = StringDecoder.decode("");

    public RecyclerView permissionRecycler;
    public PermissionListAdapter adapter;
    /**
     * Handed to the adapter in onCreate; the index-based adapter notifications below assume
     * positions in this list match adapter rows.
     */
    public ArrayList<AutoPermission> permissions = new ArrayList<>();
    public GuideManager presenter;
    public PermissionToggleController toggleController;
    public TextView repairButton, titleText, tipsText;
    /**
     * Set from the KEY_OPEN_GUIDE argument or from restored state, and cleared after the first
     * onResume that acts on it.
     */
    public boolean openGuideOnResume;
    /**
     * Stays 0 in list mode; a non-zero value means the fragment was built by
     * newInstanceForPosition.
     */
    public int requestedPosition = 0;
    /**
     * Static, so it is shared by every instance: true from the end of onResume until onPause.
     */
    public static boolean resumed;
    public PermissionScanner scanner;
    /**
     * Reset to 0 when a permission flow starts and incremented once for each toggle callback.
     */
    public int retryCount;
    /**
     * Keeps startPresenterScan from starting a second scan and tells stopPresenter whether
     * presenter.stopScan is needed.
     */
    public boolean scanInProgress = false;
    public AnimatorSet animatorSet;
    /**
     * Once hasPendingRepair is true, repairPermissions finishes the activity instead of starting a
     * flow; autoRepairPending makes showListFragment show the process fragment on special ROMs.
     */
    public boolean hasPendingRepair = false, autoRepairPending = false;

    /**
     * A null list is not stored, so onCreate falls back to position mode and builds the single
     * permission for position 0.
     */
    public static PermissionListFragment newInstance(ArrayList<AutoPermission> permissions, boolean auto) {
        PermissionListFragment fragment = new PermissionListFragment();
        Bundle args = new Bundle();
        if (permissions != null) {
            args.putParcelableArrayList(permissionListArgKey, permissions);
        }
        args.putBoolean(ExtraKeys.KEY_OPEN_GUIDE, auto);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * No list is stored, so onCreate builds exactly one permission from this position.
     */
    public static PermissionListFragment newInstanceForPosition(int position, boolean auto) {
        PermissionListFragment fragment = new PermissionListFragment();
        Bundle args = new Bundle();
        args.putBoolean(ExtraKeys.KEY_OPEN_GUIDE, auto);
        args.putInt(positionArgKey, position);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Looks up the entry at the clicked adapter position and passes it to the scanner that
     * onResume creates.
     */
    private void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        AutoPermission permission = permissions.get(position);
        scanner.onItemClicked(permission);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The two ids are checked independently, and the click is tracked after either action.
        int viewId = v.getId();
        if (viewId == R.id.close_iv) {
            PermissionTracker.track(StringDecoder.decode(""),  StringDecoder.decode(""), "");
            // The result is true only when refreshGrantStates finds every entry granted at the
            // moment of closing.
            finishWithResult(refreshGrantStates());
        }

        if (viewId == R.id.fragment_permission_list_repair) {
            repairPermissions();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The singleton is reset and then given only a weak reference, so it does not keep the
        // fragment reachable after it is destroyed.
        GuideManager.getInstance().reset();
        // The pending-repair flag starts from the activity's static initialized flag.
        hasPendingRepair = PermissionListActivity.sInitialized;
        GuideManager.getInstance().attach(new WeakReference<>(this));

        if (getArguments() != null) {
            ArrayList<AutoPermission> savedList = getArguments().getParcelableArrayList(permissionListArgKey);
            // A list argument wins; the position argument is read only when no list was stored.
            if (savedList != null) {
                permissions.clear();
                permissions.addAll(savedList);
            } else {
                requestedPosition = getArguments().getInt(positionArgKey, 0);
                permissions.clear();

                permissions.add(GuidePermissions.createPermission(requestedPosition));
            }
            // Read in both branches, but only when arguments exist; without arguments it stays
            // false.
            openGuideOnResume = getArguments().getBoolean(ExtraKeys.KEY_OPEN_GUIDE, false);
        }

        // Created before the view exists so that initRecyclerView can attach it.
        adapter = new PermissionListAdapter(permissions, true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout resource depends on the launcher's current theme.
        return inflater.inflate(ColorUtils.resolveLayout(ActivityLauncher.getInstance().getTheme()), container, false);
    }

    @Override
    public void onDestroy() {
        StringDecoder.decode("");
        StringDecoder.decode("");
        // The scan is stopped before the manager lock is released.
        stopPresenter();
        PermissionManager.getInstance().releaseLock();
        super.onDestroy();
        // The auto-finish flag is set when two or more retries were recorded or when the activity
        // was opened from a notification.
        if ((RetryTracker.getRetryCount() >= 2) || isFromNotification()) {
            ActivityLauncher.setAutoFinish(true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the presenter, stops any running scan and releases the launcher, each time the
        // view is torn down.
        if (presenter != null) {
            presenter.detach();
        }
        stopPresenter();
        ActivityLauncher.getInstance().release();
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        // Pauses the repair-button pulse while the fragment is not in the foreground.
        if (animatorSet != null) {
            animatorSet.pause();
        }
        resumed = false;
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        // In position mode with a repair already pending, the activity is asked to finish with
        // true; the rest of this method still runs afterwards.
        if (requestedPosition != 0 && hasPendingRepair) {
            finishWithResult(true);
        }
        EventReporter2.reportResume();

        // If every entry is already granted, the running scan is stopped.
        if (refreshGrantStates()) {
            stopPresenter();
        }

        // Created once; its completion callback finishes the activity as granted.
        if (scanner == null) {
            scanner = new PermissionScanner(adapter, this, () -> { finishGranted(); });
        }

        if (presenter == null) {
            presenter = GuideManager.getInstance();
        }

        updateTitleCount(scanner.countGranted(permissions));
        // When the scan completes it calls onResume again, so this whole method re-runs; the lazy
        // checks above keep a single scanner and presenter.
        scanner.startScan(permissions, new Runnable() {
            @Override
            public void run() {
                PermissionListFragment.this.onResume();
            }
        });

        // The list fragment is shown only when the repair-tips condition does not apply.
        if (!tryShowRepairTips()) {
            showListFragment();
        }
        // Consumed once. In position mode the repair is marked pending first, so repairPermissions
        // takes its finishing branch instead of starting a new flow.
        if (openGuideOnResume) {
            if (requestedPosition != 0) {
                hasPendingRepair = true;
            }
            repairPermissions();
            openGuideOnResume = false;
        }
        resumed = true;
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only a true flag is saved; onViewCreated reads it with a default of false.
        if (hasPendingRepair) {
            outState.putBoolean(repairStateKey, true);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without a launcher context the views stay unbound, so titleText stays null and
        // updateTitleCount does nothing.
        if (ActivityLauncher.getInstance().getContext() == null) {
            FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
            return;
        }
        bindViews(view);
        initToggleController();
        // The checked result replaces the field before the adapter is refreshed.
        permissions = PermissionChecker.checkPermissions(permissions);
        adapter.notifyDataSetChanged();
        // Restoring a pending repair reopens the guide on resume. showListFragment runs before
        // autoRepairPending is set, so on special ROMs this call takes the prune-and-list branch.
        if (savedInstanceState != null && savedInstanceState.getBoolean(repairStateKey, false)) {
            openGuideOnResume = true;
            hasPendingRepair = true;
            showListFragment();
            autoRepairPending = true;
        }
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    /**
     * Clears all four flags but does not stop a running scan.
     */
    public void resetState() {
        openGuideOnResume = false;
        autoRepairPending = false;
        hasPendingRepair = false;
        scanInProgress = false;
    }

    /**
     * Returns true when repair tips apply: the activity was not opened from a notification, and
     * either two or more retries were recorded, the auto flow is disabled, or a supported ROM
     * matches the decoded name and version. In that case it also marks the repair pending, prunes
     * the list and relabels the button.
     */
    public final boolean tryShowRepairTips() {
        if (isFromNotification()) {
            return false;
        }

        if (((RetryTracker.getRetryCount() >= 2) || DeviceFlags.isAutoFlowDisabled() || (DeviceFlags.isSupportedRom() && (StringDecoder.decode("").equals(RomUtils.getRomInfo().getName()) && (StringDecoder.decode("").equals(RomUtils.getRomInfo().getVersion())))))) {
            hasPendingRepair = true;
            removeStalePermissions();
            repairButton.setText(StringDecoder.decode(""));
            return true;
        }
        return false;
    }

    /**
     * Prunes only when the current list is longer than the known list. For example, with 5 current
     * entries and 3 known, every entry whose id is not among the 3 is removed; with 3 current and
     * 5 known, nothing is touched.
     */
    public void removeStalePermissions() {
        if (permissions == null) {
            return;
        }

        String log = StringDecoder.decode("") + permissions.size();

        ArrayList<AutoPermission> allPermissions = GuidePermissions.getAllPermissions();
        if (allPermissions.size() >= permissions.size()) {
            return;
        }

        // Drop every entry whose id is not among the known permissions
        for (int i = 0; i < permissions.size(); ) {
            boolean exists = false;
            for (int j = 0; j < allPermissions.size(); j++) {
                // The flag is overwritten on each comparison; the break keeps it true once a
                // matching id is found.
                exists = allPermissions.get(j).getId() == permissions.get(i).getId();
                if (exists) {
                    break;
                }
            }
            // After a removal the next entry shifts into slot i, so the index is not advanced; it
            // moves on only when an entry is kept.
            if (!exists && !permissions.isEmpty()) {
                String removedLog = StringDecoder.decode("") + permissions.get(i).getName();
                permissions.remove(i);
                adapter.notifyItemRemoved(i);
                continue;
            }
            ++i;
        }
    }

    /**
     * Returns the position of the first entry with this id, or -1. The counter starts at -1 and is
     * incremented before the test, so the first element is position 0.
     */
    public final int indexOfPermissionId(int id) {
        int index = -1;
        for (AutoPermission permission : permissions) {
            ++index;
            if (permission.getId() == id) {
                return index;
            }
        }
        return -1;
    }

    public final boolean isFromNotification() {
        // Returns false when detached; otherwise it casts the host to PermissionListActivity.
        return getActivity() != null && ((PermissionListActivity) getActivity()).getFromNotification();
    }

    public void showRepairHint() {
        // The show event is reported only while no presenter scan is running.
        if (!scanInProgress) {
            EventReporter2.reportShow(StringDecoder.decode(""));
        }
    }

    public final void finishGranted() {
        finishWithResult(true);
    }

    /**
     * Does nothing while the host activity is finishing or destroyed. With no activity attached,
     * closing stays false and the scan is still stopped. The flag is cleared before stopScan is
     * called.
     */
    public void stopPresenter() {
        boolean closing = false;
        if (getActivity() != null) {
            closing = getActivity().isFinishing() || getActivity().isDestroyed();
        }
        if (!closing) {
            if (presenter != null) {
                if (scanInProgress) {
                    scanInProgress = false;
                    presenter.stopScan();
                }
            }
        }
    }

    /**
     * Wires the dialog and toggle callbacks, then starts the launcher request for the current list
     * with onRepairResult as its result handler.
     */
    public final void initToggleController() {
        toggleController = new PermissionToggleController();
        toggleController.setCallback(new GuideDialogHost.GuideDialogCallback() {
            @Override
            public void onDialogCancel(int permissionId) {
            }

            @Override
            public void onDialogConfirm(boolean granted) {
                // The granted argument is not consulted: the activity is always finished with true
                // and the presenter's scan is stopped.
                stopPresenter();
                finishWithResult(true);
                presenter.stopScan();
                PermissionTracker.trackState(GuidePermissions.getPermissionId(), false);
                autoRepairPending = false;
            }

            @Override
            public void onPermissionSelected(PermissionItem item) {
                // Selecting an item records status 2 for its id in both the presenter and the
                // activity's progress.
                presenter.setPermissionStatus(item.getId(), 2);
                if (getActivity() != null) {
                    ((PermissionListActivity) getActivity()).updateProgress(item.getId(), 2);
                }
            }

            @Override
            public void onPermissionToggled(PermissionItem item, boolean allowed, int index) {
                // A null item is ignored before any state changes.
                if (item == null) {
                    return;
                }
                StringDecoder.decode("");
                String msg = "" + allowed;
                if (presenter.isShowing()) {
                    showRepairHint();
                }
                // The presenter and the activity receive 1 or 0, while the list entry gets 1 or 3.
                // For example, allowed=false stores 0 in the presenter and 3 in the list.
                presenter.setPermissionStatus(item.getId(), allowed ? 1 : 0);
                if (getActivity() != null) {
                    ((PermissionListActivity) getActivity()).updateProgress(item.getId(), allowed ? 1 : 0);
                }
                // The index passed by the caller is replaced by a lookup by id, and rows whose id
                // is not in the list are skipped.
                index = indexOfPermissionId(item.getId());

                if (index != -1) {
                    permissions.get(index).setStatus(allowed ? 1 : 3);
                    adapter.notifyItemChanged(index);
                }
                PermissionTracker.trackChange(item.getId(), allowed);
                // Counts toggles for this flow; startPermissionFlow resets it.
                ++retryCount;
            }

            @Override
            public void onDialogDismiss(int permissionId) {
            }
        });
        // requireActivity throws when the fragment is detached, whereas the getActivity argument
        // may be null.
        ActivityLauncher.getInstance().buildRequest(getActivity(), permissions).start(requireActivity(), toggleController, result -> {
            onRepairResult(result);
        });
    }

    /**
     * The result code is not used. Every entry whose status is not 1 is set to 3. For example,
     * statuses [1, 2] become [1, 3], allStored is false and a report is sent instead of finishing.
     */
    private void onRepairResult(int result) {
        stopPresenter();
        autoRepairPending = false;
        PermissionManager.getInstance().refresh();
        StringDecoder.decode("");
        StringDecoder.decode("");
        boolean allStored = true;
        for (AutoPermission permission : permissions) {
            if (permission.getStatus() != 1) {
                allStored = false;
                permission.setStatus(3);
            }
        }
        adapter.notifyDataSetChanged();

        if (!allStored) {
            EventReporter2.report(StringDecoder.decode(""));
        } else {
            finishGranted();
        }
    }

    public final void startPermissionFlow() {
        // The repair is marked pending and retries are reset even when the auto flow is disabled
        // and the method returns early.
        hasPendingRepair = true;
        retryCount = 0;
        if (DeviceFlags.isAutoFlowDisabled()) {
            return;
        }
        toggleController.getState();

        // Special ROMs skip the guide screens: a presenter scan starts and the activity switches
        // to its process fragment.
        if (PathResolver.isSpecialRom(ActivityLauncher.getInstance().getContext())) {
            startPresenterScan();
            if (getActivity() != null) {
                ((PermissionListActivity) getActivity()).showProcessFragment();
            }
            return;
        }

        // Nothing is launched when detached. The first launch opens the guide after 200 ms.
        // Otherwise, after 500 ms, it opens the typed guide when auto-start and the permission are
        // both required, the auto-start guide when the whitelist contains the decoded entry, or
        // the generic guide dialog.
        if(getActivity() != null) {
            if (DeviceFlags.isFirstLaunch()) {
                ThreadUtils.runOnUiThreadDelayed(() -> { launchPermissionGuide(); }, 200);
            } else {
               if (DeviceFlags.isAutoStartRequired() && DeviceFlags.isPermissionNeeded()) {
                   ThreadUtils.runOnUiThreadDelayed(() -> {
                       PermissionGuideActivity.launchGuide(ActivityLauncher.getInstance().getContext(), ExtraKeys.KEY_GUIDE_TYPE); }, 500);
               } else {
                   if (AutoStartWhiteList.getWhiteList().contains(StringDecoder.decode(""))) {
                       ThreadUtils.runOnUiThreadDelayed(() -> { HosAutoStartGuideActivity.launch(ActivityLauncher.getInstance().getContext(), 1); }, 500);

                   } else {
                       ThreadUtils.runOnUiThreadDelayed(() -> { showGuideDialog(); }, 500);
                   }
                }
            }
        }
    }


    /**
     * The decoded template is formatted with the app label; when detached, an empty package name
     * is passed.
     */
    private void launchPermissionGuide() {
        PermissionGuideActivity.launchGuide(ActivityLauncher.getInstance().getContext(), String.format(StringDecoder.decode(""), PackageInfoUtils.getAppLabel(getActivity(), getActivity() == null ? "" : getActivity().getPackageName())));
    }

    /**
     * Opens the same guide activity as launchPermissionGuide, with a template from a separate
     * decode call, formatted with the app label.
     */
    private void showGuideDialog() {
        PermissionGuideActivity.launchGuide(ActivityLauncher.getInstance().getContext(), String.format(StringDecoder.decode(""), PackageInfoUtils.getAppLabel(getActivity(), getActivity() == null ? "" : getActivity().getPackageName())));
    }

    /**
     * Two animators on decoded property names swing the repair button between 0.95 and 1.0 every
     * 500 ms, reversing forever, and run together in one set; onPause pauses that set.
     */
    public final void startRepairBlink() {

        ObjectAnimator firstPulse = ObjectAnimator.ofFloat(repairButton, StringDecoder.decode(""), 0.95f, 1.0f);
        firstPulse.setRepeatMode(ValueAnimator.REVERSE);
        firstPulse.setRepeatCount(ValueAnimator.INFINITE);
        firstPulse.setDuration(500);

         ObjectAnimator secondPulse = ObjectAnimator.ofFloat(repairButton, StringDecoder.decode(""), 0.95f, 1.0f);
        secondPulse.setRepeatMode(ValueAnimator.REVERSE);
        secondPulse.setRepeatCount(ValueAnimator.INFINITE);
        secondPulse.setDuration(500);

        animatorSet = new AnimatorSet();

        animatorSet.playTogether(firstPulse, secondPulse);
        animatorSet.start();
    }

    // Returns true when no permission is left ungranted
    public final boolean refreshGrantStates() {
        // A check result of 3 marks an entry granted (status 1); any other result counts as
        // missing and sets status 3. For example, results [3, 0] leave count 1 and return false.
        // An empty list returns true.
        int count = 0;
        boolean allGranted = false;
        for (AutoPermission permission: permissions) {
           int result = PermissionChecker.checkStatus(getActivity(), permission.getId(), 1);
           if (result == 3) {
               permission.setStatus(1);
           } else {
               ++count;
               permission.setStatus(3);
           }
        }

        if (count == 0) {
            allGranted = true;
        }
        return allGranted;
    }

    public void markAutoRepairPending() {
        autoRepairPending = true;
    }

    /**
     * Does nothing when detached; otherwise the host activity finishes with the given result.
     */
    public final void finishWithResult(boolean granted) {
        PermissionListActivity activity = ((PermissionListActivity) getActivity());
        if (activity == null) {
            return;
        }
        activity.finishWithResult(granted);
    }

    /**
     * Acts only when a repair is pending. On special ROMs the button is disabled, and the activity
     * shows either the process fragment or the pruned list. Otherwise the button is enabled: with
     * fewer than two retries the activity finishes if the launcher says so; with two or more
     * retries it shows the pruned list, or, when opened from a notification, finishes if the
     * launcher says so.
     */
    public final void showListFragment() {
        if (hasPendingRepair) {
            if (PathResolver.isSpecialRom(ActivityLauncher.getInstance().getContext())) {
               repairButton.setText(StringDecoder.decode(""));
               repairButton.setEnabled(false);
               if (getActivity() != null) {
                   if (autoRepairPending) {
                       ((PermissionListActivity) getActivity()).showProcessFragment();
                   } else {
                       removeStalePermissions();
                      ((PermissionListActivity) getActivity()).showListFragment();
                   }
               }
            } else {
                repairButton.setEnabled(true);
                repairButton.setText(StringDecoder.decode(""));
                if (getActivity() != null) {
                    if (RetryTracker.getRetryCount() < 2) {
                        if (ActivityLauncher.getInstance().isFinishOnGuide()) {
                            getActivity().finish();
                        }
                    } else if (RetryTracker.getRetryCount() >= 2 && !isFromNotification()) {
                        removeStalePermissions();
                        ((PermissionListActivity) getActivity()).showListFragment();
                    } else if (isFromNotification()) {
                        if (ActivityLauncher.getInstance().isFinishOnGuide()) {
                            getActivity().finish();
                        }
                    }
                }
            }
        }
    }

    /**
     * A count of zero or less shows fixed text. Otherwise the count is followed by a suffix chosen
     * by ROM type.
     */
    public final void updateTitleCount(int count) {
        if (titleText != null) {
            if ((count <= 0)) {
                titleText.setText(StringDecoder.decode(""));
                return;
            }

            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(String.valueOf(count));
            if (PathResolver.isSpecialRom(ActivityLauncher.getInstance().getContext())) {
                builder.append(StringDecoder.decode(""));
            } else {
                builder.append(StringDecoder.decode(""));
            }
            // Only the first character is colored, so for a count of 12 the "1" takes the theme
            // color and the "2" does not.
            builder.setSpan(new ForegroundColorSpan(ColorUtils.getThemeColor(ActivityLauncher.getInstance().getTheme())), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            titleText.setText(builder);
        }
    }

    @SuppressLint("")
    public final void bindViews(View rootView) {
        initRecyclerView(rootView);
        rootView.findViewById(R.id.close_iv).setOnClickListener(this);

        repairButton = rootView.findViewById(R.id.fragment_permission_list_repair);
        titleText = rootView.findViewById(R.id.fragment_permission_list_title);
        tipsText = rootView.findViewById(R.id.fragment_permission_list_tips);
        // The repair click listener and the pulse are attached only when the launcher context and
        // its package name are present.
        if (ActivityLauncher.getInstance().getContext() !=  null && ActivityLauncher.getInstance().getContext().getPackageName() != null) {
            repairButton.setOnClickListener(this);
            startRepairBlink();
        }

        // The tips text wraps the app label between two decoded strings, using the launcher
        // context rather than the fragment's activity.
        tipsText.setText(StringDecoder.decode("") + PackageInfoUtils.getAppLabel(ActivityLauncher.getInstance().getContext(), ActivityLauncher.getInstance().getContext().getPackageName()) + StringDecoder.decode(""));
    }

    public final void initRecyclerView(View rootView) {
        permissionRecycler = rootView.findViewById(R.id.permission_list_rv);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(RecyclerView.VERTICAL);
        permissionRecycler.setLayoutManager(manager);
        permissionRecycler.setHasFixedSize(true);
        permissionRecycler.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Item clicks go through onItemClick, which indexes the fragment's list by adapter
        // position.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            onItemClick(adapter, view, position);
        });
    }

    /**
     * Runs only on special ROMs and only when no scan is flagged. If the check for id 1 returns 3
     * and a presenter exists, the scan starts at once; otherwise it starts after 1600 ms. Nothing
     * starts while the activity is closing.
     */
    public void startPresenterScan() {
        if (!PathResolver.isSpecialRom(ActivityLauncher.getInstance().getContext())) {
            return;
        }

        if (scanInProgress) {
            return;
        }
        boolean closing = false;
        if (getActivity() != null) {
            closing = getActivity().isFinishing() || getActivity().isDestroyed();
        }
        if (!closing) {
            int result = PermissionChecker.checkStatus(getActivity(), 1, 3);
            if ((result == 3) && presenter != null) {
                scanInProgress = true;
                presenter.startScan();
                return;
            }
        }

        // Otherwise start the scan after a fixed delay
        if (!closing) {
            if (presenter != null) {
                // The flag is set before the delay, so calls during the 1600 ms wait return early.
                scanInProgress = true;
                ThreadUtils.runOnUiThreadDelayed(() -> presenter.startScan(), 1600);
            }
        }
    }

    /**
     * With a repair pending, it sets auto-finish, tracks the event and calls finishGranted when
     * scanner.isAllGranted returns false. Otherwise it opens the ROM settings, reports the flow
     * start, starts the flow and resets the retry tracker; because startPermissionFlow sets
     * hasPendingRepair, a second tap takes the first branch.
     */
    public void repairPermissions() {
        StringDecoder.decode("");
        String stateLog = StringDecoder.decode("") + hasPendingRepair + this;

        if (hasPendingRepair) {
            ActivityLauncher.setAutoFinish(true);
            PermissionTracker.track(StringDecoder.decode(""),  StringDecoder.decode(""), "");

            if ((scanner != null) && !scanner.isAllGranted(permissions)) {
                finishGranted();
            }

        } else {
            PermissionTracker.track(StringDecoder.decode(""), StringDecoder.decode(""), "");
            RomSettingsOpener.open();
            EventReporter2.reportFlowStart();
            startPermissionFlow();
            RetryTracker.reset();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
