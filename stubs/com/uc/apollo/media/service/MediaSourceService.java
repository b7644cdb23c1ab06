// Stand-in for the Apollo SDK's remote media service interface (com.uc.apollo.media.service.MediaSourceService,
// the AIDL of the player service process; Apollo media SDK, not served): the type the transform manager keeps
// as its transformer; no remote service runs here.
package com.uc.apollo.media.service;

import android.os.IInterface;

public interface MediaSourceService extends IInterface {
}
