/*
 * Helpers for putting a fragment into a container through a transaction and for installing a
 * fragment factory on an activity's support fragment manager. Both replace helpers check the
 * receiver, replace the container's content with the class `Fragment.class`, and return the
 * transaction for chaining. The `$default` variants read a bit mask to treat some arguments as
 * omitted. `setFragmentFactory` either resolves a `FragmentFactory` from the activity's Koin
 * container or wraps a given `KoinFragmentFactory` in `FragmentFactoryAdapter`.
 */
package io.nn.neun;

import android.os.Bundle;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentFactory;
import androidx.fragment.app.FragmentTransaction;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.SourceDebugExtension;
import org.koin.android.ext.android.ComponentCallbackExtKt;
import org.koin.androidx.fragment.android.KoinFragmentFactory;

@SourceDebugExtension({"SMAP\nActivityExt.kt\nKotlin\n*S Kotlin\n*F\n+ 1 ActivityExt.kt\norg/koin/androidx/fragment/android/ActivityExtKt\n+ 2 ComponentCallbackExt.kt\norg/koin/android/ext/android/ComponentCallbackExtKt\n+ 3 Scope.kt\norg/koin/core/scope/Scope\n*L\n1#1,50:1\n52#2,5:51\n136#3:56\n*S KotlinDebug\n*F\n+ 1 ActivityExt.kt\norg/koin/androidx/fragment/android/ActivityExtKt\n*L\n31#1:51,5\n31#1:56\n*E\n"})
public final class ActivityExtKt {
    public static FragmentTransaction replaceFragment$default(FragmentTransaction transaction, int containerViewId, Bundle bundle, String tag, int mask, Object handler) {
        Bundle args;
        String tag2;
        // Bit 2 of the mask marks the bundle as omitted and bit 4 the tag. For example, mask 6
        // sends both as null, while mask 4 keeps the bundle and drops only the tag.
        if ((mask & 2) != 0) {
            args = null;
        } else {
            args = bundle;
        }
        if ((mask & 4) != 0) {
            tag2 = null;
        } else {
            tag2 = tag;
        }
        Intrinsics.checkNotNullParameter(transaction, "<this>");
        Intrinsics.reifiedOperationMarker(4, "F");
        // This repeats the replace itself rather than calling `replaceFragment`. `replace` returns
        // the same transaction, which is what the caller chains on.
        FragmentTransaction replaced = transaction.replace(containerViewId, Fragment.class, args, tag2);
        Intrinsics.checkNotNullExpressionValue(replaced, "replace(containerViewId, F::class.java, args, tag)");
        return replaced;
    }

    public static final <F extends Fragment> FragmentTransaction replaceFragment(FragmentTransaction transaction, @IdRes int containerViewId, Bundle bundle, String tag) {
        Intrinsics.checkNotNullParameter(transaction, "<this>");
        Intrinsics.reifiedOperationMarker(4, "F");
        FragmentTransaction replaced = transaction.replace(containerViewId, Fragment.class, bundle, tag);
        Intrinsics.checkNotNullExpressionValue(replaced, "replace(containerViewId, F::class.java, args, tag)");
        return replaced;
    }

    public static void setFragmentFactory$default(FragmentActivity activity, KoinFragmentFactory koinFragmentFactory, int mask, Object handler) {
        // Bit 1 marks the factory as omitted. The resulting null sends `setFragmentFactory` down
        // the Koin lookup path.
        if ((mask & 1) != 0) {
            koinFragmentFactory = null;
        }
        setFragmentFactory(activity, koinFragmentFactory);
    }

    public static final void setFragmentFactory(@NonNull FragmentActivity activity, @Nullable KoinFragmentFactory fragmentFactory) {
        Intrinsics.checkNotNullParameter(activity, "<this>");
        // With no factory given, a `FragmentFactory` is fetched from Koin with no qualifier and no
        // parameters, and installed as is.
        if (fragmentFactory == null) {
            activity.getSupportFragmentManager().setFragmentFactory((FragmentFactory) ComponentCallbackExtKt.getKoin(activity).get(Reflection.getOrCreateKotlinClass(FragmentFactory.class), null, null));
            return;
        }
        // A given Koin factory is wrapped before installing, because the fragment manager takes a
        // `FragmentFactory`. As with any fragment manager factory, it only affects fragments
        // instantiated after this call.
        FragmentFactory mDFragmentFactory = new FragmentFactoryAdapter(fragmentFactory);
        activity.getSupportFragmentManager().setFragmentFactory(mDFragmentFactory);
    }
}
