/*
 * Shows LibUpdateModel items in a RecyclerView, one row per item showing its title, and reports
 * clicks to onClick. ListAdapter finds list changes with the DiffUtil callback, which uses
 * equality for both identity and content. onCreateViewHolder inflates a row binding, and
 * onBindViewHolder passes the item to the holder's bind. bind sets the title, a focus listener
 * that toggles the title's selected state, and a click listener that looks up the item by its
 * current position.
 */
package io.nn.neun;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvobex.purplesdk.sdkmodels.LibUpdateModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

import java.util.List;

public final class LibUpdateAdapter
        extends ListAdapter<LibUpdateModel, LibUpdateAdapter.LibUpdateViewHolder> {
  @NotNull public final Function1<LibUpdateModel, Unit> onClick;

  public LibUpdateAdapter(@NotNull Function1<? super LibUpdateModel, Unit> onClick) {
    super(
            new DiffUtil.ItemCallback<LibUpdateModel>() {
              @Override
              public boolean areItemsTheSame(
                      @NotNull LibUpdateModel oldItem, @NotNull LibUpdateModel newItem) {
                Intrinsics.checkNotNullParameter(oldItem, "oldItem");
                Intrinsics.checkNotNullParameter(newItem, "newItem");
                // Because identity is also equality, an item whose fields change counts as a
                // removal and an insertion, never as an in-place change.
                return Intrinsics.areEqual(oldItem, newItem);
              }

              @Override
              public boolean areContentsTheSame(
                      @NotNull LibUpdateModel oldItem, @NotNull LibUpdateModel newItem) {
                Intrinsics.checkNotNullParameter(oldItem, "oldItem");
                Intrinsics.checkNotNullParameter(newItem, "newItem");
                return Intrinsics.areEqual(oldItem, newItem);
              }
            });
    Intrinsics.checkNotNullParameter(onClick, "onClick");
    this.onClick = (Function1<LibUpdateModel, Unit>) onClick;
  }

  @Override
  @NotNull
  public LibUpdateAdapter.LibUpdateViewHolder onCreateViewHolder(
          @NotNull ViewGroup parent, int viewType) {
    Intrinsics.checkNotNullParameter(parent, "parent");
    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
    // Not attached here, since RecyclerView attaches rows itself.
    LibUpdateItemBinding binding = LibUpdateItemBinding.inflate(inflater, parent, false);
    Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
    return new LibUpdateViewHolder(binding);
  }

  @Override
  public void onBindViewHolder(
          @NotNull LibUpdateAdapter.LibUpdateViewHolder holder, int position) {
    Intrinsics.checkNotNullParameter(holder, "holder");
    LibUpdateModel item = getItem(position);
    Intrinsics.checkNotNullExpressionValue(item, "getItem(...)");
    holder.bind(item);
    getCurrentList().get(position);
  }

  @Override
  public void onBindViewHolder(
          @NotNull LibUpdateAdapter.LibUpdateViewHolder holder,
          int position,
          @NotNull List<Object> payloads) {
    Intrinsics.checkNotNullParameter(holder, "holder");
    Intrinsics.checkNotNullParameter(payloads, "payloads");
    // With payloads present the row is left as it is; an empty list makes the superclass fall back
    // to the two-argument bind for a full rebind.
    if (payloads.isEmpty()) {
      super.onBindViewHolder(holder, position, payloads);
    }
  }

  public final class LibUpdateViewHolder extends RecyclerView.ViewHolder {
    @NotNull public final LibUpdateItemBinding binding;

    public LibUpdateViewHolder(LibUpdateItemBinding binding) {
      super(binding.getRoot());
      Intrinsics.checkNotNullParameter(binding, "binding");
      this.binding = binding;
    }

    public final void bind(@NotNull LibUpdateModel libUpdate) {
      Intrinsics.checkNotNullParameter(libUpdate, "libUpdate");
      // Listeners are set again on each bind, replacing those left from the holder's previous
      // item.
      binding.txtTitle.setText(libUpdate.getTitle());
      binding
              .layoutItem
              .setOnFocusChangeListener(
                      (view, hasFocus) -> {
                        Intrinsics.checkNotNullParameter(this, "this$0");
                        // Mirrors the row's focus into the title's selected state.
                        this.binding.txtTitle.setSelected(hasFocus);
                      });
      View view = binding.layoutItem;
      view.setOnClickListener(
              v -> {
                Intrinsics.checkNotNullParameter(LibUpdateAdapter.this, "this$0");
                Intrinsics.checkNotNullParameter(this, "this$1");
                // The position is read at click time instead of being captured at bind, so later
                // inserts or removals can't deliver a stale item. NO_POSITION, e.g. a row being
                // removed, is ignored.
                int position = getAbsoluteAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                  return;
                }
                LibUpdateModel item =
                        LibUpdateAdapter.this.getItem(position);
                Function1<LibUpdateModel, Unit> currentOnClick = LibUpdateAdapter.this.getOnClick();
                Intrinsics.checkNotNull(item);
                currentOnClick.invoke(item);
              });
    }

    @NotNull
    public final LibUpdateItemBinding getBinding() {
      return binding;
    }
  }

  @NotNull
  public final Function1<LibUpdateModel, Unit> getOnClick() {
    return onClick;
  }
}
