package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * The account module's route root: ARouter reads the group of "/account/..." paths from it.
 */
public class ARouter$$Root$$account implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    // The key must equal the first segment of the group's paths; the group class is loaded on
    // first use.
    routes.put("account", ARouter$$Group$$account.class);
  }
}
