package tasks

import android.content.Context

import app.render.MediaCoordinator

import org.json.JSONObject
import storage.FileStore

/**
 * Runs a job of the JSON settings store off the main thread: mode 0 writes the store to the file
 * "ApplicationPreferences", mode 1 reads that file back into the store's first slot. Failures are
 * ignored, like the store's own accessors do.
 */
class BackgroundTask(private val store: MediaCoordinator, private val mode: Int) : Runnable {
    override fun run() {
        try {
            when (mode) {
                0 -> store.save()
                1 -> {
                    // A missing or empty file reads as "", which JSONObject rejects, so the store
                    // keeps its current first slot.
                    store.first = JSONObject(FileStore.read(store.second as Context, "ApplicationPreferences"))
                }
            }
        } catch (e: Exception) {
        }
    }
}
