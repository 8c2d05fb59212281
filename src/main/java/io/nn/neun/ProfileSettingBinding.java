/*
 * Gathers the account page's nine text views into one object. inflate() builds
 * fragment_setting_profile and hands the root to bind(), which looks each child up by id and
 * returns a binding only when all are present. Callers write into the fields and use getRoot() as
 * the page.
 */
package io.nn.neun;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.video.tv.player.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of fragment_setting_profile, the account info page.
 */
public final class ProfileSettingBinding implements ViewBinding {
  @NonNull private final ScrollView rootView;

  /**
   * Bound from txtProfileTitle, not from an id matching its name.
   */
  @NonNull public final TextView tvFocusLock;

  /**
   * These fields use edt* ids but are typed TextView; since EditText extends TextView, either
   * element type in the layout binds here.
   */
  @NonNull public final TextView tvActivationCode;

  @NonNull public final TextView tvAccountStatus;

  @NonNull public final TextView tvUsername;

  @NonNull public final TextView tvIsTrial;

  @NonNull public final TextView tvActiveConnections;

  /**
   * Bound from edtExpiredDate.
   */
  @NonNull public final TextView tvCreatedDate;

  @NonNull public final TextView tvExpiryDate;

  @NonNull public final TextView tvMaxConnections;

  public ProfileSettingBinding(
      @NonNull ScrollView rootView,
      @NonNull TextView tvFocusLock,
      @NonNull TextView tvActivationCode,
      @NonNull TextView tvAccountStatus,
      @NonNull TextView tvUsername,
      @NonNull TextView tvIsTrial,
      @NonNull TextView tvActiveConnections,
      @NonNull TextView tvCreatedDate,
      @NonNull TextView tvExpiryDate,
      @NonNull TextView tvMaxConnections) {
    this.rootView = rootView;
    this.tvFocusLock = tvFocusLock;
    this.tvActivationCode = tvActivationCode;
    this.tvAccountStatus = tvAccountStatus;
    this.tvUsername = tvUsername;
    this.tvIsTrial = tvIsTrial;
    this.tvActiveConnections = tvActiveConnections;
    this.tvCreatedDate = tvCreatedDate;
    this.tvExpiryDate = tvExpiryDate;
    this.tvMaxConnections = tvMaxConnections;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root gets no container layout params until the caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileSettingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so inflate returns the ScrollView root itself
    // rather than the parent. attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_setting_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileSettingBinding bind(@NonNull View rootView) {
    // Holds the id being looked up; a break leaves it at the first missing view, which the error
    // names.
    int id;
    missingId: {
      // findChildViewById looks only inside the root's children, so the root's own id never
      // matches and a non-ViewGroup root fails at this first lookup.
      id = R.id.txtProfileTitle;
      TextView tvFocusLock = ViewBindings.findChildViewById(rootView, id);
      if (tvFocusLock == null) {
        break missingId;
      }

      id = R.id.edtActivationCode;
      TextView tvActivationCode = ViewBindings.findChildViewById(rootView, id);
      if (tvActivationCode == null) {
        break missingId;
      }

      id = R.id.edtAccountStatus;
      TextView tvAccountStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountStatus == null) {
        break missingId;
      }

      id = R.id.edtUserName;
      TextView tvUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvUsername == null) {
        break missingId;
      }

      id = R.id.edtIsTrial;
      TextView tvIsTrial = ViewBindings.findChildViewById(rootView, id);
      if (tvIsTrial == null) {
        break missingId;
      }

      id = R.id.edtActiveConnection;
      TextView tvActiveConnections = ViewBindings.findChildViewById(rootView, id);
      if (tvActiveConnections == null) {
        break missingId;
      }

      id = R.id.edtCreatedDate;
      TextView tvCreatedDate = ViewBindings.findChildViewById(rootView, id);
      if (tvCreatedDate == null) {
        break missingId;
      }

      id = R.id.edtExpiredDate;
      TextView tvExpiryDate = ViewBindings.findChildViewById(rootView, id);
      if (tvExpiryDate == null) {
        break missingId;
      }

      id = R.id.edtMaxConnection;
      TextView tvMaxConnections = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxConnections == null) {
        break missingId;
      }

      // All nine lookups succeeded here; a root that is not a ScrollView fails on this cast with a
      // ClassCastException.
      return new ProfileSettingBinding(
          (ScrollView) rootView,
          tvFocusLock,
          tvActivationCode,
          tvAccountStatus,
          tvUsername,
          tvIsTrial,
          tvActiveConnections,
          tvCreatedDate,
          tvExpiryDate,
          tvMaxConnections);
    }
    // Reached only by a break; a missing edtMaxConnection, for example, yields a message ending in
    // id/edtMaxConnection.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
