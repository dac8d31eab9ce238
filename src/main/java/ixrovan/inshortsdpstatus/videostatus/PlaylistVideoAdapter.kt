/*
 * Binds a JSON array of playlist videos to RecyclerView rows. Each bind animates the row, loads
 * its thumbnail with Picasso and sets a tap handler that opens MainVideoView with the video id,
 * the playlist id and the title. The "ads" flag in the "ads" preferences gates both ad types: a
 * banner appears on every sixth row after row 0, and the shared interstitial is shown on every
 * second tap anywhere in the list. onCreateViewHolder sets context, which binding, tap handling
 * and showError all read, so at least one holder must be created before anything else runs.
 */
package ixrovan.inshortsdpstatus.videostatus

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.support.v7.widget.CardView
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView

import com.squareup.picasso.Picasso
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd

import org.json.JSONArray
import org.json.JSONException

/**
 * Each element of items is a JSONObject with "imageurl", "title" and "id". One interstitial and one
 * clickCount are shared by every row, so the ad cadence counts clicks across the whole list, not
 * per row.
 */
class PlaylistVideoAdapter(private val items: JSONArray, val playlistId: String, val ads: InterstitialAd) : RecyclerView.Adapter<PlaylistVideoAdapter.ViewHolder>() {
    override fun getItemCount(): Int {
        return items.length()
    }
    lateinit var context: Context
    /**
     * Position of the row bound most recently, used to pick the entry animation. Binding 5 after 4
     * slides up from the bottom, while binding 3 after 4 slides down from the top. A position
     * equal to lastPosition also gets down_from_top.
     */
    private var lastPosition: Int = 0
    lateinit var sharedads: SharedPreferences
    /**
     * Counts taps across every row for the adapter's lifetime. Only even counts reach the
     * interstitial check, so taps 2, 4, 6 can show it and taps 1, 3, 5 never do.
     */
    var clickCount: Int = 0
    /**
     * Built once and reused by every banner row, so each banner load sends the same plain request.
     */
    private val adRequest = AdRequest.Builder().build()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.listview, parent, false)
        // Every bind reads context, so a holder must have been created before any bind runs.
        context = parent.context
        return ViewHolder(v)
    }
    /**
     * Stops the entry animation when a row leaves the window, so a recycled view doesn't carry an
     * unfinished animation into its next bind.
     */
    override fun onViewDetachedFromWindow(holder: ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        holder.itemView.clearAnimation()
    }
    /**
     * Every catch block in this adapter calls this with the same message. It needs context, so it
     * must not run before onCreateViewHolder.
     */
    fun showError(str: String) {
        com.d.a.a.a.c.a(context)
            .a(str)
            .a(2750)
            .c(2)
            .b(com.d.a.a.a.a.d.a("F44336"))
            .d(4)
            .n()
    }
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val video = items.getJSONObject(position)

        // The preferences are read on every bind, so a change to "ads" applies from the next bound
        // row. A missing key counts as ads off.
        sharedads = context.getSharedPreferences("ads", Context.MODE_PRIVATE)
        // The tap handlers below capture this local, so a tap uses the flag as it stood when that
        // row was bound.
        var adsEnabled = sharedads.getBoolean("ads", false)
        try {
            val animation = AnimationUtils.loadAnimation(context,
                    if (position > lastPosition) R.anim.up_from_bottom
                    else R.anim.down_from_top)
            holder.itemView.startAnimation(animation)
            lastPosition = position

            var imageUrl: String = video.getString("imageurl")
            Picasso.with(context).load(imageUrl).fit().into(holder.thumbView)

            // Every bind replaces the listener on the one shared interstitial, each time with the
            // same behaviour. Its callback builds a request carrying the interstial_ads string and
            // loads the next interstitial.
            ads.setAdListener(object : AdListener() {
                override fun c() { // Load the next interstitial.
                    val   adRequest = AdRequest.Builder().b(context.getString(R.string.interstial_ads)).build()
                    ads.loadAd(adRequest)
                }
            })
        } catch (e: NullPointerException) {
            // The catches let binding fall through. Even if the animation, thumbnail or listener
            // step fails, the row still gets its title, banner state and tap handler below.
            showError("Something Went wrong")
        } catch (e: JSONException) {
            showError("Something Went wrong")
        } catch (e: IllegalArgumentException) {
            showError("Something Went wrong")
        } catch (e: Exception) {
            showError("Something Went wrong")
        }
        // Banner rows are positions 6, 12, 18 and so on. Position 0 is excluded even though 0 % 6
        // == 0. For example, 12 takes this branch and 13 takes the else branch.
        if (position % 6 == 0 && position != 0) {
            if (adsEnabled) {
                holder.adView.visibility = View.VISIBLE
                holder.adView.loadAd(adRequest)
            }
            holder.titleView.text = video.getString("title")
            // The id is read once at bind time and captured by the handler. The title, however, is
            // read again from the captured JSONObject on each tap.
            val videoId = video.getString("id")
            holder.cardView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    try {
                        val intent = Intent(context, MainVideoView::class.java)
                        intent.putExtra("videoid", videoId)
                        intent.putExtra("playlistId", playlistId)
                        intent.putExtra("Title", video.getString("title"))
                        context.startActivity(intent)
                        // Incremented only after startActivity returns, so a tap that throws
                        // before this line isn't counted.
                        clickCount++
                        if (clickCount % 2 == 0) {
                            if (adsEnabled) {
                                // Shows the current interstitial and immediately requests the next
                                // one with the same ad-unit string, so a fresh one can be ready
                                // for the next even tap.
                                ads.show()
                                val   adRequest = AdRequest.Builder().b(context.getString(R.string.interstial_ads)).build()
                                ads.loadAd(adRequest)
                            }
                        }
                    } catch (e: NullPointerException) {
                        showError("Something Went wrong")
                    } catch (e: JSONException) {
                        showError("Something Went wrong")
                    } catch (e: IllegalArgumentException) {
                        showError("Something Went wrong")
                    } catch (e: Exception) {
                        showError("Something Went wrong")
                    }

                }
            })
        } else {
            // Hides the banner so a view recycled from a banner row doesn't keep showing it.
            holder.adView.visibility = View.GONE
            holder.titleView.text = video.getString("title")
            val videoId = video.getString("id")
            // Same handler as the banner branch: same extras, same shared clickCount and the same
            // even-tap interstitial rule.
            holder.cardView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    try {
                        val intent = Intent(context, MainVideoView::class.java)
                        intent.putExtra("videoid", videoId)
                        intent.putExtra("playlistId", playlistId)
                        intent.putExtra("Title", video.getString("title"))
                        context.startActivity(intent)
                        clickCount++
                        if (clickCount % 2 == 0) {
                            if (adsEnabled) {
                                ads.show()
                                val   adRequest = AdRequest.Builder().b(context.getString(R.string.interstial_ads)).build()
                                ads.loadAd(adRequest)
                            }
                        }
                    } catch (e: NullPointerException) {
                        showError("Something Went wrong")
                    } catch (e: JSONException) {
                        showError("Something Went wrong")
                    } catch (e: IllegalArgumentException) {
                        showError("Something Went wrong")
                    } catch (e: Exception) {
                        showError("Something Went wrong")
                    }

                }
            })
        }

    }


    /**
     * Looks up its views in R.layout.listview once when the holder is created. Each bind then
     * reuses these references.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val titleView: TextView = itemView.findViewById(R.id.title)
        val thumbView: ImageView = itemView.findViewById(R.id.imagethum)
        val cardView: CardView = itemView.findViewById(R.id.card_view2)
        var adView: AdView = itemView.findViewById(R.id.adView)
    }
}
