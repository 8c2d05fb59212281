/*
 * Feeds a RecyclerView with one row per ReportData in the supplied list, each row backed by an
 * inflated ReportItemBinding. onCreateViewHolder inflates the layout into a ReportHolder, and
 * onBindViewHolder passes the item at the bound position to ReportHolder.bind, which fills the
 * type, title, issue, optional description and status views. The holder, an inner class, reaches
 * the adapter's Context through the static getContext accessor to look up strings and colors.
 * Status text is plain for pending reports and built from colored spans for the other known
 * statuses.
 */
package io.nn.neun;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.SpannedString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.video.tv.player.R;
import com.video.tv.player.models.ReportData;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ReportAdapter extends RecyclerView.Adapter<ReportAdapter.ReportHolder> {
    /**
     * Source of every string and color that bind looks up; the same Context serves all rows.
     */
    @NonNull
    public final Context mContext;

    /**
     * Held by reference, so getItemCount and onBindViewHolder read the list's contents as they are
     * at each call.
     */
    @NonNull
    public final List<ReportData> reports;

    /**
     * Both arguments are checked up front, so a null context or list fails here rather than on the
     * first bind.
     */
    public ReportAdapter(@NonNull Context context, @NonNull List<ReportData> list) {
        Intrinsics.checkNotNullParameter(context, "mContext");
        Intrinsics.checkNotNullParameter(list, "list");
        this.mContext = context;
        this.reports = list;
    }

    @Override
    public int getItemCount() {
        return this.reports.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ReportHolder reportHolder, int i) {
        Intrinsics.checkNotNullParameter(reportHolder, "holder");
        // The position indexes straight into reports, so it must be below the list's current size.
        reportHolder.bind(this.reports.get(i));
    }

    @Override
    @NonNull
    public ReportHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // The row is inflated against the parent for its layout parameters but not attached, since
        // RecyclerView adds the item view itself.
        ReportItemBinding inflated = ReportItemBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflated, "inflate(...)");
        return new ReportHolder(inflated);
    }

    public final class ReportHolder extends RecyclerView.ViewHolder {
        @NonNull
        public final ReportItemBinding binding;

        public ReportHolder(@NonNull ReportItemBinding binding) {
            // The binding's root becomes the holder's item view, and the binding is kept so bind
            // can reach each child view directly.
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            this.binding = binding;
        }

        /**
         * Rewrites the type, title, issue and description views on each call, then formats the
         * status according to which ReportStatus title it equals.
         */
        public final void bind(@NonNull ReportData reportData) {
            Intrinsics.checkNotNullParameter(reportData, "report");
            TextView textView = this.binding.txtReportType;
            Integer reportType = reportData.getReport_option_type();
            int liveTvValue = ReportType.LIVE_TV.getValue();
            String string;
            // The type is tested against LIVE_TV, MOVIE, SERIES, EPISODE and CATCH_UP in that
            // order; for example a type equal to the EPISODE value fails the first three tests and
            // picks the episode string. A null type fails every test.
            if (!(reportType != null && reportType.intValue() == liveTvValue)) {
                int movieValue = ReportType.MOVIE.getValue();
                if (!(reportType != null && reportType.intValue() == movieValue)) {
                    int seriesValue = ReportType.SERIES.getValue();
                    if (!(reportType != null && reportType.intValue() == seriesValue)) {
                        int episodeValue = ReportType.EPISODE.getValue();
                        if (!(reportType != null && reportType.intValue() == episodeValue)) {
                            int catchUpValue = ReportType.CATCH_UP.getValue();
                            if (!(reportType != null && reportType.intValue() == catchUpValue)) {
                                // Any type outside the five known values, including null, ends
                                // here and shows the same live TV label as the LIVE_TV branch.
                                string = ReportAdapter.getContext(ReportAdapter.this).getResources().getString(R.string.live_tv);
                            } else {
                                string = ReportAdapter.getContext(ReportAdapter.this).getResources().getString(R.string.catchup);
                            }

                        } else {
                            string = ReportAdapter.getContext(ReportAdapter.this).getResources().getString(R.string.episode);

                        }

                    } else {
                        string = ReportAdapter.getContext(ReportAdapter.this).getResources().getString(R.string.series);

                    }

                } else {
                    string = ReportAdapter.getContext(ReportAdapter.this).getResources().getString(R.string.movies);

                }

            } else {
                string = ReportAdapter.getContext(ReportAdapter.this).getResources().getString(R.string.live_tv);

            }

            textView.setText(string);

            this.binding.txtReportTitle.setText(reportData.getTitle());
            TextView textView2 = this.binding.txtReportIssue;
            // Label and value are joined by one space; a null issue is formatted by String.format
            // as the text null.
            String format = String.format("%s %s", ReportAdapter.getContext(ReportAdapter.this).getResources().getString(R.string.issue_), reportData.getIssue());
            Intrinsics.checkNotNullExpressionValue(format, "format(...)");
            textView2.setText(format);
            // Visibility is set in both branches so a recycled holder
            // never shows the previous item's description.
            if (!StringEmptyCheck.isEmpty(reportData.getComment())) {
                View view = this.binding.txtReportDesc;
                Intrinsics.checkNotNullExpressionValue(view, "txtReportDesc");
                view.setVisibility(View.VISIBLE);
                TextView textView3 = this.binding.txtReportDesc;
                String format2 = String.format("%s %s", new Object[]{ReportAdapter.getContext(ReportAdapter.this).getResources().getString(R.string.description_), reportData.getComment()});
                Intrinsics.checkNotNullExpressionValue(format2, "format(...)");
                textView3.setText(format2);
            } else {
                View view2 = this.binding.txtReportDesc;
                Intrinsics.checkNotNullExpressionValue(view2, "txtReportDesc");
                view2.setVisibility(View.GONE);
            }
            // Intrinsics.areEqual compares without throwing, so a null status is accepted here.
            String status = reportData.getStatus();
            if (Intrinsics.areEqual(status, ReportStatus.PENDING.getTitle())) {
                TextView textView4 = this.binding.txtReportStatus;
                String format3 = String.format("%s %s", new Object[]{ReportAdapter.getContext(ReportAdapter.this).getResources().getString(R.string.status_), reportData.getStatus()});
                Intrinsics.checkNotNullExpressionValue(format3, "format(...)");
                textView4.setText(format3);
                if (!StringEmptyCheck.isEmpty(reportData.getNote())) {
                    // The note is added after the status in parentheses, so the view reads label,
                    // space, status, then a space and the parenthesized note.
                    this.binding.txtReportStatus.append(" (" + reportData.getNote() + ")");
                }
            } else if (Intrinsics.areEqual(status, ReportStatus.IN_PROGRESS.getTitle())) {
                TextView textView5 = this.binding.txtReportStatus;
                ReportAdapter reportAdapter = ReportAdapter.this;
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                // Java evaluates arguments left to right, so the span start is the length before
                // the append and the end is the length after it; with an empty builder and a
                // 7-character label the white span covers 0 to 7.
                spannableStringBuilder.setSpan(new ForegroundColorSpan(ColorUtil.getColor(ReportAdapter.getContext(reportAdapter), R.color.white)), spannableStringBuilder.length(), spannableStringBuilder.append(ReportAdapter.getContext(reportAdapter).getResources().getString(R.string.status_)).length(), 17);
                StyleSpan styleSpan = new StyleSpan(1);
                int length = spannableStringBuilder.length();
                // Same start and end trick for a space plus the status, shown in orange;
                // continuing the example, a 6-character status makes this span 7 to 14.
                spannableStringBuilder.setSpan(new ForegroundColorSpan(ColorUtil.getColor(ReportAdapter.getContext(reportAdapter), R.color.orange)), spannableStringBuilder.length(), spannableStringBuilder.append(" " + reportData.getStatus()).length(), 17);
                // The style span is applied only now, from length (the end of the label) to the
                // new end, so it covers the space and status but neither the label nor the note.
                spannableStringBuilder.setSpan(styleSpan, length, spannableStringBuilder.length(), 17);
                if (!StringEmptyCheck.isEmpty(reportData.getNote())) {
                    // The optional note gets its own white span after the status, for example 14
                    // to 14 plus the length of the parenthesized note.
                    spannableStringBuilder.setSpan(new ForegroundColorSpan(ColorUtil.getColor(ReportAdapter.getContext(reportAdapter), R.color.white)), spannableStringBuilder.length(), spannableStringBuilder.append(" (" + reportData.getNote() + ")").length(), 17);
                }
                // A SpannedString copy of the builder is given to the view, carrying over the text
                // and all its spans.
                textView5.setText(new SpannedString(spannableStringBuilder));
            } else if (Intrinsics.areEqual(status, ReportStatus.COMPLETE.getTitle())) {
                TextView textView6 = this.binding.txtReportStatus;
                ReportAdapter reportAdapter2 = ReportAdapter.this;
                SpannableStringBuilder spannableStringBuilder2 = new SpannableStringBuilder();
                spannableStringBuilder2.setSpan(new ForegroundColorSpan(ColorUtil.getColor(ReportAdapter.getContext(reportAdapter2), R.color.white)), spannableStringBuilder2.length(), spannableStringBuilder2.append(ReportAdapter.getContext(reportAdapter2).getResources().getString(R.string.status_)).length(), 17);
                StyleSpan styleSpan2 = new StyleSpan(1);
                int length2 = spannableStringBuilder2.length();
                // Same layout as the in-progress branch; only the status color differs, using the
                // primary color.
                spannableStringBuilder2.setSpan(new ForegroundColorSpan(ColorUtil.getColor(ReportAdapter.getContext(reportAdapter2), R.color.primary)), spannableStringBuilder2.length(), spannableStringBuilder2.append(" " + reportData.getStatus()).length(), 17);
                spannableStringBuilder2.setSpan(styleSpan2, length2, spannableStringBuilder2.length(), 17);
                if (!StringEmptyCheck.isEmpty(reportData.getNote())) {
                    spannableStringBuilder2.setSpan(new ForegroundColorSpan(ColorUtil.getColor(ReportAdapter.getContext(reportAdapter2), R.color.white)), spannableStringBuilder2.length(), spannableStringBuilder2.append(" (" + reportData.getNote() + ")").length(), 17);
                }
                textView6.setText(new SpannedString(spannableStringBuilder2));
            } else if (Intrinsics.areEqual(status, ReportStatus.CANT_COMPLETE.getTitle())) {
                TextView textView7 = this.binding.txtReportStatus;
                ReportAdapter reportAdapter3 = ReportAdapter.this;
                SpannableStringBuilder spannableStringBuilder3 = new SpannableStringBuilder();
                spannableStringBuilder3.setSpan(new ForegroundColorSpan(ColorUtil.getColor(ReportAdapter.getContext(reportAdapter3), R.color.white)), spannableStringBuilder3.length(), spannableStringBuilder3.append(ReportAdapter.getContext(reportAdapter3).getResources().getString(R.string.status_)).length(), 17);
                StyleSpan styleSpan3 = new StyleSpan(1);
                int length3 = spannableStringBuilder3.length();
                // Same layout again, with the status drawn in red.
                spannableStringBuilder3.setSpan(new ForegroundColorSpan(ColorUtil.getColor(ReportAdapter.getContext(reportAdapter3), R.color.red)), spannableStringBuilder3.length(), spannableStringBuilder3.append(" " + reportData.getStatus()).length(), 17);
                spannableStringBuilder3.setSpan(styleSpan3, length3, spannableStringBuilder3.length(), 17);
                if (!StringEmptyCheck.isEmpty(reportData.getNote())) {
                    spannableStringBuilder3.setSpan(new ForegroundColorSpan(ColorUtil.getColor(ReportAdapter.getContext(reportAdapter3), R.color.white)), spannableStringBuilder3.length(), spannableStringBuilder3.append(" (" + reportData.getNote() + ")").length(), 17);
                }
                // The builder is discarded after this call; each bind starts a fresh one, so spans
                // never pile up across rows.
                textView7.setText(new SpannedString(spannableStringBuilder3));
            }
        }
    }

    /**
     * Lets the inner ReportHolder reach the outer adapter's Context for resource and color
     * lookups.
     */
    public static final Context getContext(ReportAdapter adapter) {
        return adapter.mContext;
    }
}
