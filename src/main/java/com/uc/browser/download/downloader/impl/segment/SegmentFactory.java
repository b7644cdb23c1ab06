/*
 * Picks a segment strategy: type 1 gives FlexSegmentStrategy; every other value, including 2, and
 * createSegment give NoFlexSegmentStrategy.
 */
package com.uc.browser.download.downloader.impl.segment;

import com.uc.browser.download.downloader.DownloadConfig;

public final class SegmentFactory implements DownloadConfig.SegmentStrategyFactory {

    @Override
    public final SegmentStrategy createSegment() {
        return new NoFlexSegmentStrategy();
    }

    @Override
    public final SegmentStrategy createSegmentAt(int sType) {
        switch (sType) {
            case 1:
                return new FlexSegmentStrategy();
            case 2:
                return new NoFlexSegmentStrategy();
            default:
                return new NoFlexSegmentStrategy();
        }
    }

}
