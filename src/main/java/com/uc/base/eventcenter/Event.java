/*
 * Carries one event through EventCenter: an integer id, two int arguments and an optional object.
 * Every obtain call allocates a new instance through a private constructor, and the copying form
 * shares the original's obj reference rather than copying it. The fields are public and mutable,
 * and send hands the same instance to every listener, so a change made by one listener is seen by
 * the others.
 */
package com.uc.base.eventcenter;

public class Event {
    private Event(Event event) {
        id = event.id;
        arg1 = event.arg1;
        arg2 = event.arg2;
        obj = event.obj;
    }

    public int id;

    public int arg1;

    public int arg2;

    public Object obj;

    private Event(int what, int a, int b, Object o) {
        id = what;
        arg1 = a;
        arg2 = b;
        obj = o;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("Event[id=").append(id);
        builder.append(", arg1=").append(arg1);
        builder.append(", arg2=").append(arg2);
        builder.append(", obj=").append(obj == null ? "null" : obj);
        return builder.toString();
    }

    public static Event obtain(Event orig) {
        return new Event(orig);
    }

    public static Event obtain(int id) {
        return new Event(id, 0, 0, null);
    }

    public static Event obtain(int id, Object obj) {
        return new Event(id, 0, 0, obj);
    }

    public static Event obtain(int id, int arg1, int arg2) {
        return new Event(id, arg1, arg2, null);
    }

    public static Event obtain(int id, int arg1, int arg2, Object obj) {
        return new Event(id, arg1, arg2, obj);
    }
}
