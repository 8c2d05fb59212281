/*
 * A view binding for the fragment_onboarding layout, holding typed references to the root
 * RelativeLayout and its named children. inflate builds the hierarchy from the layout resource and
 * hands it to bind. bind looks up each child by resource id in a fixed order and builds the
 * binding only when every lookup succeeds. The first missing id stops binding with a
 * NullPointerException that names that id, so this class and the layout must change together.
 */
package io.nn.neun;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.leanback.widget.PagingIndicator;

import com.airbnb.lottie.LottieAnimationView;
import com.video.tv.player.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class OnboardingFragmentBinding implements ViewBinding {
    /**
     * Looked up under R.id.animationView and cast to LottieAnimationView. If the layout declares
     * another view type there, bind fails with ClassCastException rather than the missing-view
     * error.
     */
    @NonNull
    public final LottieAnimationView animationView;
    /**
     * Found under R.id.background_container. Like every field here, it is final and set once by
     * the constructor, so it stays tied to the hierarchy that was bound.
     */
    @NonNull
    public final FrameLayout backgroundContainer;
    /**
     * Found under R.id.btnNext and held as an ImageView, so only ImageView methods are available
     * without a further cast.
     */
    @NonNull
    public final ImageView btnNext;
    /**
     * Found under R.id.btnSkip and held as a TextView.
     */
    @NonNull
    public final TextView btnSkip;
    /**
     * Found under R.id.button_start. The field uses camel case while the resource id uses an
     * underscore, and bind maps one to the other explicitly.
     */
    @NonNull
    public final TextView buttonStart;
    /**
     * Found under R.id.content_container.
     */
    @NonNull
    public final FrameLayout contentContainer;
    /**
     * Found under R.id.description and held as a TextView.
     */
    @NonNull
    public final TextView description;
    /**
     * Found under R.id.foreground_container.
     */
    @NonNull
    public final FrameLayout foregroundContainer;
    /**
     * Found under R.id.llAllSet, where the resource id and the field share the same spelling.
     */
    @NonNull
    public final LinearLayout llAllSet;
    @NonNull
    public final LinearLayout llAnimatedView;
    /**
     * Held as a FrameLayout even though its sibling ll-prefixed fields are LinearLayouts; bind
     * casts R.id.llExplore to FrameLayout, so the layout must match that type.
     */
    @NonNull
    public final FrameLayout llExplore;
    /**
     * This and the next two page fields are looked up one after another, and a failure on any of
     * them names that page's id.
     */
    @NonNull
    public final LinearLayout llPage1;
    @NonNull
    public final LinearLayout llPage2;
    @NonNull
    public final LinearLayout llPage3;
    /**
     * Found under R.id.logo.
     */
    @NonNull
    public final ImageView logo;
    /**
     * Found under R.id.main_icon.
     */
    @NonNull
    public final ImageView mainIcon;
    /**
     * Found under R.id.navigator_container. It is the last child looked up before bind casts the
     * root itself.
     */
    @NonNull
    public final FrameLayout navigatorContainer;
    /**
     * Not looked up by id. bind casts the root view itself to RelativeLayout and stores it here
     * and in root, so both fields hold the same object.
     */
    @NonNull
    public final RelativeLayout onboardingFragmentRoot;
    /**
     * Found under R.id.page_container.
     */
    @NonNull
    public final LinearLayout pageContainer;
    /**
     * A Leanback PagingIndicator found under R.id.page_indicator.
     */
    @NonNull
    public final PagingIndicator pageIndicator;
    /**
     * The same object as onboardingFragmentRoot; getRoot returns this field.
     */
    @NonNull
    public final RelativeLayout root;
    /**
     * Found under R.id.title. It is the last lookup in bind, so a layout missing it fails only
     * after every other view resolves.
     */
    @NonNull
    public final TextView title;

    /**
     * Takes the root first, then the views in the order bind resolves them. It stores each
     * argument without checking it, so callers other than bind must supply non-null views
     * themselves.
     */
    public OnboardingFragmentBinding(@NonNull RelativeLayout rootView, @NonNull LottieAnimationView animationView, @NonNull FrameLayout backgroundContainer, @NonNull ImageView btnNext, @NonNull TextView btnSkip, @NonNull TextView buttonStart, @NonNull FrameLayout contentContainer, @NonNull TextView description, @NonNull FrameLayout foregroundContainer, @NonNull LinearLayout llAllSet, @NonNull LinearLayout llAnimatedView, @NonNull FrameLayout llExplore, @NonNull LinearLayout llPage1, @NonNull LinearLayout llPage2, @NonNull LinearLayout llPage3, @NonNull ImageView logo, @NonNull ImageView mainIcon, @NonNull FrameLayout navigatorContainer, @NonNull RelativeLayout onboardingFragmentRoot, @NonNull LinearLayout pageContainer, @NonNull PagingIndicator pageIndicator, @NonNull TextView title) {
        // rootView feeds root. onboardingFragmentRoot has its own parameter, which bind fills with
        // the same object.
        this.root = rootView;
        this.animationView = animationView;
        this.backgroundContainer = backgroundContainer;
        this.btnNext = btnNext;
        this.btnSkip = btnSkip;
        this.buttonStart = buttonStart;
        this.contentContainer = contentContainer;
        this.description = description;
        this.foregroundContainer = foregroundContainer;
        this.llAllSet = llAllSet;
        this.llAnimatedView = llAnimatedView;
        this.llExplore = llExplore;
        this.llPage1 = llPage1;
        this.llPage2 = llPage2;
        this.llPage3 = llPage3;
        this.logo = logo;
        this.mainIcon = mainIcon;
        this.navigatorContainer = navigatorContainer;
        this.onboardingFragmentRoot = onboardingFragmentRoot;
        this.pageContainer = pageContainer;
        this.pageIndicator = pageIndicator;
        this.title = title;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.root;
    }

    @NonNull
    public static OnboardingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the root's layout parameters are not
        // resolved against any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OnboardingFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always passes false and attaches by hand below, so the value passed on is the inflated
        // layout itself. When attaching, LayoutInflater.inflate would return the parent instead.
        View root2 = inflater.inflate(R.layout.fragment_onboarding, parent, false);
        if (attachToParent) {
            // A true attachToParent needs a non-null parent, because parent is dereferenced here.
            parent.addView(root2);
        }
        // Binding happens after any attach, so a failed lookup leaves the new view already added
        // to parent.
        return bind(root2);
    }

    @NonNull
    public static OnboardingFragmentBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup, so a failed lookup leaves the exception below
        // naming exactly the id that was missing.
        int id = R.id.animationView;
        // Each lookup returns null when the id is absent, which stops the nested chain at that
        // point.
        LottieAnimationView animationView = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
        if (animationView != null) {
            id = R.id.background_container;
            FrameLayout backgroundContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (backgroundContainer != null) {
                id = R.id.btnNext;
                ImageView btnNext = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (btnNext != null) {
                    id = R.id.btnSkip;
                    TextView btnSkip = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (btnSkip != null) {
                        id = R.id.button_start;
                        TextView buttonStart = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (buttonStart != null) {
                            id = R.id.content_container;
                            FrameLayout contentContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                            if (contentContainer != null) {
                                id = R.id.description;
                                TextView description = (TextView) ViewBindings.findChildViewById(rootView, id);
                                if (description != null) {
                                    id = R.id.foreground_container;
                                    FrameLayout foregroundContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                                    if (foregroundContainer != null) {
                                        id = R.id.llAllSet;
                                        LinearLayout llAllSet = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                        if (llAllSet != null) {
                                            id = R.id.llAnimatedView;
                                            LinearLayout llAnimatedView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                            if (llAnimatedView != null) {
                                                id = R.id.llExplore;
                                                FrameLayout llExplore = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                                                if (llExplore != null) {
                                                    id = R.id.llPage1;
                                                    LinearLayout llPage1 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                    if (llPage1 != null) {
                                                        id = R.id.llPage2;
                                                        LinearLayout llPage2 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                        if (llPage2 != null) {
                                                            id = R.id.llPage3;
                                                            LinearLayout llPage3 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                            if (llPage3 != null) {
                                                                id = R.id.logo;
                                                                ImageView logo = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                                if (logo != null) {
                                                                    id = R.id.main_icon;
                                                                    ImageView mainIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                                    if (mainIcon != null) {
                                                                        id = R.id.navigator_container;
                                                                        FrameLayout navigatorContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                                                                        if (navigatorContainer != null) {
                                                                            // The root is cast directly rather than looked up,
                                                                            // and id is not changed. A root that is not a
                                                                            // RelativeLayout therefore throws ClassCastException
                                                                            // instead of the missing-view error.
                                                                            RelativeLayout onboardingFragmentRoot2 = (RelativeLayout) rootView;
                                                                            id = R.id.page_container;
                                                                            LinearLayout pageContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                                            if (pageContainer != null) {
                                                                                id = R.id.page_indicator;
                                                                                PagingIndicator pageIndicator = (PagingIndicator) ViewBindings.findChildViewById(rootView, id);
                                                                                if (pageIndicator != null) {
                                                                                    id = R.id.title;
                                                                                    TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                    if (title != null) {
                                                                                        // Reached only after all 20 id lookups return views.
                                                                                        // The root is passed twice, filling both root and
                                                                                        // onboardingFragmentRoot.
                                                                                        return new OnboardingFragmentBinding(onboardingFragmentRoot2, animationView, backgroundContainer, btnNext, btnSkip, buttonStart, contentContainer, description, foregroundContainer, llAllSet, llAnimatedView, llExplore, llPage1, llPage2, llPage3, logo, mainIcon, navigatorContainer, onboardingFragmentRoot2, pageContainer, pageIndicator, title);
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
        // Every failed branch falls through to here with id holding the last id tried, and
        // getResourceName turns it into a readable name. For example, a layout without R.id.logo
        // fails after the 14 lookups before it succeed, and the message carries logo's name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
