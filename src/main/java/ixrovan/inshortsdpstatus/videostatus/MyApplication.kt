/*
 * Stores each list as its JSON text under its name in the "list" preferences; initialize must run
 * before cacheList, and a later list with the same name replaces the earlier one.
 */
package ixrovan.inshortsdpstatus.videostatus

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import org.json.JSONArray

/**
 * Keeps the lists the screens load, each as text in the "list" preferences under its own name.
 */
class MyApplication : Application() {
    lateinit var listPreferences: SharedPreferences

    fun initialize() {
        listPreferences = getSharedPreferences("list", Context.MODE_PRIVATE)
    }

    fun cacheList(list: JSONArray, name: String) {
        listPreferences.edit().putString(name, list.toString()).commit()
    }
}
