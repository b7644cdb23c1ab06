/*
 * Turns the intent extras "type" and "requestCode" into one system request and passes its outcome
 * on. A granted permission goes back through AccountManager.openAlbum. A picked image is decoded,
 * re-saved as a cache JPEG and opened in the crop fragment with a callback bound to the
 * AccountManager singleton. Every path ends in finish(). A cancelled pick, unreadable image or
 * failed save reaches the callback as onCancelled, while a denied permission is only logged.
 */
package com.uc.platform.account;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.uc.platform.account.avatar.AvatarCropFragment;
import com.uc.platform.base.log.PlatformLog;
import com.uc.platform.framework.base.NavigationImpl;
import com.uc.platform.service.module.ui.IImageClip;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Window-less helper that AccountManager.pickAvatar starts: type "permission" asks for the storage
 * permission (request code 42) and opens the album once it is granted; type "albumn" opens the
 * system album (request code 43) and opens the picked image in the avatar crop page, whose crop
 * goes to AvatarCropCallbackImpl, which delivers it to the saved avatar callback and uploads it. It finishes after each step.
 */
public class AccountHelpActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the request is not sent a second time; its result still arrives in the
        // result callbacks of this activity.
        if (savedInstanceState != null) {
            return;
        }
        Intent intent = getIntent();
        String type = intent.getStringExtra("type");
        // This defaults to 0 when the extra is missing. Neither result callback reads the request
        // code that comes back.
        int requestCode = intent.getIntExtra("requestCode", 0);
        if (AccountManager.permissionType.equals(type)) {
            ActivityCompat.requestPermissions(this, intent.getStringArrayExtra("permissions"), requestCode);
        } else if (AccountManager.albumType.equals(type)) {
            Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            pick.setType("image/*");
            startActivityForResult(pick, requestCode);
        } else {
            // An unknown or missing type closes the activity at once, with no callback and no log.
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked. An empty array, which Android gives when the
        // request is interrupted, counts as a denial.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            AccountManager.openAlbum();
        } else {
            PlatformLog.i("ChihuoAccountManager", "storage permission denied");
        }
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A new callback is made for each result. It is the object that the crop page reports to
        // later.
        AvatarCropCallbackImpl callback = new AvatarCropCallbackImpl(AccountManager.getInstance());
        Uri uri = data != null ? data.getData() : null;
        // Backing out of the picker gives a result other than RESULT_OK or no data URI, and both
        // cases end in onCancelled.
        if (resultCode != RESULT_OK || uri == null) {
            callback.onCancelled();
            finish();
            return;
        }
        Bitmap bitmap = null;
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            // decodeStream returns null for data it cannot decode, which also leads to onCancelled
            // below.
            bitmap = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            PlatformLog.e("ChihuoAccountManager", "read picked image failed: " + e);
        }
        // The picked image is written as a JPEG in the cache, as the crop screen writes its output, so
        // the uploader gets a file path.
        File file = new File(getCacheDir(), "avatar_" + System.currentTimeMillis() + ".jpg");
        if (bitmap != null) {
            try (OutputStream out = new FileOutputStream(file)) {
                // The image is re-encoded as JPEG at quality 90 whatever its source format was.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } catch (Exception e) {
                PlatformLog.e("ChihuoAccountManager", "save picked image failed: " + e);
                // A failed write is turned into a cancel, because the crop page reads the file,
                // not the bitmap.
                bitmap = null;
            }
        }
        if (bitmap == null) {
            callback.onCancelled();
        } else {
            // the picked picture goes to the avatar crop page, whose confirmed crop reaches the callback
            AvatarCropFragment crop = new AvatarCropFragment();
            // The crop reads the saved JPEG and writes to a second cache file with its own prefix,
            // so input and output never share a path.
            crop.setImageSource(Uri.fromFile(file), new File(getCacheDir(), "avatar_crop_" + System.currentTimeMillis() + ".jpg").getAbsolutePath());
            crop.setClipFrom(IImageClip.CLIP_FROM_AVATAR);
            crop.cropCallback = callback;
            NavigationImpl.openFragment(crop, null);
        }
        // The activity finishes without waiting for the crop. The cropped result reaches the
        // callback that was set above.
        finish();
    }
}
