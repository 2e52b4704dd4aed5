/*
 * Result codes for this module, each pairing a numeric code with a default message; OK is 0, ERR
 * is -1, and specific failures use 100 through 104.
 */
package kd.ai.cbp.exception;

public enum CbpCode {
    OK(0, "处理成功"), ERR(-1, "失败"), PARAM_EMPTY(100, "APPID等不存在"), REQUEST_FAIL(101, "请求失败"), GET_PUBLIC_PARAM_FAIL(102, "公共参数读取失败"),
    UPDATE_PUBLIC_PARAM_FAIL(103, "更新三方配置需要指定id"), THIRD_ITEM_EXIST(104, "三方配置已经存在，请删除后重新进行");

    private int          code = 0;
    private String       msg;

    private CbpCode(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
