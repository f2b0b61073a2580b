// Stand-in for the acp runtime-permission library: the callback of Acp.request.
package com.mylhyl.acp;

import java.util.List;

public interface AcpListener {

    void onGranted();

    void onDenied(List<String> permissions);
}
