/*
 * Result of uploading a call record: a boxed id that can be null, a department name, and the form,
 * which alone has a setter.
 */
package com.rentavo.xinxike_flutter.pojo;

/**
 * @description: 通话记录上传结果
 */
public class CallRecordResult {
    private Integer id;
    private String deptName;
    private CallRecordForm form;

    public Integer getId() {
        return id;
    }

    public String getDeptName() {
        return deptName;
    }

    public CallRecordForm getForm() {
        return form;
    }

    public void setForm(CallRecordForm form) {
        this.form = form;
    }
}
