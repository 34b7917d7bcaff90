package com.renvora.agent.model;

import com.caldador.core.view.model.BaseModel;

/**
 * One points-mall order of the agent (GetOrderList). orderStatus is the server's text, e.g.
 * "待发货", "已发货", "待收货", "已关闭"; goodsType is "实际物品" for goods sent by post and another
 * text for virtual goods. cusMobile and cusAddress are the contact details given with the order.
 */
public class ExchangeHistoryModel extends BaseModel {

    private int orderId;
    private String orderStatus;
    private String orderType;
    private String orderTime;
    private int goodsId;
    private String goodsName;
    private String goodsImg;
    private String goodsType;
    private int goodsPoints;
    private String cusMobile;
    private String cusAddress;

    public int getOrderId() {
        return orderId;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsImg() {
        return goodsImg;
    }

    public String getGoodsType() {
        return goodsType;
    }

    public int getGoodsPoints() {
        return goodsPoints;
    }

    public String getCusMobile() {
        return cusMobile;
    }

    public String getCusAddress() {
        return cusAddress;
    }
}
