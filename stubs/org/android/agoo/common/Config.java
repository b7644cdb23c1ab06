// Stand-in for the ACCS/agoo push SDK (Alibaba, not served): no connection, no server; only what the push client calls.
// (field name as the push client calls it: the tag of the current agoo client)
package org.android.agoo.common;

public class Config {
    public static String eOd = "default";
}
