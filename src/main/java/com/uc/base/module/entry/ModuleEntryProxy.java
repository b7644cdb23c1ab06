/*
 * Loads a module's real entry object by class name on first use and forwards entry lookups to it.
 * It also serves as the service factory for the interfaces its subclass registers. The constructor
 * only stores the implementation class name. onCreate must run next, because it saves the context
 * and builds the factory that register passes to Services. The implementation is created by
 * reflection on the first getEntry call, including calls that arrive through Services, and it
 * receives the saved context in its own onCreate.
 */
package com.uc.base.module.entry;

import android.content.Context;
import android.text.TextUtils;

import com.uc.base.module.service.IServiceFactory;
import com.uc.base.module.service.Services;

/**
 * 模块接口的基础实现
 */
public abstract class ModuleEntryProxy implements IModuleEntry {
    /** 模块Impl的类名 */
    private String mEntryImplName;
    /** 模块的实现对象 */
    private IModuleEntry mEntryImpl;
    /**
     * Non-static inner class, so each factory answers createService by looking up the requested
     * interface through its own proxy's getEntry.
     */
    class ModuleServiceFactory implements IServiceFactory {
        private ModuleServiceFactory() {}

        @Override
        public <T> T createService(Class<T> key) {
            return ModuleEntryProxy.this.getEntry(key);
        }
    }
    private Context mContext;
    private ModuleServiceFactory mModuleServiceFactory;

    /**
     * get module impl entry object, new instance if not exist.
     * @return the ModuleEntry object created from the entry impl class name.
     */
    private IModuleEntry getModuleEntryImpl() {
        // Locking on the proxy means concurrent first lookups create and initialise only one
        // implementation. If reflection throws one of the caught exceptions, it is only printed
        // and the field stays null, so a later call tries again.
        synchronized (this) {
            if (mEntryImpl == null) {
                try {
                    mEntryImpl = (IModuleEntry) (Class.forName(mEntryImplName).newInstance());
                    mEntryImpl.onCreate(mContext);
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
        return mEntryImpl;
    }

    /**
     * called by sub-class, constructor function.
     * @param entryImplClassName:entry impl class name
     */
    public ModuleEntryProxy(String entryImplClassName) {
        if (TextUtils.isEmpty(entryImplClassName)) {
            throw new IllegalArgumentException("entryImplClassName must no be empty!");
        }
        mEntryImplName = entryImplClassName;
    }

    /**
     * 保存context, 创建服务工厂并调用onEarlyInit.
     */
    @Override
    public final void onCreate(Context context) {
        mContext = context;
        mModuleServiceFactory = new ModuleServiceFactory();
        onEarlyInit(context);
    }

    @Override
    public final <T> T getEntry(Class<T> entryInterface) {
        T ret = null;
        // Any Throwable is swallowed and turned into a null result, including a null
        // implementation or a failing lookup inside it.
        try {
            ret = getModuleEntryImpl().getEntry(entryInterface);
        } catch (Throwable e) {
        }
        return ret;
    }

    /**
     * 在onCreate中调用, 子类可在此注册该模块的服务.
     */
    public abstract void onEarlyInit(Context context);
    public abstract String getModuleTag();

    /**
     * Call only from onEarlyInit or later, because the factory handed to Services is built in
     * onCreate.
     */
    protected final void register(Class<?> api) {
        Services.register(api, mModuleServiceFactory);
    }
}
