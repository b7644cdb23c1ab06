/*
 * Part of the Alibaba JSI stand-in (not served): the arguments of a call from script into a Java
 * callback (h): the called method's name, the arguments and the receiver.
 */
package com.alibaba.jsi.standard.js;

public class a_2 {
    private final String method;
    private final w[] args;
    private final w thisObject;

    a_2(String method, w[] args, w thisObject) {
        this.method = method;
        this.args = args;
        this.thisObject = thisObject;
    }

    public String nM() {
        return method;
    }

    public int count() {
        return args.length;
    }

    public w ao(int index) {
        return args[index];
    }

    /** The receiver. */
    public w nL() {
        return thisObject;
    }
}
