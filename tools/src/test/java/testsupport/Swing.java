/*
 * Runs work on the Swing event thread from a test thread and searches windows for components.
 * onEdt waits for its task and hands back its result or exception, and flush drains pending
 * events. await polls the showing windows through onEdt and find until a matching component
 * appears. All of them wait on the event thread through invokeAndWait, so none may be called from
 * that thread.
 */
package testsupport;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import javax.swing.SwingUtilities;

/** Helpers for driving Swing components from a test thread. */
public final class Swing {

    private Swing() {
    }

    /**
     * Exceptions from the task are caught on the event thread and rethrown here. The caller
     * therefore gets the task's own exception rather than the InvocationTargetException that
     * invokeAndWait would wrap it in.
     */
    public static <T> T onEdt(Callable<T> task) throws Exception {
        AtomicReference<T> result = new AtomicReference<>();
        AtomicReference<Exception> failure = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> {
            try {
                result.set(task.call());
            } catch (Exception e) {
                failure.set(e);
            }
        });
        if (failure.get() != null) {
            throw failure.get();
        }
        return result.get();
    }

    public static void onEdt(Runnable task) throws Exception {
        // An exception from the task reaches the caller wrapped in InvocationTargetException.
        SwingUtilities.invokeAndWait(task);
    }

    /** Lets events queued so far, and those they queue in turn, run. */
    public static void flush() throws Exception {
        // Each invokeAndWait returns only after the events queued before it have run, so three
        // rounds cover events queued up to three levels deep.
        for (int i = 0; i < 3; i++) {
            SwingUtilities.invokeAndWait(() -> { });
        }
    }

    @SuppressWarnings("unchecked")
    public static <T extends Component> T find(Container root, Class<T> type, Predicate<T> test) {
        for (Component c : root.getComponents()) {
            if (type.isInstance(c) && test.test((T) c)) {
                return (T) c;
            }
            if (c instanceof Container) {
                T found = find((Container) c, type, test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits up to ten seconds for a showing window holding a matching component. */
    public static <T extends Component> T await(Class<T> type, Predicate<T> test) throws Exception {
        // Each look runs on the event thread, where component trees may be read, and only showing
        // windows count.
        for (int i = 0; i < 100; i++) {
            T found = onEdt(() -> {
                for (Window w : Window.getWindows()) {
                    if (w.isShowing()) {
                        T c = find(w, type, test);
                        if (c != null) {
                            return c;
                        }
                    }
                }
                return null;
            });
            if (found != null) {
                return found;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no " + type.getSimpleName() + " showed");
    }
}
