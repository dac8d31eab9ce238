/*
 * Shows image thumbnails from a JSONArray and opens DpImageShare for a tapped image, with every
 * thirteenth position available as a banner slot. getItemViewType marks those slots, but
 * onCreateViewHolder inflates one layout for both types, and onBindViewHolder chooses between the
 * ad view and the image card. showAds is read from preferences only in the image branch, so an ad
 * slot relies on the value left by an earlier bind. Every second image tap shows the interstitial
 * passed in and requests another, and failures during bind or tap go to showError.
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
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd

import org.json.JSONArray

@Suppress("DEPRECATION", "NAME_SHADOWING", "NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
class ImageAdapter(

        private var items: JSONArray,

        var ads: InterstitialAd

) : RecyclerView.Adapter<ImageAdapter.ImageViewHolder>() {
    lateinit var sharedads: SharedPreferences
    /**
     * Counts taps across all rows, not per row, and is never reset.
     */
    var clickCount = 0
    /**
     * Starts false and is updated only by image binds, so position 12 shows a banner only if an
     * earlier image bind read true.
     */
    var showAds = false

    override fun getItemCount(): Int {
        return items.length()
    }

    lateinit var context: Context

    private val adRequest = AdRequest.Builder().build()


    /**
     * Returns 1 when (position + 1) % 13 == 0, e.g. positions 12, 25 and 38; every other position
     * gets 0.
     */
    override fun getItemViewType(position: Int): Int {


        if ((position + 1) % 13 == 0) {
            return 1

        } else {
            return 0
        }

    }


    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): ImageViewHolder {


        val inflater = LayoutInflater.from(parent!!.context)

        // Both view types use this layout, which holds both the AdView and the image card.
        val view = inflater.inflate(R.layout.ads_view, parent, false)

        context = parent.context

        return ImageViewHolder(view)
    }


    fun showError(str: String) {

        com.d.a.a.a.c.a(context).a(str).a(2750).c(2).b(com.d.a.a.a.a.d.a("F44336")).d(4).n()

    }



    override fun onBindViewHolder(holder: ImageViewHolder?, position: Int) {


        try {


            // An ad position with showAds false falls to the else branch and shows the JSON entry
            // at that position as a normal image.
            if (getItemViewType(position) == 1 && showAds) {

                holder!!.adView.visibility = View.VISIBLE
                holder.adView.loadAd(adRequest)
                // The card is hidden, so the JSON entry at an ad position is never displayed while
                // ads are on.
                holder.card.visibility = View.GONE

            } else {


                holder!!.adView.visibility = View.GONE
                holder.card.visibility = View.VISIBLE
                // Assigned again on every image bind, so the last listener set is the one attached
                // to the shared interstitial.
                ads.adListener = object : AdListener() {
                    override fun c() {
                        var adRequest = AdRequest.Builder().build()
                        ads.loadAd(adRequest)
                    }
                }

                sharedads = context.getSharedPreferences("ads", Context.MODE_PRIVATE)
                showAds = sharedads.getBoolean("ads", false)


                // getJSONObject or getString throw on a missing entry or key, and the outer catch
                // reports it.
                var entry = items.getJSONObject(position)

                var thumb = entry.getString("thumb_image")


                Glide.with(context).load(thumb).placeholder(R.drawable.giphy).into(holder.thumbnail)


                // thumb and entry are captured at bind time. "image" is read only on tap, so a
                // missing key fails there and is caught by the inner try, because the outer try
                // has already finished.
                holder.thumbnail.setOnClickListener {
                    try {


                        var intent = Intent(context, DpImageShare::class.java)

                        intent.putExtra("imagethum", thumb)
                        intent.putExtra("image", entry.getString("image"))


                        context.startActivity(intent)

                        // Incremented after starting the activity, so the first tap leaves 1 (odd,
                        // no ad) and taps 2, 4 and 6 show the interstitial.
                        clickCount++

                        if (clickCount % 2 == 0 && showAds) {
                            // Shows the loaded interstitial, then requests the next one
                            // immediately so it can be ready for a later even tap.
                            ads.show()
                            var adRequest = AdRequest.Builder().build()
                            ads.loadAd(adRequest)
                        }

                    } catch (e: Exception) {

                        showError("Sorry Problem On Server, Try Again After One Minute")
                    }


                }

            }


        } catch (e: Exception) {
            showError("Sorry Problem On Server, Try Again After One Minute")

        }


    }


    /**
     * Holds the image, its card and the banner view that bind toggles against each other.
     */
    class ImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {


        var thumbnail = itemView.findViewById<ImageView>(R.id.mainlini)

        var card = itemView.findViewById<CardView>(R.id.main_image)

        var adView = itemView.findViewById<AdView>(R.id.adView)


    }


}
