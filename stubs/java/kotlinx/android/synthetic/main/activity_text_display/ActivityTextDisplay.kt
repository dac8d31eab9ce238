/*
 * Stand-in for what the kotlin-android-extensions plugin (refused by Kotlin 1.9) generates for
 * activity_text_display: each view as a findViewById property of the activity.
 */
package kotlinx.android.synthetic.main.activity_text_display

import android.app.Activity
import android.support.v7.widget.RecyclerView
import com.leo.simplearcloader.SimpleArcLoader
import ixrovan.inshortsdpstatus.videostatus.R

/**
 * Looked up anew on each read, whereas the plugin caches the views.
 */
val Activity.loader: SimpleArcLoader get() = findViewById(R.id.loader)
val Activity.recyclerView: RecyclerView get() = findViewById(R.id.recyclerView)
