/*
 * Shows a list of strings in a RecyclerView, one row per entry, and reports clicks to a callback.
 * onCreateViewHolder inflates an item binding per holder, and onBindViewHolder passes the position
 * and string to ReportHolder.bind, which sets the title, hides the divider on the last row and
 * installs the click listener. A click looks up the string at the holder's current position in the
 * shared list and invokes onItemClick with it.
 */
package io.nn.neun;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.SourceDebugExtension;

import org.jetbrains.annotations.NotNull;

public final class DownloadOptionAdapter extends RecyclerView.Adapter<DownloadOptionAdapter.ReportHolder> {

    @NotNull
    public final List<String> list;
    @NotNull
    public final Function1<String, Unit> onItemClick;
    @SourceDebugExtension({"SMAP\nDownloadOptionPopupAdapter.kt\nKotlin\n*S Kotlin\n*F\n+ 1 DownloadOptionPopupAdapter.kt\ncom/video/tv/player/download/DownloadOptionPopupAdapter$ReportHolder\n+ 2 View.kt\nandroidx/core/view/ViewKt\n*L\n1#1,38:1\n256#2,2:39\n*S KotlinDebug\n*F\n+ 1 DownloadOptionPopupAdapter.kt\ncom/video/tv/player/download/DownloadOptionPopupAdapter$ReportHolder\n*L\n30#1:39,2\n*E\n"})
    public final class ReportHolder extends RecyclerView.ViewHolder {
        @NotNull
        public final ItemDownloadOptionBinding binding;

        public ReportHolder(@NotNull ItemDownloadOptionBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding,  "binding");
            this.binding = binding;
        }

        public static final void onItemClicked(DownloadOptionAdapter adapter, ReportHolder holder, View view) {
            Intrinsics.checkNotNullParameter(adapter,  "this$0");
            Intrinsics.checkNotNullParameter(holder,  "this$1");

            // The position is read at click time, so it reflects where the holder sits then, not
            // where it was bound.
            adapter.onItemClick.invoke(adapter.list.get(holder.getAbsoluteAdapterPosition()));
        }

        public final void bind(int position, @Nullable String data) {
            View viewDividerLine = binding.viewDividerLine;
            Intrinsics.checkNotNullExpressionValue(viewDividerLine, "viewDividerLine");
            // With three entries, rows 0 and 1 show the divider and row 2, the last, hides it.
            boolean visible = position != list.size() - 1;
            // The nested conditional reduces to VISIBLE when visible and GONE otherwise.
            viewDividerLine.setVisibility((visible ? View.VISIBLE : View.GONE) == View.VISIBLE ? View.VISIBLE : View.GONE);

            binding.txtTitle.setText(data);
            View itemRow = binding.itemRow;
            // The listener is replaced on each bind, so a recycled holder never keeps an earlier
            // one.
            itemRow.setOnClickListener(view -> onItemClicked(DownloadOptionAdapter.this, this, view));
        }
    }

    public DownloadOptionAdapter(@NotNull List<String> list, @NotNull Function1<? super String, Unit> onClick) {
        super();
        Intrinsics.checkNotNullParameter(list, "list");
        Intrinsics.checkNotNullParameter(onClick, "onClick");
        this.list = list;
        // The callback is stored as a Function1 of String; it is only invoked with list entries.
        onItemClick = (Function1<String, Unit>) onClick;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(@NotNull ReportHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        holder.bind(position, list.get(position));
    }

    @Override
    @NotNull
    public ReportHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Inflated with attachToParent false, since RecyclerView attaches item views itself.
        ItemDownloadOptionBinding binding = ItemDownloadOptionBinding.inflate(LayoutInflater.from(parent.getContext()),
                parent, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
        return new ReportHolder(binding);
    }
}
