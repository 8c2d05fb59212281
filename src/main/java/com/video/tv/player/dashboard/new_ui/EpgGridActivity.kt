/*
 * Runs only the base activity's creation step and sets no content view.
 */
package com.video.tv.player.dashboard.new_ui

import android.os.Bundle
import io.nn.neun.BaseActivity

class EpgGridActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
}
