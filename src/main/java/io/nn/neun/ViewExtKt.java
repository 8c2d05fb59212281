package io.nn.neun;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.leanback.widget.HorizontalGridView;
import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.video.tv.player.R;
import com.video.tv.player.utils.MyApplication;

import java.io.File;
import java.util.List;

import coil.Coil;
import coil.ImageLoader;
import coil.decode.Decoder;
import coil.decode.SvgDecoder;
import coil.fetch.SourceResult;
import coil.request.CachePolicy;
import coil.request.ImageRequest;
import coil.request.Options;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.SourceDebugExtension;
import kotlin.text.StringsKt;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Extension helpers for views, lists and image loading. Each *Defaults method swaps in a default
 * for every argument whose bit is set in the mask, then delegates.
 */
@SourceDebugExtension({"SMAP\nViewExt.kt\nKotlin\n*S Kotlin\n*F\n+ 1 ViewExt.kt\ncom/video/tv/player/extensions/ViewExtKt\n+ 2 Extensions.kt\ncoil/-SingletonExtensions\n+ 3 View.kt\nandroidx/core/view/ViewKt\n+ 4 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,289:1\n54#2,3:290\n24#2:293\n59#2,6:294\n256#3,2:300\n1#4:302\n*S KotlinDebug\n*F\n+ 1 ViewExt.kt\ncom/video/tv/player/extensions/ViewExtKt\n*L\n82#1:290,3\n82#1:293\n82#1:294,6\n203#1:300,2\n*E\n"})
public final class ViewExtKt {
    // Mask bit 2 restores the placeholder R.drawable.empty and bit 4 restores error resource 0.
    // Mask 6 restores both; mask 0 keeps the caller's values.
    public static void loadImageDefaults(ImageView imageView, String str, int i, int i2, int i3, Object obj) {
        if ((i3 & 2) != 0) {
            i = R.drawable.empty;
        }
        if ((i3 & 4) != 0) {
            i2 = 0;
        }
        loadImage(imageView, str, i, i2);
    }


    // Mask bit 4 sets the delay to 500 ms. The position and payload are always taken as given.
    public static void notifyItemChangedDelayedDefaults(RecyclerView.Adapter adapter, int i, int i2, long j, int i3, Object obj) {
        if ((i3 & 4) != 0) {
            j = 500;
        }
        notifyItemChangedDelayed(adapter, i, i2, j);
    }


    // Bits 1, 2 and 4 null the up, down and left handlers. A null handler lets that key pass
    // unconsumed.
    public static void setKeyHandlersDefaults(View view, Function0 function0, Function0 function02, Function0 function03, int i, Object obj) {
        setKeyHandlers(view, (i & 1) != 0 ? null : function0, (i & 2) != 0 ? null : function02, (i & 4) != 0 ? null : function03);
    }


    // Mask bit 2 sets the row count to 1. The row count only matters when z4 is false.
    public static void setHorizontalGridDefaults(HorizontalGridView horizontalGridView, boolean z4, int i, int i2, Object obj) {
        if ((i2 & 2) != 0) {
            i = 1;
        }
        setHorizontalGrid(horizontalGridView, z4, i);
    }


    // Mask bit 1 sets the column count to 1.
    public static void setVerticalGridDefaults(VerticalGridView verticalGridView, int i, int i2, Object obj) {
        if ((i2 & 1) != 0) {
            i = 1;
        }
        setVerticalGrid(verticalGridView, i);
    }


    // Mask bit 1 sets the span count to 1, which selects a plain vertical list.
    public static void setColumnLayoutDefaults(RecyclerView recyclerView, int i, int i2, Object obj) {
        if ((i2 & 1) != 0) {
            i = 1;
        }
        setColumnLayout(recyclerView, i);
    }


    // Mask bit 4 sets the corner radius to 1.
    public static void loadDrawableDefaults(ImageView imageView, Drawable drawable, Drawable drawable2, int i, int i2, Object obj) {
        if ((i2 & 4) != 0) {
            i = 1;
        }
        loadDrawable(imageView, drawable, drawable2, i);
    }


    // Bits 2, 4 and 8 restore placeholder R.drawable.empty, error resource 0 and corner radius 1.
    public static void loadFileDefaults(ImageView imageView, File file, int i, int i2, int i3, int i4, Object obj) {
        if ((i4 & 2) != 0) {
            i = R.drawable.empty;
        }
        if ((i4 & 4) != 0) {
            i2 = 0;
        }
        if ((i4 & 8) != 0) {
            i3 = 1;
        }
        loadFile(imageView, file, i, i2, i3);
    }


    // Mask bit 2 sets the error resource to 0.
    public static void loadResIdDefaults(ImageView imageView, Integer num, int i, int i2, Object obj) {
        if ((i2 & 2) != 0) {
            i = 0;
        }
        loadResId(imageView, num, i);
    }


    // Bit 2 sets the error drawable to null and bit 4 sets the corner radius to 1.
    public static void loadResIdWithPlaceholderDefaults(ImageView imageView, Integer num, Drawable drawable, int i, int i2, Object obj) {
        if ((i2 & 2) != 0) {
            drawable = null;
        }
        if ((i2 & 4) != 0) {
            i = 1;
        }
        loadResIdWithPlaceholder(imageView, num, drawable, i);
    }


    public static void loadImageSimpleDefaults(ImageView imageView, String str, int i, int i2, Object obj) {
        if ((i2 & 2) != 0) {
            i = 0;
        }
        loadImageSimple(imageView, str, i);
    }


    // Same defaults as loadImage: bit 2 restores placeholder R.drawable.empty and bit 4 restores
    // error 0.
    public static void loadCachedImageDefaults(ImageView imageView, String str, int i, int i2, int i3, Object obj) {
        if ((i3 & 2) != 0) {
            i = R.drawable.empty;
        }
        if ((i3 & 4) != 0) {
            i2 = 0;
        }
        loadCachedImage(imageView, str, i, i2);
    }


    public static void loadImageIfAliveDefaults(ImageView imageView, String str, int i, int i2, int i3, Object obj) {
        if ((i3 & 2) != 0) {
            i = R.drawable.empty;
        }
        if ((i3 & 4) != 0) {
            i2 = 0;
        }
        loadImageIfAlive(imageView, str, i, i2);
    }


    public static void loadImageWithErrorDefaults(ImageView imageView, String str, String str2, int i, Object obj) {
        if ((i & 2) != 0) {
            str2 = "";
        }
        loadImageWithError(imageView, str, str2);
    }


    // Bits 2, 4 and 8 restore placeholder R.drawable.empty, error 0 and radius 1.
    public static void loadRoundedImageDefaults(ImageView imageView, String str, int i, int i2, int i3, int i4, Object obj) {
        if ((i4 & 2) != 0) {
            i = R.drawable.empty;
        }
        if ((i4 & 4) != 0) {
            i2 = 0;
        }
        if ((i4 & 8) != 0) {
            i3 = 1;
        }
        loadRoundedImage(imageView, str, i, i2, i3);
    }


    public static void loadThumbnailDefaults(ImageView imageView, String str, int i, int i2, int i3, int i4, Object obj) {
        if ((i4 & 2) != 0) {
            i = R.drawable.empty;
        }
        if ((i4 & 4) != 0) {
            i2 = 0;
        }
        if ((i4 & 8) != 0) {
            i3 = 1;
        }
        loadThumbnail(imageView, str, i, i2, i3);
    }


    // Paths ending in .svg, in any letter case, go through Coil with an SVG decoder. Anything
    // else, null included, goes to Glide. In both paths i is the placeholder and i2 the error
    // resource.
    public static final void loadImage(@NotNull ImageView imageView, @Nullable String str, int i, int i2) {
        Intrinsics.checkNotNullParameter(imageView, "<this>");
        try {
            boolean z4 = true;
            if (str == null || !StringsKt.endsWith(str, ".svg", true)) {
                z4 = false;
            }
            if (z4) {
                ImageLoader imageLoader = Coil.imageLoader(imageView.getContext());
                ImageRequest.Builder requestBuilder = new ImageRequest.Builder(imageView.getContext()).data(str).target(imageView).decoderFactory((result, options, loader) -> ViewExtKt.buildSvgResult(result, options, loader)).memoryCachePolicy(CachePolicy.DISABLED).diskCachePolicy(CachePolicy.DISABLED);
                requestBuilder.placeholder(i);
                requestBuilder.error(i2);
                imageLoader.enqueue(requestBuilder.build());
                // Returning here keeps the Glide load below from targeting the same view as well.
                return;
            }
            ((RequestBuilder) ((RequestBuilder) Glide.with(imageView.getContext()).load(str).placeholder(i)).error(i2)).into(imageView);
        } catch (Exception e4) {
            // Exceptions thrown while building or starting a request are swallowed. A load that
            // fails later shows the error resource instead.
            e4.getLocalizedMessage();
        }
    }

    // Decoder factory for the SVG path. It decodes the fetched source using the request's options.
    public static final Decoder buildSvgResult(SourceResult result, Options options, ImageLoader _imageLoader) {
        Intrinsics.checkNotNullParameter(result, "result");
        Intrinsics.checkNotNullParameter(options, "options");
        Intrinsics.checkNotNullParameter(_imageLoader, "<anonymous parameter 2>");
        return new SvgDecoder(result.getSource(), options);
    }

    // Posts to the main looper, so callers on any thread are fine. Position i is captured now and
    // used as is after j ms, so it must still be valid then. A null adapter is only checked when
    // the post runs.
    public static final void notifyItemChangedDelayed(@Nullable final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter, final int i, final int i2, final long j) {
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(() -> ViewExtKt.notifyItemChanged(adapter, i, i2), j);
    }

    public static final void notifyItemChanged(RecyclerView.Adapter adapter, int i, int i2) {
        if (adapter != null) {
            // i2 travels as a payload, so the adapter sees it in the payload list of
            // onBindViewHolder.
            adapter.notifyItemChanged(i, Integer.valueOf(i2));
        }
    }

    // Replaces any key listener already on the view. Each handler returns whether it consumed the
    // key.
    public static final void setKeyHandlers(@NotNull View view, @Nullable final Function0<Boolean> function0, @Nullable final Function0<Boolean> function02, @Nullable final Function0<Boolean> function03) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        view.setOnKeyListener((v, keyCode, event) -> (ViewExtKt.handleKeyEvent(function0, function02, function03, v, keyCode, event)));
    }

    // Key codes 19, 20 and 21 are D-pad up, down and left
    public static final boolean handleKeyEvent(Function0 function0, Function0 function02, Function0 function03, View view, int keyCode, KeyEvent event) {
        boolean booleanValue = false;
        // Action 0 is ACTION_DOWN, so only presses reach the handlers. Without this check, each
        // press would fire a handler a second time on release.
        if (event.getAction() == 0) {
            if (keyCode == 19) {
                return function0 != null ? ((Boolean) function0.invoke()).booleanValue() : booleanValue;
            }
            if (keyCode == 20) {
                return function02 != null ? ((Boolean) function02.invoke()).booleanValue() : booleanValue;
            }
            // Every other key, D-pad right included, is left unconsumed.
            if (keyCode != 21) {
                return booleanValue;
            }
            return function03 != null ? ((Boolean) function03.invoke()).booleanValue() : booleanValue;
        }
        return booleanValue;
    }

    // Returns the grid to low-edge window alignment (mode 1) with zero offsets, which undoes any
    // custom focus position.
    public static final void resetWindowAlignment(@NotNull VerticalGridView verticalGridView) {
        Intrinsics.checkNotNullParameter(verticalGridView, "<this>");
        verticalGridView.setWindowAlignment(1);
        verticalGridView.setWindowAlignmentOffset(0);
        verticalGridView.setWindowAlignmentOffsetPercent(0.0f);
        verticalGridView.setItemAlignmentOffsetPercent(0.0f);
    }

    // i is the height percentage and i5 the width percentage of the display. Example: on 1920x1080
    // with i=50 and i5=80, the window becomes 1536 wide and 540 high. Casting drops fractional
    // pixels.
    public static final void setDialogSizePercent(@NotNull DialogFragment dialogFragment, int i, int i5) {
        Intrinsics.checkNotNullParameter(dialogFragment, "<this>");
        float f5 = 100.0f;
        // System resources report the whole display's size, not the current window's.
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        Rect rect = new Rect(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels);
        float height = rect.height() * (i / f5);
        float width = rect.width() * (i5 / f5);
        Dialog dialog = dialogFragment.getDialog();
        Window window = dialog != null ? dialog.getWindow() : null;
        // If the dialog or its window does not exist yet, nothing is resized, so call this after
        // the dialog has been created.
        if (window != null) {
            window.setLayout((int) width, (int) height);
        }
    }

    // Orientation 0 is horizontal; false keeps items in normal, not reversed, order.
    public static final void setHorizontalLayout(@NotNull RecyclerView recyclerView) {
        Intrinsics.checkNotNullParameter(recyclerView, "<this>");
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), 0, false));
    }

    // When z4 is true the grid gets a plain horizontal LinearLayoutManager and i is ignored.
    // Otherwise i sets the row count.
    public static final void setHorizontalGrid(@NotNull HorizontalGridView horizontalGridView, boolean z4, int i) {
        Intrinsics.checkNotNullParameter(horizontalGridView, "<this>");
        if (z4) {
            horizontalGridView.setLayoutManager(new LinearLayoutManager(horizontalGridView.getContext(), 0, false));
        } else {
            horizontalGridView.setNumRows(i);
        }
    }

    public static final void setVerticalGrid(@NotNull VerticalGridView verticalGridView, int i) {
        Intrinsics.checkNotNullParameter(verticalGridView, "<this>");
        // A stored device type of "MOBILE" swaps in standard layout managers. Any other value, or
        // none, keeps the leanback grid and sets its column count.
        if (Intrinsics.areEqual(AppDeviceHolder.INSTANCE.getString(PrefKeys.KEY_DEVICE_TYPE, null), "MOBILE")) {
            if (i == 1) {
                verticalGridView.setLayoutManager(new LinearLayoutManager(verticalGridView.getContext(), 1, false));
                return;
            } else {
                verticalGridView.setLayoutManager(new GridLayoutManager(verticalGridView.getContext(), i, 1, false));
                return;
            }
        }
        verticalGridView.setNumColumns(i);
    }

    public static final void setColumnLayout(@NotNull RecyclerView recyclerView, int i) {
        Intrinsics.checkNotNullParameter(recyclerView, "<this>");
        // A count of 1 gives a vertical list; any other value becomes the span count. Values below
        // 1 make GridLayoutManager throw IllegalArgumentException.
        if (i == 1) {
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), 1, false));
        } else {
            recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), i, 1, false));
        }
    }

    public static final void hideIfEmpty(@NotNull TextView textView) {
        Intrinsics.checkNotNullParameter(textView, "<this>");
        CharSequence text = textView.getText();
        Intrinsics.checkNotNullExpressionValue(text, "getText(...)");
        // The text is trimmed first, so whitespace-only text is hidden too. 8 is GONE, so the
        // hidden view takes no space; 0 is VISIBLE.
        textView.setVisibility(!StringEmptyCheck.isEmpty(StringsKt.trim(text).toString()) ? 0 : 8);
    }

    public static final void setBackgroundRes(@NotNull View view, int i) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        view.setBackground(ContextCompat.getDrawable(view.getContext(), i));
    }

    // Center-crop runs before rounding, so the corners, of radius i pixels, land on the visible
    // bounds. drawable2 is shown if the load fails.
    public static final void loadDrawable(@NotNull ImageView imageView, @Nullable Drawable drawable, @Nullable Drawable drawable2, int i) {
        Intrinsics.checkNotNullParameter(imageView, "<this>");
        ((RequestBuilder) ((RequestBuilder) Glide.with(imageView.getContext()).load(drawable).error(drawable2)).transform(new MultiTransformation(new CenterCrop(), new RoundedCorners(i)))).into(imageView);
    }

    // i is the placeholder, i2 the error resource and i5 the corner radius.
    public static final void loadFile(@NotNull ImageView imageView, @Nullable File file, int i, int i2, int i5) {
        Intrinsics.checkNotNullParameter(imageView, "<this>");
        ((RequestBuilder) ((RequestBuilder) Glide.with(imageView.getContext()).load(file).transform(new MultiTransformation(new CenterCrop(), new RoundedCorners(i5))).placeholder(i)).error(i2)).into(imageView);
    }

    public static final void loadResId(@NotNull ImageView imageView, @Nullable Integer num, int i) {
        Intrinsics.checkNotNullParameter(imageView, "<this>");
        ((RequestBuilder) Glide.with(imageView.getContext()).load(num).error(i)).into(imageView);
    }

    public static final void loadResIdWithPlaceholder(@NotNull ImageView imageView, @Nullable Integer num, @Nullable Drawable drawable, int i) {
        Intrinsics.checkNotNullParameter(imageView, "<this>");
        ((RequestBuilder) ((RequestBuilder) Glide.with(imageView.getContext()).load(num).error(drawable)).transform(new MultiTransformation(new CenterCrop(), new RoundedCorners(i)))).into(imageView);
    }

    public static final void loadImageIfAlive(@NotNull final ImageView imageView, @Nullable String str, int i, int i2) {
        Activity activity;
        Intrinsics.checkNotNullParameter(imageView, "<this>");
        Context context = imageView.getContext();
        // Only a direct Activity context passes. A wrapped context, such as a theme wrapper, skips
        // the load.
        if (context instanceof Activity) {
            activity = (Activity) context;
        } else {
            activity = null;
        }
        // Glide throws when asked to load for a destroyed activity, and a detached view has
        // nothing on screen to update. Both cases return without loading.
        if (activity == null || activity.isDestroyed() || !imageView.isAttachedToWindow()) {
            return;
        }
        ((RequestBuilder) ((RequestBuilder) Glide.with(imageView.getContext()).load(str).placeholder(i)).error(i2)).listener(new RequestListener<Drawable>() {
            // Both listener methods return false, so Glide still puts the placeholder, error or
            // result into the view.
            @Override
            public boolean onLoadFailed(@Nullable GlideException glideException, @Nullable Object obj, @NotNull Target<Drawable> target, boolean z) {
                Intrinsics.checkNotNullParameter(target, "target");
                List causes = glideException != null ? glideException.getCauses() : null;
                new StringBuilder().append("===").append(causes);
                return false;
            }

            @Override
            public boolean onResourceReady(@NotNull Drawable resource, @NotNull Object obj, @Nullable Target<Drawable> target, @NotNull DataSource dataSource, boolean z) {
                Intrinsics.checkNotNullParameter(resource, "resource");
                Intrinsics.checkNotNullParameter(obj, "model");
                Intrinsics.checkNotNullParameter(dataSource, "dataSource");
                return false;
            }
        }).into(imageView);
    }

    public static final void loadRoundedImage(@NotNull ImageView imageView, @Nullable String str, int i, int i2, int i5) {
        Intrinsics.checkNotNullParameter(imageView, "<this>");
        ((RequestBuilder) ((RequestBuilder) Glide.with(imageView.getContext()).load(str).transform(new MultiTransformation(new CenterCrop(), new RoundedCorners(i5))).placeholder(i)).error(i2)).into(imageView);
    }

    public static final void loadImageWithCallback(@NotNull final ImageView imageView, @Nullable String str, @NotNull final Function0<Unit> function0) {
        Intrinsics.checkNotNullParameter(imageView, "<this>");
        Intrinsics.checkNotNullParameter(function0, "onCallback");
        Glide.with(imageView.getContext()).load(str).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException glideException, @Nullable Object obj, @NotNull Target<Drawable> target, boolean z) {
                Intrinsics.checkNotNullParameter(target, "target");
                // The callback runs before the view is hidden. 8 is GONE, so a failed image takes
                // no space.
                function0.invoke();
                imageView.setVisibility(8);
                return false;
            }

            @Override
            public boolean onResourceReady(@NotNull Drawable resource, @NotNull Object obj, @Nullable Target<Drawable> target, @NotNull DataSource dataSource, boolean z) {
                Intrinsics.checkNotNullParameter(resource, "resource");
                Intrinsics.checkNotNullParameter(obj, "model");
                Intrinsics.checkNotNullParameter(dataSource, "dataSource");
                return false;
            }
        }).into(imageView);
    }

    // str2 is a second image source, loaded when str fails.
    public static final void loadImageWithError(@NotNull ImageView imageView, @NotNull String str, @NotNull String str2) {
        Intrinsics.checkNotNullParameter(imageView, "<this>");
        Intrinsics.checkNotNullParameter(str, "icon");
        Intrinsics.checkNotNullParameter(str2, "error");
        Glide.with(imageView.getContext()).load(str).error(str2).into(imageView);
    }

    // Loads through the application's shared Picasso. NO_CACHE skips the memory-cache lookup, so
    // every call fetches again.
    public static final void loadCachedImage(@NotNull ImageView imageView, @Nullable String str, int i, int i2) {
        Intrinsics.checkNotNullParameter(imageView, "<this>");
        MyApplication.Companion companion = MyApplication.Companion;
        companion.initPicasso();
        // A null or empty path loads error resource i2 directly, with no placeholder, or clears the
        // view when i2 is 0. If the
        // instance or any builder step is null, the method ends without loading.
        if (StringEmptyCheck.isEmpty(str)) {
            Picasso picasso = companion.getPicasso();
            if (picasso != null) {
                RequestCreator loadResource = i2 != 0 ? picasso.load(i2) : picasso.load((String) null);
                if (loadResource != null) {
                    RequestCreator memoryPolicy = loadResource.memoryPolicy(MemoryPolicy.NO_CACHE);
                    if (memoryPolicy != null) {
                        memoryPolicy.into(imageView);
                        return;
                    }
                    return;
                }
                return;
            }
            return;
        }
        Picasso picasso2 = companion.getPicasso();
        if (picasso2 != null) {
            RequestCreator load = picasso2.load(str);
            if (load != null) {
                RequestCreator placeholder = load.placeholder(i);
                if (placeholder != null) {
                    RequestCreator error = i2 != 0 ? placeholder.error(i2) : placeholder;
                    if (error != null) {
                        RequestCreator memoryPolicy2 = error.memoryPolicy(MemoryPolicy.NO_CACHE);
                        if (memoryPolicy2 != null) {
                            memoryPolicy2.into(imageView);
                        }
                    }
                }
            }
        }
    }

    // Uses Picasso.get() and always decodes at 100x140 pixels, whatever the view size.
    public static final void loadThumbnail(@NotNull ImageView imageView, @Nullable String str, int i, int i2, int i5) {
        Intrinsics.checkNotNullParameter(imageView, "<this>");
        RequestCreator request = Picasso.get().load(str).resize(100, 140).placeholder(i);
        if (i2 != 0) {
            request = request.error(i2);
        }
        request.into(imageView);
    }

    public static final void loadPosterImage(@NotNull ImageView imageView, @Nullable String str, int i, int i2) {
        Intrinsics.checkNotNullParameter(imageView, "<this>");
        new StringBuilder().append("loadPosterImage: ").append(str);
        ((RequestBuilder) ((RequestBuilder) Glide.with(imageView.getContext()).load(str).diskCacheStrategy(DiskCacheStrategy.DATA)).transform(new MultiTransformation(new CenterCrop(), new RoundedCorners(i2)))).error(Glide.with(imageView.getContext()).load(Integer.valueOf(i)).transform(new MultiTransformation(new CenterCrop(), new RoundedCorners(i2)))).into(imageView);
    }

    public static final void loadImageSimple(@NotNull ImageView imageView, @Nullable String str, int i) {
        Intrinsics.checkNotNullParameter(imageView, "<this>");
        ((RequestBuilder) ((RequestBuilder) Glide.with(imageView.getContext()).load(str).error(i)).dontAnimate()).into(imageView);
    }
}
