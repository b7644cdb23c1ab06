/*
 * Keeps one panel per integer type, stored under the decimal string of the type, and creates
 * missing panels through the factory supplied by the framework. Showing a panel first hides every
 * other registered panel without animation, so normally only one is open. A panel counts as open
 * if isShowing() is true or its visibility is VISIBLE. Hiding animates only when the panel and all
 * its ancestors are VISIBLE, so panels that are not really on screen close instantly.
 */
package com.uc.framework;

import android.content.Context;
import android.view.View;
import android.view.ViewParent;

import com.uc.framework.ui.widget.panel.AbstractPanelFactory;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class PanelManager {

    // 所拥有的所有的panel
    private HashMap<String, AbstractPanel> mPanelMap = new HashMap<String, AbstractPanel>();

    private AbstractPanelFactory mFactory = null;

    public PanelManager(Context ctx) {
        mFactory = UcFrameworkApp.getUcFramework().getPanelFactory(ctx);
    }

    public AbstractPanelFactory getFactory() {
        return mFactory;
    }

    public AbstractPanel getPanelByType(int type) {
        return mPanelMap.get(String.valueOf(type));
    }

    public void removePanelByType(int type) {
        mPanelMap.remove(String.valueOf(type));
    }

    public void addPanel(int type, AbstractPanel panel) {
        mPanelMap.put(String.valueOf(type), panel);
    }

    /**
     * The listener is used only when the panel is first created; later calls return the cached
     * panel and ignore it. If the factory returns null, that null is stored and the next call asks
     * the factory again.
     */
    public AbstractPanel createPanleByType(int type, AbstractPanel.IPanelListener listener) {
        AbstractPanel p = getPanelByType(type);
        if (p == null) {
            p = mFactory.getPanel(type, listener);
            mPanelMap.put(String.valueOf(type), p);
        }
        return p;
    }

    public boolean isPanelShowing(int type) {
        AbstractPanel panel = getPanelByType(type);
        return (panel != null && panel.isShowing());
    }

    /**
     * Uses the looser check, so a panel that reports not showing but is still VISIBLE counts as
     * showing.
     */
    public boolean isAnyPanelShowing() {
        Collection<AbstractPanel> panels = mPanelMap.values();
        if (panels == null) {
            return false;
        }
        Iterator<AbstractPanel> iterator = panels.iterator();
        if (iterator == null) {
            return false;
        }
        while (iterator.hasNext()) {
            AbstractPanel panel = iterator.next();
            if (panel != null
                && (panel.isShowing() || panel.getVisibility() == View.VISIBLE)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Other panels are hidden without animation; anim applies only to the requested one. If the
     * type is not registered, the others are still hidden and nothing is shown.
     */
    public void showPanel(int type, boolean anim) {
        // 隐藏当前类型外的所有panel
        Set<String> typeSet = mPanelMap.keySet();
        if (typeSet == null) {
            return;
        }
        Iterator<String> Iterator = typeSet.iterator();
        if (Iterator == null) {
            return;
        }
        while (Iterator.hasNext()) {
            String key = Iterator.next();
            if (key != null && !key.equals(String.valueOf(type))) {
                hidePanel(mPanelMap.get(key), false);
            }
        }

        AbstractPanel p = getPanelByType(type);
        if (p != null) {
            if (!p.isShowing()) {
                p.show(anim);
            }
        }
    }

    /**
     * Unregistered types are ignored. The show statistic is reported only on the show path.
     */
    public void togglePanel(int type, boolean anim) {
        AbstractPanel p = getPanelByType(type);
        if (p != null) {
            if (p.isShowing()) {
                p.hide(anim);
            } else {
                showPanel(type, anim);
                UcFrameworkApp.getUcFramework().onShowPanelStat(type);
            }
        }
    }

    public boolean hidePanel(int type, boolean anim) {
        return hidePanel(getPanelByType(type), anim);
    }

    private boolean hidePanel(AbstractPanel panel, boolean anim) {
        if (panel != null
            && (panel.isShowing() || panel.getVisibility() == View.VISIBLE)) {
            // An ancestor that is not VISIBLE means the panel cannot be seen, so it is hidden at
            // once and false is returned, as no visible change happened.
            if (!isViewVisible(panel)) {
                panel.hide(false);
            } else {
                panel.hide(anim);
                return true;
            }
        }
        return false;
    }

    public boolean hideAllPanels(boolean anim) {
        boolean ret = false;
        Collection<AbstractPanel> panels = mPanelMap.values();
        if (panels == null) {
            return false;
        }
        Iterator<AbstractPanel> Iterator = panels.iterator();
        if (Iterator == null) {
            return false;
        }
        while (Iterator.hasNext()) {
            AbstractPanel p = Iterator.next();
            // The non-short-circuit | makes every panel get hidden even after one has already
            // returned true.
            ret = hidePanel(p, anim) | ret;
        }

        return ret;
    }

    /**
     * 判断view是否真正显示
     */
    private boolean isViewVisible(View view) {
        if (view == null) {
            return false;
        }
        while (true) {
            if (view.getVisibility() != View.VISIBLE) {
                return false;
            }
            ViewParent p = view.getParent();
            if (!(p instanceof View)) {
                // 已到根节点
                return true;
            }
            view = (View) p;
        }
    }
}
