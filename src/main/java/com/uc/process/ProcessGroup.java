/*
 * Builds and holds one or more ProcessInstance slots that share a type, two index values and a
 * fallback level, and gives them a lazily created Handler. The constructor makes either count
 * named slots or one unnamed slot, and takes each slot's id from a counter shared by all groups.
 * getReadyProcess looks only at slot 0.
 */
package com.uc.process;

import android.os.Handler;
import android.text.TextUtils;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

public class ProcessGroup {
    /**
     * Static, so ids are unique across every group created in the process, not just within one
     * group.
     */
    private static AtomicInteger idCounter = new AtomicInteger(0);
    public final String groupName;
    public final int count;
    public final int type;
    public final int groupIndex;
    public final int subIndex;
    public final int level;
    public final ProcessInstance[] processes;
    private volatile Handler handler;

    /**
     * Slot 0 is returned only when it has a service name, is restricted and its connection reports
     * restriction level 0; otherwise the result is null, even if a later slot would qualify.
     */
    final ProcessInstance getReadyProcess() {
        ProcessInstance processInstance = this.processes[0];
        if (processInstance.hasServiceName() && processInstance.isRestricted() && processInstance.isConnected()) {
            return processInstance;
        }
        return null;
    }

    ProcessGroup(int type, int groupIndex, int subIndex, int level, String groupName, int count) {
        this.type = type;
        this.groupIndex = groupIndex;
        this.subIndex = subIndex;
        this.level = level;
        this.groupName = groupName;
        this.count = count;
        assert this.count >= 0;
        // Because && binds tighter than ||, this requires either no slots with a null name, or a
        // non-empty name.
        assert this.count == 0 && groupName == null || !TextUtils.isEmpty(groupName);
        int index = 0;
        if (count > 0) {
            this.processes = new ProcessInstance[count];
            while (index < count) {
                // A slot's name is the group name plus its index, so a group named "svc" with
                // count 2 yields "svc0" and "svc1".
                String name = groupName + index;
                // groupIndex, subIndex and level become the instance's desiredMode, gotMode and
                // defaultReason, in that order.
                this.processes[index] = new ProcessInstance(this, idCounter.getAndIncrement(), index, type, groupIndex, subIndex, level, name);
                index++;
            }
            return;
        }
        if (type == 0) {
            assert subIndex == 0;
        } else {
            assert subIndex == 0 || subIndex == 1;
        }
        // Reached only when count is 0: one slot with a null service name, so hasServiceName is
        // false for it and getReadyProcess returns null.
        this.processes = new ProcessInstance[1];
        this.processes[0] = new ProcessInstance(this, idCounter.getAndIncrement(), 0, type, groupIndex, subIndex, level, null);
    }

    public final Handler getHandler() {
        // Double-checked locking on the volatile field, using the class object as the lock, so
        // handler creation is serialised across all groups and the default provider is installed
        // at most once.
        if (this.handler == null) {
            synchronized (ProcessGroup.class) {
                if (this.handler == null) {
                    if (ServiceConfig.handlerProvider == null) {
                        ServiceConfig.handlerProvider = new HandlerProviderImpl();
                    }
                    this.handler = ServiceConfig.handlerProvider.getHandler(this.type, this.subIndex);
                }
            }
        }
        return this.handler;
    }

    @Override
    public String toString() {
        String suffix = "(%d, %d)";
        if (TextUtils.isEmpty(this.groupName)) {
            return String.format(Locale.getDefault(), "%s process: %d/%d, %s", new Object[]{ProcessTypeNames.ProcessTypeNameTable.getProcessTypeName(this.type), Integer.valueOf(this.groupIndex), Integer.valueOf(this.subIndex), FallbackReason.FallbackReasonTable.getFallbackReasonName(this.level)});
        }
        Locale locale = Locale.getDefault();
        String format = "%s process: %d/%d, %s, %s%s";
        Object[] args = new Object[6];
        args[0] = ProcessTypeNames.ProcessTypeNameTable.getProcessTypeName(this.type);
        args[1] = Integer.valueOf(this.groupIndex);
        args[2] = Integer.valueOf(this.subIndex);
        args[3] = FallbackReason.FallbackReasonTable.getFallbackReasonName(this.level);
        args[4] = this.groupName;
        // Only multi-slot groups get a suffix; count 3 with warmupStrategy 2 gives "(3, 2)".
        if (this.count > 1) {
            Locale countLocale = Locale.getDefault();
            Object[] countArgs = new Object[2];
            countArgs[0] = Integer.valueOf(this.count);
            countArgs[1] = Integer.valueOf(ServiceConfig.warmupStrategy);
            suffix = String.format(countLocale, suffix, countArgs);
        } else {
            suffix = "";
        }
        args[5] = suffix;
        return String.format(locale, format, args);
    }
}
