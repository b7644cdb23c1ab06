/*
 * Hosts the post editor: it inflates the editor layout, obtains an EditorViewModel scoped to this
 * activity and places a PublisherPreviewFragment in the preview container. New intents are handed
 * to the view model's loadIntent. When another screen returns a result carrying an
 * "ActivityResult" extra, processDsFoodCard reads the chosen shop and its first food from it and
 * builds an image tag from them. It adds that tag to the picture at the view model's cropPosition
 * in the draft held by DraftKeys, and copies the shop details into the draft's POI info. It then
 * calls refreshItems and postMarkable(true) on the view model.
 */
package com.uc.platform.home.publisher.editor;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.uc.platform.home.R;
import com.uc.platform.home.publisher.base.PublisherBaseActivity;
import com.uc.platform.home.publisher.editor.preview.PublisherPreviewFragment;
import com.uc.platform.home.publisher.manager.DraftKeys;
import com.uc.platform.home.publisher.model.info.PublisherPoiInfoModel;
import com.uc.platform.home.publisher.model.resource.PublisherImageResourceModel;
import com.uc.platform.home.publisher.model.resource.extra.PublisherImageTagModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 编辑
 */
public class EditorActivity extends PublisherBaseActivity {

    /**
     * Activity-scoped view model, assigned in onCreate and read by onNewIntent and
     * processDsFoodCard.
     */
    private EditorViewModel editorViewModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.publisher_editor_activity_layout);
        editorViewModel = new ViewModelProvider(this).get(EditorViewModel.class);
        // The fragment is added only when the container is empty, because after a recreation the
        // fragment manager restores the earlier fragment and a second add would stack another
        // preview.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_publisher_editor_preview_container) == null) {
            PublisherPreviewFragment backgroundFragment = new PublisherPreviewFragment();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_publisher_editor_preview_container, backgroundFragment)
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        editorViewModel.loadIntent(intent);
    }

    @Override
    public final int getType() {
        return 3;
    }

    @Override
    public void finish() {
        super.finish();
        // This call follows super.finish() so that the transition applies to this activity's exit.
        overridePendingTransition(android.R.anim.fade_in, R.anim.publisher_camera_filter_anim_bottom_out);
    }

    /**
     * 处理编辑圈选卡片返回
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed on, whatever its requestCode or resultCode; processDsFoodCard
        // itself ignores intents that lack the expected extra.
        processDsFoodCard(data);
    }

    /**
     * Expected shape: ActivityResult is a HashMap whose "result" Map holds shop_id, shop_title,
     * mark_food_enable, shop_amap_id and recommend, plus "foods", an ArrayList of HashMaps. Each
     * field is copied only when it has the expected Java type. A missing or mistyped level ends
     * the method with nothing changed.
     */
    private void processDsFoodCard(@Nullable Intent data) {
        if (data == null || !data.hasExtra("ActivityResult")) return;
        EditorViewModel editorViewModel = this.editorViewModel;
        if (editorViewModel == null) return;
        //解析结果 返回参数都封装到result里面了
        Bundle extras = data.getExtras();
        if (extras == null) return;
        Serializable serializableExtra = extras.getSerializable("ActivityResult");
        if (serializableExtra == null) return;
        HashMap resultMap = (HashMap) serializableExtra;
        //门店信息 如果无 则返回
        Map result = (Map) resultMap.get("result");
        if (result == null || result.isEmpty()) return;

        //foods['content_id'=>'', 'item_id=>'', 'title'=>'', 'type'=>'']
        Object foodsObjs = result.get("foods");
        if (!(foodsObjs instanceof ArrayList)) return;
        ArrayList foods = (ArrayList) foodsObjs;
        if (foods.isEmpty()) return;
        // Only the first food is used; further entries are ignored.
        Object foodObj = foods.get(0);
        if (!(foodObj instanceof HashMap)) return;
        HashMap food = (HashMap) foodObj;

        ArrayList<PublisherImageResourceModel> imageList = DraftKeys.getInstance().getCurrentModel().getImageResources();
        ArrayList<PublisherImageResourceModel> firstImageList = new ArrayList<>();
        for (PublisherImageResourceModel model : imageList) {
            if (model == null || !model.isNewAdd()) continue;
            firstImageList.add(model);
        }
        // If the draft has any pictures still flagged newAdd, cropPosition indexes only those;
        // otherwise it indexes all pictures. For example, with pictures [old X, new Y, new Z],
        // cropPosition 1 selects Z; with none flagged new, it selects the second picture.
        if (!firstImageList.isEmpty()) {
            imageList = firstImageList;
        }
        //检查位置
        if (editorViewModel.cropPosition < 0 || editorViewModel.cropPosition >= imageList.size()) return;
        //当前模型
        PublisherImageResourceModel imageResourceModel = imageList.get(editorViewModel.cropPosition);
        if (imageResourceModel == null) return;
        //获取标签列表
        List<PublisherImageTagModel> list = imageResourceModel.getExtraModel().getImageTagModels();

        PublisherImageTagModel imageTagModel = new PublisherImageTagModel();
        // Shop fields go both into the new tag and into the draft's POI info, overwriting what
        // that info held. shop_title is also written as the address.
        PublisherPoiInfoModel infoModel = DraftKeys.getInstance().getCurrentModel().getInfoModel().getPoiInfoModel();
        Object shopIdObj = result.get("shop_id");
        if (shopIdObj instanceof String) {
            String shopId = ((String) shopIdObj);
            imageTagModel.setShopId(shopId);
            infoModel.setShopId(shopId);
        }

        Object shopTitleObj = result.get("shop_title");
        if (shopTitleObj instanceof String) {
            String shopTitle = ((String) shopTitleObj);
            imageTagModel.setShopTitle(shopTitle);
            infoModel.setShopTitle(shopTitle);
            infoModel.setAddress(shopTitle);
        }

        Object markFoodEnableObj = result.get("mark_food_enable");
        if (markFoodEnableObj instanceof String) {
            infoModel.setMarkFoodEnable((String) markFoodEnableObj);
        }

        Object contentIdObj = food.get("content_id");
        if (contentIdObj instanceof String) {
            imageTagModel.setContentId(((String) contentIdObj));
        }

        Object itemIdObj = food.get("item_id");
        if (itemIdObj instanceof String) {
            imageTagModel.setItemId(((String) itemIdObj));
        }

        Object titleObj = food.get("title");
        if (titleObj instanceof String) {
            imageTagModel.setDesc(((String) titleObj));
        }

        Object typeObj = food.get("type");
        // Numeric fields are taken only when boxed as Integer; a value of any other numeric type
        // leaves the tag's default.
        if (typeObj instanceof Integer) {
            imageTagModel.setType((Integer) typeObj);
        }

        Object shopAmapIdObj = result.get("shop_amap_id");
        if (shopAmapIdObj instanceof String) {
            imageTagModel.setAmapId(((String) shopAmapIdObj));
            infoModel.setMapId(((String) shopAmapIdObj));
        }


        Object recommendObj = result.get("recommend");
        if (recommendObj instanceof Integer) {
            imageTagModel.setRecommend(((Integer) recommendObj));
        }

        imageTagModel.setStyleCode(0);

        list.add(imageTagModel);

        // Called only after the tag has been added, so a refresh that reads the draft sees the new
        // tag.
        editorViewModel.refreshItems();
        editorViewModel.postMarkable(true);
    }
}
