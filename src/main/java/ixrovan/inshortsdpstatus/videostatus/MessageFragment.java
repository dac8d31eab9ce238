/*
 * Shows a set of category images and, when one is tapped, starts TextDisplay with two string
 * extras: "category" set to "Sheet1" and "Sheet" set to an id string fixed for that image.
 * onCreateView inflates the msgactivity layout, stores it in rootView before wiring anything, then
 * attaches ten click listeners. Each listener builds its Intent from the context of the view
 * returned by getRootView. onDestroyView calls the superclass and then empties viewCache.
 */
package ixrovan.inshortsdpstatus.videostatus;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.HashMap;

public final class MessageFragment extends android.support.v4.app.Fragment {
    /**
     * Assigned in onCreateView and left in place by onDestroyView, so it keeps pointing at the
     * destroyed layout until the next onCreateView replaces it.
     */
    public View rootView;
    /**
     * Raw map that clearViewCache empties; it stays null unless something assigns it.
     */
    private HashMap viewCache;

    /**
     * Guarded against null so onDestroyView can call it whether or not the map was ever created;
     * the map object itself is kept.
     */
    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    /**
     * Returns null before onCreateView has inflated the layout.
     */
    public final View getRootView() {
        return this.rootView;
    }

    // Inflates the layout and wires each category image to open TextDisplay for its sheet
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, so the container only supplies layout parameters. The view is
        // returned rather than added to the container here.
        // Stored before any listener is attached, since each one reaches its context through
        // getRootView when tapped.
        this.rootView = inflater.inflate(R.layout.msgactivity, container, false);

        ((ImageView) this.rootView.findViewById(ViewIds.IdValues.love)).setOnClickListener(new View.OnClickListener() {
            // Each id looked up here must exist in msgactivity, or findViewById returns null and
            // setOnClickListener throws NullPointerException while the view is being created. Taps
            // only arrive while the layout is shown, so getRootView is non-null inside the
            // handler.
            @Override
            public final void onClick(View view) {
                Intent intent = new Intent(MessageFragment.this.getRootView().getContext(), TextDisplay.class);
                // The key here is "category", unlike DpFragment's "namestate"; every listener in
                // this class passes the same "Sheet1" value, so only the "Sheet" extra tells the
                // categories apart.
                intent.putExtra("category", "Sheet1");
                // Passed on unchanged as an opaque string; changing it changes what TextDisplay
                // receives for this one image.
                intent.putExtra("Sheet", "1DjrOnFY4ayyAWyhjd2csseHMok_5Z_F74cGRYeXhTqA");
                // Started through the fragment, which goes through the host activity and throws
                // IllegalStateException if the fragment has been detached by the time the tap is
                // handled.
                MessageFragment.this.startActivity(intent);
            }
        });

        ((ImageView) this.rootView.findViewById(ViewIds.IdValues.sad)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Intent intent = new Intent(MessageFragment.this.getRootView().getContext(), TextDisplay.class);
                intent.putExtra("category", "Sheet1");
                intent.putExtra("Sheet", "1b0AnnLhtZiYnB-SsQjP0nRG6oIAOhLdJua6Kv6KaBvc");
                MessageFragment.this.startActivity(intent);
            }
        });

        ((ImageView) this.rootView.findViewById(ViewIds.IdValues.girlslove)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Same pattern as the first image: a fresh Intent per tap, so no extras carry over
                // from an earlier tap.
                Intent intent = new Intent(MessageFragment.this.getRootView().getContext(), TextDisplay.class);
                intent.putExtra("category", "Sheet1");
                intent.putExtra("Sheet", "1Z_q9L7LlAnvcSbLqdl7KHzT1-X1BipFMWiaoGL0cFDI");
                MessageFragment.this.startActivity(intent);
            }
        });

        ((ImageView) this.rootView.findViewById(ViewIds.IdValues.atetude)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Intent intent = new Intent(MessageFragment.this.getRootView().getContext(), TextDisplay.class);
                intent.putExtra("category", "Sheet1");
                intent.putExtra("Sheet", "1pZUsD2B81YbIBvy1Q29-6c4YXuuq66KigUaccJ6rkyo");
                MessageFragment.this.startActivity(intent);
            }
        });

        ((ImageView) this.rootView.findViewById(ViewIds.IdValues.mothermoti)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Intent intent = new Intent(MessageFragment.this.getRootView().getContext(), TextDisplay.class);
                intent.putExtra("category", "Sheet1");
                intent.putExtra("Sheet", "1KNbqtTTj0qtv7iZDlKNrGZLW-Zy2mesWPVaG7WJV2bg");
                MessageFragment.this.startActivity(intent);
            }
        });

        ((ImageView) this.rootView.findViewById(ViewIds.IdValues.father)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Intent intent = new Intent(MessageFragment.this.getRootView().getContext(), TextDisplay.class);
                intent.putExtra("category", "Sheet1");
                intent.putExtra("Sheet", "11elGqBioLocRyOztQQlaS26G28C38Is8RCNCGdCPbfA");
                MessageFragment.this.startActivity(intent);
            }
        });

        ((ImageView) this.rootView.findViewById(ViewIds.IdValues.girlsatetude)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Intent intent = new Intent(MessageFragment.this.getRootView().getContext(), TextDisplay.class);
                intent.putExtra("category", "Sheet1");
                intent.putExtra("Sheet", "1gawCbI-wNtapmVv_cJ3uje8M7ExHKL4mAOCsOdWLiXQ");
                MessageFragment.this.startActivity(intent);
            }
        });

        ((ImageView) this.rootView.findViewById(ViewIds.IdValues.sarcacum)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Intent intent = new Intent(MessageFragment.this.getRootView().getContext(), TextDisplay.class);
                intent.putExtra("category", "Sheet1");
                intent.putExtra("Sheet", "1HD1bdFBcICGUQOuKSGEnypfRJ7i5pIQ4vAJK7tTSU-A");
                MessageFragment.this.startActivity(intent);
            }
        });
        ((ImageView) this.rootView.findViewById(ViewIds.IdValues.funny)).setOnClickListener(new View.OnClickListener() {
            // Wired without a blank line before it but registered the same way; its id must also
            // be present in msgactivity.
            @Override
            public final void onClick(View view) {
                Intent intent = new Intent(MessageFragment.this.getRootView().getContext(), TextDisplay.class);
                intent.putExtra("category", "Sheet1");
                intent.putExtra("Sheet", "1pu06AvoMba2iE35zidwKZKM66h2eGZde7Lci94MsUQ4");
                MessageFragment.this.startActivity(intent);
            }
        });

        ((ImageView) this.rootView.findViewById(ViewIds.IdValues.dosti)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Intent intent = new Intent(MessageFragment.this.getRootView().getContext(), TextDisplay.class);
                intent.putExtra("category", "Sheet1");
                intent.putExtra("Sheet", "1gcA81J45zjp1Zx6iCnPWe0D59vT8HrhQx9eFTx3W4mA");
                MessageFragment.this.startActivity(intent);
            }
        });

        // With attachToRoot false, the fragment manager adds this returned view to the container.
        return this.rootView;
    }

    @Override
    public void onDestroyView() {
        // Required by the support library, which throws SuperNotCalledException without it; the
        // cache is emptied only afterwards.
        super.onDestroyView();
        clearViewCache();
    }
}
