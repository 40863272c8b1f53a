package testsupport;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import org.openide.windows.IOProvider;
import org.openide.windows.InputOutput;
import org.openide.windows.OutputListener;
import org.openide.windows.OutputWriter;
import org.openide.windows.TopComponent;

/**
 * The tests' output window, registered in META-INF/services as the IDE's IOProvider: each tab is a
 * TopComponent inside the Output TopComponent, and records the lines written to it.
 */
public class OutputTabs extends IOProvider {

    public static final TopComponent window = new TopComponent();
    public static final List<Tab> tabs = new ArrayList<>();

    public InputOutput getIO(String name, boolean newIO) {
        for (Tab tab : tabs) {
            if (!newIO && tab.getName().equals(name)) {
                return tab;
            }
        }
        Tab tab = new Tab(name);
        tabs.add(tab);
        window.add(tab);
        return tab;
    }

    public OutputWriter getStdOut() {
        return getIO("Output", false).getOut();
    }

    public static class Tab extends TopComponent implements InputOutput {

        public final List<String> lines = new ArrayList<>();
        public boolean closed;

        Tab(String name) {
            setName(name);
        }

        private final OutputWriter out = new OutputWriter(new StringWriter()) {
            public void println(String s) {
                synchronized (lines) {
                    lines.add(s);
                }
            }

            public void println(String s, OutputListener l) {
                println(s);
            }

            public void reset() {
                synchronized (lines) {
                    lines.clear();
                }
            }
        };

        public OutputWriter getOut() {
            return out;
        }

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
