/*
 * Stand-in for the IDE that hosts the two plug-ins: it does the host's part and no more. Its main
 * window is the platform window manager's main window, with a View menu whose Welcome item
 * performs WelcomeViewAction, as the IDE's View menu does, and whose Runtime item shows the
 * registered server instances.
 *
 * Usage: IdeMain [--register deployer-url user password]
 */
package standin.ide;

import java.awt.Dimension;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import org.netbeans.modules.j2ee.deployment.plugins.api.ServerRegistry;
import org.openide.util.actions.CallableSystemAction;
import org.openide.util.actions.SystemAction;
import org.openide.windows.WindowManager;

import com.sun.rave.welcome.actions.WelcomeViewAction;

public class IdeMain {

    public static void main(String[] args) throws Exception {
        if (args.length == 4 && args[0].equals("--register")) {
            ServerRegistry.getDefault().addInstance(args[1], args[2], args[3], null);
        }
        SwingUtilities.invokeLater(IdeMain::createMainWindow);
    }

    public static JFrame createMainWindow() {
        HostEditors.register();
        JFrame frame = (JFrame) WindowManager.getDefault().getMainWindow();
        frame.setTitle("IDE");
        frame.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        JMenuBar bar = new JMenuBar();
        JMenu view = new JMenu("View");
        view.add(menuItem(SystemAction.get(WelcomeViewAction.class)));
        JMenuItem runtime = new JMenuItem("Runtime");
        runtime.addActionListener(e -> {
            RuntimeView.getDefault().open();
            RuntimeView.getDefault().requestActive();
        });
        view.add(runtime);
        bar.add(view);
        frame.setJMenuBar(bar);
        frame.setSize(new Dimension(800, 600));
        frame.setVisible(true);
        return frame;
    }

    private static JMenuItem menuItem(CallableSystemAction action) {
        JMenuItem item = new JMenuItem(action.getName());
        item.addActionListener(e -> action.performAction());
        return item;
    }
}
