/*
 * Binds the home layout. inflate creates it, and bind finds the side menu and the home grid among
 * the root's descendants, returning a binding or throwing with the name of the first missing id.
 */
package io.nn.neun;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.leanback.widget.VerticalGridView;
import com.video.tv.player.R;
import com.video.tv.player.leftmenu.LeftMenuView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of fragment_home (HomeFragment): the side menu and the grid of home rows.
 */
public final class FragmentHomeBinding implements ViewBinding {
  @NonNull public final LinearLayout rootView;

  @NonNull public final LeftMenuView leftMenu;

  @NonNull public final VerticalGridView vgvHome;

  public FragmentHomeBinding(@NonNull LinearLayout rootView, @NonNull LeftMenuView leftMenu, @NonNull VerticalGridView vgvHome) {
    this.rootView = rootView;
    this.leftMenu = leftMenu;
    this.vgvHome = vgvHome;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent's layout params apply; attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id on the missing view; leftMenu is checked first, so it is the one named
    // when both are absent.
    missingId: {
      id = R.id.leftMenu;
      LeftMenuView leftMenu = ViewBindings.findChildViewById(rootView, id);
      if (leftMenu == null) {
        break missingId;
      }
      id = R.id.vgvHome;
      VerticalGridView vgvHome = ViewBindings.findChildViewById(rootView, id);
      if (vgvHome == null) {
        break missingId;
      }
      // Reached only with both views found; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new FragmentHomeBinding((LinearLayout) rootView, leftMenu, vgvHome);
    }
    // The message carries the id as package:type/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
