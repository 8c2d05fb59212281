/*
 * Builds the download card's binding by inflating item_download_movie without attaching it. bind
 * then reads each child by id and casts the root to ConstraintLayout. There is no single-argument
 * inflate, so a caller always states which parent, if any, sizes the card and whether to attach
 * it.
 */
package io.nn.neun;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.video.tv.player.R;

/**
 * Holds the views of item_download_movie, one card of the downloads screen: the poster with its
 * lock, the info panel (duration or episode count, file size) and the download state (circle,
 * status button, progress).
 */
public final class ItemDownloadMovieBinding implements ViewBinding {
  @NonNull public final ConstraintLayout root;

  @NonNull public final ImageView imgMovie;

  @NonNull public final LinearLayout llLock;

  @NonNull public final LinearLayout llInfo;

  @NonNull public final TextView tvDuration;

  @NonNull public final TextView tvFileSize;

  /**
   * llDownload is kept as a plain View, so any view type under that id fits.
   */
  @NonNull public final View llDownload;

  @NonNull public final ImageView bgDownload;

  @NonNull public final TextView btnDownload;

  @NonNull public final ProgressBar downloadProgress;

  public ItemDownloadMovieBinding(
      @NonNull ConstraintLayout root,
      @NonNull ImageView imgMovie,
      @NonNull LinearLayout llLock,
      @NonNull LinearLayout llInfo,
      @NonNull TextView tvDuration,
      @NonNull TextView tvFileSize,
      @NonNull View llDownload,
      @NonNull ImageView bgDownload,
      @NonNull TextView btnDownload,
      @NonNull ProgressBar downloadProgress) {
    this.root = root;
    this.imgMovie = imgMovie;
    this.llLock = llLock;
    this.llInfo = llInfo;
    this.tvDuration = tvDuration;
    this.tvFileSize = tvFileSize;
    this.llDownload = llDownload;
    this.bgDownload = bgDownload;
    this.btnDownload = btnDownload;
    this.downloadProgress = downloadProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemDownloadMovieBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, the root is added to parent after inflation, so parent must not
    // be null. With false, the parent only supplies layout parameters.
    View root = inflater.inflate(R.layout.item_download_movie, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  @NonNull
  public static ItemDownloadMovieBinding bind(@NonNull View rootView) {
    // Field and id names differ in two places: tvDuration is the view with id txtDuration, and
    // tvFileSize is the view with id txtInfo. So whatever view carries txtInfo in the layout is
    // what receives the file size text.
    return new ItemDownloadMovieBinding(
        (ConstraintLayout) rootView,
        rootView.findViewById(R.id.imgMovie),
        rootView.findViewById(R.id.llLock),
        rootView.findViewById(R.id.llInfo),
        rootView.findViewById(R.id.txtDuration),
        rootView.findViewById(R.id.txtInfo),
        rootView.findViewById(R.id.llDownload),
        rootView.findViewById(R.id.bgDownload),
        rootView.findViewById(R.id.btnDownload),
        rootView.findViewById(R.id.downloadProgress));
  }
}
