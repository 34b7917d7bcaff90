package com.renvora.agent.model;

import com.caldador.core.view.model.BaseModel;

/**
 * Result of recommending a customer (RecommendCustomerPost). The form reads only whether the post
 * succeeded, so no field of the answer is kept.
 */
public class AdviseBlockResultModel extends BaseModel {
}
