package com.sun.enterprise.tools.studio.j2ee.runtime.nodes;

/**
 * Attribute names the runtime property sheets treat specially.
 */
public interface Constants {

    /** Resource attributes shown read-only: they name the resource, or say who owns it. */
    String[] READ_ONLY_PROPS_RESOURCES = {"jndi-name", "jndi_name", "name", "object-type", "object_type"};

    /** Attributes of applications and modules shown read-only. */
    String[] READ_ONLY_PROPS_APPS = {"name", "iD", "location", "object-type", "object_type"};

    /** JVM attributes that hold a path list, edited as a class path. */
    String[] JVM_STR_TO_ARR = {"classpath-prefix", "classpath-suffix", "server-classpath",
        "native-library-path-prefix", "native-library-path-suffix"};
}
