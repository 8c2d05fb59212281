/*
 * Lets Glide load an Android resource ID as a Drawable, a raw InputStream or an
 * AssetFileDescriptor. Each nested factory is both the ModelLoaderFactory Glide asks for loaders
 * and the ResourceOpener for its data type, and its build returns a ResourceLoader bound to
 * itself. For each request, buildLoadData picks the Resources to use and keys the request by the
 * integer ID. It then hands off to a ResourceFetcher, which opens the data through the opener in
 * loadData and closes it in cleanup.
 */
package io.nn.neun;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.resource.drawable.DrawableDecoderCompat;
import com.bumptech.glide.load.resource.drawable.ResourceDrawableDecoder;
import com.bumptech.glide.signature.ObjectKey;

import java.io.IOException;
import java.io.InputStream;

public final class ResourceLoader<DataT> implements ModelLoader<Integer, DataT> {
   public final Context context;
   public final ResourceLoader.ResourceOpener<DataT> opener;

   public ResourceLoader(Context context, ResourceLoader.ResourceOpener<DataT> opener) {
      // Stores the application context rather than the one passed in, so a long-lived loader keeps
      // no reference to a short-lived context such as an Activity.
      this.context = context.getApplicationContext();
      this.opener = opener;
   }

   @Override
   public ModelLoader.LoadData<DataT> buildLoadData(@NonNull Integer integer, int width, int height, @NonNull Options options) {
      // The theme comes from the request options under ResourceDrawableDecoder.THEME and is null
      // when the request supplies none.
      Resources.Theme theme = options.get(ResourceDrawableDecoder.THEME);
      // With a theme, resources are read through the Resources that theme belongs to. Without one,
      // the application context's Resources are used.
      Resources resources = theme != null ? theme.getResources() : this.context.getResources();
      // The cache key wraps only the integer ID. Width, height and theme are not part of it, so
      // two requests for the same ID with different themes get equal keys.
      return new ModelLoader.LoadData<>(new ObjectKey(integer), new ResourceLoader.ResourceFetcher<>(theme, resources, this.opener, integer));
   }

   @Override
   public boolean handles(@NonNull Integer integer) {
      // Accepts every Integer without checking that it names a resource. An unknown ID only
      // surfaces later, as a failure inside loadData.
      return true;
   }

   public static ModelLoaderFactory<Integer, AssetFileDescriptor> createFileDescriptorFactory(Context context) {
      return new FileDescriptorResourceFactory(context);
   }

   public static ModelLoaderFactory<Integer, Drawable> createDrawableFactory(Context context) {
      return new DrawableResourceFactory(context);
   }

   public static ModelLoaderFactory<Integer, InputStream> createStreamFactory(Context context) {
      return new StreamResourceFactory(context);
   }

   public static final class ResourceFetcher<DataT> implements DataFetcher<DataT> {
      @Nullable
      public DataT data;
      public final int resourceId;
      public final ResourceLoader.ResourceOpener<DataT> opener;
      @Nullable
      public final Resources.Theme theme;
      public final Resources resources;

      public ResourceFetcher(@Nullable Resources.Theme theme, Resources resources, ResourceLoader.ResourceOpener<DataT> opener, int resourceId) {
         this.theme = theme;
         this.resources = resources;
         this.opener = opener;
         this.resourceId = resourceId;
      }

      @NonNull
      @Override
      public Class<DataT> getDataClass() {
         return this.opener.dataClass();
      }

      @Override
      public void cleanup() {
         // Closes the data only if open returned something. IOException from close is dropped, so
         // cleanup never fails.
         if(this.data != null) {
            try {
               this.opener.close(this.data);
            } catch (IOException ignored) {
            }
         }

      }

      /**
       * Left empty: loadData opens the resource in one synchronous call, leaving nothing in
       * progress to interrupt.
       */
      @Override
      public void cancel() {
      }

      @NonNull
      @Override
      public DataSource getDataSource() {
         // Reported as LOCAL because the data comes from the app's own resources, not the network
         // or a cache.
         return DataSource.LOCAL;
      }

      @Override
      public void loadData(@NonNull Priority priority, @NonNull DataFetcher.DataCallback<? super DataT> callback) {
         try {
            // Only NotFoundException is handed to the callback. Any other runtime exception from
            // open propagates to the caller of loadData.
            this.data = this.opener.open(this.theme, this.resources, this.resourceId);
            callback.onDataReady(this.data);
         } catch (Resources.NotFoundException e) {
            callback.onLoadFailed(e);
         }

      }
   }

   /**
    * Opener for Drawables. open ignores the Resources it is given and loads through the context
    * held by this factory, not the application context ResourceLoader stores, using the requested
    * theme. close has nothing to release.
    */
   public static final class DrawableResourceFactory implements ModelLoaderFactory<Integer, Drawable>, ResourceLoader.ResourceOpener<Drawable> {
      public final Context context;

      public DrawableResourceFactory(Context context) {
         this.context = context;
      }

      @NonNull
      @Override
      public ModelLoader<Integer, Drawable> build(@NonNull MultiModelLoaderFactory multiFactory) {
         return new ResourceLoader<>(this.context, this);
      }

      @Override
      public void teardown() {
      }

      @Override
      public Class<Drawable> dataClass() {
         return Drawable.class;
      }

      @Override
      public Drawable open(@Nullable Resources.Theme theme, Resources resources, int resourceId) {
         // When the theme is null, DrawableDecoderCompat resolves the drawable against this
         // factory's context.
         return DrawableDecoderCompat.getDrawable(this.context, resourceId, theme);
      }

      @Override
      public void close(Drawable data) throws IOException {
      }
   }

   public static final class FileDescriptorResourceFactory implements ModelLoaderFactory<Integer, AssetFileDescriptor>, ResourceLoader.ResourceOpener<AssetFileDescriptor> {
      public final Context context;

      public FileDescriptorResourceFactory(Context context) {
         this.context = context;
      }

      @NonNull
      @Override
      public ModelLoader<Integer, AssetFileDescriptor> build(@NonNull MultiModelLoaderFactory multiFactory) {
         return new ResourceLoader<>(this.context, this);
      }

      @Override
      public void teardown() {
      }

      @Override
      public Class<AssetFileDescriptor> dataClass() {
         return AssetFileDescriptor.class;
      }

      @Override
      public AssetFileDescriptor open(@Nullable Resources.Theme theme, Resources resources, int resourceId) {
         // openRawResourceFd throws Resources.NotFoundException for an unknown ID, and loadData
         // passes that to onLoadFailed. Closing the descriptor in close frees the file it holds
         // open.
         return resources.openRawResourceFd(resourceId);
      }

      @Override
      public void close(AssetFileDescriptor data) throws IOException {
         data.close();
      }
   }

   public static final class StreamResourceFactory implements ModelLoaderFactory<Integer, InputStream>, ResourceLoader.ResourceOpener<InputStream> {
      public final Context context;

      public StreamResourceFactory(Context context) {
         this.context = context;
      }

      @NonNull
      @Override
      public ModelLoader<Integer, InputStream> build(@NonNull MultiModelLoaderFactory multiFactory) {
         return new ResourceLoader<>(this.context, this);
      }

      @Override
      public void teardown() {
      }

      @Override
      public Class<InputStream> dataClass() {
         return InputStream.class;
      }

      @Override
      public InputStream open(@Nullable Resources.Theme theme, Resources resources, int resourceId) {
         // Same failure path as the descriptor opener: an unknown ID raises
         // Resources.NotFoundException, which loadData reports to the callback. The stream stays
         // open until the fetcher's cleanup calls close.
         return resources.openRawResource(resourceId);
      }

      @Override
      public void close(InputStream data) throws IOException {
         data.close();
      }
   }

   /**
    * Contract between a factory and ResourceFetcher: dataClass names the type Glide expects, open
    * produces the data for one resource ID, and close releases it. The fetcher calls close from
    * cleanup.
    */
   public interface ResourceOpener<DataT> {
      Class<DataT> dataClass();

      DataT open(@Nullable Resources.Theme theme, Resources resources, int resourceId);

      void close(DataT data) throws IOException;
   }
}
