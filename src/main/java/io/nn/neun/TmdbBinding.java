/*
 * Binds the activity_tmdb layout: inflate builds the view tree and bind finds twenty child views
 * by id and stores them, with the ConstraintLayout root, in public final fields. bind checks the
 * ids in a fixed order and stops at the first one it cannot find, throwing with that id's resource
 * name; a binding is constructed only when all are present.
 */
package io.nn.neun;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.leanback.widget.VerticalGridView;

import com.video.tv.player.R;
import com.video.tv.player.utils.views.SimpleKeyboard;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * ViewBinding implementation for {@code R.layout.activity_tmdb}.
 */
public final class TmdbBinding implements ViewBinding {
  /**
   * The layout's root, returned by getRoot; bind obtains it by casting the view it is given.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Like every view field below, filled once by the constructor from the views bind found.
   */
  @NonNull
  public final TextView btnNowInApp;

  @NonNull
  public final TextView btnScanQrCode;

  @NonNull
  public final EditText edtTmdbRequest;

  /**
   * ConstraintLayout Groups; setting a Group's visibility applies it to all views the Group
   * references in the layout.
   */
  @NonNull
  public final Group grpFilter;

  @NonNull
  public final Group grpType;

  @NonNull
  public final SimpleKeyboard keyboardViewTmdb;

  @NonNull
  public final LinearLayout layoutTypeMovie;

  @NonNull
  public final LinearLayout layoutTypeSeries;

  /**
   * ImageViews rather than RadioButton widgets, so they carry no checked state of their own.
   */
  @NonNull
  public final ImageView radioMovie;

  @NonNull
  public final ImageView radioSeries;

  @NonNull
  public final ScrollView scrollTmdb;

  @NonNull
  public final TextView txtFilterTitle;

  @NonNull
  public final TextView txtFilterType;

  @NonNull
  public final TextView txtMovie;

  @NonNull
  public final TextView txtNoDataMsg;

  @NonNull
  public final TextView txtSeries;

  @NonNull
  public final TextView txtTmdbInfoMsg;

  @NonNull
  public final TextView txtTmdbRequestTitle;

  @NonNull
  public final VerticalGridView vgvTmdb;

  @NonNull
  public final TextView viewType;

  /**
   * Stores the root and the twenty views as given, with no checks; bind is the path that ensures
   * each was found.
   */
  public TmdbBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnNowInApp,
      @NonNull TextView btnScanQrCode, @NonNull EditText edtTmdbRequest, @NonNull Group grpFilter,
      @NonNull Group grpType, @NonNull SimpleKeyboard keyboardViewTmdb,
      @NonNull LinearLayout layoutTypeMovie, @NonNull LinearLayout layoutTypeSeries,
      @NonNull ImageView radioMovie, @NonNull ImageView radioSeries, @NonNull ScrollView scrollTmdb,
      @NonNull TextView txtFilterTitle, @NonNull TextView txtFilterType, @NonNull TextView txtMovie,
      @NonNull TextView txtNoDataMsg, @NonNull TextView txtSeries,
      @NonNull TextView txtTmdbInfoMsg, @NonNull TextView txtTmdbRequestTitle,
      @NonNull VerticalGridView vgvTmdb, @NonNull TextView viewType) {
    this.rootView = rootView;
    this.btnNowInApp = btnNowInApp;
    this.btnScanQrCode = btnScanQrCode;
    this.edtTmdbRequest = edtTmdbRequest;
    this.grpFilter = grpFilter;
    this.grpType = grpType;
    this.keyboardViewTmdb = keyboardViewTmdb;
    this.layoutTypeMovie = layoutTypeMovie;
    this.layoutTypeSeries = layoutTypeSeries;
    this.radioMovie = radioMovie;
    this.radioSeries = radioSeries;
    this.scrollTmdb = scrollTmdb;
    this.txtFilterTitle = txtFilterTitle;
    this.txtFilterType = txtFilterType;
    this.txtMovie = txtMovie;
    this.txtNoDataMsg = txtNoDataMsg;
    this.txtSeries = txtSeries;
    this.txtTmdbInfoMsg = txtTmdbInfoMsg;
    this.txtTmdbRequestTitle = txtTmdbRequestTitle;
    this.vgvTmdb = vgvTmdb;
    this.viewType = viewType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root typed as ConstraintLayout, narrowing ViewBinding's View return type.
    return rootView;
  }

  @NonNull
  public static TmdbBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TmdbBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToParent is never passed to the inflater; when true the root is added with addView,
    // which requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_tmdb, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TmdbBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup jump past the constructor call to the error path,
    // with id still holding the id that failed.
    missingId: {
      // Each step assigns id before searching, so the id reported is always the one just looked
      // up.
      id = R.id.btnNowInApp;
      // findChildViewById searches the views below rootView, excluding rootView itself, and yields
      // null when none has this id.
      TextView btnNowInApp = ViewBindings.findChildViewById(rootView, id);
      if (btnNowInApp == null) {
        break missingId;
      }

      // If both btnScanQrCode and edtTmdbRequest were absent, only btnScanQrCode would be named.
      id = R.id.btnScanQrCode;
      TextView btnScanQrCode = ViewBindings.findChildViewById(rootView, id);
      if (btnScanQrCode == null) {
        break missingId;
      }

      id = R.id.edtTmdbRequest;
      EditText edtTmdbRequest = ViewBindings.findChildViewById(rootView, id);
      if (edtTmdbRequest == null) {
        break missingId;
      }

      id = R.id.grpFilter;
      // Groups are real views in the hierarchy, so they are found like any other child.
      Group grpFilter = ViewBindings.findChildViewById(rootView, id);
      if (grpFilter == null) {
        break missingId;
      }

      id = R.id.grpType;
      Group grpType = ViewBindings.findChildViewById(rootView, id);
      if (grpType == null) {
        break missingId;
      }

      id = R.id.keyboardViewTmdb;
      // Lookups are typed by the variable they are assigned to; a view of a different class under
      // this id fails with ClassCastException rather than the missing-view error.
      SimpleKeyboard keyboardViewTmdb = ViewBindings.findChildViewById(rootView, id);
      if (keyboardViewTmdb == null) {
        break missingId;
      }

      id = R.id.layoutTypeMovie;
      LinearLayout layoutTypeMovie = ViewBindings.findChildViewById(rootView, id);
      if (layoutTypeMovie == null) {
        break missingId;
      }

      id = R.id.layoutTypeSeries;
      LinearLayout layoutTypeSeries = ViewBindings.findChildViewById(rootView, id);
      if (layoutTypeSeries == null) {
        break missingId;
      }

      id = R.id.radioMovie;
      ImageView radioMovie = ViewBindings.findChildViewById(rootView, id);
      if (radioMovie == null) {
        break missingId;
      }

      id = R.id.radioSeries;
      ImageView radioSeries = ViewBindings.findChildViewById(rootView, id);
      if (radioSeries == null) {
        break missingId;
      }

      id = R.id.scrollTmdb;
      ScrollView scrollTmdb = ViewBindings.findChildViewById(rootView, id);
      if (scrollTmdb == null) {
        break missingId;
      }

      id = R.id.txtFilterTitle;
      TextView txtFilterTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtFilterTitle == null) {
        break missingId;
      }

      id = R.id.txtFilterType;
      TextView txtFilterType = ViewBindings.findChildViewById(rootView, id);
      if (txtFilterType == null) {
        break missingId;
      }

      id = R.id.txtMovie;
      TextView txtMovie = ViewBindings.findChildViewById(rootView, id);
      if (txtMovie == null) {
        break missingId;
      }

      id = R.id.txtNoDataMsg;
      TextView txtNoDataMsg = ViewBindings.findChildViewById(rootView, id);
      if (txtNoDataMsg == null) {
        break missingId;
      }

      id = R.id.txtSeries;
      TextView txtSeries = ViewBindings.findChildViewById(rootView, id);
      if (txtSeries == null) {
        break missingId;
      }

      id = R.id.txtTmdbInfoMsg;
      TextView txtTmdbInfoMsg = ViewBindings.findChildViewById(rootView, id);
      if (txtTmdbInfoMsg == null) {
        break missingId;
      }

      id = R.id.txtTmdbRequestTitle;
      TextView txtTmdbRequestTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTmdbRequestTitle == null) {
        break missingId;
      }

      id = R.id.vgvTmdb;
      VerticalGridView vgvTmdb = ViewBindings.findChildViewById(rootView, id);
      if (vgvTmdb == null) {
        break missingId;
      }

      // Last lookup; reaching the constructor means all twenty views were found.
      id = R.id.viewType;
      TextView viewType = ViewBindings.findChildViewById(rootView, id);
      if (viewType == null) {
        break missingId;
      }

      // The root passed in must itself be a ConstraintLayout for this cast to succeed.
      return new TmdbBinding((ConstraintLayout) rootView, btnNowInApp, btnScanQrCode, edtTmdbRequest,
          grpFilter, grpType, keyboardViewTmdb, layoutTypeMovie, layoutTypeSeries, radioMovie,
          radioSeries, scrollTmdb, txtFilterTitle, txtFilterType, txtMovie, txtNoDataMsg, txtSeries,
          txtTmdbInfoMsg, txtTmdbRequestTitle, vgvTmdb, viewType);
    }
    // The full resource name of the missing id, as getResourceName returns it, follows the fixed
    // prefix.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view always ends in this NullPointerException; null is never returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
