/*
 * Wraps one listener object and one reflected method so an event bus can deliver events to it.
 * create picks the subscriber type, the constructor takes the executor from the bus, and
 * dispatchAsync hands invokeSafely to that executor. invokeSafely calls the method and forwards
 * any exception the listener throws to the bus's handler, along with a Producer that describes the
 * call.
 */
package io.nn.neun;

import com.google.j2objc.annotations.Weak;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.Executor;

import javax.annotation.CheckForNull;

@ElementTypesAreNonnullByDefault
public class Subscriber
{
  public static Subscriber create ( EventBus2 bus , Object listener , Method method )
  {
    // Methods that carry Subscribe get the plain subscriber; all other methods get
    // SynchronizedSubscriber, whose calls are serialized.
    return hasSubscribeAnnotation ( method )
            ? new Subscriber ( bus , listener , method )
            : new SynchronizedSubscriber ( bus , listener , method );
  }

  public static boolean hasSubscribeAnnotation ( Method method )
  {
    return method.getAnnotation ( Subscribe.class ) != null;
  }

  @Weak
  public EventBus2 bus;

  @Marker2 public final Object target;

  public final Method method;

  public final Executor executor;

  public Subscriber ( EventBus2 bus , Object target , Method method )
  {
    this.bus = bus;
    this.target = Preconditions.checkNotNull ( target );
    this.method = method;
    // Allows non-public listener methods to be invoked through reflection.
    method.setAccessible ( true );

    // The executor is read once here, so if the bus later changes its executor, this subscriber
    // keeps the old one.
    this.executor = bus.getExecutor ();
  }

  public final void dispatchAsync ( Object event )
  {
    executor.execute ( ( ) -> invokeSafely ( event ) );
  }

  @Marker2
  public void invokeSubscriberMethod ( Object event ) throws InvocationTargetException
  {
    try
    {
      method.invoke ( target , Preconditions.checkNotNull ( event ) );
    }
    catch ( IllegalArgumentException e )
    {
      // Reflection failures become Error and bypass the bus handler, because invokeSafely catches
      // only InvocationTargetException.
      throw new Error ( "Method rejected target/argument: " + event , e );
    }
    catch ( IllegalAccessException e )
    {
      throw new Error ( "Method became inaccessible: " + event , e );
    }
    catch ( InvocationTargetException e )
    {
      // An Error thrown by the listener is rethrown unwrapped; other exceptions stay wrapped so
      // that invokeSafely can pass them to the bus.
      if ( e.getCause () instanceof Error )
      {
        throw ( ( Error ) e.getCause () );
      }
      throw e;
    }
  }

  public final Producer createProducer ( Object event )
  {
    return new Producer ( bus , event , target , method );
  }

  @Override
  public final int hashCode ( )
  {
    // Uses the identity hash of the target to stay consistent with equals, which compares targets
    // with ==.
    return ( 31 + method.hashCode () ) * 31 + System.identityHashCode ( target );
  }

  @Override
  public final boolean equals ( @CheckForNull Object obj )
  {
    if ( obj instanceof Subscriber )
    {
      Subscriber that = ( Subscriber ) obj;
      // Use == so that different equal instances will still receive events.
      // We only guard against the case that the same object is registered
      // multiple times
      return target == that.target && method.equals ( that.method );
    }
    return false;
  }

  /**
   * Invokes the subscriber method and hands any exception it throws to the bus.
   */
  public final void invokeSafely ( Object event )
  {
    try
    {
      invokeSubscriberMethod ( event );
    }
    catch ( InvocationTargetException e )
    {
      bus.handleSubscriberException ( e.getCause () , createProducer ( event ) );
    }
  }

  /**
   * Subscriber that synchronizes calls to its method.
   */
  @Marker2
  public static final class SynchronizedSubscriber extends Subscriber
  {

    public SynchronizedSubscriber ( EventBus2 bus , Object target , Method method )
    {
      super ( bus , target , method );
    }

    @Override
    public void invokeSubscriberMethod ( Object event ) throws InvocationTargetException
    {
      // Locks on this subscriber instance, so its listener method never runs concurrently with
      // itself through this instance.
      synchronized ( this )
      {
        super.invokeSubscriberMethod ( event );
      }
    }
  }
}
