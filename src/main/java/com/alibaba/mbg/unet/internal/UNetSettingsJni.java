/*
 * Forwards named settings between callers and UNetNative as a flat set of static accessors. Each
 * native_set_X(value) calls UNetNative.setSetting("X", value), and each native_X() returns
 * UNetNative.getSetting("X", d), where d is null for String settings, false for boolean ones and
 * 0L for long ones. The class has no fields, so a setter and its getter are linked only by
 * spelling the same key literal, and every result comes straight from UNetNative. Values use three
 * Java types, String, boolean and long, and the static type of the argument picks the setSetting
 * or getSetting overload at compile time. nativeDebugString is the one method not tied to a key.
 */
package com.alibaba.mbg.unet.internal;

/**
 * The namespace string and the SettingsAdapter name on each method are annotation metadata; the
 * bodies below do not use them and are ordinary Java calls into UNetNative.
 */
@unet.org.chromium.base.annotations.JNINamespace("unet")
@com.alibaba.mbg.unet.Api
public class UNetSettingsJni {
        /**
         * This method takes no key: the flag passes unchanged to UNetNative.settingsDebugString,
         * and that String is returned as is, so whether it can be null depends on that call alone.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static java.lang.String nativeDebugString(boolean value) { return UNetNative.settingsDebugString(value); }
        /**
         * Writes under the literal "appid", which native_appid also uses; the pair stays linked
         * only while both literals match exactly, because a one-character difference would address
         * two separate keys.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static void native_set_appid(java.lang.String value) { UNetNative.setSetting("appid", value); }
        /**
         * Casting null to String gives the second argument a static type, so the compiler binds
         * the String form of getSetting, whose result matches this method's return type.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static java.lang.String native_appid() { return UNetNative.getSetting("appid", (String) null); }
        /**
         * A boolean argument binds the boolean overload of setSetting; calling with true and then
         * false passes each value in turn, and nothing here checks whether the value changed.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static void native_set_diagnostic_enable(boolean value) { UNetNative.setSetting("diagnostic_enable", value); }
        /**
         * The literal false is what makes the boolean overload of getSetting apply for
         * "diagnostic_enable", keeping the call consistent with the type its setter writes.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static boolean native_diagnostic_enable() { return UNetNative.getSetting("diagnostic_enable", false); }
        /**
         * The path goes through as given: no trimming, validation or null check happens here, so a
         * null or empty path reaches setSetting under "diagnostic_file" unchanged.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static void native_set_diagnostic_file(java.lang.String value) { UNetNative.setSetting("diagnostic_file", value); }
        /**
         * Uses a different key from the diagnostic flag, so nothing in this class ties the path to
         * the flag; any link between the two must come from UNetNative.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static java.lang.String native_diagnostic_file() { return UNetNative.getSetting("diagnostic_file", (String) null); }
        /**
         * Two-letter key "ch" is passed exactly as spelled; the literal, not the method name, is
         * what identifies the value.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static void native_set_ch(java.lang.String value) { UNetNative.setSetting("ch", value); }
        /**
         * Reads "ch" with the same literal the setter writes; renaming either method leaves the
         * key untouched, but editing the literal in only one of them splits the pair.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static java.lang.String native_ch() { return UNetNative.getSetting("ch", (String) null); }
        /**
         * The key "mac" and native_mac are linked only by this shared literal, not by any field,
         * since the class keeps no state of its own.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static void native_set_mac(java.lang.String value) { UNetNative.setSetting("mac", value); }
        /**
         * Nothing is cached here: each call asks UNetNative again, so two calls can return
         * different values if "mac" was written in between.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static java.lang.String native_mac() { return UNetNative.getSetting("mac", (String) null); }
        /**
         * The agent string is written raw under "user_agent"; this method applies no header
         * formatting and no length limit.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static void native_set_user_agent(java.lang.String value) { UNetNative.setSetting("user_agent", value); }
        /**
         * Bound to the String overload of getSetting by the (String) null argument, so the result
         * type matches the String the setter writes.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static java.lang.String native_user_agent() { return UNetNative.getSetting("user_agent", (String) null); }
        /**
         * "vlog" is carried as a String, so a caller holding a numeric level must convert it to
         * text before calling.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static void native_set_vlog(java.lang.String value) { UNetNative.setSetting("vlog", value); }
        /**
         * Returns a String even where a caller wants a number; any parsing of "vlog" happens
         * outside this class.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static java.lang.String native_vlog() { return UNetNative.getSetting("vlog", (String) null); }
        /**
         * "wifi" is written as a String, not a boolean, so the String overload of setSetting is
         * the one bound here.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static void native_set_wifi(java.lang.String value) { UNetNative.setSetting("wifi", value); }
        /**
         * Reads "wifi" through the String overload, matching the type its setter writes, so the
         * two methods agree on the value's type.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static java.lang.String native_wifi() { return UNetNative.getSetting("wifi", (String) null); }
        /**
         * Writes key "dn" verbatim; any caller reading this value elsewhere has to use the same
         * two-letter literal.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static void native_set_dn(java.lang.String value) { UNetNative.setSetting("dn", value); }
        /**
         * Same key literal as native_set_dn; the null second argument fixes the String overload.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static java.lang.String native_dn() { return UNetNative.getSetting("dn", (String) null); }
        /**
         * "ve" and "sve" are separate keys, so writing one never passes a value for the other
         * through this class.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static void native_set_ve(java.lang.String value) { UNetNative.setSetting("ve", value); }
        /**
         * Reads "ve" only; the getter for "sve" is a separate call with its own literal.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static java.lang.String native_ve() { return UNetNative.getSetting("ve", (String) null); }
        /**
         * Writes "sve" independently of "ve", even though the two keys share letters.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static void native_set_sve(java.lang.String value) { UNetNative.setSetting("sve", value); }
        /**
         * Reads "sve" with the String overload, mirroring its setter.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static java.lang.String native_sve() { return UNetNative.getSetting("sve", (String) null); }
        /**
         * Key "gi" goes through untouched, with no null or format check in this method.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static void native_set_gi(java.lang.String value) { UNetNative.setSetting("gi", value); }
        /**
         * Reads back "gi" using the literal its setter writes.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static java.lang.String native_gi() { return UNetNative.getSetting("gi", (String) null); }
        /**
         * Key "li" is written as given, with no validation here.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static void native_set_li(java.lang.String value) { UNetNative.setSetting("li", value); }
        /**
         * Reads "li" through the String overload.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static java.lang.String native_li() { return UNetNative.getSetting("li", (String) null); }
        /**
         * Key "cc" is kept separate from "ucdc_cparam" and "cp_param"; the literals share letters
         * but name distinct keys.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static void native_set_cc(java.lang.String value) { UNetNative.setSetting("cc", value); }
        /**
         * Reads "cc" using the same literal as native_set_cc.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static java.lang.String native_cc() { return UNetNative.getSetting("cc", (String) null); }
        /**
         * "lang" and "accept_language" are separate keys here; setting one passes nothing to the
         * other.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static void native_set_lang(java.lang.String value) { UNetNative.setSetting("lang", value); }
        /**
         * Reads "lang" only, not "accept_language".
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static java.lang.String native_lang() { return UNetNative.getSetting("lang", (String) null); }
        /**
         * "sn2" is a different key from "sn", so the two values are written and read
         * independently.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static void native_set_sn2(java.lang.String value) { UNetNative.setSetting("sn2", value); }
        /**
         * Reads "sn2"; native_sn reads the other key.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static java.lang.String native_sn2() { return UNetNative.getSetting("sn2", (String) null); }
        /**
         * "pver" is stored as text, so a caller with a numeric version must convert it first.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static void native_set_pver(java.lang.String value) { UNetNative.setSetting("pver", value); }
        /**
         * Returns "pver" as a String; comparison or parsing is left to the caller.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static java.lang.String native_pver() { return UNetNative.getSetting("pver", (String) null); }
        /**
         * Key "prd" passes through with no transformation.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static void native_set_prd(java.lang.String value) { UNetNative.setSetting("prd", value); }
        /**
         * Reads "prd" through the String overload.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static java.lang.String native_prd() { return UNetNative.getSetting("prd", (String) null); }
        /**
         * A long parameter widens any int the caller passes, so a width of 1080 arrives as 1080L;
         * no range check is made here, and negative values pass through too.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static void native_set_screen_width(long value) { UNetNative.setSetting("screen_width", value); }
        /**
         * The 0L literal binds the long overload of getSetting, consistent with the long its
         * setter writes.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static long native_screen_width() { return UNetNative.getSetting("screen_width", 0L); }
        /**
         * A separate key from "screen_width"; setting the height passes nothing for the width, so
         * both calls are needed to set both.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static void native_set_screen_height(long value) { UNetNative.setSetting("screen_height", value); }
        /**
         * Reads "screen_height" through the long overload, selected by the 0L argument.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static long native_screen_height() { return UNetNative.getSetting("screen_height", 0L); }
        /**
         * "model" is written as given, including null, which the String parameter accepts.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static void native_set_model(java.lang.String value) { UNetNative.setSetting("model", value); }
        /**
         * Reads "model" using the literal its setter writes.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static java.lang.String native_model() { return UNetNative.getSetting("model", (String) null); }
        /**
         * "btype" and "bmode" are distinct keys despite the shared prefix.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static void native_set_btype(java.lang.String value) { UNetNative.setSetting("btype", value); }
        /**
         * Reads "btype" only.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static java.lang.String native_btype() { return UNetNative.getSetting("btype", (String) null); }
        /**
         * Key "platform" passes through unchanged.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static void native_set_platform(java.lang.String value) { UNetNative.setSetting("platform", value); }
        /**
         * Reads "platform" through the String overload.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static java.lang.String native_platform() { return UNetNative.getSetting("platform", (String) null); }
        /**
         * "brand" and "brand_id" are separate keys; a shared prefix does not link them.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static void native_set_brand(java.lang.String value) { UNetNative.setSetting("brand", value); }
        /**
         * Reads "brand", not "brand_id".
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static java.lang.String native_brand() { return UNetNative.getSetting("brand", (String) null); }
        /**
         * Writes "brand_id" on its own; setting "brand" does not pass a value here.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static void native_set_brand_id(java.lang.String value) { UNetNative.setSetting("brand_id", value); }
        /**
         * Reads "brand_id" with the literal its setter uses.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static java.lang.String native_brand_id() { return UNetNative.getSetting("brand_id", (String) null); }
        /**
         * "build_seq" is carried as text, so a numeric sequence must be turned into a String by
         * the caller.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static void native_set_build_seq(java.lang.String value) { UNetNative.setSetting("build_seq", value); }
        /**
         * Returns "build_seq" as a String; numeric comparison needs parsing outside this class.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static java.lang.String native_build_seq() { return UNetNative.getSetting("build_seq", (String) null); }
        /**
         * Writes "bmode" independently of "btype".
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static void native_set_bmode(java.lang.String value) { UNetNative.setSetting("bmode", value); }
        /**
         * Reads "bmode" through the String overload.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static java.lang.String native_bmode() { return UNetNative.getSetting("bmode", (String) null); }
        /**
         * "aid" and "aid_encrypted" are two separate keys; writing one leaves the other untouched
         * from this class's side.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static void native_set_aid(java.lang.String value) { UNetNative.setSetting("aid", value); }
        /**
         * Reads the "aid" key only.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static java.lang.String native_aid() { return UNetNative.getSetting("aid", (String) null); }
        /**
         * No encryption happens in this method; the String is stored under "aid_encrypted" exactly
         * as the caller supplies it.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static void native_set_aid_encrypted(java.lang.String value) { UNetNative.setSetting("aid_encrypted", value); }
        /**
         * Returns the "aid_encrypted" value unchanged; nothing here decrypts it.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static java.lang.String native_aid_encrypted() { return UNetNative.getSetting("aid_encrypted", (String) null); }
        /**
         * "sn" is distinct from "sn2"; each has its own setter and getter.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static void native_set_sn(java.lang.String value) { UNetNative.setSetting("sn", value); }
        /**
         * Reads "sn" only.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static java.lang.String native_sn() { return UNetNative.getSetting("sn", (String) null); }
        /**
         * "utdid" and "utdid_encrypted" are separate keys written by separate methods.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static void native_set_utdid(java.lang.String value) { UNetNative.setSetting("utdid", value); }
        /**
         * Reads "utdid" through the String overload.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static java.lang.String native_utdid() { return UNetNative.getSetting("utdid", (String) null); }
        /**
         * "oaid" and "oaid_cache" are independent keys; updating one passes nothing for the other.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static void native_set_oaid(java.lang.String value) { UNetNative.setSetting("oaid", value); }
        /**
         * Reads the "oaid" key only.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static java.lang.String native_oaid() { return UNetNative.getSetting("oaid", (String) null); }
        /**
         * Writes "oaid_cache" separately from "oaid"; keeping the two in step is up to the caller.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static void native_set_oaid_cache(java.lang.String value) { UNetNative.setSetting("oaid_cache", value); }
        /**
         * Reads "oaid_cache" with its own literal.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static java.lang.String native_oaid_cache() { return UNetNative.getSetting("oaid_cache", (String) null); }
        /**
         * The value is passed as given; this method performs no encryption before storing it under
         * "utdid_encrypted".
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static void native_set_utdid_encrypted(java.lang.String value) { UNetNative.setSetting("utdid_encrypted", value); }
        /**
         * Returns "utdid_encrypted" exactly as UNetNative supplies it.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static java.lang.String native_utdid_encrypted() { return UNetNative.getSetting("utdid_encrypted", (String) null); }
        /**
         * "process_name" takes any String, including null, with no check here.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static void native_set_process_name(java.lang.String value) { UNetNative.setSetting("process_name", value); }
        /**
         * Reads "process_name" through the String overload.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static java.lang.String native_process_name() { return UNetNative.getSetting("process_name", (String) null); }
        /**
         * Key "profile_id" passes through unchanged.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static void native_set_profile_id(java.lang.String value) { UNetNative.setSetting("profile_id", value); }
        /**
         * Reads "profile_id" using its setter's literal.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static java.lang.String native_profile_id() { return UNetNative.getSetting("profile_id", (String) null); }
        /**
         * No URL parsing or validation is done here; a malformed string reaches setSetting under
         * "rmb_gms_url" as is.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static void native_set_rmb_gms_url(java.lang.String value) { UNetNative.setSetting("rmb_gms_url", value); }
        /**
         * Returns "rmb_gms_url" as a plain String, not a parsed URL.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static java.lang.String native_rmb_gms_url() { return UNetNative.getSetting("rmb_gms_url", (String) null); }
        /**
         * Separate key from "rmb_gms_url"; each URL has to be set on its own.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static void native_set_rmb_sync_url(java.lang.String value) { UNetNative.setSetting("rmb_sync_url", value); }
        /**
         * Reads "rmb_sync_url" only.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static java.lang.String native_rmb_sync_url() { return UNetNative.getSetting("rmb_sync_url", (String) null); }
        /**
         * A null Boolean in the caller throws NullPointerException during unboxing at the call
         * site, before this method runs, because the parameter is a primitive boolean.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static void native_set_http_server_properties_enable_persistence(boolean value) { UNetNative.setSetting("http_server_properties_enable_persistence", value); }
        /**
         * Reads the persistence flag through the boolean overload chosen by the false argument.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static boolean native_http_server_properties_enable_persistence() { return UNetNative.getSetting("http_server_properties_enable_persistence", false); }
        /**
         * The file path is a separate key from the enable flag; setting one does not pass the
         * other.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static void native_set_http_server_properties_persistence_file(java.lang.String value) { UNetNative.setSetting("http_server_properties_persistence_file", value); }
        /**
         * Returns the path String for "http_server_properties_persistence_file".
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static java.lang.String native_http_server_properties_persistence_file() { return UNetNative.getSetting("http_server_properties_persistence_file", (String) null); }
        /**
         * The value for "http_server_properties_alter_services" is a single String; nothing here
         * splits or parses it.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static void native_set_http_server_properties_alter_services(java.lang.String value) { UNetNative.setSetting("http_server_properties_alter_services", value); }
        /**
         * Reads that String back whole.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static java.lang.String native_http_server_properties_alter_services() { return UNetNative.getSetting("http_server_properties_alter_services", (String) null); }
        /**
         * Key "leveldb_path" passes through with no path check.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static void native_set_leveldb_path(java.lang.String value) { UNetNative.setSetting("leveldb_path", value); }
        /**
         * Reads "leveldb_path" through the String overload.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static java.lang.String native_leveldb_path() { return UNetNative.getSetting("leveldb_path", (String) null); }
        /**
         * "dns_cache_enable" and "dns_cache_enable_persistence" are separate flags, each written
         * by its own setter.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static void native_set_dns_cache_enable(boolean value) { UNetNative.setSetting("dns_cache_enable", value); }
        /**
         * Reads only the cache flag, not its persistence flag.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static boolean native_dns_cache_enable() { return UNetNative.getSetting("dns_cache_enable", false); }
        /**
         * Independent of "dns_cache_enable"; this class sets no relation between the two flags.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static void native_set_dns_cache_enable_persistence(boolean value) { UNetNative.setSetting("dns_cache_enable_persistence", value); }
        /**
         * Reads the persistence flag through the boolean overload.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static boolean native_dns_cache_enable_persistence() { return UNetNative.getSetting("dns_cache_enable_persistence", false); }
        /**
         * The cache file path is carried as its own key.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static void native_set_dns_cache_file(java.lang.String value) { UNetNative.setSetting("dns_cache_file", value); }
        /**
         * Returns the "dns_cache_file" String.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static java.lang.String native_dns_cache_file() { return UNetNative.getSetting("dns_cache_file", (String) null); }
        /**
         * The boolean parameter rules out null here; boxed callers unbox, and may throw, before
         * the call.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static void native_set_transport_security_enable_persistence(boolean value) { UNetNative.setSetting("transport_security_enable_persistence", value); }
        /**
         * Reads "transport_security_enable_persistence" with the false literal.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static boolean native_transport_security_enable_persistence() { return UNetNative.getSetting("transport_security_enable_persistence", false); }
        /**
         * Path key kept apart from the enable flag.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static void native_set_transport_security_persistence_file(java.lang.String value) { UNetNative.setSetting("transport_security_persistence_file", value); }
        /**
         * Returns the "transport_security_persistence_file" String.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static java.lang.String native_transport_security_persistence_file() { return UNetNative.getSetting("transport_security_persistence_file", (String) null); }
        /**
         * Every host goes in one String; nothing here splits it, so the separator format is set by
         * whoever reads the key.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static void native_set_transport_security_hsts_hosts(java.lang.String value) { UNetNative.setSetting("transport_security_hsts_hosts", value); }
        /**
         * Returns the whole host list as one String.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static java.lang.String native_transport_security_hsts_hosts() { return UNetNative.getSetting("transport_security_hsts_hosts", (String) null); }
        /**
         * Key "http_cache_path" passes through as given.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static void native_set_http_cache_path(java.lang.String value) { UNetNative.setSetting("http_cache_path", value); }
        /**
         * Reads "http_cache_path" through the String overload.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static java.lang.String native_http_cache_path() { return UNetNative.getSetting("http_cache_path", (String) null); }
        /**
         * A size computed in int arithmetic can overflow before widening: 4096 * 1024 * 1024 is 0
         * as an int, so this method would receive 0L, while 4096L * 1024 * 1024 gives 4294967296L.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static void native_set_http_cache_size(long value) { UNetNative.setSetting("http_cache_size", value); }
        /**
         * Reads "http_cache_size" through the long overload chosen by 0L.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static long native_http_cache_size() { return UNetNative.getSetting("http_cache_size", 0L); }
        /**
         * Separate key from "http_cache_path" and "http_cache_size".
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static void native_set_http_cache_enable_persistence(boolean value) { UNetNative.setSetting("http_cache_enable_persistence", value); }
        /**
         * Reads "http_cache_enable_persistence" with the false literal.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static boolean native_http_cache_enable_persistence() { return UNetNative.getSetting("http_cache_enable_persistence", false); }
        /**
         * "accept_language" is kept distinct from "lang".
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static void native_set_accept_language(java.lang.String value) { UNetNative.setSetting("accept_language", value); }
        /**
         * Reads "accept_language" only.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static java.lang.String native_accept_language() { return UNetNative.getSetting("accept_language", (String) null); }
        /**
         * "h3_enable" and "h3_experimental_enable" are separate flags.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static void native_set_h3_enable(boolean value) { UNetNative.setSetting("h3_enable", value); }
        /**
         * Reads "h3_enable" through the boolean overload.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static boolean native_h3_enable() { return UNetNative.getSetting("h3_enable", false); }
        /**
         * The hosts go in one String that this method never splits.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static void native_set_h3_disable_hosts(java.lang.String value) { UNetNative.setSetting("h3_disable_hosts", value); }
        /**
         * Returns the "h3_disable_hosts" String whole.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static java.lang.String native_h3_disable_hosts() { return UNetNative.getSetting("h3_disable_hosts", (String) null); }
        /**
         * Flag key kept apart from "cookie_file".
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static void native_set_cookie_enable_persistence(boolean value) { UNetNative.setSetting("cookie_enable_persistence", value); }
        /**
         * Reads "cookie_enable_persistence" with the false literal.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static boolean native_cookie_enable_persistence() { return UNetNative.getSetting("cookie_enable_persistence", false); }
        /**
         * The key literal must stay spelled exactly as in native_cookie_diable_same_site_check,
         * since stored values and any other callers depend on that exact string, whatever the
         * method is called.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static void native_set_cookie_diable_same_site_check(boolean value) { UNetNative.setSetting("cookie_diable_same_site_check", value); }
        /**
         * Uses the same literal as the setter above, keeping the pair linked.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static boolean native_cookie_diable_same_site_check() { return UNetNative.getSetting("cookie_diable_same_site_check", false); }
        /**
         * Path passed verbatim under "cookie_file".
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static void native_set_cookie_file(java.lang.String value) { UNetNative.setSetting("cookie_file", value); }
        /**
         * Returns the "cookie_file" String.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static java.lang.String native_cookie_file() { return UNetNative.getSetting("cookie_file", (String) null); }
        /**
         * Path passed verbatim under "ssl_key_log_file".
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static void native_set_ssl_key_log_file(java.lang.String value) { UNetNative.setSetting("ssl_key_log_file", value); }
        /**
         * Reads "ssl_key_log_file" through the String overload.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static java.lang.String native_ssl_key_log_file() { return UNetNative.getSetting("ssl_key_log_file", (String) null); }
        /**
         * "cp_param" is a different key from "ucdc_cparam".
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static void native_set_cp_param(java.lang.String value) { UNetNative.setSetting("cp_param", value); }
        /**
         * Reads "cp_param" only.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static java.lang.String native_cp_param() { return UNetNative.getSetting("cp_param", (String) null); }
        /**
         * Independent of "h3_enable"; setting one flag passes nothing for the other.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static void native_set_h3_experimental_enable(boolean value) { UNetNative.setSetting("h3_experimental_enable", value); }
        /**
         * Reads "h3_experimental_enable" with the false literal.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static boolean native_h3_experimental_enable() { return UNetNative.getSetting("h3_experimental_enable", false); }
        /**
         * The options are one opaque String; nothing here parses them.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static void native_set_h3_experimental_client_options(java.lang.String value) { UNetNative.setSetting("h3_experimental_client_options", value); }
        /**
         * Returns the options String whole.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static java.lang.String native_h3_experimental_client_options() { return UNetNative.getSetting("h3_experimental_client_options", (String) null); }
        /**
         * Key "dns_custom_result" is distinct from "ucdc_custom_result".
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static void native_set_dns_custom_result(java.lang.String value) { UNetNative.setSetting("dns_custom_result", value); }
        /**
         * Reads "dns_custom_result" only.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static java.lang.String native_dns_custom_result() { return UNetNative.getSetting("dns_custom_result", (String) null); }
        /**
         * Source types are passed as one String, not a collection.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static void native_set_net_log_source_types(java.lang.String value) { UNetNative.setSetting("net_log_source_types", value); }
        /**
         * Returns the "net_log_source_types" String whole.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static java.lang.String native_net_log_source_types() { return UNetNative.getSetting("net_log_source_types", (String) null); }
        /**
         * "upaas_enable" is one of several upaas flags, each with its own key.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static void native_set_upaas_enable(boolean value) { UNetNative.setSetting("upaas_enable", value); }
        /**
         * Reads "upaas_enable" only.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static boolean native_upaas_enable() { return UNetNative.getSetting("upaas_enable", false); }
        /**
         * Separate flag; setting "upaas_enable" does not change what is passed here.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static void native_set_upaas_enable_login_urlencode(boolean value) { UNetNative.setSetting("upaas_enable_login_urlencode", value); }
        /**
         * Reads "upaas_enable_login_urlencode" with the false literal.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static boolean native_upaas_enable_login_urlencode() { return UNetNative.getSetting("upaas_enable_login_urlencode", false); }
        /**
         * Separate flag under "upaas_enable_server_push".
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static void native_set_upaas_enable_server_push(boolean value) { UNetNative.setSetting("upaas_enable_server_push", value); }
        /**
         * Reads "upaas_enable_server_push" through the boolean overload.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static boolean native_upaas_enable_server_push() { return UNetNative.getSetting("upaas_enable_server_push", false); }
        /**
         * The address is a raw String; no host or port parsing happens here.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static void native_set_upaas_server_address(java.lang.String value) { UNetNative.setSetting("upaas_server_address", value); }
        /**
         * Returns "upaas_server_address" unchanged.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static java.lang.String native_upaas_server_address() { return UNetNative.getSetting("upaas_server_address", (String) null); }
        /**
         * A "disable" key is handled like the "enable" keys: the boolean is passed as is, with no
         * inversion in this class.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static void native_set_dns_ipv6_disable(boolean value) { UNetNative.setSetting("dns_ipv6_disable", value); }
        /**
         * Passes false for "dns_ipv6_disable" just as the enable-style getters do.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static boolean native_dns_ipv6_disable() { return UNetNative.getSetting("dns_ipv6_disable", false); }
        /**
         * Flag key kept apart from "dns_insecure_ips".
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static void native_set_dns_insecure_enable(boolean value) { UNetNative.setSetting("dns_insecure_enable", value); }
        /**
         * Reads "dns_insecure_enable" only.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static boolean native_dns_insecure_enable() { return UNetNative.getSetting("dns_insecure_enable", false); }
        /**
         * IPs go in one String; nothing here splits or validates them.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static void native_set_dns_insecure_ips(java.lang.String value) { UNetNative.setSetting("dns_insecure_ips", value); }
        /**
         * Returns the "dns_insecure_ips" String whole.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static java.lang.String native_dns_insecure_ips() { return UNetNative.getSetting("dns_insecure_ips", (String) null); }
        /**
         * One of four "dns_over_https" keys, each written separately.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static void native_set_dns_over_https_enable(boolean value) { UNetNative.setSetting("dns_over_https_enable", value); }
        /**
         * Reads "dns_over_https_enable" only.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static boolean native_dns_over_https_enable() { return UNetNative.getSetting("dns_over_https_enable", false); }
        /**
         * Template stored as a raw String, with no substitution here.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static void native_set_dns_over_https_template(java.lang.String value) { UNetNative.setSetting("dns_over_https_template", value); }
        /**
         * Returns "dns_over_https_template" unchanged.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static java.lang.String native_dns_over_https_template() { return UNetNative.getSetting("dns_over_https_template", (String) null); }
        /**
         * Hosts list as one String.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static void native_set_dns_over_https_hosts(java.lang.String value) { UNetNative.setSetting("dns_over_https_hosts", value); }
        /**
         * Returns "dns_over_https_hosts" whole.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static java.lang.String native_dns_over_https_hosts() { return UNetNative.getSetting("dns_over_https_hosts", (String) null); }
        /**
         * IPs list as one String, separate from the hosts key.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static void native_set_dns_over_https_ips(java.lang.String value) { UNetNative.setSetting("dns_over_https_ips", value); }
        /**
         * Returns "dns_over_https_ips" whole.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static java.lang.String native_dns_over_https_ips() { return UNetNative.getSetting("dns_over_https_ips", (String) null); }
        /**
         * Flag key kept apart from its timeout key.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static void native_set_tcp_preconnect_keeping_enable(boolean value) { UNetNative.setSetting("tcp_preconnect_keeping_enable", value); }
        /**
         * Reads "tcp_preconnect_keeping_enable" through the boolean overload.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static boolean native_tcp_preconnect_keeping_enable() { return UNetNative.getSetting("tcp_preconnect_keeping_enable", false); }
        /**
         * No unit conversion happens here: the long reaches setSetting exactly as passed, so a
         * caller must supply the unit the key expects.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static void native_set_tcp_preconnect_keeping_inactive_timeout_seconds(long value) { UNetNative.setSetting("tcp_preconnect_keeping_inactive_timeout_seconds", value); }
        /**
         * Reads the timeout through the long overload chosen by 0L.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static long native_tcp_preconnect_keeping_inactive_timeout_seconds() { return UNetNative.getSetting("tcp_preconnect_keeping_inactive_timeout_seconds", 0L); }
        /**
         * "stat_enable" is written independently of the other stat keys.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static void native_set_stat_enable(boolean value) { UNetNative.setSetting("stat_enable", value); }
        /**
         * Reads "stat_enable" only.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static boolean native_stat_enable() { return UNetNative.getSetting("stat_enable", false); }
        /**
         * URL passed as a raw String, with no validation.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static void native_set_stat_url(java.lang.String value) { UNetNative.setSetting("stat_url", value); }
        /**
         * Returns "stat_url" unchanged.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static java.lang.String native_stat_url() { return UNetNative.getSetting("stat_url", (String) null); }
        /**
         * Long value passed as is; negative sizes are not rejected here.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static void native_set_stat_cache_size(long value) { UNetNative.setSetting("stat_cache_size", value); }
        /**
         * Reads "stat_cache_size" through the long overload.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static long native_stat_cache_size() { return UNetNative.getSetting("stat_cache_size", 0L); }
        /**
         * Separate key from "stat_cache_size" and "stat_pb_batch_size".
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static void native_set_stat_batch_size(long value) { UNetNative.setSetting("stat_batch_size", value); }
        /**
         * Reads "stat_batch_size" only.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static long native_stat_batch_size() { return UNetNative.getSetting("stat_batch_size", 0L); }
        /**
         * The global sampling value is a long, while the per-host and per-tag ones below are
         * Strings; each uses the overload matching its type.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static void native_set_stat_global_sampling(long value) { UNetNative.setSetting("stat_global_sampling", value); }
        /**
         * Reads "stat_global_sampling" with 0L.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static long native_stat_global_sampling() { return UNetNative.getSetting("stat_global_sampling", 0L); }
        /**
         * Per-host sampling is carried as one String that this class never parses.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static void native_set_stat_host_sampling(java.lang.String value) { UNetNative.setSetting("stat_host_sampling", value); }
        /**
         * Returns "stat_host_sampling" whole.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static java.lang.String native_stat_host_sampling() { return UNetNative.getSetting("stat_host_sampling", (String) null); }
        /**
         * Per-tag sampling is also a single String.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static void native_set_stat_tag_sampling(java.lang.String value) { UNetNative.setSetting("stat_tag_sampling", value); }
        /**
         * Returns "stat_tag_sampling" whole.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static java.lang.String native_stat_tag_sampling() { return UNetNative.getSetting("stat_tag_sampling", (String) null); }
        /**
         * Key "stat_ab_tag" passes through unchanged.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static void native_set_stat_ab_tag(java.lang.String value) { UNetNative.setSetting("stat_ab_tag", value); }
        /**
         * Reads "stat_ab_tag" through the String overload.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static java.lang.String native_stat_ab_tag() { return UNetNative.getSetting("stat_ab_tag", (String) null); }
        /**
         * "stat_error_policy" and "stat_policy" are separate keys.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static void native_set_stat_error_policy(java.lang.String value) { UNetNative.setSetting("stat_error_policy", value); }
        /**
         * Reads "stat_error_policy" only.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static java.lang.String native_stat_error_policy() { return UNetNative.getSetting("stat_error_policy", (String) null); }
        /**
         * Written independently of "stat_error_policy".
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static void native_set_stat_policy(java.lang.String value) { UNetNative.setSetting("stat_policy", value); }
        /**
         * Reads "stat_policy" only.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static java.lang.String native_stat_policy() { return UNetNative.getSetting("stat_policy", (String) null); }
        /**
         * Flag for the local policy, kept apart from its numeric limits.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static void native_set_stat_local_policy_enable(boolean value) { UNetNative.setSetting("stat_local_policy_enable", value); }
        /**
         * Reads "stat_local_policy_enable" with false.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static boolean native_stat_local_policy_enable() { return UNetNative.getSetting("stat_local_policy_enable", false); }
        /**
         * The count is a long, so an int count widens on the way in; no bound is checked here.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static void native_set_stat_local_policy_max_report_count(long value) { UNetNative.setSetting("stat_local_policy_max_report_count", value); }
        /**
         * Reads "stat_local_policy_max_report_count" with 0L.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static long native_stat_local_policy_max_report_count() { return UNetNative.getSetting("stat_local_policy_max_report_count", 0L); }
        /**
         * Long passed as given, with no unit conversion.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static void native_set_stat_local_policy_min_speed(long value) { UNetNative.setSetting("stat_local_policy_min_speed", value); }
        /**
         * Reads "stat_local_policy_min_speed" with 0L.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static long native_stat_local_policy_min_speed() { return UNetNative.getSetting("stat_local_policy_min_speed", 0L); }
        /**
         * "stat_pb_url" is a different key from "stat_url".
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static void native_set_stat_pb_url(java.lang.String value) { UNetNative.setSetting("stat_pb_url", value); }
        /**
         * Reads "stat_pb_url" only.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static java.lang.String native_stat_pb_url() { return UNetNative.getSetting("stat_pb_url", (String) null); }
        /**
         * Only a flag is stored; this method itself encrypts nothing.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static void native_set_stat_pb_encrypt(boolean value) { UNetNative.setSetting("stat_pb_encrypt", value); }
        /**
         * Reads "stat_pb_encrypt" through the boolean overload.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static boolean native_stat_pb_encrypt() { return UNetNative.getSetting("stat_pb_encrypt", false); }
        /**
         * Only a flag is stored; no compression is done here.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static void native_set_stat_pb_gzip(boolean value) { UNetNative.setSetting("stat_pb_gzip", value); }
        /**
         * Reads "stat_pb_gzip" with false.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static boolean native_stat_pb_gzip() { return UNetNative.getSetting("stat_pb_gzip", false); }
        /**
         * Separate from "stat_batch_size"; each batch key must be set on its own.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static void native_set_stat_pb_batch_size(long value) { UNetNative.setSetting("stat_pb_batch_size", value); }
        /**
         * Reads "stat_pb_batch_size" with 0L.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static long native_stat_pb_batch_size() { return UNetNative.getSetting("stat_pb_batch_size", 0L); }
        /**
         * Separate from "stat_cache_size".
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static void native_set_stat_pb_cache_size(long value) { UNetNative.setSetting("stat_pb_cache_size", value); }
        /**
         * Reads "stat_pb_cache_size" with 0L.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static long native_stat_pb_cache_size() { return UNetNative.getSetting("stat_pb_cache_size", 0L); }
        /**
         * HTTP global sampling is a long, unlike the host and tag variants.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static void native_set_stat_pb_global_http_sampling(long value) { UNetNative.setSetting("stat_pb_global_http_sampling", value); }
        /**
         * Reads "stat_pb_global_http_sampling" with 0L.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static long native_stat_pb_global_http_sampling() { return UNetNative.getSetting("stat_pb_global_http_sampling", 0L); }
        /**
         * Host sampling for HTTP is one String.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static void native_set_stat_pb_host_http_sampling(java.lang.String value) { UNetNative.setSetting("stat_pb_host_http_sampling", value); }
        /**
         * Returns "stat_pb_host_http_sampling" whole.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static java.lang.String native_stat_pb_host_http_sampling() { return UNetNative.getSetting("stat_pb_host_http_sampling", (String) null); }
        /**
         * Tag sampling for HTTP is one String.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static void native_set_stat_pb_tag_http_sampling(java.lang.String value) { UNetNative.setSetting("stat_pb_tag_http_sampling", value); }
        /**
         * Returns "stat_pb_tag_http_sampling" whole.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static java.lang.String native_stat_pb_tag_http_sampling() { return UNetNative.getSetting("stat_pb_tag_http_sampling", (String) null); }
        /**
         * Connect sampling keys mirror the HTTP ones but use distinct literals.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static void native_set_stat_pb_global_connect_sampling(long value) { UNetNative.setSetting("stat_pb_global_connect_sampling", value); }
        /**
         * Reads "stat_pb_global_connect_sampling" with 0L.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static long native_stat_pb_global_connect_sampling() { return UNetNative.getSetting("stat_pb_global_connect_sampling", 0L); }
        /**
         * Host sampling for connect is one String.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static void native_set_stat_pb_host_connect_sampling(java.lang.String value) { UNetNative.setSetting("stat_pb_host_connect_sampling", value); }
        /**
         * Returns "stat_pb_host_connect_sampling" whole.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static java.lang.String native_stat_pb_host_connect_sampling() { return UNetNative.getSetting("stat_pb_host_connect_sampling", (String) null); }
        /**
         * Tag sampling for connect is one String.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static void native_set_stat_pb_tag_connect_sampling(java.lang.String value) { UNetNative.setSetting("stat_pb_tag_connect_sampling", value); }
        /**
         * Returns "stat_pb_tag_connect_sampling" whole.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static java.lang.String native_stat_pb_tag_connect_sampling() { return UNetNative.getSetting("stat_pb_tag_connect_sampling", (String) null); }
        /**
         * The pattern is stored as a raw String; nothing here compiles or checks it.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static void native_set_stat_pb_tt_avg_base_pattern(java.lang.String value) { UNetNative.setSetting("stat_pb_tt_avg_base_pattern", value); }
        /**
         * Returns "stat_pb_tt_avg_base_pattern" unchanged.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static java.lang.String native_stat_pb_tt_avg_base_pattern() { return UNetNative.getSetting("stat_pb_tt_avg_base_pattern", (String) null); }
        /**
         * Separate pattern key, also unchecked here.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static void native_set_stat_pb_rest_avg_base_pattern(java.lang.String value) { UNetNative.setSetting("stat_pb_rest_avg_base_pattern", value); }
        /**
         * Returns "stat_pb_rest_avg_base_pattern" unchanged.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static java.lang.String native_stat_pb_rest_avg_base_pattern() { return UNetNative.getSetting("stat_pb_rest_avg_base_pattern", (String) null); }
        /**
         * Policy is passed as one opaque String.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static void native_set_user_log_policy(java.lang.String value) { UNetNative.setSetting("user_log_policy", value); }
        /**
         * Returns "user_log_policy" whole.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static java.lang.String native_user_log_policy() { return UNetNative.getSetting("user_log_policy", (String) null); }
        /**
         * Flag kept apart from "user_log_policy".
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static void native_set_user_log_enable_client_ip(boolean value) { UNetNative.setSetting("user_log_enable_client_ip", value); }
        /**
         * Reads "user_log_enable_client_ip" with false.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static boolean native_user_log_enable_client_ip() { return UNetNative.getSetting("user_log_enable_client_ip", false); }
        /**
         * Flag key kept apart from its delay key.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static void native_set_tcp_advanced_connect_enable(boolean value) { UNetNative.setSetting("tcp_advanced_connect_enable", value); }
        /**
         * Reads "tcp_advanced_connect_enable" only.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static boolean native_tcp_advanced_connect_enable() { return UNetNative.getSetting("tcp_advanced_connect_enable", false); }
        /**
         * Delay passed exactly as given, for example 300L stays 300L, with no conversion or
         * clamping.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static void native_set_tcp_advanced_connect_delay_ms(long value) { UNetNative.setSetting("tcp_advanced_connect_delay_ms", value); }
        /**
         * Reads "tcp_advanced_connect_delay_ms" with 0L.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static long native_tcp_advanced_connect_delay_ms() { return UNetNative.getSetting("tcp_advanced_connect_delay_ms", 0L); }
        /**
         * Independent boolean key, written with no relation to the other tcp flags.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static void native_set_tcp_race_stale_dns_on_connection(boolean value) { UNetNative.setSetting("tcp_race_stale_dns_on_connection", value); }
        /**
         * Reads "tcp_race_stale_dns_on_connection" with false.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static boolean native_tcp_race_stale_dns_on_connection() { return UNetNative.getSetting("tcp_race_stale_dns_on_connection", false); }
        /**
         * One of four "dns_over_ucdc" keys, each written separately.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static void native_set_dns_over_ucdc_enable(boolean value) { UNetNative.setSetting("dns_over_ucdc_enable", value); }
        /**
         * Reads "dns_over_ucdc_enable" only.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static boolean native_dns_over_ucdc_enable() { return UNetNative.getSetting("dns_over_ucdc_enable", false); }
        /**
         * URL stored as a raw String.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static void native_set_dns_over_ucdc_url(java.lang.String value) { UNetNative.setSetting("dns_over_ucdc_url", value); }
        /**
         * Returns "dns_over_ucdc_url" unchanged.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static java.lang.String native_dns_over_ucdc_url() { return UNetNative.getSetting("dns_over_ucdc_url", (String) null); }
        /**
         * Hosts as one String.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static void native_set_dns_over_ucdc_hosts(java.lang.String value) { UNetNative.setSetting("dns_over_ucdc_hosts", value); }
        /**
         * Returns "dns_over_ucdc_hosts" whole.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static java.lang.String native_dns_over_ucdc_hosts() { return UNetNative.getSetting("dns_over_ucdc_hosts", (String) null); }
        /**
         * IPs as one String.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static void native_set_dns_over_ucdc_ips(java.lang.String value) { UNetNative.setSetting("dns_over_ucdc_ips", value); }
        /**
         * Returns "dns_over_ucdc_ips" whole.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static java.lang.String native_dns_over_ucdc_ips() { return UNetNative.getSetting("dns_over_ucdc_ips", (String) null); }
        /**
         * Host list as one String, separate from the delay key.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static void native_set_dual_ip_stack_ipv4_fallback_hosts(java.lang.String value) { UNetNative.setSetting("dual_ip_stack_ipv4_fallback_hosts", value); }
        /**
         * Returns "dual_ip_stack_ipv4_fallback_hosts" whole.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static java.lang.String native_dual_ip_stack_ipv4_fallback_hosts() { return UNetNative.getSetting("dual_ip_stack_ipv4_fallback_hosts", (String) null); }
        /**
         * Delay long passed as given, with no bound check.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static void native_set_dual_ip_stack_ipv4_fallback_delay_ms(long value) { UNetNative.setSetting("dual_ip_stack_ipv4_fallback_delay_ms", value); }
        /**
         * Reads "dual_ip_stack_ipv4_fallback_delay_ms" with 0L.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static long native_dual_ip_stack_ipv4_fallback_delay_ms() { return UNetNative.getSetting("dual_ip_stack_ipv4_fallback_delay_ms", 0L); }
        /**
         * "ucc_enable" is written independently of the ucc URL and file keys.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static void native_set_ucc_enable(boolean value) { UNetNative.setSetting("ucc_enable", value); }
        /**
         * Reads "ucc_enable" only.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static boolean native_ucc_enable() { return UNetNative.getSetting("ucc_enable", false); }
        /**
         * "ucc_server_url" and "ucc_server_urls" are different literals and so different keys;
         * native_set_ucc_server_urls writes the other one.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static void native_set_ucc_server_url(java.lang.String value) { UNetNative.setSetting("ucc_server_url", value); }
        /**
         * Reads the singular "ucc_server_url" key only.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static java.lang.String native_ucc_server_url() { return UNetNative.getSetting("ucc_server_url", (String) null); }
        /**
         * Path stored as given under "ucc_file".
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static void native_set_ucc_file(java.lang.String value) { UNetNative.setSetting("ucc_file", value); }
        /**
         * Returns "ucc_file" unchanged.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static java.lang.String native_ucc_file() { return UNetNative.getSetting("ucc_file", (String) null); }
        /**
         * Key "ucdc_mock_sip" passes through unchanged.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static void native_set_ucdc_mock_sip(java.lang.String value) { UNetNative.setSetting("ucdc_mock_sip", value); }
        /**
         * Reads "ucdc_mock_sip" through the String overload.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static java.lang.String native_ucdc_mock_sip() { return UNetNative.getSetting("ucdc_mock_sip", (String) null); }
        /**
         * "ucdc_cparam" is distinct from "cp_param".
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static void native_set_ucdc_cparam(java.lang.String value) { UNetNative.setSetting("ucdc_cparam", value); }
        /**
         * Reads "ucdc_cparam" only.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static java.lang.String native_ucdc_cparam() { return UNetNative.getSetting("ucdc_cparam", (String) null); }
        /**
         * Key "isp" passes through with no validation.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static void native_set_isp(java.lang.String value) { UNetNative.setSetting("isp", value); }
        /**
         * Reads "isp" through the String overload.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static java.lang.String native_isp() { return UNetNative.getSetting("isp", (String) null); }
        /**
         * Key "imsi" passes through as given.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static void native_set_imsi(java.lang.String value) { UNetNative.setSetting("imsi", value); }
        /**
         * Reads "imsi" using its setter's literal.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static java.lang.String native_imsi() { return UNetNative.getSetting("imsi", (String) null); }
        /**
         * Key "city" passes through unchanged.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static void native_set_city(java.lang.String value) { UNetNative.setSetting("city", value); }
        /**
         * Reads "city" only.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static java.lang.String native_city() { return UNetNative.getSetting("city", (String) null); }
        /**
         * Key "sms_no" is stored as a String, so leading zeros in the caller's text are kept.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static void native_set_sms_no(java.lang.String value) { UNetNative.setSetting("sms_no", value); }
        /**
         * Returns "sms_no" as text, not a number.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static java.lang.String native_sms_no() { return UNetNative.getSetting("sms_no", (String) null); }
        /**
         * Key "province" passes through unchanged.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static void native_set_province(java.lang.String value) { UNetNative.setSetting("province", value); }
        /**
         * Reads "province" only.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static java.lang.String native_province() { return UNetNative.getSetting("province", (String) null); }
        /**
         * "missile_enable" is one of several missile flags, each with its own key and no linkage
         * in this class.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static void native_set_missile_enable(boolean value) { UNetNative.setSetting("missile_enable", value); }
        /**
         * Reads "missile_enable" only.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static boolean native_missile_enable() { return UNetNative.getSetting("missile_enable", false); }
        /**
         * Separate flag under "missile_enable_adblock".
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static void native_set_missile_enable_adblock(boolean value) { UNetNative.setSetting("missile_enable_adblock", value); }
        /**
         * Reads "missile_enable_adblock" with false.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static boolean native_missile_enable_adblock() { return UNetNative.getSetting("missile_enable_adblock", false); }
        /**
         * Separate flag under "missile_enable_smart_reader".
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static void native_set_missile_enable_smart_reader(boolean value) { UNetNative.setSetting("missile_enable_smart_reader", value); }
        /**
         * Reads "missile_enable_smart_reader" with false.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static boolean native_missile_enable_smart_reader() { return UNetNative.getSetting("missile_enable_smart_reader", false); }
        /**
         * Separate flag under "missile_enable_boost".
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static void native_set_missile_enable_boost(boolean value) { UNetNative.setSetting("missile_enable_boost", value); }
        /**
         * Reads "missile_enable_boost" with false.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static boolean native_missile_enable_boost() { return UNetNative.getSetting("missile_enable_boost", false); }
        /**
         * Long passed as is; no range is enforced here.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static void native_set_missile_image_quality(long value) { UNetNative.setSetting("missile_image_quality", value); }
        /**
         * Reads "missile_image_quality" with 0L.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static long native_missile_image_quality() { return UNetNative.getSetting("missile_image_quality", 0L); }
        /**
         * Long passed as is under "missile_layout_style".
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static void native_set_missile_layout_style(long value) { UNetNative.setSetting("missile_layout_style", value); }
        /**
         * Reads "missile_layout_style" with 0L.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static long native_missile_layout_style() { return UNetNative.getSetting("missile_layout_style", 0L); }
        /**
         * Long passed as is under "missile_direct_verify_policy".
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static void native_set_missile_direct_verify_policy(long value) { UNetNative.setSetting("missile_direct_verify_policy", value); }
        /**
         * Reads "missile_direct_verify_policy" with 0L.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static long native_missile_direct_verify_policy() { return UNetNative.getSetting("missile_direct_verify_policy", 0L); }
        /**
         * Cellular and wifi addresses are separate keys and must be set one by one.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static void native_set_missile_server_address_cellular(java.lang.String value) { UNetNative.setSetting("missile_server_address_cellular", value); }
        /**
         * Reads "missile_server_address_cellular" only.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static java.lang.String native_missile_server_address_cellular() { return UNetNative.getSetting("missile_server_address_cellular", (String) null); }
        /**
         * This key is not "wifi"; the two literals name different values.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static void native_set_missile_server_address_wifi(java.lang.String value) { UNetNative.setSetting("missile_server_address_wifi", value); }
        /**
         * Reads "missile_server_address_wifi" only.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static java.lang.String native_missile_server_address_wifi() { return UNetNative.getSetting("missile_server_address_wifi", (String) null); }
        /**
         * URL stored as a raw String.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static void native_set_missile_forbid_page_url(java.lang.String value) { UNetNative.setSetting("missile_forbid_page_url", value); }
        /**
         * Returns "missile_forbid_page_url" unchanged.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static java.lang.String native_missile_forbid_page_url() { return UNetNative.getSetting("missile_forbid_page_url", (String) null); }
        /**
         * Policy stored as one opaque String.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static void native_set_missile_net_errors_policy(java.lang.String value) { UNetNative.setSetting("missile_net_errors_policy", value); }
        /**
         * Returns "missile_net_errors_policy" whole.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static java.lang.String native_missile_net_errors_policy() { return UNetNative.getSetting("missile_net_errors_policy", (String) null); }
        /**
         * "missile_path" and "missile_migrate_path" are separate keys.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static void native_set_missile_path(java.lang.String value) { UNetNative.setSetting("missile_path", value); }
        /**
         * Reads "missile_path" only.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static java.lang.String native_missile_path() { return UNetNative.getSetting("missile_path", (String) null); }
        /**
         * Written independently of "missile_path".
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static void native_set_missile_migrate_path(java.lang.String value) { UNetNative.setSetting("missile_migrate_path", value); }
        /**
         * Reads "missile_migrate_path" only.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static java.lang.String native_missile_migrate_path() { return UNetNative.getSetting("missile_migrate_path", (String) null); }
        /**
         * Policy stored as one opaque String.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static void native_set_missile_force_policy(java.lang.String value) { UNetNative.setSetting("missile_force_policy", value); }
        /**
         * Returns "missile_force_policy" whole.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static java.lang.String native_missile_force_policy() { return UNetNative.getSetting("missile_force_policy", (String) null); }
        /**
         * Key "nqe_enable" passes as a boolean.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static void native_set_nqe_enable(boolean value) { UNetNative.setSetting("nqe_enable", value); }
        /**
         * Reads "nqe_enable" with false.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static boolean native_nqe_enable() { return UNetNative.getSetting("nqe_enable", false); }
        /**
         * Rules are one String, never parsed here.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static void native_set_host_resolve_mapping_rules(java.lang.String value) { UNetNative.setSetting("host_resolve_mapping_rules", value); }
        /**
         * Returns "host_resolve_mapping_rules" whole.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static java.lang.String native_host_resolve_mapping_rules() { return UNetNative.getSetting("host_resolve_mapping_rules", (String) null); }
        /**
         * Separate rules key from "host_resolve_mapping_rules".
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static void native_set_http_session_mapping_rules(java.lang.String value) { UNetNative.setSetting("http_session_mapping_rules", value); }
        /**
         * Returns "http_session_mapping_rules" whole.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static java.lang.String native_http_session_mapping_rules() { return UNetNative.getSetting("http_session_mapping_rules", (String) null); }
        /**
         * This class only reads "host_cache_file"; it declares no setter for that key.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static java.lang.String native_host_cache_file() { return UNetNative.getSetting("host_cache_file", (String) null); }
        /**
         * The matching getter, native_stat_db_full_count, is declared further down; declaration
         * order has no effect on behavior.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static void native_set_stat_db_full_count(long value) { UNetNative.setSetting("stat_db_full_count", value); }
        /**
         * Writes the plural key "ucc_server_urls"; native_ucc_server_urls reads the same literal.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static void native_set_ucc_server_urls(java.lang.String value) { UNetNative.setSetting("ucc_server_urls", value); }
        /**
         * This class writes "ucdc_custom_result" but declares no getter for it.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static void native_set_ucdc_custom_result(java.lang.String value) { UNetNative.setSetting("ucdc_custom_result", value); }
        /**
         * Paired with native_ucdc_enable_ipv4 further down through the same literal.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static void native_set_ucdc_enable_ipv4(boolean value) { UNetNative.setSetting("ucdc_enable_ipv4", value); }
        /**
         * Separate from the ipv4 flag; paired with native_ucdc_enable_ipv6.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static void native_set_ucdc_enable_ipv6(boolean value) { UNetNative.setSetting("ucdc_enable_ipv6", value); }
        /**
         * Long passed as is; an int-arithmetic size can overflow before widening, just as for
         * "http_cache_size".
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static void native_set_ucdc_wl_file_size_max(long value) { UNetNative.setSetting("ucdc_wl_file_size_max", value); }
        /**
         * Hosts as one String; read back by native_ucdc_wl_hosts.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static void native_set_ucdc_wl_hosts(java.lang.String value) { UNetNative.setSetting("ucdc_wl_hosts", value); }
        /**
         * URL stored raw; read back by native_ucdc_wl_url.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static void native_set_ucdc_wl_url(java.lang.String value) { UNetNative.setSetting("ucdc_wl_url", value); }
        /**
         * This class writes "upaas_linkup_h2" but declares no getter for it.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static void native_set_upaas_linkup_h2(java.lang.String value) { UNetNative.setSetting("upaas_linkup_h2", value); }
        /**
         * Written separately from "upaas_linkup_h2"; no getter for it is declared here.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static void native_set_upaas_linkup_h3(java.lang.String value) { UNetNative.setSetting("upaas_linkup_h3", value); }
        /**
         * Hosts as one String; this class only writes this key.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static void native_set_upaas_linkup_hosts(java.lang.String value) { UNetNative.setSetting("upaas_linkup_hosts", value); }
        /**
         * Read back by native_upaas_linkup_type at the end of the class.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static void native_set_upaas_linkup_type(java.lang.String value) { UNetNative.setSetting("upaas_linkup_type", value); }
        /**
         * This class only reads "stat_db_file"; no setter for it is declared here.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static java.lang.String native_stat_db_file() { return UNetNative.getSetting("stat_db_file", (String) null); }
        /**
         * Reads the key written by native_set_stat_db_full_count, with 0L binding the long
         * overload.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static long native_stat_db_full_count() { return UNetNative.getSetting("stat_db_full_count", 0L); }
        /**
         * Reads the plural "ucc_server_urls", not the singular "ucc_server_url".
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static java.lang.String native_ucc_server_urls() { return UNetNative.getSetting("ucc_server_urls", (String) null); }
        /**
         * Pairs with native_set_ucdc_enable_ipv4 through the shared literal.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static boolean native_ucdc_enable_ipv4() { return UNetNative.getSetting("ucdc_enable_ipv4", false); }
        /**
         * Pairs with native_set_ucdc_enable_ipv6 through the shared literal.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static boolean native_ucdc_enable_ipv6() { return UNetNative.getSetting("ucdc_enable_ipv6", false); }
        /**
         * "ucdc_wl_file" is a different key from "ucdc_wl_file_size_max"; this class only reads
         * it.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static java.lang.String native_ucdc_wl_file() { return UNetNative.getSetting("ucdc_wl_file", (String) null); }
        /**
         * Reads the size written by native_set_ucdc_wl_file_size_max, with 0L.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static long native_ucdc_wl_file_size_max() { return UNetNative.getSetting("ucdc_wl_file_size_max", 0L); }
        /**
         * Returns the "ucdc_wl_hosts" String whole.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static java.lang.String native_ucdc_wl_hosts() { return UNetNative.getSetting("ucdc_wl_hosts", (String) null); }
        /**
         * Returns the "ucdc_wl_url" String unchanged.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static java.lang.String native_ucdc_wl_url() { return UNetNative.getSetting("ucdc_wl_url", (String) null); }
        /**
         * Reads the type written by native_set_upaas_linkup_type; the other upaas_linkup keys have
         * no getter in this class.
         */
        @unet.org.chromium.base.annotations.NativeClassQualifiedName("SettingsAdapter")
        public static java.lang.String native_upaas_linkup_type() { return UNetNative.getSetting("upaas_linkup_type", (String) null); }
}
