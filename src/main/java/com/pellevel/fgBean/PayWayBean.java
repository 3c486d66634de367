/*
 * Describes a pay way entry through code, isTag, gateway, id, image, type, state and temp, all
 * strings, plus a types list of nested PayWayBean, so one object can also hold a set of entries.
 * Unlike the other beans here, state is a plain String rather than a StateBean. Setters only store
 * values; nothing is checked or converted.
 */
package com.pellevel.fgBean;

import java.util.ArrayList;

public class PayWayBean {

    /**
     * Nested entries of the same type; setTypes keeps the given list itself rather than a copy.
     */
    private ArrayList<PayWayBean> types;
    private String code;
    private String isTag;
    private String payGateway;
    private String pay_id;
    private String pay_image;
    private String pay_type;
    private String state;
    private String temp;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getIsTag() {
        return isTag;
    }

    public void setIsTag(String isTag) {
        this.isTag = isTag;
    }

    public String getPayGateway() {
        return payGateway;
    }

    public void setPayGateway(String payGateway) {
        this.payGateway = payGateway;
    }

    public String getPay_id() {
        return pay_id;
    }

    public void setPay_id(String pay_id) {
        this.pay_id = pay_id;
    }

    public String getPay_image() {
        return pay_image;
    }

    public void setPay_image(String pay_image) {
        this.pay_image = pay_image;
    }

    public String getPay_type() {
        return pay_type;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getTemp() {
        return temp;
    }

    public void setTemp(String temp) {
        this.temp = temp;
    }

    public ArrayList<PayWayBean> getTypes() {
        return types;
    }

    public void setTypes(ArrayList<PayWayBean> types) {
        this.types = types;
    }

}
