/*
 * Compiles a CEP expression, given as a JSON syntax tree whose first body statement holds the
 * expression, into a tree of Event operators. parse first builds an intermediate ParseNodeImpl
 * tree through parseBinaryExpression, createBinaryNode and parseOperand, which recurse into nested
 * binary expressions. convertNode then walks that tree, mapping operators to AndEvent, OrEvent,
 * FollowedByEvent, TimedFollowedByEvent or CountEvent and identifiers to events from EventCache
 * keyed by prefix plus name. Each identifier that resolves to a PageEvent also appends an Action
 * to resultEvents. Any failure is caught inside parse, which then returns null.
 */
package com.uc.application.plworker.cep.parser;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.uc.application.plworker.utaction.model.Action;
import com.uc.application.plworker.cep.cache.EventCache;
import com.uc.application.plworker.cep.operator.AndEvent;
import com.uc.application.plworker.cep.operator.CountEvent;
import com.uc.application.plworker.cep.operator.FollowedByEvent;
import com.uc.application.plworker.cep.operator.OrEvent;
import com.uc.application.plworker.cep.operator.TimedFollowedByEvent;
import com.uc.application.plworker.cep.event.Event;
import com.uc.application.plworker.cep.event.PageEvent;
import com.uc.application.plworker.cep.parser.ast.ParseNode;
import com.uc.application.plworker.cep.parser.ast.ParseNodeImpl;
import com.uc.application.plworker.cep.parser.ast.TokenType;
import com.uc.application.plworker.PlWorkerEnv;
import com.uc.util.base.text.NumberParser;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class CepParser {
    /**
     * Prepended to every identifier name to form the EventCache key, e.g. prefix "biz_" and
     * identifier "click" look up "biz_click".
     */
    private String prefix;
    /**
     * Filled by convertNode in left-to-right identifier order; nothing here clears it, so repeated
     * parse calls on one instance accumulate actions.
     */
    public List<Action> resultEvents = new ArrayList<>();

    public CepParser(String prefix) {
        this.prefix = prefix;
    }

    /**
     * Any exception, such as malformed JSON, a missing body or expression key, or an unsupported
     * operator or operand, is caught and yields null. A top-level expression that is not a
     * BinaryExpression leaves the Program node childless, which also yields null.
     */
    public final Event parse(String script) {
        Event cepEvent = null;
        try {
            new StringBuilder("visitor: start ").append(script);
            JSONObject expression = JSON.parseObject(script).getJSONArray("body").getJSONObject(0).getJSONObject("expression");
            // Root container only; convertNode returns the event built from its last child.
            ParseNodeImpl parseNodeImpl = new ParseNodeImpl(ASTNodeType.Program, "");
            if (TextUtils.equals(expression.getString("type"), "BinaryExpression")) {
                parseNodeImpl.addChild(parseBinaryExpression(expression.getJSONObject("left"), expression.getJSONObject("right"), TokenType.getTypeByValue(expression.getString("operator"))));
            }
            if (PlWorkerEnv.isDebug()) {
                printTree(parseNodeImpl, "");
            }
            cepEvent = convertNode(parseNodeImpl, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        new StringBuilder("transformToASTNode: success ").append(cepEvent == null);
        return cepEvent;
    }

    private void printTree(ParseNode parseNode, String indent) {
        new StringBuilder().append(indent).append(parseNode.getType()).append(" ").append(parseNode.getText());
        Iterator<ParseNode> it = parseNode.getChildren().iterator();
        while (it.hasNext()) {
            printTree(it.next(), indent + "");
        }
    }

    /**
     * Only the five known operators produce a node, e.g. "a & b" gives an And node with Identifier
     * children a and b. Anything else returns null, which createBinaryNode rejects when nested and
     * which makes addChild throw at the top level.
     */
    private ParseNodeImpl parseBinaryExpression(JSONObject left, JSONObject right, TokenType tokenType) {
        ParseNodeImpl parseNodeImpl;
        switch (tokenType) {
            case And:
                parseNodeImpl = createBinaryNode(left, right, ASTNodeType.And, TokenType.And.getValue());
                break;
            case Or:
                parseNodeImpl = createBinaryNode(left, right, ASTNodeType.Or, TokenType.Or.getValue());
                break;
            case FollowedBy:
                parseNodeImpl = createBinaryNode(left, right, ASTNodeType.FollowedBy, TokenType.FollowedBy.getValue());
                break;
            case On:
                parseNodeImpl = createBinaryNode(left, right, ASTNodeType.On, TokenType.On.getValue());
                break;
            case Count:
                parseNodeImpl = createBinaryNode(left, right, ASTNodeType.Count, TokenType.Count.getValue());
                break;
            default:
                parseNodeImpl = null;
                break;
        }
        return parseNodeImpl;
    }

    /**
     * The left operand is always added first, so convertNode can read it at index 0 and the right
     * operand at index 1.
     */
    private ParseNodeImpl createBinaryNode(JSONObject left, JSONObject right, ASTNodeType nodeType, String text) {
        ParseNodeImpl parseNodeImpl = new ParseNodeImpl(nodeType, text);
        ParseNodeImpl leftNode = parseOperand(left);
        ParseNodeImpl rightNode = parseOperand(right);
        if (leftNode == null || rightNode == null) {
            throw new RuntimeException("params is illegal");
        }
        parseNodeImpl.addChild(leftNode);
        parseNodeImpl.addChild(rightNode);
        return parseNodeImpl;
    }

    /**
     * Literal values of any kind are tagged IntLiteral with their text, and the Count branch
     * parses them as integers later; unrecognised node types return null, which the caller turns
     * into an exception.
     */
    private ParseNodeImpl parseOperand(JSONObject jSONObject) {
        if (TextUtils.equals(jSONObject.getString("type"), "Identifier")) {
            return new ParseNodeImpl(ASTNodeType.Identifier, jSONObject.getString("name"));
        }
        if (TextUtils.equals(jSONObject.getString("type"), "BinaryExpression")) {
            return parseBinaryExpression(jSONObject.getJSONObject("left"), jSONObject.getJSONObject("right"), TokenType.getTypeByValue(jSONObject.getString("operator")));
        }
        if (TextUtils.equals(jSONObject.getString("type"), "Literal")) {
            return new ParseNodeImpl(ASTNodeType.IntLiteral, jSONObject.getString("value"));
        }
        return null;
    }

    /**
     * Converts the children before building each operator event, so identifiers are resolved, and
     * PageEvent actions recorded, from left to right.
     */
    private Event convertNode(ParseNode parseNode, String str) {
        Event event = null;
        switch (parseNode.getType()) {
            case Program:
                Iterator<ParseNode> it = parseNode.getChildren().iterator();
                while (it.hasNext()) {
                    event = convertNode(it.next(), str + "\t");
                }
                break;
            case And:
                event = new AndEvent(convertNode(parseNode.getChildren().get(0), str + "\t"), convertNode(parseNode.getChildren().get(1), str + "\t"));
                break;
            case Or:
                event = new OrEvent(convertNode(parseNode.getChildren().get(0), str + "\t"), convertNode(parseNode.getChildren().get(1), str + "\t"));
                break;
            case FollowedBy:
                event = new FollowedByEvent(convertNode(parseNode.getChildren().get(0), str + "\t"), convertNode(parseNode.getChildren().get(1), str + "\t"));
                break;
            case On:
                // The "~" operator maps to the timed variant of followed-by.
                event = new TimedFollowedByEvent(convertNode(parseNode.getChildren().get(0), str + "\t"), convertNode(parseNode.getChildren().get(1), str + "\t"));
                break;
            // Example: "login ^ 3" builds CountEvent(login event, null, 3). Literal text that
            // fails to parse gives 0, and when the right side is not a literal it is never
            // converted, so identifiers there add no actions.
            case Count:
                // count used when the second operand is not an integer literal
                int i = 999999;
                if (parseNode.getChildren() != null && parseNode.getChildren().size() == 2) {
                    Event convertNode = convertNode(parseNode.getChildren().get(0), str + "\t");
                    ParseNode parseNode2 = parseNode.getChildren().get(1);
                    if (parseNode2.getType() == ASTNodeType.IntLiteral) {
                        i = NumberParser.parseInt(parseNode2.getText(), 0);
                    }
                    event = new CountEvent(convertNode, null, i);
                }
                break;
            case Identifier:
                String text = parseNode.getText();
                event = EventCache.Holder.INSTANCE.copyOf(this.prefix + text);
                // Only PageEvent results are recorded; any other result, including null, is
                // returned without an action.
                if (event instanceof PageEvent) {
                    PageEvent pageEvent = (PageEvent) event;
                    Action.ActionBuilder actionBuilder = new Action.ActionBuilder();
                    actionBuilder.pageName = pageEvent.getPageName();
                    // A non-numeric event id becomes 0.
                    actionBuilder.eventId = NumberParser.parseInt(pageEvent.getEventId(), 0);
                    actionBuilder.arg1 = pageEvent.getArg1();
                    Action build = actionBuilder.build();
                    this.resultEvents.add(build);
                }
                break;
            default:
                break;
        }
        return event;
    }
}
