/*
 * Gson fills this payment response into two nested groups of strings, one for the request fields
 * and one for the order ids. The fields are private and have only getters, so Gson sets them by
 * reflection and each field name has to match its JSON key. A key missing from the response leaves
 * its field null.
 */
package com.example.yanasar_androidx.http.response;

import com.google.gson.annotations.SerializedName;

/**
 * Prepaid WeChat order: options carries the signed request fields, result the merchant and
 * prepay ids.
 */
public class PayResBean {
    private OptionsBean options;
    private ResultBean result;

    public OptionsBean getOptions() {
        return options;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class OptionsBean {
        private String noncestr;
        /**
         * "package" is a Java keyword, so the field is named packageX and this annotation maps the
         * JSON key "package" onto it; removing the annotation would leave the value null.
         */
        @SerializedName("package")
        private String packageX;
        private String sign;
        private String timestamp;

        public String getNoncestr() {
            return noncestr;
        }

        public String getPackageX() {
            return packageX;
        }

        public String getSign() {
            return sign;
        }

        public String getTimestamp() {
            return timestamp;
        }
    }

    public static class ResultBean {
        private String mch_id;
        private String prepay_id;

        public String getMch_id() {
            return mch_id;
        }

        public String getPrepay_id() {
            return prepay_id;
        }
    }
}
