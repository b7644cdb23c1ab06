/*
 * Read-only view of a parse-tree node: its type, text and ordered children.
 */
package com.uc.application.plworker.cep.parser.ast;

import com.uc.application.plworker.cep.parser.ASTNodeType;

import java.util.List;

public interface ParseNode {
    List<ParseNode> getChildren();

    ASTNodeType getType();

    String getText();
}
