/*
 * Host activity for the Lamy windows. onCreate initializes the app context, gives a new DefaultEnv
 * to the shared LamyController and opens a single window chosen by the win_type extra. It also
 * receives the camera result for request 101. A successful capture adds the file to the open image
 * selector; a cancelled or failed capture deletes the file.
 */
package com.uc.lamy;

import com.uapp.chihuo.R;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.uc.framework.DefaultEnv;
import com.uc.lamy.base.AppContext;
import com.uc.lamy.selector.LamyImageSelectorConfig;
import com.uc.lamy.selector.bean.Image;
import com.uc.lamy.selector.bean.Video;
import com.uc.lamy.adapter.ServiceLocator;
import com.uc.lamy.adapter.UiExecutor;

import java.io.File;
import java.util.ArrayList;

public class LamyActivity extends Activity {
	
	DefaultEnv environment;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppContext.initialize(this);
		
		// Orientation is locked to portrait on every API level except 26.
		if (Build.VERSION.SDK_INT != 26){
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		environment = new DefaultEnv(this);
		// Set before the show calls below so the controller works against this activity's
		// environment.
		LamyController.getInstance().setEnvironment(environment);
		
		Intent intent = getIntent();
		if (intent != null) {
			intent = getIntent();
			// 窗口类型,未指定时为1
			int windowType = intent.hasExtra("win_type") ? intent.getIntExtra("win_type", 1) : 1;
			// Selector 自定义配置
			LamyImageSelectorConfig config = null;
			if (intent.hasExtra("select_config")) {
				config = intent.getParcelableExtra("select_config");
			}
			// Gallery 页面初始化选中的index
			int selectIndex = 0;
			// 选中的image集合
			ArrayList<Image> selectImages = null;
			// editor页初始化展示的图片
			Image selectImage = null;
			// 视频地址
			String videoPath = null;
			// 201 opens the selector. 202 opens a multi-mode preview at select_index over
			// selected_images. 203 opens the editor with the single image stored under
			// selected_images. 204 plays videoPath. Any other value opens nothing.
			if (windowType == 201) {
				LamyController.getInstance().showSelector(config);
			} else if (windowType == 202) {
				selectIndex = intent.getIntExtra("select_index", 0);
				selectImages = intent.getParcelableArrayListExtra("selected_images");
				LamyController.getInstance().openPreview(LamyConstants.MODE_MULTI, selectIndex ,selectImages);
			} else if (windowType == 203) {
				selectImage = intent.getParcelableExtra("selected_images");
				LamyController.getInstance().showImageEditor(selectImage);
			} else if (windowType == 204) {
				videoPath = intent.getStringExtra("videoPath");
				LamyController.getInstance().showVideo(videoPath);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		LamyController controller = LamyController.getInstance();
		
		// Only the capture started with request code 101 is handled, and only if the controller
		// recorded a temp file path for it.
		if (requestCode == 101 && controller.tempFilePath != null) {
			if (resultCode == RESULT_OK) {
				// 添加照片进入ImageSelector
				if(controller.imageSelector != null) {
					Image image;
					if(!TextUtils.isEmpty(controller.tempFilePath) && controller.tempFilePath.contains("mp4")) {
						image = new Video(controller.tempFilePath, "", 0L);
					} else {
						image = new Image(controller.tempFilePath, "", 0L);
						image.thumbnailPath = "file://" + controller.tempFilePath;
					}
					// 发送媒体扫描广播,使拍摄的文件能在相册中可见
					controller.imageSelector.getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(image.path))));
					controller.imageSelector.selectImage(image);
				}
			} else {
				// A cancelled or failed capture removes the temp file so it does not stay on
				// storage.
				new File(controller.tempFilePath).delete();
			}
		}
	}
	
	@Override
	public void finish() {
		super.finish();
		// Slide animations are applied after finish so the closing transition uses them.
		overridePendingTransition(R.anim.window_slide_in, R.anim.window_slide_out);
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		UiExecutor uiExecutor = ServiceLocator.getInstance().uiExecutor;
	}
}
