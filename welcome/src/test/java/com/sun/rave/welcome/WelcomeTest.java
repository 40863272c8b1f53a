/*
 * Drives the welcome screen end to end. One IDE main window is built for the whole class, and each
 * test reopens the Welcome view from the first menu. Tests act through Swing events, then check
 * the recent-projects table, the tutorial tree, the buttons, and what the recording dialog and URL
 * displayers captured. Project files go into a shared temporary directory and the project manager
 * keeps its state across tests, so each test asserts only on rows its own opens put on top.
 * Component access goes through onEdt, and flush runs after events before results are read.
 */
package com.sun.rave.welcome;

import static org.junit.Assert.*;
import static testsupport.Swing.*;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintStream;
import java.net.URL;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.openide.NotifyDescriptor;
import org.openide.util.NbBundle;

import com.sun.rave.project.ProjectMRU;
import com.sun.rave.project.ProjectManager;
import com.sun.rave.project.model.ProjectDescriptor;

import standin.ide.IdeMain;
import testsupport.RecordingDialogDisplayer;
import testsupport.RecordingURLDisplayer;

public class WelcomeTest {

    /**
     * One day in milliseconds, 86,400,000, used to backdate project files.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;
    /**
     * Shared by every test; files from earlier tests remain in it.
     */
    private static File dir;
    private static JFrame ide;

    @BeforeClass
    public static void startIde() throws Exception {
        dir = Files.createTempDirectory("welcome").toFile();
        // Set before the main window is built so that user settings written during the run land
        // under the temporary directory.
        System.setProperty("netbeans.user", new File(dir, "user").getPath());
        // Created once on the event thread and reused, so open-project and recent-list state
        // carries over between tests.
        ide = onEdt(() -> IdeMain.createMainWindow());
    }

    @Before
    public void openWelcome() throws Exception {
        // The recorders are static, so they are cleared here to make size and index-0 checks see
        // only this test's output.
        RecordingDialogDisplayer.shown.clear();
        RecordingURLDisplayer.shown.clear();
        // Confirmation prompts, such as closing the current project, are accepted unless a test
        // says otherwise.
        RecordingDialogDisplayer.answer = NotifyDescriptor.OK_OPTION;
        clickMenu("Welcome");
    }

    private static void clickMenu(String text) throws Exception {
        // Searches only the first menu of the menu bar and needs an item whose text matches
        // exactly.
        onEdt(() -> find(ide.getJMenuBar().getMenu(0).getPopupMenu(), JMenuItem.class, i -> i.getText().equals(text)).doClick());
    }

    private static WelcomePanel2 panel() {
        // Reads the view's welcomePanel field directly, which works because this test shares its
        // package.
        return WelcomeTopComponent.getDefault().welcomePanel;
    }

    private static String msg(String key) {
        return NbBundle.getMessage(WelcomePanel2.class, key);
    }

    /**
     * Writes the same one-line "name=" format that NewProjectAction produces.
     */
    private static File project(String name, long ageMillis) throws Exception {
        File f = new File(dir, name + ".prj");
        try (FileWriter w = new FileWriter(f)) {
            w.write("name=" + name + "\n");
        }
        // Backdating the modification time drives the date column: an age of DAY should read as
        // yesterday.
        f.setLastModified(System.currentTimeMillis() - ageMillis);
        return f;
    }

    private static void click(JComponent c, Rectangle r, int count) throws Exception {
        // The click lands 2 pixels inside the left edge and at mid-height of the rectangle. The
        // count gives single or double clicks.
        onEdt(() -> c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0,
                r.x + 2, r.y + r.height / 2, count, false, MouseEvent.BUTTON1)));
        flush();
    }

    private static String cell(int row, int col) throws Exception {
        return onEdt(() -> {
            Object v = panel().recentProjectTable.getModel().getValueAt(row, col);
            // Column 0 holds RecentProject objects, reduced here to their name; every other cell
            // is cast straight to String.
            return v instanceof WelcomePanel2.RecentProject ? ((WelcomePanel2.RecentProject) v).getName() : (String) v;
        });
    }

    @Test
    public void viewWelcomeOpensOneWindow() throws Exception {
        WelcomeTopComponent tc = WelcomeTopComponent.getDefault();
        assertTrue(onEdt(() -> tc.isOpened() && tc.isShowing()));
        assertEquals(msg("LBL_WelcomeTopComponentName"), tc.getName());
        clickMenu("Welcome");
        assertSame(tc, WelcomeTopComponent.getDefault());
        // Counts showing frames that contain the view. A second Welcome click must reuse that
        // window instead of adding one.
        long frames = onEdt(() -> java.util.Arrays.stream(java.awt.Frame.getFrames())
                .filter(f -> f.isShowing() && SwingUtilities.isDescendingFrom(tc, f)).count());
        assertEquals(1, frames);
    }

    @Test
    public void recentProjectsListMostRecentFirstWithTheirDates() throws Exception {
        File old = project("Old", 30 * DAY);
        File week = project("Weekday", 3 * DAY);
        File yesterday = project("Yesterday", DAY);
        File today = project("Today", 0);
        File gone = project("Gone", 0);
        // Open order decides the rows, not file age. Gone is opened second, so after Today,
        // Yesterday and Weekday it lands on row 3, above Old.
        for (File f : new File[] {old, gone, week, yesterday, today}) {
            ProjectManager.getInstance().openProject(f, true);
        }
        // Deleting after opening leaves Gone in the list but marks it deleted instead of showing a
        // date.
        gone.delete();
        flush();

        assertEquals("Today", cell(0, 0));
        assertTrue(cell(0, 1), cell(0, 1).startsWith(msg("LBL_TODAY") + ", "));
        assertEquals("Yesterday", cell(1, 0));
        assertTrue(cell(1, 1), cell(1, 1).startsWith(msg("LBL_YESTERDAY") + ", "));
        String weekday = new SimpleDateFormat("EEEE").format(new Date(week.lastModified()));
        assertTrue(cell(2, 1), cell(2, 1).startsWith(weekday + ", "));
        assertEquals("Gone", cell(3, 0));
        assertEquals(msg("LBL_ProjectDeleted"), cell(3, 1));
        assertEquals("Old", cell(4, 0));
        String day = new SimpleDateFormat("d").format(new Date(old.lastModified()));
        // At 30 days the cell shows a calendar date: it must contain the day of month and no time
        // separator.
        assertTrue(cell(4, 1), cell(4, 1).contains(day) && !cell(4, 1).contains(":"));
    }

    @Test
    public void clickingARecentProjectOpensItAndAFailedOneLeavesTheList() throws Exception {
        File a = project("Alpha", 0);
        File b = project("Beta", 0);
        ProjectManager.getInstance().openProject(a, true);
        ProjectManager.getInstance().openProject(b, true);
        flush();
        // Beta was opened last, so Alpha sits on row 1.
        assertEquals("Alpha", cell(1, 0));

        click(panel().recentProjectTable, panel().recentProjectTable.getCellRect(1, 0, true), 1);
        click(panel().recentProjectTable, panel().recentProjectTable.getCellRect(1, 0, true), 2);
        // After a single and a double click on row 1, Alpha must lead both the table and the
        // recent list.
        assertEquals("Alpha", cell(0, 0));
        assertEquals(a.getAbsolutePath(), ProjectMRU.getList()[0].getAbsolutePath());
        assertEquals(1, RecordingDialogDisplayer.shown.size()); // asked once to close Beta

        b.delete();
        // Row 1 now holds Beta, whose file is gone. Opening it must show an error and drop it from
        // both the list and the table.
        click(panel().recentProjectTable, panel().recentProjectTable.getCellRect(1, 0, true), 1);
        NotifyDescriptor error = RecordingDialogDisplayer.last();
        assertEquals(NotifyDescriptor.ERROR_MESSAGE, error.getMessageType());
        assertEquals(msg("LBL_OpenProjectErrorMessage") + b.getAbsolutePath(), error.getMessage());
        for (ProjectDescriptor pd : ProjectMRU.getList()) {
            assertNotEquals(b.getAbsolutePath(), pd.getAbsolutePath());
        }
        for (int row = 0; row < panel().recentProjectTable.getRowCount(); row++) {
            assertNotEquals("Beta", cell(row, 0));
        }
    }

    @Test
    public void clickingATutorialShowsItsUrl() throws Exception {
        JTree tree = onEdt(() -> find(panel(), JTree.class, t -> true));
        // Three visible rows; row 1 is expected to be the tutorial2 entry.
        assertEquals(3, tree.getRowCount());
        assertEquals(msg("LBL_tutorial2"), tree.getPathForRow(1).getLastPathComponent().toString());
        click(tree, tree.getRowBounds(1), 1);
        assertEquals(new URL(msg("URL_tutorial2")), RecordingURLDisplayer.shown.get(0));
    }

    @Test
    public void newAndOpenProjectButtonsOpenTheChosenProject() throws Exception {
        RecordingDialogDisplayer.answer = NotifyDescriptor.OK_OPTION;
        File created = new File(dir, "Fresh.prj");
        // Creating Fresh.prj must write the file and put "Fresh" at the top of the table.
        chooseInDialog(msg("LBL_CreateNewProject"), created);
        assertTrue(created.isFile());
        assertEquals("Fresh", cell(0, 0));

        File existing = project("Existing", 0);
        chooseInDialog(msg("LBL_OpenProject"), existing);
        assertEquals("Existing", cell(0, 0));
        assertEquals("Fresh", cell(1, 0));

        String missing = new File(dir, "Missing.prj").getPath();
        chooseInDialog(msg("LBL_OpenProject"), new File(missing));
        String error = (String) RecordingDialogDisplayer.last().getMessage();
        // The failing path must appear in the error exactly once: first and last index equal.
        assertTrue(error, error.contains(missing) && error.indexOf(missing) == error.lastIndexOf(missing));
    }

    private void chooseInDialog(String button, File file) throws Exception {
        AbstractButton b = onEdt(() -> find(panel(), AbstractButton.class, x -> button.equals(x.getText())));
        // Clicked with invokeLater rather than onEdt because the button's modal chooser does not
        // return until approved. The test then waits for the chooser, selects the file and
        // approves it.
        SwingUtilities.invokeLater(b::doClick);
        JFileChooser chooser = await(JFileChooser.class, c -> true);
        onEdt(() -> {
            chooser.setSelectedFile(file);
            chooser.approveSelection();
        });
        flush();
    }

    @Test
    public void bottomAndLogoButtonsShowTheirUrlsAndOptions() throws Exception {
        for (String key : new String[] {"LBL_BottomButton1", "LBL_BottomButton2"}) {
            // The first two bottom buttons are found by text, the logo buttons by tooltip. Their
            // URLs must be recorded in this click order.
            onEdt(() -> find(panel(), AbstractButton.class, x -> msg(key).equals(x.getText())).doClick());
        }
        for (String key : new String[] {"TT_java", "TT_sunlogo"}) {
            onEdt(() -> find(panel(), AbstractButton.class, x -> msg(key).equals(x.getToolTipText())).doClick());
        }
        assertEquals(java.util.Arrays.asList(new URL(msg("URL_BottomButton1")), new URL(msg("URL_BottomButton2")),
                new URL(msg("URL_java")), new URL(msg("URL_sunlogo"))), RecordingURLDisplayer.shown);

        onEdt(() -> find(panel(), AbstractButton.class, x -> msg("LBL_BottomButton3").equals(x.getText())).doClick());
        // The third bottom button shows a dialog rather than a URL.
        assertEquals("Options", RecordingDialogDisplayer.last().getTitle());
    }

    @Test
    public void tutorialsMainPrintsTheFirstEntry() throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        // Output is captured so the single line printed by main can be compared.
        System.setOut(new PrintStream(buf, true));
        try {
            Tutorials.main(new String[0]);
        } finally {
            // Restored in finally so later tests keep console output even if main throws.
            System.setOut(out);
        }
        assertEquals("TutorialInfo[Master,file:///c:/rave/cvs/nb%20build/rave/docs/tutorials/Tutorials.html]",
                buf.toString().trim());
    }
}
