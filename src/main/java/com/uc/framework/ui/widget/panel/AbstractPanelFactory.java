/*
 * Subclasses map an int and a listener to an AbstractPanel.
 */
package com.uc.framework.ui.widget.panel;

import com.uc.framework.AbstractPanel;

public abstract class AbstractPanelFactory {
    public abstract AbstractPanel getPanel(int i, AbstractPanel.IPanelListener iPanelListener);
}
