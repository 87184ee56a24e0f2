/*
 * Stand-in for the host platform's web-page tree node: a level, a label, a value and child nodes.
 */
package com.h3c.imc.faces.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 树节点
 */
public class TreeNode implements Serializable
{
    private static final long serialVersionUID = 2339126620829432542L;

    private final int level;

    private final String label;

    private final Object value;

    private final List<TreeNode> children = new ArrayList<TreeNode>();

    /**
     * @param level the node's level, the root being 1
     * @param label the text shown for the node
     * @param value the object the node stands for
     */
    public TreeNode(int level, String label, Object value)
    {
        this.level = level;
        this.label = label;
        this.value = value;
    }

    public int getLevel()
    {
        return level;
    }

    public String getLabel()
    {
        return label;
    }

    public Object getValue()
    {
        return value;
    }

    /**
     * @param child a node added after the children added before
     */
    public void addChild(TreeNode child)
    {
        children.add(child);
    }

    public List<TreeNode> getChildren()
    {
        return children;
    }
}
