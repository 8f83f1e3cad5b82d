/*
 * Holds the fields of an outgoing message: sender, recipient, content, class and type codes.
 */
package com.peltevia.student.beans;

public class SendMsgBeans {

    private Integer sendUserId;
    private Integer toUserId;
    private String content;
    private Integer type;
    private Integer classId;
    private Integer msgType;
    private Integer isTeacher;
}
