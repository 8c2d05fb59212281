/*
 * Wraps an inflated fragment_setting_stream_format view, a ScrollView whose option rows are all
 * LinearLayouts: two stream formats, two catch-up choices, five buffer sizes and one auto-retry
 * row. inflate() creates the view, and bind() resolves the ten rows by id in a fixed order,
 * stopping at the first missing one. The root is kept twice, as rootView and clRootStreamFormat.
 */
package io.nn.neun;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.video.tv.player.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of fragment_setting_stream_format; bind() fails fast if any required child id is absent.
 */
public final class StreamFormatSettingBinding implements ViewBinding {
  @NonNull private final ScrollView rootView;

  /**
   * This is the root view itself, not a child; bind() fills it by casting the root.
   */
  @NonNull public final ScrollView clRootStreamFormat;

  @NonNull public final LinearLayout streamFormatTs;

  @NonNull public final LinearLayout streamFormatM3u8;

  /**
   * Bound to the row with id layoutCatchupXstream.
   */
  @NonNull public final LinearLayout xstreamCatchupOn;

  /**
   * Bound to the row with id layoutCatchupStreamcreed, so look this row up by that id when editing
   * the layout.
   */
  @NonNull public final LinearLayout xstreamCatchupOff;

  /**
   * buffer10 through buffer50 map one to one to layoutExoBuffer10 through layoutExoBuffer50.
   */
  @NonNull public final LinearLayout buffer10;

  @NonNull public final LinearLayout buffer20;

  @NonNull public final LinearLayout buffer30;

  @NonNull public final LinearLayout buffer40;

  @NonNull public final LinearLayout buffer50;

  /**
   * Bound to layoutExoRetryAutoInfinite, which is a LinearLayout row rather than a toggle widget.
   */
  @NonNull public final LinearLayout autoRetryInfiniteToggle;

  public StreamFormatSettingBinding(
      @NonNull ScrollView rootView,
      @NonNull ScrollView clRootStreamFormat,
      @NonNull LinearLayout streamFormatTs,
      @NonNull LinearLayout streamFormatM3u8,
      @NonNull LinearLayout xstreamCatchupOn,
      @NonNull LinearLayout xstreamCatchupOff,
      @NonNull LinearLayout buffer10,
      @NonNull LinearLayout buffer20,
      @NonNull LinearLayout buffer30,
      @NonNull LinearLayout buffer40,
      @NonNull LinearLayout buffer50,
      @NonNull LinearLayout autoRetryInfiniteToggle) {
    this.rootView = rootView;
    this.clRootStreamFormat = clRootStreamFormat;
    this.streamFormatTs = streamFormatTs;
    this.streamFormatM3u8 = streamFormatM3u8;
    this.xstreamCatchupOn = xstreamCatchupOn;
    this.xstreamCatchupOff = xstreamCatchupOff;
    this.buffer10 = buffer10;
    this.buffer20 = buffer20;
    this.buffer30 = buffer30;
    this.buffer40 = buffer40;
    this.buffer50 = buffer50;
    this.autoRetryInfiniteToggle = autoRetryInfiniteToggle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static StreamFormatSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StreamFormatSettingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only, and the root is attached afterwards, so this method
    // always returns the inflated ScrollView.
    View root = inflater.inflate(R.layout.fragment_setting_stream_format, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StreamFormatSettingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast comes before every lookup, so a root of another type throws ClassCastException
      // before any id is checked.
      ScrollView clRootStreamFormat = (ScrollView) rootView;

      // Each lookup sets id before it searches, which is how the code after the block knows which
      // one failed. If layoutExoBuffer30 is missing, the first six lookups succeed, id stops at
      // layoutExoBuffer30, and the remaining rows are never searched.
      id = R.id.layoutStreamTs;
      LinearLayout streamFormatTs = ViewBindings.findChildViewById(rootView, id);
      if (streamFormatTs == null) {
        break missingId;
      }

      id = R.id.layoutStreamM3u8;
      LinearLayout streamFormatM3u8 = ViewBindings.findChildViewById(rootView, id);
      if (streamFormatM3u8 == null) {
        break missingId;
      }

      id = R.id.layoutCatchupXstream;
      LinearLayout xstreamCatchupOn = ViewBindings.findChildViewById(rootView, id);
      if (xstreamCatchupOn == null) {
        break missingId;
      }

      id = R.id.layoutCatchupStreamcreed;
      LinearLayout xstreamCatchupOff = ViewBindings.findChildViewById(rootView, id);
      if (xstreamCatchupOff == null) {
        break missingId;
      }

      id = R.id.layoutExoBuffer10;
      LinearLayout buffer10 = ViewBindings.findChildViewById(rootView, id);
      if (buffer10 == null) {
        break missingId;
      }

      id = R.id.layoutExoBuffer20;
      LinearLayout buffer20 = ViewBindings.findChildViewById(rootView, id);
      if (buffer20 == null) {
        break missingId;
      }

      id = R.id.layoutExoBuffer30;
      LinearLayout buffer30 = ViewBindings.findChildViewById(rootView, id);
      if (buffer30 == null) {
        break missingId;
      }

      id = R.id.layoutExoBuffer40;
      LinearLayout buffer40 = ViewBindings.findChildViewById(rootView, id);
      if (buffer40 == null) {
        break missingId;
      }

      id = R.id.layoutExoBuffer50;
      LinearLayout buffer50 = ViewBindings.findChildViewById(rootView, id);
      if (buffer50 == null) {
        break missingId;
      }

      id = R.id.layoutExoRetryAutoInfinite;
      LinearLayout autoRetryInfiniteToggle = ViewBindings.findChildViewById(rootView, id);
      if (autoRetryInfiniteToggle == null) {
        break missingId;
      }

      return new StreamFormatSettingBinding(
          (ScrollView) rootView,
          clRootStreamFormat,
          streamFormatTs,
          streamFormatM3u8,
          xstreamCatchupOn,
          xstreamCatchupOff,
          buffer10,
          buffer20,
          buffer30,
          buffer40,
          buffer50,
          autoRetryInfiniteToggle);
    }
    // getResourceName turns the id into its full package:type/entry name for the message. It
    // throws Resources.NotFoundException itself if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
