package filenet.vw.apps;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Window;
import java.util.Arrays;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import filenet.vw.toolkit.utils.dialog.VWLogonDialog;
import filenet.vw.toolkit.utils.resources.VWResource;

/**
 * Finds the windows and components of the desktop programs in tests, and fills in the logon dialog.
 */
public class Windows
{
    /** Waits for a showing window of the type. */
    public static <W extends Window> W showing(Class<W> type) throws Exception
    {
        // await polls with no limit of its own, so only the test's timeout ends a wait that never
        // succeeds.
        W window = await(() -> {
            for (Window w : Window.getWindows())
                if (type.isInstance(w) && w.isShowing())
                    return type.cast(w);
            return null;
        });
        // Returning before the caller is inside the dialog's loop would let the test close a modal
        // dialog too early.
        awaitModalLoops();
        return window;
    }

    /**
     * Waits until each showing modal dialog holds its caller in the dialog's loop: a dialog closed before its
     * caller is in there leaves the caller waiting for ever.
     */
    public static void awaitModalLoops() throws Exception
    {
        await(() -> {
            // Only showing modal dialogs count, because only they hold a caller in a loop.
            long dialogs = Arrays.stream(Window.getWindows())
                .filter(w -> w instanceof Dialog && ((Dialog) w).isModal() && w.isShowing()).count();
            long loops = 0;
            // A thread waiting in a modal loop has a frame named enter called from Dialog.show,
            // and each such pair counts as one loop.
            for (StackTraceElement[] stack : Thread.getAllStackTraces().values())
                for (int i = 0; i + 1 < stack.length; i++)
                    if (stack[i].getMethodName().equals("enter") && stack[i + 1].getClassName().equals(Dialog.class.getName())
                        && stack[i + 1].getMethodName().equals("show"))
                        loops++;
            // null keeps await polling. With no modal dialog showing, 0 >= 0 lets it return at
            // once.
            return loops >= dialogs ? Boolean.TRUE : null;
        });
    }

    /** Waits for the logon dialog, types the user and password and presses Log On. */
    public static void logOn(String user, String password) throws Exception
    {
        VWLogonDialog dialog = showing(VWLogonDialog.class);
        // invokeLater, not invokeAndWait: Log On can open a modal message whose loop would block
        // the wait until it closed.
        EventQueue.invokeLater(() -> {
            find(dialog, JTextField.class, null).setText(user);
            find(dialog, JPasswordField.class, null).setText(password);
            find(dialog, AbstractButton.class, VWResource.s_logon).doClick();
        });
    }

    /** Waits for a message box, closes it and returns its message. */
    public static String dismissMessage() throws Exception
    {
        JOptionPane pane = await(() -> {
            for (Window w : Window.getWindows())
                if (w.isShowing() && find(w, JOptionPane.class, null) != null)
                    return find(w, JOptionPane.class, null);
            return null;
        });
        awaitModalLoops();
        // Setting the value closes the pane's dialog. This is done on the event thread, after the
        // caller has entered the loop.
        EventQueue.invokeLater(() -> pane.setValue(Integer.valueOf(JOptionPane.OK_OPTION)));
        return String.valueOf(pane.getMessage());
    }

    public static <T> T await(Callable<T> probe) throws Exception
    {
        for (;;) {
            T found = probe.call();
            if (found != null)
                return found;
            // Probes are 50 ms apart.
            Thread.sleep(50);
        }
    }

    /** @return the first component of the type (a JTextField is not a JPasswordField here), with the text if given */
    public static <T extends Component> T find(Container c, Class<T> type, String buttonText)
    {
        for (Component child : c.getComponents()) {
            // JPasswordField extends JTextField, so it is skipped when a plain text field is asked
            // for.
            if (type.isInstance(child) && !(type == JTextField.class && child instanceof JPasswordField)
                && (buttonText == null || buttonText.equals(((AbstractButton) child).getText())))
                return type.cast(child);
            // The search is depth-first in component order, and the first match wins.
            if (child instanceof Container) {
                T found = find((Container) child, type, buttonText);
                if (found != null)
                    return found;
            }
        }
        return null;
    }
}
