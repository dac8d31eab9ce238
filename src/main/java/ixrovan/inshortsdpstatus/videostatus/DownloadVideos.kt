/*
 * Builds a one-column list of saved videos from StatusFiles when the screen is created, on the
 * activity_list layout it shares with the other list screens. The list is read once, so videos
 * saved later show only after the screen is opened again.
 */
package ixrovan.inshortsdpstatus.videostatus

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar

/**
 * Lists the saved videos of DpStatusVideos.
 */
class DownloadVideos : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_list)
        setSupportActionBar(findViewById(R.id.toolbarmain) as Toolbar)
        supportActionBar!!.title = "Saved Videos"
        val recyclerView = findViewById(R.id.recyclerView) as RecyclerView
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = DownloadVideoAdapter(StatusFiles().videoFiles)
    }
}
