/*
 * Finds and keeps the five named child views of the inflated layout so the screen can use them as
 * fields. inflate builds the layout and passes it to bind. bind checks the views in a fixed order
 * and either returns a binding holding all of them or throws, naming the first missing id.
 */
package io.nn.neun;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.RecyclerView;

import com.video.tv.player.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of fragment_category_with_channel: countries, categories, the channels (TV grid or phone list) and the no-data text.
 */
public final class FragmentCategoryWithChannelBinding implements ViewBinding {
  @NonNull public final LinearLayout rootView;

  @NonNull public final RecyclerView rvmChannel;

  @NonNull public final TextView txtNoDataMsg;

  @NonNull public final RecyclerView vgvCategory;

  @NonNull public final VerticalGridView vgvChannel;

  @NonNull public final RecyclerView vgvCountries;

  public FragmentCategoryWithChannelBinding(
      @NonNull LinearLayout rootView,
      @NonNull RecyclerView rvmChannel,
      @NonNull TextView txtNoDataMsg,
      @NonNull RecyclerView vgvCategory,
      @NonNull VerticalGridView vgvChannel,
      @NonNull RecyclerView vgvCountries) {
    this.rootView = rootView;
    this.rvmChannel = rvmChannel;
    this.txtNoDataMsg = txtNoDataMsg;
    this.vgvCategory = vgvCategory;
    this.vgvChannel = vgvChannel;
    this.vgvCountries = vgvCountries;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCategoryWithChannelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCategoryWithChannelBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the parent's layout params are applied without adding
    // the view; it is added only when asked. With attachToParent true, the parent must not be
    // null.
    View root = inflater.inflate(R.layout.fragment_category_with_channel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCategoryWithChannelBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still set to that view, so the message
    // below names the first missing one. For example, if vgvCategory is absent, rvmChannel and
    // txtNoDataMsg were found and the error names vgvCategory.
    missingId: {
      id = R.id.rvmChannel;
      // findChildViewById searches rootView's descendants, not rootView itself.
      RecyclerView rvmChannel = ViewBindings.findChildViewById(rootView, id);
      if (rvmChannel == null) {
        break missingId;
      }

      id = R.id.txtNoDataMsg;
      TextView txtNoDataMsg = ViewBindings.findChildViewById(rootView, id);
      if (txtNoDataMsg == null) {
        break missingId;
      }

      id = R.id.vgvCategory;
      RecyclerView vgvCategory = ViewBindings.findChildViewById(rootView, id);
      if (vgvCategory == null) {
        break missingId;
      }

      id = R.id.vgvChannel;
      VerticalGridView vgvChannel = ViewBindings.findChildViewById(rootView, id);
      if (vgvChannel == null) {
        break missingId;
      }

      id = R.id.vgvCountries;
      RecyclerView vgvCountries = ViewBindings.findChildViewById(rootView, id);
      if (vgvCountries == null) {
        break missingId;
      }

      // Reached only when all five views were found; the root is cast to LinearLayout, so any
      // other root type throws ClassCastException.
      return new FragmentCategoryWithChannelBinding(
          (LinearLayout) rootView,
          rvmChannel,
          txtNoDataMsg,
          vgvCategory,
          vgvChannel,
          vgvCountries);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
