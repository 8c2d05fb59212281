/*
 * Pairs an advertising ID string with a limit-ad-tracking flag as an immutable value. equals and
 * hashCode both use the two fields, so instances with the same ID but different flags are unequal.
 */
package io.nn.neun;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AdId {
   @NotNull
   public final String adId;
   public final boolean isLimitAdTrackingEnabled;

   public AdId(@NotNull String adId, boolean isLimitAdTrackingEnabled) {
      // A null adId is rejected at once with a NullPointerException naming the parameter. This
      // lets hashCode and toString use adId without null checks.
      Intrinsics.checkNotNullParameter(adId, "adId");
      this.adId = adId;
      this.isLimitAdTrackingEnabled = isLimitAdTrackingEnabled;
   }

   // Default-argument constructor: when bit 2 of the mask is set, isLimitAdTrackingEnabled falls back to false.
   public AdId(String adId, boolean isLimitAdTrackingEnabled, int mask, DefaultConstructorMarker marker) {
      this(adId, (mask & 2) != 0 ? false : isLimitAdTrackingEnabled);
   }

   @NotNull
   public final String getAdId() {
      return this.adId;
   }

   public final boolean isLimitAdTrackingEnabled() {
      return this.isLimitAdTrackingEnabled;
   }

   @Override
   public boolean equals(@Nullable Object other) {
      boolean result = true;
      if(this == other) {
         return true;
      } else if(!(other instanceof AdId)) {
         return false;
      } else {
         String thisAdId = this.adId;
         AdId otherAdId = (AdId)other;
         // Equal only when both ID strings match by content and both flags match. One differing
         // field is enough to return false.
         if(!Intrinsics.areEqual(thisAdId, otherAdId.adId) || this.isLimitAdTrackingEnabled != otherAdId.isLimitAdTrackingEnabled) {
            result = false;
         }

         return result;
      }
   }

   @Override
   public int hashCode() {
      // Combines the string hash with Boolean.hashCode, which is 1231 for true and 1237 for false.
      // Example: an adId whose hashCode is 10 with the flag true gives 10 * 31 + 1231 = 1541.
      return this.adId.hashCode() * 31 + Boolean.hashCode(this.isLimitAdTrackingEnabled);
   }

   @Override
   @NotNull
   public String toString() {
      return "AdId: adId=" + this.adId + ", isLimitAdTrackingEnabled=" + this.isLimitAdTrackingEnabled;
   }
}
