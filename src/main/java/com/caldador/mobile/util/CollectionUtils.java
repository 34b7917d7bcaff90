package com.caldador.mobile.util;

import java.util.Collection;

public class CollectionUtils {

	/** True for a null collection or one without elements. */
	public static boolean isEmpty(Collection<?> collection) {
		return collection == null || collection.isEmpty();
	}
}
