/*
 * Wraps the inflated filter row and checks on bind that it has its title view.
 */
package io.nn.neun;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.video.tv.player.R;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** Holds the views of programguide_item_filter: one of the guide's filters (category, day) with its title. */
public final class FilterItemBinding implements ViewBinding {
  @NonNull public final LinearLayout rootView;

  @NonNull public final TextView programguideFilterTitle;

  public FilterItemBinding(@NonNull LinearLayout rootView, @NonNull TextView programguideFilterTitle) {
    this.rootView = rootView;
    this.programguideFilterTitle = programguideFilterTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterItemBinding bind(@NonNull View rootView) {
    // The title is looked up among rootView's descendants. If it is absent, bind throws with the
    // id's name in package:type/entry form. The root must be a LinearLayout or the cast below
    // fails.
    int id = R.id.programguide_filter_title;
    TextView programguideFilterTitle = ViewBindings.findChildViewById(rootView, id);
    if (programguideFilterTitle == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new FilterItemBinding((LinearLayout) rootView, programguideFilterTitle);
  }
}
