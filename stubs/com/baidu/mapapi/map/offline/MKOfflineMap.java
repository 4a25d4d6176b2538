/* Stand-in for the Baidu map SDK (not served): offline map downloads. There is no map server to download from, so the
 * download list stays empty, no city is offered and nothing starts. */
package com.baidu.mapapi.map.offline;

import java.util.ArrayList;

public final class MKOfflineMap {
    public static final int TYPE_DOWNLOAD_UPDATE = 0;
    public static final int TYPE_NETWORK_ERROR = 2;
    public static final int TYPE_VER_UPDATE = 4;
    public static final int TYPE_NEW_OFFLINE = 6;

    public boolean init(MKOfflineMapListener listener) {
        return true;
    }

    public ArrayList<MKOLUpdateElement> getAllUpdateInfo() {
        return new ArrayList<>();
    }

    public MKOLUpdateElement getUpdateInfo(int cityId) {
        return null;
    }

    public ArrayList<MKOLSearchRecord> searchCity(String city) {
        return new ArrayList<>();
    }

    public boolean start(int cityId) {
        return false;
    }

    public boolean pause(int cityId) {
        return false;
    }

    public boolean remove(int cityId) {
        return false;
    }

    public void destroy() {
    }
}
