/*
 * Dependency graph for one BootProject. nodeMap gives each task a GraphNode. An edge is stored in
 * the prerequisite's dependents list, and each node's pendingCount counts its unfinished
 * prerequisites. BootProject adds nodes and edges while building, then calls releaseDependents on
 * each completion and picks tasks whose node isReady.
 */
package com.uc.platform.framework.booter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 有向无环图解析器
 */
public final class DagResolver {
    static String TAG = "DAGResolver";
    Map<BooterTask, GraphNode> nodeMap = null;
    /**
     * Tasks not yet started. scheduleTasks removes each task as it becomes ready.
     */
    ArrayList<BooterTask> pendingTasks = null;
    List<BooterTask> topologyTasks;

    /**
     * 有向图节点
     */
    final class GraphNode {

        // 记录依赖于本节点的节点信息
        List<GraphNode> dependents = null;
        String id;
        /**
         * Raised once per incoming edge and lowered once per finished prerequisite, so it is 0
         * exactly when the task may run.
         */
        AtomicInteger pendingCount;

        GraphNode(String _id) {
            id = _id;
            pendingCount = new AtomicInteger(0);
        }

        // note; 可能会有多线程执行的情况
        void incrementPending() {
            synchronized (this) {
                pendingCount.incrementAndGet();
            }
        }

        void decrementPending() {
            synchronized (this) {
                synchronized (this) {
                    pendingCount.decrementAndGet();
                }
            }
        }

        /**
         * 是否已无未完成的依赖，可以执行
         */
        public final boolean isReady() {
            synchronized (this) {
                return pendingCount.intValue() == 0;
            }
        }
    }

    /**
     * 添加任务监听者
     */
    final void addTaskListener(BooterTask.TaskListener taskListener) {
        // Locks each task's listener list while changing it, since task threads read those lists.
        for (BooterTask task : nodeMap.keySet()) {
            synchronized (task.listeners) {
                if (!task.listeners.contains(taskListener)) {
                    task.listeners.add(taskListener);
                }
            }
        }
    }

    /**
     * 移除任务监听者
     */
    final void removeTaskListener(BooterTask.TaskListener taskListener) {
        for (BooterTask task : nodeMap.keySet()) {
            synchronized (task.listeners) {
                if (task.listeners.contains(taskListener)) {
                    task.listeners.remove(taskListener);
                }
            }
        }
    }

    /**
     * 添加依赖关系
     */
    final void addDependency(BooterTask from, BooterTask to) {
        GraphNode fromNode = nodeMap.get(from);//必须为将要依赖的task，否则这里会返回空
        GraphNode toNode = nodeMap.get(to);
        if (fromNode != null && toNode != null) {
            if (fromNode.dependents == null) {
                fromNode.dependents = new ArrayList<>();
            }
            // Adding the same edge twice makes the count 2. The finish then walks both list
            // entries and brings it back to 0.
            fromNode.dependents.add(toNode);
            // 设置 toNode 节点的依赖数
            toNode.incrementPending();
        }
    }

    /**
     * 释放依赖任务
     */
    final void releaseDependents(BooterTask from) {
        // from must have a node in this graph, because fromNode is used without a null check.
        GraphNode fromNode = nodeMap.get(from);
        if (fromNode.dependents != null) {
            for (GraphNode temp : fromNode.dependents) {
                temp.decrementPending();
            }
        }
    }

    DagResolver() {
        nodeMap = new HashMap();
        pendingTasks = new ArrayList();
    }

    public final void printTopology() {
        // Logs the debug hint and returns when there is nothing to print.
        if (topologyTasks == null || topologyTasks.size() <= 0) {
            BooterLog.i(TAG, "TopologyTasks is null, ensure debug flag open");
            return;
        }
        StringBuffer topologyInfo = new StringBuffer();
        final int size = topologyTasks.size();
        for (int i = 0; i < size; i++) {
            BooterTask task = topologyTasks.get(i);
            topologyInfo.append("[");
            topologyInfo.append(task.taskName);
            topologyInfo.append(i == (size - 1) ? "]" : "],");
        }
        BooterLog.i(TAG,"TopologyInfo:" + topologyInfo.toString());
    }
}
