/*
 * Builds request params for the share endpoints and hands them to NetWorkHelper. Both list calls
 * go through getShareList, which parses the response into a ShareListResult and swaps in an empty
 * page when the request fails. Delete and report pass the caller's callback straight through, so
 * that callback must check the result's success itself, as getShareList does.
 */
package com.ixrero.arrows.ui.model;

import com.ixrero.arrows.common.global.APICommon;
import com.ixrero.arrows.common.utils.DataParseTools;
import com.ixrero.arrows.common.utils.NetWorkHelper;
import com.ixrero.arrows.model.ShareListResult;

import org.xutils.http.RequestParams;

/**
 * 网站分享：全部 / 我的分享列表（分页）、删除自己的分享、举报分享。回调都在主线程。
 */
public class ShareReportModel {

    public void getAllShareList(int pageNum, int pageSize, IShareListCallBack callBack) {
        getShareList(APICommon.SHARE_QUERY_ALL, pageNum, pageSize, callBack);
    }

    public void getMyShareList(int pageNum, int pageSize, IShareListCallBack callBack) {
        getShareList(APICommon.SHARE_QUERY_MINE, pageNum, pageSize, callBack);
    }

    /**
     * The two public list methods differ only in the endpoint URL; pageNum and pageSize are sent
     * as body strings exactly as given, with no range check.
     */
    private void getShareList(String url, int pageNum, int pageSize, IShareListCallBack callBack) {
        RequestParams params = NetWorkHelper.getInstance().getXParams(url);
        params.addBodyParameter("pageNum", String.valueOf(pageNum));
        params.addBodyParameter("pageSize", String.valueOf(pageSize));
        // 失败时回调一个空页，列表页据此结束加载状态
        NetWorkHelper.getInstance().requestByXutilsNotCheckResult(params, result -> callBack.onResult(
                DataParseTools.gson.fromJson(result.isSuccess() ? result.getData() : "{\"data\":[]}", ShareListResult.class)));
    }

    public void deleteShare(String id, NetWorkHelper.ICallBack callBack) {
        RequestParams params = NetWorkHelper.getInstance().getXParams(APICommon.SHARE_DELETE_INFORM);
        params.addBodyParameter("id", id);
        NetWorkHelper.getInstance().requestByXutilsNotCheckResult(params, callBack);
    }

    /**
     * The server's names differ from the parameters: id goes out as shareId, link as hash_data and
     * cause as edittext.
     */
    public void reportShare(String id, String link, String cause, NetWorkHelper.ICallBack callBack) {
        RequestParams params = NetWorkHelper.getInstance().getXParams(APICommon.REPORT);
        params.addBodyParameter("shareId", id);
        params.addBodyParameter("hash_data", link);
        params.addBodyParameter("edittext", cause);
        NetWorkHelper.getInstance().requestByXutilsNotCheckResult(params, callBack);
    }

    /**
     * Receives one parsed page; after a failed request the page holds an empty data list, not
     * null.
     */
    public interface IShareListCallBack {
        void onResult(ShareListResult result);
    }
}
