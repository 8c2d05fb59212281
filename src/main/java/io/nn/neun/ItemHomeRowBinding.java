/*
 * Builds a home row's binding from row_browse_horizontal. inflate creates the row without
 * attaching it, and bind casts the root to ConstraintLayout and reads the title, the plain list
 * and the leanback grid by id. Both lists are bound every time, whichever one the row then uses.
 */
package io.nn.neun;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.leanback.widget.HorizontalGridView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.video.tv.player.R;

/**
 * Holds the views of row_browse_horizontal, one titled row of the home screens (HomeAdapter): the
 * title, the plain list used for vertical rows and the leanback grid used otherwise.
 */
public final class ItemHomeRowBinding implements ViewBinding {
  @NonNull public final ConstraintLayout rootView;

  @NonNull public final TextView tvTitle;

  @NonNull public final RecyclerView rvmHomeRow;

  @NonNull public final HorizontalGridView hgvHomeRow;

  public ItemHomeRowBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull TextView tvTitle,
      @NonNull RecyclerView rvmHomeRow,
      @NonNull HorizontalGridView hgvHomeRow) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.rvmHomeRow = rvmHomeRow;
    this.hgvHomeRow = hgvHomeRow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeRowBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_browse_horizontal, parent, false);
    // parent must be non-null when attachToParent is true. The root is added only after inflation
    // has taken the parent's layout parameters.
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  @NonNull
  public static ItemHomeRowBinding bind(@NonNull View rootView) {
    // tvTitle is the view with id txtTitle. The arguments follow the constructor's order, each a
    // plain findViewById on the row.
    return new ItemHomeRowBinding(
        (ConstraintLayout) rootView,
        rootView.findViewById(R.id.txtTitle),
        rootView.findViewById(R.id.rvmHomeRow),
        rootView.findViewById(R.id.hgvHomeRow));
  }
}
