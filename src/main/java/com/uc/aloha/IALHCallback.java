package com.uc.aloha;

import android.content.Context;
import android.content.Intent;

import com.uc.aloha.feature.shot.callback.CallbackBase;
import com.uc.aloha.framework.bean.ALHDraftInfo;
import com.uc.aloha.framework.bean.ALHVideoInfo;

/**
 * Host-side callbacks for the capture and publish flow; the current instance is held by the
 * runtime holder and replaced on each launch.
 */
public interface IALHCallback extends CallbackBase {
    /**
     *
     * @param success true：成功进入 false：进入失败,
     */
    public void onStart(boolean success) ;

    /**
     * 请求登陆接口
     */
    public void onRequestAccountLogin(Context context, AccountLoginRequest request);

    /**
     * 点击预览界面保存
     * @param startEditOrApply 预览界面点击 true:"编辑", false:保存到草稿箱
     */
    public void onSaveDraft(boolean startEditOrApply);

    /**
     * 开始上传
     * @param picPath 作品封面路径
     */
    public void onUploadStart(ALHVideoInfo res, String picPath, int width, int height);

    /**
     * 上传进度回调
     */
    public void onUploadProgress(float progress);

    /**
     * 上传结果返回
     * @param success 是否成功
     * @param failMsg 失败信息
     */
    public void onUploadResult(boolean success, ALHVideoInfo res, String failMsg, ALHDraftInfo saveRes);

    /**
     * 发布流程结束回收资源
     */
    public void onDestory();

    /**
     * 此方法处拦截保存
     * @return true 表示拦截 false 表示不拦截
     */
    public boolean isNeedInterceptBeforeUpload();

    /**
     * Whether the topic UI should be shown.
     */
    public boolean isNeedShowTopic() ;

    /**
     * Supplies the topic hint text from the host.
     */
    public String onGetTopicHit();

    /**
     * Forwards activity results from SDK screens to the host.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * Lets the host act on the exported video before upload, reporting back through the given
     * callback.
     */
    public void beforeUpload(IModuleChangeCallback callback,final String videoPath);
}
