/*
 * Declares one callback, start, taking a live-play flag, a URL string and a play id.
 */
package com.ixmetra.ncf.live;

public interface LiveActivityListener {
    void start(boolean livePlay, String url, String playId);
}
