/*
 * Loads the embed player in a WebView for the given id and range, then records the video in the
 * "History" preferences through addVideo, which keeps each list as a JSON array string. The
 * favourite button calls addVideo with "Likes" in the same preferences.
 */
package ixrovan.inshortsdpstatus.videostatus

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import org.a.a.a_2
import org.json.JSONArray
import org.json.JSONObject

/**
 * Plays the video of the "videoid" extra from "start" to "endt" in its embed player, adds it to
 * the "History" list and, on request, to "Likes", both in the "History" preferences.
 */
class MainVideoView : AppCompatActivity() {
    lateinit var historyPreferences: SharedPreferences

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.main_video_view)
        val videoId = intent.getStringExtra("videoid")
        val title = intent.getStringExtra("Title")
        val start = intent.getStringExtra("start") ?: "0"
        val end = intent.getStringExtra("endt")
        (findViewById(R.id.video_title) as TextView).text = title
        val player = findViewById(R.id.youtubevideo) as WebView
        // The embed page needs JavaScript to play.
        player.settings.javaScriptEnabled = true
        // Example: id love01, start 1 and end 31 give embed/love01?autoplay=1&start=1&end=31;
        // without "endt" the end parameter is left out, and without "start" it is 0.
        player.loadUrl("https://www.youtube.com/embed/$videoId?autoplay=1&start=$start" + if (end.isNullOrEmpty()) "" else "&end=$end")
        historyPreferences = getSharedPreferences("History", Context.MODE_PRIVATE)
        // History is added on every creation of this screen, so opening a video again appends
        // another entry rather than moving the old one; repeated favourite taps append the same
        // way.
        addVideo("History", videoId, title)
        findViewById<View>(R.id.fevrate).setOnClickListener {
            addVideo("Likes", videoId, title)
            a_2.a(this, "Added to Favorites")
        }
    }

    /**
     * Appends the video to the list under key, newest last, dropping the "[{'no':'no'}]"
     * placeholder that stands for an empty list.
     */
    private fun addVideo(key: String, videoId: String, title: String?) {
        val stored = JSONArray(historyPreferences.getString(key, "[{'no':'no'}]"))
        val videos = JSONArray()
        for (i in 0 until stored.length()) {
            if (stored.getJSONObject(i).has("VideoUrl")) videos.put(stored.getJSONObject(i))
        }
        // A null title leaves the entry without a "Title" key, since org.json drops null values.
        videos.put(JSONObject().put("VideoUrl", videoId).put("Title", title))
        historyPreferences.edit().putString(key, videos.toString()).commit()
    }
}
