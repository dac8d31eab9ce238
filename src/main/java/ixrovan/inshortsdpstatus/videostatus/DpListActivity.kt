/*
 * Loads one sheet's JSON object from the EncodedStrings.encodedFourth prefix plus the "Sheet"
 * extra, takes the array named by "namestate", and hands it to ImageAdapter in a two-column grid,
 * together with an interstitial requested at start. The loader spins from creation until a
 * callback runs; a success, a missing array and a network error all hide it, and the last two show
 * the same server-problem message.
 */
package ixrovan.inshortsdpstatus.videostatus

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.GridLayoutManager
import android.view.View
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.Volley
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import kotlinx.android.synthetic.main.activity_text_display.*
import org.a.a.a_2
import org.json.JSONException

/**
 * Shows the pictures of the sheet named by the "Sheet" extra, from its array named by "namestate",
 * in a grid.
 */
class DpListActivity : AppCompatActivity() {
    internal lateinit var namestate: String
    internal lateinit var sheet: String
    private lateinit var mInterstitialAd: InterstitialAd

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_text_display)
        // The ad is requested at once and passed to ImageAdapter, which receives it whether or not
        // it has finished loading.
        mInterstitialAd = InterstitialAd(this@DpListActivity)
        val adRequest = AdRequest.Builder().build()
        mInterstitialAd.adUnitId = getString(R.string.interstial_ads)
        mInterstitialAd.loadAd(adRequest)
        namestate = intent.getStringExtra("namestate")
        sheet = intent.getStringExtra("Sheet")
        loader.visibility = View.VISIBLE
        loader.start()
        recyclerView.layoutManager = GridLayoutManager(this, 2)
        val url = EncodedStrings.encodedFourth + sheet
        val request = JsonObjectRequest(Request.Method.GET, url, null,
                Response.Listener<org.json.JSONObject> { response ->
                    try {
                        // getJSONArray throws JSONException when the response has no array under
                        // namestate, which lands in the catch below.
                        recyclerView.adapter = ImageAdapter(response.getJSONArray(namestate), mInterstitialAd)
                        loader.visibility = View.GONE
                        loader.stop()
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        loader.visibility = View.GONE
                        loader.stop()
                        a_2.a(this@DpListActivity, "Some Problem on Server")
                    }
                },
                Response.ErrorListener {
                    loader.visibility = View.GONE
                    loader.stop()
                    a_2.a(this@DpListActivity, "Some Problem on Server")
                })
        // Caching is off, so each opening asks the server again.
        request.setShouldCache(false)
        Volley.newRequestQueue(this).add(request)
    }
}
