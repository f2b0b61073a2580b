/*
 * Wraps the order response. The QR content and the price sit one level down in data, so getData()
 * must be non-null before either can be read.
 */
package com.ixrero.arrows.model;

/**
 * 下单结果（服务器 JSON）
 */
public class PayInfo {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /** 付款二维码内容 */
        private String qrcode;
        private String realprice;

        public String getQrcode() {
            return qrcode;
        }

        public String getRealprice() {
            return realprice;
        }
    }
}
