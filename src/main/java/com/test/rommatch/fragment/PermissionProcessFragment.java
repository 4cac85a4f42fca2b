/*
 * Shows the guide's permission list with a progress bar and percentage text that follow how many
 * entries are granted. onCreate loads the list from GuidePermissions, then onCreateView binds the
 * views, counts granted entries, attaches the adapter and draws the first progress state.
 * Afterwards onPermissionChanged stores one entry's new status, refreshes its row and calls
 * updateProgress. updateProgress recounts through countGranted and redraws only when the count has
 * risen or every entry is granted. The remaining lifecycle overrides forward events to the Sensors
 * Data fragment tracker.
 */
package com.test.rommatch.fragment;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.imusic.ringshow.accessibilitysuper.adapter.PermissionProgressAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import com.test.rommatch.R;
import com.test.rommatch.entity.AutoPermission;

import java.util.List;

import unnamed.ActivityLauncher;
import unnamed.GuidePermissions;
import unnamed.PermissionChecker;
import unnamed.ColorUtils;
import unnamed.StringDecoder;
import unnamed.ResourceUtils;

public class PermissionProcessFragment extends Fragment {

    public static final String ARG_KEY_ONE = StringDecoder.decode("");
    public static final String ARG_KEY_TWO = StringDecoder.decode("");

    public String argOne;
    public String argTwo;
    /**
     * Loaded in onCreate. countGranted writes status 1 into entries it finds granted, and
     * onPermissionChanged writes whatever status it is given.
     */
    public List<AutoPermission> permissions;
    /**
     * Reset and recomputed by every countGranted call.
     */
    public int grantedCount;
    /**
     * Highest count below the total that has been drawn. It starts at 0, so updateProgress never
     * draws a state with no granted entries.
     */
    public int lastProgress;
    public RecyclerView permissionList;
    public PermissionProgressAdapter adapter;
    public ValueAnimator animator;
    /**
     * Full bar width as returned by ResourceUtils; the foreground image is given this width times
     * the granted ratio.
     */
    public int barWidth = ResourceUtils.getInt(ActivityLauncher.getInstance().getContext(), 233);

    public ImageView progressForeground;
    public TextView progressText;

    public PermissionProcessFragment() {
        // Required empty public constructor
    }

    /**
     * Both values are stored under the two keys and read back in onCreate.
     */
    public static PermissionProcessFragment newInstance(String argOne, String argTwo) {
        PermissionProcessFragment fragment = new PermissionProcessFragment();
        Bundle args = new Bundle();
        args.putString(ARG_KEY_ONE, argOne);
        args.putString(ARG_KEY_TWO, argTwo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loaded before any view exists because the counting and the adapter in onCreateView both
        // need it.
        permissions = GuidePermissions.getPermissionList();
        if (getArguments() != null) {
            argOne = getArguments().getString(ARG_KEY_ONE);
            argTwo = getArguments().getString(ARG_KEY_TWO);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                ColorUtils.processLayout(ActivityLauncher.getInstance().getTheme()), container, false);
        permissionList = rootView.findViewById(R.id.permissionopenprogress_list);
        progressForeground = rootView.findViewById(R.id.iv_progress_foreground);
        progressText = rootView.findViewById(R.id.tv_progress);

        // The views must be bound first because updateProgress writes to the bar and the text.
        // Counting runs before the adapter is built, so rows start with the statuses the check has
        // raised.
        countGranted();
        setupList();
        updateProgress(1);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (animator != null) {
            animator.removeAllListeners();
            animator.cancel();
        }
    }

    /**
     * Recounts, then redraws the bar and text only when the count rose above lastProgress while
     * still below the total. For example, 3 of 5 granted with lastProgress 2 gives ratio 0.6, bar
     * width barWidth times 0.6, text 60 and the at-or-above-0.6 prefix. When every entry is
     * granted, only the text is set, at 100. In every other case the display is left as it was.
     */
    public final void updateProgress(int currentProgress) {
        countGranted();

        if (grantedCount < permissions.size() && grantedCount > lastProgress) {
            lastProgress = grantedCount;
        } else {
            if (grantedCount >= permissions.size()) {
                float grantedRatio = grantedCount * 1.00f / permissions.size();
                progressText.setText(Html.fromHtml(
                        (grantedRatio >= 0.6f ? StringDecoder.decode("") : StringDecoder.decode("")) + StringDecoder.decode("") + ColorUtils.formatColor(ActivityLauncher.getInstance().getTheme()) + StringDecoder.decode("") + (int) (grantedRatio * 100) + StringDecoder.decode("")));
            }
            return;
        }
        float grantedRatio = grantedCount * 1.00f / permissions.size();
        permissions.size();
        // The layout params are changed in place, so requestLayout is needed before the new width
        // is applied.
        progressForeground.getLayoutParams().width = (int) (barWidth * grantedRatio);
        progressForeground.requestLayout();
        // The text is HTML built from decoded pieces around the theme colour from ColorUtils and
        // the whole percentage, which the int cast truncates. The prefix differs at or above 60
        // percent.
        progressText.setText(Html.fromHtml(
                (grantedRatio >= 0.6f ? StringDecoder.decode("") : StringDecoder.decode("")) + StringDecoder.decode("") + ColorUtils.formatColor(ActivityLauncher.getInstance().getTheme()) + StringDecoder.decode("") + (int) (grantedRatio * 100) + StringDecoder.decode("")));
    }

    /**
     * Does nothing while the fragment is not visible. Only the first entry whose id matches is
     * updated and redrawn.
     */
    public void onPermissionChanged(int permissionId, int status) {
        if (!isVisible()) return;
        for (int j = 0; j < permissions.size(); j++) {
            AutoPermission autoPermission = permissions.get(j);
            if (autoPermission.getId() == permissionId) {
                autoPermission.setStatus(status);
                adapter.notifyItemChanged(j);
                updateProgress(permissionId);
                break;
            }
        }
    }

    public final void setupList() {
        permissionList.setLayoutManager(new LinearLayoutManager(permissionList.getContext()));
        adapter = new PermissionProgressAdapter(permissions);
        permissionList.setAdapter(adapter);
    }

    /**
     * An entry is counted if its status is already 1, or if PermissionChecker returns 3 for its
     * id. In that case the status is set to 1, so later counts skip the check. This method only
     * ever raises statuses to 1, so the count falls between calls only if onPermissionChanged
     * writes another status.
     */
    public final void countGranted() {
        grantedCount = 0;
        for (AutoPermission permission : permissions) {

            if (permission.getStatus() == 1) {
                grantedCount++;
                permission.setStatus(1);
            } else if (PermissionChecker.checkStatus(ActivityLauncher.getInstance().getContext(), permission.getId(), 1) == 3) {
                permission.setStatus(1);
                grantedCount++;
            }
        }
    }

    /**
     * Each lifecycle override from here on calls super and then reports the event to the Sensors
     * Data tracker.
     */
    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

}
