/*
 * Checked exception for dialog errors, holding an integer code and a description next to the
 * standard message.
 */
package com.pelsanex.auth;

public final class DialogError extends Exception{
    /**
     * 错误码
     */
    private int errorCode;
    /**
     * 错误描述
     */
    private String errorDesp;
    
    public DialogError(String message, int errorCode, String errorDesp){
        super(message);
        this.errorCode = errorCode;
        this.errorDesp = errorDesp;
    }
    
}
