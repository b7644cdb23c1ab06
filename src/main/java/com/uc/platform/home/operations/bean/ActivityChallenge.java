/*
 * Data model for one challenge: fastjson fills each public field from the JSON key named in its
 * @JSONField. @Keep stops shrinking from removing or renaming the class, so that mapping keeps
 * working. The nested shop object is parsed into ActivityChallengeShop.
 */
package com.uc.platform.home.operations.bean;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 挑战赛的Model
 */
@Keep
public class ActivityChallenge {

  //活动ID
  @JSONField(name = "act_id")
  public String actId;

  //赛事ID
  @JSONField(name = "challenge_id")
  public String challengeId;

  //赛事开始时间
  @JSONField(name = "challenge_start_ts")
  public String challengeStartTime;

  //赛事过期时间
  @JSONField(name = "challenge_expired_ts")
  public String challengeExpiredTime;

  @JSONField(name = "shop")
  public ActivityChallengeShop shop;

  @Override
  public @NonNull String toString() {
    // Dumps every field for logging; the shop part comes from ActivityChallengeShop.toString(),
    // and a null field prints as null.
    return "ActivityChallenge{" +
        "actId='" + actId + '\'' +
        ", challengeId='" + challengeId + '\'' +
        ", challengeStartTime='" + challengeStartTime + '\'' +
        ", challengeExpiredTime='" + challengeExpiredTime + '\'' +
        ", shop=" + shop +
        '}';
  }
}
