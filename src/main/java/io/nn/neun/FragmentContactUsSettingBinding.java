/*
 * Binds the contact-us settings layout: a ScrollView holding four contact entries (email, number,
 * Skype, Telegram), each a layout with a text view inside. bind uses the root itself as the
 * scrolling container. It then looks up the eight children in pairs, layout before text, and
 * throws naming the first id not found. inflate only creates the layout and hands it to bind.
 */
package io.nn.neun;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.video.tv.player.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of fragment_setting_contact_us; bind() fails fast if any required child id is absent.
 */
public final class FragmentContactUsSettingBinding implements ViewBinding {
  /**
   * Same object as clRootContactUs; the root is exposed through getRoot.
   */
  @NonNull private final ScrollView rootView;

  @NonNull public final ScrollView clRootContactUs;

  @NonNull public final LinearLayout layoutEmail;

  @NonNull public final TextView emailText;

  @NonNull public final LinearLayout layoutNumber;

  @NonNull public final TextView numberText;

  @NonNull public final LinearLayout layoutSkype;

  @NonNull public final TextView skypeText;

  @NonNull public final LinearLayout layoutTelegram;

  @NonNull public final TextView telegramText;

  public FragmentContactUsSettingBinding(
      @NonNull ScrollView rootView,
      @NonNull ScrollView clRootContactUs,
      @NonNull LinearLayout layoutEmail,
      @NonNull TextView emailText,
      @NonNull LinearLayout layoutNumber,
      @NonNull TextView numberText,
      @NonNull LinearLayout layoutSkype,
      @NonNull TextView skypeText,
      @NonNull LinearLayout layoutTelegram,
      @NonNull TextView telegramText) {
    this.rootView = rootView;
    this.clRootContactUs = clRootContactUs;
    this.layoutEmail = layoutEmail;
    this.emailText = emailText;
    this.layoutNumber = layoutNumber;
    this.numberText = numberText;
    this.layoutSkype = layoutSkype;
    this.skypeText = skypeText;
    this.layoutTelegram = layoutTelegram;
    this.telegramText = telegramText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContactUsSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContactUsSettingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent's layout params apply; attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_setting_contact_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContactUsSettingBinding bind(@NonNull View rootView) {
    int id;
    // A break anywhere in this block skips the constructor and leaves id on the view that was
    // missing.
    missingId: {
      // The root is its own container. findChildViewById searches only below rootView, so the root
      // is cast rather than looked up, and a root that is not a ScrollView throws
      // ClassCastException here.
      ScrollView clRootContactUs = (ScrollView) rootView;

      id = R.id.layoutEmail;
      LinearLayout layoutEmail = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmail == null) {
        break missingId;
      }

      // The text fields are read from the ids txtEmail, txtNumber, txtSkype and txtTelegram, whose
      // names differ from the fields emailText, numberText, skypeText and telegramText.
      id = R.id.txtEmail;
      TextView emailText = ViewBindings.findChildViewById(rootView, id);
      if (emailText == null) {
        break missingId;
      }

      id = R.id.layoutNumber;
      LinearLayout layoutNumber = ViewBindings.findChildViewById(rootView, id);
      if (layoutNumber == null) {
        break missingId;
      }

      id = R.id.txtNumber;
      TextView numberText = ViewBindings.findChildViewById(rootView, id);
      if (numberText == null) {
        break missingId;
      }

      id = R.id.layoutSkype;
      LinearLayout layoutSkype = ViewBindings.findChildViewById(rootView, id);
      if (layoutSkype == null) {
        break missingId;
      }

      id = R.id.txtSkype;
      TextView skypeText = ViewBindings.findChildViewById(rootView, id);
      if (skypeText == null) {
        break missingId;
      }

      id = R.id.layoutTelegram;
      LinearLayout layoutTelegram = ViewBindings.findChildViewById(rootView, id);
      if (layoutTelegram == null) {
        break missingId;
      }

      // This is the last check, so reaching the constructor means all eight children exist. When
      // several are missing, the earliest in this order is reported; for example, layoutEmail
      // before txtTelegram.
      id = R.id.txtTelegram;
      TextView telegramText = ViewBindings.findChildViewById(rootView, id);
      if (telegramText == null) {
        break missingId;
      }

      return new FragmentContactUsSettingBinding(
          (ScrollView) rootView,
          clRootContactUs,
          layoutEmail,
          emailText,
          layoutNumber,
          numberText,
          layoutSkype,
          skypeText,
          layoutTelegram,
          telegramText);
    }
    // The id becomes package:type/entry text in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
