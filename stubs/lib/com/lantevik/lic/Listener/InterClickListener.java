// Stand-in for the listener of the maker's licence library, which can't be had (see Lantevik).
package com.lantevik.lic.Listener;

public interface InterClickListener {
    void onClick(String data);

    void onEnd(Boolean error, String latest_version_name, String your_version_name, String message);
}
