/*
 * Binds fragment_search by looking its views up in the constructor rather than in a static bind
 * method, so an instance can only be made from an already inflated root. inflate creates the
 * layout, optionally attaches it, and builds the binding from the new root.
 */
package io.nn.neun;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.video.tv.player.R;
import com.video.tv.player.utils.views.SimpleKeyboard;

/**
 * Holds the views of fragment_search, the search screen: the search text and its keyboard, the
 * TMDB request button, the result rows (a leanback grid, or a plain list) and the empty message.
 */
public final class FragmentSearchBinding implements ViewBinding {
  @NonNull public final ConstraintLayout rootView;
  @NonNull public final EditText searchEditText;
  @NonNull public final SimpleKeyboard keyboard;
  /**
   * Typed as a plain View, so callers get only View methods, such as click and focus listeners,
   * without a cast.
   */
  @NonNull public final View tmdbButton;
  @NonNull public final VerticalGridView vgvSearch;
  @NonNull public final RecyclerView rvmSearch;
  @NonNull public final Group grpNoData;

  /**
   * rootView must already be the inflated fragment_search root, since the ids are only looked up
   * here, never created; each is searched anywhere under it with findViewById.
   */
  public FragmentSearchBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
    this.searchEditText = rootView.findViewById(R.id.edtSearch);
    this.keyboard = rootView.findViewById(R.id.keyboardViewSearch);
    this.tmdbButton = rootView.findViewById(R.id.btnTmdbRequest);
    this.vgvSearch = rootView.findViewById(R.id.vgvSearch);
    this.rvmSearch = rootView.findViewById(R.id.rvmSearch);
    this.grpNoData = rootView.findViewById(R.id.grpNoData);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_search, parent, false);
    if (attachToParent) parent.addView(root);
    // The cast needs the layout's root to be a ConstraintLayout; attachToRoot was false, so root
    // is that layout root and not the parent.
    return new FragmentSearchBinding((ConstraintLayout) root);
  }
}
