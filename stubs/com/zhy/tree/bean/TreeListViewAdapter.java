/* Stand-in for the zhy tree-list library (com.zhy.tree.bean), which is not served by any registry:
 * a ListView adapter that shows a list of entities as a tree. Each entity's id, parent id, label and
 * children are read by reflection (public getters such as getId()/getName()/getChildren(), else
 * fields of those names); a parent is found through the children list or the parent id. Only nodes
 * whose ancestors are all expanded are shown; clicking a row expands or collapses it and tells the
 * OnTreeNodeClickListener. Written from this app's calls. */
package com.zhy.tree.bean;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public abstract class TreeListViewAdapter<T> extends BaseAdapter {

    /** Roots start expanded, deeper nodes collapsed. */
    private static final int DEFAULT_EXPAND_LEVEL = 1;
    /** Indent per tree level, in dp. */
    private static final int INDENT_DP = 20;

    public interface OnTreeNodeClickListener {
        /** Called after a click on the node's row has expanded or collapsed it. */
        void a(Node node);
    }

    protected LayoutInflater mInflater;

    private final List<Node> allNodes;
    private List<Node> visibleNodes;
    private OnTreeNodeClickListener onTreeNodeClickListener;
    private final int indentPx;
    private final Map<View, Integer> basePaddingLeft = new WeakHashMap<View, Integer>();

    /**
     * @throws IllegalAccessException if a field holding id, parent id, name or children cannot be read
     * @throws IllegalArgumentException if a getter throws
     */
    public TreeListViewAdapter(ListView tree, Context context, List<T> datas)
            throws IllegalArgumentException, IllegalAccessException {
        mInflater = LayoutInflater.from(context);
        indentPx = Math.round(INDENT_DP * context.getResources().getDisplayMetrics().density);
        allNodes = buildTree(datas);
        for (Node node : allNodes) {
            node.expand = node.getLevel() < DEFAULT_EXPAND_LEVEL;
        }
        visibleNodes = visible(allNodes);
        tree.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItemAtPosition accounts for header views the ListView may have.
                Object item = parent.getItemAtPosition(position);
                if (item instanceof Node) {
                    onNodeClicked((Node) item);
                }
            }
        });
    }

    public void setOnTreeNodeClickListener(OnTreeNodeClickListener listener) {
        this.onTreeNodeClickListener = listener;
    }

    private void onNodeClicked(Node node) {
        if (!node.isLeaf()) {
            node.setExpand(!node.expand);
            visibleNodes = visible(allNodes);
            notifyDataSetChanged();
        }
        if (onTreeNodeClickListener != null) {
            onTreeNodeClickListener.a(node);
        }
    }

    @Override
    public int getCount() {
        return visibleNodes.size();
    }

    @Override
    public Object getItem(int position) {
        return visibleNodes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** The subclass's row, indented by the node's level. */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Node node = visibleNodes.get(position);
        View row = getConvertView(node, position, convertView, parent);
        Integer base = basePaddingLeft.get(row);
        if (base == null) {
            base = row.getPaddingLeft();
            basePaddingLeft.put(row, base);
        }
        row.setPadding(base + node.getLevel() * indentPx, row.getPaddingTop(),
                row.getPaddingRight(), row.getPaddingBottom());
        return row;
    }

    public abstract View getConvertView(Node node, int position, View convertView, ViewGroup parent);

    // ---- building the tree -----------------------------------------------------------------

    private static List<Node> visible(List<Node> nodes) {
        List<Node> result = new ArrayList<Node>();
        for (Node node : nodes) {
            if (node.isVisible()) {
                result.add(node);
            }
        }
        return result;
    }

    /** All nodes in depth-first order: each root, then its subtree, roots in the order first seen. */
    private static List<Node> buildTree(List<?> datas) throws IllegalAccessException {
        Map<Object, Node> byData = new IdentityHashMap<Object, Node>();
        List<Node> created = new ArrayList<Node>();
        if (datas != null) {
            for (Object data : datas) {
                collect(data, byData, created);
            }
        }
        // Entities that name a parent id but were not reached through a children list.
        Map<String, Node> byId = new HashMap<String, Node>();
        for (Node node : created) {
            if (node.id != null && !byId.containsKey(node.id)) {
                byId.put(node.id, node);
            }
        }
        for (Node node : created) {
            if (node.parent == null && node.pId != null) {
                link(byId.get(node.pId), node);
            }
        }
        List<Node> ordered = new ArrayList<Node>();
        for (Node node : created) {
            if (node.parent == null) {
                addSubtree(node, ordered);
            }
        }
        return ordered;
    }

    private static void addSubtree(Node node, List<Node> out) {
        out.add(node);
        for (Node child : node.children) {
            addSubtree(child, out);
        }
    }

    /** Makes a node for the entity (once) and for everything in its children list. */
    private static Node collect(Object data, Map<Object, Node> byData, List<Node> created)
            throws IllegalAccessException {
        if (data == null) {
            return null;
        }
        Node existing = byData.get(data);
        if (existing != null) {
            return existing;
        }
        Object id = read(data, "id");
        Object pId = read(data, "pId", "pid", "parentId");
        Object name = read(data, "name", "label");
        Node node = new Node(id == null ? null : String.valueOf(id),
                pId == null ? null : String.valueOf(pId),
                name == null ? "" : String.valueOf(name));
        byData.put(data, node);
        created.add(node);
        Object children = read(data, "children");
        if (children instanceof Collection) {
            for (Object child : (Collection<?>) children) {
                Node childNode = collect(child, byData, created);
                if (childNode != null && childNode.parent == null) {
                    link(node, childNode);
                }
            }
        }
        return node;
    }

    /** Hangs child under parent unless that would make a loop. */
    private static void link(Node parent, Node child) {
        if (parent == null || parent == child) {
            return;
        }
        for (Node p = parent; p != null; p = p.parent) {
            if (p == child) {
                return;
            }
        }
        child.parent = parent;
        parent.children.add(child);
    }

    /** The first of the named properties the entity has: a public getter, else a field. */
    private static Object read(Object data, String... names) throws IllegalAccessException {
        Class<?> type = data.getClass();
        for (String name : names) {
            String cap = Character.toUpperCase(name.charAt(0)) + name.substring(1);
            for (String getter : new String[] { "get" + cap, "get" + name }) {
                try {
                    Method m = type.getMethod(getter);
                    return m.invoke(data);
                } catch (NoSuchMethodException e) {
                    // try the next form
                } catch (InvocationTargetException e) {
                    throw new IllegalArgumentException(getter + " failed", e.getCause());
                }
            }
            for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
                try {
                    Field f = c.getDeclaredField(name);
                    f.setAccessible(true);
                    return f.get(data);
                } catch (NoSuchFieldException e) {
                    // look in the superclass
                }
            }
        }
        return null;
    }
}
