package io.nn.neun

/** The speed test shows its page in the sports guide's web page layout (R.java names no layout of its own). */
typealias SpeedTestSettingBinding = ActivitySportGuideBinding
