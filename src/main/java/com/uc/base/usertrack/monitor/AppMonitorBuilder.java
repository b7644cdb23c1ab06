/*
 * Collects a module and point pair, plus an optional arg, value, error info, dimensions and
 * measures, then sends them to AppMonitor as a counter, an alarm success or failure, or a stat
 * record. Callers chain the setters and finish with one commit method. The commit methods read the
 * fields but never clear them, so a reused builder keeps its earlier values. Stat schemas are
 * registered once per "module.point" key for the whole process, through a static map that all
 * builders share.
 */
package com.uc.base.usertrack.monitor;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.Dimension;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.Measure;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AppMonitorBuilder {

    private String mModule;

    private String mModulePoint;

    private String mArg;

    private String mErrorMsg;

    private String mErrorCode;

    /**
     * Stays 0.0 unless setValue runs, and that zero is what counters and measure-less stat commits
     * send.
     */
    private double mValue;

    private DimensionSet mDimensionSet;

    private DimensionValueSet mDimensionValueSet;

    private MeasureValueSet mMeasureValueSet;

    private MeasureSet mMeasureSet;

    /**
     * Records, for the whole process, the "module.point" keys already passed to
     * AppMonitor.register; only the keys matter, and every value is an empty string.
     */
    private static Map<String, String> mRegisterStatModule = new ConcurrentHashMap<String, String>();

    /**
     * 创建一个AppMonitorBuilder
     */
    public static AppMonitorBuilder create() {
        return new AppMonitorBuilder();
    }

    /**
     * 设置模块名和模块点名
     */
    public AppMonitorBuilder setModule(String module, String modulePoint) {
        mModule = module;
        mModulePoint = modulePoint;
        return this;
    }

    /**
     * 设置参数
     */
    public AppMonitorBuilder setArg(String args) {
        mArg = args;
        return this;
    }

    /**
     * 设置值
     */
    public AppMonitorBuilder setValue(double value) {
        mValue = value;
        return this;
    }

    /**
     * 设置告警信息
     * 
     * @param errMsg 错误信息
     * @param errCode 错误码
     */
    public AppMonitorBuilder setAlarmError(String errMsg, String errCode) {
        mErrorMsg = errMsg;
        mErrorCode = errCode;
        return this;
    }

    /**
     * 提交计数性能点
     */
    public void commitCounter() {
        // A null arg picks the overload without an arg, so setArg is needed only when the point
        // takes one.
        if (mArg == null) {
            AppMonitor.Counter.commit(mModule, mModulePoint, mValue);
        } else {
            AppMonitor.Counter.commit(mModule, mModulePoint, mArg, mValue);
        }
    }

    /**
     * 提交告警成功性能点
     */
    public void commitAlarmSuccess() {
        if (mArg == null) {
            AppMonitor.Alarm.commitSuccess(mModule, mModulePoint);
        } else {
            AppMonitor.Alarm.commitSuccess(mModule, mModulePoint, mArg);
        }
    }

    /**
     * 提交告警失败性能点
     */
    public void commitAlarmFail() {
        if (mArg == null) {
            // The error code and message stay null unless setAlarmError ran first.
            AppMonitor.Alarm.commitFail(mModule, mModulePoint, mErrorCode, mErrorMsg);
        } else {
            AppMonitor.Alarm.commitFail(mModule, mModulePoint, mArg, mErrorCode, mErrorMsg);
        }
    }

    /**
     * 获取DimensionSet
     */
    public DimensionSet getDimensionSet() {
        return mDimensionSet;
    }

    /**
     * 获取DimensionValueSet
     */
    public DimensionValueSet getDimensionValueSet() {
        return mDimensionValueSet;
    }

    /**
     * 设置维度值
     */
    public AppMonitorBuilder setDimensionValue(String name, String value) {
        // The first call creates both sets. Each call then adds the dimension to the schema and
        // its value to the value set, so repeated calls build up several dimensions.
        if (mDimensionSet == null) {
            mDimensionSet = DimensionSet.create();
        }
        if (mDimensionValueSet == null) {
            mDimensionValueSet = DimensionValueSet.create();
        }
        Dimension dimension = new Dimension(name, value);
        mDimensionSet.addDimension(dimension);
        mDimensionValueSet.setValue(name, value);
        return this;
    }

    /**
     * 获取MeasureValueSet
     */
    public MeasureValueSet getMeasureValueSet() {
        return mMeasureValueSet;
    }

    /**
     * 获取MeasureSet
     */
    public MeasureSet getMeasureSet() {
        return mMeasureSet;
    }

    /**
     * 设置度量值
     */
    public AppMonitorBuilder setMeasureValue(String name, double value) {
        // This follows the same lazy pattern as setDimensionValue: for example, ("cost", 12.5)
        // adds the measure to the schema and the value to the value set.
        if (mMeasureSet == null) {
            mMeasureSet = MeasureSet.create();
        }
        if (mMeasureValueSet == null) {
            mMeasureValueSet = MeasureValueSet.create();
        }
        Measure measure = new Measure(name, value);
        mMeasureSet.addMeasure(measure);
        mMeasureValueSet.setValue(name, value);
        return this;
    }

    /**
     * 注册Dimension&Measure,防止重复注册
     */
    public void commitStat() {
        // 注册Dimension&Measure
        final String key = mModule + "." + mModulePoint;
        // Module and point are joined by a dot, so "home" and "banner" give "home.banner".
        // Registration happens only the first time a key is seen, using whatever measure and
        // dimension sets this builder holds then, which may be null.
        if (!mRegisterStatModule.containsKey(key)) {
            AppMonitor.register(mModule, mModulePoint, mMeasureSet, mDimensionSet);
            mRegisterStatModule.put(key, "");
        }
        // With both sets, the value sets are sent. With only dimensions, mValue is sent as the
        // single measure. With no dimensions, null dimension values and mValue are sent.
        if (mDimensionSet != null && mMeasureSet != null) {
            AppMonitor.Stat.commit(mModule, mModulePoint, mDimensionValueSet,
                    mMeasureValueSet);
        } else if (mDimensionSet != null) {
            AppMonitor.Stat.commit(mModule, mModulePoint,
                    mDimensionValueSet, mValue);
        } else {
            AppMonitor.Stat.commit(mModule, mModulePoint,
                    null, mValue);
        }
    }
}
