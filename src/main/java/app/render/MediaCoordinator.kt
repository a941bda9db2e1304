/*
 * Keeps a JSON object of settings in memory, loaded from or created in a file, and writes it back
 * only when save is called. The put methods store booleans as the strings "true" or "false", and
 * getBoolean reads back true only for the exact string "true". The put, remove and save methods
 * are synchronized on the instance, but the getters are not. Only variant 28 sets first and
 * second, so with any other variant the get, put, remove and save methods throw on their casts.
 */
package app.render

import android.content.Context

import org.json.JSONObject

import tasks.BackgroundTask
import storage.FileStore

/**
 * The app's JSON settings store (constructor variant 28), kept in the file "ApplicationPreferences".
 * The app reaches the one instance through App.settings, App.preferences, App.prefs, App.Settings
 * and App.mbrsAccount.
 */
class MediaCoordinator {

    /**
     * Holds the JSONObject that every getter and setter works on, while second holds the Context
     * that save needs.
     */
    @JvmField
    var first: Any? = null

    @JvmField
    var second: Any? = null

    /**
     * Variant 28 loads JSON preferences. If an exception is thrown there, first starts as an empty
     * JSON object.
     */
    constructor(context: Context, variant: Int) {
        when (variant) {
            28 -> {
                this.second = context
                try {
                    if (FileStore.exists(context, "ApplicationPreferences")) {
                        first = JSONObject(FileStore.read(context, "ApplicationPreferences"))
                    } else {
                        // Writes "{}" and reads it back, so the file exists before the first save
                        // and first comes from the file's own content.
                        FileStore.write(context, "{}", "ApplicationPreferences")
                        first = JSONObject(FileStore.read(context, "ApplicationPreferences"))
                    }
                } catch (e: Exception) {
                    first = JSONObject()
                }
            }
        }
    }

    @Synchronized
    fun putBoolean(key: String, value: Boolean) {
        val preferences = first as JSONObject
        try {
            if (preferences.has(key)) {
                preferences.remove(key)
                // Values are stored as strings: putBoolean(k, true) stores "true", which is what
                // getBoolean compares against.
                preferences.put(key, value.toString())
            } else {
                preferences.put(key, value.toString())
            }
        } catch (e: Exception) {
        }
    }

    @Synchronized
    fun putString(key: String, value: String?) {
        val preferences = first as JSONObject
        try {
            if (preferences.has(key)) {
                preferences.remove(key)
                // JSONObject.put with a null value removes the key, so putString(k, null) leaves k
                // absent and getString then returns its default.
                preferences.put(key, value)
            } else {
                preferences.put(key, value)
            }
        } catch (e: Exception) {
        }
    }

    @Synchronized
    fun remove(key: String) {
        val preferences = first as JSONObject
        try {
            if (preferences.has(key)) {
                preferences.remove(key)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Runs BackgroundTask with code 0 on a new thread and returns at once.
     */
    fun startFirstTask() {
        Thread(BackgroundTask(this, 0)).start()
    }

    /**
     * Same as startFirstTask, but with code 1.
     */
    fun startSecondTask() {
        Thread(BackgroundTask(this, 1)).start()
    }

    fun getBoolean(key: String): Boolean {
        val defaultValue = false
        val preferences = first as JSONObject
        try {
            // A missing key, or any value other than the string "true", gives false.
            if (preferences.has(key) && preferences.getString(key) == "true") {
                return true
            }
        } catch (e: Exception) {
        }
        return defaultValue
    }

    fun getString(key: String, defaultValue: String?): String? {
        val preferences = first as JSONObject
        try {
            if (preferences.has(key)) {
                return preferences.getString(key)
            }
        } catch (e: Exception) {
        }
        return defaultValue
    }

    /**
     * Writes the store to the file "ApplicationPreferences" on the calling thread.
     */
    @Synchronized
    fun save() {
        // Changes from put and remove stay only in memory until this runs, and refresh makes the
        // same call.
        FileStore.write(second as Context, (first as JSONObject).toString(), "ApplicationPreferences")
    }

    // Other names the app calls this store by.
    fun getFlag(key: String): Boolean = getBoolean(key)

    fun getBooleanSetting(key: String): Boolean = getBoolean(key)

    fun getStringSetting(key: String, defaultValue: String?): String? = getString(key, defaultValue)

    fun putStringSetting(key: String, value: String?) = putString(key, value)

    fun putBooleanSetting(key: String, value: Boolean) = putBoolean(key, value)

    fun refresh() = save()

    fun startRetryThread() = startFirstTask()
}
