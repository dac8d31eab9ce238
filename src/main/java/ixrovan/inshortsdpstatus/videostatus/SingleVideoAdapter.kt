/*
 * Binds rows whose items are JSONArrays of strings (id, title, start, end). Each row gets its
 * title and a thumbnail built from the video id on img.youtube.com, loaded through Glide. A tap
 * opens MainVideoView with the id, title, start and end, counting taps so the shared interstitial
 * shows on every second one. When the "ads" preference is true, every eighth row shows a banner.
 * onCreateViewHolder stores context, which every bind and handler needs.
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

import com.bumptech.glide.Glide
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd

import org.json.JSONArray
import org.json.JSONException

/**
 * Each element of items is itself a JSONArray: index 0 video id, 1 title, 2 start, 3 end.
 */
class SingleVideoAdapter(val items: JSONArray, val ads: InterstitialAd) : RecyclerView.Adapter<SingleVideoAdapter.ViewHolder>() {
    override fun getItemCount(): Int {
        return items.length()
    }
    lateinit var context: Context
    lateinit var sharedads: SharedPreferences
    var clickCount: Int = 0
    private var lastPosition = 0
    /**
     * Rewritten on every bind and read by tap handlers at tap time. A tap therefore follows the
     * flag from the latest bind of any row, not the row tapped.
     */
    var adsEnabled = false
        private set
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.singlevideolist,
                parent, false)
        context = parent.context
        return ViewHolder(v)
    }
    override fun onViewDetachedFromWindow(holder: ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        holder.itemView.clearAnimation()
    }
    /**
     * One plain banner request shared by all banner rows.
     */
    private val adRequest = AdRequest.Builder().build()
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        try {
            // The shared interstitial's listener is replaced on every bind. Here the reload after
            // the callback uses a plain request with no ad-unit string.
            ads.setAdListener(object : AdListener() {
                override fun c() { // Load the next interstitial.
                    val  adRequest: AdRequest = AdRequest.Builder().build()
                    ads.loadAd(adRequest)
                }
            })
            sharedads = context.getSharedPreferences("ads", Context.MODE_PRIVATE)
            adsEnabled = sharedads.getBoolean("ads", false)
            // Banners go on positions 7, 15, 23, which are the 8th, 16th and 24th rows. Any other
            // row, or any row while ads are off, gets GONE, so recycled views are always reset.
            if ((position + 1) % 8 == 0 && adsEnabled) {
                holder.adView.visibility = View.VISIBLE
                holder.adView.loadAd(adRequest)
            } else {
                holder.adView.visibility = View.GONE
            }
            val animation = AnimationUtils.loadAnimation(context,
                    if (position > lastPosition) R.anim.up_from_bottom
                    else R.anim.down_from_top)
            holder.itemView.startAnimation(animation)
            lastPosition = position

            holder.titleView.text = items.getJSONArray(position).getString(1)
            val videoId: String = items.getJSONArray(position).getString(0)
            val url = "https://img.youtube.com/vi/$videoId/mqdefault.jpg"

            Glide.with(context).load(url).into(holder.thumbView)

            holder.cardView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    // The handler re-reads items at the position captured at bind time.
                    // "catrgory_id" and "Title" both carry index 1, and "start" and "endt" carry
                    // indexes 2 and 3; the keys must stay spelled as they are here.
                    val intent = Intent(context, MainVideoView::class.java)
                    intent.putExtra("videoid", videoId)
                    intent.putExtra("catrgory_id", items.getJSONArray(position).getString(1))
                    intent.putExtra("Title", items.getJSONArray(position).getString(1))
                    intent.putExtra("start", items.getJSONArray(position).getString(2))
                    intent.putExtra("endt", items.getJSONArray(position).getString(3))
                    context.startActivity(intent)
                    // Counts taps across all rows. Taps 2, 4, 6 show the interstitial if
                    // adsEnabled is true at that moment, then request the next one.
                    clickCount++
                    if (clickCount % 2 == 0) {
                        if (adsEnabled) {
                            ads.show()
                            val   adRequest = AdRequest.Builder().build()
                            ads.loadAd(adRequest)
                        }
                    }
                }
            })
        } catch (e: JSONException) {
            // A failure at any step above ends the bind there. For example, an unreadable title
            // leaves the thumbnail and tap handler unset for this bind.
            org.a.a.a_2.a(context, "Error while Requesting")
        }
        catch (e: NullPointerException){
            org.a.a.a_2.a(context, "Error while Requesting")
        }
        catch (e: IllegalArgumentException){
            org.a.a.a_2.a(context, "Error while Requesting")
        }
        catch (e: Exception){
            org.a.a.a_2.a(context, "Error while Requesting")
        }
    }


    /**
     * Looks up its views in R.layout.singlevideolist once per holder. The clickable card is the
     * view with id main_image.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(R.id.title)
        val thumbView: ImageView = itemView.findViewById(R.id.imagethum)
        val cardView: CardView = itemView.findViewById(R.id.main_image)
        var adView: AdView = itemView.findViewById(R.id.adView)
    }
}
