/*
 * Sends the six fields of an ErrorMessage as form parameters to the ERROR_MESSAGE endpoint in a
 * single NetWorkHelper request, mapping each getter to a camelCase parameter name; the empty
 * callback drops whatever the server returns.
 */
package com.ixrero.arrows.common.utils;

import com.ixrero.arrows.common.global.APICommon;
import com.ixrero.arrows.model.ErrorMessage;

import org.xutils.http.RequestParams;

public class ErrorUtils {
    public static void setErrorMesage(ErrorMessage errorMessage) {
        RequestParams xParams = NetWorkHelper.getInstance().getXParams(APICommon.ERROR_MESSAGE);
        xParams.addBodyParameter("errorDetail",errorMessage.getError_detail());
        xParams.addBodyParameter("errorModel",errorMessage.getError_model());
        xParams.addBodyParameter("errorSystem",errorMessage.getError_system());
        xParams.addBodyParameter("channelVersion",errorMessage.getChannel_version());
        xParams.addBodyParameter("appVersion",errorMessage.getApp_version());
        xParams.addBodyParameter("errorRemark",errorMessage.getError_remark());
        NetWorkHelper.getInstance().requestByXutils(xParams, (result)->{});
    }
}
