/*
 * Callback for a click on an item, given its parent, view, position and id.
 */
package io.nn.neun;

import android.view.View;
import android.view.ViewGroup;

public interface OnItemClickListener {
    void onItemClick(ViewGroup parent, View view, int position, long id);
}
