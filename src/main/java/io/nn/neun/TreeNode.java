package io.nn.neun;

/**
 * The traversal that NodeIterables forwards to: children and descendants of a node.
 */
public interface TreeNode {
    Iterable children(Object node);

    Iterable descendants(Object node);
}
