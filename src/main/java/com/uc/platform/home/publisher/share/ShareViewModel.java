/*
 * Holds observable state for a share screen: a link taken from an intent, a loading flag, an error
 * message and resolved video data. Typed link text goes to VpsClient on a background thread.
 * handleVpsResult then posts either video data or the invalid-link message, and it clears the
 * loading flag. Each LiveData is created on its first getter call. All updates in this class use
 * postValue, so worker threads can write them and observers receive them on the main thread.
 */
package com.uc.platform.home.publisher.share;

import android.app.Application;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.uc.platform.home.R;
import com.uc.platform.home.publisher.publish.content.video.PublishVideoData;
import com.uc.platform.vps.VpsResolution;
import com.uc.platform.vps.VpsResult;
import com.uc.platform.vps.client.VpsClient;
import com.uc.util.base.thread.BackgroundExecutor;

import java.util.List;

public class ShareViewModel extends AndroidViewModel {
    private MutableLiveData<String> shareLink;
    private MutableLiveData<String> linkInput;
    private MutableLiveData<String> linkTitle;
    private MutableLiveData<Boolean> loading;
    private MutableLiveData<String> errorMessage;
    private MutableLiveData<PublishVideoData> videoData;
    String pendingLink;

    private String invalidLinkMessage;

    public ShareViewModel(@NonNull Application application) {
        super(application);
        // Looked up once here, so the worker-thread callbacks only post this cached string.
        invalidLinkMessage = getApplication().getString(R.string.publisher_share_link_invalid);
    }

    /**
     * Created on first access, and later calls return the same instance. This means observers and
     * the posting code share one object; the getters below follow the same pattern.
     */
    public final MutableLiveData<String> getShareLink() {
        if (shareLink == null) {
            shareLink = new MutableLiveData<>();
        }
        return shareLink;
    }

    public final MutableLiveData<String> getLinkInput() {
        if (linkInput == null) {
            linkInput = new MutableLiveData<>();
        }
        return linkInput;
    }

    public final MutableLiveData<String> getLinkTitle() {
        if (linkTitle == null) {
            linkTitle = new MutableLiveData<>();
        }
        return linkTitle;
    }

    public final MutableLiveData<Boolean> getLoading() {
        if (loading == null) {
            loading = new MutableLiveData<>();
        }
        return loading;
    }

    public final MutableLiveData<String> getErrorMessage() {
        if (errorMessage == null) {
            errorMessage = new MutableLiveData<>();
        }
        return errorMessage;
    }

    public final MutableLiveData<PublishVideoData> getVideoData() {
        if (videoData == null) {
            videoData = new MutableLiveData<>();
        }
        return videoData;
    }

    /**
     * Reads the intent off the main thread; only a non-empty "share_link" extra reaches shareLink.
     */
    public final void loadShareIntent(@Nullable Intent intent) {
        BackgroundExecutor.execute(() -> readShareLinkFromIntent(intent));
    }

    // Posts the first non-empty URL of the result as video data, otherwise the invalid-link message.
    @WorkerThread
    private void handleVpsResult(boolean success, VpsResult result) {
        // Every failure path posts the same invalid-link message: an unsuccessful call, a null
        // result, an empty or null URL list, or no usable URL.
        if (success) {
            if (result == null) {
                postError(invalidLinkMessage);
            } else {
                List<VpsResult.UrlItem> videoUrls = result.videoUrls;
                if (videoUrls == null || videoUrls.isEmpty()) {
                    postError(invalidLinkMessage);
                } else {
                    String url = null;
                    // Takes the first item that is non-null and has a non-empty url; for items
                    // [null, "", "u"] the result is "u".
                    for (VpsResult.UrlItem item : videoUrls) {
                        if (item != null && !TextUtils.isEmpty(item.url)) {
                            url = item.url;
                            break;
                        }
                    }
                    if (TextUtils.isEmpty(url)) {
                        postError(invalidLinkMessage);
                    } else {
                        // The title comes straight from the result and may be null; the third
                        // argument is left null.
                        PublishVideoData publishVideoData = new PublishVideoData(url, result.title, null);
                        getVideoData().postValue (publishVideoData);
                    }
                }
            }
        } else {
            postError(invalidLinkMessage);
        }
        // Runs on every branch, pairing with setLoading(true) in resolveLink so the indicator
        // clears once the callback runs.
        setLoading(false);
    }

    private void setLoading(boolean isLoading) {
        // postValue lets this run from a worker thread; several posts made before the main thread
        // handles them may reach observers as only the last value.
        getLoading().postValue (isLoading);
    }

    private void postError(String error) {
        getErrorMessage().postValue (error);
    }

    /**
     * Null or empty text is ignored; otherwise each change starts its own background resolution.
     */
    @MainThread
    public final void onLinkTextChanged(@Nullable Editable editable) {
        if (editable == null || editable.toString().isEmpty()) {
            return;
        }
        BackgroundExecutor.execute(() -> resolveLink(editable));
    }

    private void resolveLink(@Nullable Editable editable) {
        // editable is non-null here because onLinkTextChanged returns early on null; the text is
        // read again on the worker thread and checked again.
        String input = editable.toString();
        if (TextUtils.isEmpty(input)) {
            return;
        }
        // Set before the request starts; handleVpsResult resets it when the result arrives.
        setLoading(true);
        // Uses default resolution with a null second argument; the outcome is delivered to
        // handleVpsResult.
        VpsClient.getInstance().resolve(input, null, VpsResolution.DEFAULT, this::handleVpsResult);
    }

    private void readShareLinkFromIntent(@Nullable Intent intent) {
        String sharedLink = null;
        // A null intent, or a missing or empty extra, leaves shareLink unchanged.
        if (intent != null) {
            sharedLink = intent.getStringExtra("share_link");
            new StringBuilder("initData: shareLink is ").append(sharedLink);
            if (TextUtils.isEmpty(sharedLink)) {
                return;
            }
            getShareLink().postValue (sharedLink);
        }
    }

}
