/*
 * Immutable pairing of an ad selection id with a render Uri. It is compared, hashed and printed by
 * both fields together, so two outcomes with the same id and Uri are interchangeable as map keys
 * or set members.
 */
package io.nn.neun;

import android.net.Uri;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Objects;

public final class AdSelectionOutcome {
    public final long adSelectionId;
    @NonNull public final Uri renderUri;

    public AdSelectionOutcome(long adSelectionId, @NonNull Uri renderUri) {
        this.adSelectionId = adSelectionId;
        this.renderUri = renderUri;
    }

    public final long getAdSelectionId() {
        return this.adSelectionId;
    }

    @NonNull
    public final Uri getRenderUri() {
        return this.renderUri;
    }

    @Override
    public boolean equals(@Nullable Object object) {
        if (this == object) {
            return true;
        }

        if (!(object instanceof AdSelectionOutcome)) {
            return false;
        }
        AdSelectionOutcome other = (AdSelectionOutcome)object;
        // Ids are compared first, and the Uri is checked through Objects.equals only when the ids
        // match.
        return this.adSelectionId != other.adSelectionId
                ? false
                : Objects.equals(this.renderUri, other.renderUri);
    }

    @Override
    public int hashCode() {
        // Follows the 31-multiplier pattern over the same two fields that equals uses, so equal
        // outcomes always have equal hashes.
        return Long.hashCode(this.adSelectionId) * 31 + this.renderUri.hashCode();
    }

    @Override
    @NonNull
    public String toString() {
        return "AdSelectionOutcome: adSelectionId=" + this.adSelectionId + ", renderUri=" + this.renderUri;
    }
}
