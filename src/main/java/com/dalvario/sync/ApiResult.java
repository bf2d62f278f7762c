package com.dalvario.sync;

/**
 * 返回 API结果
 */
public final class ApiResult {

    /** 错误代码. */
    public String resultCode = "0";
    /** 返回提示信息. */
    public String resultMessage = "";
    
}
