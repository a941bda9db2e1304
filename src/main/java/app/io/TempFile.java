/*
 * Passes a temp directory, JSON file and id unchanged to FileBase.
 */
package app.io;

import files.FileBase;

import java.io.File;

public final class TempFile extends FileBase {
    public TempFile(final File tempDir, final File jsonFile, final String imdbId) {
        super(tempDir, jsonFile, imdbId);
    }
}
