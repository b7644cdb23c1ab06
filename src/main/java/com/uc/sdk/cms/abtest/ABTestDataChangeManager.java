/*
 * Keeps a per-code cache of A/B test data rebuilt from CMS item lists, and debounces change
 * notices onto the main thread. Item updates and removals edit dataCache, then scheduleNotify
 * replaces any queued message with one due 1500 ms later. When it fires, the handler calls its
 * RefreshListener if one is set.
 */
package com.uc.sdk.cms.abtest;

import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.uc.sdk.cms.listener.callback.ItemsListener;
import com.uc.sdk.cms.listener.callback.RefreshListener;
import com.uc.sdk.cms.model.CMSDataSelector;
import com.uc.sdk.cms.model.bean.CMSDataItem;
import com.uc.sdk.cms.utils.Logger;
import com.uc.sdk.cms.utils.NamedHandler;
import com.uc.sdk.cms.utils.StringUtils;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

class ABTestDataChangeManager implements ItemsListener{
	ConcurrentHashMap<String, ABTestData> dataCache = new ConcurrentHashMap<String, ABTestData>();
	private DataChangeHandler messageHandler;
	
	@Override
	public final void onCodesRemoved(List<String> codes) {
		if(codes != null){
			for(String code : codes){
				if(!StringUtils.isEmpty(code)){
					dataCache.remove(code);
				}
			}
			scheduleNotify();
		}
	}
	
	@Override
	public final void onItemsUpdated(String code, List<CMSDataItem> list) {
		if(StringUtils.isEmpty(code)){
			return;
		}
		ABTestData testData = buildTestData(code, list);
		dataCache.put(code, testData);
		scheduleNotify();
	}
	
	/**
	 * Items are kept only when non-null, not expired and carrying test ids, and are joined with
	 * "@" in list order.
	 */
	static ABTestData buildTestData(String code, List<CMSDataItem> items){
		ABTestData testData = new ABTestData();
		if(items != null && !items.isEmpty()){
			StringBuilder testIds = new StringBuilder();
			StringBuilder dataIds = new StringBuilder();
			boolean first = true;
			for(CMSDataItem item : items){
				if(item != null && !CMSDataSelector.isExpired(item) && CMSDataSelector.hasTestIds(item)){
					if(!first){
						testIds.append("@");
						dataIds.append("@");
					}
					testIds.append(item.testId);
					dataIds.append(StringUtils.joinValid(item.testId, "_", item.testDataId));
					first = false;
				}
			}
			String finalTestIds = testIds.toString();
			String finalDataIds = dataIds.toString();
			// If no item qualifies, the object keeps all fields null, so it is still cached but
			// fails isValid and is skipped by the processor's rebuild.
			if(StringUtils.isNotEmpty(finalTestIds) && StringUtils.isNotEmpty(finalDataIds)){
				testData.setResCode(code);
				testData.setTestDataIds(finalDataIds);
				testData.setTestIds(finalTestIds);
			}
		}
		return testData;
	}
	
	// Coalesces bursts of changes into a single delayed notification
	private void scheduleNotify(){
		messageHandler = getMessageHandler();
		// Dropping the queued message restarts the 1500 ms wait, so a run of changes yields one
		// refresh after the last one.
		messageHandler.removeMessages(DataChangeHandler.MSG_DATA_CHANGE);
		messageHandler.sendMessageDelayed(
				messageHandler.obtainMessage(DataChangeHandler.MSG_DATA_CHANGE),
				1500L);
	}
	
	/**
	 * Creates the handler lazily under the class lock, so concurrent first calls share one
	 * instance.
	 */
	DataChangeHandler getMessageHandler(){
		if(messageHandler == null){
			synchronized (ABTestDataChangeManager.class) {
				if(messageHandler == null){
					messageHandler = new DataChangeHandler();
				}
			}
		}
		return messageHandler;
	}

	public static final class DataChangeHandler extends NamedHandler{
		static final int MSG_DATA_CHANGE = 1;
		/**
		 * Set by ABTestProcessor.init; messages handled before then do nothing.
		 */
		RefreshListener listener;

		DataChangeHandler() {
			// Bound to the main looper, so handleMessage and onRefresh run on the main thread.
			super("DataChangeHandler", Looper.getMainLooper());
		}
		
		@Override
		public final void handleMessage(@NonNull Message msg) {
			Logger.d("DataChangeHandler handleMessage");
			if(msg.what == MSG_DATA_CHANGE){
				if(listener != null){
					listener.onRefresh();
				}
			}
		}
	}
}
