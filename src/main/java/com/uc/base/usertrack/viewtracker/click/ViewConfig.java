/*
 * Holds per-view tracking settings built through chained setters: a tag, whether the current page
 * is used, whether a click leads to the next page, and two growing lists of spm C and D arguments.
 * Each setter and adder returns the same instance, so calls can be chained after create().
 */
package com.uc.base.usertrack.viewtracker.click;

import java.util.ArrayList;
import java.util.List;

public class ViewConfig {

    // PageView Attributes
    private boolean useCurrentPage = false ;

    // ViewTracker ClickEvent Attributes : Tag, Spm
    private String tag ;
    private boolean jumpNextPage = false ;
    /**
     * Each add call appends, so duplicates and null entries are kept in order; the getters return
     * these same lists, so edits a caller makes to them change this config.
     */
    private List<String> spmCArgs = new ArrayList<>();
    private List<String> spmDArgs = new ArrayList<>();

    public ViewConfig() {
    }

    public ViewConfig(String tag, boolean useCurrentPage, boolean jumpNextPage) {

        this.tag = tag;
        this.useCurrentPage = useCurrentPage;
        this.jumpNextPage = jumpNextPage;
    }

    public static ViewConfig create() {
        return new ViewConfig();
    }

    public ViewConfig setTag(String tag) {
        this.tag = tag;
        return this ;
    }

    public ViewConfig setUseCurrentPage(boolean useCurrentPage) {
        this.useCurrentPage = useCurrentPage;
        return this ;
    }

    public ViewConfig setJumpNextPage(boolean jumpNextPage) {
        this.jumpNextPage = jumpNextPage;
        return this ;
    }

    public ViewConfig addSpmCArgs(String spmCArgs) {
        this.spmCArgs.add(spmCArgs);
        return this ;
    }

    public ViewConfig addSpmDArgs(String spmDArgs) {
        this.spmDArgs.add(spmDArgs);
        return this ;
    }

    public String getTag() {
        return tag;
    }

    public boolean isUseCurrentPage() {
        return useCurrentPage;
    }

    public boolean isJumpNextPage() {
        return jumpNextPage;
    }

    public List<String> getSpmCArgs() {
        return spmCArgs;
    }

    public List<String> getSpmDArgs() {
        return spmDArgs;
    }
}
