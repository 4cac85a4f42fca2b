/*
 * Binds the tab_layout, view_pager and feedback_layout views of the fragment_call_show_tab layout
 * under a LinearLayout root. The inflate overloads create the view tree and pass it to bind, which
 * either returns a binding holding all three views or throws on the first id it cannot find.
 * Because of that, no caller sees a half-filled binding.
 */
package com.eltaria.callmodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;

import com.eltaria.callmodule.R;

import unnamed.StringDecoder;

public final class FragmentCallShowTabBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final TextView feedbackLayout;

  private FragmentCallShowTabBinding(@NonNull LinearLayout rootView, @NonNull TabLayout tabLayout, @NonNull ViewPager2 viewPager, @NonNull TextView feedbackLayout) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
    this.feedbackLayout = feedbackLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCallShowTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCallShowTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so that the parent's layout params still apply while
    // attaching stays under the flag below; a true flag with a null parent throws.
    View root = inflater.inflate(R.layout.fragment_call_show_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCallShowTabBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still set to the id that was missing, so
    // the code after the block handles every failure in one place.
    missingId: {
      id = R.id.tab_layout;
      TabLayout tabLayout = (TabLayout) rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = (ViewPager2) rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.feedback_layout;
      // feedback_layout is cast to TextView, so a view of an unrelated class under this id throws
      // ClassCastException instead of reaching the null check.
      TextView feedbackLayout = (TextView) rootView.findViewById(id);
      if (feedbackLayout == null) {
        break missingId;
      }

      return new FragmentCallShowTabBinding((LinearLayout) rootView, tabLayout, viewPager, feedbackLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message is StringDecoder.decode's result with the missing view's resource name appended.
    throw new NullPointerException(StringDecoder.decode("")
        .concat(missingId));
  }
}
