/*
 * Binds the activity_app_list layout: inflate creates the view tree and bind looks up the title
 * TextView and the VerticalGridView by id, wrapping them with the LinearLayout root.
 */
package io.nn.neun;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.leanback.widget.VerticalGridView;

import com.video.tv.player.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * ViewBinding implementation for {@code R.layout.activity_app_list}.
 */
public final class AppListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView txtProfileTitle;

  @NonNull
  public final VerticalGridView vgvApps;

  public AppListBinding(@NonNull LinearLayout rootView, @NonNull TextView txtProfileTitle,
      @NonNull VerticalGridView vgvApps) {
    this.rootView = rootView;
    this.txtProfileTitle = txtProfileTitle;
    this.vgvApps = vgvApps;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; attachment is done by addView, which needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_app_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppListBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so breaking out leaves id naming the first
    // missing view, which the exception message reports by resource name.
    missingId: {
      id = R.id.txtProfileTitle;
      TextView txtProfileTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtProfileTitle == null) {
        break missingId;
      }

      id = R.id.vgvApps;
      VerticalGridView vgvApps = ViewBindings.findChildViewById(rootView, id);
      if (vgvApps == null) {
        break missingId;
      }

      // The root view must itself be a LinearLayout or this cast fails.
      return new AppListBinding((LinearLayout) rootView, txtProfileTitle, vgvApps);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
