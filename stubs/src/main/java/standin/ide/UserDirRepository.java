/*
 * Part of the IDE stand-in: the IDE's system file system. It joins a writable folder, config under
 * the user directory (system property netbeans.user, by default ~/.rave), with the modules' layer
 * files on the class path (META-INF/generated-layer.xml), so the folders the layers declare are
 * there and what is written into them lasts across runs.
 */
package standin.ide;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.Collections;
import java.util.List;

import org.openide.filesystems.FileSystem;
import org.openide.filesystems.LocalFileSystem;
import org.openide.filesystems.MultiFileSystem;
import org.openide.filesystems.Repository;
import org.openide.filesystems.XMLFileSystem;

public class UserDirRepository extends Repository {

    public UserDirRepository() throws Exception {
        super(systemFileSystem());
    }

    private static FileSystem systemFileSystem() throws Exception {
        File config = new File(System.getProperty("netbeans.user",
                System.getProperty("user.home") + File.separator + ".rave"), "config");
        if (!config.isDirectory() && !config.mkdirs()) {
            throw new IOException("cannot create " + config);
        }
        LocalFileSystem user = new LocalFileSystem();
        user.setRootDirectory(config);
        List<URL> layers = Collections.list(UserDirRepository.class.getClassLoader().getResources("META-INF/generated-layer.xml"));
        XMLFileSystem modules = new XMLFileSystem();
        modules.setXmlUrls(layers.toArray(new URL[0]));
        return new MultiFileSystem(new FileSystem[] {user, modules});
    }
}
