/*
 * Keeps pooling-container state on views through two view tags. One tag holds a Boolean flag set
 * by setPoolingContainer and read by isPoolingContainer and hasPoolingContainerParent. The other
 * tag holds an AR1 holder that getPoolingContainerState creates lazily. The add, remove and
 * dispatch methods all reach that holder through getPoolingContainerState, so a view gets exactly
 * one holder and listeners added through it are the ones later removed. The dispatch methods call
 * b on the holder of each view that lU2.i or eU2.e yields.
 */
package io.nn.neun;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.customview.poolingcontainer.R;

import java.util.Iterator;

public final class PoolingContainerKt {
   public static final int listenerHolderTagId;
   public static final int isPoolingTagId;

   @SuppressLint({"ExecutorRegistration"})
   public static final void addPoolingContainerListener(@Iz1 View view, @Iz1 zR1 listener) {
      getPoolingContainerState(view).a(listener);
   }

   /**
    * Because getPoolingContainerState creates missing holders, every view visited gains a holder
    * tag even if it never had listeners.
    */
   public static final void dispatchOnReleaseToDescendants(@Iz1 View view) {
      Iterator iterator = lU2.i(view).iterator();

      while(iterator.hasNext()) {
         getPoolingContainerState((View)iterator.next()).b();
      }

   }

   public static final void dispatchOnReleaseToChildren(@Iz1 ViewGroup group) {
      Iterator iterator = eU2.e(group).iterator();

      while(iterator.hasNext()) {
         View child = (View)iterator.next();
         getPoolingContainerState(child).b();
      }

   }

   /** Returns the listener holder stored in the view's tag, creating it on first use. */
   public static final AR1 getPoolingContainerState(View view) {
      // Reusing the stored holder is what keeps listener lists stable across calls; without the
      // null check each call would replace them.
      int tagId = listenerHolderTagId;
      AR1 tag = (AR1)view.getTag(tagId);
      if (tag == null) {
         tag = new AR1();
         view.setTag(tagId, tag);
      }

      return tag;
   }

   public static final boolean isPoolingContainer(@Iz1 View view) {
      Object tag = view.getTag(isPoolingTagId);
      Boolean flag;
      // Any tag that is not a Boolean, including an absent one, counts as false.
      if (tag instanceof Boolean) {
         flag = (Boolean)tag;
      } else {
         flag = null;
      }

      return flag != null ? flag : false;
   }

   public static final boolean hasPoolingContainerParent(@Iz1 View view) {
      Iterator iterator = lU2.j(view).iterator();

      ViewParent parent;
      // Parents that are not Views are skipped; the loop returns true at the first View parent
      // flagged as a pooling container and false once the sequence is exhausted.
      do {
         if (!iterator.hasNext()) {
            return false;
         }

         parent = (ViewParent)iterator.next();
      } while(!(parent instanceof View) || !isPoolingContainer((View)parent));

      return true;
   }

   @SuppressLint({"ExecutorRegistration"})
   public static final void removePoolingContainerListener(@Iz1 View view, @Iz1 zR1 listener) {
      getPoolingContainerState(view).c(listener);
   }

   public static final void setPoolingContainer(@Iz1 View view, boolean value) {
      // The Boolean is boxed into the tag that isPoolingContainer reads back.
      view.setTag(isPoolingTagId, value);
   }

   static {
      // Both tag keys are resource ids, which the keyed View.setTag requires.
      listenerHolderTagId = R.id.pooling_container_listener_holder_tag;
      isPoolingTagId = R.id.is_pooling_container_tag;
   }
}
