/*
 * Part of the IDE stand-in: the IDE's output window, registered in META-INF/services as its
 * IOProvider. The Output window is one TopComponent holding a tab for each named output; a tab is
 * a TopComponent showing the lines written to it, which it also keeps in a list. Selecting a tab
 * opens the window.
 */
package standin.ide;

import java.awt.BorderLayout;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.openide.windows.IOProvider;
import org.openide.windows.InputOutput;
import org.openide.windows.OutputListener;
import org.openide.windows.OutputWriter;
import org.openide.windows.TopComponent;

public class OutputTabs extends IOProvider {

    public static final TopComponent window = new TopComponent() {
        public int getPersistenceType() {
            return PERSISTENCE_NEVER;
        }
    };
    public static final List<Tab> tabs = new ArrayList<>();
    private static final JTabbedPane pane = new JTabbedPane();

    static {
        window.setName("Output");
        window.setLayout(new BorderLayout());
        window.add(pane, BorderLayout.CENTER);
    }

    public synchronized InputOutput getIO(String name, boolean newIO) {
        for (Tab tab : tabs) {
            if (!newIO && tab.getName().equals(name)) {
                return tab;
            }
        }
        Tab tab = new Tab(name);
        tabs.add(tab);
        SwingUtilities.invokeLater(() -> pane.addTab(name, tab));
        return tab;
    }

    public OutputWriter getStdOut() {
        return getIO("Output", false).getOut();
    }

    public static class Tab extends TopComponent implements InputOutput {

        public final List<String> lines = new ArrayList<>();
        public volatile boolean closed;
        private final JTextArea text = new JTextArea(20, 80);

        Tab(String name) {
            setName(name);
            setLayout(new BorderLayout());
            text.setEditable(false);
            add(new JScrollPane(text), BorderLayout.CENTER);
        }

        public int getPersistenceType() {
            return PERSISTENCE_NEVER;
        }

        private final OutputWriter out = new OutputWriter(new StringWriter()) {
            // Only println(String) reaches the tab and its list; print, write and the other
            // println overloads of PrintWriter go to the unseen StringWriter.
            public void println(String s) {
                synchronized (lines) {
                    lines.add(s);
                }
                SwingUtilities.invokeLater(() -> text.append(s + "\n"));
            }

            // The listener is dropped, so the line is plain text, where the IDE's output window
            // makes it a hyperlink that calls the listener.
            public void println(String s, OutputListener l) {
                println(s);
            }

            public void reset() {
                synchronized (lines) {
                    lines.clear();
                }
                SwingUtilities.invokeLater(() -> text.setText(""));
            }
        };

        public OutputWriter getOut() {
            return out;
        }

        /**
         * Error output shares the standard writer and tab, where the IDE keeps a separate error
         * stream.
         */
        public OutputWriter getErr() {
            return out;
        }

        public Reader getIn() {
            return new StringReader("");
        }

        public Reader flushReader() {
            return getIn();
        }

        public boolean isClosed() {
            return closed;
        }

        public void closeInputOutput() {
            closed = true;
        }

        public void select() {
            SwingUtilities.invokeLater(() -> {
                window.open();
                window.requestActive();
                pane.setSelectedComponent(this);
            });
        }

        public void setOutputVisible(boolean value) {
        }

        public void setErrVisible(boolean value) {
        }

        public void setInputVisible(boolean value) {
        }

        public void setErrSeparated(boolean value) {
        }

        public boolean isErrSeparated() {
            return false;
        }

        public void setFocusTaken(boolean value) {
        }

        public boolean isFocusTaken() {
            return false;
        }
    }
}
