/*
 * Declares the screen operations the nickname setup presenter calls: showing an avatar with its
 * path, the label state and label list, and the hometown and residence rows, changing the step,
 * and closing.
 */
package com.uc.platform.account.update;

import android.graphics.Bitmap;

import com.uc.platform.account.profile.adapter.AccountTagsResponse;
import com.uc.platform.account.profile.adapter.AddressData;
import com.uc.platform.account.tags.TagSelectionModel;
import com.uc.platform.framework.mvp.MvpContract;

import java.util.List;

public interface LoginNickNameContract extends MvpContract {
    interface View extends MvpContract.MvpView {

        void showAvatar(Bitmap bitmap, String path);

        void showLabelState(TagSelectionModel state);

        void setStep(int step);

        void showLocations(List<AddressData> locationItems);

        void showLabels(List<AccountTagsResponse.Tag> labels);

        void close();
    }
}
