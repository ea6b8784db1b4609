/*
 * Holds one call record's result type, caller number and call time as strings, readable only
 * through getters.
 */
package com.rentavo.xinxike_flutter.pojo;

/**
 * @description: 通话记录表单
 */
public class CallRecordForm {
    private String resultType;
    private String callerNumber;
    private String callTime;

    public String getResultType() {
        return resultType;
    }

    public String getCallerNumber() {
        return callerNumber;
    }

    public String getCallTime() {
        return callTime;
    }
}
