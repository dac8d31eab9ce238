/*
 * Builds a two-column grid of video entries from JSON kept in the "ads" shared preferences.
 * onCreateView parses the stored "json" string, keeps the "Sheet1" objects that have a "video" key
 * and hands that filtered array to VideoAdapter. Any failure, such as malformed JSON or a missing
 * "Sheet1" key, propagates unwrapped through rethrow. onDestroyView clears viewCache when it
 * exists.
 */
package ixrovan.inshortsdpstatus.videostatus;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public final class VideoStateFragment extends Fragment {
    private HashMap viewCache;
    public View rootView;
    public SharedPreferences sharedads;
    public JSONObject CategoryJson;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            this.rootView = inflater.inflate(R.layout.video_state, container, false);
            this.sharedads = this.rootView.getContext().getSharedPreferences("ads", Context.MODE_PRIVATE);
            // When nothing is stored yet, the default's empty "Sheet1" gives an empty grid.
            this.CategoryJson = new JSONObject(this.sharedads.getString("json", "{'Sheet1':[]}"));
            JSONArray videoCategories = new JSONArray();
            // Keep only the entries that carry a video.
            for (int i = 0; i < this.CategoryJson.getJSONArray("Sheet1").length(); i++) {
                if (this.CategoryJson.getJSONArray("Sheet1").getJSONObject(i).has("video")) {
                    videoCategories.put(this.CategoryJson.getJSONArray("Sheet1").getJSONObject(i));
                }
            }
            RecyclerView recyclerView = this.rootView.findViewById(R.id.recyclerView);
            // A span count of 2 puts two entries per row, so five videos fill three rows and the
            // last row has one cell.
            recyclerView.setLayoutManager(new GridLayoutManager(this.rootView.getContext(), 2));
            recyclerView.setAdapter(new VideoAdapter(videoCategories));
            return this.rootView;
        } catch (Throwable throwable) {
            // rethrow never returns normally, and its RuntimeException return type lets this line
            // be a throw, so the method needs no trailing return.
            throw rethrow(throwable);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    public void clearViewCache() {
        // The guard makes the call a no-op while viewCache is null.
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    // Rethrows checked exceptions (such as JSONException) unchanged.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Generic casts are erased at runtime, so the original Throwable is thrown as is without
        // callers declaring it.
        throw (T) thrown;
    }
}
