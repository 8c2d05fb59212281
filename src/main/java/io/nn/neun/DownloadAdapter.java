/*
 * Shows Fetch downloads as RecyclerView rows, each with a poster, duration, file size and a status
 * badge. The adapter stores the list and the click callbacks. Each holder binds one Download,
 * wires its root view to those callbacks and reads the adapter's current list when an event fires.
 * Full rebinds go through bind, while notifications with payload 10 refresh only the status badge
 * and payload 20 moves focus to the row.
 */
package io.nn.neun;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2.Status;
import com.video.tv.player.R;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class DownloadAdapter extends ListAdapter<Download, DownloadAdapter.DownloadMovieHolder> {
   public final int placeholderRes;
   @NonNull
   public final Function1<Object, Unit> onClick;
   @NonNull
   public final Function2<View, Object, Unit> onLongClick;

   public DownloadAdapter(int placeholderRes, @NonNull Function1<Object, Unit> onClick, @NonNull Function2<? super View, Object, Unit> onLongClick) {
      // Both checks compare only ids, so a changed status or progress on the same download
      // produces no diff rebind, and progress reaches the row through the payload path instead.
      super(new DiffUtil.ItemCallback<Download>() {
         @Override
         public boolean areItemsTheSame(@NonNull Download oldItem, @NonNull Download newItem) {
            return oldItem.getId() == newItem.getId();
         }

         @Override
         public boolean areContentsTheSame(@NonNull Download oldItem, @NonNull Download newItem) {
            return oldItem.getId() == newItem.getId();
         }
      });
      this.placeholderRes = placeholderRes;
      this.onClick = onClick;
      // Narrowing cast from the wildcard parameter type, so the field can be invoked with a View
      // and an item.
      this.onLongClick = (Function2<View, Object, Unit>) onLongClick;
   }

   @Override
   public void onBindViewHolder(@NonNull DownloadMovieHolder holder, int position) {
      Object item = this.getCurrentList().get(position);
      // Reads from the current list by position, and the cast holds because the adapter is typed
      // on Download.
      holder.bind((Download)item);
   }

   @Override
   public void onBindViewHolder(@NonNull DownloadMovieHolder holder, int position, @NonNull List<Object> payloads) {
      // With no payloads, the superclass falls back to the two-argument overload, which gives a
      // full bind.
      if (payloads.isEmpty()) {
         super.onBindViewHolder(holder, position, payloads);
      } else {
         Iterator<Object> iterator = payloads.iterator();

         while(iterator.hasNext()) {
            Object payload = iterator.next();
            // Compares against boxed Integers; payloads with any other value are ignored, and
            // several payloads are handled in order.
            if (Objects.equals(payload, 10)) {
               holder.refreshStatusAt(position);
            } else if (Objects.equals(payload, 20)) {
               holder.focus();
            }
         }
      }

   }

   @Override
   @NonNull
   public DownloadMovieHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      // attachToRoot is false because RecyclerView adds the row to its parent itself.
      ItemDownloadMovieBinding binding = ItemDownloadMovieBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
      return new DownloadMovieHolder(binding);
   }

   public final class DownloadMovieHolder extends RecyclerView.ViewHolder {
      @NonNull
      public final ItemDownloadMovieBinding binding;

      public DownloadMovieHolder(ItemDownloadMovieBinding binding) {
         super(binding.getRoot());
         this.binding = binding;
      }

      /**
       * Looks up the item by the holder's position at click time rather than bind time, so it
       * reflects any moves since the last bind.
       */
      public static final void onItemClick(DownloadAdapter adapter, DownloadMovieHolder holder, View view) {
         Function1 click = adapter.onClick;
         Object item = adapter.getCurrentList().get(holder.getAbsoluteAdapterPosition());
         click.invoke(item);
      }

      public static final void onItemFocusChange(DownloadMovieHolder holder, View view, boolean hasFocus) {
         View info = holder.binding.llInfo;
         // The info panel shows only while this row has
         // focus.
         info.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
      }

      /**
       * Returning true consumes the long press, so no ordinary click follows it.
       */
      public static final boolean onItemLongClick(DownloadAdapter adapter, DownloadMovieHolder holder, View view) {
         Function2 longClick = adapter.onLongClick;
         Object item = adapter.getCurrentList().get(holder.getAbsoluteAdapterPosition());
         longClick.invoke(view, item);
         return true;
      }

      @NonNull
      public final ItemDownloadMovieBinding getBinding() {
         return this.binding;
      }

      /**
       * Resets the lock and info panels to hidden first, because holders are recycled and may
       * carry state from another download.
       */
      public final void bind(@NonNull Download download) {
         View lock = this.binding.llLock;
         lock.setVisibility(View.GONE);
         View info = this.binding.llInfo;
         info.setVisibility(View.GONE);
         // Completed downloads hide the status frame; any other status sets the frame up through
         // updateStatusViews.
         if (download.getStatus() == Status.COMPLETED) {
            View downloadFrame = this.binding.llDownload;
            downloadFrame.setVisibility(View.GONE);
         } else {
            this.updateStatusViews(download);
         }

         ImageView poster = this.binding.imgMovie;
         // A missing extra gives an empty path, which is passed on as a File like any other.
         File posterFile = new File(download.getExtras().getString("STREAM_POSTER_PATH", ""));
         ViewExtKt.loadFileDefaults(poster, posterFile, 0, R.drawable.placeholder_movie, DownloadAdapter.this.placeholderRes, 2, (Object)null);
         this.binding.tvDuration.setText((CharSequence)StringEmptyCheck.formatDuration(download.getExtras().getString("DURATION", "")));
         TextView fileSize = this.binding.tvFileSize;
         long totalBytes = download.getTotal();
         Context context = this.binding.tvFileSize.getContext();
         // Uses the same total that updateStatusViews guards against being zero or less.
         fileSize.setText((CharSequence)FormatUtils.formatFileSize(totalBytes, context));
         View root = this.binding.root;
         // Listeners are replaced on every bind, so a recycled row never keeps the callbacks of
         // its previous item.
         root.setOnClickListener(view -> onItemClick(DownloadAdapter.this, this, view));
         root.setOnFocusChangeListener((view, hasFocus) -> onItemFocusChange(this, view, hasFocus));
         root.setOnLongClickListener(view -> onItemLongClick(DownloadAdapter.this, this, view));
      }

      public final void focus() {
         this.binding.root.requestFocus();
      }

      /**
       * Sets the status frame from the download's status and percentage, and is called both by
       * bind and by the payload-10 refresh.
       */
      public final void updateStatusViews(Download x) {
         // Truncated percentage computed in long arithmetic, e.g. 512 of 2048 bytes gives 25; 0
         // while the total is still unknown.
         int percentageProgressBar = x.getTotal() > 0 ? (int)(x.getDownloaded() * 100 / x.getTotal()) : 0;
         // At 100% the frame is hidden whatever the status says.
         if (percentageProgressBar == 100) {
            View downloadFrame = this.binding.llDownload;
            downloadFrame.setVisibility(View.GONE);
         } else {
            View downloadFrame = this.binding.llDownload;
            downloadFrame.setVisibility(View.VISIBLE);
            View progress = this.binding.downloadProgress;
            // The progress bar starts hidden so that only the DOWNLOADING case shows it.
            progress.setVisibility(View.GONE);
            switch (x.getStatus()) {
               // Reached only below 100%, for example by a completed download whose total is
               // unknown and so shows 0.
               case COMPLETED: {
                  ImageView background = this.binding.bgDownload;
                  ViewExtKt.setBackgroundRes(background, R.drawable.selector_ic_circle);
                  TextView button = this.binding.btnDownload;
                  ViewExtKt.setBackgroundRes(button, R.drawable.ic_download_done);
                  break;
               }
               case QUEUED: {
                  ImageView background = this.binding.bgDownload;
                  ViewExtKt.setBackgroundRes(background, R.drawable.selector_ic_circle_download_queue);
                  TextView button = this.binding.btnDownload;
                  ViewExtKt.setBackgroundRes(button, R.drawable.ic_download_queue);
                  break;
               }
               case FAILED: {
                  ImageView background = this.binding.bgDownload;
                  ViewExtKt.setBackgroundRes(background, R.drawable.selector_ic_circle);
                  TextView button = this.binding.btnDownload;
                  ViewExtKt.setBackgroundRes(button, R.drawable.ic_download_error);
                  break;
               }
               case DOWNLOADING: {
                  ImageView background = this.binding.bgDownload;
                  ViewExtKt.setBackgroundRes(background, R.drawable.selector_ic_circle);
                  TextView button = this.binding.btnDownload;
                  ViewExtKt.setBackgroundRes(button, R.drawable.empty);
                  View downloadProgress = this.binding.downloadProgress;
                  downloadProgress.setVisibility(View.VISIBLE);
                  this.binding.downloadProgress.setProgress(percentageProgressBar);
                  // Shows the same truncated value as the bar, for example "25%".
                  this.binding.btnDownload.setText((CharSequence)("" + percentageProgressBar + "%"));
                  break;
               }
               // Any other status shows the plain download icon with the bar hidden.
               default: {
                  View downloadProgress = this.binding.downloadProgress;
                  downloadProgress.setVisibility(View.GONE);
                  ImageView background = this.binding.bgDownload;
                  ViewExtKt.setBackgroundRes(background, R.drawable.selector_ic_circle);
                  TextView button = this.binding.btnDownload;
                  ViewExtKt.setBackgroundRes(button, R.drawable.ic_download);
                  break;
               }
            }
         }
      }

      public final void refreshStatusAt(int position) {
         // Takes the item at the given position from the adapter's current list, which must match
         // the holder's row for the refresh to show the right download.
         Object item = DownloadAdapter.this.getCurrentList().get(position);
         this.updateStatusViews((Download)item);
      }
   }
}
