/*
 * Two DefaultListModel instances are created once, when the class loads. Every caller that asks
 * for one gets that same object, so an item added through one editor appears in all of them, and
 * listeners registered on the model see every change.
 */
package com.sun.enterprise.tools.share.configBean.customizers;

import javax.swing.DefaultListModel;

/**
 * The master lists of principal names and of group names that the security role mapping editors
 * offer. One list of each kind is shared by the whole plug-in.
 */
public class SecurityMasterListModel extends DefaultListModel<Object> {

    private static final SecurityMasterListModel PRINCIPALS = new SecurityMasterListModel();
    private static final SecurityMasterListModel GROUPS = new SecurityMasterListModel();

    /**
     * Private, so the two static instances stay the only ones.
     */
    private SecurityMasterListModel() {
    }

    public static SecurityMasterListModel getPrincipalMasterModel() {
        return PRINCIPALS;
    }

    public static SecurityMasterListModel getGroupMasterModel() {
        return GROUPS;
    }
}
