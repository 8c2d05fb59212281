/*
 * Extension helpers for Android views. They load images into an ImageView through Glide, Picasso
 * or Coil, set up RecyclerView and leanback grid layouts, post delayed adapter notifications,
 * handle D-pad keys, and set dialog size and text visibility. Each method ending in Defaults takes
 * a bit mask whose set bits replace arguments with defaults, then calls the matching plain method.
 * Bit 1 stands for the argument right after the first parameter, bit 2 for the next, then 4 and 8.
 * The trailing Object is ignored. Image requests are handed to the libraries, which complete them
 * later, off the caller's stack.
 */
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

@SourceDebugExtension({"SMAP\nViewExt.kt\nKotlin\n*S Kotlin\n*F\n+ 1 ViewExt.kt\ncom/video/tv/player/extensions/ViewExtKt\n+ 2 Extensions.kt\ncoil/-SingletonExtensions\n+ 3 View.kt\nandroidx/core/view/ViewKt\n+ 4 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,289:1\n54#2,3:290\n24#2:293\n59#2,6:294\n256#3,2:300\n1#4:302\n*S KotlinDebug\n*F\n+ 1 ViewExt.kt\ncom/video/tv/player/extensions/ViewExtKt\n*L\n82#1:290,3\n82#1:293\n82#1:294,6\n203#1:300,2\n*E\n"})
public final class ViewExtKt {
    // An unset placeholder becomes R.drawable.empty and an unset error resource becomes 0. With
    // mask 6, for example, both are replaced and only url comes from the caller.
    public static void loadImageDefaults(ImageView imageView, String url, int placeholderRes, int errorRes, int mask, Object unused) {
        if ((mask & 2) != 0) {
            placeholderRes = R.drawable.empty;
        }
        if ((mask & 4) != 0) {
            errorRes = 0;
        }
        loadImage(imageView, url, placeholderRes, errorRes);
    }


    // Only bit 4 has a default, a 500 ms delay. position and payload are always passed as given.
    public static void notifyItemChangedDelayedDefaults(RecyclerView.Adapter adapter, int position, int payload, long delayMillis, int mask, Object unused) {
        if ((mask & 4) != 0) {
            delayMillis = 500;
        }
        notifyItemChangedDelayed(adapter, position, payload, delayMillis);
    }


    // Each set bit drops the matching handler to null, which handleKeyEvent answers with false for
    // that key. Mask 5, for example, keeps only onDown.
    public static void setKeyHandlersDefaults(View view, Function0 onUp, Function0 onDown, Function0 onLeft, int mask, Object unused) {
        setKeyHandlers(view, (mask & 1) != 0 ? null : onUp, (mask & 2) != 0 ? null : onDown, (mask & 4) != 0 ? null : onLeft);
    }


    // Mask bit 2 sets the row count to 1. The row count only matters when useLinearLayout is
    // false.
    public static void setHorizontalGridDefaults(HorizontalGridView horizontalGridView, boolean useLinearLayout, int rowCount, int mask, Object unused) {
        if ((mask & 2) != 0) {
            rowCount = 1;
        }
        setHorizontalGrid(horizontalGridView, useLinearLayout, rowCount);
    }


    // Bit 1 gives a single column, which on the mobile path of setVerticalGrid means a
    // LinearLayoutManager.
    public static void setVerticalGridDefaults(VerticalGridView verticalGridView, int columnCount, int mask, Object unused) {
        if ((mask & 1) != 0) {
            columnCount = 1;
        }
        setVerticalGrid(verticalGridView, columnCount);
    }


    // Bit 1 gives span count 1, so setColumnLayout picks a vertical LinearLayoutManager instead of
    // a grid.
    public static void setColumnLayoutDefaults(RecyclerView recyclerView, int spanCount, int mask, Object unused) {
        if ((mask & 1) != 0) {
            spanCount = 1;
        }
        setColumnLayout(recyclerView, spanCount);
    }


    // Bit 4 sets the corner radius to 1 pixel. drawable and errorDrawable have no defaults here.
    public static void loadDrawableDefaults(ImageView imageView, Drawable drawable, Drawable errorDrawable, int radius, int mask, Object unused) {
        if ((mask & 4) != 0) {
            radius = 1;
        }
        loadDrawable(imageView, drawable, errorDrawable, radius);
    }


    // Bits 2, 4 and 8 set placeholder, error resource and radius to R.drawable.empty, 0 and 1.
    // Mask 14 replaces all three and keeps only file.
    public static void loadFileDefaults(ImageView imageView, File file, int placeholderRes, int errorRes, int radius, int mask, Object unused) {
        if ((mask & 2) != 0) {
            placeholderRes = R.drawable.empty;
        }
        if ((mask & 4) != 0) {
            errorRes = 0;
        }
        if ((mask & 8) != 0) {
            radius = 1;
        }
        loadFile(imageView, file, placeholderRes, errorRes, radius);
    }


    // Bit 2 sets the error resource to 0. resId is passed through as given, null included.
    public static void loadResIdDefaults(ImageView imageView, Integer resId, int errorRes, int mask, Object unused) {
        if ((mask & 2) != 0) {
            errorRes = 0;
        }
        loadResId(imageView, resId, errorRes);
    }


    // Bit 2 clears errorDrawable to null and bit 4 sets the radius to 1.
    public static void loadResIdWithPlaceholderDefaults(ImageView imageView, Integer resId, Drawable errorDrawable, int radius, int mask, Object unused) {
        if ((mask & 2) != 0) {
            errorDrawable = null;
        }
        if ((mask & 4) != 0) {
            radius = 1;
        }
        loadResIdWithPlaceholder(imageView, resId, errorDrawable, radius);
    }


    // Bit 2 sets errorRes to 0 before the Glide load.
    public static void loadImageSimpleDefaults(ImageView imageView, String url, int errorRes, int mask, Object unused) {
        if ((mask & 2) != 0) {
            errorRes = 0;
        }
        loadImageSimple(imageView, url, errorRes);
    }


    // Same bits and defaults as loadImageDefaults, forwarded to the Picasso-based loadCachedImage,
    // where an error resource of 0 means no error image is set.
    public static void loadCachedImageDefaults(ImageView imageView, String url, int placeholderRes, int errorRes, int mask, Object unused) {
        if ((mask & 2) != 0) {
            placeholderRes = R.drawable.empty;
        }
        if ((mask & 4) != 0) {
            errorRes = 0;
        }
        loadCachedImage(imageView, url, placeholderRes, errorRes);
    }


    // Same defaults as loadImageDefaults. The load can still be skipped by the activity and
    // attachment checks in loadImageIfAlive.
    public static void loadImageIfAliveDefaults(ImageView imageView, String url, int placeholderRes, int errorRes, int mask, Object unused) {
        if ((mask & 2) != 0) {
            placeholderRes = R.drawable.empty;
        }
        if ((mask & 4) != 0) {
            errorRes = 0;
        }
        loadImageIfAlive(imageView, url, placeholderRes, errorRes);
    }


    // Bit 2 replaces the fallback source with an empty string, which still passes the non-null
    // check in loadImageWithError.
    public static void loadImageWithErrorDefaults(ImageView imageView, String icon, String error, int mask, Object unused) {
        if ((mask & 2) != 0) {
            error = "";
        }
        loadImageWithError(imageView, icon, error);
    }


    // Bits 2, 4 and 8 set placeholder, error resource and radius to the same defaults as
    // loadFileDefaults.
    public static void loadRoundedImageDefaults(ImageView imageView, String url, int placeholderRes, int errorRes, int radius, int mask, Object unused) {
        if ((mask & 2) != 0) {
            placeholderRes = R.drawable.empty;
        }
        if ((mask & 4) != 0) {
            errorRes = 0;
        }
        if ((mask & 8) != 0) {
            radius = 1;
        }
        loadRoundedImage(imageView, url, placeholderRes, errorRes, radius);
    }


    // Same three defaults as loadRoundedImageDefaults, forwarded to the Picasso-based
    // loadThumbnail.
    public static void loadThumbnailDefaults(ImageView imageView, String url, int placeholderRes, int errorRes, int radius, int mask, Object unused) {
        if ((mask & 2) != 0) {
            placeholderRes = R.drawable.empty;
        }
        if ((mask & 4) != 0) {
            errorRes = 0;
        }
        if ((mask & 8) != 0) {
            radius = 1;
        }
        loadThumbnail(imageView, url, placeholderRes, errorRes, radius);
    }


    // Paths ending in .svg, in any letter case, go through Coil with an SVG decoder. Anything
    // else, null included, goes to Glide. Both paths use placeholderRes and errorRes.
    public static final void loadImage(@NotNull ImageView imageView, @Nullable String url, int placeholderRes, int errorRes) {
        Intrinsics.checkNotNullParameter(imageView, "<this>");
        try {
            boolean isSvg = true;
            // The match ignores case, so "a.SVG" counts as SVG. "a.svg?x=1" does not end with
            // .svg, so it goes to Glide.
            if (url == null || !StringsKt.endsWith(url, ".svg", true)) {
                isSvg = false;
            }
            if (isSvg) {
                ImageLoader imageLoader = Coil.imageLoader(imageView.getContext());
                // Both Coil caches are disabled, so each SVG is fetched and decoded anew on every
                // call. The decoder factory wraps each fetched source in an SvgDecoder.
                ImageRequest.Builder requestBuilder = new ImageRequest.Builder(imageView.getContext()).data(url).target(imageView).decoderFactory((result, options, loader) -> ViewExtKt.buildSvgResult(result, options, loader)).memoryCachePolicy(CachePolicy.DISABLED).diskCachePolicy(CachePolicy.DISABLED);
                requestBuilder.placeholder(placeholderRes);
                requestBuilder.error(errorRes);
                // Returning here keeps an SVG request from also being sent to Glide below.
                imageLoader.enqueue(requestBuilder.build());
                return;
            }
            ((RequestBuilder) ((RequestBuilder) Glide.with(imageView.getContext()).load(url).placeholder(placeholderRes)).error(errorRes)).into(imageView);
        } catch (Exception e) {
            // Exceptions thrown while building or starting a request are swallowed, and the view
            // keeps what it showed. Failures the libraries report later never reach this catch.
            e.getLocalizedMessage();
        }
    }

    // Serves as Coil's decoder factory for SVG requests. It pairs the fetched source with the
    // request options in a new SvgDecoder. The third parameter is only null-checked.
    public static final Decoder buildSvgResult(SourceResult result, Options options, ImageLoader _imageLoader) {
        Intrinsics.checkNotNullParameter(result, "result");
        Intrinsics.checkNotNullParameter(options, "options");
        Intrinsics.checkNotNullParameter(_imageLoader, "<anonymous parameter 2>");
        return new SvgDecoder(result.getSource(), options);
    }

    // Posts to the main looper, so callers on any thread are fine. The position is captured now and
    // used as is after delayMillis ms, so it must still be valid then. A null adapter is only
    // checked when the post runs.
    public static final void notifyItemChangedDelayed(@Nullable final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter, final int position, final int payload, final long delayMillis) {
        // The handler is neither stored nor returned, so callers have no way to cancel a queued
        // notification.
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(() -> ViewExtKt.notifyItemChanged(adapter, position, payload), delayMillis);
    }

    public static final void notifyItemChanged(RecyclerView.Adapter adapter, int position, int payload) {
        if (adapter != null) {
            // The adapter sees payload in the payload list of onBindViewHolder.
            adapter.notifyItemChanged(position, Integer.valueOf(payload));
        }
    }

    // Replaces any key listener already on the view, since a view holds only one. Every key event
    // is forwarded to handleKeyEvent with the three handlers captured now.
    public static final void setKeyHandlers(@NotNull View view, @Nullable final Function0<Boolean> onUp, @Nullable final Function0<Boolean> onDown, @Nullable final Function0<Boolean> onLeft) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        view.setOnKeyListener((v, keyCode, event) -> (ViewExtKt.handleKeyEvent(onUp, onDown, onLeft, v, keyCode, event)));
    }

    // The handlers take D-pad up, down and left
    public static final boolean handleKeyEvent(Function0 onUp, Function0 onDown, Function0 onLeft, View view, int keyCode, KeyEvent event) {
        // A handler's Boolean result is the listener's return value: true consumes the key, false
        // lets normal focus movement go on. A missing handler yields false.
        boolean booleanValue = false;
        // Only presses (ACTION_DOWN) reach the handlers. Without this check, each
        // press would fire a handler a second time on release.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                return onUp != null ? ((Boolean) onUp.invoke()).booleanValue() : booleanValue;
            }
            if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                return onDown != null ? ((Boolean) onDown.invoke()).booleanValue() : booleanValue;
            }
            // Right, center and every other key return false without calling a handler.
            if (keyCode != KeyEvent.KEYCODE_DPAD_LEFT) {
                return booleanValue;
            }
            return onLeft != null ? ((Boolean) onLeft.invoke()).booleanValue() : booleanValue;
        }
        return booleanValue;
    }

    // Returns the grid to low-edge window alignment with zero offsets, which undoes any
    // custom focus position.
    public static final void resetWindowAlignment(@NotNull VerticalGridView verticalGridView) {
        Intrinsics.checkNotNullParameter(verticalGridView, "<this>");
        verticalGridView.setWindowAlignment(VerticalGridView.WINDOW_ALIGN_LOW_EDGE);
        verticalGridView.setWindowAlignmentOffset(0);
        verticalGridView.setWindowAlignmentOffsetPercent(0.0f);
        verticalGridView.setItemAlignmentOffsetPercent(0.0f);
    }

    // Both percentages are of the display. Example: on 1920x1080 with heightPercent=50 and
    // widthPercent=80, the window becomes 1536 wide and 540 high. Casting drops fractional pixels.
    public static final void setDialogSizePercent(@NotNull DialogFragment dialogFragment, int heightPercent, int widthPercent) {
        Intrinsics.checkNotNullParameter(dialogFragment, "<this>");
        float f5 = 100.0f;
        // Sizes come from the display-wide system metrics, not from the dialog's own context or
        // window.
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        Rect rect = new Rect(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels);
        float height = rect.height() * (heightPercent / f5);
        float width = rect.width() * (widthPercent / f5);
        Dialog dialog = dialogFragment.getDialog();
        Window window = dialog != null ? dialog.getWindow() : null;
        // Before the dialog exists, or when it has no window, nothing is resized. Call this after
        // the dialog has been created.
        if (window != null) {
            window.setLayout((int) width, (int) height);
        }
    }

    // Orientation 0 is horizontal, and false keeps items in normal rather than reversed order.
    public static final void setHorizontalLayout(@NotNull RecyclerView recyclerView) {
        Intrinsics.checkNotNullParameter(recyclerView, "<this>");
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), 0, false));
    }

    // When useLinearLayout is true the grid gets a plain horizontal LinearLayoutManager and
    // rowCount is ignored.
    public static final void setHorizontalGrid(@NotNull HorizontalGridView horizontalGridView, boolean useLinearLayout, int rowCount) {
        Intrinsics.checkNotNullParameter(horizontalGridView, "<this>");
        if (useLinearLayout) {
            horizontalGridView.setLayoutManager(new LinearLayoutManager(horizontalGridView.getContext(), 0, false));
        } else {
            // setNumRows is the leanback grid's own row setting, and the grid's layout manager is
            // left as it is.
            horizontalGridView.setNumRows(rowCount);
        }
    }

    // When the string stored under KEY_DEVICE_TYPE equals "MOBILE", the grid gets a RecyclerView
    // layout manager: linear for one column, or a vertical GridLayoutManager otherwise. For
    // example, 3 gives a grid of 3 spans. Any other value, null included, uses leanback's
    // setNumColumns.
    public static final void setVerticalGrid(@NotNull VerticalGridView verticalGridView, int columnCount) {
        Intrinsics.checkNotNullParameter(verticalGridView, "<this>");
        if (Intrinsics.areEqual(AppDeviceHolder.INSTANCE.getString(PrefKeys.KEY_DEVICE_TYPE, null), "MOBILE")) {
            if (columnCount == 1) {
                verticalGridView.setLayoutManager(new LinearLayoutManager(verticalGridView.getContext(), 1, false));
                return;
            } else {
                verticalGridView.setLayoutManager(new GridLayoutManager(verticalGridView.getContext(), columnCount, 1, false));
                return;
            }
        }
        verticalGridView.setNumColumns(columnCount);
    }

    // Span count 1 gets a vertical LinearLayoutManager, and any other count a vertical
    // GridLayoutManager with that many spans. GridLayoutManager rejects counts below 1.
    public static final void setColumnLayout(@NotNull RecyclerView recyclerView, int spanCount) {
        Intrinsics.checkNotNullParameter(recyclerView, "<this>");
        if (spanCount == 1) {
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), 1, false));
        } else {
            recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), spanCount, 1, false));
        }
    }

    // Reads the text only once. Later text changes do not update visibility, so call this again
    // after each setText.
    public static final void hideIfEmpty(@NotNull TextView textView) {
        Intrinsics.checkNotNullParameter(textView, "<this>");
        CharSequence text = textView.getText();
        Intrinsics.checkNotNullExpressionValue(text, "getText(...)");
        // The text is trimmed first, so whitespace-only text is hidden too. GONE, so the
        // hidden view takes no space.
        textView.setVisibility(!StringEmptyCheck.isEmpty(StringsKt.trim(text).toString()) ? View.VISIBLE : View.GONE);
    }

    // The drawable is resolved against the view's own context, so theme attributes inside it
    // follow that context.
    public static final void setBackgroundRes(@NotNull View view, int backgroundRes) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        view.setBackground(ContextCompat.getDrawable(view.getContext(), backgroundRes));
    }

    // Center-crop runs before rounding, so the rounded corners (radius in pixels) land on the
    // visible bounds. errorDrawable is shown if the load fails.
    public static final void loadDrawable(@NotNull ImageView imageView, @Nullable Drawable drawable, @Nullable Drawable errorDrawable, int radius) {
        Intrinsics.checkNotNullParameter(imageView, "<this>");
        ((RequestBuilder) ((RequestBuilder) Glide.with(imageView.getContext()).load(drawable).error(errorDrawable)).transform(new MultiTransformation(new CenterCrop(), new RoundedCorners(radius)))).into(imageView);
    }

    // Uses the same crop-then-round transform as loadDrawable, but loads from a file, shows
    // placeholderRes while loading and errorRes on failure.
    public static final void loadFile(@NotNull ImageView imageView, @Nullable File file, int placeholderRes, int errorRes, int radius) {
        Intrinsics.checkNotNullParameter(imageView, "<this>");
        ((RequestBuilder) ((RequestBuilder) Glide.with(imageView.getContext()).load(file).transform(new MultiTransformation(new CenterCrop(), new RoundedCorners(radius))).placeholder(placeholderRes)).error(errorRes)).into(imageView);
    }

    // No transform and no placeholder. errorRes is shown if resId cannot be loaded.
    public static final void loadResId(@NotNull ImageView imageView, @Nullable Integer resId, int errorRes) {
        Intrinsics.checkNotNullParameter(imageView, "<this>");
        ((RequestBuilder) Glide.with(imageView.getContext()).load(resId).error(errorRes)).into(imageView);
    }

    // Sets no placeholder, only errorDrawable and the crop-then-round transform, as in
    // loadDrawable.
    public static final void loadResIdWithPlaceholder(@NotNull ImageView imageView, @Nullable Integer resId, @Nullable Drawable errorDrawable, int radius) {
        Intrinsics.checkNotNullParameter(imageView, "<this>");
        ((RequestBuilder) ((RequestBuilder) Glide.with(imageView.getContext()).load(resId).error(errorDrawable)).transform(new MultiTransformation(new CenterCrop(), new RoundedCorners(radius)))).into(imageView);
    }

    // Loads only when the view's context is itself an Activity that is not destroyed and the view
    // is attached to a window. Otherwise it returns without touching the view. A context that
    // merely wraps an Activity fails the instanceof check and is skipped.
    public static final void loadImageIfAlive(@NotNull final ImageView imageView, @Nullable String url, int placeholderRes, int errorRes) {
        Activity activity;
        Intrinsics.checkNotNullParameter(imageView, "<this>");
        Context context = imageView.getContext();
        if (context instanceof Activity) {
            activity = (Activity) context;
        } else {
            activity = null;
        }
        if (activity == null || activity.isDestroyed() || !imageView.isAttachedToWindow()) {
            return;
        }
        ((RequestBuilder) ((RequestBuilder) Glide.with(imageView.getContext()).load(url).placeholder(placeholderRes)).error(errorRes)).listener(new RequestListener<Drawable>() {
            // Both callbacks return false, so Glide still shows the error image or the loaded
            // drawable itself.
            @Override
            public boolean onLoadFailed(@Nullable GlideException glideException, @Nullable Object model, @NotNull Target<Drawable> target, boolean isFirstResource) {
                Intrinsics.checkNotNullParameter(target, "target");
                List causes = glideException != null ? glideException.getCauses() : null;
                new StringBuilder().append("===").append(causes);
                return false;
            }

            @Override
            public boolean onResourceReady(@NotNull Drawable resource, @NotNull Object model, @Nullable Target<Drawable> target, @NotNull DataSource dataSource, boolean isFirstResource) {
                Intrinsics.checkNotNullParameter(resource, "resource");
                Intrinsics.checkNotNullParameter(model, "model");
                Intrinsics.checkNotNullParameter(dataSource, "dataSource");
                return false;
            }
        }).into(imageView);
    }

    public static final void loadRoundedImage(@NotNull ImageView imageView, @Nullable String url, int placeholderRes, int errorRes, int radius) {
        Intrinsics.checkNotNullParameter(imageView, "<this>");
        ((RequestBuilder) ((RequestBuilder) Glide.with(imageView.getContext()).load(url).transform(new MultiTransformation(new CenterCrop(), new RoundedCorners(radius))).placeholder(placeholderRes)).error(errorRes)).into(imageView);
    }

    // onCallback runs only when the load fails. A successful load calls nothing and leaves the
    // view visible.
    public static final void loadImageWithCallback(@NotNull final ImageView imageView, @Nullable String url, @NotNull final Function0<Unit> onCallback) {
        Intrinsics.checkNotNullParameter(imageView, "<this>");
        Intrinsics.checkNotNullParameter(onCallback, "onCallback");
        Glide.with(imageView.getContext()).load(url).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException glideException, @Nullable Object model, @NotNull Target<Drawable> target, boolean isFirstResource) {
                Intrinsics.checkNotNullParameter(target, "target");
                // The callback runs before the view is hidden. GONE, so a failed image takes
                // no space.
                onCallback.invoke();
                imageView.setVisibility(View.GONE);
                return false;
            }

            @Override
            public boolean onResourceReady(@NotNull Drawable resource, @NotNull Object model, @Nullable Target<Drawable> target, @NotNull DataSource dataSource, boolean isFirstResource) {
                Intrinsics.checkNotNullParameter(resource, "resource");
                Intrinsics.checkNotNullParameter(model, "model");
                Intrinsics.checkNotNullParameter(dataSource, "dataSource");
                // Returning false lets Glide place the drawable into the view as usual.
                return false;
            }
        }).into(imageView);
    }

    // error is a second image source, loaded when icon fails.
    public static final void loadImageWithError(@NotNull ImageView imageView, @NotNull String icon, @NotNull String error) {
        Intrinsics.checkNotNullParameter(imageView, "<this>");
        Intrinsics.checkNotNullParameter(icon, "icon");
        Intrinsics.checkNotNullParameter(error, "error");
        Glide.with(imageView.getContext()).load(icon).error(error).into(imageView);
    }

    // Uses the app-wide Picasso instance from MyApplication.Companion, calling initPicasso first
    // on each call. Both branches skip Picasso's memory-cache lookup through
    // MemoryPolicy.NO_CACHE.
    public static final void loadCachedImage(@NotNull ImageView imageView, @Nullable String url, int placeholderRes, int errorRes) {
        Intrinsics.checkNotNullParameter(imageView, "<this>");
        MyApplication.Companion companion = MyApplication.Companion;
        companion.initPicasso();
        // A null or empty path loads errorRes directly, with no placeholder, or clears the view
        // when errorRes is 0. If the instance or any builder step is null, the method ends
        // without loading.
        if (StringEmptyCheck.isEmpty(url)) {
            Picasso picasso = companion.getPicasso();
            if (picasso != null) {
                RequestCreator loadResource = errorRes != 0 ? picasso.load(errorRes) : picasso.load((String) null);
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
            RequestCreator load = picasso2.load(url);
            if (load != null) {
                // placeholderRes must be non-zero, because Picasso's placeholder(int) throws on 0.
                // errorRes is guarded on the next line instead.
                RequestCreator placeholder = load.placeholder(placeholderRes);
                if (placeholder != null) {
                    RequestCreator error = errorRes != 0 ? placeholder.error(errorRes) : placeholder;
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

    // Uses the global Picasso.get() instance, not the MyApplication one, and resizes every image
    // to exactly 100 by 140 pixels before display.
    public static final void loadThumbnail(@NotNull ImageView imageView, @Nullable String url, int placeholderRes, int errorRes, int radius) {
        Intrinsics.checkNotNullParameter(imageView, "<this>");
        RequestCreator request = Picasso.get().load(url).resize(100, 140).placeholder(placeholderRes);
        // Picasso's error(int) rejects 0, hence this guard. placeholderRes has no such guard, so
        // it must be non-zero.
        if (errorRes != 0) {
            request = request.error(errorRes);
        }
        request.into(imageView);
    }

    // Keeps only the original fetched data in the disk cache (DiskCacheStrategy.DATA), not
    // transformed results. On failure a second Glide request loads fallbackRes with the same
    // crop-then-round transform, so the fallback is rounded like the poster.
    public static final void loadPosterImage(@NotNull ImageView imageView, @Nullable String url, int fallbackRes, int radius) {
        Intrinsics.checkNotNullParameter(imageView, "<this>");
        new StringBuilder().append("loadPosterImage: ").append(url);
        ((RequestBuilder) ((RequestBuilder) Glide.with(imageView.getContext()).load(url).diskCacheStrategy(DiskCacheStrategy.DATA)).transform(new MultiTransformation(new CenterCrop(), new RoundedCorners(radius)))).error(Glide.with(imageView.getContext()).load(Integer.valueOf(fallbackRes)).transform(new MultiTransformation(new CenterCrop(), new RoundedCorners(radius)))).into(imageView);
    }

    // Glide load with errorRes on failure and no placeholder. dontAnimate removes any transition,
    // so the image appears at once.
    public static final void loadImageSimple(@NotNull ImageView imageView, @Nullable String url, int errorRes) {
        Intrinsics.checkNotNullParameter(imageView, "<this>");
        ((RequestBuilder) ((RequestBuilder) Glide.with(imageView.getContext()).load(url).error(errorRes)).dontAnimate()).into(imageView);
    }
}
