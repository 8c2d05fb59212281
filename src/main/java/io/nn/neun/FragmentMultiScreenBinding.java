/*
 * Binds the views of the multi-screen fragment layout: inflate builds the view tree, bind looks up
 * each required child by id and fails on the first one missing, and the fields then give typed
 * access to the root, the add button, the player and its two text views.
 */
package io.nn.neun;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;

import com.video.tv.player.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentMultiScreenBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView btnAdd;

    @NonNull
    public final View dummyPlayerView;

    @NonNull
    public final PlayerView exoPlayer;

    @NonNull
    public final TextView textErrorMS;

    @NonNull
    public final TextView txtRatioPlayer;

    /**
     * Takes views already found in the layout and only stores them; bind is the normal way to
     * build one.
     */
    public FragmentMultiScreenBinding(@NonNull ConstraintLayout rootView,
                                      @NonNull ImageView imageView,
                                      @NonNull View view,
                                      @NonNull PlayerView playerView,
                                      @NonNull TextView textView,
                                      @NonNull TextView textView2) {
        this.rootView = rootView;
        this.btnAdd = imageView;
        this.dummyPlayerView = view;
        this.exoPlayer = playerView;
        this.textErrorMS = textView;
        this.txtRatioPlayer = textView2;
    }

    @NonNull
    public static FragmentMultiScreenBinding bind(@NonNull View view) {
        // The variable i holds the id currently being looked up, so when a lookup fails the
        // exception below names that id.
        int i = R.id.btnAdd;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
        if (imageView != null) {
            i = R.id.dummyPlayerViewMS;
            View viewA = ViewBindings.findChildViewById(view, i);
            if (viewA != null) {
                i = R.id.exoPlayerMS;
                PlayerView playerView = (PlayerView) ViewBindings.findChildViewById(view, i);
                if (playerView != null) {
                    i = R.id.textErrorMS;
                    TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
                    if (textView != null) {
                        i = R.id.txtRatioPlayer;
                        TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i);
                        if (textView2 != null) {
                            // The root is cast to ConstraintLayout, so the view passed in must be
                            // the layout's root.
                            return new FragmentMultiScreenBinding((ConstraintLayout) view, imageView, viewA, playerView, textView, textView2);
                        }
                    }
                }
            }
        }
        // Reached only when one of the nested lookups returned null, with i still set to the id
        // that was not found.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static FragmentMultiScreenBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflated root gets no layout params from a container.
        return inflate(inflater, (ViewGroup) null, false);
    }

    @NonNull
    public static FragmentMultiScreenBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent,
                                                     boolean attachToParent) {
        // Always inflates without attaching so the parent's layout params are applied, then adds
        // the view only when asked; attachToParent true therefore requires a non-null parent.
        View view = inflater.inflate(R.layout.fragment_multi_screen, parent, false);
        if (attachToParent) parent.addView(view);
        return bind(view);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
