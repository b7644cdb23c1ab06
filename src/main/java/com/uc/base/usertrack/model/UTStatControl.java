/*
 * Carries one control event's page name, SPM segments A to D, control name, jump-to-next-page flag
 * and sync option. Instances are made through the static build overloads and chainable setters
 * that return this. UTStatHelper.statControl and exposure read these fields back. When the jump
 * flag is set, statControl also adds the SPM values for the next page. When sync is on, it posts
 * the report to a background thread with an _sls=yes property.
 */
package com.uc.base.usertrack.model;

/**
 * 作为参数传递的类，可以丰富配置项
 */
public class UTStatControl {
    private String mPageName;
    private String mSpmA;
    private String mSpmB;

    private String mSpmC;
    private String mSpmD;
    private String mControlName;
    private boolean mJumpNextPage;
    public static final String SPM_SEPARATOR = "_";

    /**
     * Each instance owns its own config, and getConfig returns that same object, so edits through
     * it change this control.
     */
    private UTStatControlConfig mConfig = new UTStatControlConfig();

    /**
     * 最常用的方式， 建议使用此种方式。
     *
     * @param pageName 在apges.json中注册
     * @param spmC     spmC
     * @param spmD     spmD
     * @return UTStatControl
     */
    public static UTStatControl build(String pageName, String spmC, String spmD) {
        return build(pageName, spmC, spmD, false);
    }

    public static UTStatControl build(String pageName, String spmC, String spmD, String controlName) {
        return build(pageName, spmC, spmD, controlName, false);

    }

    /**
     * Leaves spmA and spmB null; only the seven-argument overload sets them.
     */
    public static UTStatControl build(String pageName, String spmC, String spmD, String controlName, boolean jumpNextPage) {
        UTStatControl utStatControl = new UTStatControl();
        utStatControl.setPageName(pageName);
        utStatControl.setControlName(controlName);
        utStatControl.setSpmC(spmC);
        utStatControl.setSpmD(spmD);
        utStatControl.mJumpNextPage = jumpNextPage;
        return utStatControl;
    }

    public static UTStatControl build(String pageName, String spmA, String spmB, String spmC, String spmD, String controName, boolean jumpNextPage) {
        UTStatControl utStatControl = new UTStatControl();
        utStatControl.setPageName(pageName);
        utStatControl.setControlName(controName);
        utStatControl.setSpmA(spmA);
        utStatControl.setSpmB(spmB);
        utStatControl.setSpmC(spmC);
        utStatControl.setSpmD(spmD);
        utStatControl.mJumpNextPage = jumpNextPage;
        return utStatControl;
    }




    /**
     * Derives the control name as spmC, the separator and spmD; for spmC card and spmD 3 it is
     * card_3. StringBuilder appends a null part as the text null.
     */
    public static UTStatControl build(String pageName, String spmC, String spmD, boolean jumpNextPage) {
        StringBuilder spmCD = new StringBuilder();
        spmCD.append(spmC).append(SPM_SEPARATOR).append(spmD);
        return build(pageName, spmC, spmD, spmCD.toString(), jumpNextPage);
    }

    /**
     * Same as the three-argument build with an empty page name.
     */
    public static UTStatControl build(String spmC, String spmD) {
        return build("", spmC, spmD);
    }

    public String getSpmC() {
        return mSpmC;
    }

    public UTStatControl setSpmC(String spmC) {
        this.mSpmC = spmC;
        return this;
    }

    public String getSpmD() {
        return mSpmD;
    }

    public UTStatControl setSpmD(String spmD) {
        this.mSpmD = spmD;
        return this;
    }

    public String getControlName() {
        return mControlName;
    }

    public UTStatControl setControlName(String controlName) {
        this.mControlName = controlName;
        return this;
    }

    public String getPageName() {
        return mPageName;
    }

    public UTStatControl setPageName(String pageName) {
        this.mPageName = pageName;
        return this;
    }

    public String getSpmA() {
        return mSpmA;
    }

    public UTStatControl setSpmA(String spmA) {
        this.mSpmA = spmA;
        return this;
    }

    public String getSpmB() {
        return mSpmB;
    }

    public UTStatControl setSpmB(String spmB) {
        this.mSpmB = spmB;
        return this;
    }

    public boolean isJumpNextPage() {
        return mJumpNextPage;
    }

    /**
     * 跳转到下一级页面
     *
     * @return UTStatControl
     */
    public UTStatControl buildJumpNextPage() {
        // One-way: it sets the flag on this instance and returns the instance for chaining.
        mJumpNextPage = true;
        return this;
    }

    public boolean isNeedSync() {
        return mConfig.mNeedSync;
    }

    public UTStatControl setNeedSync(boolean mNeedSync) {
        this.mConfig.mNeedSync = mNeedSync;
        return this;
    }

    public UTStatControlConfig getConfig() {
        return mConfig;
    }

    public static class UTStatControlConfig {
        /**
         * Read by UTStatHelper.statControl to choose between reporting on the calling thread and
         * posting to BackgroundExecutor.
         */
        public boolean mNeedSync;
    }
}
