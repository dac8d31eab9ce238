/*
 * Stand-in for what the kotlin-android-extensions plugin (refused by Kotlin 1.9) generates for
 * activity_splash: each view as a findViewById property of the activity.
 */
package kotlinx.android.synthetic.main.activity_splash

import android.app.Activity
import android.widget.ImageView
import ixrovan.inshortsdpstatus.videostatus.R

/**
 * Looked up anew on each read, whereas the plugin caches the view.
 */
val Activity.splashlogo: ImageView get() = findViewById(R.id.splashlogo)
