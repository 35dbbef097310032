package magic.launcher;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * Drives the windows of the tests that start MagicLauncher: finds components and windows, presses
 * buttons and waits on the event thread.
 */
final class Gui {

    /** Starts the launcher window as MagicLauncher.main does for a user and returns it once it shows. */
    static MagicLauncher startLauncher() throws Exception {
        Frame[] before = Frame.getFrames();
        MagicLauncher.main(new String[0]);
        MagicLauncher window = (MagicLauncher) Arrays.stream(Frame.getFrames())
                .filter(f -> f instanceof MagicLauncher && !Arrays.asList(before).contains(f)).findFirst().get();
        waitFor(window::isShowing);
        return window;
    }

    /** Presses a button on the event thread without waiting, as what it opens may be modal. */
    static void click(AbstractButton button) {
        SwingUtilities.invokeLater(button::doClick);
    }

    static <T extends Window> T waitForWindow(Class<T> type) throws Exception {
        AtomicReference<T> found = new AtomicReference<>();
        waitFor(() -> {
            for (Window w : Window.getWindows()) {
                if (type.isInstance(w) && w.isShowing()) {
                    found.set(type.cast(w));
                    return true;
                }
            }
            return false;
        });
        return found.get();
    }

    /** The first component of the type with the name (null: any name) under root. */
    static <T extends JComponent> T find(Container root, Class<T> type, String name) throws Exception {
        return onEdt(() -> {
            for (Component c : root.getComponents()) {
                if (type.isInstance(c) && (name == null || name.equals(c.getName()))) {
                    return type.cast(c);
                }
                if (c instanceof Container) {
                    T inner = find((Container) c, type, name);
                    if (inner != null) {
                        return inner;
                    }
                }
            }
            return null;
        });
    }

    /** The text of a label or a text component. */
    static String text(Component c) throws Exception {
        return onEdt(() -> c instanceof JLabel ? ((JLabel) c).getText() : ((JTextComponent) c).getText());
    }

    static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!onEdt(condition)) {
            assertTrue(System.currentTimeMillis() < end, "timed out");
            Thread.sleep(100);
        }
    }

    static <T> T onEdt(Callable<T> task) throws Exception {
        if (SwingUtilities.isEventDispatchThread()) {
            return task.call();
        }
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

    /** Disposes every window of this JVM. */
    static void disposeWindows() throws Exception {
        onEdt(() -> {
            for (Window w : Window.getWindows()) {
                w.dispose();
            }
            return null;
        });
    }
}
