/*
 * Stand-in for Chromium's mojo Struct (native web core's Java, not served; the renamed build's org.chromium.mojo.bindings
 * .z): a struct of encodedBaseSize bytes at a version; a(j) encodes its fields, a(core, header) makes the message that
 * carries it (its encoding and the interfaces it passes) under that header.
 */
package org.chromium.mojo.bindings;

public abstract class z {
    final int encodedBaseSize;
    final int version;

    protected z(int encodedBaseSize, int version) {
        this.encodedBaseSize = encodedBaseSize;
        this.version = version;
    }

    public abstract void a(j encoder);

    public x a(org.chromium.mojo.system.a_2 core, r header) {
        j.State state = new j.State();
        a(new j(state, 0));
        return new x(header, new q(state.bytes(), state.handles, core));
    }
}
