/*
 * Plays a locally saved video with standard playback controls; unlike MainVideoView, the "videoid"
 * extra here holds a file path handed to VideoView, not an online id.
 */
package ixrovan.inshortsdpstatus.videostatus

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.widget.MediaController
import android.widget.TextView
import android.widget.VideoView

/**
 * Plays the saved video file of the "videoid" extra, titled with its "Name".
 */
class DownloadVideoView : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.download_video_view)
        (findViewById(R.id.video_title) as TextView).text = intent.getStringExtra("Name")
        val videoView = findViewById(R.id.videoview) as VideoView
        videoView.setMediaController(MediaController(this))
        videoView.setVideoPath(intent.getStringExtra("videoid"))
        // Playback begins once the file is prepared, without a tap.
        videoView.start()
    }
}
