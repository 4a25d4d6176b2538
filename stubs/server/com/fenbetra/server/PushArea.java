package com.fenbetra.server;

import java.util.HashMap;
import java.util.Map;

/**
 * Push ids of devices: the Baidu-push binding of a user (updatePushInfo: customId, userId,
 * channelId ...) and the JPush registration id that a device binds (bindInfo) and later updates
 * (jpush/update). Each keeps the parameters sent under the push id, the later ones over the
 * earlier; tests read them through {@link Store#pushBinding}.
 */
class PushArea extends Area {
    PushArea(StandInServer server) {
        super(server);
        on("/app/account!updatePushInfo.do", request -> bind(request, "userId", 1));
        on("/app/customapp/bind-push!bindInfo.do", request -> bind(request, "registrationId", 200));
        on("/papp/minibus/jpush/update", request -> bind(request, "registerId", 200));
    }

    private Object bind(Request request, String idParam, int success) {
        String pushId = request.param(idParam);
        if (pushId.isEmpty()) {
            return json("status", 0, "msg", "缺少" + idParam);
        }
        Map<String, String> binding = store.pushBindings.computeIfAbsent(pushId, id -> new HashMap<>());
        binding.putAll(request.params);
        Store.User user = store.userOf(request);
        if (user != null) {
            binding.put("customId", String.valueOf(user.id));
        }
        return json("status", success, "msg", "操作成功");
    }
}
