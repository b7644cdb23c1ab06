/*
 * Turns the manager's per-code cache into combined test-id, data-id and resource-code strings for
 * one ABTestCallback. init seeds the cache from the CMS data snapshot and registers the manager as
 * the CMS listener and itself as the handler's listener. It then triggers a rebuild. Each rebuild
 * runs through ThreadPool, keeps the valid entries as testDataList and reports their joined
 * distinct values, or nulls when none are valid.
 */
package com.uc.sdk.cms.abtest;

import com.uc.sdk.cms.cache.CMSDataCache;
import com.uc.sdk.cms.cache.CmsManager;
import com.uc.sdk.cms.listener.callback.RefreshListener;
import com.uc.sdk.cms.model.bean.CMSDataItem;
import com.uc.sdk.cms.utils.StringUtils;
import com.uc.sdk.cms.utils.ThreadPool;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ABTestProcessor implements RefreshListener{
	final ABTestDataChangeManager dataManager = new ABTestDataChangeManager();
    /**
     * Replaced as a whole by each rebuild; null until the first rebuild runs.
     */
    List<ABTestData> testDataList;
	final ABTestCallback listener;
	private boolean initialized;

	public ABTestProcessor(ABTestCallback callback) {
		listener = callback;
	}

	/**
	 * Only the first call does work; closeByResCode also calls it, so closing works without an
	 * earlier explicit init.
	 */
	final synchronized void init() {
		if(initialized){
			return;
		}
		initialized = true;
		ABTestDataChangeManager trigger = dataManager;
		for(Map.Entry<String, List<CMSDataItem>> entry : CMSDataCache.InstanceHolder.getInstance().getCMSDataSnapshot().entrySet()){
			if(entry != null){
				final String code = entry.getKey();
				if(!StringUtils.isEmpty(code)){
					ABTestData testData = ABTestDataChangeManager.buildTestData(code, entry.getValue());
					trigger.dataCache.put(code, testData);
				}
			}
		}
		CmsManager.CmsManagerHolder.getInstance().externalListener = dataManager;
		dataManager.getMessageHandler().listener = this;
		notifyDataChanged();
	}

	final synchronized void clearABTestData() {
		if (testDataList != null) {
			testDataList.clear();
		}
		dataManager.dataCache.clear();
	}

	/**
	 * Returns true only if matching entries were in testDataList and removed. Because rebuilds are
	 * asynchronous, a call just after the first init may see a null list and return false, though
	 * the cache entry is still removed.
	 */
	final synchronized boolean closeByResCode(String resCode) {
		init();
		dataManager.dataCache.remove(resCode);
		List<ABTestData> dataList = findTestData(resCode);
		boolean rst = testDataList != null && dataList != null && dataList.size() != 0 && testDataList.removeAll(dataList);
		if (rst) {
			notifyDataChanged();
		}
		return rst;
	}

	final List<ABTestData> findTestData(String resCode) {
		if (testDataList == null) {
			return null;
		}
		ArrayList<ABTestData> dataList = new ArrayList<ABTestData>();
		for (ABTestData testData : testDataList) {
			if (testData != null && StringUtils.equals(resCode, testData.getResCode())) {
				dataList.add(testData);
			}
		}
		return dataList;
	}

	@Override
	public final void onRefresh() {
		notifyDataChanged();
	}

	private void notifyDataChanged() {
		ThreadPool.getInstance().execute(new Runnable() {
			@Override
			public final void run() {
				ABTestProcessor processor = ABTestProcessor.this;
				ABTestDataChangeManager dataManager = processor.dataManager;
				List<ABTestData> list = new ArrayList<ABTestData>();
				for(Map.Entry<String, ABTestData> entry : dataManager.dataCache.entrySet()){
					if(entry != null){
						ABTestData testData = entry.getValue();
						if(testData != null && testData.isValid()){
							list.add(testData);
						}
					}
				}
				processor.testDataList = list;
				ABTestCombination combination = processor.buildCombination(processor.testDataList);
				if (combination == null) {
					listener.onTestDataChange(null,null,null);
				} else {
					listener.onTestDataChange(combination.testIds,combination.dataIds,combination.resCodes);
				}
			}
		});
	}

	/**
	 * Sets drop duplicates, so two codes sharing a test id add it once; HashSet order leaves the
	 * joined order unspecified.
	 */
	synchronized ABTestCombination buildCombination(List<ABTestData> list) {
		if (list == null || list.size() == 0) {
			return null;
		}
		Set<String> testIds = new HashSet<String>();
		Set<String> dataIds = new HashSet<String>();
		Set<String> resCodes = new HashSet<String>();
		for (ABTestData testData : list) {
			if (testData == null) {
				continue;
			}
			testIds.add(testData.getTestId());
			dataIds.add(testData.getTestDataId());
			resCodes.add(testData.getResCode());
		}
		ABTestCombination combination = new ABTestCombination();
		// For test ids {a, b} this gives "@a@b@" or "@b@a@"; a set holding only empty values gives
		// "".
		combination.testIds = joinValues(testIds);
		combination.dataIds = joinValues(dataIds);
		combination.resCodes = joinValues(resCodes);
		return combination;
	}

	// Joins the values with a leading and a trailing separator, e.g. "@a@b@"
	private static String joinValues(Set<String> set) {
		if (set.isEmpty()) {
			return null;
		}
		StringBuilder builder = new StringBuilder();
		boolean first = true;
		for (String value: set) {
			if (!StringUtils.isEmpty(value)) {
				if (first) {
					builder.append("@");
					first = false;
				}
				builder.append(value);
				builder.append("@");
			}
		}
		return builder.toString();
	}

	public interface ABTestCallback {
		void onTestDataChange(String testIdCombination,String dataIdCombination,String resCodeCombination);
	}

	static final class ABTestCombination {
		String testIds;
		String dataIds;
		String resCodes;
	}
}
