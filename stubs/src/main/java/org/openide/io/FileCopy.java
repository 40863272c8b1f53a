/*
 * Stand-in for org.openide.io.FileCopy, which today's platform jars no longer have: copies one
 * file to another.
 */
package org.openide.io;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public final class FileCopy {

    private FileCopy() {
    }

    /**
     * Copies the source file to the target, which must not exist yet.
     *
     * @return true when the file was copied, false when the target was already there
     * @throws IOException when the source cannot be read or the target cannot be written
     */
    public static boolean fileCopy(File source, File target) throws IOException {
        if (target.exists()) {
            return false;
        }
        Files.copy(source.toPath(), target.toPath());
        return true;
    }
}
