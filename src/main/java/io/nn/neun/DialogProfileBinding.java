/*
 * Gathers the profile dialog's account fields and close icon. inflate produces the view tree, and
 * bind looks up the nine children in a fixed order from c through k. bind stops at the first
 * absent child and throws with its resource name; otherwise each field is set once and never
 * changes.
 */
package io.nn.neun;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.video.tv.player.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of dialog_profile, under the names ProfileDialog uses: c account status,
 * d active connections, e activation code, f created, g expiry, h trial, i max connections,
 * j username, k the close button.
 */
public final class DialogProfileBinding implements ViewBinding {
  @NonNull public final LinearLayout rootView;

  @NonNull public final TextView c;

  @NonNull public final TextView d;

  @NonNull public final TextView e;

  @NonNull public final TextView f;

  @NonNull public final TextView g;

  @NonNull public final TextView h;

  @NonNull public final TextView i;

  @NonNull public final TextView j;

  @NonNull public final ImageView k;

  /**
   * Eight parameters share the type TextView, so passing them in the wrong order still compiles.
   * bind's call must keep the order c to k that matches the ids.
   */
  public DialogProfileBinding(
      @NonNull LinearLayout rootView,
      @NonNull TextView c,
      @NonNull TextView d,
      @NonNull TextView e,
      @NonNull TextView f,
      @NonNull TextView g,
      @NonNull TextView h,
      @NonNull TextView i,
      @NonNull TextView j,
      @NonNull ImageView k) {
    this.rootView = rootView;
    this.c = c;
    this.d = d;
    this.e = e;
    this.f = f;
    this.g = g;
    this.h = h;
    this.i = i;
    this.j = j;
    this.k = k;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent; the result is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogProfileBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root itself. Attaching, when
    // requested, happens through addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogProfileBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.edtAccountStatus;
      // Each lookup assigns to the declared type. A view under this id that is not a TextView
      // throws ClassCastException here, while subclasses such as EditText fit.
      TextView c = ViewBindings.findChildViewById(rootView, id);
      if (c == null) {
        break missingId;
      }

      id = R.id.edtActiveConnection;
      TextView d = ViewBindings.findChildViewById(rootView, id);
      if (d == null) {
        break missingId;
      }

      id = R.id.edtActivationCode;
      TextView e = ViewBindings.findChildViewById(rootView, id);
      if (e == null) {
        break missingId;
      }

      id = R.id.edtCreatedDate;
      TextView f = ViewBindings.findChildViewById(rootView, id);
      if (f == null) {
        break missingId;
      }

      id = R.id.edtExpiredDate;
      TextView g = ViewBindings.findChildViewById(rootView, id);
      if (g == null) {
        break missingId;
      }

      id = R.id.edtIsTrial;
      TextView h = ViewBindings.findChildViewById(rootView, id);
      if (h == null) {
        break missingId;
      }

      id = R.id.edtMaxConnection;
      TextView i = ViewBindings.findChildViewById(rootView, id);
      if (i == null) {
        break missingId;
      }

      id = R.id.edtUserName;
      TextView j = ViewBindings.findChildViewById(rootView, id);
      if (j == null) {
        break missingId;
      }

      // k is the only ImageView. Changing the close control to another view type means changing
      // the field, the constructor parameter and this local together.
      id = R.id.imgClose;
      ImageView k = ViewBindings.findChildViewById(rootView, id);
      if (k == null) {
        break missingId;
      }

      return new DialogProfileBinding((LinearLayout) rootView, c, d, e, f, g, h, i, j, k);
    }
    // Reached only through a break. If, say, edtExpiredDate is absent, id is R.id.edtExpiredDate;
    // c to f were already found but are discarded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
