/*
 * Stand-in for Chromium's NavigationController of the native web core's Java (not served; members as the core's renamed
 * build calls them): a page's history as a list of URLs with a current index; no native navigation happens.
 */
package org.chromium.content_public.browser;

import java.util.ArrayList;

public class NavigationController {
    final ArrayList<String> urls = new ArrayList<>();
    int index = -1;
    public long clientHandle;

    /** Attaches the navigation client registered under this handle. */
    public void a(long handle) {
        clientHandle = handle;
    }

    /** Goes by offset. */
    public void b(int offset) {
        // Only the index moves here and nothing loads, unlike Chromium, whose goToOffset navigates
        // the page.
        int target = index + offset;
        if (target >= 0 && target < urls.size()) {
            index = target;
        }
    }

    /** Goes back. */
    public void c() {
        b(-1);
    }

    /** Removes the entry at an index. */
    public boolean c(int at) {
        if (at < 0 || at >= urls.size() || at == index) {
            return false;
        }
        urls.remove(at);
        if (at < index) {
            index--;
        }
        return true;
    }

    /** Goes forward. */
    public void d() {
        b(1);
    }

    /** The current index. */
    public int k() {
        return index;
    }

    /** The entry count. */
    public int l() {
        return urls.size();
    }

    /** The previous entry's URL. */
    public String m() {
        return index > 0 ? urls.get(index - 1) : null;
    }

    /** The next entry's URL. */
    public String n() {
        return index + 1 < urls.size() ? urls.get(index + 1) : null;
    }

    /** Every entry's URL. */
    public String[] o() {
        return urls.toArray(new String[0]);
    }


    /** A committed load: entries after the current one are dropped. */
    public void record(String url) {
        while (urls.size() > index + 1) {
            urls.remove(urls.size() - 1);
        }
        urls.add(url);
        index = urls.size() - 1;
    }
}
