/* Stand-in for the zhy tree-list library (com.zhy.tree.bean), which is not served by any registry:
 * one node of the tree shown by TreeListViewAdapter. The app calls the library's obfuscated
 * accessors b() (id), d() (name) and f() (children), plus getName() and getIcon(). Written from
 * this app's calls. */
package com.zhy.tree.bean;

import java.util.ArrayList;
import java.util.List;

public class Node {

    /** Icon value meaning "no icon" (a leaf). */
    static final int NO_ICON = -1;
    static final int ICON_EXPANDED = android.R.drawable.arrow_down_float;
    static final int ICON_COLLAPSED = android.R.drawable.ic_media_play;

    final String id;
    final String pId;
    final String name;
    Node parent;
    final List<Node> children = new ArrayList<Node>();
    boolean expand;

    Node(String id, String pId, String name) {
        this.id = id;
        this.pId = pId;
        this.name = name;
    }

    /** The node's id. */
    public String b() {
        return id;
    }

    /** The node's label. */
    public String d() {
        return name;
    }

    /** The node's children (empty for a leaf). */
    public List<Node> f() {
        return children;
    }

    public String getName() {
        return name;
    }

    /** An arrow for a parent (down when expanded, right when collapsed), -1 for a leaf. */
    public int getIcon() {
        if (children.isEmpty()) {
            return NO_ICON;
        }
        return expand ? ICON_EXPANDED : ICON_COLLAPSED;
    }

    boolean isLeaf() {
        return children.isEmpty();
    }

    /** 0 for a root, 1 for its children, and so on. */
    int getLevel() {
        return parent == null ? 0 : parent.getLevel() + 1;
    }

    /** True when every ancestor is expanded, i.e. the node shows in the list. */
    boolean isVisible() {
        for (Node p = parent; p != null; p = p.parent) {
            if (!p.expand) {
                return false;
            }
        }
        return true;
    }

    /** Collapsing a node also collapses everything below it. */
    void setExpand(boolean expand) {
        this.expand = expand;
        if (!expand) {
            for (Node child : children) {
                child.setExpand(false);
            }
        }
    }
}
