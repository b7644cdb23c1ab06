/*
 * Part of the Alibaba JSI stand-in (not served): the engine's numbered commands. 101 sets an
 * argument of a list (d.c) at an index, 103 reads one, 200 counts them, 601 gives an exception's
 * stack; engineCmd (debug settings) has nothing to set on Rhino.
 */
package com.alibaba.jsi.standard.js;

import com.alibaba.jsi.standard.c;

import java.util.List;

public final class Bridge {
    private Bridge() {
    }

    @SuppressWarnings("unchecked")
    public static Object cmd(c context, int command, Object... args) {
        switch (command) {
            case 101: {
                List<w> list = (List<w>) args[0];
                int index = (Integer) args[1];
                Object[] values = (Object[]) args[2];
                while (list.size() <= index) {
                    list.add(null);
                }
                list.set(index, (w) values[0]);
                return null;
            }
            case 103: {
                List<w> list = (List<w>) args[0];
                int index = (Integer) args[1];
                return index < list.size() ? list.get(index) : null;
            }
            case 200:
                return (long) ((List<w>) args[0]).size();
            case 601:
                return Rhino.stack((Rhino.RhinoExceptionHolder) args[0]);
            default:
                return null;
        }
    }

    public static Object engineCmd(com.alibaba.jsi.standard.d engine, int command, long value) {
        return null;
    }
}
