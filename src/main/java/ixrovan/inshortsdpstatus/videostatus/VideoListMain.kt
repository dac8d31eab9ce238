/*
 * Shows rows of the sheet named by the "namestate" extra, columns A to D, in pages. loadVideos
 * fetches rows 2 to 12, builds the adapter over that array and sets offset. When the last row is
 * visible, the scroll listener calls fetchPage, which asks for the following 12 rows and appends
 * them to the same items array. These calls share three fields: offset picks the next range,
 * hasMore stops paging after a short or empty reply, and loading keeps a second page request from
 * being sent while one is out.
 */
package ixrovan.inshortsdpstatus.videostatus

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.Volley
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import kotlinx.android.synthetic.main.activity_video_list_main.*
import org.a.a.a_2
import org.json.JSONArray
import org.json.JSONException

class VideoListMain : AppCompatActivity() {
    lateinit var sheetName: String
    private lateinit var mInterstitialAd: InterstitialAd
    internal var hasMore = true
    /**
     * Row counter for the requested ranges: it starts at 1, loadVideos turns it into 12, and each
     * fetchPage adds 12 more.
     */
    internal var offset = 1
    // True while a page request is out, so scrolling asks for the next page only once.
    internal var loading = false
    var items = JSONArray()
    /**
     * One queue serves the whole activity; it is built on the first request in onCreate and reused
     * for every page.
     */
    private val requestQueue by lazy { Volley.newRequestQueue(this) }

    fun fetchPage(name: String) {
        // With offset 12 this asks for A13:D24 and leaves offset at 24, so the next call asks for
        // A25:D36.
        val rangeStart = offset + 1
        val rangeEnd = offset + 12
        // Only spaces in the sheet name are encoded; other characters go into the URL unchanged.
        val url = EncodedStrings.encodedFirst + name.replace(" ", "%20") + "!A" + rangeStart + ":D" + rangeEnd + EncodedStrings.encodedThird
        // offset moves on when the request is built, not when it succeeds.
        offset += 12
        loading = true
        val request = JsonObjectRequest(Request.Method.GET, url, null,
                Response.Listener<org.json.JSONObject> { response ->
                    loading = false
                    try {
                        // A reply with no "range" key is treated as having no rows: a_2.a is
                        // called and paging stops.
                        if (response.has("range")) {
                            // Fewer than 10 rows is taken as the last page, so a page of 10 or 11
                            // rows still allows another request.
                            if (response.getJSONArray("values").length() < 10) {
                                hasMore = false
                            }
                            for (i in 0 until response.getJSONArray("values").length()) {
                                // Rows go into the same JSONArray that loadVideos handed to
                                // SingleVideoAdapter, and the adapter is then told the data
                                // changed.
                                items.put(response.getJSONArray("values").getJSONArray(i))
                            }
                            recyclerView.adapter.notifyDataSetChanged()
                            loader.visibility = View.GONE
                            loader.stop()

                        } else {
                            loader.visibility = View.GONE
                            loader.stop()

                            a_2.a(this@VideoListMain, "No Result Found")

                            hasMore = false

                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        loader.visibility = View.GONE
                        loader.stop()
                        a_2.a(this@VideoListMain, "Some Problem on Server")

                    } catch (e: Exception) {
                        loader.visibility = View.GONE
                        loader.stop()
                        a_2.a(this@VideoListMain, "Some Problem on Server")
                    }
                },
                Response.ErrorListener {
                    loading = false
                    loader.visibility = View.GONE
                    loader.stop()

                    a_2.a(this@VideoListMain, "Some Problem on Server")

                })
        request.setShouldCache(false)
        requestQueue.add(request)
    }

    fun loadVideos(name: String) {

        loader.visibility = View.VISIBLE
        val url = EncodedStrings.encodedFirst + name.replace(" ", "%20") + "!A2:D12" + EncodedStrings.encodedThird
        val request = JsonObjectRequest(Request.Method.GET, url, null,
                Response.Listener<org.json.JSONObject> { response ->
                    try {
                        if (response.has("range")) {


                            // The interstitial is created only after a first page arrives, and the
                            // same instance goes to the adapter.
                            mInterstitialAd = InterstitialAd(this@VideoListMain)
                            val adRequest = AdRequest.Builder().build()
                            val adUnitId = getString(R.string.interstial_ads)
                            mInterstitialAd.adUnitId = adUnitId
                            mInterstitialAd.loadAd(adRequest)


                            // items now points at the reply's own array, which later pages extend
                            // in place.
                            items = response.getJSONArray("values")
                            recyclerView.adapter = SingleVideoAdapter(items, mInterstitialAd)
                            loader.visibility = View.GONE
                            loader.stop()
                            hasMore = true
                            (application as MyApplication).cacheList(items, name)
                            if (response.getJSONArray("values").length() < 10) {
                                hasMore = false
                            }
                            // With offset at its start value of 1, this gives 12, so the first
                            // page request starts at row 13.
                            offset = offset * 12
                        } else {
                            loader.visibility = View.GONE
                            loader.stop()

                            a_2.a(this@VideoListMain, "No Result Found")

                            hasMore = false

                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        loader.visibility = View.GONE
                        loader.stop()
                        a_2.a(this@VideoListMain, "Some Problem on Server")
                    } catch (e: Exception) {
                        loader.visibility = View.GONE
                        loader.stop()
                        a_2.a(this@VideoListMain, "Some Problem on Server")
                    }
                },
                Response.ErrorListener { error ->
                    loader.visibility = View.GONE
                    loader.stop()
                    // error.message can be null; string concatenation then passes the text "null".
                    a_2.a(this@VideoListMain, "" + error.message)
                })
        request.setShouldCache(false)
        requestQueue.add(request)

    }


    override fun onBackPressed() {
        this.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_list_main)
        // The extra must be present, since a null value fails the null check on this non-null
        // property.
        sheetName = intent.getStringExtra("namestate")

        val globalAppState = application as MyApplication
        globalAppState.initialize()
        recyclerView.layoutManager = LinearLayoutManager(this)

        loadVideos(sheetName)

        recyclerView.addOnScrollListener(object : android.support.v7.widget.RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView?, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // hasMore gates paging. It turns false after a short page or an empty response.
                // While a page is loading, no other is asked for.
                if (hasMore && !loading) {
                    // The listener parameter is nullable in this signature; !! throws if it is
                    // ever null.
                    val linearLayoutManager = recyclerView!!.layoutManager as LinearLayoutManager
                    // True when the last row is on screen; for example, with 11 rows this holds
                    // once position 10 is visible.
                    if (linearLayoutManager.findLastVisibleItemPosition() == linearLayoutManager.itemCount - 1) {
                        loader.visibility = View.VISIBLE
                        loader.start()

                        fetchPage(sheetName)
                    }
                }
            }
        })


    }
}
