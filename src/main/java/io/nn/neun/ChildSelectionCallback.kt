package io.nn.neun

import androidx.leanback.widget.OnChildViewHolderSelectedListener

/** The app's name for leanback's selection listener of grid views. */
typealias ChildSelectionCallback = OnChildViewHolderSelectedListener
