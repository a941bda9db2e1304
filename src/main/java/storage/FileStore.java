package storage;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The app's text files by name in its files folder: the settings store and the JSON caches.
 */
public final class FileStore {
    /** Whether the file exists. */
    public static boolean exists(Context context, String name) {
        return new File(context.getFilesDir(), name).exists();
    }

    /** The file's text, or "" when it can't be read. */
    public static String read(Context context, String name) {
        try {
            // The text is decoded as UTF-8; a missing file throws an IOException, so it reads as
            // "".
            return new String(Files.readAllBytes(new File(context.getFilesDir(), name).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }

    /** Deletes the file. */
    public static void delete(Context context, String name) {
        new File(context.getFilesDir(), name).delete();
    }

    /** Writes the text to the file, replacing it. */
    public static void write(Context context, String text, String name) {
        try {
            // Files.write truncates an existing file first; a failure is swallowed, so the caller
            // can't tell whether the text was written.
            Files.write(new File(context.getFilesDir(), name).toPath(), text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
        }
    }
}
