/*
 * Stand-in for the Aloha SDK's StatsReporter (its analytics: the screens' page and action events; UC's video SDK, not in the tree, not served).
 * Analytics are a plain stand-in: the events are taken and sent nowhere.
 */
package com.uc.aloha.stats;

public final class StatsReporter {
    private StatsReporter() {
    }

    public static void onPublishExit(int code) {
    }

    public static void onPublishHide() {
    }

    public static void onPublishShow() {
    }

    public static void onSelectMusicShow() {
    }

    public static void onTemplateShow() {
    }

    public static void reportBack(int from) {
    }

    public static void reportEditResume() {
    }

    public static void reportEditStop() {
    }

    public static void reportKey(int key, int page) {
    }

    public static void reportLocalResume() {
    }

    public static void reportLocationSelected(String province, String city, String district, String title, int type, int hasKey) {
    }

    public static void reportLongVideo(int isLong) {
    }

    public static void reportOnPause() {
    }

    public static void reportOnResume() {
    }

    public static void reportPause() {
    }

    public static void reportRecordReady() {
    }

    public static void reportRecordStart() {
    }

    public static void reportResume() {
    }

    public static void reportSearchClick() {
    }

    public static void reportSearchKeyword(String keyword) {
    }

    public static void reportShotResume() {
    }

    public static void reportShotStop() {
    }

    public static void reportVideoChosen() {
    }

    public static void reportVideoError(int code) {
    }

    public static void reportVideoSelectError(int code) {
    }
}
