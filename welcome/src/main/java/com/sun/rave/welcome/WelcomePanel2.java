/*
 * Builds the Swing welcome panel: a centred background image, a header with a drop shadow,
 * new/open project buttons, and a vertical split pane with a recent-projects table above and a
 * tutorials tree below. Bottom and logo buttons run IDE actions or open URLs taken from the
 * resource bundle. jbInit builds everything once and registers the panel with ProjectMRU, so
 * stateChanged rebuilds the table model through createRecentProjectNodes, getRecentProjects and
 * the two date formatters. Once the tutorial nodes exist, the tree height is measured to place the
 * divider and to work out how many recent rows fit above it. The nested panels and labels read the
 * owner's static translucent colour tranColor, which comes from system properties, and report
 * themselves non-opaque so the painted background shows through.
 */
package com.sun.rave.welcome;

import com.sun.rave.project.ProjectMRU;
import com.sun.rave.project.ProjectManager;
import com.sun.rave.project.UserCancelledException;
import com.sun.rave.project.actions.NewProjectAction;
import com.sun.rave.project.actions.OpenProjectAction;
import com.sun.rave.project.model.ProjectDescriptor;
import com.sun.rave.welcome.Tutorials.TutorialInfo;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.metal.MetalLabelUI;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import org.netbeans.core.actions.OptionsAction;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.awt.HtmlBrowser;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.Utilities;
import org.openide.util.actions.SystemAction;
import org.openide.windows.WindowManager;

/**
 * Main panel for the Welcome window
 */
public class WelcomePanel2 extends javax.swing.JPanel implements ChangeListener, HelpCtx.Provider {
    /**
     * Turned on in jbInit when the welcome.debug system property is set; it is static, so once any
     * instance turns it on, every instance and every nested renderer prints diagnostics.
     */
    private static boolean DEBUG = false;
    
    /**
     * Cap on the rows loaded from the MRU list; starts at 8 and is replaced at the end of jbInit
     * by the number of rows that fit above the split-pane divider.
     */
    private int numberOfRecentProjects = 8;    

    /**
     * Total table width; column 0 prefers this minus projectsLastModWidth (460 - 195 = 265 pixels)
     * and column 1 prefers projectsLastModWidth.
     */
    private int projectsTableWidth = 460;
    private int projectsLastModWidth = 195; 

    
    Graphics2D g2;
    
    /**
     * Its model is replaced each time createRecentProjectNodes runs, so renderers and widths are
     * set again after every replacement.
     */
    JTable recentProjectTable;     // JTree replacment for recent project list
    
    /**
     * Built in a field initializer that passes this; it reads the static tranColor, which class
     * initialization has already set before any instance exists.
     */
    TransparentPanel midPanel = new TransparentPanel(this);
    JButton butNewProj = new JButton();
    JButton butOpenProj = new JButton();
    JButton bottomButton1 = new JButton();
    JButton bottomButton2 = new JButton();
    JButton bottomButton3 = new JButton();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    GridBagLayout gridBagLayout2 = new GridBagLayout();
    JPanel projectButtons = new JPanel();
    JPanel bottomButtons = new JPanel();
    
    JButton javaLogoButton = null;
    
    Font font = null;
    Font hdrFont = null;
    
    JTableHeader projectTableHeader = null;

    /**
     * Used both as the split pane's preferred height and as the total from which the tree height
     * is taken to place the divider.
     */
    int splitPaneHeight = 350;        // fixed pixel height of split pane ... 
    
    /**
     * When true, jbInit puts lineStyle on the tutorials tree as the JTree.lineStyle client
     * property.
     */
    private boolean playWithLineStyle = false;
    private String lineStyle = "Angled";
    
    /**
     * Foreground of the table header labels; LINK_COLOR below colours every ProjectLabel.
     */
    private static final Color KINDA_BLACK = new Color(51, 51, 51);
    private static final Color LINK_COLOR = new Color(0, 51, 153);
        
    /**
     * Set to the first tutorial node so calcSampleTreeSize can render one real cell and measure
     * it.
     */
    DefaultMutableTreeNode firstNode = null;
    int numberOfTutorials = 0;
    /**
     * Replaced in calcSampleTreeSize by the measured cell height plus 7, and then used to estimate
     * how many table rows fit.
     */
    int treeCellHeight = 5; // dynamically set to tallest cell in the tutorials tree
    
    /**
     * Looked up from the bundle on the first click and then kept for later clicks.
     */
    String javaLogoUrl = null;
    String sunLogoUrl = null;
    
    JDialog bgConfigDialog = null;
    /**
     * bgImageX and bgImageY hold the width and height passed to setBackgroundImage; paintComponent
     * uses these values, not sizes read from the image.
     */
    Image bgImage = null;
    int bgImageX = 0;
    int bgImageY = 0;
    /**
     * Stored by setBackgroundOffset, and bgScale by setBackgroundScale; the paintComponent shown
     * here reads neither.
     */
    protected Point bgOffset = new Point(0,0);
    float bgScale = 1.0f;
    
    // -----------------------------------------------------------------------------------
    
    public HelpCtx getHelpCtx() {
        // The help ID is a fixed string, so every instance reports the same help topic.
        return new HelpCtx("projrave_ui_elements_welcome_window_welcome_win");
    }
    
    // -----------------------------------------------------------------------------------

    /**
     * Opens the given project file asynchronously.
     */
    final void openRaveProject(File file, ProjectDescriptor pd) {
        // The Runnable reads this copy of the file argument.
        final File f = file;
        /* notify the user that something is happening */
        WindowManager.getDefault().getMainWindow().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        // The wait cursor is set before the open is queued, so the open runs only after the
        // current event has finished; the finally block restores the default cursor whether the
        // open succeeds, is cancelled or fails.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                try {
                    // A UserCancelledException is treated as a normal end, with no message.
                    ProjectManager.getInstance().openProject(f, false);
                } catch (UserCancelledException ex) {
                    // OK
                } catch (Exception ex) {
                    // The error text is the bundle message with the file's path appended directly
                    // after it.
                    NotifyDescriptor.Message message =
                        new NotifyDescriptor.Message(NbBundle.getMessage(WelcomePanel2.class, "LBL_OpenProjectErrorMessage")+f, NotifyDescriptor.ERROR_MESSAGE);
                    DialogDisplayer.getDefault().notify(message);
                    // A failed open drops the entry from the MRU list when a descriptor was
                    // supplied; callers that pass null leave the list unchanged.
                    if(pd!=null) {
                        ProjectMRU.remove(pd);
                    }
                } finally {
                    WindowManager.getDefault().getMainWindow().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                }
            }
        });
    }
    
    // -----------------------------------------------------------------------------------
    /** 
     * Add the recent project nodes
     */ 
    private void createRecentProjectNodes() {
        // Rebuilds the model from scratch each time, so stale rows never survive; the number of
        // rows is capped by numberOfRecentProjects.
        final RecentProject [] recentProjects = getRecentProjects();

        // A new model means the JTable rebuilds its column model, which is why every renderer and
        // width below has to be set again after setModel.
        RecentProjectTableModel dataModel = new RecentProjectTableModel(this);
        
        // Column 0 holds a copy of the RecentProject object, which the renderer and tooltip code
        // read; column 1 holds the last-modified text as a plain String.
        for(int i=0; i < recentProjects.length; i++) {
            dataModel.addRow(new Object[]{
                new RecentProject(recentProjects[i].getName(), recentProjects[i].getInfo(), 
                recentProjects[i].getPath(), recentProjects[i].getPD()),
                new String(recentProjects[i].getInfo())});
        }

        // setModel must come before the column lookups below, because getColumn(0) and
        // getColumn(1) only exist once the two-column model is installed.
        recentProjectTable.setModel(dataModel);
        
        recentProjectTable.getColumnModel().getColumn(0).setCellRenderer(new RecentProjectRenderer(this));
        
        recentProjectTable.getColumnModel().getColumn(0).setMinWidth(150);
        // With the defaults this is 460 - 195 = 265 pixels, and never narrower than the 150-pixel
        // minimum.
        recentProjectTable.getColumnModel().getColumn(0).setPreferredWidth(projectsTableWidth-projectsLastModWidth);
        recentProjectTable.getColumnModel().getColumn(0).setHeaderRenderer(new RecentProjectRenderer(this));     
        
        // This call replaces the header renderer set on the line above, so column 0's header is
        // drawn by RecentProjectHeaderRenderer like column 1's.
        recentProjectTable.getColumnModel().getColumn(0).setHeaderRenderer(new RecentProjectHeaderRenderer(this));
        
        // Column 1 takes the else branch of RecentProjectRenderer: default text rendering with a
        // 20-pixel left inset and no background.
        recentProjectTable.getColumnModel().getColumn(1).setCellRenderer(new RecentProjectRenderer(this));

        recentProjectTable.getColumnModel().getColumn(1).setMinWidth(110);
        recentProjectTable.getColumnModel().getColumn(1).setPreferredWidth(projectsLastModWidth);  
        recentProjectTable.getColumnModel().getColumn(1).setHeaderRenderer(new RecentProjectHeaderRenderer(this));

        // hdrFont is a bold copy of the current header font; RecentProjectHeaderRenderer reads it
        // through its owner each time it paints a header cell.
        Font hf = recentProjectTable.getTableHeader().getFont();
        hdrFont = new Font (hf.getFontName(), Font.BOLD, hf.getSize());
        
        projectTableHeader = recentProjectTable.getTableHeader();
        projectTableHeader.setOpaque(false); 
    }
    
    // -----------------------------------------------------------------------------------
    
    private RecentProject [] getRecentProjects() {
        RecentProject [] recentProject; 
        File projectFile = null;
        
        // With 12 entries in the MRU list and the cap at 8, the array has 8 slots and only the
        // first 8 descriptors are read; with 3 entries it has 3.
        ProjectDescriptor [] projectList = ProjectMRU.getList();
        
        if(projectList.length > numberOfRecentProjects)
            recentProject = new RecentProject[numberOfRecentProjects];
        else
            recentProject = new RecentProject[projectList.length];
        
        if(DEBUG) System.out.println("updating recent projects.");

        // The title shown is the descriptor's display name; the file name worked out on the next
        // lines is computed but not stored.
        for(int i=0; i < recentProject.length; i++) {
            String projectName = new String(projectList[i].getAbsolutePath());
            projectFile = new File(projectName);
            String projectTitle = new String(projectFile.getName());
            String projectDispName = new String(projectList[i].getDisplayName());
            String lastModified = null;
            if(DEBUG) {
                System.out.println(projectList.length);
                System.out.println(projectName);
            }

            // If the project we tried to load was deleted from under us
            if ( ! projectFile.exists() ) {
                // A file missing from disk gets the bundle's deleted text in place of a date, so
                // the row stays listed and clickable.
                lastModified = NbBundle.getMessage(WelcomePanel2.class, "LBL_ProjectDeleted");
            } else {
                // calc and format mod date
                long projLastModifiedTime = projectFile.lastModified();
                // Files that exist are labelled by age through formatModDate: today, yesterday, a
                // weekday name, or a full date after six days.
                Date projLastModifiedDate = new Date(projLastModifiedTime);
                lastModified = formatModDate(projLastModifiedDate);
            } 
            
            // Each entry keeps the absolute path (used for the tooltip) and the descriptor (passed
            // to openRaveProject so failed opens can be removed from the MRU list).
            recentProject[i] = new RecentProject(projectDispName, lastModified, projectName, projectList[i]);
        }   
    return recentProject;
    }

    // -----------------------------------------------------------------------------------
    
    private void createTutorialsNodes(DefaultMutableTreeNode parent){
        // Keys are numbered from 1 (LBL_tutorial1, URL_tutorial1, ...), and reading stops at the
        // first number whose name or URL is blank or missing.
        int i = 1;
        DefaultMutableTreeNode child = null;
        while (true){
            try {
                // NbBundle.getMessage throws MissingResourceException for a key that does not
                // exist; the catch below turns that into the end of the list.
                String name = NbBundle.getMessage(WelcomePanel2.class, "LBL_tutorial" + i);
                if (name != null && !name.trim().equals("")) {
                    String url = NbBundle.getMessage(WelcomePanel2.class, "URL_tutorial" + i);
                    if (url != null && !url.trim().equals("")) {
                        child = new DefaultMutableTreeNode( new Tutorials.TutorialInfo(name, url));
                    } else {
                        break;
                    }
                } else {
                    break;
                }
            } catch (Exception ex){
                // A lookup error ends the scan rather than skipping a number, so a gap in the
                // numbering hides every tutorial after it.
                break;
            }
            // Only reached when both strings were non-blank, so child is always the node built in
            // this pass.
            parent.add(child);

            // With tutorials 1 to 4 present, firstNode is tutorial 1 and numberOfTutorials ends at
            // 4 when key 5 is missing.
            if (i==1) firstNode = child; // need the first node for sizing
            numberOfTutorials = i;  // number will be last one added
            i++;
        }
    }    
    
    // -----------------------------------------------------------------------------------
    
    public WelcomePanel2() {
        try {
            // Any exception from jbInit is only printed, so the panel can end up partly built,
            // with components after the failing step missing.
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    // -----------------------------------------------------------------------------------
    /**
     * Refreshes the recent project list when the project MRU list changes.
     */
    public void stateChanged(ChangeEvent event) {
        // Runs on every change event from ProjectMRU, which jbInit registers for, so the table
        // follows opens, additions and removals.
        updateProjectNodes();
    }
    
    // -----------------------------------------------------------------------------------
    /** 
     * Update the project nodes.
     */
    public void updateProjectNodes() {
        // Re-reads the MRU list with the current row cap and installs a fresh model.
        createRecentProjectNodes();
    }
    
    // -----------------------------------------------------------------------------------
    
    void jbInit() throws Exception {   
        
        // listen on for changes in project MRU list 
        ProjectMRU.addChangeListener(this);
        
        // Set up debugging so we see printlns 
        if (System.getProperty("welcome.debug") != null) {  
            // Set before any later step checks DEBUG, so the sizing diagnostics at the end of
            // jbInit are printed as well.
            DEBUG = true;
        }
            
        // Toolkit.getImage loads lazily; setBackgroundImage then waits on a MediaTracker so the
        // image is ready before the first paint.
        Image bgi = java.awt.Toolkit.getDefaultToolkit().getImage(WelcomePanel2.class.getResource("resources/welcome-SoftFuzzyBall.jpg"));
        
        // The fixed width and height given here are what paintComponent uses for centring and
        // cropping.
        setBackgroundImage(bgi, 1019, 999);
        this.setLayout(gridBagLayout2);
        midPanel.setOpaque(false);
        midPanel.setLayout(gridBagLayout1);
        midPanel.setBorder(new EmptyBorder(0,0,0,0));

        // lblTop and lblTopS show the same text in the same cell; the shadow is offset by the
        // insets set where they are added.
        JLabel lblTop = new AntialiasLabel(this);   // top header
        JLabel lblTopS = new AntialiasLabel(this);  // top header drop shadow        
        JLabel lblTop2 = null;                  // top2 header
        JLabel lblTop2S = null;                 // top2 header drop shadow
        
        String fontName = "Dialog";

        // Top label configuration
        int fontSize =       Integer.parseInt(NbBundle.getMessage(WelcomePanel2.class, "WelcomeLabelFontSize"));
        // The header text is fully opaque, while the shadow colour has an alpha of 185 so the
        // background partly shows through it.
        Color fontColor =    new Color(255, 255, 255, 255); // opaque white
        Color shadowColor =  new Color(140, 140, 140, 185); // greyish transparent 
       
        lblTop.setFont(new Font(fontName, Font.BOLD, fontSize));
        lblTop.setForeground(fontColor);
        lblTop.setHorizontalAlignment(lblTop.CENTER);
        lblTop.setText(NbBundle.getMessage(WelcomePanel2.class, "WelcomeLabel"));   
        
        // shadow for top header
        lblTopS.setText(lblTop.getText());
        lblTopS.setHorizontalAlignment(lblTop.getHorizontalAlignment());
        lblTopS.setFont(lblTop.getFont());
        lblTopS.setForeground(shadowColor);
        
        // optional header label
        String rbTop2 = NbBundle.getMessage(WelcomePanel2.class, "WelcomeLabelLine2");
        // The second header line is built only when the bundle text is not blank; otherwise
        // lblTop2 and lblTop2S stay null and are not added below.
        if ((rbTop2 == null || !rbTop2.trim().equals("")) ) { 
            String fontName2 = "Dialog";
            int fontSize2 =       Integer.parseInt(NbBundle.getMessage(WelcomePanel2.class, "WelcomeLabelLine2FontSize"));        

            // top2 header entries
            lblTop2 = new AntialiasLabel(this);
            lblTop2S = new AntialiasLabel(this);
            
            lblTop2.setText(rbTop2);
            lblTop2.setHorizontalAlignment(lblTop.getHorizontalAlignment());
            lblTop2.setFont(new Font(fontName2, Font.BOLD, fontSize2));
            lblTop2.setForeground(fontColor);
            
            // top 2 shadow
            lblTop2S.setText(lblTop2.getText());
            lblTop2S.setHorizontalAlignment(lblTop2.getHorizontalAlignment());
            lblTop2S.setFont(lblTop2.getFont());
            lblTop2S.setForeground(shadowColor);

        }
        
        // One bold font shared by the two project buttons and the three bottom buttons.
        font = butNewProj.getFont().deriveFont(Font.BOLD); 

        
        butNewProj.setText(NbBundle.getMessage(WelcomePanel2.class, "LBL_CreateNewProject"));
        butNewProj.setFocusable(false);
        butNewProj.setFont(font);
        butNewProj.setBackground(Color.LIGHT_GRAY);
        butNewProj.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                butNewProj_actionPerformed(e);
            }
        });
     
        butOpenProj.setText(NbBundle.getMessage(WelcomePanel2.class, "LBL_OpenProject"));
        butOpenProj.setFocusable(false);
        butOpenProj.setFont(font);
        butOpenProj.setBackground(Color.LIGHT_GRAY);
        butOpenProj.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                butOpenProj_actionPerformed(e);
            }
        });    
        
        // System properties buttonBonusW and buttonBonusH add extra pixels to the equalized button
        // size, 2 each by default; a value that is not a number makes parseInt throw, and the
        // constructor only prints that.
        int bonusW = Integer.parseInt(System.getProperty("buttonBonusW","2"));
        int bonusH = Integer.parseInt(System.getProperty("buttonBonusH","2"));
        
        // The two project buttons are sized together, and the three bottom buttons get their own
        // common size below, so the two rows can differ.
        equalizeButtonPreferredSizes(
            new JButton[]{butNewProj, butOpenProj}, bonusW, bonusH);
        
        bottomButton1.setText(NbBundle.getMessage(WelcomePanel2.class, "LBL_BottomButton1"));
        bottomButton1.setToolTipText(NbBundle.getMessage(WelcomePanel2.class, "TT_BottomButton1"));
        bottomButton1.setFocusable(false);
        bottomButton1.setFont(font);
        bottomButton1.setBackground(Color.LIGHT_GRAY);
        bottomButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                bottomButton1_actionPerformed(e);
            }
        });    
        
        bottomButton2.setText(NbBundle.getMessage(WelcomePanel2.class, "LBL_BottomButton2"));
        bottomButton2.setToolTipText(NbBundle.getMessage(WelcomePanel2.class, "TT_BottomButton2"));
        bottomButton2.setFocusable(false);
        bottomButton2.setFont(font);
        bottomButton2.setBackground(Color.LIGHT_GRAY);
        bottomButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                bottomButton2_actionPerformed(e);
            }
        });    
        
        bottomButton3.setHorizontalTextPosition(SwingConstants.LEADING);
        bottomButton3.setText(NbBundle.getMessage(WelcomePanel2.class, "LBL_BottomButton3"));
        bottomButton3.setToolTipText(NbBundle.getMessage(WelcomePanel2.class, "TT_BottomButton3"));
        bottomButton3.setFocusable(false);
        bottomButton3.setFont(font);
        bottomButton3.setBackground(Color.LIGHT_GRAY);
        bottomButton3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                bottomButton3_actionPerformed(e);
            }
        });    
        
        equalizeButtonPreferredSizes(
            new JButton[]{bottomButton1, bottomButton2, bottomButton3}, bonusW, bonusH);
        

        // Centred flow layouts with 20-pixel gaps between buttons and no vertical gap.
        projectButtons.setLayout(new FlowLayout(FlowLayout.CENTER, 20, 0));
        bottomButtons.setLayout(new FlowLayout(FlowLayout.CENTER, 20, 0));
        projectButtons.setOpaque(false);
        bottomButtons.setOpaque(false);
        
        ////////////////////////////////////////////////////////////////////////////
        
        TransparentPanel topTransPan2 = new TransparentPanel(this);
        topTransPan2.setLayout(new GridBagLayout());
        
        // put in two shadow labels for top
        topTransPan2.add(lblTop, new GridBagConstraints(0,0,1,1,0.0,0.0,GridBagConstraints.CENTER
        ,GridBagConstraints.HORIZONTAL, new Insets(0,20, 0, 20), 0,0));
        // top shadow
        topTransPan2.add(lblTopS, new GridBagConstraints(0,0,1,1,0.0,0.0,GridBagConstraints.CENTER
        ,GridBagConstraints.HORIZONTAL, new Insets(3,23, 0, 20), 0,0));
        
        // Row 1 repeats the same pattern as row 0: text at insets (0,20) and shadow at (3,23), so
        // the shadow sits 3 pixels down and 3 to the right.
        if(lblTop2!=null) {
            topTransPan2.add(lblTop2, new GridBagConstraints(0,1,1,1,0.0,0.0,GridBagConstraints.CENTER
            ,GridBagConstraints.HORIZONTAL, new Insets(0,20, 0, 20), 0,0));
            topTransPan2.add(lblTop2S, new GridBagConstraints(0,1,1,1,0.0,0.0,GridBagConstraints.CENTER
            ,GridBagConstraints.HORIZONTAL, new Insets(3,23, 0, 20), 0,0));
        }
        projectButtons.add(butNewProj);
        projectButtons.add(butOpenProj);
        
        // Extra height is shared by the weights 0.35, 0.1 and 0.7 of the three rows of this panel,
        // so the bottom row takes about twice the header's share.
        this.add(topTransPan2, new GridBagConstraints(0,0,1,1,0.0, 0.35, GridBagConstraints.SOUTH, GridBagConstraints.BOTH, 
            new Insets(0,0,0,0), 0,0));
        
        ////////////////////////////////////////////////////////////////////////////
        
        TransparentPanel lowerTransPan2 = new TransparentPanel(this);
        // Rows: project buttons (0), the split pane inside midPanel (1), and the bottom buttons
        // added later at row 2.
        lowerTransPan2.setLayout(new GridBagLayout());
        lowerTransPan2.setOpaque(false);
        lowerTransPan2.add(projectButtons, new GridBagConstraints(0,0,1,1,0.0, 0.0, GridBagConstraints.SOUTH, GridBagConstraints.HORIZONTAL,
            new Insets(20,5,25,5), 0,0));
        
        // midPanel holds the split pane; its alpha is set to 0 later so only the split pane's own
        // fill shows.
        lowerTransPan2.add(midPanel, new GridBagConstraints(0,1,1,1,1.0,0.0,GridBagConstraints.CENTER, GridBagConstraints.BOTH,
            new Insets(0,0,0,0), 0,0));

        
        // Fill NONE keeps this block at its preferred size, centred in whatever width the welcome
        // panel has.
        this.add(lowerTransPan2, new GridBagConstraints(0,1,1,1,0.0, 0.1, GridBagConstraints.CENTER, GridBagConstraints.NONE,
            new Insets(0,0,0,0), 0,0));
        ////////////////////////////////////////////////////////////////////////////
        
        // "Recently open projects" root entry, not used in the table
        new DefaultMutableTreeNode(NbBundle.getMessage(WelcomePanel2.class, "LBL_RecentProjects"));

        
        // Main project list
        recentProjectTable = new JTable(new RecentProjectTableModel(this));
        // With no grid, no intercell spacing and selection turned off, rows look like plain lines
        // of links over the translucent split pane.
        recentProjectTable.setShowGrid(false);
        recentProjectTable.setShowHorizontalLines(false);
        recentProjectTable.setShowVerticalLines(false);
        
        EmptyBorder embd = new EmptyBorder(0,0,0,0); 
        // Fixed 24-pixel rows, the same height given to the tutorials tree rows.
        recentProjectTable.setRowHeight(24);             
        recentProjectTable.setBorder(embd); 

        // Intercell spacing 
        recentProjectTable.setIntercellSpacing(new Dimension(0,0));

        // Turn off selection so no row in the projects tab list is highlighted
        recentProjectTable.setRowSelectionAllowed(false);
        // With row, column and cell selection all off, a click never highlights a row; opening a
        // project is left to the click listener.
        recentProjectTable.setColumnSelectionAllowed(false);     
        recentProjectTable.setCellSelectionEnabled(false); 

        // Disable reordering of the header columns
        recentProjectTable.getTableHeader().setReorderingAllowed(false);

        // There shall be only one .. 
        recentProjectTable.getColumnModel().getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        
        // Open the clicked project
        recentProjectTable.addMouseListener(new RecentProjectClickListener(this));
        // The cursor listener and the tooltip listener added below both receive every mouse move
        // over the table.
        recentProjectTable.addMouseMotionListener(new RecentProjectCursorListener(this));

        
        TableColumn tableColumn = recentProjectTable.getColumnModel().getColumn(0);
        tableColumn.setCellRenderer(new RecentProjectRenderer(this));

        // Sets one tooltip for the whole table from the row and column under the pointer, since a
        // JTable shows a single tooltip text at a time.
        recentProjectTable.addMouseMotionListener(new MouseMotionAdapter() {

            // This is the Project list column tooltip override
            
            public void mouseMoved(MouseEvent event) {
                // Get row
                int row = recentProjectTable.rowAtPoint(event.getPoint()); 
                // Must make sure row isn't out of range
                if (row < recentProjectTable.getRowCount() && row >= 0) {
                    // Get value for that row
                    Object value = recentProjectTable.getModel().getValueAt(row,0);
                    // Make sure value is a RecentProject object
                    if (value instanceof RecentProject ) { 
                        RecentProject proj = (RecentProject)value;
                        // Column 0 gives the project's absolute path, column 1 its last-modified
                        // text, and any other column clears the tooltip.
                        if(proj!=null) {
                            // Depending on the column
                            int column = recentProjectTable.columnAtPoint(event.getPoint());
                            // Column 0 shows the full path; column 1 repeats the last-modified
                            // text. RecentProjectCursorListener sets the cursor.
                            switch (column) {
                                case 0 :
                                    // Set link tooltip
                                    String path = proj.getPath();
                                    recentProjectTable.setToolTipText(path);
                                    break;
                                case 1: 
                                    // Set text tooltip
                                    recentProjectTable.setToolTipText(proj.getInfo()); 
                                    break;
                                default:
                                    // Set no tooltip
                                    recentProjectTable.setToolTipText(null); 
                            }
                        }
                    } else {
                        // Set no tooltip
                        recentProjectTable.setToolTipText(null); 
                    }
                }
            }           
        });        
        
        // register table for tooltips
        ToolTipManager.sharedInstance().registerComponent(recentProjectTable);
        

        // Root node for the tutorials; it is hidden by setRootVisible(false) so only the tutorial
        // leaves show.
        DefaultMutableTreeNode many = new DefaultMutableTreeNode(NbBundle.getMessage(WelcomePanel2.class, "LBL_tutorials"));
        createTutorialsNodes(many);
        
        // The tree is built after createTutorialsNodes, so firstNode and numberOfTutorials are
        // already set when the tree is measured later.
        JTree sampleTree = new JTree(many);
        sampleTree.setRootVisible(false);
        sampleTree.setShowsRootHandles(false);
        sampleTree.setBorder(new EmptyBorder(7,10,0,10)); 
        sampleTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
       
        // Rendering uses this fixed 24-pixel row height, while calcSampleTreeSize measures height
        // from the renderer's preferred size.
        sampleTree.setRowHeight(24);         // force a taller than normal row

        sampleTree.addMouseMotionListener(new MouseMotionAdapter() {
            public void mouseMoved(MouseEvent event) {
                // getRowForLocation returns -1 away from any row; getPathForRow(-1) then gives
                // null, and the null branch clears the tooltip.
                int row = sampleTree.getRowForLocation(event.getX(), event.getY());
                if (row >= -1) {
                    TreePath treepath  = sampleTree.getPathForRow(row);
                    
                    if (treepath != null) {
                        DefaultMutableTreeNode node = (DefaultMutableTreeNode)treepath.getLastPathComponent();
                        
                        boolean isLeaf = node.isLeaf();         // only leaf nodes need tool tips
                        
                        if (isLeaf) {
                            SampleProject sampleProject = null;
                            boolean ok = false;
                            
                            try {
                                // Tutorial nodes hold TutorialInfo, so this cast fails for them
                                // and the code falls through to the TutorialInfo branch, which
                                // shows the URL.
                                sampleProject = (SampleProject) node.getUserObject();
                                ok=true;
                            } catch (ClassCastException ex) {
                                ok=false;
                            }

                            if (sampleProject != null && ok) { 
                                sampleTree.setToolTipText(sampleProject.getPath());
                            } else {
                                TutorialInfo ti = null;
                                if (node.getUserObject() instanceof TutorialInfo){
                                    ti = (TutorialInfo) node.getUserObject();
                                    sampleTree.setToolTipText(ti.getUrl());
                                }
                            }
                            
                        } else { // isLeaf
                            sampleTree.setToolTipText(null); 
                        }
                    } else {
                        sampleTree.setToolTipText(null);
                    }
                } else {
                    sampleTree.setToolTipText(null);
                }
            }
        });
        
        // Tooltips only appear for components registered with ToolTipManager; the tree is
        // registered again further down with the same call.
        ToolTipManager.sharedInstance().registerComponent(sampleTree);  // allows tooltips for tree

        
        // The renderer returns a new ProjectLabel per cell, so tutorials show as underlined links,
        // with their URLs as tooltips.
        sampleTree.setCellRenderer(new SampleProjectRenderer(this));
    
        sampleTree.addMouseListener(new TreeClickListener(this, sampleTree));
        sampleTree.addMouseMotionListener(new TreeCursorMotionListener(this, sampleTree));
        
        // Enable line styles for tree
        if(playWithLineStyle)
            sampleTree.putClientProperty("JTree.lineStyle", lineStyle);

        
        // configure recent projects headers          
        recentProjectTable.getTableHeader().setOpaque(false);    
        recentProjectTable.setOpaque(false);   
        
        // Set header and Outer border rendering


        JScrollPane sp1 = new JScrollPane(recentProjectTable);

        sp1.setOpaque(false);
        sp1.setBorder(new EmptyBorder(0,0,0,0));
        sp1.setBorder(embd);
                
        sp1.setViewportBorder(embd);
        
        sp1.getViewport().setOpaque(false); 
        
        recentProjectTable.addNotify(); 
        
        JPanel panel2 = new JPanel();
        
        panel2.setLayout(new GridBagLayout());
        panel2.setBorder(embd);
        
        JScrollPane sp = new JScrollPane(sampleTree);
        sp.setOpaque(false);
        sp.getViewport().setOpaque(false);
        sampleTree.setOpaque(false);
        ToolTipManager.sharedInstance().registerComponent(sampleTree);  // allows tooltips for tree
        sp.setBorder(embd); 
        
        // The split pane paints its own translucent fill, so the table and tree above it are
        // readable over the background image.
        TransparentSplitPane splitPane = new TransparentSplitPane(this, JSplitPane.VERTICAL_SPLIT);       
        splitPane.setTopComponent(sp1);
        splitPane.setBottomComponent(panel2);  
        splitPane.setOpaque(false); 
        splitPane.setBorder(new EmptyBorder(0,0,0,0));  
       
        sp1.setOpaque(false);
        panel2.setOpaque(false);

        // labels and logo for lower panel 
        ImageIcon javaLogo = new ImageIcon(WelcomePanel2.class.getResource("resources/javalogo.png"));

        // Java logo config 
        javaLogoButton = new JButton();
        javaLogoButton.setHorizontalTextPosition(SwingConstants.LEADING);
        javaLogoButton.setIcon(javaLogo);
        javaLogoButton.setHorizontalAlignment(SwingConstants.CENTER);
        javaLogoButton.setVerticalAlignment(SwingConstants.BOTTOM);
        javaLogoButton.setFocusPainted(false);
        javaLogoButton.setBorderPainted(false);
        javaLogoButton.setContentAreaFilled(false);
        javaLogoButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                javaLogoButton_actionPerformed(e);
            }
        });
        javaLogoButton.setBorder(embd); 
        javaLogoButton.setToolTipText(NbBundle.getMessage(WelcomePanel2.class, "TT_java"));
        javaLogoButton.setCursor(new Cursor(Cursor.HAND_CURSOR));
        ToolTipManager.sharedInstance().registerComponent(javaLogoButton);  // allows tool tips for button

        ImageIcon sunLogo = new ImageIcon(WelcomePanel2.class.getResource("resources/sunlogo.png"));
        
        // Sun logo config     
        JButton sunLogoButton = new JButton();
        sunLogoButton.setHorizontalTextPosition(SwingConstants.LEADING);
        sunLogoButton.setIcon(sunLogo);
        sunLogoButton.setHorizontalAlignment(SwingConstants.CENTER);
        sunLogoButton.setVerticalAlignment(SwingConstants.BOTTOM);
        sunLogoButton.setFocusPainted(false);
        sunLogoButton.setBorderPainted(false);
        sunLogoButton.setContentAreaFilled(false);
        sunLogoButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                sunLogoButton_actionPerformed(e);
            }
        });
        sunLogoButton.setBorder(embd); 
        sunLogoButton.setToolTipText(NbBundle.getMessage(WelcomePanel2.class, "TT_sunlogo"));
        sunLogoButton.setCursor(new Cursor(Cursor.HAND_CURSOR));
        ToolTipManager.sharedInstance().registerComponent(sunLogoButton);  // allows tooltips for button
        
        // Both scroll panes keep at least 100 pixels of height, which also stops the divider from
        // squeezing either side below that.
        sp.setMinimumSize(new Dimension(300,100));   // Don't shrink beyond 100
        sp1.setMinimumSize(new Dimension(300,100));   // Don't shrink beyond 100
        
        // The tree takes all extra width (weight 6.0); the two logo buttons keep their preferred
        // size to its right and sit at the bottom.
        panel2.add(sp, new GridBagConstraints(0,0,1,1, 6.0, 6.0,GridBagConstraints.WEST,GridBagConstraints.BOTH,  
             new Insets(0,0,0,0),0,0));
        
 
        // Layout for button panel at lower right with two buttons
        panel2.add(sunLogoButton, new GridBagConstraints(1,0,1,1,0.0,0.0,GridBagConstraints.SOUTH, GridBagConstraints.BOTH,
            new Insets(5,10, 9, 20), 0,0)); 
           
        panel2.add(javaLogoButton, new GridBagConstraints(2,0,1,1,0.0,0.0,GridBagConstraints.SOUTH, GridBagConstraints.BOTH,
            new Insets(5,0, 10, 20), 0,0)); 

        Dimension minSize = new Dimension(300,100);

        panel2.setMinimumSize(minSize);
        
        // A 2-pixel divider; the row count worked out later subtracts it along with other fixed
        // allowances.
        splitPane.setDividerSize(2);
        
        // The split pane is fixed at 460 pixels wide, matching the sum of the two table column
        // widths.
        splitPane.setPreferredSize(new Dimension(projectsTableWidth, splitPaneHeight));
        
        midPanel.add(splitPane, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

        bottomButtons.add(bottomButton1);
        bottomButtons.add(bottomButton2);
        bottomButtons.add(bottomButton3);
        
        TransparentPanel bottomPanel = new TransparentPanel(this);
        bottomPanel.setOpaque(false);
        bottomPanel.setLayout(new GridBagLayout());
     
        // Row 2 of lowerTransPan2 holds the bottom buttons; bottomPanel, added below, is an empty
        // stretch that takes the bottom-row weight.
        lowerTransPan2.add(bottomButtons, new GridBagConstraints(0,2,1,1,1.0,0.0,GridBagConstraints.NORTH,
             GridBagConstraints.HORIZONTAL,    new Insets(25,5,0,5), 0,0));
       
        // bottom panel
        
        this.add(bottomPanel, new GridBagConstraints(0,2,1,1,1.0,0.7, GridBagConstraints.NORTH, GridBagConstraints.BOTH,
            new Insets(0,0,0,0),0,0));
        


        // Of these alpha levels, only splitPaneTransp (216 out of 255) and bottomTransp (0) are
        // applied below; midPanel is set to 0 directly.
        int topTransp        = 63;
        int upperTransp      = 89;
        int lowerTransp      = 127;
        int midTransp        = 191;
        int splitPaneTransp  = 216; // split pane
        int bottomTransp     = 0;   // fully transparent

        // An alpha of 0 makes a TransparentPanel fill invisible, so these panels show only their
        // children over the background.
        topTransPan2.setAlpha(bottomTransp);
        lowerTransPan2.setAlpha(bottomTransp);
        midPanel.setAlpha(0);
        // The split pane keeps tranColor's red, green and blue values but uses alpha 216 for its
        // fill.
        splitPane.setAlpha(splitPaneTransp);
        bottomPanel.setAlpha(bottomTransp);

        // Don't let someone make it too small! 
        this.setMinimumSize(new Dimension(600,400));

        // Calc the size of the tutorials tree.
        int treeH = calcSampleTreeSize(sampleTree);
        // Tree height is at least the scroll pane minimum of 100; for example, a measured
        // treeCellHeight of 24 with five tutorials gives 24 * 5 + 12 = 132, which is kept.
        if(DEBUG) System.out.println("treeH = "+treeH);        

        // Make sure the tree height is never smaller than the minimum pane size
        if (treeH < sp.getMinimumSize().height) treeH = sp.getMinimumSize().height;

        // Subtract from total available splitpane area to determine where divider should be
        int divLoc =  splitPaneHeight-treeH;
        // The divider sits at splitPaneHeight minus the tree height, so the tree gets exactly the
        // height it needs; with 132 that is 350 - 132 = 218.
        if(DEBUG) System.out.println("setting div location to "+divLoc);
        splitPane.setDividerLocation(divLoc);
        
        // Figure out actual number of rows can have at current location of divider, 
        // the normalised row height and available divider size

        //Remove header height, dividerplus slop off tree size and divide by row height to get num rows which will fit
        int numRecentProjects = (divLoc-(treeCellHeight+20+3+10))/treeCellHeight; 
        // Continuing the example: (218 - (24 + 20 + 3 + 10)) / 24 = 161 / 24 = 6 rows, using
        // integer division.
        if(DEBUG) System.out.println("number of rows should be "+numRecentProjects);
        
        // When the computed count differs from the current cap, the cap is replaced and the table
        // reloaded, so the list shows only as many projects as fit above the divider.
        if (numRecentProjects != numberOfRecentProjects){
            numberOfRecentProjects = numRecentProjects;
            createRecentProjectNodes();
        }
    }
    
    // -----------------------------------------------------------------------------------
    
    private int calcSampleTreeSize(JTree sampleTree) {
        
        // A separate renderer instance measures one cell, so the tree's installed renderer is left
        // untouched.
        SampleProjectRenderer tr = new SampleProjectRenderer(this);
        
        // Renders firstNode as a selected, expanded leaf at row 2 only to read its preferred size;
        // the returned label is not added anywhere.
        Component tutorialCell = tr.getTreeCellRendererComponent(
                sampleTree, firstNode, true, false, true, 2, true);
        
        if (DEBUG) System.out.println("tutor cell height act,pref ="+ tutorialCell.getSize().getHeight()  + "," + tutorialCell.getPreferredSize().getHeight());     
                
        // Adds 7 pixels to the label's preferred height; a preferred height of 17 gives 24.
        treeCellHeight = tutorialCell.getPreferredSize().height+7;
                
        // Make sure cell height will be positive and realistic .. 
        if(treeCellHeight<5) treeCellHeight=18;
        
        // Total height is one cell per tutorial plus 12 pixels for the tree's top border and
        // spacing, for example 24 * 5 + 12 = 132.
        return (treeCellHeight*numberOfTutorials) + 12;
    }
    
    // -----------------------------------------------------------------------------------
    
    void equalizeButtonPreferredSizes(JComponent [] c, int bonusWidth, int bonusHeight) {
        // Null or single-element arrays are left untouched, so a lone button keeps its own size
        // and no bonus is added.
        if (c == null || c.length <= 1) return;
 
        double prefW = 0.0;
        double prefH = 0.0;
        // Width and height are maximized separately, so the result can take its width from one
        // component and its height from another.
        prefW =  c[0].getPreferredSize().getWidth();
        prefH =  c[0].getPreferredSize().getHeight();
        
        for (int i=1; i < c.length; i++) {
            if (c[i].getPreferredSize().getWidth() > prefW) {
                prefW =  c[i].getPreferredSize().getWidth();
            }
            if (c[i].getPreferredSize().getHeight() > prefH) {
                prefH =  c[i].getPreferredSize().getHeight();
            }
        }
        
        // round up to whole pixels
        int w = new Double(prefW + .9999999).intValue() + bonusWidth;
        // Adding just under 1 before truncating rounds up to whole pixels: 134.3 becomes 135 and
        // then 137 with a bonus of 2, while an exact 134.0 stays 134.
        int h = new Double(prefH + .9999999).intValue() + bonusHeight;
        // The same Dimension object is given to every component, so all of them share one
        // preferred size.
        Dimension d = new Dimension(w,h);
        for (int i=0; i < c.length; i++) {
                c[i].setPreferredSize(d);
                // Only when Utilities reports OS_MAC are the buttons made non-opaque, so the
                // background shows around them there.
                if (Utilities.getOperatingSystem() == Utilities.OS_MAC) {
                    // transparent buttons on Mac OS
                    c[i].setOpaque(false);
                }
        }

    }
    
    // -----------------------------------------------------------------------------------
    /**
     * Event listener for new project button.
     */
    void butNewProj_actionPerformed(ActionEvent e) {
        // Runs the shared NewProjectAction, the same action used elsewhere in the IDE, through
        // SystemAction.
        SystemAction.get(NewProjectAction.class).performAction();
    }
    
    // -----------------------------------------------------------------------------------
    /**
     * Event listener for open project button.
     */
    void butOpenProj_actionPerformed(ActionEvent e) {
        // Opening goes through OpenProjectAction; a project chosen there is expected to reach the
        // MRU list, whose change event refreshes this table.
        SystemAction.get(OpenProjectAction.class).performAction();
    }
    
    // -----------------------------------------------------------------------------------
    /**
     * Event listener for bottom button 1.
     */
    void bottomButton1_actionPerformed(ActionEvent e) {
        String urlstr = null;
        try {
            // The URL is read from the bundle on every click; a MalformedURLException is caught
            // and ignored, so a bad bundle value does nothing.
            if (urlstr==null) 
                urlstr = NbBundle.getMessage(WelcomePanel2.class, "URL_BottomButton1");

                HtmlBrowser.URLDisplayer.getDefault().showURL(new URL(urlstr));                            
        } catch (MalformedURLException mfe) {
        }
    }

    // -----------------------------------------------------------------------------------
    /**
     * Event listener for bottom button 2.
     */
    void bottomButton2_actionPerformed(ActionEvent e) {
        String urlstr = null;
        try {
            if (urlstr==null) 
                urlstr = NbBundle.getMessage(WelcomePanel2.class, "URL_BottomButton2");
            // The URL is read from the bundle key URL_BottomButton2 on every click, and a
            // malformed value is silently ignored.
            HtmlBrowser.URLDisplayer.getDefault().showURL(new URL(urlstr));   
        } catch (MalformedURLException mfe) {
        }
    }
   
    // -----------------------------------------------------------------------------------
    /**
     * Event listener for bottom button 3.
     */
    void bottomButton3_actionPerformed(ActionEvent e) {
        // Opens the IDE's options through OptionsAction rather than a URL.
        SystemAction.get(OptionsAction.class).performAction();
    }    
    
    // -----------------------------------------------------------------------------------
    /** 
     * Event listener for Java logo Button.
     */
    void javaLogoButton_actionPerformed(ActionEvent e) {
        try {
            // The bundle lookup happens only on the first click; later clicks reuse the cached
            // string.
            if (javaLogoUrl==null) 
                javaLogoUrl = NbBundle.getMessage(WelcomePanel2.class, "URL_java");
            HtmlBrowser.URLDisplayer.getDefault().showURL(new URL(javaLogoUrl));                    
        } catch (MalformedURLException mfe) {
        }
        // A repaint is requested within 50 ms after the browser call, whether or not the URL was
        // valid.
        this.repaint(50);
    }

    // -----------------------------------------------------------------------------------
    /**
     * Event listener for Sun logo Button!
     */
    void sunLogoButton_actionPerformed(ActionEvent e) {
        try {
            if (sunLogoUrl==null) 
                sunLogoUrl = NbBundle.getMessage(WelcomePanel2.class, "URL_sunlogo");
            // The URL_sunlogo string is cached in sunLogoUrl after its first lookup, and a
            // malformed value is ignored.
            HtmlBrowser.URLDisplayer.getDefault().showURL(new URL(sunLogoUrl));
        } catch (MalformedURLException mfe) {
        }
        this.repaint(50);
        
    }
    
    // -----------------------------------------------------------------------------------
     /**
      * Sets the background image offset.
      */ 
    public void setBackgroundOffset(Point p) {
        // The point is stored as given, not copied, so later changes to the caller's Point also
        // change this panel's offset.
        bgOffset = p;
        this.repaint(100);
    }
    
    // -----------------------------------------------------------------------------------
    
    public Point getBackgroundOffset() {
        return bgOffset;
    }
    
    // -----------------------------------------------------------------------------------
    
    public void setBackgroundImage(Image image, int width, int height) {

        // The image is stored before loading is awaited, so getBackgroundImage returns it even if
        // the wait is interrupted.
        bgImage = image;
        
        try {
            // waitForID blocks the calling thread until the image has loaded or failed; an
            // interruption or other exception is swallowed and setup carries on.
            MediaTracker id = new MediaTracker(this);
            id.addImage(bgImage, 0);
            id.waitForID(0);
            id.removeImage(bgImage);
        } catch (Exception e) {
        }
        
        // These sizes come from the caller, and the paint code trusts them for cropping; sizes
        // that do not match the real image scale it while drawing.
        bgImageX = width;
        bgImageY = height;
        
        this.repaint(100);
    }
    
    // -----------------------------------------------------------------------------------
    
    public Image getBackgroundImage() {
        return bgImage;
    }

    
    // -----------------------------------------------------------------------------------
    /**
    * Sets the background scale factor.
    */
    public void setBackgroundScale(float scale) {
        // The value is stored and a repaint requested within 100 ms.
        bgScale = scale;
        this.repaint(100);
    }
    // -----------------------------------------------------------------------------------
    /**
    * Gets the scale factor.
    *
    * @return scale factor to apply to background image
    */
    public float getBackgroundScale() {
        return bgScale;
    }
    // -----------------------------------------------------------------------------------
    /**
     * Paints the background image centred, filling any uncovered area with a flat colour.
     */
    public void paintComponent(Graphics g) {
        // Centres the image: when the image is larger than the panel it is cropped evenly on both
        // sides, and when it is smaller the margins are filled with a flat colour.
        final int spw = getWidth(); // panel width
        final int sph = getHeight();
        
        final int sw = bgImageX;   // image width
        final int sh = bgImageY;


        int sx1, sx2;
        // Horizontal source range: the full width if it fits, otherwise a centred slice as wide as
        // the panel.
        if (sw <= spw) {
            sx1 = 0;
            sx2 = sw;
        } else {
            // For a 1019-pixel image in an 800-pixel panel: sx1 = (1019 - 800 + 1) / 2 = 110 and
            // sx2 = 909, a 799-pixel slice.
            sx1 = (sw - spw + 1) / 2;
            sx2 = sw - sx1;
        }
        int sy1, sy2;
        if (sh <= sph) {
            sy1 = 0;
            sy2 = sh;
        } else {
            sy1 = (sh - sph + 1) / 2;
            sy2 = sh - sy1;
        }
        
  
        // Destination offset: for a 1200-pixel panel, dx = (1200 - 1019 + 1) / 2 = 91 and dx2 =
        // 1200 - 91 - 1019 = 90 pixels of right margin.
        int dx = (spw - sw + 1) / 2;
        int dx2 = 0;
        if (dx < 0) {
            dx = 0;
        } else {
            // dx2 is worked out only when the image fits, because only then can there be a right
            // margin.
            dx2 = spw - dx - sw;
        }
        
        // Vertical offset works like dx; when the image is taller than the panel it is clamped to
        // 0 and the crop in sy1 and sy2 does the centring.
        int dy = (sph - sh + 1) / 2;
        if (dy < 0) {
            dy = 0;
        }
   
        // Every margin fill below uses this one fixed colour.
        g.setColor(new Color(151, 189, 230));
        if (dx > 0) {
            // Erase sides.
            g.fillRect(0, 0, dx, sph);
            if (dx2 > 0) {
                g.fillRect(spw - dx2, 0, spw, sph);
            }
        }

        if (dy > 0) {
            // Erase top and optionally bottom.
            if (dx < 0) dx = 0;
            // Fills the band above the image, starting at the left edge of the image and covering
            // its drawn width.
            g.fillRect(dx, 0, dx + (sx2 - sx1), dy);
            // The band below is filled only when the drawn image ends above the panel's bottom
            // edge.
            if (sph > dy + (sy2 - sy1)) {
                g.fillRect(dx, dy + (sy2 - sy1), dx + (sx2 - sx1), sph);
            }
        }

        if (DEBUG) System.out.println("drawimage by " + dx + ", " + dy + ", " + (dx + (sx2 - sx1)) + ", " + (dy + (sy2 - sy1)) + ", " + sx1 + ", " + sx2 + ", " + sy1 + ", " + sy2);
        // Draws the chosen source rectangle at the same size in the destination, so cropping
        // happens but no scaling; a null observer means no further repaints are triggered by image
        // loading.
        g.drawImage(bgImage,
            dx, dy, dx + (sx2 - sx1), dy + (sy2 - sy1),
            sx1, sy1, sx2, sy2,
            null);
    }
    // -----------------------------------------------------------------------------------
    
    private void setAllComponentsTransparent(Container cont, boolean sticky, String parentName) {
        // Starts the recursion at depth 0; the name and depth are passed down but not used to pick
        // components.
        setAllComponentsTransparent(cont, sticky, parentName, 0);
    }
  
    // -----------------------------------------------------------------------------------
    
    private void setAllComponentsTransparent(Container cont, boolean sticky, String parentName, int rec) {       
        Component component = null;
        int i, len;
        
        // len is the last index, so the loop below visits each child exactly once, and an empty
        // container is skipped.
        len = cont.getComponentCount()-1;

        for (i=0; i <= len; i++) {
            component = cont.getComponent(i);
            if (component instanceof javax.swing.JComponent) {
                JComponent jcomp = (JComponent) component;
                // Only JComponents can change opacity; other AWT components are still searched for
                // children below.
                if (sticky) {
                    jcomp.setOpaque(false);
                }
            }
            
            // Every child Container, including each JComponent, is searched in turn, so every
            // nested component is made non-opaque when sticky is true.
            if (component instanceof Container) {
                setAllComponentsTransparent((Container)component, sticky, component.getClass().getName(), rec+1);
            }
        }
    }
    // -----------------------------------------------------------------------------------
    /**
     * Format the date last modified.
     * Shows the date only after a week.
     */
    private static String formatModDate(Date lastModifiedDate) {
        // Calculate dateOnly = the last modified Date at 12:00:00am
        GregorianCalendar gc = new GregorianCalendar();
        // Both the file date and today are reset to midnight, so the age counts calendar days and
        // ignores the time of day.
        gc.setTime(lastModifiedDate);
        gc.set(GregorianCalendar.HOUR_OF_DAY, 0);
        gc.set(GregorianCalendar.MINUTE, 0);
        gc.set(GregorianCalendar.SECOND, 0);
        gc.set(GregorianCalendar.MILLISECOND, 0);
        // dateOnly is the modification date at 00:00:00.000 in the default time zone.
        Date dateOnly = gc.getTime();

        // determine how many days ago the given day was from today
        //
        // Calculate todayOnly = today's date at 12:00:00am
        GregorianCalendar gc2 = new GregorianCalendar();
        // Today's date at midnight, taken from the current clock in the same way as the file date.
        gc2.setTime(new Date());
        gc2.set(GregorianCalendar.HOUR_OF_DAY, 0);
        gc2.set(GregorianCalendar.MINUTE, 0);
        gc2.set(GregorianCalendar.SECOND, 0);
        gc2.set(GregorianCalendar.MILLISECOND, 0);
        Date todayOnly = gc2.getTime();

        // The difference is in milliseconds; a file from yesterday gives 86,400,000 on a day with
        // no clock change.
        long age = todayOnly.getTime() - dateOnly.getTime(); // should be in milliseconds
        // Integer division turns milliseconds into whole days; the added 2 ms shifts the boundary
        // slightly upward before dividing.
        long ageDays = (age + 2) / (24*60*60*1000); // there are 86400000 ms in a day

        StringBuffer buffer = new StringBuffer(20);  // init size
        
        // Ages up to SWITCH_TO_DATE_ONLY (6) days get a relative label with the time; age 7 and
        // above uses the full date format.
        if ( ageDays <= SWITCH_TO_DATE_ONLY ) {  // Flip between today and old date after this many old days
            String prefix = null;
            // Age 0 gives the today text and age 1 the yesterday text; ages 2 to 6 fall to the
            // weekday name.
            if ( ageDays < 1 ) {
                prefix = NbBundle.getMessage(WelcomePanel2.class, "LBL_TODAY");
            } else if ( ageDays < 2 ) {
                prefix = NbBundle.getMessage(WelcomePanel2.class, "LBL_YESTERDAY");
            } else {
                // The pattern EEEEE prints the full weekday name in the default locale.
                prefix = lDayFormat.format(lastModifiedDate);
            }
            // Only the exact markers AM or PM, in any case, are lowercased; other locale markers
            // are left as they are.
            String amPmPart = lAMFormat.format(lastModifiedDate);
            // An example: a time that formats as 3:05 with marker PM passes 3:05, pm and the
            // prefix as arguments 0, 1 and 2 of the bundle pattern.
            if ( amPmPart.equalsIgnoreCase("AM") || amPmPart.equalsIgnoreCase("PM") )
                amPmPart = amPmPart.toLowerCase();
            // The bundle message LastModifiedRecent_DateFormat decides how time, marker and day
            // prefix are ordered for the locale.
            buffer.append(NbBundle.getMessage(WelcomePanel2.class
                                ,"LastModifiedRecent_DateFormat"
                                ,lTimeFormat.format(lastModifiedDate)
                                ,amPmPart
                                ,prefix));
        } else {  
            // use localized date format
            buffer.append(formatLastModDate(lastModifiedDate));           
        }
        return buffer.toString();
    }

    // -----------------------------------------------------------------------------------
    
    private static final SimpleDateFormat lTimeFormat = new SimpleDateFormat("h:mm");
    /**
     * These formatters are static and shared by every call to formatModDate.
     */
    private static final SimpleDateFormat lAMFormat = new SimpleDateFormat("a");
    /**
     * The day name comes from the default locale captured when the formatter was created.
     */
    private static final SimpleDateFormat lDayFormat = new SimpleDateFormat("EEEEE");
    /**
     * Largest day age that still gets a relative label.
     */
    private static final int SWITCH_TO_DATE_ONLY = 6;     
    
    /**
     * Shared by every RaveButtonPanel with this owner; it is loaded once by the first panel to
     * paint.
     */
    Image raveButtonImage = null;
    
    // -----------------------------------------------------------------------------------
    
    public void setRaveButtonImage() {
        // Loads the image through the default toolkit and blocks until MediaTracker reports it
        // loaded or failed; an interruption is ignored.
        raveButtonImage = Toolkit.getDefaultToolkit().getImage(WelcomePanel2.class.getResource("resources/gel_button.gif"));
        try {
            MediaTracker tracker = new MediaTracker(this);
            tracker.addImage(raveButtonImage, 0);
            tracker.waitForID(0);
        } catch (Exception e) {
        }
    }
    
    // -----------------------------------------------------------------------------------   
    /**
     * Panel painted with the button image behind a centred label.
     */
    public static class RaveButtonPanel extends JPanel {
        /**
         * The owner supplies the shared button image, which is loaded on first paint.
         */
        private final WelcomePanel2 owner;
        
        /**
         * Only this constructor adds the label; the private constructors leave the panel empty and
         * ignore their layout and buffering arguments.
         */
        public RaveButtonPanel(WelcomePanel2 _owner, String labelText, Font font) {
            owner = _owner;
            setLayout(new GridBagLayout());
            addLabel(labelText, font);
        }
        
        private RaveButtonPanel(WelcomePanel2 _owner) {
            owner = _owner;
        }
        
        private RaveButtonPanel(WelcomePanel2 _owner, boolean isDoubleBuffered) {
            owner = _owner;
        }
        
        private RaveButtonPanel(WelcomePanel2 _owner, LayoutManager layout) {
            owner = _owner;
        }
        
        private RaveButtonPanel(WelcomePanel2 _owner, LayoutManager layout, boolean isDoubleBuffered) {
            owner = _owner;
        }
        
        /**
         * Reporting non-opaque makes Swing paint the parents first, so the image's transparent
         * parts show what lies behind.
         */
        public boolean isOpaque() {
            return false;
        }
        
        /**
         * The white centred label has 20-pixel insets on every side, which set the panel's minimum
         * padding around the text.
         */
        private void addLabel(String labelText, Font font) {
            JLabel label = new JLabel(labelText);
            label.setFont(font);
            label.setForeground(Color.white);
            label.setHorizontalAlignment(SwingConstants.CENTER);
            // A single cell with horizontal fill lets the label stretch across the panel while its
            // text stays centred.
            add(label, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                                              GridBagConstraints.HORIZONTAL, new Insets(20, 20, 20, 20), 0, 0));
        }
        
        /**
         * The shared image is loaded lazily on first paint, so the first paint can wait on the
         * MediaTracker.
         */
        protected void paintComponent(Graphics g) {
            if (this.owner.raveButtonImage == null) {
                this.owner.setRaveButtonImage();
            }
            int w = getWidth();
            int h = getHeight();
            // The image is stretched to the panel's full width and height, whatever its own
            // proportions.
            g.drawImage(owner.raveButtonImage, 0, 0, w, h, null);
            // The children are painted over the stretched image, so the label appears on top of
            // it.
            super.paintChildren(g);
        }

    }
    // ---------------------------------------------------------
    
    public static class HeaderJLabel extends javax.swing.JLabel {
        /**
         * Alpha of the white fill behind the text; it starts fully opaque (255) and no setter is
         * shown.
         */
        int alpha;
        private final WelcomePanel2 owner;
        
        public HeaderJLabel(WelcomePanel2 _owner) {
            owner = _owner;
            alpha = 255;
        }
        
        public boolean isOpaque() {
            return false;
        }
        
        /**
         * The label reports non-opaque, so Swing paints the parent first; this method then lays
         * its own white fill over that before drawing text.
         */
        protected void paintComponent(Graphics g) {
            int w = getWidth();
            int h = getHeight();
            Graphics2D g2 = (Graphics2D)g;

            g2.setColor(owner.tranColor);
            // This colour overrides the one set on the line before, so the fill is white at the
            // label's alpha.
            g2.setColor(new Color(255, 255, 255, alpha));
            g2.fillRect(0, 0, w, h);
            super.paintComponent(g);
        }
    }
   
    // ---------------------------------------------------------
    
    public static class TransparentSplitPane extends JSplitPane {
        /**
         * Starts as the owner's tranColor; setAlpha replaces it with a copy that keeps red, green
         * and blue but changes alpha.
         */
        private Color color;
        private final WelcomePanel2 owner;
        
        /**
         * tranColor is static and set when the class initializes, so it is ready when the first
         * split pane is built.
         */
        public TransparentSplitPane(WelcomePanel2 _owner, int orientation) {
            super(orientation);
            owner = _owner;
            color = owner.tranColor;
        }       
      
        public boolean isOpaque() {
            return false;
        }
        
        /**
         * java.awt.Color rejects alpha outside 0 to 255 with IllegalArgumentException, so callers
         * must stay within that range.
         */
        public void setAlpha(int alpha) {
            color = new Color(color.getRed(), color.getGreen(), color.getBlue(), alpha);
        }
        
        public int getAlpha() {
            return color.getAlpha();
        }
        
        /**
         * Fills its bounds only when alpha is above zero and skips the look-and-feel background,
         * so the pane shows just this translucent wash.
         */
        protected void paintComponent(Graphics g) {
            if (color.getAlpha() > 0) {
                int w = getWidth();
                int h = getHeight();
                g.setColor(color);
                g.fillRect(0, 0, w, h);
            }
        }
    }

    
    // ---------------------------------------------------------
    
    public static class TransparentPanel extends javax.swing.JPanel {
        /**
         * Each panel keeps its own colour, so setAlpha on one panel does not affect the others.
         */
        private Color color;
        private final WelcomePanel2 owner;
        
        public TransparentPanel(WelcomePanel2 _owner) {
            owner = _owner;
            color = owner.tranColor;
        } 
        
        public boolean isOpaque() {
            return false;
        }
        
        /**
         * Alpha must be in 0 to 255, the range Color accepts; 0 leaves a fill with no visible
         * effect.
         */
        public void setAlpha(int alpha) {
            color = new Color(color.getRed(), color.getGreen(), color.getBlue(), alpha);
        }
        
        public int getAlpha() {
            return color.getAlpha();
        }
        
        /**
         * Fills the whole panel with its colour and skips the normal opaque background, so
         * children and the parent's background show through wherever alpha is low.
         */
        protected void paintComponent(Graphics g) {
            if (color.getAlpha() >= 0) {
                int w = getWidth();
                int h = getHeight();
                g.setColor(color);
                g.fillRect(0, 0, w, h);

            }
        }
    }

    // ---------------------------------------------------------
    
    public static class AntialiasLabel extends javax.swing.JLabel {
        private final WelcomePanel2 owner;
        
        public AntialiasLabel(WelcomePanel2 _owner) {
            owner = _owner;
        }
        
        /**
         * Text anti-aliasing is on only while this label paints; the previous hint is put back
         * afterwards so other components sharing the Graphics draw as before.
         */
        public void paint(Graphics g) {
            Object oldValue = null;
            
            if (g instanceof Graphics2D) {
                Graphics2D g2 = (Graphics2D) g;
                // The old hint value is saved before it is changed so it can be restored after
                // painting.
                oldValue = g2.getRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING);
                g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
                super.paint(g);
                // Restores the previous hint, even when it was null.
                g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, oldValue);
            } else {
                super.paint(g);
            }
        }
    }
    
    // ---------------------------------------------------------
    
    private class SampleProject {
        /**
         * The name is the tree text through toString; the path is what the tree tooltip shows when
         * a node holds a SampleProject.
         */
        public String projectName;
        public String projectPath;
        
        public SampleProject(String projName, String projPath) {
            projectName = projName;
            projectPath = projPath;
        }
        
        public SampleProject() {
            projectName = null;
            projectPath = null;
        }
                
        /**
         * DefaultMutableTreeNode text comes from the user object's toString, so this name is what
         * a tree row shows.
         */
        public String toString() {
            return projectName;
        }
        
        public String getName() {
            return projectName;
        }
        
        public String getPath() {
            return projectPath;
        }
        
    }
    
    // -----------------------------------------------------------------------------------
    // Stock tree cell renderer for a project ..
    
    private static class SampleProjectRenderer extends DefaultTreeCellRenderer {
        /**
         * Kept so the link labels this renderer creates can be tied to the welcome panel.
         */
        private final WelcomePanel2 owner;
        
        public SampleProjectRenderer(WelcomePanel2 _owner) {
            owner = _owner;
        }
        
        public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) {
            
            // The superclass call is used only for its text; a new ProjectLabel is built and
            // returned in its place.
            JLabel renderer = (JLabel) super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
             
            // A new label per call gives every tutorial row the underlined link style and its own
            // tooltip.
            ProjectLabel retval = new ProjectLabel(owner, renderer.getText());

            
            if (leaf) {
                DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
                SampleProject sampleProject = null;
                boolean ok = false;
                try {
                    // User objects of another type throw ClassCastException here, which sends
                    // tutorial nodes to the TutorialInfo branch.
                    sampleProject = (SampleProject) node.getUserObject();
                    ok=true;
                } catch (ClassCastException ex) {
                    ok=false;
                }
                if (sampleProject != null && ok) {                   
                    retval.setToolTipText(sampleProject.getPath());
                } else {
                    TutorialInfo ti = null;
                    
                    // For tutorial leaves the tooltip is the tutorial URL; leaves holding other
                    // objects get no tooltip.
                    if (node.getUserObject() instanceof TutorialInfo){
                        ti = (TutorialInfo) node.getUserObject();
                        retval.setToolTipText(ti.getUrl());
                    }
                }
                if(DEBUG) System.out.println(renderer.getText());
                
            } else {
                // Non-leaf nodes, such as the hidden root, get no tooltip.
                retval.setToolTipText(null);
            }
            setIcon(null); // no icons
            return retval;
        }
    }
   
    // -----------------------------------------------------------------------------------
    
    private static class RecentProjectHeaderRenderer extends DefaultTableCellRenderer {
        /**
         * One HeaderJLabel, built in the constructor, is reused for every header cell this
         * renderer draws.
         */
        JLabel renderer = null;
        private final WelcomePanel2 owner;
        
        public RecentProjectHeaderRenderer(WelcomePanel2 _owner) {
            super();
            owner = _owner;

            // The label has a white fill at alpha 255, dark text and 10/20/10/10 padding, which
            // makes the header rows 20 pixels taller than the text.
            renderer = new HeaderJLabel(owner);
            renderer.setHorizontalAlignment(SwingConstants.LEFT);
            setOpaque(false); // Don't paint cell background
            renderer.setForeground(KINDA_BLACK); // Something darkish         
            renderer.setBorder(new EmptyBorder(10,20,10,10));
        }
    
        public Component getTableCellRendererComponent(JTable table, Object value,
        boolean isSelected, boolean hasFocus, int row, int column) {           
            
            // hdrFont is filled in by createRecentProjectNodes; until then the label keeps its
            // default font.
            if (owner.hdrFont != null)
                renderer.setFont(owner.hdrFont);  // set to BOLD style of default table header font that we polled

            // A null header value shows as an empty label rather than the text null.
            if (value != null) {
                renderer.setText(value.toString());
            } else {
                renderer.setText("");
            }    
            
            return renderer;
        }
    }
    
    // ---------------------------------------------------------------------------- 

    class RecentProject {
        /**
         * Fields are public and set only through the constructors; the table stores a copy made
         * from the list returned by getRecentProjects.
         */
        public String projectName;
        public String projectInfo; 
        public String pathName;
        public ProjectDescriptor pd;
        
        public RecentProject(String projName, String projInfo, String path, ProjectDescriptor _pd) {
            projectName = projName;
            projectInfo = projInfo;
            pathName = path;  
            pd = _pd;
        }
        
        public RecentProject() {
            projectName = null;
            projectInfo = null;
            pathName = null;
            pd = null;
        }
        
        /**
         * Used wherever the object is turned into text directly: name, eight spaces, then the info
         * text.
         */
        public String toString() {
            return projectName 
                    + "        "
                    + projectInfo;
        }
        
        public String getName() {
            return projectName;
        }
        
        public String getInfo() {
            return projectInfo;
        }
        
        public String getPath() { 
            return pathName; 
        }
        
        public ProjectDescriptor getPD() {
            return pd;
        }
    }
    
    // ---------------------------------------------------------------------------- 
   
    static class RecentProjectTableModel extends DefaultTableModel {
        
        /**
         * The two column headers, read from the bundle when each model is created: project name,
         * then last modified.
         */
        final String [] columnNames = {
            new String(NbBundle.getMessage(WelcomePanel2.class, "LBL_RecentProjects")),
            new String(NbBundle.getMessage(WelcomePanel2.class, "LBL_LastModified"))
        };
        private final WelcomePanel2 owner;
        
        public RecentProjectTableModel(WelcomePanel2 _owner) {
            
            // Starts with no rows and no columns; setColumnIdentifiers then creates the two named
            // columns.
            super(0,0);
            owner = _owner;
            setColumnIdentifiers(columnNames);
        }
        
        // JTable uses this method to determine the default renderer/
        // editor for each cell.

        public Class getColumnClass(int c) {
           // Column 1 reports ProjectLabel as its class; other columns report the class of the
           // value in row 0.
           if(c==1) return ProjectLabel.class;
           return getValueAt(0, c).getClass();
        }
        
        /**
         * Clears every row and keeps the columns.
         */
        void clearModel() {
            this.setRowCount(0);
        }
        
    }
    
    // ---------------------------------------------------------------------------- 
    /**
     * Renderer to make the recent projects table look cool and supports click able
     * file names.
     */
    private static class RecentProjectRenderer extends DefaultTableCellRenderer {
        private final WelcomePanel2 owner;
        
        public RecentProjectRenderer(WelcomePanel2 _owner) {
            owner = _owner;
        }
        
        /**
         * Column 0 reads the RecentProject straight from the model and draws its name as a link;
         * other columns use default text rendering.
         */
        public Component getTableCellRendererComponent(JTable table, 
                    Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            
            if(column==0) {
                // Uses the model row directly, so this relies on the view rows matching the model
                // rows, as they do with no sorter installed.
                RecentProject proj = (RecentProject)table.getModel().getValueAt(row, column);                
                setIcon(null); // no icons
                ProjectLabel projLbl = new ProjectLabel(owner, proj.getName());
                projLbl.setToolTipText(proj.getPath());           
                projLbl.setOpaque(false);
                projLbl.setBorder(new EmptyBorder(0,20,0,10));
                return projLbl;
            } else {            
                setIcon(null); // no icons
                // The default renderer is reused for plain text, with a 20-pixel left inset to
                // line up with the project names and no background.
                JLabel re = (JLabel)super.getTableCellRendererComponent(table, value, 
                    isSelected, hasFocus, row, column);
                re.setBorder(new EmptyBorder(0,20,0,10));
                re.setOpaque(false);
                return re;
            }
        }        
    }
    
    // ---------------------------------------------------------------------------- 
    // label UI that underlines the text, for project labels
    
    public final static class HyperlinkLabelUI extends MetalLabelUI {

        /**
         * Draws the normal text, then a 1-pixel line one pixel below the baseline as wide as the
         * string, in the colour the superclass has just set for the text.
         */
        protected void paintEnabledText(JLabel l, Graphics g, String s, int textX, int textY) {
            super.paintEnabledText(l, g, s, textX, textY);
            FontMetrics fm = g.getFontMetrics();
            // Width comes from the current font metrics, so the underline matches the full string
            // and not the label's width.
            g.fillRect(textX, textY + 1, fm.stringWidth(s), 1);
        }
    }        
    
    /**
     * Link-styled label used in both the table and the tree; it always uses LINK_COLOR and
     * HyperlinkLabelUI.
     */
    static class ProjectLabel extends JLabel {
        private final WelcomePanel2 owner;
        
        public ProjectLabel(WelcomePanel2 _owner, String text) {
            super(text);    
            owner = _owner;
            // Each label gets its own HyperlinkLabelUI instance, and the UI draws the underline
            // every time the label paints.
            this.setUI(new HyperlinkLabelUI());
            this.setForeground(LINK_COLOR);           
            this.setBorder(new EmptyBorder(0,10,0,10));
            
            // Set the mouse cursor over the project cell to be the "hand" cursor
            // which will signal to the user that the project cell can be "clicked"
            // to open the project.
           
            this.addMouseListener(new LabelCursorListener(this));
        }
    }
 
    // ---------------------------------------------------------------------------- 
    
    private static Color tranColor = null;
    
    static {
        // The components of the shared translucent colour can be overridden through the system
        // properties r, g, b and a; the defaults give white with alpha 191.
        int r =  Integer.parseInt(System.getProperty("r","255"));
        int g =  Integer.parseInt(System.getProperty("g","255"));
        int b =  Integer.parseInt(System.getProperty("b","255"));
        int a =  Integer.parseInt(System.getProperty("a","191"));
        // A value that is not a number, or one outside 0 to 255, makes class initialization fail,
        // so the class cannot be used at all.
        tranColor = new Color(r,g,b,a);
    }  
    
    // ---------------------------------------------------------------------------- 
    
    private static DateFormat dateFormat = null;
    /**
     * The format is worked out once on the first call and reused for every later call, even if the
     * locale properties change.
     */
    private static boolean gotDateFormat = false;

    /**
     * Picks the date format from the bundle key LastModified_DateFormat: SHORT, MEDIUM, LONG or
     * FULL select the locale date styles, and any other text is used as a SimpleDateFormat
     * pattern.
     */
    private static String formatLastModDate(Date date) {
        if (!gotDateFormat) {
            // The flag is set before the format is worked out, so even a failed setup is not
            // retried.
            gotDateFormat = true;

            // pick format from properties file
            String fmt = NbBundle.getMessage(WelcomePanel2.class, "LastModified_DateFormat");

            /* English US and Canadian locales override the bundle format */
            String lang = System.getProperty("user.language", "");
            // For English with country US or CA, the bundle value is replaced by the pattern MMMM
            // d: the full month name followed by the day number.
            if (lang.equals("en") && (System.getProperty("user.country", "").equals("US")
                    || System.getProperty("user.country", "").equals("CA"))) {
                fmt = "MMMM d";
            }

            // Whitespace is trimmed first; an empty value leaves dateFormat null, which the
            // fallback below turns into the LONG style.
            if (fmt != null) {
                fmt = fmt.trim(); // get rid of accidentally inserted whitespace
                if ( !"".equals(fmt) ) {
                    // Keyword matching ignores case, so short and Short both select
                    // DateFormat.SHORT.
                    if ( fmt.equalsIgnoreCase("SHORT") ) {
                        dateFormat = DateFormat.getDateInstance(DateFormat.SHORT);
                    } else if ( fmt.equalsIgnoreCase("MEDIUM") ) {
                        dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM);
                    } else if ( fmt.equalsIgnoreCase("LONG") ) {
                        dateFormat = DateFormat.getDateInstance(DateFormat.LONG);
                    } else if ( fmt.equalsIgnoreCase("FULL") ) {
                        dateFormat = DateFormat.getDateInstance(DateFormat.FULL);
                    } else {
                        // SimpleDateFormat throws IllegalArgumentException for an invalid pattern;
                        // the error is printed only in debug mode and the LONG fallback is used.
                        try {
                            dateFormat = new SimpleDateFormat(fmt);
                        } catch (Exception ex) {
                            if (DEBUG)
                                System.out.println("WELCOME:  Bad last mode date format (" + fmt + "); " + ex.getMessage());
                            dateFormat = null;
                        }
                    }
                }
            }

            // After any failed or empty setup, the locale's LONG date style is used.
            if (dateFormat == null) {
                if (DEBUG)
                    System.out.println("WELCOME: using last mod default of DateFormat.LONG; ");
                dateFormat = DateFormat.getDateInstance(DateFormat.LONG);
            }
        }
        // Formats with the cached format in the default locale and time zone.
        return dateFormat.format(date);
    }

    // ---------------------------------------------------------------------------- 
    
}
