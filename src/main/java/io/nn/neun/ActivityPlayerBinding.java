/*
 * Gives the player activity typed access to the media3 PlayerView and its surrounding controls.
 * inflate builds the layout unattached, optionally adds it to the parent, then calls bind. bind
 * requires five views in turn and throws for the first one missing. The episodes button and the
 * season and episode grids are then fetched without that check.
 */
package io.nn.neun;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.leanback.widget.VerticalGridView;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.video.tv.player.R;

/**
 * Holds the views of activity_player, the film and episode player: the player view with its
 * controls, the title, the loader, the error text, the tracks button and a series' episodes button with its
 * season and episode lists.
 */
public final class ActivityPlayerBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    /**
     * The media3 PlayerView that shows the video; bind requires it and looks it up first.
     */
    @NonNull
    public final PlayerView exoPlayer;
    @NonNull
    public final TextView txtTitle;
    @NonNull
    public final ProgressBar progressLoader;
    @NonNull
    public final TextView textError;
    /**
     * The tracks button, filled from id btnAudioPlayer.
     */
    @NonNull
    public final TextView btnAudioPlayer;
    /**
     * This field and the two grids below come from plain findViewById calls, so a layout without
     * them gives no exception.
     */
    @NonNull
    public final TextView btnEpisodePlayer;
    @NonNull
    public final VerticalGridView vgvSeasons;
    @NonNull
    public final VerticalGridView vgvEpisodes;

    public ActivityPlayerBinding(@NonNull ConstraintLayout rootView, @NonNull PlayerView exoPlayer,
                                 @NonNull TextView txtTitle, @NonNull ProgressBar progressLoader,
                                 @NonNull TextView textError, @NonNull TextView btnAudioPlayer,
                                 @NonNull TextView btnEpisodePlayer, @NonNull VerticalGridView vgvSeasons,
                                 @NonNull VerticalGridView vgvEpisodes) {
        this.rootView = rootView;
        this.exoPlayer = exoPlayer;
        this.txtTitle = txtTitle;
        this.progressLoader = progressLoader;
        this.textError = textError;
        this.btnAudioPlayer = btnAudioPlayer;
        this.btnEpisodePlayer = btnEpisodePlayer;
        this.vgvSeasons = vgvSeasons;
        this.vgvEpisodes = vgvEpisodes;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPlayerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_player, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPlayerBinding bind(@NonNull View rootView) {
        // Each nested level sets id before its lookup. Falling out of any level leaves id on the
        // view that was not found. For example, if progressLoader is missing, id is
        // progressLoader's id when control reaches the throw.
        int id = R.id.exoPlayer;
        PlayerView exoPlayer = ViewBindings.findChildViewById(rootView, id);
        if (exoPlayer != null) {
            id = R.id.txtTitle;
            TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
            if (txtTitle != null) {
                id = R.id.progressLoader;
                ProgressBar progressLoader = ViewBindings.findChildViewById(rootView, id);
                if (progressLoader != null) {
                    id = R.id.textError;
                    TextView textError = ViewBindings.findChildViewById(rootView, id);
                    if (textError != null) {
                        id = R.id.btnAudioPlayer;
                        TextView btnAudioPlayer = ViewBindings.findChildViewById(rootView, id);
                        if (btnAudioPlayer != null) {
                            // This return is reached only when all five checked views were found.
                            return new ActivityPlayerBinding((ConstraintLayout) rootView, exoPlayer, txtTitle,
                                    progressLoader, textError, btnAudioPlayer, rootView.findViewById(R.id.btnEpisodePlayer),
                                    rootView.findViewById(R.id.vgvSeasons), rootView.findViewById(R.id.vgvEpisodes));
                        }
                    }
                }
            }
        }
        // Reached only when one of the five required lookups returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
