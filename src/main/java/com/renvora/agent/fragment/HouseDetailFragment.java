/*
 * Adds nothing to HouseDetailFragmentwithSellingPoints and only gives it this name.
 */
package com.renvora.agent.fragment;

public class HouseDetailFragment extends HouseDetailFragmentwithSellingPoints {
}
