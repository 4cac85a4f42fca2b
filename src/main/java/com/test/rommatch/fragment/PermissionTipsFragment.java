/*
 * Shows a tips screen with two controls. The start button asks the hosting PermissionListActivity
 * to refresh its list, and the close button finishes the host activity. Arguments given to
 * newInstance are stored in the bundle and read back into argOne and argTwo in onCreate. Each
 * click and each lifecycle event is reported to the Sensors Data tracker after the fragment's own
 * handling.
 */
package com.test.rommatch.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import com.test.rommatch.R;
import com.test.rommatch.activity.PermissionListActivity;

import unnamed.StringDecoder;

public class PermissionTipsFragment extends Fragment {

    /**
     * Bundle keys shared by newInstance and onCreate.
     */
    public static final String ARG_KEY_ONE = StringDecoder.decode("XVNBU14I");
    public static final String ARG_KEY_TWO = StringDecoder.decode("XVNBU14L");

    public String argOne;
    public String argTwo;

    public PermissionTipsFragment() {
        // Required empty public constructor
    }

    public static PermissionTipsFragment newInstance(String argOne, String argTwo) {
        PermissionTipsFragment fragment = new PermissionTipsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_KEY_ONE, argOne);
        args.putString(ARG_KEY_TWO, argTwo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // There are no arguments when the fragment was built with the empty constructor instead of
        // newInstance, and then both fields stay null.
        if (getArguments() != null) {
            argOne = getArguments().getString(ARG_KEY_ONE);
            argTwo = getArguments().getString(ARG_KEY_TWO);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_permission_tips, container, false);
        // The cast requires the host to be a PermissionListActivity, and any other host throws
        // ClassCastException. The null check skips the call once the fragment is detached, but the
        // click is still reported to the tracker.
        view.findViewById(R.id.start_permission_btn).setOnClickListener(v -> {
            if(getActivity() != null) {
                ((PermissionListActivity)getActivity()).refreshList();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Closing finishes the whole host activity, not just this fragment.
        view.findViewById(R.id.close_iv).setOnClickListener(v -> {
            if(getActivity() != null) {
                getActivity().finish();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        return view;
    }

    /**
     * Each remaining override calls super first, then passes the same event to the fragment
     * tracker.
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
