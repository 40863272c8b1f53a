/*
 * Edits a NameValuePair[] property value only through a table: getAsText shows the pairs joined
 * for the property sheet, and setAsText refuses typed text. getCustomEditor builds a table model
 * from the current value. A model listener turns every cell edit, added row or removed row into a
 * whole new array set as the value, so the table and the value stay in step with no separate save
 * step.
 */
package com.sun.enterprise.tools.studio.editors;

import com.sun.enterprise.tools.share.NameValuePair;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyEditorSupport;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;

import org.openide.util.NbBundle;

/**
 * Editor for a list of name and value pairs. Its value is a NameValuePair[]; the custom editor is
 * a table of the pairs with Add and Remove buttons, and every edit there sets a new value.
 */
public class NameValuePairsPropertyEditor extends PropertyEditorSupport {

    public NameValuePairsPropertyEditor(NameValuePair[] pairs) {
        // A null argument becomes an empty array. pairs() still guards, because setValue can later
        // be called with null.
        setValue(pairs == null ? new NameValuePair[0] : pairs);
    }

    public String getAsText() {
        StringBuilder sb = new StringBuilder();
        // Joins each pair's toString with ", ": no pairs gives the empty string, and one pair
        // gives its text alone.
        for (NameValuePair pair : pairs()) {
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append(pair);
        }
        return sb.toString();
    }

    public void setAsText(String text) {
        // Any text is refused, so the pairs change only through the custom editor.
        throw new IllegalArgumentException(text);
    }

    public boolean supportsCustomEditor() {
        return true;
    }

    public Component getCustomEditor() {
        // Each call builds a fresh model from the value as it is now, one row per pair, with the
        // name before the value.
        final DefaultTableModel model = new DefaultTableModel(new Object[] {getLocString("LBL_Name"), getLocString("LBL_Value")}, 0);
        for (NameValuePair pair : pairs()) {
            model.addRow(new Object[] {pair.getParamName(), pair.getParamValue()});
        }
        final JTable table = new JTable(model);
        // The listener is added after the rows are filled, so seeding the table does not call
        // setValue. After that, every change rebuilds the whole array from the model.
        model.addTableModelListener(new TableModelListener() {
            public void tableChanged(TableModelEvent e) {
                setValue(pairsOf(model));
            }
        });
        JButton add = new JButton(getLocString("LBL_Add"));
        add.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The default name counts rows: with two rows the new one is name3, with an empty
                // value. After a removal the count can repeat a name already present.
                model.addRow(new Object[] {"name" + (model.getRowCount() + 1), ""});
            }
        });
        JButton remove = new JButton(getLocString("LBL_Remove"));
        remove.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Nothing happens without a selected row, since getSelectedRow then returns -1.
                if (table.getSelectedRow() >= 0) {
                    model.removeRow(table.getSelectedRow());
                }
            }
        });
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
        buttons.add(add);
        buttons.add(remove);
        JPanel panel = new JPanel(new BorderLayout());
        panel.add(new JScrollPane(table), BorderLayout.CENTER);
        panel.add(buttons, BorderLayout.SOUTH);
        return panel;
    }

    /** The pairs edited; a null value (the properties could not be read) is no pairs. */
    private NameValuePair[] pairs() {
        return getValue() == null ? new NameValuePair[0] : (NameValuePair[]) getValue();
    }

    private static String getLocString(String key) {
        return NbBundle.getMessage(NameValuePairsPropertyEditor.class, key);
    }

    private static NameValuePair[] pairsOf(DefaultTableModel model) {
        // Makes one new pair per row, in model order, storing each cell as String.valueOf of its
        // content.
        NameValuePair[] pairs = new NameValuePair[model.getRowCount()];
        for (int i = 0; i < pairs.length; i++) {
            pairs[i] = new NameValuePair();
            pairs[i].setParamName(String.valueOf(model.getValueAt(i, 0)));
            pairs[i].setParamValue(String.valueOf(model.getValueAt(i, 1)));
        }
        return pairs;
    }
}
