package com.caldador.core.view.json;

/**
 * Implemented by classes that produce their own JSON text.
 */
public interface JSONString {
    /**
     * Required method
     *
     * @return JSON string
     */
    public String toJSONString();
}
