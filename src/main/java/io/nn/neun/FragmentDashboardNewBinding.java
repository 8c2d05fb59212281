/*
 * Binds the views of the fragment_dashboard_new layout to typed, final fields, so callers can
 * reach them without repeating lookups. A caller gets a binding in one of two ways: through one of
 * the two inflate methods, which both end in bind, or by handing bind a root that is already
 * inflated. bind looks up each required child by its R.id in a fixed order and casts it to the
 * field's type. Only once every lookup has succeeded does it pass them all to the constructor; the
 * first missing id aborts with a NullPointerException that names that id. The object holds no
 * other state, and getRoot returns the root ConstraintLayout, which is also stored as clHome.
 */
package io.nn.neun;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.video.tv.player.R;
import com.video.tv.player.dashboard.views.ImageTextButtonVertical;

/**
 * Every field is final and set once in the constructor, so an instance keeps pointing at the views
 * of the single tree it was built from; reaching a different tree takes a new inflate or bind. The
 * fields can be marked non-null because bind calls the constructor only after every lookup has
 * returned a view.
 */
public final class FragmentDashboardNewBinding implements ViewBinding {
    /**
     * Root of the bound tree, returned by getRoot. bind passes the same ConstraintLayout object
     * here and to clHome, so changes made through either field act on one view.
     */
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * The first view bind looks for, because lookups follow alphabetical id order; a layout
     * without this id fails before any other view is checked.
     */
    @NonNull
    public final ImageView btnApps;

    @NonNull
    public final ImageView btnChangeLogs;

    /**
     * Typed as ImageTextButtonVertical. bind casts the found view to that class, so the layout
     * entry must be that class or a subclass, or a ClassCastException is thrown instead of the
     * missing-view message.
     */
    @NonNull
    public final ImageTextButtonVertical btnDownloads;

    @NonNull
    public final ImageTextButtonVertical btnFavorite;

    @NonNull
    public final ImageView btnMultiScreen;

    @NonNull
    public final ImageView btnNotification;

    @NonNull
    public final ImageView btnProfile;

    @NonNull
    public final ImageTextButtonVertical btnReports;

    /**
     * Typed as TextView, unlike btnApps, btnProfile and the other ImageView-typed btn fields. bind
     * casts to TextView, so changing this element in the layout to an ImageView would make bind
     * throw ClassCastException.
     */
    @NonNull
    public final TextView btnSearch;

    @NonNull
    public final ImageTextButtonVertical btnSettings;

    @NonNull
    public final ImageView btnSportGuide;

    @NonNull
    public final ImageTextButtonVertical btnTmdbRequest;

    @NonNull
    public final ImageTextButtonVertical btnTvGuide;

    /**
     * Never looked up by id. bind casts the root view itself and stores it both here and in
     * rootView, so clHome is always the same object that getRoot returns.
     */
    @NonNull
    public final ConstraintLayout clHome;

    /**
     * Found by id under the root, after the root has been cast, so it must be a descendant of the
     * root and cannot be the root itself.
     */
    @NonNull
    public final FragmentContainerView containerDashboardNewFrag;

    /**
     * The fl-prefixed fields are not all one type: flCatchup and flSeries are ConstraintLayout,
     * while flLiveTv and flMovie are FrameLayout. bind casts to exactly these types, so changing a
     * container's class in the layout needs the matching field type changed too.
     */
    @NonNull
    public final ConstraintLayout flCatchup;

    @NonNull
    public final FrameLayout flLiveTv;

    @NonNull
    public final FrameLayout flMovie;

    @NonNull
    public final ConstraintLayout flSeries;

    /**
     * imgCatchup, imgLiveTv, imgMovies and imgSeries are typed AppCompatImageView, while the
     * imgPoster and imgShadow fields are plain ImageView. Code that needs AppCompatImageView
     * methods can only use the first group, and a plain ImageView under one of these four ids
     * fails the cast in bind.
     */
    @NonNull
    public final AppCompatImageView imgCatchup;

    @NonNull
    public final AppCompatImageView imgLiveTv;

    @NonNull
    public final AppCompatImageView imgMovies;

    /**
     * One of four poster ImageViews (catchup, live TV, movie, series), looked up one after another
     * in bind.
     */
    @NonNull
    public final ImageView imgPosterCatchup;

    @NonNull
    public final ImageView imgPosterLiveTv;

    @NonNull
    public final ImageView imgPosterMovie;

    @NonNull
    public final ImageView imgPosterSeries;

    /**
     * Although its name groups it with imgCatchup, imgLiveTv and imgMovies, this view is looked up
     * after the four posters, because bind follows alphabetical id order; that order only changes
     * which id a failure reports.
     */
    @NonNull
    public final AppCompatImageView imgSeries;

    /**
     * Like every field, the four shadow views are required: removing one from the layout makes
     * bind throw rather than leave the field null.
     */
    @NonNull
    public final ImageView imgShadowCatchup;

    @NonNull
    public final ImageView imgShadowLiveTv;

    @NonNull
    public final ImageView imgShadowMovie;

    @NonNull
    public final ImageView imgShadowSeries;

    /**
     * Each of the four sections has a plain TextView and an Update TextView (txtCatchup and
     * txtCatchupUpdate here), and bind requires all eight.
     */
    @NonNull
    public final TextView txtCatchup;

    @NonNull
    public final TextView txtCatchupUpdate;

    /**
     * A TextView on its own, outside the four section pairs; bind checks only that it exists and
     * is a TextView, not what it shows.
     */
    @NonNull
    public final TextView txtExpiryDate;

    @NonNull
    public final TextView txtLiveTv;

    @NonNull
    public final TextView txtLiveTvUpdate;

    @NonNull
    public final TextView txtMenuName;

    @NonNull
    public final TextView txtMovies;

    @NonNull
    public final TextView txtMoviesUpdate;

    @NonNull
    public final TextView txtNotificationCount;

    @NonNull
    public final TextView txtSeries;

    @NonNull
    public final TextView txtSeriesUpdate;

    /**
     * Looked up just before viewCol4, so it is the last TextView bind checks.
     */
    @NonNull
    public final TextView txtVersion;

    /**
     * Held as a plain View and looked up last. bind applies no cast to it, so any view class with
     * this id is accepted, but the view must still exist.
     */
    @NonNull
    public final View viewCol4;

    /**
     * Stores each argument unchanged and does no lookups or null checks of its own; the non-null
     * guarantee rests on callers going through bind. The parameter order must match the argument
     * list in bind exactly. Many neighbouring parameters share a type, such as the runs of
     * ImageView and TextView, so swapping two of them would still compile but bind the wrong
     * views.
     */
    public FragmentDashboardNewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnApps, @NonNull ImageView btnChangeLogs, @NonNull ImageTextButtonVertical btnDownloads, @NonNull ImageTextButtonVertical btnFavorite, @NonNull ImageView btnMultiScreen, @NonNull ImageView btnNotification, @NonNull ImageView btnProfile, @NonNull ImageTextButtonVertical btnReports, @NonNull TextView btnSearch, @NonNull ImageTextButtonVertical btnSettings, @NonNull ImageView btnSportGuide, @NonNull ImageTextButtonVertical btnTmdbRequest, @NonNull ImageTextButtonVertical btnTvGuide, @NonNull ConstraintLayout clHome, @NonNull FragmentContainerView containerDashboardNewFrag, @NonNull ConstraintLayout flCatchup, @NonNull FrameLayout flLiveTv, @NonNull FrameLayout flMovie, @NonNull ConstraintLayout flSeries, @NonNull AppCompatImageView imgCatchup, @NonNull AppCompatImageView imgLiveTv, @NonNull AppCompatImageView imgMovies, @NonNull ImageView imgPosterCatchup, @NonNull ImageView imgPosterLiveTv, @NonNull ImageView imgPosterMovie, @NonNull ImageView imgPosterSeries, @NonNull AppCompatImageView imgSeries, @NonNull ImageView imgShadowCatchup, @NonNull ImageView imgShadowLiveTv, @NonNull ImageView imgShadowMovie, @NonNull ImageView imgShadowSeries, @NonNull TextView txtCatchup, @NonNull TextView txtCatchupUpdate, @NonNull TextView txtExpiryDate, @NonNull TextView txtLiveTv, @NonNull TextView txtLiveTvUpdate, @NonNull TextView txtMenuName, @NonNull TextView txtMovies, @NonNull TextView txtMoviesUpdate, @NonNull TextView txtNotificationCount, @NonNull TextView txtSeries, @NonNull TextView txtSeriesUpdate, @NonNull TextView txtVersion, @NonNull View viewCol4) {
        this.rootView = rootView;
        this.btnApps = btnApps;
        this.btnChangeLogs = btnChangeLogs;
        this.btnDownloads = btnDownloads;
        this.btnFavorite = btnFavorite;
        this.btnMultiScreen = btnMultiScreen;
        this.btnNotification = btnNotification;
        this.btnProfile = btnProfile;
        this.btnReports = btnReports;
        this.btnSearch = btnSearch;
        this.btnSettings = btnSettings;
        this.btnSportGuide = btnSportGuide;
        this.btnTmdbRequest = btnTmdbRequest;
        this.btnTvGuide = btnTvGuide;
        this.clHome = clHome;
        this.containerDashboardNewFrag = containerDashboardNewFrag;
        this.flCatchup = flCatchup;
        this.flLiveTv = flLiveTv;
        this.flMovie = flMovie;
        this.flSeries = flSeries;
        this.imgCatchup = imgCatchup;
        this.imgLiveTv = imgLiveTv;
        this.imgMovies = imgMovies;
        this.imgPosterCatchup = imgPosterCatchup;
        this.imgPosterLiveTv = imgPosterLiveTv;
        this.imgPosterMovie = imgPosterMovie;
        this.imgPosterSeries = imgPosterSeries;
        this.imgSeries = imgSeries;
        this.imgShadowCatchup = imgShadowCatchup;
        this.imgShadowLiveTv = imgShadowLiveTv;
        this.imgShadowMovie = imgShadowMovie;
        this.imgShadowSeries = imgShadowSeries;
        this.txtCatchup = txtCatchup;
        this.txtCatchupUpdate = txtCatchupUpdate;
        this.txtExpiryDate = txtExpiryDate;
        this.txtLiveTv = txtLiveTv;
        this.txtLiveTvUpdate = txtLiveTvUpdate;
        this.txtMenuName = txtMenuName;
        this.txtMovies = txtMovies;
        this.txtMoviesUpdate = txtMoviesUpdate;
        this.txtNotificationCount = txtNotificationCount;
        this.txtSeries = txtSeries;
        this.txtSeriesUpdate = txtSeriesUpdate;
        this.txtVersion = txtVersion;
        this.viewCol4 = viewCol4;
    }

    /**
     * Implements ViewBinding by returning the view given to bind; when created through inflate,
     * that is the freshly inflated root.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Each step sets id before it searches, and each non-null result opens the next nested block.
     * When a search returns null, control leaves every deeper block and reaches the throw at the
     * end with id still naming that view. The lookups run in alphabetical id order, so with
     * several views absent only the alphabetically first is reported: if both btnSearch and
     * txtVersion are missing, the message names btnSearch.
     */
    @NonNull
    public static FragmentDashboardNewBinding bind(@NonNull View view) {
        // id always holds the id of the most recent lookup, and it is the only value carried to
        // the failure path.
        int id = R.id.btnApps;
        // findChildViewById searches under the given root, and the cast is checked only at
        // runtime, so the layout must declare a view of this class or a subclass under this id.
        ImageView btnApps = (ImageView) ViewBindings.findChildViewById(view, id);
        // A null here skips every remaining lookup; nothing is bound partially.
        if (btnApps != null) {
            id = R.id.btnChangeLogs;
            ImageView btnChangeLogs = (ImageView) ViewBindings.findChildViewById(view, id);
            if (btnChangeLogs != null) {
                id = R.id.btnDownloads;
                ImageTextButtonVertical btnDownloads = (ImageTextButtonVertical) ViewBindings.findChildViewById(view, id);
                if (btnDownloads != null) {
                    id = R.id.btnFavorite;
                    ImageTextButtonVertical btnFavorite = (ImageTextButtonVertical) ViewBindings.findChildViewById(view, id);
                    if (btnFavorite != null) {
                        id = R.id.btnMultiScreen;
                        ImageView btnMultiScreen = (ImageView) ViewBindings.findChildViewById(view, id);
                        if (btnMultiScreen != null) {
                            id = R.id.btnNotification;
                            ImageView btnNotification = (ImageView) ViewBindings.findChildViewById(view, id);
                            if (btnNotification != null) {
                                id = R.id.btnProfile;
                                ImageView btnProfile = (ImageView) ViewBindings.findChildViewById(view, id);
                                if (btnProfile != null) {
                                    id = R.id.btnReports;
                                    ImageTextButtonVertical btnReports = (ImageTextButtonVertical) ViewBindings.findChildViewById(view, id);
                                    if (btnReports != null) {
                                        id = R.id.btnSearch;
                                        TextView btnSearch = (TextView) ViewBindings.findChildViewById(view, id);
                                        if (btnSearch != null) {
                                            id = R.id.btnSettings;
                                            ImageTextButtonVertical btnSettings = (ImageTextButtonVertical) ViewBindings.findChildViewById(view, id);
                                            if (btnSettings != null) {
                                                id = R.id.btnSportGuide;
                                                ImageView btnSportGuide = (ImageView) ViewBindings.findChildViewById(view, id);
                                                if (btnSportGuide != null) {
                                                    id = R.id.btnTmdbRequest;
                                                    ImageTextButtonVertical btnTmdbRequest = (ImageTextButtonVertical) ViewBindings.findChildViewById(view, id);
                                                    if (btnTmdbRequest != null) {
                                                        id = R.id.btnTvGuide;
                                                        ImageTextButtonVertical btnTvGuide = (ImageTextButtonVertical) ViewBindings.findChildViewById(view, id);
                                                        if (btnTvGuide != null) {
                                                            // The root itself is cast here, not looked up, and
                                                            // only after all thirteen btn lookups have
                                                            // succeeded. A root of another class therefore
                                                            // surfaces as a ClassCastException at this point,
                                                            // while a missing btn view is reported first. The
                                                            // one object is later passed twice, as rootView and
                                                            // clHome.
                                                            ConstraintLayout constraintLayout = (ConstraintLayout) view;
                                                            id = R.id.containerDashboardNewFrag;
                                                            // Lookups resume under the same root; from here the
                                                            // order continues with the container and the four fl
                                                            // views.
                                                            FragmentContainerView containerDashboardNewFrag = (FragmentContainerView) ViewBindings.findChildViewById(view, id);
                                                            if (containerDashboardNewFrag != null) {
                                                                id = R.id.flCatchup;
                                                                ConstraintLayout flCatchup = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                                                                if (flCatchup != null) {
                                                                    id = R.id.flLiveTv;
                                                                    FrameLayout flLiveTv = (FrameLayout) ViewBindings.findChildViewById(view, id);
                                                                    if (flLiveTv != null) {
                                                                        id = R.id.flMovie;
                                                                        FrameLayout flMovie = (FrameLayout) ViewBindings.findChildViewById(view, id);
                                                                        if (flMovie != null) {
                                                                            id = R.id.flSeries;
                                                                            ConstraintLayout flSeries = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                                                                            if (flSeries != null) {
                                                                                id = R.id.imgCatchup;
                                                                                // The first of the AppCompatImageView casts; the
                                                                                // plain ImageView posters follow.
                                                                                AppCompatImageView imgCatchup = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
                                                                                if (imgCatchup != null) {
                                                                                    id = R.id.imgLiveTv;
                                                                                    AppCompatImageView imgLiveTv = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
                                                                                    if (imgLiveTv != null) {
                                                                                        id = R.id.imgMovies;
                                                                                        AppCompatImageView imgMovies = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
                                                                                        if (imgMovies != null) {
                                                                                            id = R.id.imgPosterCatchup;
                                                                                            ImageView imgPosterCatchup = (ImageView) ViewBindings.findChildViewById(view, id);
                                                                                            if (imgPosterCatchup != null) {
                                                                                                id = R.id.imgPosterLiveTv;
                                                                                                ImageView imgPosterLiveTv = (ImageView) ViewBindings.findChildViewById(view, id);
                                                                                                if (imgPosterLiveTv != null) {
                                                                                                    id = R.id.imgPosterMovie;
                                                                                                    ImageView imgPosterMovie = (ImageView) ViewBindings.findChildViewById(view, id);
                                                                                                    if (imgPosterMovie != null) {
                                                                                                        id = R.id.imgPosterSeries;
                                                                                                        ImageView imgPosterSeries = (ImageView) ViewBindings.findChildViewById(view, id);
                                                                                                        if (imgPosterSeries != null) {
                                                                                                            id = R.id.imgSeries;
                                                                                                            AppCompatImageView imgSeries = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
                                                                                                            if (imgSeries != null) {
                                                                                                                id = R.id.imgShadowCatchup;
                                                                                                                ImageView imgShadowCatchup = (ImageView) ViewBindings.findChildViewById(view, id);
                                                                                                                if (imgShadowCatchup != null) {
                                                                                                                    id = R.id.imgShadowLiveTv;
                                                                                                                    ImageView imgShadowLiveTv = (ImageView) ViewBindings.findChildViewById(view, id);
                                                                                                                    if (imgShadowLiveTv != null) {
                                                                                                                        id = R.id.imgShadowMovie;
                                                                                                                        ImageView imgShadowMovie = (ImageView) ViewBindings.findChildViewById(view, id);
                                                                                                                        if (imgShadowMovie != null) {
                                                                                                                            id = R.id.imgShadowSeries;
                                                                                                                            ImageView imgShadowSeries = (ImageView) ViewBindings.findChildViewById(view, id);
                                                                                                                            if (imgShadowSeries != null) {
                                                                                                                                id = R.id.txtCatchup;
                                                                                                                                // From here on, every lookup is a TextView except
                                                                                                                                // the final viewCol4.
                                                                                                                                TextView txtCatchup = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                if (txtCatchup != null) {
                                                                                                                                    id = R.id.txtCatchupUpdate;
                                                                                                                                    TextView txtCatchupUpdate = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                    if (txtCatchupUpdate != null) {
                                                                                                                                        id = R.id.txtExpiryDate;
                                                                                                                                        TextView txtExpiryDate = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                        if (txtExpiryDate != null) {
                                                                                                                                            id = R.id.txtLiveTv;
                                                                                                                                            TextView txtLiveTv = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                            if (txtLiveTv != null) {
                                                                                                                                                id = R.id.txtLiveTvUpdate;
                                                                                                                                                TextView txtLiveTvUpdate = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                if (txtLiveTvUpdate != null) {
                                                                                                                                                    id = R.id.txtMenuName;
                                                                                                                                                    TextView txtMenuName = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                    if (txtMenuName != null) {
                                                                                                                                                        id = R.id.txtMovies;
                                                                                                                                                        TextView txtMovies = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                        if (txtMovies != null) {
                                                                                                                                                            id = R.id.txtMoviesUpdate;
                                                                                                                                                            TextView txtMoviesUpdate = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                            if (txtMoviesUpdate != null) {
                                                                                                                                                                id = R.id.txtNotificationCount;
                                                                                                                                                                TextView txtNotificationCount = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                if (txtNotificationCount != null) {
                                                                                                                                                                    id = R.id.txtSeries;
                                                                                                                                                                    TextView txtSeries = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                    if (txtSeries != null) {
                                                                                                                                                                        id = R.id.txtSeriesUpdate;
                                                                                                                                                                        TextView txtSeriesUpdate = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                        if (txtSeriesUpdate != null) {
                                                                                                                                                                            id = R.id.txtVersion;
                                                                                                                                                                            TextView txtVersion = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                            if (txtVersion != null) {
                                                                                                                                                                                id = R.id.viewCol4;
                                                                                                                                                                                // No cast is applied here, so for viewCol4 only its
                                                                                                                                                                                // presence is checked.
                                                                                                                                                                                View viewCol4 = ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                if (viewCol4 != null) {
                                                                                                                                                                                    // Reached only after all 43 lookups returned a view.
                                                                                                                                                                                    // constraintLayout fills both the rootView and
                                                                                                                                                                                    // clHome positions, and every other argument follows
                                                                                                                                                                                    // the constructor's parameter order.
                                                                                                                                                                                    return new FragmentDashboardNewBinding(constraintLayout, btnApps, btnChangeLogs, btnDownloads, btnFavorite, btnMultiScreen, btnNotification, btnProfile, btnReports, btnSearch, btnSettings, btnSportGuide, btnTmdbRequest, btnTvGuide, constraintLayout, containerDashboardNewFrag, flCatchup, flLiveTv, flMovie, flSeries, imgCatchup, imgLiveTv, imgMovies, imgPosterCatchup, imgPosterLiveTv, imgPosterMovie, imgPosterSeries, imgSeries, imgShadowCatchup, imgShadowLiveTv, imgShadowMovie, imgShadowSeries, txtCatchup, txtCatchupUpdate, txtExpiryDate, txtLiveTv, txtLiveTvUpdate, txtMenuName, txtMovies, txtMoviesUpdate, txtNotificationCount, txtSeries, txtSeriesUpdate, txtVersion, viewCol4);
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
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null, because the success path returns inside the
        // nesting. id then holds that view's id, and getResourceName turns it into the full
        // package:type/entry resource name used in the message.
        String missingId = view.getResources().getResourceName(id);
        // Failing with an exception rather than returning null means callers of bind and inflate
        // never receive a partly bound object.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Shorthand for inflating with no parent and no attaching. Without a parent, the inflater does
     * not apply the root's layout parameters from the layout file, so a caller that attaches the
     * view later must supply them.
     */
    @NonNull
    public static FragmentDashboardNewBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Always inflates with attachToRoot false, so viewGroup is only used to build layout
     * parameters; the method then adds the view itself when attachToParent is true. viewGroup must
     * therefore be non-null whenever attachToParent is true, since addView is called on it
     * directly.
     */
    @NonNull
    public static FragmentDashboardNewBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Passing viewGroup with false gives the root layout parameters generated by that parent
        // while it stays detached.
        View inflate = layoutInflater.inflate(R.layout.fragment_dashboard_new, viewGroup, false);
        if (attachToParent) {
            // Attaching happens before bind, so the view is already in the parent when the lookups
            // run.
            viewGroup.addView(inflate);
        }
        // All required-view checks happen in bind, so a layout missing any listed id throws here.
        return bind(inflate);
    }
}
