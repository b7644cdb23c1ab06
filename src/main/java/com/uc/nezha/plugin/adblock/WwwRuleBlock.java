/*
 * Rule block named adblock_rule and typed ad_www, whose tracing follows the manager's enabled
 * flag.
 */
package com.uc.nezha.plugin.adblock;

final class WwwRuleBlock extends ADBlock {
    public WwwRuleBlock(ADBlockManager aDBlockManager) {
        super("adblock_rule", aDBlockManager);
    }

    @Override
    public final boolean isTraceEnabled() {
        return this.manager.isEnabled();
    }

    @Override
    public final String type() {
        return "ad_www";
    }
}
