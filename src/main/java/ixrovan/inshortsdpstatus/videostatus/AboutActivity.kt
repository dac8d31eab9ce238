/*
 * Fills the about screen from resources and the package manager, so the version line always
 * follows the versionName the installed package declares, with no version kept in code.
 */
package ixrovan.inshortsdpstatus.videostatus

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.widget.TextView

/**
 * The app's name and version.
 */
class AboutActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about)
        (findViewById(R.id.appname) as TextView).text = getString(R.string.app_name)
        (findViewById(R.id.text) as TextView).text = "Version " + packageManager.getPackageInfo(packageName, 0).versionName
    }
}
