package com.uc.application.plworker.cep.parser;

/**
 * The kinds of node CepParser builds from a rule's expression tree: the program root, the binary
 * operators (see ast.TokenType), the names of registered events and integer literals.
 */
public enum ASTNodeType {
    Program,
    And,
    Or,
    FollowedBy,
    On,
    Count,
    /**
     * Identifier nodes name registered events; IntLiteral nodes hold integer operands.
     */
    Identifier,
    IntLiteral
}
