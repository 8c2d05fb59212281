package io.nn.neun;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.SourceDebugExtension;

import com.dorvobex.purplesdk.sdkmodels.entity_models.CategoryModel;

import java.util.List;

@SourceDebugExtension({"SMAP\nGenreAdapter.kt\nKotlin\n*S Kotlin\n*F\n+ 1 GenreAdapter.kt\ncom/video/tv/player/dashboard/movies/adapters/GenreAdapter\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n*L\n1#1,85:1\n1863#2,2:86\n*S KotlinDebug\n*F\n+ 1 GenreAdapter.kt\ncom/video/tv/player/dashboard/movies/adapters/GenreAdapter\n*L\n35#1:86,2\n*E\n"})
public final class GenreAdapter extends ListAdapter<CategoryModel, GenreAdapter.CategoryHolder> {

    @NonNull
    public final Activity activity;

    @NonNull
    public final Function1<CategoryModel, Unit> onCategoryClick;

    @NonNull
    public final Function3<Integer, CategoryModel, View, Unit> onLongClick;

    public GenreAdapter(@NonNull Activity activity, @NonNull Function1<? super CategoryModel, Unit> function1,
            @NonNull Function3<? super Integer, ? super CategoryModel, ? super View, Unit> function3) {
        // Identity compares getUid only; contents also compare the name and lock flag, so a changed
        // row with the same uid is rebound.
        super(new DiffUtil.ItemCallback<CategoryModel>() {

            @Override
            public boolean areContentsTheSame(@NonNull CategoryModel categoryModel, @NonNull CategoryModel categoryModel2) {
                Intrinsics.checkNotNullParameter(categoryModel, "oldItem");
                Intrinsics.checkNotNullParameter(categoryModel2, "newItem");
                return categoryModel.getUid() == categoryModel2.getUid()
                        && Intrinsics.areEqual(categoryModel.getCategoryName(), categoryModel2.getCategoryName())
                        && categoryModel.getParental_control() == categoryModel2.getParental_control();
            }

            @Override
            public boolean areItemsTheSame(@NonNull CategoryModel categoryModel, @NonNull CategoryModel categoryModel2) {
                Intrinsics.checkNotNullParameter(categoryModel, "oldItem");
                Intrinsics.checkNotNullParameter(categoryModel2, "newItem");
                return categoryModel.getUid() == categoryModel2.getUid();
            }
        });
        Intrinsics.checkNotNullParameter(activity, "mContext");
        Intrinsics.checkNotNullParameter(function1, "onCategoryClick");
        Intrinsics.checkNotNullParameter(function3, "onLongClick");
        this.activity = activity;
        this.onCategoryClick = (Function1<CategoryModel, Unit>) function1;
        this.onLongClick = (Function3<Integer, CategoryModel, View, Unit>) function3;
    }

    @NonNull
    public final Activity getActivity() {
        return this.activity;
    }

    @NonNull
    public final Function1<CategoryModel, Unit> getOnCategoryClick() {
        return this.onCategoryClick;
    }

    @NonNull
    public final Function3<Integer, CategoryModel, View, Unit> getOnLongClick() {
        return this.onLongClick;
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Rows are read from the last submitted list, so position must lie within
        // getCurrentList().
        Object obj = getCurrentList().get(position);
        Intrinsics.checkNotNullExpressionValue(obj, "get(...)");
        holder.bind((CategoryModel) obj);
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryHolder holder, int position, @NonNull List<Object> payloads) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(payloads, "payloads");
        // Without payloads, super falls back to the two-argument onBindViewHolder, which does a
        // full bind.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
            return;
        }
        // Payload 20 fires the category click, payload 30 moves focus to the item.
        for (Object obj : payloads) {
            // Payload values other than 20 and 30 are ignored. Several payloads in one batch are
            // each acted on, in list order.
            if (Intrinsics.areEqual(obj, 20)) {
                holder.invokeCategoryClick(position);
            } else if (Intrinsics.areEqual(obj, 30)) {
                holder.requestButtonFocus();
            }
        }
    }

    @Override
    @NonNull
    public CategoryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToParent is false because RecyclerView attaches the row itself.
        CategoryItemBinding inflate = CategoryItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        return new CategoryHolder(inflate);
    }

    @SourceDebugExtension({"SMAP\nGenreAdapter.kt\nKotlin\n*S Kotlin\n*F\n+ 1 GenreAdapter.kt\ncom/video/tv/player/dashboard/movies/adapters/GenreAdapter$CategoryHolder\n+ 2 View.kt\nandroidx/core/view/ViewKt\n*L\n1#1,85:1\n256#2,2:86\n*S KotlinDebug\n*F\n+ 1 GenreAdapter.kt\ncom/video/tv/player/dashboard/movies/adapters/GenreAdapter$CategoryHolder\n*L\n55#1:86,2\n*E\n"})
    public final class CategoryHolder extends RecyclerView.ViewHolder {

        @NonNull
        public final CategoryItemBinding binding;

        public CategoryHolder(CategoryItemBinding categoryItemBinding) {
            super(categoryItemBinding.getRoot());
            Intrinsics.checkNotNullParameter(categoryItemBinding, "binding");
            this.binding = categoryItemBinding;
        }

        // The model is looked up again at click time by absolute adapter position, so it follows
        // the current list rather than the one that was bound.
        public static final void handleClick(GenreAdapter genreAdapter, CategoryHolder categoryHolder, View view) {
            Intrinsics.checkNotNullParameter(genreAdapter, "this$0");
            Intrinsics.checkNotNullParameter(categoryHolder, "this$1");
            int position = categoryHolder.getAbsoluteAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            CategoryModel categoryModel = genreAdapter.getCurrentList().get(position);
            // Locked categories are only opened after the parental control dialog succeeds.
            if (categoryModel.getParental_control()) {
                // On success the action calls onCategoryClick with the model captured here. A
                // locked category reaches the click callback only through that action.
                new ParentalControlDialog.Builder().setOnVerified(new CategoryClickAction(genreAdapter, categoryModel)).show(genreAdapter.getActivity());
                return;
            }
            Function1<CategoryModel, Unit> categoryClick = genreAdapter.getOnCategoryClick();
            Intrinsics.checkNotNull(categoryModel);
            categoryClick.invoke(categoryModel);
        }

        // Returning true consumes the long press, so no ordinary click is fired after it.
        public static final boolean handleLongClick(CategoryHolder categoryHolder, GenreAdapter genreAdapter, View view) {
            Intrinsics.checkNotNullParameter(categoryHolder, "this$0");
            Intrinsics.checkNotNullParameter(genreAdapter, "this$1");
            int absoluteAdapterPosition = categoryHolder.getAbsoluteAdapterPosition();
            if (absoluteAdapterPosition == RecyclerView.NO_POSITION) {
                return true;
            }
            Function3<Integer, CategoryModel, View, Unit> longClick = genreAdapter.getOnLongClick();
            Integer valueOf = absoluteAdapterPosition;
            Object obj = genreAdapter.getCurrentList().get(absoluteAdapterPosition);
            Intrinsics.checkNotNullExpressionValue(obj, "get(...)");
            longClick.invoke(valueOf, (CategoryModel) obj, view);
            return true;
        }

        public final void bind(@NonNull CategoryModel categoryModel) {
            Intrinsics.checkNotNullParameter(categoryModel, "categoryModel");
            // String.valueOf turns a null name into the text "null".
            this.binding.txtCategoryName.setText(String.valueOf(categoryModel.getCategoryName()));
            View view = this.binding.btnParentalControl;
            Intrinsics.checkNotNullExpressionValue(view, "btnParentalControl");
            // 0 is View.VISIBLE and 8 is View.GONE, so an unlocked row leaves no space for the
            // lock button.
            view.setVisibility(categoryModel.getParental_control() ? 0 : 8);
            this.binding.itemContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view2) {
                    GenreAdapter.CategoryHolder.handleClick(GenreAdapter.this, CategoryHolder.this, view2);
                }
            });
            View view2 = this.binding.itemContainer;
            GenreAdapter genreAdapter = GenreAdapter.this;
            view2.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public final boolean onLongClick(View view3) {
                    return GenreAdapter.CategoryHolder.handleLongClick(GenreAdapter.CategoryHolder.this, genreAdapter, view3);
                }
            });
        }

        // Used for payload 20. It calls onCategoryClick directly, without the parental control
        // dialog that handleClick shows for locked categories.
        public final void invokeCategoryClick(int position) {
            Function1<CategoryModel, Unit> categoryClick = GenreAdapter.this.getOnCategoryClick();
            Object obj = GenreAdapter.this.getCurrentList().get(position);
            Intrinsics.checkNotNullExpressionValue(obj, "get(...)");
            categoryClick.invoke((CategoryModel) obj);
        }

        // Used for payload 30.
        public final void requestButtonFocus() {
            this.binding.itemContainer.requestFocus();
        }
    }
}
