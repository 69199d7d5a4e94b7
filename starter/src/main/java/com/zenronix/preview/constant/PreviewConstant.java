/*
 * Response codes for the preview controller: RESP_SUCCESS is compared with the code platform's
 * respCode, and SUCCESS gives the default code and message of the preview answer.
 */
package com.zenronix.preview.constant;

/**
 * 预览常量
 */
public class PreviewConstant {

    public enum RspCode {
        /**
         * 代码平台成功编码（失败编码为 8888）
         */
        RESP_SUCCESS("0000", "成功"),
        /**
         * 预览出参成功编码
         */
        SUCCESS("0", "成功");

        private final String code;
        private final String desc;

        RspCode(String code, String desc) {
            this.code = code;
            this.desc = desc;
        }

        public String getCode() {
            return code;
        }

        public String getDesc() {
            return desc;
        }
    }
}
