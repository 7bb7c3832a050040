// Stand-in for the Letv player SDK's OnPlayStateListener: told of each player state change.
package com.letv.universal.iplay;

import android.os.Bundle;

public interface OnPlayStateListener {
    void videoState(int state, Bundle bundle);
}
