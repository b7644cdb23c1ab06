/*
 * Stand-in for Chromium's NavigationHistory of the native web core's Java (not served; the core's renamed build calls
 * it content_public.browser.o: entries a, current index b, addEntry a(entry), getEntryAtIndex a(index)).
 */
package org.chromium.content_public.browser;

import java.util.ArrayList;

public class o {
    public final ArrayList<NavigationEntry> a = new ArrayList<>();
    public int b;

    public final void a(NavigationEntry entry) {
        a.add(entry);
    }

    public final NavigationEntry a(int index) {
        return a.get(index);
    }
}
