// Stand-in for the Apollo SDK's interface com.uc.apollo.res.ResourceID (Apollo media SDK, not served):
// the marker of the class that hands out the player UI's resources by id.
package com.uc.apollo.res;

public interface ResourceID {
}
