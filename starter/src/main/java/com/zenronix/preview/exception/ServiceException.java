package com.zenronix.preview.exception;

public class ServiceException extends RuntimeException {

	/**
     * 提示信息编码
     */
    private String msgCode;

    /**
     * 提示信息内容
     */
    private String[] args;

    /**
     * 获取提示信息编码
     */
    public String getMsgCode() {
        return msgCode;
    }

    /**
     * 获取附加信息
     */
    public String[] getArgs() {
        return args;
    }

    /**
     * 获取提示信息内容
     */
    public String getMsgInfo() {
        // Returns the same text as getMessage().
        return getMessage();
    }


    /**
     * 构造一个系统异常
     *
     * @param msgId   提示消息编码
     * @param message 提示消息内容
     */
    public ServiceException(String msgId, String message) {
        super(message);
        this.msgCode = msgId;
    }


    /**
     * 构造一个系统异常
     *
     * @param msgId   提示消息编码
     * @param message 提示消息内容
     * @param cause   捕获的异常
     */
    public ServiceException(String msgId, String message, Throwable cause) {
        super(message, cause);
        // Only this constructor fills args, with the message as its sole element; the two-argument
        // constructor leaves getArgs() null.
        this.args=new String[1];
        this.args[0]=message;
        this.msgCode = msgId;
    }

}
