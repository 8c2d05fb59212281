/*
 * Screen that inflates the onboarding layout after BaseActivity's own creation runs.
 */
package com.video.tv.player.onboarding

import android.os.Bundle
import com.video.tv.player.R
import io.nn.neun.BaseActivity

class OnBoardingActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_on_boarding)
    }
}
