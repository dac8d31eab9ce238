/*
 * Lists text messages from a JSONArray, with each row showing a message and opening FullMsgDisplay
 * with it on tap. Each bind resets the listener on the shared interstitial, rereads the "ads"
 * preference into showAds, and shows a banner on every eighth row when it is enabled. Taps are
 * counted across all rows, and every second tap shows the interstitial and requests another. Any
 * exception during binding is caught and reported with one fixed message, which can leave the row
 * partly bound.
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
import android.widget.TextView

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd

import org.json.JSONArray
import org.json.JSONException

@Suppress("DEPRECATION", "NAME_SHADOWING", "NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
class MessageAdapter(

        private var items: JSONArray,

        var ads: InterstitialAd

) : RecyclerView.Adapter<MessageAdapter.MessageViewHolder>() {
    lateinit var sharedads: SharedPreferences
    /**
     * Shared by all rows, so tapping two different messages in turn also triggers the
     * interstitial.
     */
    var clickCount = 0
    var showAds = false
    override fun getItemCount(): Int {
        return items.length()
    }


    lateinit var context: Context

    /**
     * Reused for every banner load; interstitial requests are built fresh instead.
     */
    private val adRequest = AdRequest.Builder().build()


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        val view = inflater.inflate(R.layout.singletext, parent, false)
        context = parent.context
        return MessageViewHolder(view)
    }


    override fun onBindViewHolder(holder: MessageViewHolder, position: Int) {

        try {


            // Replaced on every bind, so the most recently bound row's listener is the one
            // attached to the shared interstitial.
            ads.adListener = object : AdListener() {
                override fun c() {
                    var adRequest = AdRequest.Builder().b(context.getString(R.string.interstial_ads)).build()
                    ads.loadAd(adRequest)
                }
            }

            // The "ads" flag defaults to false, so no banner or interstitial appears until true is
            // stored.
            sharedads = context.getSharedPreferences("ads", Context.MODE_PRIVATE)
            showAds = sharedads.getBoolean("ads", false)


            // Banner Ads
            if ((position + 1) % 8 == 0 && showAds) {
                // Shown when (position + 1) % 8 == 0, e.g. positions 7, 15 and 23, and only while
                // the flag is true.
                holder.adView.visibility = View.VISIBLE
                holder.adView.loadAd(adRequest)
            } else {
                // GONE also clears a banner from a recycled holder that previously sat at an ad
                // position.
                holder.adView.visibility = View.GONE
            }

            // "\\n" here is a literal backslash followed by n, not a newline, so text stored as
            // Hi\nthere becomes "Hithere", with the words joined.
            var message = items.getJSONObject(position).getString("msg").replace("\\n", "").replace("\\r", "")

            holder.messageText.text = message
            // message is captured at bind time, so the tap passes the same cleaned text that the
            // row displays.
            holder.card.setOnClickListener {
                var intent = Intent(context, FullMsgDisplay::class.java)
                intent.putExtra("msg", message)
                context.startActivity(intent)

                // Incremented after starting the activity, so taps 2, 4 and 6 show the
                // interstitial and odd taps do not.
                clickCount++
                if (clickCount % 2 == 0 && showAds) {
                    // After showing, a new request is made at once so an ad can be ready for the
                    // next even tap.
                    ads.show()
                    var adRequest = AdRequest.Builder().b(context.getString(R.string.interstial_ads)).build()
                    ads.loadAd(adRequest)
                }

            }


        } catch (e2: JSONException) {
            // The four catch clauses report the same text, and the final Exception clause catches
            // any other type as well.
            org.a.a.a_2.a(context, "Error while Requesting")

        } catch (e2: NullPointerException) {
            org.a.a.a_2.a(context, "Error while Requesting")

        } catch (e: IllegalArgumentException) {
            org.a.a.a_2.a(context, "Error while Requesting")

        } catch (e: Exception) {
            org.a.a.a_2.a(context, "Error while Requesting")


        }


    }


    /**
     * Views are looked up once per holder; the card, not the text view, receives the tap listener.
     */
    class MessageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {


        var messageText = itemView.findViewById<TextView>(R.id.minatext)
        var card = itemView.findViewById<CardView>(R.id.main_msg)


        var adView: AdView = itemView.findViewById(R.id.adView)
    }


}
