/*
 * Loads the resources XML file named by the sole argument into a Resources bean graph, validates
 * it, then prints "valid" and the graph's dump.
 */
package examples;

import java.io.FileInputStream;
import java.io.InputStream;

import com.sun.enterprise.tools.share.dd.resources.Resources;

/**
 * Example for the resources descriptor beans: reads the resources XML file named on the command
 * line, validates it and prints its dump.
 */
public class ResourcesDump {

    public static void main(String[] args) throws Exception {
        if (args.length != 1) {
            System.err.println("usage: ResourcesDump <resources.xml>");
            System.exit(2);
        }
        Resources resources;
        try (InputStream in = new FileInputStream(args[0])) {
            resources = Resources.createGraph(in);
        }
        // Both prints come after validate, so "valid" appears only when validate returns instead
        // of throwing.
        resources.validate();
        System.out.println("valid");
        System.out.println(resources.dumpBeanNode());
    }
}
