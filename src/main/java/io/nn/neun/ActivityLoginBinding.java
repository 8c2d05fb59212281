/*
 * Binds the user name field, password field and submit button of activity_login to typed fields
 * under a LinearLayout root. inflate inflates without attaching, adds the root to the parent only
 * when asked, and calls bind. bind looks up the three ids in order and throws for the first one
 * missing.
 */
package io.nn.neun;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.video.tv.player.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of activity_login: the provider user name and password, and the submit button.
 */
public final class ActivityLoginBinding implements ViewBinding {
  @NonNull public final LinearLayout rootView;

  @NonNull public final EditText edtUserName;

  @NonNull public final EditText edtPassword;

  /**
   * Typed as a TextView, so only TextView members are reachable through this field.
   */
  @NonNull public final TextView btnSubmit;

  public ActivityLoginBinding(
      @NonNull LinearLayout rootView,
      @NonNull EditText edtUserName,
      @NonNull EditText edtPassword,
      @NonNull TextView btnSubmit) {
    this.rootView = rootView;
    this.edtUserName = edtUserName;
    this.edtPassword = edtPassword;
    this.btnSubmit = btnSubmit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflation; with attachToParent true the parent must not be null.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it names the first missing view; for example,
    // edtPassword is reported when both it and btnSubmit are absent.
    missingId: {
      id = R.id.edtUserName;
      EditText edtUserName = ViewBindings.findChildViewById(rootView, id);
      if (edtUserName == null) {
        break missingId;
      }

      id = R.id.edtPassword;
      EditText edtPassword = ViewBindings.findChildViewById(rootView, id);
      if (edtPassword == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      TextView btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      // Throws ClassCastException unless the layout's root is a LinearLayout.
      return new ActivityLoginBinding(
          (LinearLayout) rootView,
          edtUserName,
          edtPassword,
          btnSubmit);
    }
    // The message carries the resource name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
