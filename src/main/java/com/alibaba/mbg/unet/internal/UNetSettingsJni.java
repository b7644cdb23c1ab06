package com.alibaba.mbg.unet.internal;

/**
 * Every method here is a static native call, so none of them works until the native library that
 * implements them is loaded. Calling one earlier throws UnsatisfiedLinkError at the call site, not
 * when the class loads. The JNINamespace value places the generated native glue in the C++
 * namespace "unet". Renaming that namespace, this class or its package changes the native symbols
 * these methods bind to.
 */
@unet.org.chromium.base.annotations.JNINamespace("unet")
@com.alibaba.mbg.unet.Api
public class UNetSettingsJni {
        /**
         * Each setting is a setter/getter pair tagged with the same NativeClassQualifiedName, so
         * both halves go to the native SettingsAdapter. The Java name and parameter types of each
         * method form part of its JNI binding. Renaming a method, or changing boolean, long or
         * String to another type, leaves the Java side without a matching native entry. The
         * mismatch shows up only when the method is first called. This method takes a boolean and
         * returns a String built on the native side; nothing in Java checks or caches the result.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native java.lang.String nativeDebugString(boolean value);
        /**
         * String setters pass the Java reference as is. This class does no null, empty or format
         * check, so any such rule lives on the native side.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native void native_set_appid(java.lang.String value);
        /**
         * Getters keep no Java-side copy, so each call crosses JNI again. Callers that read in a
         * loop may want to keep the result themselves.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native java.lang.String native_appid();
        /**
         * Boolean setting. The value crosses JNI as a jboolean, so only true or false can arrive.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native void native_set_diagnostic_enable(boolean value);
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native boolean native_diagnostic_enable();
        /**
         * File-path setting. The string goes to native code unchanged; Java does no path
         * normalization or existence check.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native void native_set_diagnostic_file(java.lang.String value);
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native java.lang.String native_diagnostic_file();
        /**
         * The names from here on are used as they stand. Each setter stores the value that the
         * matching getter below returns.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native void native_set_ch(java.lang.String value);
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native java.lang.String native_ch();
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native void native_set_mac(java.lang.String value);
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native java.lang.String native_mac();
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native void native_set_user_agent(java.lang.String value);
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native java.lang.String native_user_agent();
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native void native_set_vlog(java.lang.String value);
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native java.lang.String native_vlog();
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native void native_set_wifi(java.lang.String value);
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native java.lang.String native_wifi();
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native void native_set_dn(java.lang.String value);
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native java.lang.String native_dn();
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native void native_set_ve(java.lang.String value);
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native java.lang.String native_ve();
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native void native_set_sve(java.lang.String value);
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native java.lang.String native_sve();
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native void native_set_gi(java.lang.String value);
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native java.lang.String native_gi();
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native void native_set_li(java.lang.String value);
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native java.lang.String native_li();
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native void native_set_cc(java.lang.String value);
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native java.lang.String native_cc();
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native void native_set_lang(java.lang.String value);
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native java.lang.String native_lang();
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native void native_set_sn2(java.lang.String value);
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native java.lang.String native_sn2();
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native void native_set_pver(java.lang.String value);
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native java.lang.String native_pver();
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native void native_set_prd(java.lang.String value);
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native java.lang.String native_prd();
        /**
         * Screen dimensions are passed as a Java long, which is 64-bit and signed. Negative
         * numbers and values above the int range reach native code unchanged, because Java does no
         * range check.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native void native_set_screen_width(long value);
        /**
         * Returns the long held on the native side; Java does no unit conversion.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native long native_screen_width();
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native void native_set_screen_height(long value);
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native long native_screen_height();
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native void native_set_model(java.lang.String value);
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native java.lang.String native_model();
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native void native_set_btype(java.lang.String value);
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native java.lang.String native_btype();
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native void native_set_platform(java.lang.String value);
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native java.lang.String native_platform();
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native void native_set_brand(java.lang.String value);
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native java.lang.String native_brand();
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native void native_set_brand_id(java.lang.String value);
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native java.lang.String native_brand_id();
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native void native_set_build_seq(java.lang.String value);
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native java.lang.String native_build_seq();
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native void native_set_bmode(java.lang.String value);
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native java.lang.String native_bmode();
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native void native_set_aid(java.lang.String value);
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native java.lang.String native_aid();
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native void native_set_aid_encrypted(java.lang.String value);
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native java.lang.String native_aid_encrypted();
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native void native_set_sn(java.lang.String value);
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native java.lang.String native_sn();
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native void native_set_utdid(java.lang.String value);
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native java.lang.String native_utdid();
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native void native_set_oaid(java.lang.String value);
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native java.lang.String native_oaid();
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native void native_set_oaid_cache(java.lang.String value);
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native java.lang.String native_oaid_cache();
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native void native_set_utdid_encrypted(java.lang.String value);
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native java.lang.String native_utdid_encrypted();
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native void native_set_process_name(java.lang.String value);
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native java.lang.String native_process_name();
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native void native_set_profile_id(java.lang.String value);
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native java.lang.String native_profile_id();
        /**
         * The URL setters pass raw strings; Java does no parsing or validation.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native void native_set_rmb_gms_url(java.lang.String value);
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native java.lang.String native_rmb_gms_url();
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native void native_set_rmb_sync_url(java.lang.String value);
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native java.lang.String native_rmb_sync_url();
        /**
         * The persistence flag and the matching file setter below are separate calls. This class
         * does not enforce that one is set before the other, or that both are set at all.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native void native_set_http_server_properties_enable_persistence(boolean value);
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native boolean native_http_server_properties_enable_persistence();
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native void native_set_http_server_properties_persistence_file(java.lang.String value);
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native java.lang.String native_http_server_properties_persistence_file();
        /**
         * The alternative-services value is a single opaque string. This class defines no list
         * separator, so any format is decided natively.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native void native_set_http_server_properties_alter_services(java.lang.String value);
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native java.lang.String native_http_server_properties_alter_services();
        /**
         * Storage path for the leveldb data; the string is passed through unchanged.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native void native_set_leveldb_path(java.lang.String value);
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native java.lang.String native_leveldb_path();
        /**
         * The DNS cache is controlled by three separate settings: enable, enable persistence and
         * file. Each is set on its own, and Java does not tie one to another.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native void native_set_dns_cache_enable(boolean value);
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native boolean native_dns_cache_enable();
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native void native_set_dns_cache_enable_persistence(boolean value);
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native boolean native_dns_cache_enable_persistence();
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native void native_set_dns_cache_file(java.lang.String value);
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native java.lang.String native_dns_cache_file();
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native void native_set_transport_security_enable_persistence(boolean value);
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native boolean native_transport_security_enable_persistence();
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native void native_set_transport_security_persistence_file(java.lang.String value);
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native java.lang.String native_transport_security_persistence_file();
        /**
         * The HSTS host list is one string, not an array. Any list format is decided natively.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native void native_set_transport_security_hsts_hosts(java.lang.String value);
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native java.lang.String native_transport_security_hsts_hosts();
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native void native_set_http_cache_path(java.lang.String value);
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native java.lang.String native_http_cache_path();
        /**
         * The cache size is a 64-bit signed long. Java does not reject zero or negative values;
         * for example, a 50 MB limit written in bytes would be 52428800.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native void native_set_http_cache_size(long value);
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native long native_http_cache_size();
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native void native_set_http_cache_enable_persistence(boolean value);
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native boolean native_http_cache_enable_persistence();
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native void native_set_accept_language(java.lang.String value);
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native java.lang.String native_accept_language();
        /**
         * HTTP/3 has a master switch here, a host exclusion list next to it, and separate
         * experimental settings further down. This class does not say which one takes precedence.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native void native_set_h3_enable(boolean value);
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native boolean native_h3_enable();
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native void native_set_h3_disable_hosts(java.lang.String value);
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native java.lang.String native_h3_disable_hosts();
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native void native_set_cookie_enable_persistence(boolean value);
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native boolean native_cookie_enable_persistence();
        /**
         * The misspelling "diable" is part of the JNI method name. Correcting it on only one side
         * breaks the binding.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native void native_set_cookie_diable_same_site_check(boolean value);
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native boolean native_cookie_diable_same_site_check();
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native void native_set_cookie_file(java.lang.String value);
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native java.lang.String native_cookie_file();
        /**
         * Path for an SSL key log file. The value goes to native code like any other string.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native void native_set_ssl_key_log_file(java.lang.String value);
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native java.lang.String native_ssl_key_log_file();
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native void native_set_cp_param(java.lang.String value);
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native java.lang.String native_cp_param();
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native void native_set_h3_experimental_enable(boolean value);
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native boolean native_h3_experimental_enable();
        /**
         * The experimental client options are a single opaque string, handed over unchanged.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native void native_set_h3_experimental_client_options(java.lang.String value);
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native java.lang.String native_h3_experimental_client_options();
        /**
         * The custom DNS result is an opaque string; Java does not parse it.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native void native_set_dns_custom_result(java.lang.String value);
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native java.lang.String native_dns_custom_result();
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native void native_set_net_log_source_types(java.lang.String value);
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native java.lang.String native_net_log_source_types();
        /**
         * The upaas settings form a group: an enable flag, two feature flags and a server address.
         * Each is set on its own, and this class applies no defaults.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native void native_set_upaas_enable(boolean value);
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native boolean native_upaas_enable();
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native void native_set_upaas_enable_login_urlencode(boolean value);
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native boolean native_upaas_enable_login_urlencode();
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native void native_set_upaas_enable_server_push(boolean value);
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native boolean native_upaas_enable_server_push();
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native void native_set_upaas_server_address(java.lang.String value);
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native java.lang.String native_upaas_server_address();
        /**
         * The DNS switches in this group (IPv6 disable, insecure, over-HTTPS, over-ucdc) are
         * independent booleans. This class does not decide how they combine.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native void native_set_dns_ipv6_disable(boolean value);
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native boolean native_dns_ipv6_disable();
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native void native_set_dns_insecure_enable(boolean value);
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native boolean native_dns_insecure_enable();
        /**
         * IP-list settings are single strings, and their separator is set natively.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native void native_set_dns_insecure_ips(java.lang.String value);
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native java.lang.String native_dns_insecure_ips();
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native void native_set_dns_over_https_enable(boolean value);
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native boolean native_dns_over_https_enable();
        /**
         * The DNS-over-HTTPS template, hosts and IPs are three separate strings. They are not
         * checked against each other here.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native void native_set_dns_over_https_template(java.lang.String value);
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native java.lang.String native_dns_over_https_template();
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native void native_set_dns_over_https_hosts(java.lang.String value);
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native java.lang.String native_dns_over_https_hosts();
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native void native_set_dns_over_https_ips(java.lang.String value);
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native java.lang.String native_dns_over_https_ips();
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native void native_set_tcp_preconnect_keeping_enable(boolean value);
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native boolean native_tcp_preconnect_keeping_enable();
        /**
         * The unit is seconds, as the name shows. The value is a signed 64-bit long, so zero and
         * negative values are passed through without a check.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native void native_set_tcp_preconnect_keeping_inactive_timeout_seconds(long value);
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native long native_tcp_preconnect_keeping_inactive_timeout_seconds();
        /**
         * The stat group holds its enable flag, upload URL, sizes and sampling values. The sizes
         * and sampling values are longs and pass through unchanged; for example, a batch size of
         * 20 arrives natively as 20.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native void native_set_stat_enable(boolean value);
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native boolean native_stat_enable();
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native void native_set_stat_url(java.lang.String value);
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native java.lang.String native_stat_url();
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native void native_set_stat_cache_size(long value);
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native long native_stat_cache_size();
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native void native_set_stat_batch_size(long value);
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native long native_stat_batch_size();
        /**
         * The global sampling value is a long. The host and tag sampling values below are strings,
         * so a per-host or per-tag rule is one opaque string, not a map.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native void native_set_stat_global_sampling(long value);
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native long native_stat_global_sampling();
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native void native_set_stat_host_sampling(java.lang.String value);
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native java.lang.String native_stat_host_sampling();
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native void native_set_stat_tag_sampling(java.lang.String value);
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native java.lang.String native_stat_tag_sampling();
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native void native_set_stat_ab_tag(java.lang.String value);
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native java.lang.String native_stat_ab_tag();
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native void native_set_stat_error_policy(java.lang.String value);
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native java.lang.String native_stat_error_policy();
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native void native_set_stat_policy(java.lang.String value);
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native java.lang.String native_stat_policy();
        /**
         * Local-policy settings: an enable flag, a maximum report count and a minimum speed, all
         * passed through without range checks.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native void native_set_stat_local_policy_enable(boolean value);
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native boolean native_stat_local_policy_enable();
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native void native_set_stat_local_policy_max_report_count(long value);
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native long native_stat_local_policy_max_report_count();
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native void native_set_stat_local_policy_min_speed(long value);
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native long native_stat_local_policy_min_speed();
        /**
         * The pb reporting settings mirror the stat group with their own URL, encrypt and gzip
         * flags, sizes and sampling. Setting one group never changes the other.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native void native_set_stat_pb_url(java.lang.String value);
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native java.lang.String native_stat_pb_url();
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native void native_set_stat_pb_encrypt(boolean value);
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native boolean native_stat_pb_encrypt();
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native void native_set_stat_pb_gzip(boolean value);
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native boolean native_stat_pb_gzip();
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native void native_set_stat_pb_batch_size(long value);
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native long native_stat_pb_batch_size();
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native void native_set_stat_pb_cache_size(long value);
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native long native_stat_pb_cache_size();
        /**
         * HTTP and connect sampling each get a global long plus host and tag strings. Keep the
         * types in step with the native side when adding more.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native void native_set_stat_pb_global_http_sampling(long value);
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native long native_stat_pb_global_http_sampling();
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native void native_set_stat_pb_host_http_sampling(java.lang.String value);
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native java.lang.String native_stat_pb_host_http_sampling();
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native void native_set_stat_pb_tag_http_sampling(java.lang.String value);
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native java.lang.String native_stat_pb_tag_http_sampling();
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native void native_set_stat_pb_global_connect_sampling(long value);
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native long native_stat_pb_global_connect_sampling();
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native void native_set_stat_pb_host_connect_sampling(java.lang.String value);
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native java.lang.String native_stat_pb_host_connect_sampling();
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native void native_set_stat_pb_tag_connect_sampling(java.lang.String value);
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native java.lang.String native_stat_pb_tag_connect_sampling();
        /**
         * The pattern settings are strings handed to native code as they are; Java does no pattern
         * compiling.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native void native_set_stat_pb_tt_avg_base_pattern(java.lang.String value);
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native java.lang.String native_stat_pb_tt_avg_base_pattern();
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native void native_set_stat_pb_rest_avg_base_pattern(java.lang.String value);
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native java.lang.String native_stat_pb_rest_avg_base_pattern();
        /**
         * The user log policy is an opaque string; the client-IP inclusion is controlled by the
         * separate boolean below.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native void native_set_user_log_policy(java.lang.String value);
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native java.lang.String native_user_log_policy();
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native void native_set_user_log_enable_client_ip(boolean value);
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native boolean native_user_log_enable_client_ip();
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native void native_set_tcp_advanced_connect_enable(boolean value);
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native boolean native_tcp_advanced_connect_enable();
        /**
         * The delay is in milliseconds, as the name shows. It is a signed long, so for example 300
         * means 300 ms.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native void native_set_tcp_advanced_connect_delay_ms(long value);
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native long native_tcp_advanced_connect_delay_ms();
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native void native_set_tcp_race_stale_dns_on_connection(boolean value);
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native boolean native_tcp_race_stale_dns_on_connection();
        /**
         * The ucdc DNS group has an enable flag, URL, hosts and IPs, each set separately.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native void native_set_dns_over_ucdc_enable(boolean value);
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native boolean native_dns_over_ucdc_enable();
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native void native_set_dns_over_ucdc_url(java.lang.String value);
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native java.lang.String native_dns_over_ucdc_url();
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native void native_set_dns_over_ucdc_hosts(java.lang.String value);
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native java.lang.String native_dns_over_ucdc_hosts();
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native void native_set_dns_over_ucdc_ips(java.lang.String value);
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native java.lang.String native_dns_over_ucdc_ips();
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native void native_set_dual_ip_stack_ipv4_fallback_hosts(java.lang.String value);
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native java.lang.String native_dual_ip_stack_ipv4_fallback_hosts();
        /**
         * The IPv4 fallback delay is in milliseconds, and the hosts it applies to are set by the
         * string setter above.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native void native_set_dual_ip_stack_ipv4_fallback_delay_ms(long value);
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native long native_dual_ip_stack_ipv4_fallback_delay_ms();
        /**
         * The ucc group has an enable flag, server URL and file path, each passed through
         * unchanged.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native void native_set_ucc_enable(boolean value);
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native boolean native_ucc_enable();
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native void native_set_ucc_server_url(java.lang.String value);
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native java.lang.String native_ucc_server_url();
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native void native_set_ucc_file(java.lang.String value);
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native java.lang.String native_ucc_file();
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native void native_set_ucdc_mock_sip(java.lang.String value);
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native java.lang.String native_ucdc_mock_sip();
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native void native_set_ucdc_cparam(java.lang.String value);
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native java.lang.String native_ucdc_cparam();
        /**
         * Carrier and location strings are stored and returned natively as given. Java does no
         * validation.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native void native_set_isp(java.lang.String value);
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native java.lang.String native_isp();
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native void native_set_imsi(java.lang.String value);
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native java.lang.String native_imsi();
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native void native_set_city(java.lang.String value);
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native java.lang.String native_city();
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native void native_set_sms_no(java.lang.String value);
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native java.lang.String native_sms_no();
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native void native_set_province(java.lang.String value);
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native java.lang.String native_province();
        /**
         * The missile switches are independent booleans. This class does not enforce that the
         * master enable is set before the feature flags.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native void native_set_missile_enable(boolean value);
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native boolean native_missile_enable();
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native void native_set_missile_enable_adblock(boolean value);
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native boolean native_missile_enable_adblock();
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native void native_set_missile_enable_smart_reader(boolean value);
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native boolean native_missile_enable_smart_reader();
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native void native_set_missile_enable_boost(boolean value);
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native boolean native_missile_enable_boost();
        /**
         * The quality, layout and verify-policy values are longs. Their accepted range is not
         * checked in Java, so any 64-bit value reaches native code.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native void native_set_missile_image_quality(long value);
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native long native_missile_image_quality();
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native void native_set_missile_layout_style(long value);
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native long native_missile_layout_style();
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native void native_set_missile_direct_verify_policy(long value);
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native long native_missile_direct_verify_policy();
        /**
         * Separate server addresses for cellular and Wi-Fi. Setting one does not fill in the
         * other.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native void native_set_missile_server_address_cellular(java.lang.String value);
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native java.lang.String native_missile_server_address_cellular();
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native void native_set_missile_server_address_wifi(java.lang.String value);
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native java.lang.String native_missile_server_address_wifi();
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native void native_set_missile_forbid_page_url(java.lang.String value);
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native java.lang.String native_missile_forbid_page_url();
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native void native_set_missile_net_errors_policy(java.lang.String value);
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native java.lang.String native_missile_net_errors_policy();
        /**
         * The storage path and migrate path are separate strings. This class neither copies nor
         * moves any data between them.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native void native_set_missile_path(java.lang.String value);
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native java.lang.String native_missile_path();
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native void native_set_missile_migrate_path(java.lang.String value);
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native java.lang.String native_missile_migrate_path();
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native void native_set_missile_force_policy(java.lang.String value);
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native java.lang.String native_missile_force_policy();
        /**
         * Boolean switch for nqe, set independently of the other settings.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native void native_set_nqe_enable(boolean value);
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native boolean native_nqe_enable();
        /**
         * The mapping rules are single rule strings, passed unchanged. Their syntax is checked
         * natively or not at all.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native void native_set_host_resolve_mapping_rules(java.lang.String value);
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native java.lang.String native_host_resolve_mapping_rules();
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native void native_set_http_session_mapping_rules(java.lang.String value);
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native java.lang.String native_http_session_mapping_rules();
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native java.lang.String native_host_cache_file();
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native void native_set_stat_db_full_count(long value);
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native void native_set_ucc_server_urls(java.lang.String value);
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native void native_set_ucdc_custom_result(java.lang.String value);
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native void native_set_ucdc_enable_ipv4(boolean value);
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native void native_set_ucdc_enable_ipv6(boolean value);
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native void native_set_ucdc_wl_file_size_max(long value);
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native void native_set_ucdc_wl_hosts(java.lang.String value);
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native void native_set_ucdc_wl_url(java.lang.String value);
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native void native_set_upaas_linkup_h2(java.lang.String value);
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native void native_set_upaas_linkup_h3(java.lang.String value);
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native void native_set_upaas_linkup_hosts(java.lang.String value);
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native void native_set_upaas_linkup_type(java.lang.String value);
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native java.lang.String native_stat_db_file();
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native long native_stat_db_full_count();
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native java.lang.String native_ucc_server_urls();
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native boolean native_ucdc_enable_ipv4();
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native boolean native_ucdc_enable_ipv6();
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native java.lang.String native_ucdc_wl_file();
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native long native_ucdc_wl_file_size_max();
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native java.lang.String native_ucdc_wl_hosts();
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native java.lang.String native_ucdc_wl_url();
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static native java.lang.String native_upaas_linkup_type();
}
