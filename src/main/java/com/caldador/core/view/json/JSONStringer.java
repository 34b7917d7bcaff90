package com.caldador.core.view.json;

import java.io.StringWriter;

public class JSONStringer extends JSONWriter {
    
    /**
     * Make a fresh JSONStringer. It can be used to build one JSON text.
     */
    public JSONStringer() {
        super(new StringWriter());
    }
    
    /**
     * Return the JSON text. This method is used to obtain the product of the
     * JSONStringer instance. It will return <code>null</code> if there was a
     * problem in the construction of the JSON text (such as the calls to
     * <code>array</code> were not properly closed by calls to
     * <code>endArray</code>).
     * @return The JSON text.
     */
    @Override
    public String toString() {
        // Text is returned only in mode 'd'. Any other mode, such as an unclosed array, gives
        // null.
        return mode == 'd' ? writer.toString() : null;
    }
}
