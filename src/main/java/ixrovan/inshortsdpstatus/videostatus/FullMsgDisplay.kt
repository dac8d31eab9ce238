/*
 * Shows one message and offers copy and share actions, which both use the same text read once from
 * the "msg" extra.
 */
package ixrovan.inshortsdpstatus.videostatus

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.widget.TextView
import org.a.a.a_2

/**
 * Shows the whole message of the "msg" extra, copies it to the clipboard and shares it as text.
 */
class FullMsgDisplay : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.full_msg_display)
        val message = intent.getStringExtra("msg")
        (findViewById(R.id.maintext) as TextView).text = message
        findViewById<View>(R.id.copytext).setOnClickListener {
            val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // The clip is plain text labelled "msg" and replaces whatever the clipboard held.
            clipboard.setPrimaryClip(ClipData.newPlainText("msg", message))
            a_2.a(this, "Copied")
        }
        findViewById<View>(R.id.sharetext).setOnClickListener {
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.type = "text/plain"
            shareIntent.putExtra(Intent.EXTRA_TEXT, message)
            // Wrapping the intent in a chooser makes the user pick the target app each time
            // instead of using a remembered default.
            startActivity(Intent.createChooser(shareIntent, "Share via"))
        }
    }
}
