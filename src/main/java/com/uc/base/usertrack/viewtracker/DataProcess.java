/*
 * Turns a tag into a tracking event. The tag is looked up to a StatisticRuleEntity through a rule
 * finder, rule args are merged with caller parameters, and the result goes to UTStatHelper as a
 * click, exposure, custom or page view event. The finder is fetched lazily from the provider given
 * to setUtDataProvider and cached statically. The provider must therefore be set before the first
 * commit, or the fetch throws NullPointerException. The process methods read a view's config and
 * parameter map from its tags and pass them to the matching commit method.
 */
package com.uc.base.usertrack.viewtracker;

import android.view.View;

import com.uc.base.usertrack.UTStatHelper;
import com.uc.base.usertrack.model.UTStatControl;
import com.uc.base.usertrack.viewtracker.click.ViewConfig;
import com.uc.base.usertrack.viewtracker.dao.StatisticRuleEntity;
import com.uc.base.usertrack.viewtracker.pageview.PageViewConfig;
import com.uc.base.usertrack.viewtracker.pageview.UtStatPageInfo;
import com.uc.common.util.string.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class DataProcess {

	private static final String TAG = "DataProcess";

	/**
	 * Once fetched, the finder is reused, and the provider is not asked again.
	 */
	private static volatile UTRuleFinder mUtRuleFinder;

	private static UTDataProvider mUtDataProvider;

	static void setUtDataProvider(UTDataProvider utDataProvider)
	{
		mUtDataProvider = utDataProvider;
	}

	private static void prepareUtFinder()
	{
		if(mUtRuleFinder == null) {
			mUtRuleFinder = mUtDataProvider.getUTRuleFinder();
		}
	}

	private static boolean checkAndPrepareUtData()
	{
		if(mUtRuleFinder != null) {
			return true;
		}

		prepareUtFinder();

		return true;
	}

	public static void processClickParams(View v) {
		
		ViewConfig config = CommonHelper.getViewClickTag(v);
		// A view without a click config, or with an empty tag, sends nothing; -9001 holds its
		// click parameters.
		if(config != null && !StringUtil.isEmpty(config.getTag()))
		{
			HashMap<String, Object> paramsMap = CommonHelper.getViewParam(v, -9001);
			commitClickParams(config, paramsMap);
		}

	}

    public static void processPageViewParams(View v) {

        PageViewConfig config = CommonHelper.getViewTag(v, -9102, PageViewConfig.class);
        // This mirrors click processing, with the page view config under -9102 and its parameters
        // under -9101.
        if(config != null && !StringUtil.isEmpty(config.tag))
        {
            HashMap<String, Object> paramsMap = CommonHelper.getViewParam(v, -9101);
            commitPageViewParams(config, paramsMap);
        }
    }

	private static UTStatControl prepareStatControl(ViewConfig config, StatisticRuleEntity statisticRule) {

		String spmC = statisticRule.spmC;
		// The rule's spmC and spmD act as format patterns filled with the config's args, so
		// "item_%s" with args ["4"] becomes "item_4". With no args, the rule value is used
		// unchanged.
		if(!config.getSpmCArgs().isEmpty()) {
			spmC = String.format(spmC, config.getSpmCArgs().toArray());
		}

		String spmD = statisticRule.spmD;
		if(!config.getSpmDArgs().isEmpty()) {
			spmD = String.format(spmD, config.getSpmDArgs().toArray());
		}

		UTStatControl obj = UTStatControl.build(spmC, spmD)
				.setControlName(statisticRule.arg1);

		// The rule's spmA, spmB and page name are set only when the config does not ask for the
		// current page.
		if(!config.isUseCurrentPage()) {
			obj.setSpmA(statisticRule.spmA)
					.setSpmB(statisticRule.spmB)
					.setPageName(statisticRule.pageName);

		}

		if(config.isJumpNextPage()) {
			obj.buildJumpNextPage();
		}

		return obj;
	}

	public static void commitCustomParams(String tag, Map<String, Object> paramsMap) {

		checkAndPrepareUtData();

		final StatisticRuleEntity statisticRule = mUtRuleFinder.find(tag);

		if (statisticRule != null) {

			Map<String, String> statArgs = prepareArgs(paramsMap, statisticRule);

			try {
				Integer.parseInt(statisticRule.eventId);
			} catch (Exception e) {
				StringBuilder sb = new StringBuilder();
				sb.append("invalid argument to integer:");
				sb.append(statisticRule.eventId);
			}
			// Sent with the fixed event id 19999, the rule's page name and arg1, empty second and
			// third args, and the merged args.
			UTStatHelper.getInstance().customAdver(statisticRule.pageName,
					19999, statisticRule.arg1, "",
					"", statArgs);
		}
	}

		public static void commitExposureParams(ViewConfig config, Map<String, Object> paramsMap) {
			checkAndPrepareUtData();

			final StatisticRuleEntity statisticRule = mUtRuleFinder.find(config.getTag());

			// A tag with no rule sends nothing here, whereas page views report the missing tag.
			if (statisticRule != null) {
				final UTStatControl obj = prepareStatControl(config, statisticRule);

				final Map<String, String> statArgs = prepareArgs(paramsMap, statisticRule);

				UTStatHelper.getInstance().exposure(obj, statArgs);
			}

		}

		public static void commitClickParams(ViewConfig config, Map<String, Object> paramsMap) {

		checkAndPrepareUtData();

		final StatisticRuleEntity statisticRule = mUtRuleFinder.find(config.getTag());

		if (statisticRule != null) {

			final UTStatControl obj = prepareStatControl(config, statisticRule);

			// 提交点击事件
			final Map<String, String> statArgs = prepareArgs(paramsMap, statisticRule);

			UTStatHelper.getInstance().statControl(obj, statArgs);
		}
	}

	private static Map<String, String> prepareArgs(Map<String, Object> paramsMap, StatisticRuleEntity statisticRule) {
		//特别注意args和需要替换的参数的优先级
		final HashMap<String, String> statArgs = new HashMap<String, String>();
		// Rule args go in first, and caller params overwrite them on equal keys. Params that are
		// null, or that print as empty, are dropped. For example, rule {pos:"1"} with params
		// {pos:2, id:null} gives {pos:"2"}.
		if (statisticRule.args != null) {
			statArgs.putAll(statisticRule.args);
		}
		if (paramsMap != null) {
			for(Map.Entry<String, Object> entry : paramsMap.entrySet() ) {
				if(entry.getValue() != null && !StringUtil.isEmpty(String.valueOf(entry.getValue())))
				{
				    statArgs.put(entry.getKey(), String.valueOf(entry.getValue()));
				}
			}
		}
		return statArgs;
	}


    public static void commitPageViewParams(PageViewConfig config, HashMap<String, Object> paramsMap) {
        checkAndPrepareUtData();

        final StatisticRuleEntity statisticRule = mUtRuleFinder.find(config.tag);

        if (statisticRule != null) {
            final UtStatPageInfo obj = new UtStatPageInfo();
			obj.pageName = statisticRule.pageName;
            obj.spmA = statisticRule.spmA;
            obj.spmB = statisticRule.spmB;
			obj.ignorePV(config.ignoreType);

            final Map<String, String> statArgs = prepareArgs(paramsMap, statisticRule);

            if(statArgs != null)
            {
                for(Map.Entry<String, String> entry : statArgs.entrySet())
                {
                    obj.addProperty(entry.getKey(), entry.getValue());
                }
            }

            // The page show is sent only when the rule supplies page name, spmA and spmB.
            if(obj.pageName != null && obj.spmA != null && obj.spmB != null)
            {
                UTStatHelper.getInstance().pageShow(obj);
            }
        } else {
            // An unknown tag is reported as the custom event "ut_interal_error", carrying its type
            // and the tag.
            final Map<String, String> stringMap = new HashMap<>();
            stringMap.put("type", "can_find_tag");
            stringMap.put("tag", config.tag);
            UTStatHelper.getInstance().custom("ut_interal_error", stringMap);
        }
    }
}
