/*
 * Rule block that ADBlockManager builds for slot 0, constructed with the adblock_important_rule
 * key, typed ad_imp, tracing off.
 */
package com.uc.nezha.plugin.adblock;

final class ImportantRuleBlock extends ADBlock {

    @Override
    public final boolean isTraceEnabled() {
        return false;
    }

    public ImportantRuleBlock(ADBlockManager mng) {
        super("adblock_important_rule", mng);
    }

    @Override
    public final String type() {
        return "ad_imp";
    }
}
