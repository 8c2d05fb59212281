/*
 * Serves as the callback the parental dialog runs after verification: it carries the adapter and
 * the tapped category and passes that category to the adapter's click callback, giving the same
 * result as clicking an unlocked row.
 */
package io.nn.neun;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.dorvobex.purplesdk.sdkmodels.entity_models.CategoryModel;

public final class ParentalClickAction extends Lambda implements Function0 {
    final CategoryAdapter adapter;
    final CategoryModel category;

    public ParentalClickAction(CategoryAdapter $adapter, CategoryModel category) {
        // Arity 0 matches Function0, since the callback takes no arguments.
        super(0);
        adapter = $adapter;
        this.category = category;
    }

    @Override
    public Object invoke() {
        invokeClick();
        return Unit.INSTANCE;
    }

    public final void invokeClick() {
        Function1 onCategoryClick = (Function1) adapter.getOnCategoryClick();
        CategoryModel model = category;
        Intrinsics.checkNotNullExpressionValue(model, "$category");
        onCategoryClick.invoke(model);
    }
}
