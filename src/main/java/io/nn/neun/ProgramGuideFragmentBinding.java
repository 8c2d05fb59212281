/*
 * Holds references to the views of the program guide layout so callers can skip repeated lookups.
 * inflate builds the tree from R.layout.programguide_fragment and hands it to bind. bind finds
 * each required child by ID in a fixed order, wraps the four included layouts in their own
 * bindings, and passes everything positionally to the constructor. The first ID that cannot be
 * found aborts binding with a NullPointerException naming that ID. The built object exposes only
 * its final fields and getRoot and keeps no other state.
 */
package io.nn.neun;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;
import android.widget.ViewAnimator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.video.tv.player.R;
import com.video.tv.player.epgguide.ProgramGuideGridView;
import com.video.tv.player.epgguide.timeline.ProgramGuideTimelineRow;
import com.video.tv.player.utils.views.VerticalTextView;

/**
 * Implementing ViewBinding lets generic code reach the inflated tree through getRoot, while
 * feature code uses the public final view fields, which are fixed at construction.
 */
public final class ProgramGuideFragmentBinding implements ViewBinding {
    /**
     * Found under R.id.arrow and cast to ImageView; like every field here, bind fills it only
     * after all required lookups have succeeded.
     */
    @NonNull public final ImageView arrow;
    /**
     * Typed as plain View, so bind does no cast for R.id.background and any widget class under
     * that ID is accepted.
     */
    @NonNull public final View background;
    /**
     * Looked up under R.id.bottom_detail; the snake_case ID maps to this camelCase name.
     */
    @NonNull public final ConstraintLayout bottomDetail;
    /**
     * Filled from the constructor parameter flEpgGuideCategory, which bind looks up under
     * R.id.flEpgGuideCategory; the field name matches neither.
     */
    @NonNull public final FrameLayout epgGuideCategoryFrame;
    /**
     * A FrameLayout from R.id.frameRefreshGuide, cast without a type check.
     */
    @NonNull public final FrameLayout frameRefreshGuide;
    /**
     * ImageView found under R.id.imgChannel.
     */
    @NonNull public final ImageView imgChannel;
    /**
     * A Space from R.id.left_channel_guideline; because bind casts it, a different widget class
     * under that ID throws ClassCastException rather than the missing-view error.
     */
    @NonNull public final Space leftChannelGuideline;
    /**
     * Cast to the project's VerticalTextView, so the layout must declare that class or a subclass
     * under R.id.leftMenuName.
     */
    @NonNull public final VerticalTextView leftMenuName;
    /**
     * ConstraintLayout found under R.id.layoutPreviewInformation, separate from the root
     * ConstraintLayout.
     */
    @NonNull public final ConstraintLayout layoutPreviewInformation;
    /**
     * A media3 PlayerView found under R.id.exoChannelPreview.
     */
    @NonNull public final PlayerView exoChannelPreview;
    /**
     * Not a view but a nested FilterItemBinding built from the view at
     * R.id.programguide_category_filter; the same binding type is reused for the day and
     * time-of-day filters.
     */
    @NonNull public final FilterItemBinding programguideCategoryFilter;
    /**
     * Not looked up: it is the root view itself cast to ConstraintLayout, so when built by bind it
     * is the same object as rootView and getRoot().
     */
    @NonNull public final ConstraintLayout programguideConstraintRoot;
    @NonNull public final ViewAnimator programguideContentAnimator;
    /**
     * TextView from R.id.programguide_current_date.
     */
    @NonNull public final TextView programguideCurrentDate;
    /**
     * A nested binding that TimeIndicatorBinding.bind creates from the view under
     * R.id.programguide_current_time_indicator.
     */
    @NonNull public final TimeIndicatorBinding programguideCurrentTimeIndicator;
    /**
     * Space from R.id.programguide_current_time_indicator_top_offset, looked up right after the
     * time indicator.
     */
    @NonNull public final Space programguideCurrentTimeIndicatorTopOffset;
    @NonNull public final FilterItemBinding programguideDayFilter;
    /**
     * The four detail fields come from R.id.programguide_detail_description, _image, _metadata and
     * _title, looked up in that order.
     */
    @NonNull public final TextView programguideDetailDescription;
    @NonNull public final ImageView programguideDetailImage;
    @NonNull public final TextView programguideDetailMetadata;
    @NonNull public final TextView programguideDetailTitle;
    /**
     * TextView from R.id.programguide_error_message; bind requires it even though it sits beside
     * the other content views.
     */
    @NonNull public final TextView programguideErrorMessage;
    /**
     * Two separate focus views: this one comes from R.id.focus_catcher, programguideFocusCatcher
     * from R.id.programguide_focus_catcher; both are plain View and are not cast.
     */
    @NonNull public final View focusCatcher;
    @NonNull public final View programguideFocusCatcher;
    /**
     * Cast to ProgramGuideGridView from R.id.programguide_grid.
     */
    @NonNull public final ProgramGuideGridView programguideGrid;
    /**
     * Button from R.id.programguide_jump_to_live.
     */
    @NonNull public final Button programguideJumpToLive;
    /**
     * Space from R.id.programguide_menu_visible_margin.
     */
    @NonNull public final Space programguideMenuVisibleMargin;
    @NonNull public final FilterItemBinding programguideTimeOfDayFilter;
    /**
     * Cast to ProgramGuideTimelineRow from R.id.programguide_time_row.
     */
    @NonNull public final ProgramGuideTimelineRow programguideTimeRow;
    /**
     * Space from R.id.programguide_timeline_row_negative_margin.
     */
    @NonNull public final Space programguideTimelineRowNegativeMargin;
    /**
     * Typed as plain View, so R.id.programguide_top_margin is bound without a cast.
     */
    @NonNull public final View programguideTopMargin;
    /**
     * ProgressBar from R.id.progressPreviewInfo.
     */
    @NonNull public final ProgressBar progressPreviewInfo;
    /**
     * The three txt fields come last in bind's lookup order: R.id.txtChannelName, then
     * txtProgramDesc, then txtProgramTitle.
     */
    @NonNull
    public final TextView txtChannelName;
    @NonNull public final TextView txtProgramDesc;
    @NonNull public final TextView txtProgramTitle;

    public ProgramGuideFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView arrow, @NonNull View background, @NonNull ConstraintLayout bottomDetail, @NonNull PlayerView exoChannelPreview, @NonNull FrameLayout flEpgGuideCategory,
                                       @NonNull View focusCatcher, @NonNull FrameLayout frameRefreshGuide, @NonNull ImageView imgChannel, @NonNull ConstraintLayout layoutPreviewInformation,
                                       @NonNull Space leftChannelGuideline, @NonNull VerticalTextView leftMenuName, @NonNull FilterItemBinding programguideCategoryFilter, @NonNull ConstraintLayout programguideConstraintRoot, @NonNull ViewAnimator programguideContentAnimator, @NonNull TextView programguideCurrentDate,
                                       @NonNull TimeIndicatorBinding programguideCurrentTimeIndicator, @NonNull Space programguideCurrentTimeIndicatorTopOffset, @NonNull FilterItemBinding programguideDayFilter,
                                       @NonNull TextView programguideDetailDescription, @NonNull ImageView programguideDetailImage, @NonNull TextView programguideDetailMetadata, @NonNull TextView programguideDetailTitle, @NonNull TextView programguideErrorMessage, @NonNull View programguideFocusCatcher,
                                       @NonNull ProgramGuideGridView programguideGrid, @NonNull Button programguideJumpToLive, @NonNull Space programguideMenuVisibleMargin, @NonNull FilterItemBinding programguideTimeOfDayFilter,
                                       @NonNull ProgramGuideTimelineRow programguideTimeRow, @NonNull Space programguideTimelineRowNegativeMargin, @NonNull View programguideTopMargin, @NonNull ProgressBar progressPreviewInfo,
                                       @NonNull TextView txtChannelName, @NonNull TextView txtProgramDesc, @NonNull TextView txtProgramTitle) {
        // rootView is assigned here although its declaration sits at the end of the class.
        this.rootView = rootView;
        this.arrow = arrow;
        this.background = background;
        this.bottomDetail = bottomDetail;
        this.exoChannelPreview = exoChannelPreview;
        // The only assignment whose parameter name differs from its field name.
        this.epgGuideCategoryFrame = flEpgGuideCategory;
        this.focusCatcher = focusCatcher;
        this.frameRefreshGuide = frameRefreshGuide;
        this.imgChannel = imgChannel;
        this.layoutPreviewInformation = layoutPreviewInformation;
        this.leftChannelGuideline = leftChannelGuideline;
        this.leftMenuName = leftMenuName;
        this.programguideCategoryFilter = programguideCategoryFilter;
        // When called from bind this receives the same object as rootView.
        this.programguideConstraintRoot = programguideConstraintRoot;
        this.programguideContentAnimator = programguideContentAnimator;
        this.programguideCurrentDate = programguideCurrentDate;
        this.programguideCurrentTimeIndicator = programguideCurrentTimeIndicator;
        this.programguideCurrentTimeIndicatorTopOffset = programguideCurrentTimeIndicatorTopOffset;
        this.programguideDayFilter = programguideDayFilter;
        this.programguideDetailDescription = programguideDetailDescription;
        this.programguideDetailImage = programguideDetailImage;
        this.programguideDetailMetadata = programguideDetailMetadata;
        this.programguideDetailTitle = programguideDetailTitle;
        this.programguideErrorMessage = programguideErrorMessage;
        this.programguideFocusCatcher = programguideFocusCatcher;
        this.programguideGrid = programguideGrid;
        this.programguideJumpToLive = programguideJumpToLive;
        this.programguideMenuVisibleMargin = programguideMenuVisibleMargin;
        this.programguideTimeOfDayFilter = programguideTimeOfDayFilter;
        this.programguideTimeRow = programguideTimeRow;
        this.programguideTimelineRowNegativeMargin = programguideTimelineRowNegativeMargin;
        this.programguideTopMargin = programguideTopMargin;
        this.progressPreviewInfo = progressPreviewInfo;
        this.txtChannelName = txtChannelName;
        this.txtProgramDesc = txtProgramDesc;
        this.txtProgramTitle = txtProgramTitle;
    }

    /**
     * Resolves every required child of rootView by ID, one nested null check per view, and returns
     * a binding only when all were found; any miss falls through to the throw at the end. The
     * lookup order follows the constructor's parameter order, so when several views are missing
     * only the first in that order is reported.
     */
    @NonNull
    public static ProgramGuideFragmentBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup, so after a failed lookup it still holds that ID and
        // the final exception can name exactly the missing view.
        int id = R.id.arrow;
        // A null result means no view has this ID and sends control to the throw; a view of the
        // wrong class fails at this cast with ClassCastException instead.
        ImageView arrowImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (arrowImageView != null) {
            id = R.id.background;
            View backgroundView = ViewBindings.findChildViewById(rootView, id);
            if (backgroundView != null) {
                // bottom_detail is the first ID whose resource name is snake_case; the lookup
                // works the same.
                id = R.id.bottom_detail;
                ConstraintLayout bottomDetailConstraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                if (bottomDetailConstraintLayout != null) {
                    id = R.id.exoChannelPreview;
                    PlayerView exoChannelPreviewView = (PlayerView) ViewBindings.findChildViewById(rootView, id);
                    if (exoChannelPreviewView != null) {
                        // Looked up under R.id.flEpgGuideCategory but stored in the field
                        // epgGuideCategoryFrame.
                        id = R.id.flEpgGuideCategory;
                        FrameLayout epgGuideCategoryFrameLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                        if (epgGuideCategoryFrameLayout != null) {
                            // R.id.focus_catcher; the similarly named
                            // R.id.programguide_focus_catcher is a separate lookup further down.
                            id = R.id.focus_catcher;
                            View focusCatcherView = ViewBindings.findChildViewById(rootView, id);
                            if (focusCatcherView != null) {
                                id = R.id.frameRefreshGuide;
                                FrameLayout frameRefreshGuideFrameLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                                if (frameRefreshGuideFrameLayout != null) {
                                    id = R.id.imgChannel;
                                    ImageView imgChannelImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                    if (imgChannelImageView != null) {
                                        id = R.id.layoutPreviewInformation;
                                        ConstraintLayout layoutPreviewInformationConstraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                        if (layoutPreviewInformationConstraintLayout != null) {
                                            id = R.id.left_channel_guideline;
                                            Space leftChannelGuidelineSpace = (Space) ViewBindings.findChildViewById(rootView, id);
                                            if (leftChannelGuidelineSpace != null) {
                                                id = R.id.leftMenuName;
                                                VerticalTextView leftMenuNameVerticalTextView = (VerticalTextView) ViewBindings.findChildViewById(rootView, id);
                                                if (leftMenuNameVerticalTextView != null) {
                                                    id = R.id.programguide_category_filter;
                                                    View categoryFilterView = ViewBindings.findChildViewById(rootView, id);
                                                    if (categoryFilterView != null) {
                                                        // An included layout is bound by handing the found
                                                        // view to FilterItemBinding.bind; nothing here
                                                        // catches exceptions, so any failure in that call
                                                        // propagates out of this method.
                                                        FilterItemBinding programguideCategoryFilterBinding = FilterItemBinding.bind(categoryFilterView);
                                                        // The root needs no lookup. This cast throws
                                                        // ClassCastException if the inflated root is not a
                                                        // ConstraintLayout, and it runs only after the views
                                                        // up to the category filter have been found.
                                                        ConstraintLayout programguideConstraintLayout = (ConstraintLayout) rootView;
                                                        id = R.id.programguide_content_animator;
                                                        ViewAnimator programguideContentAnimatorViewAnimator = (ViewAnimator) ViewBindings.findChildViewById(rootView, id);
                                                        if (programguideContentAnimatorViewAnimator != null) {
                                                            id = R.id.programguide_current_date;
                                                            TextView programguideCurrentDateTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                            if (programguideCurrentDateTextView != null) {
                                                                id = R.id.programguide_current_time_indicator;
                                                                View currentTimeIndicatorView = ViewBindings.findChildViewById(rootView, id);
                                                                if (currentTimeIndicatorView != null) {
                                                                    // Same pattern for the time indicator: the found
                                                                    // view is wrapped in a TimeIndicatorBinding before
                                                                    // the next lookup.
                                                                    TimeIndicatorBinding programguideCurrentTimeIndicatorBinding = TimeIndicatorBinding.bind(currentTimeIndicatorView);
                                                                    id = R.id.programguide_current_time_indicator_top_offset;
                                                                    Space programguideCurrentTimeIndicatorTopOffsetSpace = (Space) ViewBindings.findChildViewById(rootView, id);
                                                                    if (programguideCurrentTimeIndicatorTopOffsetSpace != null) {
                                                                        id = R.id.programguide_day_filter;
                                                                        View dayFilterView = ViewBindings.findChildViewById(rootView, id);
                                                                        if (dayFilterView != null) {
                                                                            // The day filter reuses FilterItemBinding with a
                                                                            // different root view.
                                                                            FilterItemBinding programguideDayFilterBinding = FilterItemBinding.bind(dayFilterView);
                                                                            id = R.id.programguide_detail_description;
                                                                            TextView programguideDetailDescriptionTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                            if (programguideDetailDescriptionTextView != null) {
                                                                                id = R.id.programguide_detail_image;
                                                                                ImageView programguideDetailImageImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                                                if (programguideDetailImageImageView != null) {
                                                                                    id = R.id.programguide_detail_metadata;
                                                                                    TextView programguideDetailMetadataTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                    if (programguideDetailMetadataTextView != null) {
                                                                                        id = R.id.programguide_detail_title;
                                                                                        TextView programguideDetailTitleTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                        if (programguideDetailTitleTextView != null) {
                                                                                            id = R.id.programguide_error_message;
                                                                                            TextView programguideErrorMessageTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                            if (programguideErrorMessageTextView != null) {
                                                                                                id = R.id.programguide_focus_catcher;
                                                                                                View programguideFocusCatcherView = ViewBindings.findChildViewById(rootView, id);
                                                                                                if (programguideFocusCatcherView != null) {
                                                                                                    // The grid view is required like everything else;
                                                                                                    // its absence aborts binding here.
                                                                                                    id = R.id.programguide_grid;
                                                                                                    ProgramGuideGridView programguideGridProgramGuideGridView = (ProgramGuideGridView) ViewBindings.findChildViewById(rootView, id);
                                                                                                    if (programguideGridProgramGuideGridView != null) {
                                                                                                        id = R.id.programguide_jump_to_live;
                                                                                                        Button programguideJumpToLiveButton = (Button) ViewBindings.findChildViewById(rootView, id);
                                                                                                        if (programguideJumpToLiveButton != null) {
                                                                                                            id = R.id.programguide_menu_visible_margin;
                                                                                                            Space programguideMenuVisibleMarginSpace = (Space) ViewBindings.findChildViewById(rootView, id);
                                                                                                            if (programguideMenuVisibleMarginSpace != null) {
                                                                                                                id = R.id.programguide_time_of_day_filter;
                                                                                                                View timeOfDayFilterView = ViewBindings.findChildViewById(rootView, id);
                                                                                                                if (timeOfDayFilterView != null) {
                                                                                                                    // Third FilterItemBinding, for
                                                                                                                    // R.id.programguide_time_of_day_filter; each of the
                                                                                                                    // three wraps a distinct view.
                                                                                                                    FilterItemBinding programguideTimeOfDayFilterBinding = FilterItemBinding.bind(timeOfDayFilterView);
                                                                                                                    id = R.id.programguide_time_row;
                                                                                                                    ProgramGuideTimelineRow programguideTimeRowProgramGuideTimelineRow = (ProgramGuideTimelineRow) ViewBindings.findChildViewById(rootView, id);
                                                                                                                    if (programguideTimeRowProgramGuideTimelineRow != null) {
                                                                                                                        id = R.id.programguide_timeline_row_negative_margin;
                                                                                                                        Space programguideTimelineRowNegativeMarginSpace = (Space) ViewBindings.findChildViewById(rootView, id);
                                                                                                                        if (programguideTimelineRowNegativeMarginSpace != null) {
                                                                                                                            id = R.id.programguide_top_margin;
                                                                                                                            View programguideTopMarginView = ViewBindings.findChildViewById(rootView, id);
                                                                                                                            if (programguideTopMarginView != null) {
                                                                                                                                // From here on the IDs are camelCase again, matching
                                                                                                                                // their field names.
                                                                                                                                id = R.id.progressPreviewInfo;
                                                                                                                                ProgressBar progressPreviewInfoProgressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                if (progressPreviewInfoProgressBar != null) {
                                                                                                                                    id = R.id.txtChannelName;
                                                                                                                                    TextView txtChannelNameTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                    if (txtChannelNameTextView != null) {
                                                                                                                                        id = R.id.txtProgramDesc;
                                                                                                                                        TextView txtProgramDescTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                        if (txtProgramDescTextView != null) {
                                                                                                                                            id = R.id.txtProgramTitle;
                                                                                                                                            TextView txtProgramTitleTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                            if (txtProgramTitleTextView != null) {
                                                                                                                                                // Passes programguideConstraintLayout twice, as the
                                                                                                                                                // root and as programguideConstraintRoot. The
                                                                                                                                                // argument order must match the constructor's
                                                                                                                                                // parameter list exactly, because many parameters
                                                                                                                                                // share a type and a swapped pair would still
                                                                                                                                                // compile.
                                                                                                                                                return new ProgramGuideFragmentBinding(programguideConstraintLayout, arrowImageView, backgroundView, bottomDetailConstraintLayout, exoChannelPreviewView, epgGuideCategoryFrameLayout, focusCatcherView, frameRefreshGuideFrameLayout, imgChannelImageView, layoutPreviewInformationConstraintLayout, leftChannelGuidelineSpace, leftMenuNameVerticalTextView, programguideCategoryFilterBinding, programguideConstraintLayout, programguideContentAnimatorViewAnimator, programguideCurrentDateTextView, programguideCurrentTimeIndicatorBinding, programguideCurrentTimeIndicatorTopOffsetSpace, programguideDayFilterBinding, programguideDetailDescriptionTextView, programguideDetailImageImageView, programguideDetailMetadataTextView, programguideDetailTitleTextView, programguideErrorMessageTextView, programguideFocusCatcherView, programguideGridProgramGuideGridView, programguideJumpToLiveButton, programguideMenuVisibleMarginSpace, programguideTimeOfDayFilterBinding, programguideTimeRowProgramGuideTimelineRow, programguideTimelineRowNegativeMarginSpace, programguideTopMarginView, progressPreviewInfoProgressBar, txtChannelNameTextView, txtProgramDescTextView, txtProgramTitleTextView);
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
        // Reached from any failed null check. For example, if the layout lacks R.id.focus_catcher,
        // the chain stops at that lookup, id still holds that ID, and getResourceName turns it
        // into the full package:id/focus_catcher name appended to the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * Convenience overload with no parent and no attachment, so the inflated root is not added to
     * any view group.
     */
    @NonNull
    public static ProgramGuideFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent is passed to the inflater only so the root can take layout parameters from it;
     * attaching is done separately below.
     */
    @NonNull
    public static ProgramGuideFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here: with true, LayoutInflater would return parent instead
        // of the inflated root, and bind would then search the wrong view.
        View inflate = inflater.inflate(R.layout.programguide_fragment, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true, or this call throws
            // NullPointerException.
            parent.addView(inflate);
        }
        // Binding happens after attachment, so a missing view throws while the inflated tree is
        // already added to parent.
        return bind(inflate);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Declared last but set first in the constructor; getRoot exposes it.
     */
    @NonNull
    public final ConstraintLayout rootView;
}
