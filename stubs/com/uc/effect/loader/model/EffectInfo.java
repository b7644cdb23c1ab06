// Stand-in for the effect SDK's model class com.uc.effect.loader.model.EffectInfo (the native
// effect library, a host here): a paster material carries a list of them; no member is called.
package com.uc.effect.loader.model;

public class EffectInfo {
}
