/*
 * Reads node trees for the tests, waiting until a node's children have loaded before looking at
 * them. child, names and every tree walk built on them go through the polling in children.
 */
package testsupport;

import java.util.Arrays;

import org.openide.nodes.Node;

/** Helpers for reading node trees whose children load in the background. */
public final class Nodes {

    private Nodes() {
    }

    /** The node's children once the "wait" placeholder is gone. */
    public static Node[] children(Node node) throws InterruptedException {
        // Polls up to 200 × 25 ms = 5 s. A child named wait_node marks a folder that is still
        // loading; the first result without one is returned, even if it is empty.
        for (int i = 0; i < 200; i++) {
            Node[] nodes = node.getChildren().getNodes(true);
            if (Arrays.stream(nodes).noneMatch(n -> "wait_node".equals(n.getName()))) {
                return nodes;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("children of " + node.getDisplayName() + " did not load");
    }

    public static Node child(Node node, String displayName) throws InterruptedException {
        for (Node n : children(node)) {
            if (displayName.equals(n.getDisplayName())) {
                return n;
            }
        }
        throw new AssertionError(displayName + " not under " + node.getDisplayName() + ": " + names(node));
    }

    public static java.util.List<String> names(Node node) throws InterruptedException {
        java.util.List<String> names = new java.util.ArrayList<>();
        for (Node n : children(node)) {
            names.add(n.getDisplayName());
        }
        // Sorted, so tests compare against alphabetical lists whatever order the children come in.
        java.util.Collections.sort(names);
        return names;
    }

    /**
     * Searches every property set and returns the first property with that name, or null when
     * there is none, which tests assert to check that a property is hidden.
     */
    public static Node.Property<?> property(Node node, String name) {
        for (Node.PropertySet set : node.getPropertySets()) {
            for (Node.Property<?> p : set.getProperties()) {
                if (p.getName().equals(name)) {
                    return p;
                }
            }
        }
        return null;
    }
}
