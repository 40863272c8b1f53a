/*
 * Drives a wizard whose first panel is a server choice, followed by either a remote-server panel
 * or a user-defined local-server panel. The base panel and step arrays are built lazily. Each
 * two-element branch array reuses element 0 of the base array. The iterator listens to the choice
 * panel. stateChanged sets three shared flags, builds the branch arrays once and refires to its
 * own listeners. The flags decide which array getPanels and getSteps return, and getSteps reads
 * panels[0], so getPanels must have run first.
 */
package com.sun.enterprise.tools.studio.j2ee.ui;

import java.util.HashSet;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Set;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.openide.WizardDescriptor;
import org.openide.util.NbBundle;

public class FinderUIWizardIterator implements WizardDescriptor.Iterator, ChangeListener {
    
    /**
     * In getPanels and getSteps, addRemoteStep is checked before addLocalUserDefinedStep. addSteps
     * lets hasNext answer true on the first panel.
     */
    private boolean addSteps = false, addRemoteStep = false, addLocalUserDefinedStep = false;
    private TargetServerData data;
    
    /**
     * Position within whichever array getPanels currently returns; every array shares element 0,
     * so index 0 is the choice panel on all branches.
     */
    private transient int index;
    private transient WizardDescriptor.Panel[] panels;
    private transient WizardDescriptor.Panel[] remotePanel;
    private transient WizardDescriptor.Panel[] userDefinedLocalPanel;
    
    private transient String[] steps;
    private transient String[] remoteStep;
    private transient String[] userDefinedStep;
    
    /**
     * Guarded by synchronizing on the set itself.
     */
    private transient Set listeners = new HashSet(1);
    
    public FinderUIWizardIterator() {
        index = 0;
        panels = null;
        remotePanel = null;
        userDefinedLocalPanel = null;
        
        steps = null;
        remoteStep = null;
        userDefinedStep = null;
    }
    /**
     * Registering the iterator here is what routes choice-panel changes into stateChanged.
     */
    protected WizardDescriptor.Panel[] createPanels() {
        WizardDescriptor.Panel panel = new AddServerChoicePanel(data);
        panel.addChangeListener(this);
        return new WizardDescriptor.Panel[] {
            panel,
        };
    }
    
    protected String[] createSteps() {
        return new String[] {
            NbBundle.getMessage(FinderUIWizardIterator.class , "Step_ChooseServer"),
        };
    }
    
    protected final int getIndex() {
        return index;
    }
    
    protected final WizardDescriptor.Panel[] getPanels() {
        if (panels == null) {
            panels = createPanels();
        }
        
        // This forces the local flag on, but a set addRemoteStep still wins in the check below.
        if(((AddServerChoicePanel)panels[0]).isOtherOptionsSelected()) {
            addSteps = true;
            addLocalUserDefinedStep = true;
            addUserDefinedLocalPanel();
            addUserDefinedLocalStep();
        }
        
        // Example: remote chosen gives addRemoteStep true, so the two-panel remotePanel is
        // returned.
        if(addRemoteStep)
            return remotePanel;
        else if(addLocalUserDefinedStep)
            return userDefinedLocalPanel;
        else
            return panels;
    }
    
    /**
     * Does nothing until panels exists, and builds the array only once.
     */
    protected void addRemotePanel() {
        if(panels != null) {
            if(remotePanel == null) {
                remotePanel = new WizardDescriptor.Panel[] {
                    panels[0],
                    new AddRemoteServerPanel(data),
                };
            }
        }
    }
    
    protected void addUserDefinedLocalPanel() {
        if(panels != null) {
            if(userDefinedLocalPanel == null) {
                userDefinedLocalPanel = new WizardDescriptor.Panel[] {
                    panels[0],
                    new AddUserDefLocalServerPanel(data),
                };
            }
        }
    }
    
    protected final String[] getSteps() {
        if (steps == null) {
            steps = createSteps();
        }
        
        // panels must already be created by getPanels, since panels[0] is read here.
        if(((AddServerChoicePanel)panels[0]).isOtherOptionsSelected()) {
            addSteps = true;
            addLocalUserDefinedStep = true;
            addUserDefinedLocalStep();
        }
        
        if(addRemoteStep)
            return remoteStep;
        else if(addLocalUserDefinedStep)
            return userDefinedStep;
        else
            return steps;
    }
    
    protected void addRemoteStep() {
        if(steps != null) {
            if(remoteStep == null) {
                remoteStep = new String[] {
                    steps[0],
                    NbBundle.getMessage(FinderUIWizardIterator.class , "Step_ChooseRemoteServer"),
                };
            }
        }
    }
    
    protected void addUserDefinedLocalStep() {
        if(steps != null) {
            if(userDefinedStep == null) {
                userDefinedStep = new String[] {
                    steps[0],
                    NbBundle.getMessage(FinderUIWizardIterator.class , "Step_ChooseUserDefinedLocalServer"),
                };
            }
        }
    }
    
    public String name() {
        // Example: index 0 on a two-panel branch formats with 1 and 2.
        return NbBundle.getMessage(FinderUIWizardIterator.class , "TITLE_x_of_y", new Integer(index + 1), new Integer(getPanels().length)); //NOI18N
    }
    
    public boolean hasNext() {
        // On the choice panel, a selected other option enables Next without consulting the array
        // length.
        if(addSteps && index == 0)
            return true;
        else
            return index < getPanels().length - 1;
    }
    public boolean hasPrevious() {
        return index > 0;
    }
    public void nextPanel() {
        if (!hasNext()) throw new NoSuchElementException();
        index++;
    }
    public void previousPanel() {
        if (!hasPrevious()) throw new NoSuchElementException();
        index--;
    }
    
    
    public WizardDescriptor.Panel current() {
        // index is applied to whichever branch array is current, so it must stay below that
        // array's length.
        return getPanels() [index];
    }
    
    
    
    public final void addChangeListener(ChangeListener l) {
        synchronized (listeners) {
            listeners.add(l);
        }
    }
    public final void removeChangeListener(ChangeListener l) {
        synchronized (listeners) {
            listeners.remove(l);
        }
    }
    /**
     * Listeners are copied under the lock so the callbacks run outside it, and listeners may add
     * or remove themselves during notification.
     */
    protected final void fireChangeEvent() {
        Iterator it;
        synchronized (listeners) {
            it = new HashSet(listeners).iterator();
        }
        ChangeEvent ev = new ChangeEvent(this);
        while (it.hasNext()) {
            ((ChangeListener) it.next()).stateChanged(ev);
        }
    }
    
    
    public void stateChanged(ChangeEvent changeEvent) {
        // Only a source whose class is exactly AddServerChoicePanel re-evaluates the flags; other
        // sources skip straight to the rebuild and refire below.
        if(changeEvent.getSource().getClass() == AddServerChoicePanel.class) {
            
            if(panels[0] != null){
                addSteps = ((AddServerChoicePanel)panels[0]).isOtherOptionsSelected();
                if(addSteps) {
                    if(((AddServerChoicePanel)panels[0]).isRemoteServerSelected()) {
                        addRemoteStep = true;
                        addLocalUserDefinedStep = false;
                    } else {
                        addRemoteStep = false;
                        addLocalUserDefinedStep = true;
                    }
                } else {
                    addRemoteStep = false;
                    addLocalUserDefinedStep = false;
                }
            }
        }
        
        // The null check limits building each branch's panels and steps to the first time it is
        // chosen.
        if(addRemoteStep) {
            if(remotePanel == null) {
                addRemotePanel();
                addRemoteStep();
            }
        } else if(addLocalUserDefinedStep) {
            if(userDefinedLocalPanel == null) {
                addUserDefinedLocalPanel();
                addUserDefinedLocalStep();
            }
        }
        
        // Always refires, so the wizard re-queries panels and steps even when the flags are
        // unchanged.
        fireChangeEvent();
    }
    
    /**
     * Must be called before the first getPanels, because the panel constructors receive this
     * reference.
     */
    public void setTargetServerData(TargetServerData in_data) {
        data = in_data;
    }
}
