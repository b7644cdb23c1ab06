/*
 * Maps task interface types to factories that create concrete task objects, and runs tasks with
 * callback registration and a stats event. A static block fills the map with the built-in tasks
 * before any method can be used. It then loads an optional third-party auth provider class by
 * name. Callers get a task from buildTask(SomeInterface.class), set its inputs and pass it to
 * runAccountTask. An interface with no registered factory throws at build time.
 */
package com.uc.account.sdk;

import com.uc.account.sdk.core.protocol.interfaces.IGetMobileAuthConfigTask;
import com.uc.account.sdk.core.protocol.interfaces.IGetProfileByServiceTicketTask;
import com.uc.account.sdk.core.protocol.interfaces.IGetUserBasicInfoByServiceTicketTask;
import com.uc.account.sdk.core.protocol.interfaces.ILoginWithMobileAuthTokenTask;
import com.uc.account.sdk.core.protocol.interfaces.ILoginWithSmsCodeAndTokenTask;
import com.uc.account.sdk.core.protocol.interfaces.ILoginWithThirdpartyToken;
import com.uc.account.sdk.core.protocol.interfaces.ILoginWithUsernameAndPasswordTask;
import com.uc.account.sdk.core.protocol.interfaces.ILogoutTask;
import com.uc.account.sdk.core.protocol.interfaces.ISendSmsCodeForMobileAuthAndLogin;
import com.uc.account.sdk.core.protocol.interfaces.IUpdateProfileByServiceTicketTask;
import com.uc.account.sdk.core.protocol.task.GetMobileAuthConfigTask;
import com.uc.account.sdk.core.protocol.task.GetProfileByServiceTicketTask;
import com.uc.account.sdk.core.protocol.task.GetUserBasicInfoByServiceTicketTask;
import com.uc.account.sdk.core.protocol.task.LoginWithMobileAuthTokenTask;
import com.uc.account.sdk.core.protocol.task.LoginWithSmsCodeAndTokenTask;
import com.uc.account.sdk.core.protocol.task.LoginWithThirdpartyTokenTask;
import com.uc.account.sdk.core.protocol.task.LoginWithUsernameAndPasswordTask;
import com.uc.account.sdk.core.protocol.task.LogoutTask;
import com.uc.account.sdk.core.protocol.task.SendSmsCodeForMobileAuthAndLoginTask;
import com.uc.account.sdk.core.protocol.task.UpdateProfileByServiceTicketTask;
import com.uc.account.sdk.data.ILoadAccountInfoTask;
import com.uc.account.sdk.data.IResetAccountInfoTask;
import com.uc.account.sdk.data.ISaveAccountInfoTask;
import com.uc.account.sdk.data.LoadAccountInfoTask;
import com.uc.account.sdk.data.ResetAccountInfoTask;
import com.uc.account.sdk.data.SaveAccountInfoTask;
import com.uc.account.sdk.service.callback.BaseRequestCallback;
import com.uc.account.sdk.service.callback.CallbackRegistry;
import com.uc.account.sdk.stat.AccountStatAgent;
import com.uc.account.sdk.third.IWechatRegisterTask;
import com.uc.account.sdk.util.log.AccountLog;
import com.uc.platform.base.service.stat.StatMapBuilder;

import java.util.HashMap;
import java.util.Map;

public final class AccountSDKTaskManager {

    /**
     * Holds one factory per interface, and registering the same key again replaces the earlier
     * factory.
     */
    @SuppressWarnings("rawtypes")
    private static Map<Class<? extends AccountSDKTask>, TaskProvider> taskFactories;

    /**
     * Returns a new task on each call. The cast is unchecked, so a factory that creates the wrong
     * type fails only where the caller uses the result as T.
     */
    @SuppressWarnings("rawtypes")
    public static <T extends AccountSDKTask> T buildTask(Class<T> clazz) {
        TaskProvider factory = taskFactories.get(clazz);
        if (null == factory) {
            AccountLog.e("AccountSDKTaskManager", String.format("buildAccountTask Failed: %s", clazz.getName()));
            // Logs and then throws, so a missing registration fails at once instead of returning
            // null.
            throw new RuntimeException(String.format("buildAccountTask Failed: %s", clazz.getName()));
        }
        return (T) factory.createTask();
    }

    @SuppressWarnings("rawtypes")
    public static void registerTaskFactory(Class<? extends AccountSDKTask> key, TaskProvider factory) {
        AccountSDKTaskManager.taskFactories.put(key, factory);
    }

    /**
     * A non-null callback is registered under the task's name before runTask is called, while a
     * null one skips registration. A task_run stat is then recorded and runTask is called directly
     * on the caller's thread. The return value is always null.
     */
    @SuppressWarnings({ "rawtypes", "unchecked" })
    public static <T extends AccountSDKTask> IWechatRegisterTask runAccountTask(T task, BaseRequestCallback callback) {
        AccountLog.i("AccountSDKTaskManager", String.format("runAccountSDKTask: %s", task.taskName()));
        if (null != callback) {
            // 注册用户回调
            CallbackRegistry.register(callback, task.taskName());
        }
        // The stats event carries only the task name.
        StatMapBuilder statMapBuilder = StatMapBuilder.newInstance();
        statMapBuilder.put("task_name", task.taskName());
        AccountStatAgent.trackEvent("core", "task_run", statMapBuilder);

        task.runTask();
        return null;
    }

    static {
        // The map is created first inside the static block, so the registerTaskFactory calls below
        // never meet a null map.
        AccountSDKTaskManager.taskFactories = new HashMap<>();

        // Built-in registrations follow. Each key is the interface callers pass to buildTask, and
        // each provider returns a new concrete task.
        registerTaskFactory(IGetProfileByServiceTicketTask.class, new TaskProvider() {

            @Override
            public final AccountSDKTask createTask() {
                return new GetProfileByServiceTicketTask();
            }

        });
        registerTaskFactory(IUpdateProfileByServiceTicketTask.class, new TaskProvider() {

            @Override
            public final AccountSDKTask createTask() {
                return new UpdateProfileByServiceTicketTask();
            }

        });
        registerTaskFactory(IGetUserBasicInfoByServiceTicketTask.class, new TaskProvider() {

            @Override
            public final AccountSDKTask createTask() {
                return new GetUserBasicInfoByServiceTicketTask();
            }

        });
        registerTaskFactory(ILogoutTask.class, new TaskProvider() {

            @Override
            public final AccountSDKTask createTask() {
                return new LogoutTask();
            }

        });
        registerTaskFactory(ILoginWithThirdpartyToken.class, new TaskProvider() {

            @Override
            public final AccountSDKTask createTask() {
                return new LoginWithThirdpartyTokenTask();
            }

        });
        registerTaskFactory(ISendSmsCodeForMobileAuthAndLogin.class, new TaskProvider() {

            @Override
            public final AccountSDKTask createTask() {
                return new SendSmsCodeForMobileAuthAndLoginTask();
            }

        });
        registerTaskFactory(ILoginWithSmsCodeAndTokenTask.class, new TaskProvider() {

            @Override
            public final AccountSDKTask createTask() {
                return new LoginWithSmsCodeAndTokenTask();
            }

        });
        registerTaskFactory(ILoadAccountInfoTask.class, new TaskProvider() {

            @Override
            public final AccountSDKTask createTask() {
                return new LoadAccountInfoTask();
            }

        });
        registerTaskFactory(ISaveAccountInfoTask.class, new TaskProvider() {

            @Override
            public final AccountSDKTask createTask() {
                return new SaveAccountInfoTask();
            }

        });
        registerTaskFactory(IResetAccountInfoTask.class, new TaskProvider() {

            @Override
            public final AccountSDKTask createTask() {
                return new ResetAccountInfoTask();
            }

        });
        registerTaskFactory(ILoginWithUsernameAndPasswordTask.class, new TaskProvider() {

            @Override
            public final AccountSDKTask createTask() {
                return new LoginWithUsernameAndPasswordTask();
            }

        });

        AccountSDKTaskManager.registerTaskFactory(IGetMobileAuthConfigTask.class, new TaskProvider() {

            @Override
            public final AccountSDKTask createTask() {
                return new GetMobileAuthConfigTask();
            }

        });
        AccountSDKTaskManager.registerTaskFactory(ILoginWithMobileAuthTokenTask.class, new TaskProvider() {

            @Override
            public final AccountSDKTask createTask() {
                return new LoginWithMobileAuthTokenTask();
            }

        });

        // Class.forName also runs that class's static initialiser. If the class is absent, only an
        // error is logged and the built-in tasks still work.
        try {
            Class.forName("com.uc.thirdauth.sdk.AccountThirdAuthProvider");
        } catch (ClassNotFoundException e) {
            AccountLog.e("AccountSDKTaskManager", String.format("init AccountThirdAuthProvider Exception:%s", e.getMessage()));
        }
    }

}
