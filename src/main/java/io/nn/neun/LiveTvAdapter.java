/*
 * RecyclerView adapter for live-channel tiles that binds each position of a shared `BaseModel`
 * list into an `ItemLiveTvBinding`. For each channel, a holder sets the lock badge, the icon and
 * the name. SVG icons load through a non-caching Coil request, and all other icons through
 * `ViewExtKt.loadCachedImage`. The holder's focus and click listeners look up the channel by the
 * holder's current position and hand it to `onFocus` or `onClick`. Partial rebinds with payload 20
 * re-report focus and payload 30 moves focus to the tile. The Coil request handle kept on the
 * holder is disposed when the view is recycled.
 */
package io.nn.neun;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import coil.Coil;
import coil.ImageLoader;
import coil.decode.Decoder;
import coil.decode.SvgDecoder;
import coil.fetch.SourceResult;
import coil.request.CachePolicy;
import coil.request.Disposable;
import coil.request.ImageRequest;
import coil.request.Options;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.SourceDebugExtension;
import kotlin.text.StringsKt;

import com.dorvobex.purplesdk.sdkmodels.BaseModel;
import com.dorvobex.purplesdk.sdkmodels.entity_models.LiveChannelModel;
import com.video.tv.player.R;

import java.util.ArrayList;
import java.util.List;

@SourceDebugExtension({"SMAP\nLiveTvAdapter.kt\nKotlin\n*S Kotlin\n*F\n+ 1 LiveTvAdapter.kt\ncom/video/tv/player/dashboard/livetv/LiveTvAdapter\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n*L\n1#1,234:1\n1863#2,2:235\n*S KotlinDebug\n*F\n+ 1 LiveTvAdapter.kt\ncom/video/tv/player/dashboard/livetv/LiveTvAdapter\n*L\n47#1:235,2\n*E\n"})
public final class LiveTvAdapter extends RecyclerView.Adapter<LiveTvAdapter.LiveTvHolder> {
    // Gates the parental-control lock badge; off TV, the badge is always hidden.
    public final boolean isTv;
    @NonNull
     public ArrayList<BaseModel> channels;
    @NonNull
     public final Function2<Integer, BaseModel, Unit> onFocus;
    @NonNull
     public final Function1<BaseModel, Unit> onClick;

    @SourceDebugExtension({"SMAP\nLiveTvAdapter.kt\nKotlin\n*S Kotlin\n*F\n+ 1 LiveTvAdapter.kt\ncom/video/tv/player/dashboard/livetv/LiveTvAdapter$LiveTvHolder\n+ 2 View.kt\nandroidx/core/view/ViewKt\n+ 3 Extensions.kt\ncoil/-SingletonExtensions\n*L\n1#1,234:1\n256#2,2:235\n54#3,3:237\n24#3:240\n59#3,6:241\n*S KotlinDebug\n*F\n+ 1 LiveTvAdapter.kt\ncom/video/tv/player/dashboard/livetv/LiveTvAdapter$LiveTvHolder\n*L\n73#1:235,2\n78#1:237,3\n78#1:240\n78#1:241,6\n*E\n"})
    public final class LiveTvHolder extends RecyclerView.ViewHolder {
        @NonNull
         public final ItemLiveTvBinding binding;
        // Set only when an SVG icon request is enqueued; `onViewRecycled` disposes it.
        @Nullable
         public Disposable disposable;

        public LiveTvHolder(ItemLiveTvBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            this.binding = binding;
        }

        // Decodes every fetched source as SVG, whatever its content type. The image loader
        // argument is not used.
        private static final Decoder createDecoder$lambda$2(SourceResult result, Options options, ImageLoader imageLoader) {
            Intrinsics.checkNotNullParameter(result, "result");
            Intrinsics.checkNotNullParameter(options, "options");
            Intrinsics.checkNotNullParameter(imageLoader, "<anonymous parameter 2>");
            return new SvgDecoder(result.getSource(), options);
        }

        // Marks the name view selected while the tile has focus, then reports focus. Position is
        // `NO_POSITION` while the holder is being removed or is not yet laid out, and no callback
        // fires then.
        public static final void onFocusChanged$lambda$4(LiveTvHolder holder, LiveTvAdapter adapter, View view, boolean hasFocus) {
            Intrinsics.checkNotNullParameter(holder, "holder");
            Intrinsics.checkNotNullParameter(adapter, "adapter");
            holder.binding.tvChannelName.setSelected(hasFocus);
            // Position is read when the event happens, not when bound, so inserts or moves since
            // `bind` still map to the right channel.
            int position = holder.getAbsoluteAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            Function2 onFocus = LiveTvAdapter.getOnFocus(adapter);
            Object channel = LiveTvAdapter.getChannels(adapter).get(position);
            Intrinsics.checkNotNullExpressionValue(channel, "get(...)");
            onFocus.invoke(position, (BaseModel) channel);
        }

        // Click handler with the same position rules as the focus handler: the current position is
        // used, and nothing is reported at `NO_POSITION`.
        public static final void onItemClicked$lambda$6(LiveTvAdapter adapter, LiveTvHolder holder, View view) {
            Intrinsics.checkNotNullParameter(adapter, "adapter");
            Intrinsics.checkNotNullParameter(holder, "holder");
            Function1 onClick = LiveTvAdapter.getOnClick(adapter);
            int position = holder.getAbsoluteAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            Object channel = LiveTvAdapter.getChannels(adapter).get(position);
            Intrinsics.checkNotNullExpressionValue(channel, "get(...)");
            onClick.invoke(channel);
        }

        @Nullable
        public final Disposable getDisposable() {
            return this.disposable;
        }

        public final void setDisposable(@Nullable Disposable disposable) {
            this.disposable = disposable;
        }

        // Only `LiveChannelModel` items get content; any other `BaseModel` keeps what the recycled
        // view last showed. Any exception while filling content is swallowed, so the listeners
        // below are still attached.
        public final void bind(int position) {
            Object channel = LiveTvAdapter.getChannels(LiveTvAdapter.this).get(position);
            Intrinsics.checkNotNullExpressionValue(channel, "get(...)");
            BaseModel baseModel = (BaseModel) channel;
            if (baseModel instanceof LiveChannelModel) {
                try {
                    View llLock = this.binding.llLock;
                    Intrinsics.checkNotNullExpressionValue(llLock, "llLock");
                    boolean isSvg = false;
                    // The lock is shown only on TV and only when parental control is on.
                    llLock.setVisibility((LiveTvAdapter.isTv(LiveTvAdapter.this) && ((LiveChannelModel) baseModel).getParental_control()) ? View.VISIBLE : View.GONE);
                    String stream_icon = ((LiveChannelModel) baseModel).getStream_icon();
                    if (stream_icon != null) {
                        // Case-insensitive match, so "logo.SVG" counts. A null icon leaves `isSvg`
                        // false and goes to the cached path.
                        isSvg = StringsKt.endsWith(stream_icon, ".svg", true);
                    }
                    if (isSvg) {
                        ImageView imgBg = this.binding.imgBg;
                        Intrinsics.checkNotNullExpressionValue(imgBg, "imgBg");
                        String stream_icon2 = ((LiveChannelModel) baseModel).getStream_icon();
                        ImageLoader imageLoader = Coil.imageLoader(imgBg.getContext());
                        ImageRequest.Builder target = new ImageRequest.Builder(imgBg.getContext()).data(stream_icon2).target(imgBg);
                        // Coil's default decoders handle bitmaps, so SVG needs this decoder
                        // factory attached to the request.
                        target.decoderFactory((sourceResult, options, imageLoader2) -> createDecoder$lambda$2(sourceResult, options, imageLoader2));
                        // With both memory and disk caches off, every bind fetches and decodes the
                        // SVG again.
                        target.memoryCachePolicy(CachePolicy.DISABLED);
                        target.diskCachePolicy(CachePolicy.DISABLED);
                        target.placeholder(R.drawable.placeholder_live_tv);
                        target.error(R.drawable.placeholder_movie);
                        // `enqueue` returns a handle that lets the request be cancelled if the
                        // view is recycled before it finishes.
                        this.disposable = imageLoader.enqueue(target.build());
                    } else {
                        ImageView imgBg2 = this.binding.imgBg;
                        Intrinsics.checkNotNullExpressionValue(imgBg2, "imgBg");
                        String stream_icon3 = ((LiveChannelModel) baseModel).getStream_icon();
                        // Non-SVG icons pass `placeholder_live_tv` as both of the two drawable
                        // arguments.
                        ViewExtKt.loadCachedImage(imgBg2, stream_icon3, R.drawable.placeholder_live_tv, R.drawable.placeholder_live_tv);
                    }
                    // `String.valueOf` turns a null name into the text "null" rather than
                    // throwing.
                    this.binding.tvChannelName.setText(String.valueOf(((LiveChannelModel) baseModel).getName()));
                } catch (Exception e) {
                }
            }
            // Listeners are replaced on every bind and capture the holder, not the position, so
            // they stay correct after moves.
            this.binding.layoutItem.setOnFocusChangeListener((view, hasFocus) -> onFocusChanged$lambda$4(this, LiveTvAdapter.this, view, hasFocus));
            this.binding.layoutItem.setOnClickListener(view -> onItemClicked$lambda$6(LiveTvAdapter.this, this, view));
        }

        // Uses the given position directly, with no `NO_POSITION` check. The position must be
        // inside `channels`, or `get` throws.
        public final void notifyFocus(int position) {
            Function2 onFocus = LiveTvAdapter.getOnFocus(LiveTvAdapter.this);
            Object channel = LiveTvAdapter.getChannels(LiveTvAdapter.this).get(position);
            Intrinsics.checkNotNullExpressionValue(channel, "get(...)");
            onFocus.invoke(position, (BaseModel) channel);
        }

        public final void requestItemFocus() {
            this.binding.layoutItem.requestFocus();
        }
    }

    public LiveTvAdapter(boolean isTv, @NonNull ArrayList<BaseModel> channelList, @NonNull Function2<? super Integer, ? super BaseModel, Unit> onFocus, @NonNull Function1<? super BaseModel, Unit> onClick) {
        Intrinsics.checkNotNullParameter(channelList, "channelList");
        Intrinsics.checkNotNullParameter(onFocus, "onFocus");
        Intrinsics.checkNotNullParameter(onClick, "onClick");
        this.isTv = isTv;
        this.channels = channelList;
        this.onFocus = (Function2<Integer, BaseModel, Unit>) onFocus;
        this.onClick = (Function1<BaseModel, Unit>) onClick;
    }

    public static final ArrayList getChannels(LiveTvAdapter adapter) {
        return adapter.channels;
    }

    public static final Function1 getOnClick(LiveTvAdapter adapter) {
        return adapter.onClick;
    }

    public static final Function2 getOnFocus(LiveTvAdapter adapter) {
        return adapter.onFocus;
    }

    public static final boolean isTv(LiveTvAdapter adapter) {
        return adapter.isTv;
    }

    @Override
    public int getItemCount() {
        return this.channels.size();
    }

    @Override
    public void onBindViewHolder(@NonNull LiveTvHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        holder.bind(position);
    }

    @Override
    public void onBindViewHolder(@NonNull LiveTvHolder holder, int position, @NonNull List<Object> payloads) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(payloads, "payloads");
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
            return;
        }
        for (Object payload : payloads) {
            if (Intrinsics.areEqual(payload, 20)) {
                holder.notifyFocus(position);
            } else if (Intrinsics.areEqual(payload, 30)) {
                holder.requestItemFocus();
            }
        }
    }

    @Override
    @NonNull
    public LiveTvHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        ItemLiveTvBinding inflate = ItemLiveTvBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        return new LiveTvHolder(inflate);
    }

    @Override
    public void onViewRecycled(@NonNull LiveTvHolder holder) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        super.onViewRecycled(holder);
        Disposable disposable = holder.getDisposable();
        if (disposable != null) {
            disposable.dispose();
        }
    }

    // Appends to the shared list but calls no notify method, so the caller must notify the adapter
    // of the inserted range afterwards.
    public final void updateChannels(@NonNull List<? extends BaseModel> updatedList) {
        Intrinsics.checkNotNullParameter(updatedList, "updatedList");
        this.channels.addAll(updatedList);
    }
}
