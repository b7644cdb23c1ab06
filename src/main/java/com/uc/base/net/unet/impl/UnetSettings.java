/*
 * Exposes the network library's runtime settings as Java getters and setters, each forwarding to
 * one static method on UNetSettingsJni and returning its result unchanged. The class has no
 * instance fields and the static calls take no instance argument, so an object of this class holds
 * nothing itself: two instances read and write the same values. Many string setters return early
 * on null and make no native call, while others pass null straight through. The JSON read and
 * write methods at the end skip every incoming value and emit an empty object, so Gson
 * serialization never carries any setting.
 */
package com.uc.base.net.unet.impl;

import com.alibaba.mbg.unet.internal.UNetSettingsJni;
import com.google.gson.Gson;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonReader;

import java.io.IOException;

import proguard.optimize.gson._OptimizedJsonReader;

public class UnetSettings {

    /*package*/ static final String DEFAULT_UNET_DIR_NAME = "unet_ng";
    /*package*/ static final String DEFAULT_U4_DIR_NAME = "u4_webview";

    /**
     * 返回UnetSettings配置调试信息
     */
    @Override
    public String toString() {
        // Differs from debugString only in passing false instead of true to nativeDebugString. The
        // text is fetched on each call, so it reflects the settings at call time rather than a
        // snapshot from when this object was made.
        return UNetSettingsJni.nativeDebugString(false);
    }

    /**
     * 返回UnetSettings配置调试信息
     * @return
     */
    public String debugString() {
        // The returned text comes straight from the native call; no formatting or trimming is done
        // on the Java side.
        return UNetSettingsJni.nativeDebugString(true);
    }

    public String getLi() {
        return UNetSettingsJni.native_li();
    }

    /**
     * Unlike setUtdid and the other guarded setters, this one has no null check, so a null li is
     * handed to the native call as is.
     */
    public void setLi(String li) {
        UNetSettingsJni.native_set_li(li);
    }

    public String getGi() {
        return UNetSettingsJni.native_gi();
    }

    /**
     * Same as setLi: null is forwarded without a guard.
     */
    public void setGi(String gi) {
        UNetSettingsJni.native_set_gi(gi);
    }

    /**
     * 获取utdid
     *
     * @return
     */
    public String getUtdid() {
        return UNetSettingsJni.native_utdid();
    }

    /**
     * 设置utdid
     *
     * @param utdid
     */
    public void setUtdid(String utdid) {
        // A null utdid is ignored: the method returns before the native call, so this call leaves
        // the stored value untouched. The same early return is repeated in many string setters
        // below, e.g. setVersion(null) and setCity(null) are also no-ops, while an empty string is
        // not null and is forwarded.
        if (utdid == null) {
            return;
        }
        UNetSettingsJni.native_set_utdid(utdid);
    }

    /**
     * 获取主版本号
     *
     * @return
     */
    public String getVersion() {
        return UNetSettingsJni.native_ve();
    }

    /**
     * 设置主版本号
     *
     * @param version
     */
    public void setVersion(String version) {
        // Null check keeps a null version from reaching the native setter; only non-null strings
        // are passed on.
        if (version == null) {
            return;
        }
        UNetSettingsJni.native_set_ve(version);
    }

    /**
     * 获取副版本号
     *
     * @return
     */
    public String getSubVersion() {
        return UNetSettingsJni.native_sve();
    }

    /**
     * 设置副版本号
     *
     * @param subVersion
     */
    public void setSubVersion(String subVersion) {
        if (subVersion == null) {
            return;
        }
        UNetSettingsJni.native_set_sve(subVersion);
    }

    /**
     * 获取国家
     *
     * @return
     */
    public String getCountry() {
        return UNetSettingsJni.native_cc();
    }

    /**
     * 设置国家
     *
     * @param country
     */
    public void setCountry(String country) {
        // Country, province, city and isp are each set independently; nothing here checks that
        // they agree with one another.
        if (country == null) {
            return;
        }
        UNetSettingsJni.native_set_cc(country);
    }

    /**
     * 获取省份
     *
     * @return
     */
    public String getProvince() {
        return UNetSettingsJni.native_province();
    }

    /**
     * 设置省份
     *
     * @param province
     */
    public void setProvince(String province) {
        if (province == null) {
            return;
        }
        UNetSettingsJni.native_set_province(province);
    }

    /**
     * 获取城市
     *
     * @return
     */
    public String getCity() {
        return UNetSettingsJni.native_city();
    }

    /**
     * 设置城市
     *
     * @param city
     */
    public void setCity(String city) {
        if (city == null) {
            return;
        }
        UNetSettingsJni.native_set_city(city);
    }

    /**
     * 获取运营商
     *
     * @return
     */
    public String getIsp() {
        return UNetSettingsJni.native_isp();
    }

    /**
     * 设置运营商
     *
     * @param isp
     */
    public void setIsp(String isp) {
        if (isp == null) {
            return;
        }
        UNetSettingsJni.native_set_isp(isp);
    }

    /**
     * 获取appid
     *
     * @return
     */
    public String getAppid() {
        return UNetSettingsJni.native_appid();
    }

    /**
     * 设置appid
     *
     * @param appid
     */
    public void setAppid(String appid) {
        // Null appid is dropped with no error, so a caller cannot clear the value by passing null
        // through this method.
        if (appid == null) {
            return;
        }
        UNetSettingsJni.native_set_appid(appid);
    }

    /**
     * 获取平台字符串
     *
     * @return
     */
    public String getPlatform() {
        return UNetSettingsJni.native_platform();
    }

    /**
     * 设置平台字符串
     *
     * @param platform
     */
    public void setPlatform(String platform) {
        if (platform == null) {
            return;
        }
        UNetSettingsJni.native_set_platform(platform);
    }

    /**
     * 获取语言
     *
     * @return
     */
    public String getLanguage() {
        return UNetSettingsJni.native_lang();
    }


    /**
     * 设置语言字符串
     *
     * @param lang
     */
    public void setLanguage(String lang) {
        // No null guard here, unlike setCountry or setPlatform; a null lang is forwarded to the
        // native setter unchanged.
        UNetSettingsJni.native_set_lang(lang);
    }

    /**
     * 获取host缓存文件path
     *
     * @return
     */
    public String getHostCacheFile() {
        // Read-only through this class: no setter for the host cache path is offered here, so the
        // value returned is whatever the native side holds.
        return UNetSettingsJni.native_host_cache_file();
    }

    /**
     * 获取UCDC是否启用
     *
     * @return
     */
    public boolean isUcdcEnable() {
        // Reads the same flag that setUcdcEnable writes; both go through the dns_over_ucdc native
        // entries.
        return UNetSettingsJni.native_dns_over_ucdc_enable();
    }

    /**
     * 是否启用UCDC
     *
     * @param enabled
     */
    public void setUcdcEnable(boolean enabled) {
        UNetSettingsJni.native_set_dns_over_ucdc_enable(enabled);
    }

    /**
     * 是否启用IPV4
     *
     * @return
     */
    public boolean isUcdcEnableIpv4() {
        // The IPv4 and IPv6 flags are separate booleans; no check here ties them together, so any
        // combination, including both false, is forwarded as given.
        return UNetSettingsJni.native_ucdc_enable_ipv4();
    }

    /**
     * 设置是否启用IPV4
     *
     * @param enabled
     */
    public void setUcdcEnableIpv4(boolean enabled) {
        UNetSettingsJni.native_set_ucdc_enable_ipv4(enabled);
    }

    /**
     * 是否启用IPV6
     *
     * @return
     */
    public boolean isUcdcEnableIpv6() {
        return UNetSettingsJni.native_ucdc_enable_ipv6();
    }

    /**
     * 设置是否启用IPV6
     *
     * @param enabled
     */
    public void setUcdcEnableIpv6(boolean enabled) {
        UNetSettingsJni.native_set_ucdc_enable_ipv6(enabled);
    }

    /**
     * 获取UCDC备用ip列表
     *
     * @return
     */
    public String getUcdcIpAddresses() {
        // The list comes back as one String; this class does not split or parse it, so callers
        // handle the format.
        return UNetSettingsJni.native_dns_over_ucdc_ips();
    }

    /**
     * 设置UCDC备用ip列表
     *
     * @param ipAddresses
     */
    public void setUcdcIpAddresses(String ipAddresses) {
        if (ipAddresses == null) {
            return;
        }
        // Only reached for non-null input; the string is passed whole, with no validation of the
        // addresses it contains.
        UNetSettingsJni.native_set_dns_over_ucdc_ips(ipAddresses);
    }

    /**
     * 获取UCDC请求url
     *
     * @return
     */
    public String getUcdcUrl() {
        return UNetSettingsJni.native_dns_over_ucdc_url();
    }

    /**
     * 设置UCDC请求url
     *
     * @param url
     */
    public void setUcdcUrl(String url) {
        if (url == null) {
            return;
        }
        // A null url is ignored; any non-null string, including an empty one, replaces the stored
        // value.
        UNetSettingsJni.native_set_dns_over_ucdc_url(url);
    }

    /**
     * 获取UCDC mock sip参数
     *
     * @return
     */
    public String getUcdcMockSip() {
        return UNetSettingsJni.native_ucdc_mock_sip();
    }

    /**
     * 设置UCDC mock sip参数
     *
     * @param mockSip
     */
    public void setUcdcMockSip(String mockSip) {
        if (mockSip == null) {
            return;
        }
        UNetSettingsJni.native_set_ucdc_mock_sip(mockSip);
    }

    /**
     * 获取UCDC cparam参数
     *
     * @return
     */
    public String getUcdcCparam() {
        return UNetSettingsJni.native_ucdc_cparam();
    }

    /**
     * 设置UCDC cparam参数
     *
     * @param cparam
     */
    public void setUcdcCparam(String cparam) {
        if (cparam == null) {
            return;
        }
        UNetSettingsJni.native_set_ucdc_cparam(cparam);
    }

    /**
     * 设置UCDC hosts解析自定义的结果
     *
     * @param hosts
     */
    public void setUcdcCustomResult(String hosts) {
        // Write-only through this class: there is no matching getter for the custom result here.
        if (hosts == null) {
            return;
        }
        UNetSettingsJni.native_set_ucdc_custom_result(hosts);
    }

    /**
     * 获取UCDC白名单列表
     *
     * @return
     */
    public String getUcdcWhiteListHosts() {
        return UNetSettingsJni.native_ucdc_wl_hosts();
    }

    /**
     * 设置UCDC白名单列表
     *
     * @param hosts
     */
    public void setUcdcWhiteListHosts(String hosts) {
        if (hosts == null) {
            return;
        }
        UNetSettingsJni.native_set_ucdc_wl_hosts(hosts);
    }

    /**
     * 获取UCDC白名单同步接口
     *
     * @return
     */
    public String getUcdcWhiteListUrl() {
        return UNetSettingsJni.native_ucdc_wl_url();
    }

    /**
     * 设置UCDC白名单同步接口
     *
     * @param url
     */
    public void setUcdcWhiteListUrl(String url) {
        if (url == null) {
            return;
        }
        UNetSettingsJni.native_set_ucdc_wl_url(url);
    }

    /**
     * 获取UCDC白名单缓存文件路径
     *
     * @return
     */
    public String getUcdcWhiteListFile() {
        // The white list file path can only be read here; its size limit is the one value for that
        // file that can be written.
        return UNetSettingsJni.native_ucdc_wl_file();
    }

    /**
     * 获取UCDC白名单最大值
     *
     * @return
     */
    public long getUcdcWhiteListFileMaxSize() {
        return UNetSettingsJni.native_ucdc_wl_file_size_max();
    }

    /**
     * 设置UCDC白名单最大值
     *
     * @param maxSizeByte
     */
    public void setUcdcWhiteListFileMaxSize(long maxSizeByte) {
        // The long is forwarded with no range check, so zero or a negative size reaches the native
        // setter unchanged.
        UNetSettingsJni.native_set_ucdc_wl_file_size_max(maxSizeByte);
    }

    /**
     * UPaas是否启用
     *
     * @return
     */
    public boolean isUpaasEnable() {
        return UNetSettingsJni.native_upaas_enable();
    }

    /**
     * 设置UPaas是否启用
     *
     * @param enable
     */
    public void setUpaasEnable(boolean enable) {
        // Independent of setUpaasServerPushEnable; enabling push here does not turn on this
        // switch, and the reverse holds too.
        UNetSettingsJni.native_set_upaas_enable(enable);
    }

    /**
     * UPaas server push是否启用
     *
     * @return
     */
    public boolean isUpaasServerPushEnable() {
        return UNetSettingsJni.native_upaas_enable_server_push();
    }

    /**
     * UPaas server push是否启用
     *
     * @param enable
     */
    public void setUpaasServerPushEnable(boolean enable) {
        UNetSettingsJni.native_set_upaas_enable_server_push(enable);
    }

    /**
     * 统计是否启用
     *
     * @return
     */
    public boolean isStatEnable() {
        return UNetSettingsJni.native_stat_enable();
    }

    /**
     * 统计是否启用
     *
     * @param enabled
     */
    public void setStatEnable(boolean enabled) {
        UNetSettingsJni.native_set_stat_enable(enabled);
    }

    /**
     * 获取统计数据文件路径
     *
     * @return
     */
    public String getStatDbFile() {
        // Read-only through this class, like getHostCacheFile.
        return UNetSettingsJni.native_stat_db_file();
    }

    /**
     * 获取统计数据上报url
     *
     * @return
     */
    public String getStatUrl() {
        return UNetSettingsJni.native_stat_url();
    }

    /**
     * 设置统计数据上报url
     *
     * @param url
     */
    public void setStatUrl(String url) {
        if (url == null) {
            return;
        }
        // The null guard means setStatUrl(null) keeps the previous report url rather than clearing
        // it.
        UNetSettingsJni.native_set_stat_url(url);
    }

    /**
     * 获取限定域名上报，统计白名单
     *
     * @return
     */
    public String getStatHostSampling() {
        return UNetSettingsJni.native_stat_host_sampling();
    }

    /**
     * 设置统计白名单
     *
     * @param hosts
     */
    public void setStatHostSampling(String hosts) {
        if (hosts == null) {
            return;
        }
        // The host list is passed as one String; splitting into hosts is not done here.
        UNetSettingsJni.native_set_stat_host_sampling(hosts);
    }

    /**
     * 获取限定tag统计类型
     *
     * @return
     */
    public String getStatTagSampling() {
        return UNetSettingsJni.native_stat_tag_sampling();
    }

    /**
     * 设置限定tag统计类型
     *
     * @param tagSamping
     */
    public void setStatTagSampling(String tagSamping) {
        if (tagSamping == null) {
            return;
        }
        UNetSettingsJni.native_set_stat_tag_sampling(tagSamping);
    }

    /**
     * 获取存储策略
     *
     * @return
     */
    public String getStatPolicy() {
        return UNetSettingsJni.native_stat_policy();
    }

    /**
     * 设置存储策略
     *
     * @param policy
     */
    public void setStatPolicy(String policy) {
        if (policy == null) {
            return;
        }
        UNetSettingsJni.native_set_stat_policy(policy);
    }

    /**
     * Getter for the value written by setStatDbFullCount; both pass the long through without
     * conversion.
     */
    public long getStatDbFullCount() {
        return UNetSettingsJni.native_stat_db_full_count();
    }

    /**
     * 设置单个统计文件数目
     *
     * @param count
     */
    public void setStatDbFullCount(long count) {
        // No range check: zero or negative counts go straight to the native call.
        UNetSettingsJni.native_set_stat_db_full_count(count);
    }

    /**
     * 获取全局采样率
     *
     * @return
     */
    public long getStatGlobalSampling() {
        return UNetSettingsJni.native_stat_global_sampling();
    }

    /**
     * 设置全局采样率
     *
     * @param sampling
     */
    public void setStatGlobalSampling(long sampling) {
        // Sampling is a plain long with no scale or bounds checked here; e.g. both 0 and a value
        // far above 100 are forwarded as given.
        UNetSettingsJni.native_set_stat_global_sampling(sampling);
    }

    /**
     * uPaas h2 连接深度检测配置
     *
     * @param texts
     */
    public void setUpaasLinkupH2(String texts) {
        if (texts == null) {
            return;
        }
        // The h2 and h3 linkup settings, like setUpaasLinkupHosts, are write-only through this
        // class; only the linkup type has a getter, getUPaasLinkupType.
        UNetSettingsJni.native_set_upaas_linkup_h2(texts);
    }

    /**
     * uPaas h3 连接深度检测配置
     *
     * @param texts
     */
    public void setUpaasLinkupH3(String texts) {
        if (texts == null) {
            return;
        }
        UNetSettingsJni.native_set_upaas_linkup_h3(texts);
    }

    /**
     * uPaas 连接深度检测类型
     *
     * @param texts
     */
    public void setUpaasLinkupType(String texts) {
        if (texts == null) {
            return;
        }
        UNetSettingsJni.native_set_upaas_linkup_type(texts);
    }

    /**
     * uPaas 获取 连接深度检测类型
     *
     * @return
     */
    public String getUPaasLinkupType() {
        return UNetSettingsJni.native_upaas_linkup_type();
    }

    /**
     * uPaas 连接深度检测的host
     *
     * @param texts
     */
    public void setUpaasLinkupHosts(String texts) {
        if (texts == null) {
            return;
        }
        UNetSettingsJni.native_set_upaas_linkup_hosts(texts);
    }

    /**
     * 设置当前进程的名称
     *
     * @param name
     */
    public void setProcessName(String name) {
        if (name == null) {
            return;
        }
        // Null names are skipped, so the process name can be set but not cleared through this
        // method.
        UNetSettingsJni.native_set_process_name(name);
    }

    /**
     * 设置统计abTag
     *
     * @param abTag
     */
    public void setStatAbTag(String abTag) {
        if (abTag == null) {
            return;
        }
        // Paired with getStatAbTag below; a null tag is ignored rather than forwarded.
        UNetSettingsJni.native_set_stat_ab_tag(abTag);
    }

    /**
     * 获取统计abTag
     *
     * @return
     */
    public String getStatAbTag() {
        return UNetSettingsJni.native_stat_ab_tag();
    }

    /**
     * 设置是否启用http缓存
     *
     * @param enabled
     */
    public void setEnableHttpCache(boolean enabled) {
        // The native flag behind this switch is the persistence flag of the http cache, and
        // isEnableHttpCache reads that same flag back.
        UNetSettingsJni.native_set_http_cache_enable_persistence(enabled);
    }

    /**
     * 是否启用http缓存
     *
     * @return
     */
    public boolean isEnableHttpCache() {
        return UNetSettingsJni.native_http_cache_enable_persistence();
    }

    /**
     * 设置是否启用cookie持久化
     *
     * @param enabled
     */
    public void setEnableCookiePersist(boolean enabled) {
        // Cookie persistence is its own flag, separate from the http cache one; setting one leaves
        // the other as it was.
        UNetSettingsJni.native_set_cookie_enable_persistence(enabled);
    }

    /**
     * 是否启用cookie持久化
     *
     * @return
     */
    public boolean isEnableCookiePersist() {
        return UNetSettingsJni.native_cookie_enable_persistence();
    }

    /**
     * 设置http缓存大小
     *
     * @param size
     */
    public void setHttpCacheSize(long size) {
        // The size is forwarded as a raw long with no unit conversion or minimum applied here.
        UNetSettingsJni.native_set_http_cache_size(size);
    }

    /**
     * 获取http缓存大小
     *
     * @return
     */
    public long getHttpCacheSize() {
        return UNetSettingsJni.native_http_cache_size();
    }

    /**
     * 设置替代服务列表
     *
     * @param servers
     */
    public void setHttpAlterServices(String servers) {
        // Write-only and unguarded: null servers are forwarded, and there is no getter for this
        // list in this class.
        UNetSettingsJni.native_set_http_server_properties_alter_services(servers);
    }

    /**
     * 设置http请求使用hsts白名单
     *
     * @param hosts
     */
    public void setTransportSecurityHstsHosts(String hosts) {
        // Same shape as setHttpAlterServices: no null check and no getter here.
        UNetSettingsJni.native_set_transport_security_hsts_hosts(hosts);
    }

    /**
     * 设置是否启用tcp提前连接
     *
     * @param enable
     */
    public void setEnableTcpAdvanceConnect(boolean enable) {
        UNetSettingsJni.native_set_tcp_advanced_connect_enable(enable);
    }

    /**
     * 是否启用tcp提前连接
     *
     * @return
     */
    public boolean isEnableTcpAdvanceConnect() {
        return UNetSettingsJni.native_tcp_advanced_connect_enable();
    }

    /**
     * 设置提前连接tcp延时，单位毫秒
     *
     * @param delay
     */
    public void setTcpAdvanceConnectDelay(long delay) {
        // Delay is in milliseconds; no bounds check, so a negative delay reaches the native setter
        // unchanged.
        UNetSettingsJni.native_set_tcp_advanced_connect_delay_ms(delay);
    }

    /**
     * 获取提前连接tcp延时，单位毫秒
     *
     * @return
     */
    public long getTcpAdvanceConnectDelay() {
        return UNetSettingsJni.native_tcp_advanced_connect_delay_ms();
    }

    /**
     * 设置UCC开关
     *
     * @param enabled
     */
    public void setUccEnable(boolean enabled) {
        UNetSettingsJni.native_set_ucc_enable(enabled);
    }

    /**
     * 获取UCC开关
     *
     * @return
     */
    public boolean isUccEnable() {
        return UNetSettingsJni.native_ucc_enable();
    }

    /**
     * 设置UCC请求地址
     *
     * @param servers
     */
    public void setUccServerUrls(String servers) {
        if (servers == null) {
            return;
        }
        // Only non-null strings reach this call; read back with uccServerUrls, which lacks the
        // usual get prefix.
        UNetSettingsJni.native_set_ucc_server_urls(servers);
    }

    /**
     * 获取UCC请求地址
     *
     * @return
     */
    public String uccServerUrls() {
        return UNetSettingsJni.native_ucc_server_urls();
    }

    /**
     * 设置诊断功能开关
     *
     * @param enabled
     */
    public void setDiagnosticEnable(boolean enabled) {
        UNetSettingsJni.native_set_diagnostic_enable(enabled);
    }

    /**
     * 获取诊断功能开关
     *
     * @return
     */
    public boolean isDiagnosticEnable() {
        return UNetSettingsJni.native_diagnostic_enable();
    }

    /**
     * nqe是否启用
     *
     * @return
     */
    public boolean isNqeEnable() {
        // Read-only through this class; no setter for the nqe flag is offered here.
        return UNetSettingsJni.native_nqe_enable();
    }

    /**
     * missile配置 get/set
     */

    public boolean isMissileEnable() {
        // The main missile switch can only be read here, while boost, adblock and smart reader
        // each have their own setter and getter below.
        return UNetSettingsJni.native_missile_enable();
    }

    public void setMissileBoostEnable(boolean enable) {
        UNetSettingsJni.native_set_missile_enable_boost(enable);
    }

    public boolean isMissileBoostEnable() {
        return UNetSettingsJni.native_missile_enable_boost();
    }

    public void setMissileAdblockEnable(boolean enable) {
        UNetSettingsJni.native_set_missile_enable_adblock(enable);
    }

    public boolean isMissileAdblockEnable() {
        return UNetSettingsJni.native_missile_enable_adblock();
    }

    public void setMissileSmartReaderEnable(boolean enable) {
        UNetSettingsJni.native_set_missile_enable_smart_reader(enable);
    }

    public boolean isMissileSmartReaderEnable() {
        return UNetSettingsJni.native_missile_enable_smart_reader();
    }

    public void setMissileLayoutStyle(long style) {
        // Style is a raw long; valid values are not checked on the Java side.
        UNetSettingsJni.native_set_missile_layout_style(style);
    }

    public long getMissileLayoutStyle() {
        return UNetSettingsJni.native_missile_layout_style();
    }

    public void setMissileImageQuality(long quality) {
        // Quality is forwarded as a long with no range check here.
        UNetSettingsJni.native_set_missile_image_quality(quality);
    }

    public long getMissileImageQuality() {
        return UNetSettingsJni.native_missile_image_quality();
    }

    public void setScreenWidth(long width) {
        UNetSettingsJni.native_set_screen_width(width);
    }

    public long getScreenWith() {
        // Reads the value written by setScreenWidth; width and height are stored separately, so
        // setting one leaves the other unchanged.
        return UNetSettingsJni.native_screen_width();
    }

    public void setScreenHeight(long height)  {
        UNetSettingsJni.native_set_screen_height(height);
    }

    public long getScreenHeight() {
        return UNetSettingsJni.native_screen_height();
    }

    public void setMissileServerAddressWithinCellularNetwork(String cellularNetworkAddress) {
        // Cellular and wifi server addresses are separate settings, so the network in use decides
        // which one applies; no null check on either.
        UNetSettingsJni.native_set_missile_server_address_cellular(cellularNetworkAddress);
    }

    public String getMissileServerAddressWithinCellularNetwork() {
        return UNetSettingsJni.native_missile_server_address_cellular();
    }

    public void setMissileServerAddressWithinWifiNetwork(String wifiNetworkAddress) {
        UNetSettingsJni.native_set_missile_server_address_wifi(wifiNetworkAddress);
    }

    public String getMissileServerAddressWithinWifiNetwork() {
        return UNetSettingsJni.native_missile_server_address_wifi();
    }

    public void setMissileNetErrorsPolicy(String netErrorsPolicy) {
        // The policy string is passed through as is; this class does not parse it.
        UNetSettingsJni.native_set_missile_net_errors_policy(netErrorsPolicy);
    }

    public String getMissileNetErrorsPolicy() {
        return UNetSettingsJni.native_missile_net_errors_policy();
    }

    public void setMissileForcePolicy(String forcePolicy) {
        // The force policy, direct verify policy and forbid page url are write-only through this
        // class.
        UNetSettingsJni.native_set_missile_force_policy(forcePolicy);
    }

    public void setMissileDirectVerifyPolicy(long directVerifyPolicy) {
        UNetSettingsJni.native_set_missile_direct_verify_policy(directVerifyPolicy);
    }

    public void setMissileForbidPageUrl(String url) {
        UNetSettingsJni.native_set_missile_forbid_page_url(url);
    }

    public String getSn() {
        return UNetSettingsJni.native_sn();
    }

    public void setSn(String sn) {
        // From here the identity setters (sn, sn2, mac, imsi, aid and the rest) have no null guard
        // and forward their argument unchanged.
        UNetSettingsJni.native_set_sn(sn);
    }

    public String getSn2() {
        return UNetSettingsJni.native_sn2();
    }

    public void setSn2(String sn2) {
        UNetSettingsJni.native_set_sn2(sn2);
    }

    public String getMac() {
        return UNetSettingsJni.native_mac();
    }

    public void setMac(String mac) {
        UNetSettingsJni.native_set_mac(mac);
    }

    public String getSmsNo() {
        return UNetSettingsJni.native_sms_no();
    }

    public void setSmsNo(String smsNo) {
        UNetSettingsJni.native_set_sms_no(smsNo);
    }

    public String getImsi() {
        return UNetSettingsJni.native_imsi();
    }

    public void setImsi(String imsi) {
        UNetSettingsJni.native_set_imsi(imsi);
    }

    public String getAid() {
        return UNetSettingsJni.native_aid();
    }

    public void setAid(String aid) {
        UNetSettingsJni.native_set_aid(aid);
    }

    public String getAidEncrypted() {
        return UNetSettingsJni.native_aid_encrypted();
    }

    public void setAidEncrypted(String aid) {
        // Writes the encrypted aid slot, separate from setAid; setting one does not update the
        // other here.
        UNetSettingsJni.native_set_aid_encrypted(aid);
    }

    public String getUtdidEncrypted() {
        return UNetSettingsJni.native_utdid_encrypted();
    }

    public void setUtdidEncrypted(String utdid) {
        // Likewise separate from setUtdid, and unlike setUtdid this setter does not skip null.
        UNetSettingsJni.native_set_utdid_encrypted(utdid);
    }

    public String getBrandId() {
        return UNetSettingsJni.native_brand_id();
    }

    public void setBrandId(String brand_id) {
        UNetSettingsJni.native_set_brand_id(brand_id);
    }

    public String getProfileId() {
        return UNetSettingsJni.native_profile_id();
    }

    public void setProfileId(String profile_id) {
        UNetSettingsJni.native_set_profile_id(profile_id);
    }

    public String getBuildSeq() {
        return UNetSettingsJni.native_build_seq();
    }

    public void setBuildSeq(String build_seq) {
        UNetSettingsJni.native_set_build_seq(build_seq);
    }

    public String getDn() {
        return UNetSettingsJni.native_dn();
    }

    public void setDn(String dp) {
        // The parameter is named dp but the value is stored as dn and read back through getDn.
        UNetSettingsJni.native_set_dn(dp);
    }

    public String getPrd() {
        return UNetSettingsJni.native_prd();
    }

    public void setPrd(String prd) {
        UNetSettingsJni.native_set_prd(prd);
    }

    public String getBtype() {
        return UNetSettingsJni.native_btype();
    }

    public void setBtype(String btype) {
        UNetSettingsJni.native_set_btype(btype);
    }

    public String getCh() {
        return UNetSettingsJni.native_ch();
    }

    public void setCh(String ch) {
        UNetSettingsJni.native_set_ch(ch);
    }

    public String getBmode() {
        return UNetSettingsJni.native_bmode();
    }

    public void setBmode(String bmode) {
        UNetSettingsJni.native_set_bmode(bmode);
    }

    /**
     * 获取Pver
     *
     * @return
     */
    public String getPver() {
        return UNetSettingsJni.native_pver();
    }

    /**
     * 设置Pver
     *
     * @param pver
     */
    public void setPver(String pver) {
        // No null check, unlike setVersion and setSubVersion above.
        UNetSettingsJni.native_set_pver(pver);
    }

    public String getCpParam() {
        return UNetSettingsJni.native_cp_param();
    }

    public void setCpParam(String cpParam) {
        UNetSettingsJni.native_set_cp_param(cpParam);
    }

    public String getWifi() {
        return UNetSettingsJni.native_wifi();
    }

    public void setWifi(String wifi) {
        UNetSettingsJni.native_set_wifi(wifi);
    }

    public String getBrand() {
        return UNetSettingsJni.native_brand();
    }

    public void setBrand(String brand) {
        UNetSettingsJni.native_set_brand(brand);
    }

    public String getModel() {
        return UNetSettingsJni.native_model();
    }

    public void setModel(String model) {
        UNetSettingsJni.native_set_model(model);
    }

    public String getOaid() {
        return UNetSettingsJni.native_oaid();
    }

    public void setOaid(String oaid) {
        UNetSettingsJni.native_set_oaid(oaid);
    }

    public String getOaidCache() {
        return UNetSettingsJni.native_oaid_cache();
    }

    public void setOaidCache(String oaidCache) {
        // The oaid cache value is kept apart from oaid itself; each has its own setter and getter.
        UNetSettingsJni.native_set_oaid_cache(oaidCache);
    }

    /**
     * 开启h3试验功能
     */
    public void setH3ExperimentEnable(boolean enable) {
        // Write-only switch; this class offers no getter for the h3 experiment flag.
        UNetSettingsJni.native_set_h3_experimental_enable(enable);
    }

    /**
     * 配置h3试验功能的client options
     */
    public void setH3ExperimentClientOptions(String clientOptions) {
        // Options are forwarded as one unchecked string, null included.
        UNetSettingsJni.native_set_h3_experimental_client_options(clientOptions);
    }

    public void fromJson$1307(Gson gson, JsonReader reader, _OptimizedJsonReader adapter)
            throws IOException {
        // Reads exactly one JSON object: beginObject, then one fromJsonField$1307 call per
        // remaining name, then endObject. Each call must consume the value that follows its name,
        // because JsonReader.endObject throws if tokens other than the closing brace remain. For
        // {"a":1,"b":{"c":2}} the loop runs twice, the second pass skipping the whole nested
        // object, and nothing in this object changes.
        reader.beginObject();
        while (reader.hasNext()) {
            fromJsonField$1307(gson, reader, adapter.nextFieldIndex(reader));
        }
        reader.endObject();
    }

    protected void fromJsonField$1307(Gson gson, JsonReader reader, int optimizedFieldIndex) throws IOException {
        // Whatever the index, the value is skipped. For these two indexes the reader is peeked
        // first, but peek only looks at the next token without consuming it, so they end the same
        // way as every other index.
        if (optimizedFieldIndex == 4267 || optimizedFieldIndex == 4506) {
            reader.peek();
            JsonToken nullToken = JsonToken.NULL;
        }
        // skipValue consumes a whole value, including a nested object or array, which keeps the
        // reader in step for the next name.
        reader.skipValue();
    }

    public void toJson$1307(Gson gson, com.google.gson.stream.JsonWriter writer, proguard.optimize.gson._OptimizedJsonWriter adapter)  throws IOException {
        // Always writes an empty object, {}, because the body writer adds nothing; reading that
        // back with fromJson$1307 runs no loop iterations.
        writer.beginObject();
        toJsonBody$1307(gson, writer, adapter);
        writer.endObject();
    }

    /**
     * Protected and non-final, so a subclass can override it to write fields between the braces
     * that toJson$1307 opens and closes.
     */
    protected void toJsonBody$1307(Gson gson, com.google.gson.stream.JsonWriter writer, proguard.optimize.gson._OptimizedJsonWriter adapter) {}
}
