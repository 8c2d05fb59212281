/*
 * Wraps the inflated guide page root as a FrameLayout; it looks up no children, so it checks
 * nothing beyond the cast.
 */
package io.nn.neun;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.video.tv.player.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/** Holds the view of fragment_e_p_g_view: the TV guide page, whose container (fragmentEpgFullGuideContainer) takes the guide grid. */
public final class FragmentEpgBinding implements ViewBinding {
  @NonNull public final FrameLayout rootView;

  public FragmentEpgBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEpgBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent's layout params apply, and added only when attachToParent
    // is true, which then requires a non-null parent. A root other than a FrameLayout fails the
    // cast below.
    View root = inflater.inflate(R.layout.fragment_e_p_g_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new FragmentEpgBinding((FrameLayout) root);
  }
}
