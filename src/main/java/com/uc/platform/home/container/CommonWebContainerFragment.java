/*
 * Exposes the shared web container fragment under the router path "/fragment/web" and adds no
 * behavior of its own.
 */
package com.uc.platform.home.container;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.uc.platform.webcontainer.common.CommonWebContainerFragmentDelegate;

@Route(path = "/fragment/web")
public class CommonWebContainerFragment extends CommonWebContainerFragmentDelegate {
}
