/*
 * Debug screen, routed at /toolbox/deploy and hosted by ToolboxActivity, for checking patch
 * deployment. It inflates a data-bound layout whose click handler is a DeployInfoReader linked
 * back to this fragment, and when the view is created it reads the patch cost and base id from
 * TinkerPatcher. The reader supplies the bid asset text and the last deployment result, which is
 * stored in the app's external files directory, and a static helper deletes that result. The
 * reader reaches resources and context only through its fragment field, so that field must be set
 * before any of its instance methods run.
 */
package com.uc.platform.toolbox.deploy;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.tencent.tinker.loader.shareutil.ShareIntentUtil;
import com.uc.platform.framework.base.BaseFragment;
import com.uc.platform.toolbox.BindingIds;
import com.uc.platform.toolbox.R;
import com.uc.platform.toolbox.ToolboxActivity;
import com.uc.platform.toolbox.databinding.DeployTestFragmentBinding;
import com.uc.tinker.upgrade.TinkerPatcher;
import com.uc.util.base.file.FileUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

@Route(path = "/toolbox/deploy")
public class DeployTestFragment extends BaseFragment {

    /**
     * Tag made of the "Tinker." prefix and this class's simple name; the deploy tasks share it.
     */
    public static final String TAG = "Tinker." + DeployTestFragment.class.getSimpleName();
    private DeployTestFragmentBinding binding;

    @Override public final View createView(LayoutInflater inflater, ViewGroup container) {
        // The binding is kept in a field so that getBinding can return it; it is null until
        // createView has run.
        binding = DataBindingUtil.inflate(inflater,
            R.layout.fragment_deploy_test, container, false);
        DeployInfoReader reader = new DeployInfoReader();
        // Set before the binding receives the reader, so that handler methods called from the
        // layout can reach this fragment's resources and context.
        reader.fragment = this;
        binding.setVariable(BindingIds.clickHandler, reader);
        return binding.getRoot();
    }

    public static DeployTestFragmentBinding getBinding(DeployTestFragment fragment) {
        return fragment.binding;
    }

    @Override public final Class getHostClass() {
        return ToolboxActivity.class;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reads the deployment cost time from the result intent that Tinker stored for the
        // application.
        long deployCost =
                ShareIntentUtil.getIntentPatchCostTime(TinkerPatcher.getInstance().mApplicationLike
                .getTinkerResultIntent());
        String baseDv = TinkerPatcher.getInstance().getBaseTinkerId();
        new StringBuilder("base Dv:").append(baseDv).append("deployCost:").append(deployCost);
    }

    @Override
    public void onResume() {
        super.onResume();
        Toast.makeText(getContext(), "the patch2 work", Toast.LENGTH_LONG).show();
    }

/**
 * Click handler bound into the layout; it is also the type that DeployInfoTypeAdapter reads and
 * writes.
 */
public static class DeployInfoReader {
    public DeployTestFragment fragment;

    public String readBidAsset() {
        String builder = "";
        try {
            // Any failure, including a null fragment or a missing asset, is caught below and
            // returns the fallback text instead.
            InputStream inputStream = fragment.getResources().getAssets().open("bid.txt");
            InputStreamReader isr = new InputStreamReader(inputStream);
            BufferedReader br = new BufferedReader(isr);
            String line = "";
            while ((line = br.readLine()) != null) {
                // Lines are joined without separators, so an asset holding "ab" and "cd" on two
                // lines yields "abcd".
                builder += line;
            }
            return builder;
        } catch (Throwable e) {
            e.printStackTrace();
            return "read asset fail";
        }
    }

    /**
     * The result the asset/url deployment (AssetPatchDeployer) wrote last: its status, errno and message.
     */
    public String getStatus() {
        // The file sits in the app-specific external files directory, the same place that clear
        // deletes from.
        File result = new File(fragment.getContext().getExternalFilesDir(null), DEPLOY_RESULT);
        if (!result.exists()) {
            return "no deploy result";
        }
        byte[] content = FileUtils.readBytes(result.getPath());
        // The bytes are decoded with the platform default charset; when readBytes returns null, a
        // fixed failure text is returned instead.
        return content != null ? new String(content) : "read deploy result fail";
    }

    /**
     * Deletes the deployment result, so the next deployment's status starts empty; a null context is
     * the application's.
     */
    public static void clear(Context context) {
        Context ctx = context != null ? context : TinkerPatcher.getInstance().mApplicationLike.getApplication();
        // The result of delete is ignored, so a file that does not exist is not an error.
        new File(ctx.getExternalFilesDir(null), DEPLOY_RESULT).delete();
    }

    static final String DEPLOY_RESULT = "aerie_deploy_result.txt";

    // Always throws a NullPointerException; the argument is not used.
    public static int textLength(String text) {
        return ((String) null).length();
    }

    // Reads the JSON object and skips the value of every field.
    public final void readFromJson(Gson gson, JsonReader in, proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader)
            throws IOException {
        in.beginObject();
        while (in.hasNext()) {
            // nextFieldIndex consumes the field name, so the skipValue that follows lands on that
            // field's value.
            int fieldIndex = optimizedJsonReader.nextFieldIndex(in);
            do {
                in.peek();
                JsonToken token = JsonToken.NULL;
            } while (false);
            in.skipValue();
        }
        in.endObject();
    }
}
}
