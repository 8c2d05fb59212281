/*
 * Creates the film/series description block, either by inflating its layout or from a root that
 * already exists, and exposes its seven child views as fields. Both inflate methods end in bind,
 * which casts the root to LinearLayout and reads each child with findViewById by its id, in
 * constructor order.
 */
package io.nn.neun;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.video.tv.player.R;

/**
 * Holds the views of include_movies_header_description, a film's or series' description block
 * (films/series screens, details screen): title or TMDB logo, genre, duration, last-watched
 * episode and description.
 */
public final class IncludeMoviesHeaderDescriptionBinding implements ViewBinding {
  @NonNull public final LinearLayout rootView;

  @NonNull public final ImageView logoImage;

  @NonNull public final TextView txtTitle;

  @NonNull public final TextView txtTitleEllipse;

  @NonNull public final TextView txtGenre;

  @NonNull public final TextView txtDuration;

  @NonNull public final TextView txtPlayingEpisode;

  @NonNull public final TextView txtDescription;

  public IncludeMoviesHeaderDescriptionBinding(
      @NonNull LinearLayout rootView,
      @NonNull ImageView logoImage,
      @NonNull TextView txtTitle,
      @NonNull TextView txtTitleEllipse,
      @NonNull TextView txtGenre,
      @NonNull TextView txtDuration,
      @NonNull TextView txtPlayingEpisode,
      @NonNull TextView txtDescription) {
    this.rootView = rootView;
    this.logoImage = logoImage;
    this.txtTitle = txtTitle;
    this.txtTitleEllipse = txtTitleEllipse;
    this.txtGenre = txtGenre;
    this.txtDuration = txtDuration;
    this.txtPlayingEpisode = txtPlayingEpisode;
    this.txtDescription = txtDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeMoviesHeaderDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout_ attributes are not turned into layout parameters, and
    // the view is left unattached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeMoviesHeaderDescriptionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With parent given and attachToRoot false, the inflater builds the root's layout parameters
    // from parent without adding it. When attachToParent is true, parent must be non-null, because
    // the root is then added here.
    View root = inflater.inflate(R.layout.include_movies_header_description, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  @NonNull
  public static IncludeMoviesHeaderDescriptionBinding bind(@NonNull View rootView) {
    // The arguments must follow the constructor's order, since each one is only a lookup by id
    // with nothing tying it to a parameter name.
    return new IncludeMoviesHeaderDescriptionBinding(
        (LinearLayout) rootView,
        rootView.findViewById(R.id.logoImage),
        rootView.findViewById(R.id.txtTitle),
        rootView.findViewById(R.id.txtTitleEllipse),
        rootView.findViewById(R.id.txtGenre),
        rootView.findViewById(R.id.txtDuration),
        rootView.findViewById(R.id.txtPlayingEpisode),
        rootView.findViewById(R.id.txtDescription));
  }
}
