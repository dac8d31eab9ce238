/*
 * Shows a list of messages for the sheet named by the "Sheet" extra. onCreate starts loading an
 * interstitial ad, reads the extras, shows the loader and calls fetchSheet. fetchSheet sends one
 * uncached GET, caches the "Sheet1" array through MyApplication under "TextRoma", and hands that
 * array and the ad to MessageAdapter. On a missing array or a failed request, the loader is
 * stopped and a_2.a is called with a message, leaving the list empty.
 */
package ixrovan.inshortsdpstatus.videostatus

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.Volley
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import kotlinx.android.synthetic.main.activity_text_display.*
import org.a.a.a_2
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class TextDisplay : AppCompatActivity() {
    internal lateinit var category: String
    internal lateinit var sheet: String
    private var page = 1
    private var canLoadMore = true
    private var items = JSONArray()
    /**
     * Loaded in onCreate before the data request, and shared with MessageAdapter once the list
     * arrives.
     */
    private lateinit var mInterstitialAd: InterstitialAd
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_text_display)
        mInterstitialAd = InterstitialAd(this@TextDisplay)
        val adRequest = AdRequest.Builder().build()
        val adUnitId = getString(R.string.interstial_ads)
        mInterstitialAd.adUnitId = adUnitId
        mInterstitialAd.loadAd(adRequest)
        // Both extras must be present: a missing one yields null, which fails Kotlin's null check
        // on assignment to these non-null properties.
        category = intent.getStringExtra("category")
        sheet = intent.getStringExtra("Sheet")
        val globalAppState = getApplication() as MyApplication
        globalAppState.initialize()
        loader.visibility = View.VISIBLE
        loader.start()
        recyclerView.layoutManager = LinearLayoutManager(this)
        fetchSheet("sad.json", "sad")
    }

    private fun fetchSheet(fileName: String, sheetkey: String) {
        // The URL comes from the sheet field set in onCreate, so this must run after that
        // assignment.
        val url = EncodedStrings.encodedFourth + sheet
        val requestQueue = Volley.newRequestQueue(this)
        val request = JsonObjectRequest(Request.Method.GET, url, null,
                Response.Listener<org.json.JSONObject> { response ->
                    try {
                        //Caching the Payload
                        (application as MyApplication).cacheList(response.getJSONArray("Sheet1"), "TextRoma")

                        //Loading Payload to Screen
                        recyclerView.adapter = MessageAdapter(response.getJSONArray("Sheet1"), mInterstitialAd)
                        loader.visibility = View.GONE
                        loader.stop()

                    } catch (e: JSONException) {
                        // Reached when "Sheet1" is absent or not an array; no adapter is set then,
                        // so the list stays empty.
                        e.printStackTrace()
                        loader.visibility = View.GONE
                        loader.stop()
                        a_2.a(this@TextDisplay, "Some Problem on Server")
                    }
                },
                Response.ErrorListener {
                    loader.visibility = View.GONE
                    loader.stop()
                    a_2.a(this@TextDisplay, "Some Problem on Server")
                })
        // With caching off, each time the screen opens it fetches the sheet again.
        request.setShouldCache(false)
        requestQueue.add(request)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        this.finish()
    }

}
