package io.nn.neun;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.video.tv.player.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of fragment_setting_font_subtitle; bind() fails fast if any required child id is absent.
 */
public final class FontSubtitleBinding implements ViewBinding {
  @NonNull private final ScrollView rootView;

  @NonNull public final ScrollView clRootFontSubtitle;

  @NonNull public final LinearLayout fontSmallLayout;

  @NonNull public final LinearLayout fontMediumLayout;

  @NonNull public final LinearLayout fontLargeLayout;

  @NonNull public final LinearLayout subtitleLayout;

  @NonNull public final ImageView subtitleImage;

  @NonNull public final LinearLayout seriesAutoPlayLayout;

  @NonNull public final ImageView seriesAutoPlayImage;

  public FontSubtitleBinding(
      @NonNull ScrollView rootView,
      @NonNull ScrollView clRootFontSubtitle,
      @NonNull LinearLayout fontSmallLayout,
      @NonNull LinearLayout fontMediumLayout,
      @NonNull LinearLayout fontLargeLayout,
      @NonNull LinearLayout subtitleLayout,
      @NonNull ImageView subtitleImage,
      @NonNull LinearLayout seriesAutoPlayLayout,
      @NonNull ImageView seriesAutoPlayImage) {
    this.rootView = rootView;
    this.clRootFontSubtitle = clRootFontSubtitle;
    this.fontSmallLayout = fontSmallLayout;
    this.fontMediumLayout = fontMediumLayout;
    this.fontLargeLayout = fontLargeLayout;
    this.subtitleLayout = subtitleLayout;
    this.subtitleImage = subtitleImage;
    this.seriesAutoPlayLayout = seriesAutoPlayLayout;
    this.seriesAutoPlayImage = seriesAutoPlayImage;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FontSubtitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FontSubtitleBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_setting_font_subtitle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FontSubtitleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      ScrollView clRootFontSubtitle = (ScrollView) rootView;

      id = R.id.layoutFontSmall;
      LinearLayout fontSmallLayout = ViewBindings.findChildViewById(rootView, id);
      if (fontSmallLayout == null) {
        break missingId;
      }

      id = R.id.layoutFontMedium;
      LinearLayout fontMediumLayout = ViewBindings.findChildViewById(rootView, id);
      if (fontMediumLayout == null) {
        break missingId;
      }

      id = R.id.layoutFontLarge;
      LinearLayout fontLargeLayout = ViewBindings.findChildViewById(rootView, id);
      if (fontLargeLayout == null) {
        break missingId;
      }

      id = R.id.layoutSubtitle;
      LinearLayout subtitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (subtitleLayout == null) {
        break missingId;
      }

      id = R.id.imgSubtitle;
      ImageView subtitleImage = ViewBindings.findChildViewById(rootView, id);
      if (subtitleImage == null) {
        break missingId;
      }

      id = R.id.layoutSeriesAutoPlay;
      LinearLayout seriesAutoPlayLayout = ViewBindings.findChildViewById(rootView, id);
      if (seriesAutoPlayLayout == null) {
        break missingId;
      }

      id = R.id.imgSeriesAutoPlay;
      ImageView seriesAutoPlayImage = ViewBindings.findChildViewById(rootView, id);
      if (seriesAutoPlayImage == null) {
        break missingId;
      }

      return new FontSubtitleBinding(
          (ScrollView) rootView,
          clRootFontSubtitle,
          fontSmallLayout,
          fontMediumLayout,
          fontLargeLayout,
          subtitleLayout,
          subtitleImage,
          seriesAutoPlayLayout,
          seriesAutoPlayImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
