/*
 * Singleton front end that forwards A/B test operations to an ABTestProcessor and reacts to its
 * callback. Each callback stores the three combined strings in the "cms_pref" preferences (main
 * process only), then tells every registered listener that data changed or that the test stopped.
 * isExistTest and the getters read those stored values back, not the processor's live list.
 */
package com.uc.sdk.cms.abtest;

import com.uc.platform.base.util.ProcessUtils;
import com.uc.sdk.cms.context.AppContextHolder;
import com.uc.sdk.cms.listener.ABTestDataListener;
import com.uc.sdk.cms.utils.Logger;
import com.uc.sdk.cms.utils.SharedPreferencesUtils;
import com.uc.sdk.cms.utils.StringUtils;

import java.util.HashSet;
import java.util.List;

public class ABTestHelper implements ABTestProcessor.ABTestCallback{
	private ABTestProcessor mProcess;
	/**
	 * A set, so adding the same listener twice keeps one entry.
	 */
	private HashSet<ABTestDataListener> mABTestDataListenerList;

	private ABTestHelper() {
		mABTestDataListenerList = new HashSet<ABTestDataListener>();
		mProcess = new ABTestProcessor(this);
	}

	public static ABTestHelper getInstance() {
		return InstanceHolder.INSTANCE;
	}

	public void initABTest() {
		Logger.i("initABTest");
		// Repeated calls return early because the processor guards init with a flag.
		mProcess.init();
	}

	public void addABTestListener(ABTestDataListener listener) {
		if (listener == null) {
			Logger.e("addABTestDataChangeListener listener is null.");
			return;
		}
		mABTestDataListenerList.add(listener);
	}

	@Override
	public void onTestDataChange(String test_id_comb, String data_id_comb,String res_code_comb) {
		Logger.d("onTestDataChange testIdCombination=" + test_id_comb + "\n dataIdCombination=" + data_id_comb + " resCodeCombination=" + res_code_comb);
		// The incoming values choose between change and stop, since only the main process
		// stores them.
		saveABTest(res_code_comb, test_id_comb, data_id_comb);
		// A null or empty value in any argument means stop. This includes the all-null call made
		// when no valid data remains, and the empty string joinValues returns when every value is
		// empty.
		if (StringUtils.isNotEmpty(res_code_comb) && StringUtils.isNotEmpty(test_id_comb) && StringUtils.isNotEmpty(data_id_comb)) {
			notifyABTestDataChange(test_id_comb, data_id_comb);
		} else {
			notifyABTestDataStop();
		}
	}

	private void notifyABTestDataStop() {
		for (ABTestDataListener listener : mABTestDataListenerList) {
			if (listener != null) {
				listener.onABTestStop();
			}
		}
	}

	private void notifyABTestDataChange(final String test_id_comb, final String data_id_comb) {
		for (ABTestDataListener listener : mABTestDataListenerList) {
			if (listener != null) {
				listener.onABTestDataChanged(test_id_comb, data_id_comb);
			}
		}
	}

	private static void saveABTest(String res_code_comb, String test_id_comb, String data_id_comb) {
		// Only the main process writes preferences.
		if (ProcessUtils.isMainProcess(AppContextHolder.InstanceHolder.getInstance().getContext())) {
			SharedPreferencesUtils.putString("cms_pref","abtest_res_code",res_code_comb);
			SharedPreferencesUtils.putString("cms_pref","abtest_test_id",test_id_comb);
			SharedPreferencesUtils.putString("cms_pref","abtest_data_id",data_id_comb);
		}
	}

	public void closeABTestByResCode(String resCode) {
		// Runs processor init first, then drops the code from the cache and the live list,
		// notifying only if something was removed.
		mProcess.closeByResCode(resCode);
	}

	public void clearABTestData() {
		// Clears the live list and the cache without notifying listeners or changing stored
		// preferences.
		mProcess.clearABTestData();
	}

	public List<ABTestData> findTestData(String resCode) {
		// Returns null until the first rebuild has set the processor's list, otherwise a list that
		// may be empty.
		return mProcess.findTestData(resCode);
	}

	/**
	 * All three stored values must be non-empty.
	 */
	public boolean isExistTest() {
		String res_code_comb = getResCodes();
		String test_id_comb = getTestIds();
		String data_id_comb = getDataIds();
		return StringUtils.isNotEmpty(res_code_comb) && StringUtils.isNotEmpty(test_id_comb) && StringUtils.isNotEmpty(data_id_comb);
	}

	public String getTestIds() {
		return SharedPreferencesUtils.getString("cms_pref","abtest_test_id",null);
	}

	public String getDataIds() {
		return SharedPreferencesUtils.getString("cms_pref","abtest_data_id",null);
	}

	public String getResCodes() {
		return SharedPreferencesUtils.getString("cms_pref","abtest_res_code",null);
	}

	static final class InstanceHolder {
		private static final ABTestHelper INSTANCE = new ABTestHelper();
	}
}
