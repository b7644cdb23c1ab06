/*
 * Entry points for the library. init prepares the app context and then, through reflection, starts
 * the host UI framework and its event center, but only when no framework instance exists yet.
 * start stores the selection callback on the controller and launches LamyActivity in selector
 * mode. A missing class or method prints a stack trace and skips the rest of init.
 */
package com.uc.lamy;

import android.content.Context;
import android.content.Intent;

import com.uc.lamy.base.AppContext;
import com.uc.lamy.image.ProxyHolder;
import com.uc.lamy.image.ViewUtils;
import com.uc.lamy.selector.LamyImageSelectorConfig;
import com.uc.util.base.log.LogUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Lamy启动器入口
 */
public final class LamyLauncher {
	
	/**
	 * 初始化
	 */
	public static void init(Context context) {
		AppContext.initialize(context);
		AppContext.getApplicationContext();
		try {
			Class<?> ucFW = Class.forName("com.uc.framework.UcFrameworkApp");
			Class<?> listenerClass = Class.forName("com.uc.framework.UcFrameworkApp$IUcFramework");
			
			Method getUCFW = ucFW.getMethod("getUcFramework");
			getUCFW.setAccessible(true);
			Object ufw = getUCFW.invoke(null);
			LogUtils.d("Lamy", "check ucFramework result " + ufw );
			// An existing framework instance means setup already happened, so the event center is
			// left untouched.
			if (ufw != null) return;
			Method init = ucFW.getMethod("init", Context.class, int.class, listenerClass);
			
			Object[] val = new Object[3];
			val[0] = context;
			val[1] = 2;
			
			ProxyHolder.Stub stub  = new ProxyHolder.Stub();
			ProxyHolder.Handler handler = new ProxyHolder.Handler();
			
			// The listener argument is a dynamic proxy whose method calls are routed to
			// ProxyHolder.Handler.
			val[2] = Proxy.newProxyInstance(listenerClass.getClassLoader(), new Class<?>[]{listenerClass}, handler);
			init.invoke(null, val);
			
			Class<?> eventCenterClass = Class.forName("com.uc.base.eventcenter.EventCenter");
			Object builder = eventCenterClass
					.getMethod("builder")
					.invoke(null);
			Class<?> eventBuilderClass = builder.getClass();
			Method setAbortOnDuplicateListener = eventBuilderClass
					.getMethod("setAbortOnDuplicateListener", boolean.class);
			Method setWeakReferenceListeners = eventBuilderClass.getMethod("setWeakReferenceListeners", boolean.class);
			// The event center builder allows duplicate listeners and holds listeners by weak
			// reference before initDefault installs it.
			setAbortOnDuplicateListener.invoke(builder, false);
			setWeakReferenceListeners.invoke(builder, true);
			
			eventCenterClass.getMethod("initDefault", eventBuilderClass).invoke(null, builder);
			
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
    }

    /**
     * 开始LamyImageSelector
     *
     * @param selectorConfig selector配置类
     * @param callback       图片选中回调
     */
    public static void start(Context context, LamyImageSelectorConfig selectorConfig, ImageSelectCallback callback) {
        LamyController controller = LamyController.getInstance();
        // Repeated quick taps return early, before the earlier callback is replaced.
        if (ViewUtils.isFastClick()) {
            return;
        }
        controller.selectCallback = callback;
			
			Intent intent = new Intent(context, LamyActivity.class);
			// win_type 201 makes LamyActivity open the selector with this config.
			intent.putExtra("win_type", 201);
			intent.putExtra("select_config", selectorConfig);
			context.startActivity(intent);
    }

	private LamyLauncher(){}
	
	private static final class LauncherHolder {
		private static final LamyLauncher instance = new LamyLauncher();
		public static LamyLauncher getInstance() {
			return instance;
		}
	}
}
