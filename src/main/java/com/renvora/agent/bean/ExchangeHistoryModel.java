package com.renvora.agent.bean;

import com.caldador.core.view.model.BaseModel;

/**
 * Description：	兑换物品历史记录实体类<br/>
 */

public class ExchangeHistoryModel extends BaseModel {
}
