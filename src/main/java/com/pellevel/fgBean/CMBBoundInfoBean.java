/*
 * Holds an account number, code, mid and message as strings, and nests a second instance in
 * result, so one object can carry an outer code and msg while result carries the inner values;
 * every field stays null until its setter runs.
 */
package com.pellevel.fgBean;

public class CMBBoundInfoBean {
    private String acc_no;
    private String code;
    private String mid;
    private String msg;
    private CMBBoundInfoBean result;


    public String getAcc_no() {
        return acc_no;
    }

    public String getCode() {
        return code;
    }

    public String getMid() {
        return mid;
    }

    public String getMsg() {
        return msg;
    }

    public CMBBoundInfoBean getResult() {
        return result;
    }

    public void setAcc_no(String acc_no) {
        this.acc_no = acc_no;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setResult(CMBBoundInfoBean result) {
        this.result = result;
    }
}
