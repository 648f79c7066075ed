// Stand-in for the maker's licence library, which can't be had. It always refuses: loadData ends in
// onEnd with an error and never calls onClick.
package com.lantevik.lic;

import android.content.Context;

import com.lantevik.lic.Listener.InterClickListener;

public class Lantevik {

    private final InterClickListener listener;

    public Lantevik(Context context) {
        this(context, null);
    }

    public Lantevik(Context context, InterClickListener listener) {
        this.listener = listener;
    }

    public void loadData(String data) {
        if (listener != null) {
            listener.onEnd(true, "", "", "Licence refused");
        }
    }
}
