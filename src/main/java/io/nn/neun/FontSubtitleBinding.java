/*
 * View binding for the fragment_setting_font_subtitle layout that holds typed references to
 * nineteen views found under a ScrollView root. inflate builds the view hierarchy and hands it to
 * bind, which looks up each required view by id in a fixed order and throws, naming the first id
 * it cannot find. Once built, the binding only exposes its final fields and the root.
 */
package io.nn.neun;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.video.tv.player.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FontSubtitleBinding implements ViewBinding {
    /**
     * Found by R.id.clRootFontSubtitle; bind looks this one up first.
     */
    @NonNull
    public final ConstraintLayout clRootFontSubtitle;
    /**
     * Bound from R.id.imgFontLarge; field names differ from the layout ids, so search by id when
     * renaming views in the XML.
     */
    @NonNull
    public final ImageView fontLargeImage;
    /**
     * Bound from R.id.imgFontMedium.
     */
    @NonNull
    public final ImageView fontMediumImage;
    /**
     * Bound from R.id.imgFontSmall.
     */
    @NonNull
    public final ImageView fontSmallImage;
    /**
     * Bound from R.id.imgSeriesAutoPlay.
     */
    @NonNull
    public final ImageView seriesAutoPlayImage;
    /**
     * Bound from R.id.imgSubtitle.
     */
    @NonNull
    public final ImageView subtitleImage;
    /**
     * Bound from R.id.layoutFontLarge.
     */
    @NonNull
    public final FrameLayout fontLargeLayout;
    /**
     * Bound from R.id.layoutFontMedium.
     */
    @NonNull
    public final FrameLayout fontMediumLayout;
    /**
     * Bound from R.id.layoutFontSmall.
     */
    @NonNull
    public final FrameLayout fontSmallLayout;
    /**
     * Bound from R.id.layoutSeriesAutoPlay.
     */
    @NonNull
    public final FrameLayout seriesAutoPlayLayout;
    /**
     * Bound from R.id.layoutSubtitle.
     */
    @NonNull
    public final FrameLayout subtitleLayout;
    /**
     * Bound from R.id.txtAppFontTitle.
     */
    @NonNull
    public final TextView appFontTitleText;
    /**
     * Bound from R.id.txtAutoPlayTitle.
     */
    @NonNull
    public final TextView autoPlayTitleText;
    /**
     * Bound from R.id.txtFontLarge.
     */
    @NonNull
    public final TextView fontLargeText;
    /**
     * Bound from R.id.txtFontMedium.
     */
    @NonNull
    public final TextView fontMediumText;
    /**
     * Bound from R.id.txtFontSmall.
     */
    @NonNull
    public final TextView fontSmallText;
    /**
     * Bound from R.id.txtSeriesAutoPlay.
     */
    @NonNull
    public final TextView seriesAutoPlayText;
    /**
     * The inflated layout root itself, which is not looked up by id; bind casts the view it is
     * given to ScrollView.
     */
    @NonNull
    public final ScrollView rootView;
    /**
     * Bound from R.id.txtSubtitle.
     */
    @NonNull
    public final TextView subtitleText;
    /**
     * Bound from R.id.txtSubtitleTitle.
     */
    @NonNull
    public final TextView subtitleTitleText;

    /**
     * Stores the given views without checking them; bind is the path that guarantees none of them
     * is null.
     */
    public FontSubtitleBinding(@NonNull ScrollView rootView,
                               @NonNull ConstraintLayout clRootFontSubtitle,
                               @NonNull ImageView fontLargeImage,
                               @NonNull ImageView fontMediumImage,
                               @NonNull ImageView fontSmallImage,
                               @NonNull ImageView seriesAutoPlayImage,
                               @NonNull ImageView subtitleImage,
                               @NonNull FrameLayout fontLargeLayout,
                               @NonNull FrameLayout fontMediumLayout,
                               @NonNull FrameLayout fontSmallLayout,
                               @NonNull FrameLayout seriesAutoPlayLayout,
                               @NonNull FrameLayout subtitleLayout,
                               @NonNull TextView appFontTitleText,
                               @NonNull TextView autoPlayTitleText,
                               @NonNull TextView fontLargeText,
                               @NonNull TextView fontMediumText,
                               @NonNull TextView fontSmallText,
                               @NonNull TextView seriesAutoPlayText,
                               @NonNull TextView subtitleText,
                               @NonNull TextView subtitleTitleText) {
        this.rootView = rootView;
        this.clRootFontSubtitle = clRootFontSubtitle;
        this.fontLargeImage = fontLargeImage;
        this.fontMediumImage = fontMediumImage;
        this.fontSmallImage = fontSmallImage;
        this.seriesAutoPlayImage = seriesAutoPlayImage;
        this.subtitleImage = subtitleImage;
        this.fontLargeLayout = fontLargeLayout;
        this.fontMediumLayout = fontMediumLayout;
        this.fontSmallLayout = fontSmallLayout;
        this.seriesAutoPlayLayout = seriesAutoPlayLayout;
        this.subtitleLayout = subtitleLayout;
        this.appFontTitleText = appFontTitleText;
        this.autoPlayTitleText = autoPlayTitleText;
        this.fontLargeText = fontLargeText;
        this.fontMediumText = fontMediumText;
        this.fontSmallText = fontSmallText;
        this.seriesAutoPlayText = seriesAutoPlayText;
        this.subtitleText = subtitleText;
        this.subtitleTitleText = subtitleTitleText;
    }

    @NonNull
    public static FontSubtitleBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup, so when one lookup fails it still holds the id that
        // was not found, and the error after the chain reports that id.
        int id = R.id.clRootFontSubtitle;
        // findChildViewById searches below rootView rather than rootView itself; a view that has
        // the id but a different class throws ClassCastException at this cast instead of producing
        // the missing-view error.
        ConstraintLayout clRootFontSubtitle = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
        if (clRootFontSubtitle != null) {
            id = R.id.imgFontLarge;
            ImageView fontLargeImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (fontLargeImage != null) {
                id = R.id.imgFontMedium;
                ImageView fontMediumImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (fontMediumImage != null) {
                    id = R.id.imgFontSmall;
                    ImageView fontSmallImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
                    if (fontSmallImage != null) {
                        id = R.id.imgSeriesAutoPlay;
                        ImageView seriesAutoPlayImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
                        if (seriesAutoPlayImage != null) {
                            id = R.id.imgSubtitle;
                            ImageView subtitleImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
                            if (subtitleImage != null) {
                                id = R.id.layoutFontLarge;
                                FrameLayout fontLargeLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                                if (fontLargeLayout != null) {
                                    id = R.id.layoutFontMedium;
                                    FrameLayout fontMediumLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                                    if (fontMediumLayout != null) {
                                        id = R.id.layoutFontSmall;
                                        FrameLayout fontSmallLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                                        if (fontSmallLayout != null) {
                                            id = R.id.layoutSeriesAutoPlay;
                                            FrameLayout seriesAutoPlayLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                                            if (seriesAutoPlayLayout != null) {
                                                id = R.id.layoutSubtitle;
                                                FrameLayout subtitleLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                                                if (subtitleLayout != null) {
                                                    id = R.id.txtAppFontTitle;
                                                    TextView appFontTitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                    if (appFontTitleText != null) {
                                                        id = R.id.txtAutoPlayTitle;
                                                        TextView autoPlayTitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                        if (autoPlayTitleText != null) {
                                                            id = R.id.txtFontLarge;
                                                            TextView fontLargeText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                            if (fontLargeText != null) {
                                                                id = R.id.txtFontMedium;
                                                                TextView fontMediumText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                if (fontMediumText != null) {
                                                                    id = R.id.txtFontSmall;
                                                                    TextView fontSmallText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                    if (fontSmallText != null) {
                                                                        id = R.id.txtSeriesAutoPlay;
                                                                        TextView seriesAutoPlayText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                        if (seriesAutoPlayText != null) {
                                                                            id = R.id.txtSubtitle;
                                                                            TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                            if (subtitleText != null) {
                                                                                id = R.id.txtSubtitleTitle;
                                                                                TextView subtitleTitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                if (subtitleTitleText != null) {
                                                                                    // Reached only when all nineteen lookups succeeded;
                                                                                    // the cast of rootView throws ClassCastException if
                                                                                    // the layout root is not a ScrollView.
                                                                                    return new FontSubtitleBinding((ScrollView) rootView, clRootFontSubtitle, fontLargeImage, fontMediumImage, fontSmallImage, seriesAutoPlayImage, subtitleImage, fontLargeLayout, fontMediumLayout, fontSmallLayout, seriesAutoPlayLayout, subtitleLayout, appFontTitleText, autoPlayTitleText, fontLargeText, fontMediumText, fontSmallText, seriesAutoPlayText, subtitleText, subtitleTitleText);
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returned null. If, for example, both R.id.imgSubtitle and
        // R.id.txtFontLarge are missing, id holds R.id.imgSubtitle because the chain stops at the
        // first failure. getResourceName gives the full package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static FontSubtitleBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, nothing is attached, and the root's XML layout attributes get no
        // parent-specific layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FontSubtitleBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent,
                                              boolean attachToParent) {
        // Inflates with attachToRoot false even when attaching, so that inflate returns the layout
        // root itself rather than the parent, which bind needs as its ScrollView; the parent still
        // supplies layout params.
        View view = inflater.inflate(R.layout.fragment_setting_font_subtitle, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true, or this call throws
            // NullPointerException.
            parent.addView(view);
        }
        // bind runs after the view is attached, so a missing view throws with the view already
        // added to parent.
        return bind(view);
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        // Returns the same ScrollView that bind received.
        return rootView;
    }
}
