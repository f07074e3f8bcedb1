// Stand-in for the AdTiming SDK's init callback (com.aiming.mdt.Callback).
package com.aiming.mdt;

public interface Callback {
    void onSuccess();

    void onError(String error);
}
