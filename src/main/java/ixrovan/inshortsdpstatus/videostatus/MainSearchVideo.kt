/*
 * Shows search results that were already fetched and stored as a JSON array under "search" in the
 * "search" preferences; this screen sends no request of its own. A missing store reads as an empty
 * array and shows an empty list. PlaylistVideoAdapter gets the "search" list type and an
 * interstitial that starts loading here.
 */
package ixrovan.inshortsdpstatus.videostatus

import android.content.Context
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import org.json.JSONArray

/**
 * Lists the search records that MainActivity stored under "search", titled with the search text.
 */
class MainSearchVideo : AppCompatActivity() {
    private lateinit var interstitialAd: InterstitialAd

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_list)
        setSupportActionBar(findViewById(R.id.toolbarmain) as Toolbar)
        supportActionBar!!.title = intent.getStringExtra("search")
        interstitialAd = InterstitialAd(this)
        interstitialAd.adUnitId = getString(R.string.interstial_ads)
        interstitialAd.loadAd(AdRequest.Builder().build())
        val records = JSONArray(getSharedPreferences("search", Context.MODE_PRIVATE).getString("search", "[]"))
        val recyclerView = findViewById(R.id.recyclerView) as RecyclerView
        recyclerView.layoutManager = LinearLayoutManager(this)
        // Each record carries id, title and imageurl, the shape the search test stores.
        recyclerView.adapter = PlaylistVideoAdapter(records, "search", interstitialAd)
    }
}
