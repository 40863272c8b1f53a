/*
 * Gives TagsEditor a fixed list of three fully qualified javax.sql interface names, with
 * javax.sql.DataSource first.
 */
package com.sun.enterprise.tools.studio.editors;

/** Editor for a JDBC connection pool's res-type, the data source interface it provides. */
public class DataSourceTypeEditor extends TagsEditor {

    public DataSourceTypeEditor() {
        super("javax.sql.DataSource", "javax.sql.XADataSource", "javax.sql.ConnectionPoolDataSource");
    }
}
