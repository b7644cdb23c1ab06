/*
 * Mutable parse-tree node that exposes its children only through a read-only view, while addChild,
 * used by CepParser to build trees, appends a child and links it back to this node.
 */
package com.uc.application.plworker.cep.parser.ast;

import com.uc.application.plworker.cep.parser.ASTNodeType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ParseNodeImpl implements ParseNode {
    private ParseNodeImpl parent;
    private ASTNodeType type;
    private String text;
    private List<ParseNode> children = new ArrayList<>();
    /**
     * Wraps the live children list, so later addChild calls show through it, while callers of
     * getChildren cannot modify it.
     */
    private List<ParseNode> unmodifiableChildren = Collections.unmodifiableList(this.children);

    public ParseNodeImpl(ASTNodeType aSTNodeType, String str) {
        this.type = aSTNodeType;
        this.text = str;
    }

    @Override
    public final List<ParseNode> getChildren() {
        return this.unmodifiableChildren;
    }

    @Override
    public final ASTNodeType getType() {
        return this.type;
    }

    @Override
    public final String getText() {
        return this.text;
    }

    /**
     * Appends in call order, which fixes child indices; a null argument throws when its parent is
     * set.
     */
    public final void addChild(ParseNodeImpl parseNodeImpl) {
        this.children.add(parseNodeImpl);
        parseNodeImpl.parent = this;
    }
}
