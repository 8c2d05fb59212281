/*
 * A Kotlin no-argument lambda that, when invoked, passes one fixed category to the adapter's
 * onCategoryClick callback. GenreAdapter hands it to ParentalControlDialog.Builder.setOnVerified
 * for categories with parental control on.
 */
package io.nn.neun;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.dorvobex.purplesdk.sdkmodels.entity_models.CategoryModel;

public final class CategoryClickAction extends Lambda implements Function0 {
    final GenreAdapter adapter;
    final CategoryModel category;

    public CategoryClickAction(GenreAdapter genreAdapter, CategoryModel categoryModel) {
        // The argument 0 is the lambda's arity, matching Function0.
        super(0);
        this.adapter = genreAdapter;
        this.category = categoryModel;
    }

    @Override
    public Object invoke() {
        click();
        // Function0.invoke must return an Object, so the Kotlin Unit singleton is returned.
        return Unit.INSTANCE;
    }

    public final void click() {
        Function1<CategoryModel, Unit> categoryClick = this.adapter.getOnCategoryClick();
        CategoryModel categoryModel = this.category;
        Intrinsics.checkNotNullExpressionValue(categoryModel, "$category");
        categoryClick.invoke(categoryModel);
    }
}
