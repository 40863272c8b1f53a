/*
 * Catches the URLs the code under test would open in a browser, in a static list that keeps them
 * across tests until cleared.
 */
package testsupport;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.openide.awt.HtmlBrowser;

/** The tests' browser, registered in META-INF/services: it records the URLs it is handed. */
public class RecordingURLDisplayer extends HtmlBrowser.URLDisplayer {

    public static final List<URL> shown = new ArrayList<>();

    public void showURL(URL url) {
        shown.add(url);
    }
}
