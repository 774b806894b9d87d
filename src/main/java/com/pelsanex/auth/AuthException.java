/*
 * Checked exception that carries an error code and a description, or only a wrapped cause.
 * toString reports just those two fields, so the cause and message never appear in it, and the
 * fields print as null after the no-argument or Throwable constructor.
 */
package com.pelsanex.auth;

/**
 * 继承 Exception 类，带错误代码和错误描述
 */
public final class AuthException extends Exception{
    /**
     * 错误代码
     */
	private String errorCode;
    /**
     * 错误描述
     */
	private String errorDesp;
	
	public AuthException(){
	}
	
	public AuthException(String errorCode, String errorDesp){
	    super();
		this.errorCode = errorCode;
		this.errorDesp = errorDesp;
	}
	
	public AuthException(Throwable throwable){
		super(throwable);
	}
	
	@Override
	public final String toString() {
	    StringBuilder sb = new StringBuilder();
	    sb.append("BaiduException [errorCode=").append(errorCode).append(", errorDesp=").append(errorDesp).append("]");
	    return sb.toString();
    }
}
