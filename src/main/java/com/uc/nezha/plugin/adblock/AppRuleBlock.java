/*
 * Rule block named adblock_app_rule and typed ad_wap, whose tracing follows the manager's enabled
 * flag.
 */
package com.uc.nezha.plugin.adblock;

final class AppRuleBlock extends ADBlock {
    public AppRuleBlock(ADBlockManager aDBlockManager) {
        super("adblock_app_rule", aDBlockManager);
    }

    @Override
    public final boolean isTraceEnabled() {
        return this.manager.isEnabled();
    }

    @Override
    public final String type() {
        return "ad_wap";
    }
}
