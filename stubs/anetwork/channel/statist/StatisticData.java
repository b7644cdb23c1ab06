// Stand-in for ANet's request statistics (anetwork, Alibaba's network SDK, not served): bytes received and time taken.
package anetwork.channel.statist;

public final class StatisticData {
    public long totalSize;
    public long oneWayTime;
}
