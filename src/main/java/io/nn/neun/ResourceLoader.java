package io.nn.neun;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;

/**
 * Loads a resource given by its Integer id into DataT. The ResourceOpener decides how the resource
 * is opened and released, so one loader class serves drawables, file descriptors and streams.
 */
public final class ResourceLoader<DataT> implements Gq1<Integer, DataT> {
   public final Context context;
   public final ResourceLoader.ResourceOpener<DataT> opener;

   public ResourceLoader(Context context, ResourceLoader.ResourceOpener<DataT> opener) {
      // Holds the application context rather than the one passed in, so a loader kept by a factory
      // does not keep an Activity alive.
      this.context = context.getApplicationContext();
      this.opener = opener;
   }

   @Override
   public Gq1.a<DataT> b(@nz1 Integer integer, int width, int height, @nz1 BH1 options) {
      // When the options carry a theme, its Resources are used so the resource resolves against
      // that theme. Otherwise the application's resources are used.
      Resources.Theme theme = options.c(s62.b);
      Resources resources = theme != null ? theme.getResources() : this.context.getResources();
      return new Gq1.a<>(new XB1(integer), new ResourceLoader.ResourceFetcher<>(theme, resources, this.opener, integer));
   }

   @Override
   public boolean a(@nz1 Integer integer) {
      // Every Integer is accepted here. An id that does not exist only fails later, in the
      // fetcher, as Resources.NotFoundException.
      return true;
   }

   public static Hq1<Integer, AssetFileDescriptor> createFileDescriptorFactory(Context context) {
      return new FileDescriptorResourceFactory(context);
   }

   public static Hq1<Integer, Drawable> createDrawableFactory(Context context) {
      return new DrawableResourceFactory(context);
   }

   public static Hq1<Integer, InputStream> createStreamFactory(Context context) {
      return new StreamResourceFactory(context);
   }

   public static final class ResourceFetcher<DataT> implements HR<DataT> {
      @bB1
      public DataT data;
      public final int resourceId;
      public final ResourceLoader.ResourceOpener<DataT> opener;
      @bB1
      public final Resources.Theme theme;
      public final Resources resources;

      public ResourceFetcher(@bB1 Resources.Theme theme, Resources resources, ResourceLoader.ResourceOpener<DataT> opener, int resourceId) {
         this.theme = theme;
         this.resources = resources;
         this.opener = opener;
         this.resourceId = resourceId;
      }

      @nz1
      @Override
      public Class<DataT> a() {
         return this.opener.dataClass();
      }

      @Override
      public void b() {
         // data is set only after a successful open, so a failed or never-started fetch has
         // nothing to close. Errors from close are dropped.
         if(this.data != null) {
            try {
               this.opener.close(this.data);
            } catch (IOException ignored) {
            }
         }

      }

      @Override
      public void cancel() {
      }

      @nz1
      @Override
      public WR d() {
         return WR.LOCAL;
      }

      @Override
      public void e(@nz1 KT1 priority, @nz1 HR.a<? super DataT> callback) {
         try {
            // Only NotFoundException is handed to the callback. Any other runtime exception from
            // open propagates to the caller of e.
            this.data = this.opener.open(this.theme, this.resources, this.resourceId);
            callback.f(this.data);
         } catch (Resources.NotFoundException e) {
            callback.c(e);
         }

      }
   }

   public static final class DrawableResourceFactory implements Hq1<Integer, Drawable>, ResourceLoader.ResourceOpener<Drawable> {
      public final Context context;

      public DrawableResourceFactory(Context context) {
         this.context = context;
      }

      @nz1
      @Override
      public Gq1<Integer, Drawable> e(@nz1 pt1 multiFactory) {
         return new ResourceLoader<>(this.context, this);
      }

      @Override
      public void d() {
      }

      @Override
      public Class<Drawable> dataClass() {
         return Drawable.class;
      }

      @Override
      public Drawable open(@bB1 Resources.Theme theme, Resources resources, int resourceId) {
         // Only the drawable opener passes the theme on. The file descriptor and stream openers
         // ignore it.
         return A70.a(this.context, resourceId, theme);
      }

      /**
       * A Drawable holds no open stream, so there is nothing to release.
       */
      @Override
      public void close(Drawable data) throws IOException {
      }
   }

   public static final class FileDescriptorResourceFactory implements Hq1<Integer, AssetFileDescriptor>, ResourceLoader.ResourceOpener<AssetFileDescriptor> {
      public final Context context;

      public FileDescriptorResourceFactory(Context context) {
         this.context = context;
      }

      @nz1
      @Override
      public Gq1<Integer, AssetFileDescriptor> e(@nz1 pt1 multiFactory) {
         return new ResourceLoader<>(this.context, this);
      }

      @Override
      public void d() {
      }

      @Override
      public Class<AssetFileDescriptor> dataClass() {
         return AssetFileDescriptor.class;
      }

      @Override
      public AssetFileDescriptor open(@bB1 Resources.Theme theme, Resources resources, int resourceId) {
         return resources.openRawResourceFd(resourceId);
      }

      @Override
      public void close(AssetFileDescriptor data) throws IOException {
         data.close();
      }
   }

   public static final class StreamResourceFactory implements Hq1<Integer, InputStream>, ResourceLoader.ResourceOpener<InputStream> {
      public final Context context;

      public StreamResourceFactory(Context context) {
         this.context = context;
      }

      @nz1
      @Override
      public Gq1<Integer, InputStream> e(@nz1 pt1 multiFactory) {
         return new ResourceLoader<>(this.context, this);
      }

      @Override
      public void d() {
      }

      @Override
      public Class<InputStream> dataClass() {
         return InputStream.class;
      }

      @Override
      public InputStream open(@bB1 Resources.Theme theme, Resources resources, int resourceId) {
         return resources.openRawResource(resourceId);
      }

      @Override
      public void close(InputStream data) throws IOException {
         data.close();
      }
   }

   public interface ResourceOpener<DataT> {
      Class<DataT> dataClass();

      DataT open(@bB1 Resources.Theme theme, Resources resources, int resourceId);

      void close(DataT data) throws IOException;
   }
}
