/*
 * Handles the result Tinker reports after a patch run: logs it, schedules the patch service
 * process to be killed thirty seconds later, and deletes the raw patch file when the patch
 * succeeded. The kill is scheduled for every non-null result, success or failure, and
 * checkIfNeedKill always returns false.
 */
package com.uc.tinker.upgrade.service;

import com.tencent.tinker.lib.util.TinkerLog;
import com.tencent.tinker.lib.util.TinkerServiceInternals;
import com.tencent.tinker.lib.service.DefaultTinkerResultService;
import com.tencent.tinker.lib.service.PatchResult;
import com.uc.util.base.thread.BackgroundExecutor;

import java.io.File;

/**
 * the service to handle Patch Result
 *
 */
public class UpgradePatchResultService extends DefaultTinkerResultService {

	private static final String TAG = "Tinker."
			+ UpgradePatchResultService.class.getSimpleName();

	/**
	 * callback of result
	 */
	@Override
	public final void onPatchResult(final PatchResult result) {
		// A null result is logged and returned early, so no kill is scheduled for it.
		if (result == null) {
			TinkerLog.e(TAG, "DefaultTinkerResultService received null result!!!!");
			return;
		}
		TinkerLog.i(TAG, "DefaultTinkerResultService received a result:%s ",
				result.toString());

		BackgroundExecutor.postDelayed(1,
				new Runnable() {

					@Override
					public void run() {
						TinkerServiceInternals.killTinkerPatchServiceProcess(getApplicationContext());
					}
				}, 30 * 1000);

		// Only a successful result passes its raw patch file to the parent deleteRawPatchFile; a failed result
		// keeps the file.
		if (result.isSuccess) {
			super.deleteRawPatchFile(new File(result.rawPatchFilePath));
			TinkerLog.i(TAG, "I have already install the newly patch version!");
		}
	}

	@Override
	public final void deleteRawPatchFile(File patchFile) {
		super.deleteRawPatchFile(patchFile);
	}

	@Override
	public final boolean checkIfNeedKill(PatchResult result) {
		// Reports for every result that no kill is needed.
		return false;
	}
}
