/*
 * Builds the wizard dialog around a FinderUIWizardIterator and hands the shared TargetServerData
 * to it, then sets the title and step-list display properties. Each state change republishes the
 * iterator's current step names and index, so the step list follows whichever branch the iterator
 * is on.
 */
package com.sun.enterprise.tools.studio.j2ee.ui;

import org.openide.WizardDescriptor;
import org.openide.util.NbBundle;

public class FinderUIWizardDescriptor extends WizardDescriptor {
    
    private final FinderUIWizardIterator iterator;
    private final TargetServerData data;
    
    public FinderUIWizardDescriptor(TargetServerData in_data) {
        this(new FinderUIWizardIterator(), in_data);
    }
    
    /**
     * The chained constructor lets one new iterator be both passed to super and kept in a field,
     * since super must be the first call.
     */
    private FinderUIWizardDescriptor(FinderUIWizardIterator iterator, TargetServerData in_data) {
        super(iterator);
        this.iterator = iterator;
        this.data = in_data;
        // The data has to be set here, before the iterator lazily creates panels that receive it.
        this.iterator.setTargetServerData(this.data);

        setTitle(NbBundle.getMessage(FinderUIWizardDescriptor.class, "TITLE_Wizard")); //NOI18N
        putProperty("WizardPanel_autoWizardStyle", Boolean.TRUE); // NOI18N
        putProperty("WizardPanel_contentDisplayed", Boolean.TRUE); // NOI18N
        putProperty("WizardPanel_contentNumbered", Boolean.TRUE); // NOI18N
    }
    
    protected void updateState() {
        super.updateState();
        // Re-read on every update because the list grows from one to two steps after a choice on
        // the first panel.
        putProperty("WizardPanel_contentData", iterator.getSteps()); // NOI18N
        putProperty("WizardPanel_contentSelectedIndex", new Integer(iterator.getIndex())); // NOI18N
    }
}
