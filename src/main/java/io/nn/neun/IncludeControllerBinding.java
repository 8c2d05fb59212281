/*
 * Binds a controller layout whose root is a LinearLayout and whose one required child is the EPG
 * button. It has only bind, which takes an already inflated view. If that child is missing, bind
 * throws a NullPointerException naming btnEpgPlayer.
 */
package io.nn.neun;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.video.tv.player.R;

/**
 * Holds the views of include_player_controller, the live player's extra controls: the EPG button.
 */
public final class IncludeControllerBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final ImageView btnEpgPlayer;

    public IncludeControllerBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnEpgPlayer) {
        this.rootView = rootView;
        this.btnEpgPlayer = btnEpgPlayer;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IncludeControllerBinding bind(@NonNull View rootView) {
        // findChildViewById searches only below the view it is given, so rootView must be this
        // layout's own root.
        ImageView btnEpgPlayer = ViewBindings.findChildViewById(rootView, R.id.btnEpgPlayer);
        if (btnEpgPlayer == null) {
            String missingId = rootView.getResources().getResourceName(R.id.btnEpgPlayer);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The cast needs the root to be a LinearLayout and throws ClassCastException otherwise.
        return new IncludeControllerBinding((LinearLayout) rootView, btnEpgPlayer);
    }
}
