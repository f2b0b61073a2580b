/*
 * An immutable event that carries only the id of the share to remove from the list.
 */
package com.ixrero.arrows.model.even;

/**
 * 举报分享后通知列表移除该分享
 */
public class ShareInformEB {

    private String shareId;

    public ShareInformEB(String shareId) {
        this.shareId = shareId;
    }

    public String getShareId() {
        return shareId;
    }
}
