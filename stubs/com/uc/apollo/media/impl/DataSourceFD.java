// Stand-in for the Apollo SDK's com.uc.apollo.media.impl.DataSourceFD (Apollo media SDK, not in the tree):
// a range of an open file descriptor.
package com.uc.apollo.media.impl;

import java.io.FileDescriptor;

public class DataSourceFD extends DataSource {
    public FileDescriptor fd;
    public long offset;
    public long length;

    public DataSourceFD() {
    }

    public DataSourceFD(FileDescriptor fd, long offset, long length) {
        this.fd = fd;
        this.offset = offset;
        this.length = length;
    }
}
