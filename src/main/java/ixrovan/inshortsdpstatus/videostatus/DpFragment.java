/*
 * Shows a set of category images and, when one is tapped, starts DpListActivity with two string
 * extras: "namestate" set to "Sheet1" and "Sheet" set to an id string fixed for that image.
 * onCreateView inflates the layout, keeps it in rootView, then attaches eight click listeners.
 * Each listener reads the view back through getRootView to get a context for its Intent.
 * onDestroyView calls the superclass first, then empties viewCache.
 */
package ixrovan.inshortsdpstatus.videostatus;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.HashMap;

public final class DpFragment extends android.support.v4.app.Fragment {
    /**
     * Set by onCreateView and not reset in onDestroyView, so after the view is destroyed it still
     * refers to the old layout until the next onCreateView replaces it.
     */
    public View rootView;
    /**
     * Raw map emptied by clearViewCache; it stays null unless something assigns it.
     */
    private HashMap viewCache;

    /**
     * The null check lets this run from onDestroyView even if the map was never created; it
     * removes the entries but keeps the map object.
     */
    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    /**
     * Returns null until onCreateView has inflated the layout.
     */
    public final View getRootView() {
        return this.rootView;
    }

    // Inflates the layout and wires each category image to open DpListActivity for its sheet
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, so the container only supplies layout parameters. The inflated
        // view is returned to the caller rather than added here.
        // Stored before any listener is attached, because each listener reads it back through
        // getRootView when tapped.
        this.rootView = inflater.inflate(R.layout.activity_dp, container, false);

        ((ImageView) this.rootView.findViewById(ViewIds.IdValues.love)).setOnClickListener(new View.OnClickListener() {
            // Each image id must exist in activity_dp, or findViewById returns null and
            // setOnClickListener throws NullPointerException during onCreateView. A tap can only
            // arrive while this layout is shown, so getRootView is non-null inside the handler.
            @Override
            public final void onClick(View view) {
                Intent intent = new Intent(DpFragment.this.getRootView().getContext(), DpListActivity.class);
                // Every listener in this class puts the same "namestate" value, so the "Sheet"
                // extra is the only field that differs between categories.
                intent.putExtra("namestate", "Sheet1");
                // The id is passed on unchanged as an opaque string; editing it changes what
                // DpListActivity receives for this image alone.
                intent.putExtra("Sheet", "1RFN17YtFxc2Vs9JuR2V3ESIQXcJceNRo3aFZAdFexT8");
                // Fragment.startActivity goes through the host activity, so it throws
                // IllegalStateException if the fragment is no longer attached when the tap is
                // handled.
                DpFragment.this.startActivity(intent);
            }
        });

        ((ImageView) this.rootView.findViewById(ViewIds.IdValues.roma)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Same pattern as the first image; only the "Sheet" string differs, and it is the
                // same key name every listener uses.
                Intent intent = new Intent(DpFragment.this.getRootView().getContext(), DpListActivity.class);
                intent.putExtra("namestate", "Sheet1");
                intent.putExtra("Sheet", "1PhanJ9rPSJyVDb60PhYKsg0fvtIO7h_Tz5hUAh_U2S4");
                DpFragment.this.startActivity(intent);
            }
        });

        ((ImageView) this.rootView.findViewById(ViewIds.IdValues.sad)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Intent intent = new Intent(DpFragment.this.getRootView().getContext(), DpListActivity.class);
                intent.putExtra("namestate", "Sheet1");
                intent.putExtra("Sheet", "1v_x30WytYApulU1uduO88DcAoQTs8rFEUQJDgnP6PhA");
                DpFragment.this.startActivity(intent);
            }
        });

        ((ImageView) this.rootView.findViewById(ViewIds.IdValues.cute)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Intent intent = new Intent(DpFragment.this.getRootView().getContext(), DpListActivity.class);
                intent.putExtra("namestate", "Sheet1");
                intent.putExtra("Sheet", "10R2hp3w-DWRM-1phkg6VEZCmrxDqobhqu_VCfjbby6Q");
                DpFragment.this.startActivity(intent);
            }
        });

        ((ImageView) this.rootView.findViewById(ViewIds.IdValues.shayri)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Intent intent = new Intent(DpFragment.this.getRootView().getContext(), DpListActivity.class);
                intent.putExtra("namestate", "Sheet1");
                intent.putExtra("Sheet", "1zrcMIlIQ1q39RrGsWWu-UzqDA3bIDsN-eo3YTD1Gzdk");
                DpFragment.this.startActivity(intent);
            }
        });

        ((ImageView) this.rootView.findViewById(ViewIds.IdValues.comedy)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Intent intent = new Intent(DpFragment.this.getRootView().getContext(), DpListActivity.class);
                intent.putExtra("namestate", "Sheet1");
                intent.putExtra("Sheet", "1A7I2i7fDeMZm3djDE_CUu_zbo2IW5Q1g2FlO_snx2VM");
                DpFragment.this.startActivity(intent);
            }
        });

        ((ImageView) this.rootView.findViewById(ViewIds.IdValues.girl)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Intent intent = new Intent(DpFragment.this.getRootView().getContext(), DpListActivity.class);
                intent.putExtra("namestate", "Sheet1");
                intent.putExtra("Sheet", "1prdwZs46MukWMvAV6HBtzsp1lPRnnZfDR4lAxPC9U-o");
                DpFragment.this.startActivity(intent);
            }
        });

        ((ImageView) this.rootView.findViewById(ViewIds.IdValues.attitude)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Intent intent = new Intent(DpFragment.this.getRootView().getContext(), DpListActivity.class);
                intent.putExtra("namestate", "Sheet1");
                intent.putExtra("Sheet", "1nfAxENOLebp0eCIG7JH8sGX22toOw6HZ0wy6ILyFs90");
                DpFragment.this.startActivity(intent);
            }
        });

        // With attachToRoot false, this returned view is what the fragment manager places into the
        // container.
        return this.rootView;
    }

    @Override
    public void onDestroyView() {
        // The superclass call is required, or the support library throws SuperNotCalledException;
        // the cache is cleared after it.
        super.onDestroyView();
        clearViewCache();
    }
}
