/*
 * Temporarily excludes a failing variant playlist, but only while the tracker has no primary
 * playlist and at least two of the master playlist's variants are still usable. It reads the
 * master variants, the tracker's map of bundles keyed by variant URL, and each bundle's exclusion
 * deadline. Every path of the error callback returns false.
 */
package playlist;

import android.net.Uri;
import android.os.SystemClock;

import http.HttpStatusException;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import loading.FallbackSelection;
import loading.LoadErrorInfo;

public final class PlaylistErrorHandler
        implements PlaylistListener {

    public final PlaylistTracker tracker;

    public PlaylistErrorHandler(PlaylistTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public final void onPlaylistUpdate() {
        // Unregisters on the first update, so the handler reacts to errors only until an update
        // arrives.
        this.tracker.listeners.remove(this);
    }

    @Override
    public final boolean onPlaylistError(Uri uri, LoadErrorInfo errorInfo, boolean forceRetry) {
        PlaylistTracker tracker = this.tracker;
        if (tracker.primaryPlaylist == null) {
            long now = SystemClock.elapsedRealtime();
            List variants = tracker.masterPlaylist.variants;
            HashMap bundles = tracker.playlistBundles;
            // Count the variants that are currently excluded.
            int excludedCount = 0;
            for (int i = 0; i < variants.size(); i++) {
                PlaylistBundle bundle = (PlaylistBundle) bundles.get(((Variant) variants.get(i)).url);
                // A missing bundle counts as usable; a bundle stays excluded while the clock is
                // still before its deadline.
                if (bundle != null && now < bundle.excludeUntilMs) {
                    excludedCount++;
                }
            }
            int size = tracker.masterPlaylist.variants.size();
            IOException error = (IOException) errorInfo.error;
            FallbackSelection fallback = null;
            if (error instanceof HttpStatusException) {
                int status = ((HttpStatusException) error).statusCode;
                // Example: with three variants and one excluded, 3 - 1 = 2 > 1, so a 404 excludes
                // the failing bundle for 60000 ms. With two variants and one excluded, only 1
                // remains and nothing is excluded.
                if ((status == 403 || status == 404 || status == 410 || status == 416 || status == 500 || status == 503) && size - excludedCount > 1) {
                    fallback = new FallbackSelection(2, 60000L);
                }
            }
            if (fallback != null && fallback.type == 2) {
                PlaylistBundle bundle = (PlaylistBundle) bundles.get(uri);
                if (bundle != null) {
                    PlaylistBundle.exclude(bundle, fallback.durationMs);
                    return false;
                }
            }
            return false;
        }
        return false;
    }
}
