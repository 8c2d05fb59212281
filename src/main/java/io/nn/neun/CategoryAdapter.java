/*
 * Shows category rows in a RecyclerView list, diffing items by uid and rebinding when name or lock
 * flag change. Each holder wires clicks, long presses and focus highlighting; clicks on locked
 * categories go through a parental dialog whose verified callback (ParentalClickAction) calls the
 * same click callback. selectPosition and selectedPosition work together: the rebound row requests
 * focus once, then clears the pending position. Payloads passed to notifyItemChanged let callers
 * click or focus a row without a full rebind.
 */
package io.nn.neun;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.SourceDebugExtension;
import org.jetbrains.annotations.NotNull;

import com.dorvobex.purplesdk.sdkmodels.entity_models.CategoryModel;

import java.util.Iterator;
import java.util.List;

@SourceDebugExtension("SMAP\nCategoryAdapter.kt\nKotlin\n*S Kotlin\n*F\n+ 1 CategoryAdapter.kt\ncom/video/tv/player/dashboard/movies/adapters/CategoryAdapter\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n*L\n1#1,129:1\n1863#2,2:130\n360#2,7:132\n*S KotlinDebug\n*F\n+ 1 CategoryAdapter.kt\ncom/video/tv/player/dashboard/movies/adapters/CategoryAdapter\n*L\n44#1:130,2\n68#1:132,7\n*E\n")
public final class CategoryAdapter
        extends ListAdapter<CategoryModel, CategoryAdapter.CategoryHolder> {

    /**
     * Needed to show the parental dialog from a row click.
     */
    @NotNull
    public final Activity activity;

    @NotNull
    public final Function1<CategoryModel, Unit> onCategoryClick;

    /**
     * Receives the adapter position, the item and the pressed view.
     */
    @NotNull
    public final Function3<Integer, CategoryModel, View, Unit> onLongClick;
    /**
     * A row position waiting to take focus on its next bind; -1 means none is pending.
     */
    public int selectedPosition;

    public CategoryAdapter(@NotNull Activity activity,
                           @NotNull Function1<? super CategoryModel, Unit> onCategoryClick,
                           @NotNull Function3<? super Integer, ? super CategoryModel, ? super View, Unit> onLongClick) {
        super(new DiffUtil.ItemCallback<CategoryModel>() {

            @Override
            public boolean areItemsTheSame(@NotNull CategoryModel oldItem, @NotNull CategoryModel newItem) {
                Intrinsics.checkNotNullParameter(oldItem, "oldItem");
                Intrinsics.checkNotNullParameter(newItem, "newItem");
                // Identity is the uid alone, so a renamed category keeps its row and is only
                // rebound.
                if (oldItem.getUid() == newItem.getUid()) return true;
                return false;
            }

            // Contents also compare the name and lock flag, so a changed item with the same uid is
            // rebound.
            @Override
            public boolean areContentsTheSame(@NotNull CategoryModel oldItem, @NotNull CategoryModel newItem) {
                Intrinsics.checkNotNullParameter(oldItem, "oldItem");
                Intrinsics.checkNotNullParameter(newItem, "newItem");
                return oldItem.getUid() == newItem.getUid()
                        && Intrinsics.areEqual(oldItem.getCategoryName(), newItem.getCategoryName())
                        && oldItem.getParental_control() == newItem.getParental_control();
            }
        });

        Intrinsics.checkNotNullParameter(activity, "mContext");
        Intrinsics.checkNotNullParameter(onCategoryClick, "onCategoryClick");
        Intrinsics.checkNotNullParameter(onLongClick, "onLongClick");

        this.activity = activity;
        // The casts drop the wildcards; these fields are only invoked with exactly these argument
        // types.
        this.onCategoryClick =
                (Function1<CategoryModel, Unit>) onCategoryClick;
        this.onLongClick =
                (Function3<Integer, CategoryModel, View, Unit>) onLongClick;
        this.selectedPosition = -1;
    }

    @NotNull
    public final Activity getActivity() { return this.activity; }

    @NotNull
    public final Function1<CategoryModel, Unit> getOnCategoryClick() { return this.onCategoryClick; }

    @NotNull
    public final Function3<Integer, CategoryModel, View, Unit> getOnLongClick() { return this.onLongClick; }

    /**
     * Finds a row by categoryId (not the uid used by the diff), comparing null-safely, and returns
     * the first match's index.
     */
    public final int indexOfCategory(@NotNull CategoryModel model) {
        Intrinsics.checkNotNullParameter(model, "model");
        int index = 0;
        Intrinsics.checkNotNullExpressionValue(getCurrentList(), "getCurrentList(...)");
        Iterator<CategoryModel> iterator = getCurrentList().iterator();
        while (iterator.hasNext()) {
            CategoryModel item = iterator.next();
            if (Intrinsics.areEqual(item.getCategoryId(), model.getCategoryId())) {
                return index;
            }
            ++index;
        }
        // Also reached for an empty list, so callers must check for -1 before using the index.
        return -1;
    }

    @Override
    public void onBindViewHolder(@NotNull CategoryHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        CategoryModel item = getCurrentList().get(position);
        Intrinsics.checkNotNullExpressionValue(item, "get(...)");
        holder.bind(item);
    }

    @Override
    public void onBindViewHolder(@NotNull CategoryHolder holder, int position, @NotNull List<Object> payloads) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(payloads, "payloads");
        // With no payloads, the default payload-aware bind falls back to the two-argument
        // onBindViewHolder, which rebinds the whole row.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            // Payload 20 clicks the item, payload 30 moves focus to it.
            for (Object payload : payloads) {
                if (Intrinsics.areEqual(payload, 20)) holder.clickItem(position);
                else if (Intrinsics.areEqual(payload, 30)) holder.focus();
            }
        }
    }

    @Override
    @NotNull public CategoryHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Not attached here because the RecyclerView adds the view to the parent itself.
        CategoryItemBinding binding = CategoryItemBinding.inflate(LayoutInflater.from(parent.getContext()),
            parent, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
        return new CategoryHolder(binding);
    }

    /**
     * For example, selectPosition(3) sets 3 and rebinds row 3, whose bind posts a focus request
     * and resets the field to -1.
     */
    public final void selectPosition(int position) {
        this.selectedPosition = position;
        notifyItemChanged(position);
    }

    /**
     * Holds one row's binding; being an inner class, it reads the adapter's current list and
     * callbacks when an event fires, not when bound.
     */
    @SourceDebugExtension("SMAP\nCategoryAdapter.kt\nKotlin\n*S Kotlin\n*F\n+ 1 CategoryAdapter.kt\ncom/video/tv/player/dashboard/movies/adapters/CategoryAdapter$CategoryHolder\n+ 2 View.kt\nandroidx/core/view/ViewKt\n*L\n1#1,129:1\n256#2,2:130\n*S KotlinDebug\n*F\n+ 1 CategoryAdapter.kt\ncom/video/tv/player/dashboard/movies/adapters/CategoryAdapter$CategoryHolder\n*L\n86#1:130,2\n*E\n")
    public final class CategoryHolder extends RecyclerView.ViewHolder {

        @NotNull public final CategoryItemBinding binding;

        public CategoryHolder(@NotNull CategoryItemBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            this.binding = binding;
        }

        /**
         * Listeners are set again on every bind, replacing the previous ones, so a recycled holder
         * never keeps an older item's handlers.
         */
        public final void bind(@NotNull CategoryModel categoryModel) {
            Intrinsics.checkNotNullParameter(categoryModel, "categoryModel");
            // String.valueOf turns a null name into the text "null" rather than failing.
            this.binding.txtCategoryName.setText(String.valueOf(categoryModel.getCategoryName()));
            View parentalControlView = this.binding.btnParentalControl;
            Intrinsics.checkNotNullExpressionValue(parentalControlView,
                "btnParentalControl");
            // GONE, not INVISIBLE, so the icon takes no space on unprotected
            // categories.
            int visibility = categoryModel.getParental_control() ? View.VISIBLE : View.GONE;
            parentalControlView.setVisibility(visibility);

            this.binding.itemContainer.setOnClickListener(view -> {
                // The position is rechecked at click time because a holder being removed reports
                // -1 and the list may have shrunk since bind.
                if (getAbsoluteAdapterPosition() >= 0 && getAbsoluteAdapterPosition() < getCurrentList().size()) {
                    CategoryModel model = getCurrentList().get(getAbsoluteAdapterPosition());
                    if (model.getParental_control()) {
                        // Protected categories open only after the parental check succeeds.
                        new ParentalControlDialog.Builder()
                                .setOnVerified(new ParentalClickAction(CategoryAdapter.this, model))
                                .show(getActivity());
                    } else {
                        Function1<CategoryModel, Unit> onClick = getOnCategoryClick();
                        Intrinsics.checkNotNull(model);
                        onClick.invoke(model);
                    }
                }
            });
            // Mirrors focus into the selected state so the container's selector can draw a
            // highlight on TV-style focus navigation.
            this.binding.itemContainer.setOnFocusChangeListener((view, hasFocus) ->
                    this.binding.itemContainer.setSelected(hasFocus));
            this.binding.itemContainer.setOnLongClickListener(view -> {
                int position = getAbsoluteAdapterPosition();
                // Returning false leaves the long press unconsumed when the row is no longer in
                // the list; true below consumes it.
                if (position < 0 || position >= getCurrentList().size()) return false;
                CategoryModel item = getCurrentList().get(position);
                Intrinsics.checkNotNullExpressionValue(item, "get(...)");
                getOnLongClick().invoke(position, item, view);
                return true;
            });
            // Only the holder bound at the pending position acts on it; every other bind returns
            // here.
            if (CategoryAdapter.this.selectedPosition == -1) return;
            if (CategoryAdapter.this.selectedPosition != this.getAdapterPosition()) return;

            // Posting delays the request until the view is laid out, and clearing to -1 stops
            // later rebinds of this row from grabbing focus again.
            this.binding.itemContainer.post(() -> {
                this.binding.itemContainer.requestFocus();
                CategoryAdapter.this.selectedPosition = -1;
            });
        }

        /**
         * Calls the click callback with the item at the given position directly; the parental
         * dialog in bind's click listener is not involved.
         */
        public final void clickItem(int position) {
            Function1 onCategoryClick =
                    (Function1) CategoryAdapter.this.getOnCategoryClick();
            Object item = CategoryAdapter.this.getCurrentList().get(position);
            Intrinsics.checkNotNullExpressionValue(item, "get(...)");
            onCategoryClick.invoke(item);
        }

        /**
         * Used by payload 30 so focus moves without rebinding the row.
         */
        public final void focus() {
            this.binding.itemContainer.requestFocus();
        }
    }
}
