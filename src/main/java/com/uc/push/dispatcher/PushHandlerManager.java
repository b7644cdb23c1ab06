/*
 * Holds the routing table from message type to handler class names and the cache of created
 * handlers, and owns the MessageDispatcher that reads both. Policies fill the table up front; the
 * dispatcher then looks up the names for each type and calls createHandler for any handler not yet
 * cached.
 */
package com.uc.push.dispatcher;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.uc.push.PushLog;

import java.util.ArrayList;
import java.util.HashMap;

class PushHandlerManager {

    /**
     * 消息转发器
     */
    final MessageDispatcher dispatcher;
    /**
     * Handler
     */
    HashMap<String, MessageHandler> handlersByName = new HashMap<>();
    /**
     * 消息类型和Handler绑定关系， 每个消息类型对应多个Handler
     */
    SparseArray<ArrayList<String>> policiesByType = new SparseArray<>();

    private final Context mContext;

    PushHandlerManager(Context context) {
        mContext = context;
        // Passing this to the dispatcher starts its thread at once; the maps are already set up
        // here because field initialisers run before the constructor body.
        dispatcher = new MessageDispatcher(this);
    }


    /**
     * 注册消息类型和和处理消息的handler
     *
     * @param policies hanlder
     * @deprecated
     */
    @Deprecated
    final void addPolicies(Policy policies) {
        if (policies == null) {
            return;
        }
        ArrayList<PolicyEntry> policyEntries = policies.getPolicyEntries();
        for (PolicyEntry policyEntry : policyEntries) {
            if (policyEntry == null) {
                continue;
            }
            String handlerName = policyEntry.className;
            if (TextUtils.isEmpty(handlerName)) {
                continue;
            }
            if (policyEntry.messageTypes == null || policyEntry.messageTypes.length == 0) {
                continue;
            }
            // Each type gets its own list of names with no duplicates: two entries naming the same
            // class for type 5 leave one name in that list, while one entry with types {1, 2} adds
            // the name to both lists.
            for (int type : policyEntry.messageTypes) {
                ArrayList<String> policyList = policiesByType.get(type);
                if (policyList == null) {
                    policyList = new ArrayList<>();
                    policiesByType.put(type, policyList);
                }
                if (!policyList.contains(handlerName)) {
                    policyList.add(handlerName);
                    PushLog.i("PushHandlerManager", "addPolicy " + Integer.toHexString(type) + handlerName);
                }
            }
        }
    }

    /**
     * 反射创建具体Handler对象
     *
     * @param className 子类类名
     * @return 某一个Handler，失败时为null
     */
    MessageHandler createHandler(String className) {
        // Needs a public constructor taking (Context, PushHandlerManager). A missing class, a
        // missing constructor or a throwing constructor is logged and yields null, and a result
        // that is not a MessageHandler also yields null.
        try {
            Class clazz = Class.forName(className);
            Object result = clazz.getConstructor(Context.class, PushHandlerManager.class).newInstance(mContext, this);
            if (result instanceof MessageHandler) {
                return (MessageHandler) result;
            }
        } catch (Throwable e) {
            PushLog.e("PushHandlerManager", "createHandlerByClassName error " + className + "\n" + Log.getStackTraceString(e));
        }
        return null;
    }
}
