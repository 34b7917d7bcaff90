package com.caldador.core.view.util;

/**
 * ClassName:ErrorType
 */
public class ErrorType {
    /**
     * 正常
     */
    final static public int NO_ERROR = 1;


    /**
     * 请求异常
     */
    final static public int HTTP_REQ_ERROR = -1;
    /**
     * 网络异常
     */
    final static public int NET_ERROR = -2;
    /**
     * 解析异常
     */
    final static public int PARSE_ERROR = -3;

    /**
     * 无数据
     */
    final static public int NO_DATA = -4;

}
