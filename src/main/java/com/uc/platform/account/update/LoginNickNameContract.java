package com.uc.platform.account.update;

import android.graphics.Bitmap;

import com.uc.platform.account.data.model.AddressInfo;
import com.uc.platform.account.data.model.LabelInfo;
import com.uc.platform.account.tags.LabelState;
import com.uc.platform.framework.mvp.MvpContract;

import java.util.List;

public interface LoginNickNameContract extends MvpContract {
    /**
     * View operations the presenter calls, some from Handler callbacks.
     */
    interface View2 extends MvpContract.View2 {

        void showAvatar(Bitmap bitmap, String path);

        void showLabelState(LabelState state);

        /**
         * Called with 1 after a nickname is saved.
         */
        void setStep(int step);

        void showLocations(List<AddressInfo> locationItems);

        void showLabels(List<LabelInfo.Label> labels);

        void close();
    }
}
