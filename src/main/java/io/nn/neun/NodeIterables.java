/*
 * Static helpers that forward a node's child and descendant queries to the given TreeNode.
 */
package io.nn.neun;

public final class NodeIterables {
    public static Iterable children(TreeNode treeNode, Object node) {
        return treeNode.children(node);
    }

    public static Iterable descendants(TreeNode treeNode, Object node) {
        return treeNode.descendants(node);
    }
}
