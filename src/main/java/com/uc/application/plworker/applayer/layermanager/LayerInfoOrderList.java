/*
 * Layer slots kept sorted by ascending level, one per level when filled through getOrCreateSlot.
 */
package com.uc.application.plworker.applayer.layermanager;

import java.util.ArrayList;
import java.util.Collections;

class LayerInfoOrderList extends ArrayList<LayerSlot> {
    @Override
    public boolean add(LayerSlot item) {
        boolean result = super.add(item);

        // Sorts after each add. Example: adding level 1 to [3] gives [1, 3].
        Collections.sort(this, (o1, o2) -> o1.level - o2.level);

        return result;
    }

    final LayerSlot getOrCreateSlot(int level) {
        for (LayerSlot orderInfo : this) {
            if (orderInfo.level == level) {
                return orderInfo;
            }
        }

        LayerSlot vo = new LayerSlot(level);
        add(vo);

        return vo;
    }
}
