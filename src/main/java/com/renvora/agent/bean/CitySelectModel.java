/*
 * Wraps a list of CitySelectSubModel entries under items, which stays null until setItems is
 * called.
 */
package com.renvora.agent.bean;

import java.util.List;

public class CitySelectModel {
	
		private List<CitySelectSubModel> items;

		public List<CitySelectSubModel> getItems() {
			return items;
		}

		public void setItems(List<CitySelectSubModel> items) {
			this.items = items;
		} 
}
